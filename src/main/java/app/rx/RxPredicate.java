package app.rx;

/**
 * A filtering callback, usable wherever a java.util.function.Predicate is taken.
 */
public interface RxPredicate extends java.util.function.Predicate<Object> {
}
