/*
 * Has a single abstract method, so a lambda can implement it.
 */
package unnamed;

public interface CandidateFilter {
    boolean accept(Candidate candidate);
}
