/* Stand-in for the Facebook SDK's login callback. */
package unnamed;

public interface LoginCallback<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(BaseException error);
}
