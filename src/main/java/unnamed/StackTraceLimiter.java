package unnamed;

/**
 * Crops long traces by keeping frames from both ends and dropping the middle.
 */
public class StackTraceLimiter implements StackTraceFilter
{
	public final int limit;
	public StackTraceLimiter(int limit)
	{
		this.limit = limit;
	}

	@Override
	public StackTraceElement[] filter(StackTraceElement[] stackTraceElements)
	{
		if(stackTraceElements.length <= limit)
		{
			return stackTraceElements;
		}
		else
		{
			// java.lang.RuntimeException: Bad Things Happened
			//   at foo(foo.java:42)
			//   at bar(bar.java:56)
			//   at baz(baz.java:69)
			// might get cropped to:
			// java.lang.RuntimeException: Bad Things Happened
			//   at foo(foo.java:42)
			//   at baz (baz.java:69)

			int secondSliceLength = limit/2;
			// When limit is odd the first slice gets the extra frame. For example, limit 5 keeps
			// the first 3 frames and the last 2.
			int firstSliceLength = limit - secondSliceLength;

			StackTraceElement[] croppedStacktrace = new StackTraceElement[limit];

			System.arraycopy(stackTraceElements,0,croppedStacktrace,0,firstSliceLength);
			System.arraycopy(stackTraceElements, stackTraceElements.length - secondSliceLength, croppedStacktrace, firstSliceLength, secondSliceLength);

			return croppedStacktrace;
		}
	}
}
