/*
 * Checks three MediaUtil helpers by their results. The first parses cookie-style dates into epoch
 * milliseconds, and the second aligns values to a step grid. The third filters sets, where
 * filtering an already filtered set keeps the original as delegate and applies both predicates.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.SortedSet;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaUtilTest {
    @Test
    public void cookieDatesParseInAnyTokenOrderAndRefuseImpossibleFields() {
        String date = "Sun, 06 Nov 1994 08:49:37 GMT";
        // Both strings give the same milliseconds; the second puts the time first and uses a
        // two-digit year and a lower-case month. A day of 32 or a year of 1500 yields 0.
        assertEquals(784111777000L, MediaUtil.parseCookieDate(date.length(), date));
        String shortYear = "08:49:37 6-nov-94";
        assertEquals(784111777000L, MediaUtil.parseCookieDate(shortYear.length(), shortYear));
        String badDay = "32 Nov 1994 08:49:37";
        assertEquals(0, MediaUtil.parseCookieDate(badDay.length(), badDay));
        String oldYear = "06 Nov 1500 08:49:37";
        assertEquals(0, MediaUtil.parseCookieDate(oldYear.length(), oldYear));
    }

    @Test
    public void alignToStepMovesTowardsTheAnchorOnItsGrid() {
        // 18 is 3 + 3 × 5, the last point of the step-5 grid from 3 that does not pass 20.
        assertEquals(18, MediaUtil.alignToStep(3, 20, 5));
        assertEquals(5, MediaUtil.alignToStep(20, 3, -5));
        assertEquals(2, MediaUtil.alignToStep(-3, 4, 5));
        assertEquals(7, MediaUtil.alignToStep(9, 7, 5));
        assertEquals(0, MediaUtil.alignToStep(1, 7, 0));
    }

    @Test
    public void filteringAFilteredSetCombinesBothPredicatesOverTheOriginal() {
        SortedSet<Integer> numbers = new TreeSet<>(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10));
        FilteredSet even = MediaUtil.filterSet(numbers, n -> (Integer) n % 2 == 0);
        FilteredSet evenAboveFour = MediaUtil.filterSet(even, n -> (Integer) n > 4);

        assertTrue(evenAboveFour instanceof SortedSet);
        assertEquals(numbers, evenAboveFour.delegate);
        assertEquals(Arrays.asList(6, 8, 10), Arrays.asList(evenAboveFour.toArray()));
        assertTrue(MediaUtil.setsEqual(new HashSet<>(Arrays.asList(6, 8, 10)), evenAboveFour));
        // 24 is 6 + 8 + 10, the sum of the Integer hash codes left after both filters.
        assertEquals(24, MediaUtil.hashSet(evenAboveFour));
    }
}
