/*
 * Fades an inbound image row's icon in over 800 ms once its image has loaded and only then makes
 * it tappable; a failed load leaves it without a click listener.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Callback;

public class InboundImageLoadCallback implements Callback {
    final ChatHistoryAdapter adapter;
    final int position;
    final ImageView icon;

    public InboundImageLoadCallback(ChatHistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
        // Read now, because the adapter's holder field changes with the next image-row bind.
        this.icon = ChatHistoryAdapter.getImageHolder(adapter).icon;
    }

    @Override
    public void onError() {

    }

    @Override
    public void onSuccess() {
        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(icon, View.ALPHA, 0, 1);

        alphaAnimation.setDuration(800);
        alphaAnimation.start();

        icon.setOnClickListener(new InboundImageClickListener(InboundImageLoadCallback.this));
    }
}
