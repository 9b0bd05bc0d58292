/*
 * Captures an owner, a tag and a timestamp when built and passes them unchanged to
 * EventOwner.record when run, so a recording can be scheduled for later.
 */
package unnamed;

public final class ForwardingRunnable implements Runnable {
    public final EventOwner owner;
    public final String tag;
    public final long timestamp;

    public ForwardingRunnable(EventOwner owner, String tag, long timestamp) {
        this.owner = owner;
        this.tag = tag;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        EventOwner.record(this.owner, this.tag, this.timestamp);
    }
}
