package unnamed;

import androidx.fragment.app.DialogFragment;

/** Base of the app's dialog pages. */
public class AppDialogFragment extends DialogFragment {
}
