/*
 * Unit tests for the collection helpers, run without Android. Most weight is on the multimap views
 * (SortedBackingMap, BackingCollection, GroupedValueIterator), which write through to GroupedMap
 * and must keep its totalSize equal to the number of values held. The rest checks filtering,
 * skipping and indexed iterators, read-only lists and entries, lists that map their elements,
 * comparison chains and ImmutableCollection's toArray.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.RandomAccess;
import java.util.SortedMap;
import java.util.TreeMap;

import org.junit.Test;

public class CollectionsTest {

    /**
     * The state is set by hand, so totalSize must be kept equal to the values listed: 2 under "a"
     * plus 1 under "b" gives 3.
     */
    static GroupedMap multimap() {
        // A TreeMap is used so the sorted view below can cast the map to SortedMap.
        GroupedMap groups = new GroupedMap(new TreeMap());
        groups.map.put("a", new ArrayList(Arrays.asList(1, 2)));
        groups.map.put("b", new ArrayList(Arrays.asList(3)));
        groups.totalSize = 3;
        return groups;
    }

    static List drain(Iterator it) {
        List out = new ArrayList();
        while (it.hasNext()) {
            out.add(it.next());
        }
        return out;
    }

    @Test
    public void sortedMapViewWritesThroughToTheMultimap() {
        GroupedMap groups = multimap();
        SortedBackingMap asMap = new SortedBackingMap(groups, (SortedMap) groups.map);
        assertEquals("a", asMap.firstKey());
        // keySet hands back the same view on each call.
        assertSame(asMap.keySet(), asMap.keySet());
        // headSet("b") stops before "b", leaving only "a".
        assertEquals(Arrays.asList("a"), new ArrayList(((SortedKeySet) asMap.keySet()).headSet("b")));
        assertEquals(Arrays.asList("b"), new ArrayList(asMap.tailMap("b").keySet()));

        Map.Entry first = (Map.Entry) asMap.entrySet().iterator().next();
        List values = (List) first.getValue();
        // The entry's value is a list view over "a"'s ArrayList; adding 9 through it appends to
        // that list and raises totalSize from 3 to 4.
        assertTrue(values instanceof RandomAccess);
        values.add(9);
        assertEquals(4, groups.totalSize);
        assertEquals(Arrays.asList(1, 2, 9), groups.map.get("a"));

        // Removing a key through the key set drops all of its values from the count.
        Iterator keys = asMap.keySet().iterator();
        assertEquals("a", keys.next());
        // "a" then held 1, 2 and 9, so removing the key subtracts 3, leaving 1 for "b".
        keys.remove();
        assertEquals(1, groups.totalSize);
        assertFalse(groups.map.containsKey("a"));

        Iterator entries = asMap.entrySet().iterator();
        entries.next();
        // Only "b" is left, and removing its entry subtracts its single value, giving 0 and an
        // empty map.
        entries.remove();
        assertEquals(0, groups.totalSize);
        assertTrue(groups.map.isEmpty());
    }

    @Test
    public void emptiedValueViewRejoinsAndLeavesTheMap() {
        GroupedMap groups = multimap();
        // The view covers "b"'s one value, so removing it empties the list, drops the key and
        // lowers totalSize from 3 to 2.
        BackingCollection view = new BackingCollection(groups, "b", (List) groups.map.get("b"), null);
        Iterator it = view.iterator();
        it.next();
        it.remove();
        assertFalse(groups.map.containsKey("b"));
        assertEquals(2, groups.totalSize);

        // An empty view takes up the collection put in the map meanwhile, so its iterator fails.
        BackingCollection other = new BackingCollection(groups, "d", new ArrayList(), null);
        Iterator stale = other.iterator();
        // The iterator was made over the view's empty list; once a new list sits under "d" the
        // view takes that one up, and the iterator's list no longer matches it.
        groups.map.put("d", new ArrayList(Arrays.asList(5)));
        try {
            stale.hasNext();
            fail();
        } catch (ConcurrentModificationException expected) {
        }
    }

    @Test
    public void groupedValueIteratorWalksAllValuesAndDropsEmptiedKeys() {
        GroupedMap groups = multimap();
        // it is made before drain walks a second iterator; drain changes nothing, so it stays
        // usable.
        Iterator it = new GroupedValueIterator(groups);
        assertEquals(Arrays.asList(1, 2, 3), drain(new GroupedValueIterator(groups)));
        it.next();
        it.next();
        it.next();
        // The third next returned 3, the only value under "b", so removing it drops "b" and lowers
        // totalSize from 3 to 2.
        it.remove();
        assertFalse(groups.map.containsKey("b"));
        assertEquals(2, groups.totalSize);
    }

    @Test
    public void filteringIteratorKeepsMatchesInOrder() {
        // The first set's order is kept: 4, 1, 2, 3 filtered by membership in {2, 4, 6} gives 4,
        // 2, and size counts those two.
        SetIntersection both = new SetIntersection(new LinkedHashSet(Arrays.asList(4, 1, 2, 3)), new LinkedHashSet(Arrays.asList(2, 4, 6)));
        assertEquals(Arrays.asList(4, 2), new ArrayList(both));
        assertEquals(2, both.size());

        // With argument 1 the null element is skipped; the form with 0 further down returns false
        // for an entry whose key is null.
        Iterator nonNull = new FilteringIterator(Arrays.asList("x", null, "y").iterator(), new NonNullPredicate(1));
        assertEquals(Arrays.asList("x", "y"), drain(nonNull));
        try {
            // Once drained, next throws NoSuchElementException rather than returning null.
            nonNull.next();
            fail();
        } catch (NoSuchElementException expected) {
        }
        ObjectPredicate keyed = new NonNullPredicate(0);
        assertFalse(keyed.apply(new AbstractMap.SimpleEntry(null, 1)));
    }

    @Test
    public void iteratorImplSkipsReadsListsAndArrays() {
        Sequence numbers = () -> Arrays.asList(1, 2, 3).iterator();
        // Over 1, 2, 3 with 2 the iterator yields only 3, having passed 1 and 2; with 5, more than
        // there are, it yields nothing; a negative count is refused when the sequence is built.
        assertEquals(Arrays.asList(3), drain(new FirstNSequence(numbers, 2).iterator()));
        assertEquals(Arrays.asList(), drain(new FirstNSequence(numbers, 5).iterator()));
        try {
            new FirstNSequence(numbers, -1);
            fail();
        } catch (IllegalArgumentException expected) {
        }

        // Only get and size are given; the list's iterator walks indexes 0 to size minus 1 and
        // refuses remove.
        ReadOnlyList list = new ReadOnlyList() {
            public Object get(int i) {
                return "e" + i;
            }

            public int size() {
                return 2;
            }
        };
        Iterator it = list.iterator();
        assertEquals(Arrays.asList("e0", "e1"), drain(it));
        try {
            it.remove();
            fail();
        } catch (UnsupportedOperationException expected) {
        }

        // Over a one-element array a second next throws, and hasNext stays false afterwards.
        IteratorImpl array = new IteratorImpl(new Object[] {"only"});
        array.next();
        try {
            array.next();
            fail();
        } catch (NoSuchElementException expected) {
        }
        assertFalse(array.hasNext());
    }

    @Test
    public void indexedIteratorRemovesInPlaceOncePerNext() {
        // Keys and values sit in two parallel arrays; IndexedIterator with 0 walks keys and with 1
        // walks values.
        IndexedCollection map = new IndexedCollection(new Object[] {"k1", "k2", "k3"}, new Object[] {1, 2, 3});
        Iterator keys = new IndexedIterator(map, 0);
        keys.next();
        keys.next();
        keys.remove();
        try {
            // A second remove with no next in between throws IllegalStateException.
            keys.remove();
            fail();
        } catch (IllegalStateException expected) {
        }
        // Removing k2 in place lets iteration go on at k3 without skipping it, and drops k2's
        // value 2 too, as the value walk shows 1 and 3.
        assertEquals("k3", keys.next());
        assertFalse(keys.hasNext());
        assertEquals(Arrays.asList(1, 3), drain(new IndexedIterator(map, 1)));
    }

    @Test
    public void transformedListsMapOnReadAndWriteThrough() {
        Mapper twice = o -> (Integer) o * 2;
        List source = new ArrayList(Arrays.asList(1, 2, 3, 4));
        // Reads go through the mapper, while removals act on the source list.
        TransformedList mapped = new TransformedList(source, twice);
        assertEquals(Arrays.asList(2, 4, 6, 8), new ArrayList(mapped));
        // remove(3) takes 4 out of the source and returns it mapped, 8; removeRange(0, 1) then
        // takes 1 out, leaving 2 and 3.
        assertEquals(8, mapped.remove(3));
        mapped.removeRange(0, 1);
        assertEquals(Arrays.asList(2, 3), source);

        WrappedList wrapped = new WrappedList(new java.util.LinkedList(Arrays.asList(5, 6)), twice);
        // get(1) maps 6 to 12; removing through the iterator deletes 5 from the linked list,
        // leaving just 12 when read.
        assertEquals(12, wrapped.get(1));
        Iterator it = wrapped.iterator();
        it.next();
        it.remove();
        assertEquals(Arrays.asList(12), new ArrayList(wrapped));
    }

    @Test
    public void simpleEntryEqualsAnyEntryAndRefusesChange() {
        SimpleEntry entry = new SimpleEntry("k", 1);
        // Equality and hashCode match AbstractMap.SimpleEntry, as the Map.Entry contract requires,
        // while setValue throws.
        assertEquals(new AbstractMap.SimpleEntry("k", 1), entry);
        assertEquals(new AbstractMap.SimpleEntry("k", 1).hashCode(), entry.hashCode());
        try {
            entry.setValue(2);
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void comparisonChainIsDecidedByTheFirstDifference() {
        // The chain is decided by its first unequal step: 1 versus 1 ties, true versus false gives
        // 1, and 0 versus 9 is never weighed.
        assertEquals(1, Comparison.ACTIVE.compare(1, 1).compareBooleans(true, false).compare(0, 9).getSign());
        // compareTrueFirstAscending puts true first, so true before false gives -1.
        assertEquals(-1, Comparison.ACTIVE.compareTrueFirstAscending(true, false).getSign());
        assertEquals(0, Comparison.ACTIVE.compare("a", "a", String.CASE_INSENSITIVE_ORDER).getSign());
        // Any negative value maps to the shared LESS result.
        assertSame(Comparison.LESS, ComparisonImpl.ofSign(-7));

        Spec natural = new Spec(0);
        List words = new ArrayList(Arrays.asList("b", "c", "a"));
        words.sort(new ComparatorWrapper(natural));
        assertEquals(Arrays.asList("a", "b", "c"), words);
        // Wrappers around the same Spec are equal, while two separately built Spec(0) wrappers are
        // not.
        assertEquals(new ComparatorWrapper(natural), new ComparatorWrapper(natural));
        assertFalse(new ComparatorWrapper(natural).equals(new ComparatorWrapper(new Spec(0))));
    }

    @Test
    public void immutableCollectionFillsArraysByTheirContract() {
        ImmutableCollection pair = new ImmutableCollection() {
            public ReadOnlyIterator elementIterator() {
                return null;
            }

            public boolean contains(Object o) {
                return "x".equals(o) || "y".equals(o);
            }

            public int copyInto(int offset, Object[] dest) {
                dest[offset] = "x";
                dest[offset + 1] = "y";
                return offset + 2;
            }

            public boolean isPartial() {
                return false;
            }

            public Iterator iterator() {
                return Arrays.asList("x", "y").iterator();
            }

            public int size() {
                return 2;
            }
        };
        // A length-1 array can't hold two items, so a new array of the same runtime type,
        // String[], is returned holding x and y.
        String[] grown = (String[]) pair.toArray(new String[] {"old"});
        assertArrayEquals(new String[] {"x", "y"}, grown);
        // A length-4 array is filled in place, the slot after the last item is set to null as
        // Collection.toArray requires, and slot 3 keeps its 4.
        Object[] larger = pair.toArray(new Object[] {1, 2, 3, 4});
        assertNull(larger[2]);
        assertEquals(4, larger[3]);
        try {
            // Adding is refused because the collection is immutable.
            pair.add("z");
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }
}
