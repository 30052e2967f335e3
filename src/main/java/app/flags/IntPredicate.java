/*
 * Single-method test that takes an int value and returns a boolean.
 */
package app.flags;

public interface IntPredicate {
    boolean test(int value);
}
