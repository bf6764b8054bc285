/*
 * Checks UserMemorialDays.isHoliday against real solar days, with lunar dates from LunarCalendar,
 * for single and yearly rows in both calendars.
 */
package Class.LunaCalendar.SangGeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UserMemorialDaysTest {
    /** What a row says of a solar day, with that day's lunar date as Main passes it. */
    private static DayCheck2 check(UserMemorialDays row, int y, int m, int d) {
        // Converts the solar day to its lunar date as a caller would, so each assertion names only
        // a solar day.
        LunarCalendar lunar = new LunarCalendar(y, m, d, 1, 0);
        return row.isHoliday(y, m, d, lunar.get(1), lunar.get(2), lunar.get(3), lunar.get(4), true);
    }

    @Test
    public void solarRowsMatchTheSolarDayOnceOrEveryYear() {
        // Id 1, color 2, type 0 (once), solar 2024-03-05, no leap month.
        UserMemorialDays once = new UserMemorialDays(1, 2, 0, 2024, 3, 5, 1, 0, "회의", "메모");
        DayCheck2 match = check(once, 2024, 3, 5);
        assertTrue(match.isCheck());
        assertEquals("회의", match.getName());
        assertEquals(2, match.getColor());
        // In another year the single row does not match, and the empty DayCheck2 has the name "".
        assertEquals("", check(once, 2025, 3, 5).getName());
        // 2024-04-13 is lunar 3/5: no match for a solar row.
        assertFalse(check(once, 2024, 4, 13).isCheck());
        assertTrue(check(new UserMemorialDays(1, 2, 1, 2024, 3, 5, 1, 0, "회의", "메모"), 2030, 3, 5).isCheck());
    }

    @Test
    public void lunarRowsMatchTheLunarDayAndItsLeapFlag() {
        // 2023-03-22 is lunar leap 2/1, 2023-02-20 lunar 2/1, 2024-03-10 lunar 2/1 of 2024.
        UserMemorialDays leap = new UserMemorialDays(1, 0, 1, 2023, 2, 1, 2, 1, "생일", "메모");
        // The leap row matches only the leap 2/1, not the ordinary 2/1 of the same year or of the
        // next.
        assertTrue(check(leap, 2023, 3, 22).isCheck());
        assertFalse(check(leap, 2023, 2, 20).isCheck());
        assertFalse(check(leap, 2024, 3, 10).isCheck());
        UserMemorialDays yearly = new UserMemorialDays(1, 0, 1, 2023, 2, 1, 2, 0, "생일", "메모");
        assertTrue(check(yearly, 2023, 2, 20).isCheck());
        // Type 1 ignores the lunar year, so 2024's 2/1 matches as well.
        assertTrue(check(yearly, 2024, 3, 10).isCheck());
        UserMemorialDays once = new UserMemorialDays(1, 0, 0, 2023, 2, 1, 2, 0, "생일", "메모");
        assertTrue(check(once, 2023, 2, 20).isCheck());
        assertFalse(check(once, 2024, 3, 10).isCheck());
    }
}
