package Class.LunaCalendar.SangGeon;

import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.DangiCalendar;
import com.ibm.icu.util.GregorianCalendar;
import com.ibm.icu.util.TimeZone;
import com.ibm.icu.util.ULocale;

/**
 * One day in the solar and the Korean lunar calendar. type 1 takes a solar date and gives its lunar
 * date; type 2 takes a lunar date (leap 1 = leap month) and gives its solar date. get(1) year,
 * get(2) month, get(3) day of the result, get(4) 1 when the lunar date is in a leap month, get(5) 1
 * when the input date exists, else 0. ICU's DangiCalendar does the work; both calendars run in one
 * time zone, so a day never shifts between them.
 */
public class LunarCalendar {
    // DangiCalendar counts its extended year from 2333 BC.
    private static final int DANGI_YEAR_OFFSET = 2333;

    private final int[] fields = new int[6];

    public LunarCalendar(int year, int month, int day, int type, int leap) {
        GregorianCalendar solar = new GregorianCalendar(TimeZone.GMT_ZONE);
        DangiCalendar lunar = new DangiCalendar(TimeZone.GMT_ZONE, ULocale.KOREA);
        solar.clear();
        lunar.clear();
        if (type == 1) {
            solar.set(year, month - 1, day);
            lunar.setTimeInMillis(solar.getTimeInMillis());
            // A date that does not exist is rolled over by the calendar, so it reads back changed.
            fields[5] = solar.get(Calendar.YEAR) == year && solar.get(Calendar.MONTH) == month - 1
                    && solar.get(Calendar.DAY_OF_MONTH) == day ? 1 : 0;
            fields[1] = lunar.get(Calendar.EXTENDED_YEAR) - DANGI_YEAR_OFFSET;
            fields[2] = lunar.get(Calendar.MONTH) + 1;
            fields[3] = lunar.get(Calendar.DAY_OF_MONTH);
        } else {
            lunar.set(Calendar.EXTENDED_YEAR, year + DANGI_YEAR_OFFSET);
            lunar.set(Calendar.MONTH, month - 1);
            lunar.set(Calendar.IS_LEAP_MONTH, leap);
            lunar.set(Calendar.DAY_OF_MONTH, day);
            solar.setTimeInMillis(lunar.getTimeInMillis());
            fields[5] = lunar.get(Calendar.EXTENDED_YEAR) == year + DANGI_YEAR_OFFSET
                    && lunar.get(Calendar.MONTH) == month - 1 && lunar.get(Calendar.IS_LEAP_MONTH) == leap
                    && lunar.get(Calendar.DAY_OF_MONTH) == day ? 1 : 0;
            fields[1] = solar.get(Calendar.YEAR);
            fields[2] = solar.get(Calendar.MONTH) + 1;
            fields[3] = solar.get(Calendar.DAY_OF_MONTH);
        }
        fields[4] = lunar.get(Calendar.IS_LEAP_MONTH);
    }

    public int get(int field) {
        return fields[field];
    }
}
