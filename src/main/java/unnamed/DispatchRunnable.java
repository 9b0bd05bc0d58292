package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds the arguments for one remote fetch so it can run on another thread. The shared
 * AtomicReference carries the result across threads.
 */
public final class DispatchRunnable implements Runnable {
  public final ServiceProxy owner;
  public final AtomicReference resultRef;
  public final String value1;
  public final String value2;
  public final String value3;


  public DispatchRunnable(ServiceProxy proxy, AtomicReference atomicreference, String first, String second, String third) {
    owner = proxy;
    resultRef = atomicreference;
    value1 = first;
    value2 = second;
    value3 = third;

  }
  @Override
  public final void run(){
	  // The client is looked up when the task runs, not when it is built.
	  owner.host.getRemoteClient().fetchInto(resultRef, value1, value2, value3);
  }
}
