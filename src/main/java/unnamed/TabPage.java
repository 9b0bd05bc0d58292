package unnamed;

/** Marks a page that holds its own tabs. */
public interface TabPage {
}
