/*
 * Filters lifecycle events. It accepts start, resume, pause and stop events whose source has no
 * activity, and drops any event whose source key hashes into bucket zero.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class LifecycleSampler
implements Sampler {
    public static final Set<LifecycleEvent.Type> ALLOWED_EVENTS = new HashSet<LifecycleEvent.Type>(){

        {
            this.add(LifecycleEvent.Type.START);
            this.add(LifecycleEvent.Type.RESUME);
            this.add(LifecycleEvent.Type.PAUSE);
            this.add(LifecycleEvent.Type.STOP);
        }
    };
    public final int bucketCount;

    public LifecycleSampler(int bucketCount) {
        this.bucketCount = bucketCount;
    }

    @Override
    public boolean accepts(LifecycleEvent lifecycleEvent) {
        boolean allowed = ALLOWED_EVENTS.contains(lifecycleEvent.type) && lifecycleEvent.source.activity == null;
        // With bucketCount 4, a hash of 8 gives 0 and is dropped, while -7 gives -3, abs 3, and
        // passes. bucketCount 1 rejects every event, and 0 throws ArithmeticException.
        boolean inBucket = Math.abs(lifecycleEvent.source.key.hashCode() % this.bucketCount) != 0;
        return allowed && inBucket;
    }
}
