/*
 * Holds five public mutable long counters and has no behavior of its own.
 */
package unnamed;

public final class Counters {
	public long first;
	public long second;
	public long third;
	public long fourth;
	public long fifth;
}
