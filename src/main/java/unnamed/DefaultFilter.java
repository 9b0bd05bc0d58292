package unnamed;

public class DefaultFilter implements CandidateFilter {
    @Override
    public boolean accept(Candidate candidateActivity) {
        // Rejects every candidate; accept always returns false.
        return false;
    }
}
