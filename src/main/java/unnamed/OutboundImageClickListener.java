/*
 * Opens the image dialog for an outbound image row on a throttled tap, reading the URL from
 * filteredHistory at the callback's position at tap time.
 */
package unnamed;

import android.view.View;

public class OutboundImageClickListener extends ThrottledClickListener {
    private final OutboundImageLoadCallback loadCallback;

    public OutboundImageClickListener(OutboundImageLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onThrottledClick(View v) {
        AppUtils.showImageDialog(ChatHistoryAdapter.getActivity(loadCallback.adapter), loadCallback.adapter.filteredHistory.get(loadCallback.position).getImageUrl());
    }
}
