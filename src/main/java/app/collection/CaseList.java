/*
 * An ArrayList of table entities whose filtering, mapping and stream collection each produce a new
 * CaseList, plus the entities' unique identifiers as plain strings. Reading identifiers assumes
 * every element is a SyncEntity; the other operations work for any element type.
 */
package app.collection;

import app.model2.SyncEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BinaryOperator;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collector;

/**
 * A list of entities read from or written to a table, with their unique identifiers at hand.
 */
public class CaseList<E> extends ArrayList<E> {

    public CaseList() {
        super();
    }

    public CaseList(int capacity) {
        super(capacity);
    }

    public CaseList(Collection<? extends E> items) {
        super(items);
    }

    /** A list of the items mapped one by one. */
    public <T> CaseList(Collection<T> items, Function<? super T, ? extends E> mapper) {
        // Sized to the source so the mapped items fit without growing; their order follows the
        // source's iteration.
        super(items.size());
        for (T item : items) {
            add(mapper.apply(item));
        }
    }

    /**
     * Returns a new list of the matching items in order and leaves this one unchanged; for [a, b,
     * c] with a predicate true for a and c, the result is [a, c].
     */
    public CaseList<E> filter(Predicate<? super E> predicate) {
        CaseList<E> out = new CaseList<>();
        for (E e : this) {
            if (predicate.test(e)) {
                out.add(e);
            }
        }
        return out;
    }

    public <R> CaseList<R> map(Function<? super E, ? extends R> mapper) {
        return new CaseList<>(this, mapper);
    }

    /** The unique identifiers of the entities, in list order. */
    public List<String> uniqueIdentifiers() {
        List<String> ids = new ArrayList<>(size());
        for (E e : this) {
            // The cast throws ClassCastException for an element that is not a SyncEntity, and a
            // null identifier is kept as null.
            ids.add(((SyncEntity) e).uniqueIdentifier);
        }
        return ids;
    }

    /**
     * Gives the same result as uniqueIdentifiers, as does toIds.
     */
    public List<String> ids() {
        return uniqueIdentifiers();
    }

    public List<String> toIds() {
        return uniqueIdentifiers();
    }

    public static <T> ListCollector<T> collector() {
        return new ListCollector<>();
    }

    /** Collects a stream into a CaseList. */
    public static class ListCollector<T> implements Collector<T, CaseList<T>, CaseList<T>> {
        @Override
        public Supplier<CaseList<T>> supplier() {
            return CaseList::new;
        }

        @Override
        public BiConsumer<CaseList<T>, T> accumulator() {
            return CaseList::add;
        }

        @Override
        public BinaryOperator<CaseList<T>> combiner() {
            // Called when a parallel stream merges partial results: b's items are appended to a,
            // which keeps encounter order.
            return (a, b) -> {
                a.addAll(b);
                return a;
            };
        }

        @Override
        public Function<CaseList<T>, CaseList<T>> finisher() {
            return Function.identity();
        }

        @Override
        public Set<Characteristics> characteristics() {
            // IDENTITY_FINISH lets the stream return the accumulated list directly without calling
            // the finisher.
            return Collections.unmodifiableSet(EnumSet.of(Characteristics.IDENTITY_FINISH));
        }
    }
}
