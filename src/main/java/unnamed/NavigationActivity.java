package unnamed;

/** The activity whose pager can be moved to a menu position. */
public interface NavigationActivity {
    void changeFragment(int position);
}
