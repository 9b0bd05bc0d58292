/*
 * Tracks whether something has been released. create returns a ReleasableImpl, whose setReleased
 * sets a flag and whose throwIfReleased throws IllegalStateException while that flag is true.
 */
package unnamed;

public abstract class Releasable {

  public static Releasable create() {
    return new ReleasableImpl();
  }

  public abstract void setReleased(boolean released);

  public abstract void throwIfReleased();

  public Releasable() {
  }


  public static class ReleasableImpl extends Releasable {
    /**
     * Because the flag is volatile, a release set on one thread is seen by throwIfReleased on
     * another.
     */
    public volatile boolean released;

    public ReleasableImpl() {
      super();
    }

    public void setReleased(boolean val) {
      released = val;
    }

    public void throwIfReleased() {
      if (this.released) {
        throw new IllegalStateException("Already released");
      }
    }
  }
}
