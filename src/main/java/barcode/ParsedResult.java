package barcode;

/**
 * What a scan returned: the scanned text, or null when the scan gave none.
 */
public final class ParsedResult {
    public final Object value;

    public ParsedResult(Object value) {
        this.value = value;
    }
}
