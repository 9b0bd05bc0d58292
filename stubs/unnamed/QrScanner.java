/*
 * Stand-in for the camera QR-code scanner (a device: camera preview plus barcode decoder) that the shop
 * member's QR page opens. scan() opens it; nothing is read until a test feeds the code the camera would
 * read with feed(text), which hands it to the page that opened the scanner.
 */
package unnamed;

import android.app.Activity;

public final class QrScanner {

    public interface Listener {
        void onScanned(String code);
    }

    private static Listener waiting;

    public static void scan(Activity activity, Listener listener) {
        waiting = listener;
    }

    /** The code read by the camera; false when no scanner is open. */
    public static boolean feed(String code) {
        Listener listener = waiting;
        waiting = null;
        if (listener != null) listener.onScanned(code);
        return listener != null;
    }
}
