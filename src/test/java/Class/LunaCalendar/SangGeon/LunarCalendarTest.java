package Class.LunaCalendar.SangGeon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LunarCalendarTest {
    private static int[] fields(LunarCalendar c) {
        return new int[]{c.get(1), c.get(2), c.get(3), c.get(4), c.get(5)};
    }

    @Test
    public void convertsBothWaysThroughALeapMonth() {
        assertArrayEquals(new int[]{2023, 2, 1, 1, 1}, fields(new LunarCalendar(2023, 3, 22, 1, 0)));
        assertArrayEquals(new int[]{2023, 3, 22, 1, 1}, fields(new LunarCalendar(2023, 2, 1, 2, 1)));
        // Without the leap flag the same month number is the month before the leap month.
        assertArrayEquals(new int[]{2023, 2, 20, 0, 1}, fields(new LunarCalendar(2023, 2, 1, 2, 0)));
        assertArrayEquals(new int[]{2024, 1, 1, 0, 1}, fields(new LunarCalendar(2024, 2, 10, 1, 0)));
        // The Korean new year, a day after the Chinese one in 1997.
        assertArrayEquals(new int[]{1997, 1, 1, 0, 1}, fields(new LunarCalendar(1997, 2, 8, 1, 0)));
    }

    @Test
    public void marksDatesThatDoNotExist() {
        assertEquals(0, new LunarCalendar(2023, 2, 29, 1, 0).get(5));
        assertEquals(0, new LunarCalendar(1900, 2, 29, 1, 0).get(5));
        assertEquals(1, new LunarCalendar(2024, 2, 29, 1, 0).get(5));
        // 2024 has no leap second month; 2023's leap second month has 29 days.
        assertEquals(0, new LunarCalendar(2024, 2, 1, 2, 1).get(5));
        assertEquals(0, new LunarCalendar(2023, 2, 30, 2, 1).get(5));
        assertEquals(1, new LunarCalendar(2023, 2, 29, 2, 1).get(5));
    }
}
