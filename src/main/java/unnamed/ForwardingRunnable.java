package unnamed;

/**
 * Captures the owner, tag and timestamp at creation, so the record call can run later with those
 * values.
 */
public final class ForwardingRunnable implements Runnable {
    public final EventOwner owner;
    public final String tag;
    public final long timestamp;

    public ForwardingRunnable(EventOwner eventOwner, String string, long l) {
        this.owner = eventOwner;
        this.tag = string;
        this.timestamp = l;
    }

    @Override
    public final void run() {
        EventOwner.record(this.owner, this.tag, this.timestamp);
    }
}
