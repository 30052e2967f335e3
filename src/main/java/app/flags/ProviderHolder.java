/*
 * Singleton that gives out FeatureFlags through a wrapped supplier built around one
 * FeatureFlagsImpl; prime() gets that object the same way and calls load() on it.
 */
package app.flags;

public final class ProviderHolder implements ValueSupplier<FeatureFlags> {
    public static final ProviderHolder INSTANCE = new ProviderHolder();
    public final ValueSupplier<FeatureFlags> supplier = SupplierWrappers.wrap(new InstanceSupplier(new FeatureFlagsImpl()));

    public static void prime() {
        INSTANCE.get().load();
    }

    @Override
    public final FeatureFlags get() {
        return supplier.get();
    }
}
