/*
 * Declares a callback for activity results, plus a nested factory whose create returns a new
 * ActivityResultHandlerImpl on each call.
 */
package unnamed;

import android.content.Intent;

public interface ActivityResultHandler {

    boolean handleActivityResult(int requestCode, int resultCode, Intent data);

    class ActivityResultHandlerFactory {
        public static ActivityResultHandler create() {
            return new ActivityResultHandlerImpl();
        }
    }

}
