package unnamed;

/** Menu resource ids. Each member is the R value of the same name. */
public final class MenuIds {
    public static final int main_single_icon = R.menu.main_single_icon;
}
