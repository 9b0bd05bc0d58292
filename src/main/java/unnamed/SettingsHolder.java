/*
 * Wraps a Checkable provider with DoubleCheck.provider and exposes it through the shared static
 * INSTANCE. isEnabled asks that instance's Checkable whether it is ready. Because the raw Provider
 * get returns Object, isEnabled needs the cast. The no-argument constructor passes through
 * DoubleCheck.provider twice.
 */
package unnamed;

public final class SettingsHolder implements Provider {
	
	public static SettingsHolder INSTANCE = new SettingsHolder();
	public final Provider<Checkable> provider;
	
	public SettingsHolder() {
		this(DoubleCheck.provider(new CheckableProvider()));
	}

	public SettingsHolder(Provider<Checkable> provider) {
		super();
		this.provider = DoubleCheck.provider(provider);
	}

	@Override
	public final Object get() {
      return this.provider.get();
	}


	public static boolean isEnabled() {
		return ((Checkable) INSTANCE.get()).isReady();
	}
}
