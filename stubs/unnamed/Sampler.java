// Stand-in for the analytics SDK's event sampling filter (Answers is not served).
package unnamed;

public interface Sampler {
    boolean accepts(LifecycleEvent event);
}
