/*
 * Adds or multiplies two prices with BigDecimal. The double overload goes through each value's
 * decimal text, so 0.1 x 3 gives exactly 0.3.
 */
package unnamed;

import java.math.BigDecimal;

/** Exact price arithmetic: "x" multiplies, "+" adds. */
public final class PriceCalculator {

    public static BigDecimal calculate(double a, String op, double b) {
        return calculate(BigDecimal.valueOf(a), op, BigDecimal.valueOf(b));
    }

    public static BigDecimal calculate(BigDecimal a, String op, BigDecimal b) {
        switch (op) {
            case "x":
                return a.multiply(b);
            case "+":
                return a.add(b);
            default:
                // Any other operator, "-" included, throws.
                throw new IllegalArgumentException("unknown operator " + op);
        }
    }
}
