/*
 * Stand-in for the Facebook SDK's callback manager: the login stand-in opens no activity, so no
 * result is ever its own.
 */
package unnamed;

import android.content.Intent;

class ActivityResultHandlerImpl implements ActivityResultHandler {
    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
