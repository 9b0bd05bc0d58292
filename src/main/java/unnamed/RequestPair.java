/*
 * Coordinates a full-size request and a thumbnail request as a single Request and reports to an
 * optional parent coordinator. Each child calls back into onRequestSucceeded or onRequestFailed,
 * which update the status fields under the shared lock. The can… checks let only the full request
 * set the image or report status changes. setRequests must run before begin, clear or pause,
 * because those call both children directly. Whether the pair counts as complete, running or
 * cleared depends only on the full request's status.
 */
package unnamed;

public class RequestPair
implements RequestCoordinator, Request {
    public volatile Request fullRequest;
    /**
     * True only while begin runs. A clear triggered from inside the thumbnail's begin resets it,
     * which stops the full request from starting.
     */
    public boolean isRequesting;
    public final RequestCoordinator parent;
    /**
     * Received from the caller rather than created here; every status read and write in this class
     * holds it.
     */
    public final Object lock;
    public volatile Request thumbRequest;
    public RequestState fullStatus;
    public RequestState thumbStatus;

    public RequestPair(Object lock, RequestCoordinator parent) {
        // Both statuses start CLEARED, so isCleared is true until begin.
        this.thumbStatus = this.fullStatus = RequestState.CLEARED;
        this.lock = lock;
        this.parent = parent;
    }

    public void setRequests(Request full, Request thumb) {
        this.fullRequest = full;
        this.thumbRequest = thumb;
    }

    @Override
    public boolean isAnyResourceSet() {
        synchronized (this.lock) {
            return this.parentIsAnyResourceSet() || this.isAnyResourceComplete();
        }
    }

    @Override
    public boolean isEquivalentTo(Request request) {
        if (!(request instanceof RequestPair)) {
            return false;
        }
        RequestPair other = (RequestPair) request;
        Request mine = this.fullRequest;
        // Two null full requests match; otherwise the full requests decide, and if they match the
        // thumbnails decide in the same null-aware way.
        if (mine == null ? other.fullRequest != null : !mine.isEquivalentTo(other.fullRequest)) {
            return false;
        }
        mine = this.thumbRequest;
        Request theirs = other.thumbRequest;
        if (mine == null) {
            if (theirs != null) return false;
        } else {
            return mine.isEquivalentTo(theirs);
        }
        return true;
    }

    @Override
    public void onRequestFailed(Request request) {
        synchronized (this.lock) {
            // Any request other than the full one is treated as the thumbnail; a thumbnail failure
            // is recorded here and the parent is not told.
            if (!request.equals(this.fullRequest)) {
                this.thumbStatus = RequestState.FAILED;
                return;
            }
            this.fullStatus = RequestState.FAILED;
            if (this.parent != null) {
                this.parent.onRequestFailed(this);
            }
        }
    }

    public final boolean isAnyResourceComplete() {
        synchronized (this.lock) {
            return this.fullStatus == RequestState.SUCCESS || this.thumbStatus == RequestState.SUCCESS;
        }
    }

    @Override
    public void begin() {
        synchronized (this.lock) {
            this.isRequesting = true;
            try {
                // After a pause both children restart. Once the full image has succeeded, only the
                // full request is begun again.
                if (this.fullStatus != RequestState.SUCCESS && this.thumbStatus != RequestState.RUNNING) {
                    this.thumbStatus = RequestState.RUNNING;
                    this.thumbRequest.begin();
                }
                if (this.isRequesting && this.fullStatus != RequestState.RUNNING) {
                    this.fullStatus = RequestState.RUNNING;
                    this.fullRequest.begin();
                }
                return;
            }
            finally {
                // The finally block clears the flag even when a child's begin throws.
                this.isRequesting = false;
            }
        }
    }

    @Override
    public boolean canSetImage(Request request) {
        synchronized (this.lock) {
            // Only the full request may set the image, and only while neither child has succeeded
            // and the parent allows it.
            return this.parentCanSetImage() && request.equals(this.fullRequest) && !this.isAnyResourceComplete();
        }
    }

    @Override
    public void clear() {
        synchronized (this.lock) {
            this.isRequesting = false;
            this.fullStatus = RequestState.CLEARED;
            this.thumbStatus = RequestState.CLEARED;
            // Statuses are reset before the children are cleared, so any callback fired during
            // clear sees CLEARED.
            this.thumbRequest.clear();
            this.fullRequest.clear();
        }
    }

    @Override
    public boolean isCleared() {
        synchronized (this.lock) {
            return this.fullStatus == RequestState.CLEARED;
        }
    }

    @Override
    public boolean canNotifyCompletion(Request request) {
        synchronized (this.lock) {
            // The full request may always notify completion, given parent approval; the thumbnail
            // may only until the full image has succeeded.
            return this.parentCanNotifyCompletion() && (request.equals(this.fullRequest) || this.fullStatus != RequestState.SUCCESS);
        }
    }

    @Override
    public void pause() {
        synchronized (this.lock) {
            // Only children that are not yet complete are paused and marked PAUSED, so a later
            // begin restarts just those.
            if (!this.thumbStatus.isComplete()) {
                this.thumbStatus = RequestState.PAUSED;
                this.thumbRequest.pause();
            }
            if (!this.fullStatus.isComplete()) {
                this.fullStatus = RequestState.PAUSED;
                this.fullRequest.pause();
            }
        }
    }

    @Override
    public void onRequestSucceeded(Request request) {
        synchronized (this.lock) {
            // A thumbnail success is recorded without telling the parent. Any other request counts
            // as the full one: its success is passed up, and a thumbnail still in progress is
            // cleared.
            if (request.equals(this.thumbRequest)) {
                this.thumbStatus = RequestState.SUCCESS;
                return;
            }
            this.fullStatus = RequestState.SUCCESS;
            if (this.parent != null) {
                this.parent.onRequestSucceeded(this);
            }
            if (!this.thumbStatus.isComplete()) {
                this.thumbRequest.clear();
            }
        }
    }

    @Override
    public boolean isComplete() {
        synchronized (this.lock) {
            return this.fullStatus == RequestState.SUCCESS;
        }
    }

    @Override
    public boolean canNotifyStatusChanged(Request request) {
        synchronized (this.lock) {
            // A paused full request cannot report status changes.
            return this.parentCanNotifyStatusChanged() && request.equals(this.fullRequest) && this.fullStatus != RequestState.PAUSED;
        }
    }

    public final boolean parentCanNotifyStatusChanged() {
        // A missing parent permits everything in these permission checks.
        return this.parent == null || this.parent.canNotifyStatusChanged(this);
    }

    public final boolean parentCanSetImage() {
        return this.parent == null || this.parent.canSetImage(this);
    }

    public final boolean parentCanNotifyCompletion() {
        return this.parent == null || this.parent.canNotifyCompletion(this);
    }

    @Override
    public boolean isRunning() {
        synchronized (this.lock) {
            return this.fullStatus == RequestState.RUNNING;
        }
    }

    public final boolean parentIsAnyResourceSet() {
        // Unlike the permission checks, a missing parent here yields false.
        return this.parent != null && this.parent.isAnyResourceSet();
    }
}
