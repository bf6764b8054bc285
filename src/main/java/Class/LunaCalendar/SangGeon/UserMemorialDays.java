package Class.LunaCalendar.SangGeon;

/**
 * A user's schedule, one row of table userMemorialDays (columns as in Constants.USERMEMORIALDAYS):
 * type 0 once, 1 every year; solarOrLunar 1 solar, 2 lunar (leap 1 = leap month); color 0 to 4.
 * week is the weekday text a list shows, such as "(월)".
 */
public class UserMemorialDays {
    private final int id;
    private final int color;
    private final int type;
    private final int year;
    private final int month;
    private final int date;
    private final int solarOrLunar;
    private final int leap;
    private final String name;
    private final String memo;
    private final String week;

    public UserMemorialDays(int id, int color, int type, int year, int month, int date, int solarOrLunar,
                            int leap, String name, String memo) {
        this(id, color, type, year, month, date, solarOrLunar, leap, name, memo, "");
    }

    public UserMemorialDays(int id, int color, int type, int year, int month, int date, int solarOrLunar,
                            int leap, String name, String memo, String week) {
        this.id = id;
        this.color = color;
        this.type = type;
        this.year = year;
        this.month = month;
        this.date = date;
        this.solarOrLunar = solarOrLunar;
        this.leap = leap;
        this.name = name;
        this.memo = memo;
        this.week = week;
    }

    /**
     * Checks the solar day y-m-d and its lunar date: a solar row matches the solar day, a lunar row
     * the lunar day and leap flag; a yearly row matches in every year, a single one in its own.
     */
    public DayCheck2 isHoliday(int y, int m, int d, int lunarY, int lunarM, int lunarD, int leap, boolean flag) {
        boolean match;
        if (solarOrLunar == 1) {
            match = (type == 1 || year == y) && month == m && date == d;
        } else {
            match = (type == 1 || year == lunarY) && month == lunarM && date == lunarD && this.leap == leap;
        }
        if (match) return new DayCheck2(true, name, color);
        return new DayCheck2();
    }

    public int getId() {
        return id;
    }

    public int getColor() {
        return color;
    }

    public int getType() {
        return type;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDate() {
        return date;
    }

    public int getSolarOrLunar() {
        return solarOrLunar;
    }

    public int getLeap() {
        return leap;
    }

    public String getName() {
        return name;
    }

    public String getMemo() {
        return memo;
    }

    public String getWeek() {
        return week;
    }
}
