// Stand-in for the crash-report SDK's core kit (crash reporting is not served).
package unnamed;

public class CoreModule extends KitBase<Void> {
}
