package app.flags;

import android.net.Uri;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public abstract class ConfigFlag<T> {
	public static volatile FlagEnvironment globalConfig;

	public static final Object LOCK = new Object();

	static {
		new AtomicReference<>();
	}

	// Generation counter; a flag loaded at an older generation is reloaded on the next get().
	public static final AtomicInteger reloadCounter = new AtomicInteger();

	public final T defaultValue;
	public final FlagSettings settings;

	// The current value of a given flag.
	public volatile T cachedValue;

	// Generation at which cachedValue was last loaded; -1 until the first load.
	public volatile int loadedGeneration = -1;

	public final String name;

	public abstract T parse(Object rawValue);

	/**
	 * Constructs a flag for the given settings, flag name and default value.
	 */
	public ConfigFlag(FlagSettings settings, String name, Object defaultValue) {
		if (settings.uri == null) {
			throw new IllegalArgumentException(
					"Must pass a valid SharedPreferences file name or ContentProvider URI");
		}
		this.settings = settings;
		this.name = name;
		this.defaultValue = (T) defaultValue;
	}

	public final T get() {
		int currentGeneration = reloadCounter.get();

		if (loadedGeneration < currentGeneration) {
			synchronized (this) {
				// Check again after acquiring our lock because another thread might have already done
				// this for us.
				if (loadedGeneration < currentGeneration) {
					FlagEnvironment config = globalConfig;
					// If the global config is null then initialization hasn't been done yet.
					if (config == null) {
						throw new IllegalStateException("Must call PhenotypeFlag.init() first");
					}

					T storageValue = null;

					// Skip the provider values when the debug bypass setting matches.
					String bypass =
							GlobalSettings.getInstance(config.context)
							    .getString("gms:phenotype:phenotype_flag:debug_bypass_phenotype");
					if (bypass != null && FlagPatterns.bypassPattern.matcher(bypass).matches()) {
						if (Log.isLoggable("PhenotypeFlag", 3)) {
							String n = String.valueOf(getName());
							Log.d("PhenotypeFlag", n.length() != 0 ? "Bypass reading Phenotype values for flag: ".concat(n)
							                                       : new String("Bypass reading Phenotype values for flag: "));
						}
					} else {
						FlagSource configuration = null;
						if (this.settings.uri != null) {
							if (ProviderAccess.isAvailable(config.context, this.settings.uri)) {
								configuration =
										ProviderFlagSource.forUri(
										        config.context.getContentResolver(), this.settings.uri);
							}
						} else {
							configuration = FlagRegistry.getInstance();
						}

						if (configuration != null) {
							Object baseValue = configuration.resolve(getName());
							if (baseValue != null) {
								storageValue = parse(baseValue);
							}
						}
					}

					if (storageValue == null) {
						// Fall back to the stored setting, then to the default value.
						GlobalSettings flagSharedPreferences = GlobalSettings.getInstance(config.context);
						String flagValue = flagSharedPreferences.getString(name);
						storageValue = null;
						if (flagValue != null) {
							storageValue = parse(flagValue);
						}

						if (storageValue == null) {
							storageValue = defaultValue;
						}
					}

					OptionalValue<FlagOverrideMap> remoteConfig = config.overridesSupplier.get();
					if (remoteConfig.isPresent()) {
						FlagOverrideMap remoteConfiguration = remoteConfig.get();
						Uri uri = settings.uri;
						String name = this.name;
						String rawValue = null;
						if (uri != null) {
							Map<String, String> flagMap =
									remoteConfiguration.valuesByUri.get(String.valueOf(uri));
							if (flagMap != null) {
								String key = String.valueOf(name);
								rawValue = flagMap.get(key.length() != 0 ? "".concat(key) : new String(""));
							}
						}
						// Overrides take precedence; a missing entry yields the default value.
						storageValue = rawValue == null ? defaultValue : parse(rawValue);
					}
						
					cachedValue = storageValue;
					loadedGeneration = currentGeneration;
				}
			}
		}

		return cachedValue;
	}
	
	public final String getName() {
		return this.name;
	}
}
