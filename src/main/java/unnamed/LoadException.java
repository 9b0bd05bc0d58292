package unnamed;

/**
 * Why a load failed.
 */
public class LoadException extends Exception {
}
