package Class.LunaCalendar.SangGeon;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A built-in day: a solar (1) or lunar (2) month and day, its name and whether it is a public
 * holiday. Lunar days never fall in a leap month.
 */
public class MemorialDay {
    /** As the day: the last day of the lunar month, the 29th or the 30th. */
    public static final int LAST_DAY = 0;

    private final int solarOrLunar;
    private final int month;
    private final int date;
    private final String name;
    private final boolean holiday;

    public MemorialDay(int solarOrLunar, int month, int date, String name, boolean holiday) {
        this.solarOrLunar = solarOrLunar;
        this.month = month;
        this.date = date;
        this.name = name;
        this.holiday = holiday;
    }

    /**
     * Checks the solar day y-m-d with its lunar month, day and leap flag. A day that is not a
     * public holiday only counts when flag is true.
     */
    public DayCheck isHoliday(int y, int m, int d, int lunarM, int lunarD, int leap, boolean flag) {
        boolean match;
        if (!holiday && !flag) {
            match = false;
        } else if (solarOrLunar == 1) {
            match = m == month && d == date;
        } else {
            match = leap == 0 && lunarM == month
                    && (date == LAST_DAY ? lunarD >= 29 && isLastDay(y, m, d) : lunarD == date);
        }
        if (match) return new DayCheck(true, holiday, name, solarOrLunar);
        return new DayCheck();
    }

    // The last day of a lunar month is the one whose next solar day starts a lunar month.
    private static boolean isLastDay(int y, int m, int d) {
        Calendar next = new GregorianCalendar(y, m - 1, d + 1);
        return new LunarCalendar(next.get(Calendar.YEAR), next.get(Calendar.MONTH) + 1,
                next.get(Calendar.DATE), 1, 0).get(3) == 1;
    }
}
