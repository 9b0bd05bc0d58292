package unnamed;

/** androidx ContextCompat under the name the code uses without an import: checkSelfPermission, getColor. */
public class ContextCompat extends androidx.core.content.ContextCompat {
}
