/*
 * Exercises a list type that cannot be changed, along with its builder and copy methods, a stable
 * sorted copy, and a values view that reads and changes three kinds of source. The first test
 * builds a list and then checks sublists, iterators and copies against plain JDK lists, because
 * equality and hash codes must match theirs. The third test fills a grouped map by hand, so it has
 * to keep the map's running total in step with the lists it puts in.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.TreeMap;

import org.junit.Test;

/** Immutable lists and their builder, and the values views over each of their sources. */
public class ImmutableListTest {
    @Test
    public void builtAndCopiedListsKeepTheirElementsAndRefuseChange() {
        ListBuilder builder = ImmutableList.builder();
        for (String name : new String[] {"a", "b", "c", "d", "e"}) {
            builder.add(name);
        }
        ImmutableList built = builder.build();
        // Adding "f" after build must leave built with its five names, so later additions to the
        // builder never reach a list it has already produced.
        builder.add("f");
        assertEquals(Arrays.asList("a", "b", "c", "d", "e"), built);
        assertEquals(Arrays.asList("a", "b", "c", "d", "e").hashCode(), built.hashCode());
        // After "f", six names sit at indices 0 to 5, so a null would land at index 6, which is
        // the index the message names.
        assertEquals("at index 6", assertThrows(NullPointerException.class, () -> builder.add(null)).getMessage());
        assertThrows(UnsupportedOperationException.class, () -> built.set(0, "x"));
        assertThrows(UnsupportedOperationException.class, () -> built.add("x"));

        // Indices 1 to 4 of a..e give b, c, d. The view is partial, and its own subList indices
        // count from its start, so (1, 2) yields c.
        ImmutableList middle = built.subList(1, 4);
        assertEquals(Arrays.asList("b", "c", "d"), middle);
        assertTrue(middle.isPartial());
        assertEquals(Arrays.asList("c"), middle.subList(1, 2));
        ImmutableList copy = ImmutableList.copyOf(middle);
        assertFalse(copy.isPartial());
        assertEquals(middle, copy);
        // copyOf returns a full list unchanged but copies a partial view. An empty range gives the
        // shared EMPTY list, and an end of 6 past size 5 throws.
        assertSame(built, ImmutableList.copyOf(built));
        assertSame(ArrayImmutableList.EMPTY, built.subList(2, 2));
        assertThrows(IndexOutOfBoundsException.class, () -> built.subList(3, 6));

        // Starting at 3, which is the size of the view, puts the iterator at the end, so previous
        // walks backwards from d.
        ListIterator walk = middle.listIterator(3);
        assertEquals("d", walk.previous());
        assertEquals("c", walk.previous());
        assertThrows(UnsupportedOperationException.class, walk::remove);
        assertEquals(-1, built.indexOf(null));

        Object[] source = {"x", "y"};
        ImmutableList fromArray = ImmutableList.copyOfArray(source);
        // Changing the source array after the copy must not show through, and a null element makes
        // copying fail.
        source[0] = "z";
        assertEquals(Arrays.asList("x", "y"), fromArray);
        assertThrows(NullPointerException.class, () -> ImmutableList.copyOf(Arrays.asList("x", null)));
    }

    @Test
    public void sortedCopiesAreStable() {
        // The lengths of aa, b, cc and d are 2, 1, 2 and 1. A stable sort keeps b before d and aa
        // before cc, giving b, d, aa, cc.
        SortOrder byLength = new SortOrder(0) {
            @Override
            public int compare(Object a, Object b) {
                return ((String) a).length() - ((String) b).length();
            }
        };
        assertEquals(Arrays.asList("b", "d", "aa", "cc"), ImmutableList.sortedCopyOf(byLength, new ArrayList<>(Arrays.asList("aa", "b", "cc", "d"))));
    }

    @Test
    public void valuesViewsReadAndChangeEachSource() {
        GroupedMap groups = new GroupedMap(new TreeMap());
        groups.map.put("a", new ArrayList<>(Arrays.asList(1, 2)));
        groups.map.put("b", new ArrayList<>(Arrays.asList(3)));
        // totalSize is set by hand to the 2 + 1 values put in, so that it matches the lists.
        groups.totalSize = 3;
        // Built this way, the view yields every value of every list in TreeMap key order: 1 and 2
        // from a, then 3 from b.
        MapValuesView all = new MapValuesView(groups, 0);
        assertEquals(3, all.size());
        assertTrue(all.contains(3));
        assertEquals(Arrays.asList(1, 2, 3), new ArrayList<>(all));

        // Over a BackingMap the view's elements are the lists themselves, one per key. Removing
        // [3] drops key b and lowers totalSize by its one value, from 3 to 2.
        MapValuesView perKey = new MapValuesView(new BackingMap(groups, groups.map));
        assertEquals(2, perKey.size());
        assertTrue(perKey.contains(Arrays.asList(1, 2)));
        assertTrue(perKey.remove(Arrays.asList(3)));
        assertEquals(2, groups.totalSize);
        assertFalse(groups.map.containsKey("b"));

        // Clearing through the flat view empties the map and brings the total back to 0.
        all.clear();
        assertEquals(0, groups.totalSize);
        assertTrue(groups.map.isEmpty());

        // The source keeps keys and values in parallel arrays. Removing 20 moves the last entry,
        // k3 with 30, into the freed slot 1.
        ValueCollectionSource compact = new ValueCollectionSource(new Object[] {"k1", "k2", "k3"}, new Object[] {10, 20, 30});
        MapValuesView values = new MapValuesView(compact, 1);
        assertTrue(values.remove(20));
        assertEquals(Arrays.asList(10, 30), new ArrayList<>(values));
        assertEquals("k3", compact.keys[1]);
        // Once backingMap is set, the same view reads that map instead of the arrays.
        compact.backingMap = new HashMap<>();
        compact.backingMap.put("k", 5);
        assertEquals(List.of(5), new ArrayList<>(values));
        values.clear();
        assertEquals(0, values.size());
    }
}
