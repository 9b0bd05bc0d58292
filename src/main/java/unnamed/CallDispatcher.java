package unnamed;

import java.util.ArrayDeque;
import java.util.Deque;

import com.squareup.okhttp.Call;

/**
 * Keeps track of calls that are currently in flight.
 */
public final class CallDispatcher {

  /** Calls currently in flight. */
  public final Deque<Call> runningCalls;

  public CallDispatcher() {
      runningCalls = new ArrayDeque<>();
  }

  /**
   * Synchronized because ArrayDeque is not thread-safe.
   */
  public synchronized void addRunningCall(Call call) {
      this.runningCalls.add(call);

  }

  public synchronized void removeRunningCall(Call call) {
      // Removing a call that was never added, or was already removed, throws AssertionError.
      if (!this.runningCalls.remove(call)) throw new AssertionError("Call wasn't in-flight!");
  }

}
