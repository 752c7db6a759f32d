/*
 * Tests a doubly linked map built by hand: a helper links nodes straight through the map's head,
 * tail and size fields without any insertion method, and the tests check iteration order, printing
 * and equality against those chains.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class IterableMapTest {

    /** Links the entries one after another, as the map holds them. */
    static IterableMap<String, Integer> map(Object... keysAndValues) {
        IterableMap<String, Integer> map = new IterableMap<>();
        // Arguments alternate key then value, so an odd count throws
        // ArrayIndexOutOfBoundsException on the read at i + 1.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            IterableMap.Node<String, Integer> node = new IterableMap.Node<>();
            node.key = (String) keysAndValues[i];
            node.value = (Integer) keysAndValues[i + 1];
            node.previous = map.tail;
            // The first node has no previous tail, so it becomes head rather than being linked as
            // a next node.
            if (map.tail == null) {
                map.head = node;
            } else {
                map.tail.next = node;
            }
            map.tail = node;
            // Size is kept in step by hand because no map method runs here.
            map.size++;
        }
        return map;
    }

    @Test
    public void iteratesAndPrintsInInsertionOrder() {
        List<String> keys = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : map("b", 2, "a", 1, "c", 3)) {
            keys.add(entry.getKey());
        }
        assertEquals(List.of("b", "a", "c"), keys);
        assertEquals("[b=2, a=1, c=3]", map("b", 2, "a", 1, "c", 3).toString());
        assertEquals("[]", map().toString());
    }

    @Test
    public void equalOnlyWithTheSameEntriesInTheSameOrder() {
        assertTrue(map("a", 1, "b", 2).equals(map("a", 1, "b", 2)));
        // The same pairs in another order are unequal, so equality depends on order.
        assertFalse(map("a", 1, "b", 2).equals(map("b", 2, "a", 1)));
        assertFalse(map("a", 1, "b", 2).equals(map("a", 1, "b", 3)));
        // A map is not equal to a longer map that starts with the same entries.
        assertFalse(map("a", 1).equals(map("a", 1, "b", 2)));
    }
}
