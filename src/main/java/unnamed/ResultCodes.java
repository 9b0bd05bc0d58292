/*
 * Holds activity result codes; PAYMENT_COMPLETED starts the user-defined range.
 */
package unnamed;

import android.app.Activity;

/** Activity result codes. */
public final class ResultCodes {
    public static final int PAYMENT_COMPLETED = Activity.RESULT_FIRST_USER;
}
