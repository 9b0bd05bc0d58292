package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;

public class InboundImageLoadCallback implements ImageCallback {
    final ChatHistoryAdapter adapter;
    final int position;

    public InboundImageLoadCallback(ChatHistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onLoadStarted() {

    }

    /**
     * Fades the icon in over 800 ms and only then attaches the click listener, so clicks open the
     * image only after a successful load.
     */
    @Override
    public void onLoadSucceeded() {
        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(ChatHistoryAdapter.getImageHolder(adapter).icon, View.ALPHA, 0, 1);

        alphaAnimation.setDuration(800);
        alphaAnimation.start();

        ChatHistoryAdapter.getImageHolder(adapter).icon.setOnClickListener(new InboundImageClickListener(InboundImageLoadCallback.this));
    }
}
