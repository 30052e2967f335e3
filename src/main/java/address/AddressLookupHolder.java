package address;

/**
 * The address lookup in progress, if any.
 */
public final class AddressLookupHolder {
    public static AddressLookup instance;

    private AddressLookupHolder() {
    }
}
