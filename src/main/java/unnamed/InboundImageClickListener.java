/*
 * Opens the image dialog for an inbound image row on a throttled tap, taking the URL from the
 * adapter's filteredHistory at the callback's position when the tap happens.
 */
package unnamed;

import android.view.View;

public class InboundImageClickListener extends ThrottledClickListener {
    private final InboundImageLoadCallback loadCallback;

    public InboundImageClickListener(InboundImageLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onThrottledClick(View v) {
        AppUtils.showImageDialog(ChatHistoryAdapter.getActivity(loadCallback.adapter), loadCallback.adapter.filteredHistory.get(loadCallback.position).getImageUrl());
    }
}
