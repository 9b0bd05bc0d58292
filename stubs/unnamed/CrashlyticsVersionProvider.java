// Stand-in for the crash-report SDK's version provider (crash reporting is not served).
package unnamed;

public interface CrashlyticsVersionProvider {
    String getCrashlyticsVersion();
}
