package app.rx;

/**
 * A supplying callback, usable wherever a java.util.function.Supplier is taken.
 */
public interface RxSupplier extends java.util.function.Supplier<Object> {
}
