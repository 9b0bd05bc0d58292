/*
 * Amount subclass typed to itself, adding only a one-million BigDecimal constant.
 */
package unnamed;

import java.math.BigDecimal;

public class MoneyAmount extends Amount<MoneyAmount> {

    public static final BigDecimal MILLION = BigDecimal.valueOf(1_000_000L);

}
