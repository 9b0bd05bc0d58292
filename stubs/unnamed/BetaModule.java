// Stand-in for the crash-report SDK's beta kit (crash reporting is not served).
package unnamed;

public class BetaModule extends KitBase<Void> {
}
