/*
 * Wraps one fetch as a Runnable: when run, the proxy's host asks its remote client to fetchInto
 * the shared AtomicReference, from which the caller reads the result.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class DispatchRunnable implements Runnable {
  public final ServiceProxy owner;
  public final AtomicReference resultRef;
  public final String appId;
  public final String origin;
  public final String name;


  public DispatchRunnable(ServiceProxy proxy, AtomicReference resultRef, String appId, String origin, String name) {
    owner = proxy;
    this.resultRef = resultRef;
    this.appId = appId;
    this.origin = origin;
    this.name = name;

  }
  @Override
  public final void run(){
	  // Resolves host and client at run time, not at construction.
	  owner.host.getRemoteClient().fetchInto(resultRef, appId, origin, name);
  }
}
