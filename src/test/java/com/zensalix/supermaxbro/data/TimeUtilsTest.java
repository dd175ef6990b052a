/*
 * Checks TimeUtils day comparisons on fixed local times in one month: isSameDay needs the same
 * date whatever the hours, and isNextDay holds only when the second time falls on the following
 * date.
 */
package com.zensalix.supermaxbro.data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

public class TimeUtilsTest {
    private static long at(int day, int hour) {
        Calendar c = Calendar.getInstance();
        // clear drops the current time's seconds and milliseconds, so each call gives an exact
        // instant.
        c.clear();
        c.set(2026, Calendar.MARCH, day, hour, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void sameDayNeedsTheSameLocalDate() {
        assertTrue(TimeUtils.isSameDay(at(10, 1), at(10, 23)));
        assertFalse(TimeUtils.isSameDay(at(10, 23), at(11, 1)));
        assertFalse(TimeUtils.isSameDay(at(10, 12), at(17, 12)));
    }

    @Test
    public void nextDayIsTheFollowingDateAndLater() {
        assertTrue(TimeUtils.isNextDay(at(10, 23), at(11, 1)));
        assertTrue(TimeUtils.isNextDay(at(10, 0), at(11, 23)));
        assertFalse(TimeUtils.isNextDay(at(11, 1), at(10, 23)));
        assertFalse(TimeUtils.isNextDay(at(10, 1), at(10, 23)));
        assertFalse(TimeUtils.isNextDay(at(10, 12), at(12, 12)));
    }
}
