package functions;

/**
 * A consuming callback, usable wherever a java.util.function.Consumer is taken.
 */
public interface Consumer extends java.util.function.Consumer<Object> {
}
