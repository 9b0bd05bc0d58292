package unnamed;

/** Told when the member's account info was saved, so the profile page shows it again. */
public interface AccountSelectListener {
    void refreshProfile();
}
