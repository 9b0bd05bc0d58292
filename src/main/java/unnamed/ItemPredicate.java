/*
 * Decides for each NamedValue item whether it is accepted.
 */
package unnamed;

public interface ItemPredicate
{
    boolean accept(NamedValue item);
}
