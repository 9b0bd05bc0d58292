package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the app's screens. */
public class AppCompatBaseActivity extends AppCompatActivity {
}
