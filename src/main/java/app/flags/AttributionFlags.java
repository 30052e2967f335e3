/*
 * Registers two measurement flags once at class load against the default flag URI, an attribution
 * cache switch (default true) and a cache TTL (default 604800000), and the interface methods
 * return each flag's get() result unboxed.
 */
package app.flags;

public final class AttributionFlags implements AttributionSettings {
    public static final BooleanFlag attributionCacheFlag;
    public static final LongFlag attributionCacheTtl;

    static {
        FlagSettings settings = new FlagSettings(FlagUris.defaultUri());
        attributionCacheFlag = (BooleanFlag) settings.booleanFlag("measurement.sdk.attribution.cache", true);
        attributionCacheTtl = (LongFlag) settings.longFlag("measurement.sdk.attribution.cache.ttl", 604800000L);
    }

    @Override
    public final boolean isAttributionCacheEnabled() {
        return (boolean)attributionCacheFlag.get();
    }

    @Override
    public final long getAttributionCacheTtl() {
        return (long)attributionCacheTtl.get();
    }
}
