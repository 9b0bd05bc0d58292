package unnamed;

/** Card rules the card fields share. */
public final class CardUtils {

    /** American Express codes have 4 digits, the others 3. */
    public static int getSecurityCodeLength(CardType type) {
        return type == CardType.AMEX ? 4 : 3;
    }
}
