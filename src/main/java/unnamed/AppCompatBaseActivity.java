package unnamed;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

/** Base of the app's screens: AppCompatActivity, with the other names some screens use. */
public class AppCompatBaseActivity extends AppCompatActivity {

    public ActionBar getActionBarDelegate() { return getSupportActionBar(); }

    public FragmentManager getFragmentHost() { return getSupportFragmentManager(); }

    public void setupActionBar(Toolbar toolbar) { setSupportActionBar(toolbar); }
}
