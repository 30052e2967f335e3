package app.flags;

/**
 * Copies a range of a byte array.
 */
public interface ByteArrayCopier {
    byte[] copyOfRange(byte[] bytes, int offset, int length);
}
