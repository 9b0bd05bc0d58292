/*
 * Bundles a core, an answers and a beta module into one kit group. That group reports a fixed
 * identifier and version string, and its Void result is always null. The no-argument constructor
 * creates fresh modules, and getKits returns them in that fixed order.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public class CrashlyticsKit extends KitBase<Void> implements KitGroup {
    public final Collection<? extends KitBase> kits;

    public CrashlyticsKit() {
        this(new CoreModule(), new AnswersModule(), new BetaModule());
    }

    public CrashlyticsKit(CoreModule coreModule, AnswersModule answersModule, BetaModule betaModule) {
        // Wrapped read-only so callers of getKits cannot add or remove modules. The order
        // stays core, answers, beta.
        this.kits = Collections.unmodifiableCollection(Arrays.asList(coreModule, answersModule, betaModule));
    }

    @Override
    public Collection<? extends KitBase> getKits() {
        return this.kits;
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:crashlytics";
    }

    @Override
    public String getVersion() {
        return "2.10.1.34";
    }

    @Override
    public Void getResult() {
        return null;
    }
}
