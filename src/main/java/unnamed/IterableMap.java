/*
 * Keeps key-value entries as a doubly linked list of Node objects, with the ends held in head and
 * tail and the entry count in size. iterator walks from head to tail and records each iterator it
 * hands out in a weak map, whose entries disappear once the iterator is garbage-collected. equals
 * and toString are both built on that iterator, so they see entries in list order. Nodes are
 * read-only through Map.Entry, because setValue always throws.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Linked list of map entries that can be iterated in insertion order.
 *
 * @param <K> the type of keys maintained by this map
 * @param <V> the type of mapped values
 */
public class IterableMap<K, V> implements Iterable<Map.Entry<K, V>> {
    public Node<K, V> head;
    public Node<K, V> tail;
    /**
     * The weak keys let this map hold iterators without keeping them alive; iterator stores false
     * as every value.
     */
    public WeakHashMap<BaseIterator<K, V>, Boolean> iteratorCache = new WeakHashMap<>();
    public int size = 0;
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof IterableMap)) return false;
        IterableMap<?, ?> ref = (IterableMap<?, ?>) o;
        // size serves as a quick reject; when the sizes are equal, both lists are still walked
        // pair by pair.
        if (this.size == ref.size) {
            Iterator<Map.Entry<K, V>> left = this.iterator();
            Iterator<?> right = ref.iterator();
            Map.Entry<K, V> leftEntry;
            Object rightEntry;

            for (; left.hasNext() && right.hasNext(); ) {
                leftEntry = left.next();
                rightEntry = right.next();
                // A null entry matches only a null entry; otherwise Node.equals decides, and it
                // accepts only another Node with an equal key and an equal value.
                if ((leftEntry == null && rightEntry != null) ||
                        (leftEntry != null && !leftEntry.equals(rightEntry))) {
                    return false;
                }
            }
            // Equal only if both iterators are exhausted
            return !left.hasNext() && !right.hasNext();
        }
        return false;
    }




    static final class Node<K, V> implements Map.Entry<K, V> {
        K key;
        V value;
        Node<K, V> next;
        Node<K, V> previous;

        @Override
        public final boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof Node)) return false;
            // Compares the key and value fields with equals, so two distinct nodes holding equal
            // data are equal.
            return this.key.equals(((Node) o).key) && this.value.equals(((Node) o).value);
        }

        public final K getKey() {
            return key;
        }

        public final V getValue() {
            return value;
        }

        public final V setValue(V v) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        public final String toString() {
            return key + "=" + value;
        }
    }


    @Override
    public String toString() {
        StringBuilder mapAsString = new StringBuilder();
        mapAsString.append("[");
        for (Iterator<Map.Entry<K, V>> it = this.iterator(); it.hasNext(); ) {
            Map.Entry<K, V> entry = it.next();
            mapAsString.append(entry.toString());
            if (it.hasNext()) {
                mapAsString.append(", ");
            }
        }
        mapAsString.append("]");

        return mapAsString.toString();
    }

    public Iterator<Map.Entry<K, V>> iterator() {
        AscendingIterator<K, V> it = new AscendingIterator<>(head, tail);
        iteratorCache.put(it, false);
        return it;
    }

    abstract static class BaseIterator<K, V> implements Iterator {
        Node<K, V> end;
        Node<K, V> cursor;

        BaseIterator(Node<K, V> start, Node<K, V> end) {
            this.end = end;
            this.cursor = start;
        }

        @Override
        public boolean hasNext() {
            return cursor != null;
        }

        abstract Node<K, V> advance(Node<K, V> current);

        @Override
        public Object next() {
            Node<K, V> result = cursor;
            // Iteration stops after yielding the end node. For head A, then B, then tail C, next
            // returns A, then B, then C; after C, which is the end node, the cursor becomes null
            // and hasNext returns false. A null end yields only the start node.
            cursor = cursor == end || end == null ? null : advance(cursor);
            return result;
        }
    }

    public final class ForwardIterator implements Iterator {

        private Node<K, V> current;
        private boolean isFirst = true;

        @Override
        public final boolean hasNext() {
            if (isFirst)
                return head != null;
            // Unlike BaseIterator, this reads the list live on each call, and calling next past
            // the last node returns null instead of throwing.
            return current != null && current.next != null;
        }

        @Override
        public final Object next() {
            if (isFirst) {
                current = head;
                isFirst = false;
            } else
                current = current != null ? current.next : null;

            return current;
        }
    }

    static final class AscendingIterator<K, V> extends BaseIterator<K, V> {
        AscendingIterator(Node<K, V> start, Node<K, V> end) {
            super(start, end);
        }

        Node<K, V> advance(Node<K, V> current) {
            return current.next;
        }
    }

    /**
     * Follows previous links, so it runs backwards when given a later node as start and an earlier
     * node as end.
     */
    public static final class DescendingIterator<K, V> extends BaseIterator<K, V> {
        public DescendingIterator(Node<K, V> start, Node<K, V> end) {
            super(start, end);
        }

        Node<K, V> advance(Node<K, V> current) {
            return current.previous;
        }
    }
}
