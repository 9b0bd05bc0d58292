// Stand-in for the analytics SDK's session event (Answers is not served): its type and where it came from.
package unnamed;

public class LifecycleEvent {
    public enum Type { START, RESUME, PAUSE, STOP }

    public Type type;
    public Source source;

    public static class Source {
        public Object activity;
        public Object key;
    }
}
