/*
 * Binder-style callback interface delivering Google sign-in results, sign-out and revocation, each
 * carrying a Status.
 */
package unnamed;

import android.os.IInterface;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public interface SignInCallbacks extends IInterface {
  void onSignInResult(GoogleSignInAccount account, Status status);

  void onSignOut(Status status);

  void onRevoke(Status status);
}
