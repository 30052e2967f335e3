package app.rx;

/**
 * A two-argument callback, usable wherever a java.util.function.BiFunction is taken.
 */
public interface RxBiFunction extends java.util.function.BiFunction<Object, Object, Object> {
}
