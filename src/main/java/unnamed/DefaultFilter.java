/*
 * Filter that rejects every candidate, since accept always returns false.
 */
package unnamed;

public class DefaultFilter implements CandidateFilter {
    @Override
    public boolean accept(Candidate candidate) {
        return false;
    }
}
