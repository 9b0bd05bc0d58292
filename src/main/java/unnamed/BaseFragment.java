package unnamed;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the app's pages: an androidx Fragment under the short names the pages use. Each hook
 * runs right after its lifecycle step: a = onCreateView, c = onCreate, b = onActivityCreated,
 * e = onSaveInstanceState, X = onDestroyView, b0 = onPause. The hooks do nothing here.
 */
public class BaseFragment extends Fragment {

    public FragmentActivity l() { return getActivity(); }

    public Bundle q() { return getArguments(); }

    public void m(Bundle args) { setArguments(args); }

    public Resources E() { return getResources(); }

    public FragmentManager r() { return getChildFragmentManager(); }

    public void a(Intent intent) { startActivity(intent); }

    public String load(int resId) { return getString(resId); }

    public boolean isShowing() { return isVisible(); }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return null; }

    public void b(Bundle savedInstanceState) {}

    public void c(Bundle savedInstanceState) {}

    public void e(Bundle outState) {}

    public void X() {}

    public void b0() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        b(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        e(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        X();
    }

    @Override
    public void onPause() {
        super.onPause();
        b0();
    }
}
