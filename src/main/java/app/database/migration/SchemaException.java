/*
 * Unchecked IllegalStateException subtype that carries only a message.
 */
package app.database.migration;

public final class SchemaException extends IllegalStateException {
    public SchemaException(String message) {
        super(message);
    }
}
