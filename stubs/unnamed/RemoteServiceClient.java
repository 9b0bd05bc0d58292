// Stand-in for the analytics SDK's measurement service client (Firebase is not served): no service is ever bound,
// and it stores no conditional properties.
package unnamed;

import android.util.Log;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public class RemoteServiceClient {
    public RemoteService service;
    private final ServiceLogger logger = new ServiceLogger();

    public static RemoteService getService(RemoteServiceClient client) {
        return client.service;
    }

    /** Nothing to reschedule: the stand-in keeps no idle-disconnect timer. */
    public static void afterServiceCall(RemoteServiceClient client) {
    }

    public ServiceLogger getLogger() {
        return logger;
    }

    /** Answers into result and wakes the thread waiting on it. */
    public void fetchInto(AtomicReference result, String appId, String origin, String name) {
        synchronized (result) {
            result.set(Collections.emptyList());
            result.notify();
        }
    }

    public static class ServiceLogger {
        public ServiceLogger error() {
            return this;
        }

        public void log(String message) {
            Log.e("RemoteService", message);
        }

        public void log(String message, Object detail) {
            Log.e("RemoteService", message + ": " + detail);
        }
    }
}
