/*
 * Wraps an integer level that defaults to 2; only the value 3 counts as high, and createHigh
 * builds exactly that.
 */
package app.bravorio;

public final class PriorityLevel {
    public int value = 2;

    public PriorityLevel() {
    }

    public PriorityLevel(int value) {
        this.value = value;
    }

    public final boolean isHigh() {
        return value == 3;
    }

    public static PriorityLevel createHigh() {
        return new PriorityLevel(3);
    }
}
