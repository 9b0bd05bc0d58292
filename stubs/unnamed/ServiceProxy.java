// Stand-in for the analytics SDK's measurement proxy (Firebase is not served): its host owns the service client.
package unnamed;

public class ServiceProxy {
    public final Host host = new Host();

    public static class Host {
        private final RemoteServiceClient client = new RemoteServiceClient();

        public RemoteServiceClient getRemoteClient() {
            return client;
        }
    }
}
