// Stand-in for the analytics SDK's reset-data request (Firebase is not served; it carries nothing).
package unnamed;

public class ResetDataRequest {
}
