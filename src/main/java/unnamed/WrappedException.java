package unnamed;

/**
 * Adds only constructors; all other behaviour comes from BaseException.
 */
public class WrappedException extends BaseException {

    public WrappedException() {
        super();
    }

    public WrappedException(String s) {
        super(s);
    }

}
