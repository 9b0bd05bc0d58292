/* Stand-in for the Facebook SDK's start-up check (Validate.sdkInitialized): refuses to go on before AppContext.init. */
package unnamed;

public class SdkInitializer {
    public static void ensureInitialized() {
        if (!AppContext.isInitialized()) throw new BaseException("The SDK has not been initialized");
    }
}
