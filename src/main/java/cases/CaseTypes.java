package cases;

/**
 * The app's small enums are compiled to ints 1..n. values(n) lists the constants of an enum with n
 * of them, in declaration order.
 */
public final class CaseTypes {
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
