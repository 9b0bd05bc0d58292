package unnamed;

/**
 * Decides for the requests it holds which may set an image and report their status.
 */
public interface RequestCoordinator {
    boolean canSetImage(Request request);

    boolean canNotifyStatusChanged(Request request);

    boolean canNotifyCompletion(Request request);

    boolean isAnyResourceSet();

    void onRequestSucceeded(Request request);

    void onRequestFailed(Request request);

    enum RequestState {
        RUNNING, PAUSED, CLEARED, SUCCESS, FAILED;

        public boolean isComplete() {
            return this == SUCCESS || this == FAILED;
        }
    }
}
