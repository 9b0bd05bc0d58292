package unnamed;

/**
 * A {@link StackTraceFilter} that applies several filters in order.
 * <p>
 * This filter will apply filters in order and will stop iterating once the size of the stack trace is no longer
 * above {@code limit}. If the result is still too large after all filters, the truncator will be used as the
 * final step. </p>
 */
public class CompositeStackTraceFilter implements StackTraceFilter {
  public final int limit;
  public final StackTraceFilter[] filters;
  public final StackTraceLimiter truncator;

  /**
   * @param limit maximum size of the filtered trace
   * @param filters filters to apply in order. Each of them will be invoked only if the stack trace is still
   *                larger than {@code limit}.
   */
  public CompositeStackTraceFilter(int limit, StackTraceFilter... filters) {
    this.limit = limit;
    this.filters = filters;
    // Shares the limit and handles whatever is still too long after all filters.
    this.truncator = new StackTraceLimiter(limit);
  }

  @Override
  public StackTraceElement[] filter(StackTraceElement[] stack) {
    // Traces already within the limit are returned unchanged, and no filter runs.
    if (stack.length <= limit) {
      return stack;
    }

    StackTraceElement[] result = stack;
    // The filters are alternatives, not a chain: each one receives the original stack. For
    // example, with limit 50 and 200 frames, if A returns 80 and B returns 40, B's 40 frames are
    // returned.
    for (StackTraceFilter filter : filters) {
      if (result.length <= limit) {
        // Filtering reduced the stack trace to size, we're done.
        return result;
      }

      // Filter original stack trace on every iteration
      result = filter.filter(stack);
    }

    // Truncates the last filter's output, not the shortest one produced.
    return (result.length > limit ? truncator.filter(result) : result);
  }
}
