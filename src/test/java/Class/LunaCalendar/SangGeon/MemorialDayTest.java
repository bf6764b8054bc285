package Class.LunaCalendar.SangGeon;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MemorialDayTest {
    /** What the built-in days say of a solar day, as Main and PopupSchedule ask: the first match. */
    private static String check(int y, int m, int d, boolean flag) {
        LunarCalendar lunar = new LunarCalendar(y, m, d, 1, 0);
        for (MemorialDay day : MakeMemorialDays.make()) {
            DayCheck c = day.isHoliday(y, m, d, lunar.get(2), lunar.get(3), lunar.get(4), flag);
            if (c.isCheck()) return c.getName() + (c.isHoliday() ? " holiday " : " ") + c.getSolarOrLunar();
        }
        return "";
    }

    @Test
    public void newYearsEveIsTheLastDayOfTheTwelfthMonth() {
        // Lunar 2023's twelfth month has 30 days: its 29th (2024-02-08) is an ordinary day.
        assertEquals("", check(2024, 2, 8, true));
        assertEquals("설날 holiday 2", check(2024, 2, 9, true));
        assertEquals("설날 holiday 2", check(2024, 2, 11, true));
        assertEquals("", check(2024, 2, 12, true));
        // Lunar 2024's twelfth month has 29 days: 2025-01-28 is its 29th.
        assertEquals("설날 holiday 2", check(2025, 1, 28, true));
        assertEquals("", check(2025, 1, 27, true));
    }

    @Test
    public void lunarDaysSkipLeapMonths() {
        // 2020 has a leap fourth month: its 8th (2020-05-30) is no 석가탄신일.
        assertEquals("석가탄신일 holiday 2", check(2020, 4, 30, true));
        assertEquals("", check(2020, 5, 30, true));
    }

    @Test
    public void theFlagAlsoCountsMemorialDaysThatAreNoHolidays() {
        assertEquals("식목일 1", check(2024, 4, 5, true));
        assertEquals("", check(2024, 4, 5, false));
        assertEquals("광복절 holiday 1", check(2024, 8, 15, false));
    }
}
