package barcode;

/**
 * The text a barcode scan returned, with the name of the barcode format it was read from.
 */
public final class ParsedResult {
    public final Object value;
    public final String format;

    public ParsedResult(Object value, String format) {
        this.value = value;
        this.format = format;
    }
}
