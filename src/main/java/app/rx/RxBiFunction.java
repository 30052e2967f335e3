package app.rx;

/**
 * A two-argument callback: combines its two inputs into one result.
 */
public interface RxBiFunction {
    Object apply(Object o, Object other);
}
