package unnamed;

/**
 * Reloads the news feed for a screen that changed it on the server. Called from a worker thread;
 * the new CouponList reaches the caller's onTaskCompleted on the main thread.
 */
public interface FeedListener {
    void onFeedLoaded(FragmentListener caller);
}
