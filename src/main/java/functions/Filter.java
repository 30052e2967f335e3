package functions;

/**
 * A filtering callback, usable wherever a java.util.function.Predicate is taken.
 */
public interface Filter extends java.util.function.Predicate<Object> {
}
