package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Callback;

public class OutboundImageLoadCallback implements Callback {
    final ChatHistoryAdapter adapter;
    final int position;
    final ImageView icon;

    public OutboundImageLoadCallback(ChatHistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
        this.icon = ChatHistoryAdapter.getOutboundImageHolder(adapter).icon;
    }

    @Override
    public void onError() {

    }

    /**
     * Fades the icon in over 800 ms, then attaches the click listener. The listener is attached
     * only on success, never in onError.
     */
    @Override
    public void onSuccess() {
        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(icon, View.ALPHA, 0, 1);

        alphaAnimation.setDuration(800);
        alphaAnimation.start();
        icon.setOnClickListener(new OutboundImageClickListener(OutboundImageLoadCallback.this));

    }
}
