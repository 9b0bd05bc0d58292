// Stand-in for the crash-report SDK's answers kit (crash reporting is not served).
package unnamed;

public class AnswersModule extends KitBase<Void> {
}
