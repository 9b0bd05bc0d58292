/*
 * Gives the main_single_icon menu resource id a name outside the generated R class.
 */
package unnamed;

public final class MenuIds {
    public static final int main_single_icon = R.menu.main_single_icon;
}
