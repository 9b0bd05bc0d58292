/*
 * Shortens stack traces by collapsing a block of frames that repeats back to back, keeping at most
 * maxRepeats consecutive copies of it. trimRepeats finds a repeat by looking up the previous index
 * of the current frame and checking, with regionsMatch, that the frames from there up to here
 * reappear straight after. filter applies this and keeps the original array unless trimming
 * removed frames.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class RepeatedStackTraceTrimmer implements StackTraceFilter
{

    /**
     * Number of consecutive copies kept. Values of 1 or below keep only the first copy, because
     * the first copy is copied before any repeat is counted.
     */
    public final int maxRepeats;

    public RepeatedStackTraceTrimmer(int maxRepeats)
    {
        this.maxRepeats = maxRepeats;
    }

    /**
     * Compares the block [start, end) with the block of the same length that begins at end. It
     * returns false when that second block would run past the end of the array.
     */
    public static boolean regionsMatch(StackTraceElement[] list, int start, int end)
    {
        int length = end - start;
        if(end + length > list.length)
            return false;
        
        for(int i = 0; i < length; i++)
        {
            if(!list[start + i].equals(list[end + i]))
                return false;
        }
        return true;
    }

    public static StackTraceElement[] trimRepeats(StackTraceElement[] elements, int maxRepeats)
    {
        Map<StackTraceElement, Integer> lastOccurrence = new HashMap<StackTraceElement, Integer>();

        // Collapse repeated regions, keeping at most maxRepeats copies in a row.
        StackTraceElement[] trimmedElements = new StackTraceElement[elements.length];
        int trimmedIndex = 0;
        int consecutiveRepeats = 1;
        int lastIndex;
        // Moves i past a whole skipped or copied block, not just one frame.
        for(int i = 0; i < elements.length; i = lastIndex + 1)
        {
            StackTraceElement e = elements[i];
            Integer lastOccurrenceIndex = lastOccurrence.get(e);
            // The gap between the previous occurrence and i is the candidate block length. For
            // example, A B A B A B C with maxRepeats 2: at i=2 the block A B repeats and is
            // copied; at i=4 it repeats again and is skipped, giving A B A B C.
            if(lastOccurrenceIndex == null || !regionsMatch(elements, lastOccurrenceIndex, i))
            {
                trimmedElements[trimmedIndex] = elements[i];
                ++trimmedIndex;
                lastIndex = i;
                consecutiveRepeats = 1;
            }
            else // the region repeats
            {
                int regionLength = i - lastOccurrenceIndex;                
                if (consecutiveRepeats < maxRepeats)
                {                
                    System.arraycopy(elements, i, trimmedElements, trimmedIndex, regionLength);
                    trimmedIndex += regionLength;
                    consecutiveRepeats += 1;
                }
                lastIndex = i + regionLength - 1;
            }
            // Only the block's first frame is recorded; frames inside a skipped block keep older
            // indices.
            lastOccurrence.put(e, i);
        }

        // Copy into a new array of the correct size.
        StackTraceElement[] outArray = new StackTraceElement[trimmedIndex];
        System.arraycopy(trimmedElements, 0, outArray, 0, outArray.length);
        return outArray;
    }

    @Override
    public StackTraceElement[] filter(StackTraceElement[] originalStackTrace)
    {
        StackTraceElement[] filteredStackTrace = trimRepeats(originalStackTrace, maxRepeats);
        // Returns the original array unless trimming shortened it.
        return filteredStackTrace.length < originalStackTrace.length ? filteredStackTrace : originalStackTrace;
    }

}
