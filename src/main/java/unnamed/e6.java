package unnamed;

/** ContextCompat under its short name: a(Context,int) = getColor. */
public class e6 extends ContextCompat {
}
