package app.rx;

/**
 * A mapping callback, usable wherever a java.util.function.Function is taken.
 */
public interface RxMapper extends java.util.function.Function<Object, Object> {
}
