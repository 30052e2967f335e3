package app.functions;

/**
 * A mapping callback; the merged callback classes serve it as a java.util.function.Function, so streams and CaseList.map take them.
 */
public interface Mapper extends java.util.function.Function<Object, Object> {
}
