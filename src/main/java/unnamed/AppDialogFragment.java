package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/** DialogFragment under the short names its subclasses call. */
public class AppDialogFragment extends DialogFragment {
    public void m(Bundle args) {
        setArguments(args);
    }

    public FragmentActivity l() {
        return getActivity();
    }

    public String c(int id) {
        return getString(id);
    }

    public Bundle q() {
        return getArguments();
    }

    public Dialog v0() {
        return getDialog();
    }

    public void u0() {
        dismiss();
    }

    /** Builds the content view; onCreateView returns it. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    /** Runs when the dialog is shown. */
    public void d0() {
    }

    @Override
    public void onStart() {
        super.onStart();
        d0();
    }
}
