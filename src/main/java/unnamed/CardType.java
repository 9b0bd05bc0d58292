package unnamed;

/** The card brands the card fields tell apart. */
public enum CardType {
    VISA, MASTERCARD, AMEX, DISCOVER
}
