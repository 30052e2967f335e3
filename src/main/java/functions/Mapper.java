package functions;

/**
 * A mapping callback, usable wherever a java.util.function.Function is taken.
 */
public interface Mapper extends java.util.function.Function<Object, Object> {
}
