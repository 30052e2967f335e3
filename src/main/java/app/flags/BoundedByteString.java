/*
 * Byte string over a byte array that exposes only its first length bytes, with length checked
 * against the array size at construction; byteAt checks the index against length, while
 * unsafeByteAt reads the array directly.
 */
package app.flags;

public final class BoundedByteString extends ArrayByteString {
    public final int length;

    public BoundedByteString(byte[] bytes, int length) {
        super(bytes);
        ByteStringBase.checkRange(0, length, bytes.length);
        this.length = length;
    }

    @Override
    public final void clearHash() {
    }

    @Override
    public final byte byteAt(int i) {
        int i2 = this.length;
        // (length - (i + 1)) | i is negative exactly when i < 0 or i >= length; with length 4, i =
        // 3 gives 0 | 3 and reads, while i = 4 gives -1 and throws.
        if (((i2 - (i + 1)) | i) >= 0) {
            return this.bytes[i];
        }
        if (i < 0) {
            StringBuilder sb = new StringBuilder(22);
            sb.append("Index < 0: ");
            sb.append(i);
            throw new ArrayIndexOutOfBoundsException(sb.toString());
        }
        StringBuilder sb2 = new StringBuilder(40);
        sb2.append("Index > length: ");
        sb2.append(i);
        sb2.append(", ");
        sb2.append(i2);
        throw new ArrayIndexOutOfBoundsException(sb2.toString());
    }

    @Override
    public final byte unsafeByteAt(int i) {
        return this.bytes[i];
    }

    @Override
    public final int size() {
        return length;
    }
}
