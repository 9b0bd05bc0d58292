package unnamed;

/** ContextCompat's getColor under the name some pages use. */
public class ColorCompat extends ContextCompat {
}
