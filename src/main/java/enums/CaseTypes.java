package enums;

/**
 * Enum constants kept as plain ints: a constant is its ordinal plus one, so 0 stands for null. An
 * enum of n constants has the values 1..n.
 */
public final class CaseTypes {
    private CaseTypes() {
    }

    /** The constants of an enum of {@code count} constants: 1..count. */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static int[] array(int count) {
        return values(count);
    }

    public static int[] toStatuses(int count) {
        return values(count);
    }

    public static int[] ids(int count) {
        return values(count);
    }

    public static int[] typeCodes(int count) {
        return values(count);
    }

    /** The ordinal of a constant; a null constant (0) throws NullPointerException. */
    public static int ordinal(int value) {
        if (value == 0) {
            throw new NullPointerException();
        }
        return value - 1;
    }

    public static int toCode(int value) {
        return ordinal(value);
    }

    public static int code(int value) {
        return ordinal(value);
    }

    public static int ordinalOf(int value) {
        return ordinal(value);
    }

    public static int hashOf(int value) {
        return value == 0 ? 0 : ordinal(value);
    }
}
