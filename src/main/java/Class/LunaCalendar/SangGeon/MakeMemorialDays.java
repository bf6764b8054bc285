/*
 * Builds the fixed list of built-in days that the day checks scan: solar entries (1) by month and
 * day and lunar entries (2) by lunar month and day, each marked as public holiday or not.
 */
package Class.LunaCalendar.SangGeon;

import java.util.ArrayList;

/**
 * The built-in days: the Korean public holidays and a few memorial days that are not holidays.
 */
public class MakeMemorialDays {
    /**
     * Returns a new list on each call, so a caller may keep or change its own; a caller that stops
     * at the first match, as MemorialDayTest's check does, gets the earlier entry.
     */
    public static ArrayList<MemorialDay> make() {
        ArrayList<MemorialDay> days = new ArrayList<MemorialDay>();
        days.add(new MemorialDay(1, 1, 1, "신정", true));
        days.add(new MemorialDay(1, 3, 1, "삼일절", true));
        days.add(new MemorialDay(1, 4, 5, "식목일", false));
        days.add(new MemorialDay(1, 5, 5, "어린이날", true));
        days.add(new MemorialDay(1, 5, 8, "어버이날", false));
        days.add(new MemorialDay(1, 5, 15, "스승의날", false));
        days.add(new MemorialDay(1, 6, 6, "현충일", true));
        days.add(new MemorialDay(1, 7, 17, "제헌절", false));
        days.add(new MemorialDay(1, 8, 15, "광복절", true));
        days.add(new MemorialDay(1, 10, 1, "국군의날", false));
        days.add(new MemorialDay(1, 10, 3, "개천절", true));
        days.add(new MemorialDay(1, 10, 9, "한글날", true));
        days.add(new MemorialDay(1, 12, 25, "성탄절", true));
        // Lunar new year's eve: LAST_DAY matches whichever of the 29th or 30th ends the twelfth
        // month, so 설날 runs three days across the lunar year change.
        days.add(new MemorialDay(2, 12, MemorialDay.LAST_DAY, "설날", true));
        days.add(new MemorialDay(2, 1, 1, "설날", true));
        days.add(new MemorialDay(2, 1, 2, "설날", true));
        days.add(new MemorialDay(2, 4, 8, "석가탄신일", true));
        days.add(new MemorialDay(2, 8, 14, "추석", true));
        days.add(new MemorialDay(2, 8, 15, "추석", true));
        days.add(new MemorialDay(2, 8, 16, "추석", true));
        return days;
    }
}
