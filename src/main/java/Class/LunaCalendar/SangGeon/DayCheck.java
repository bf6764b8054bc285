package Class.LunaCalendar.SangGeon;

/**
 * What MemorialDay.isHoliday found for one day: whether a built-in day matched, whether it is a
 * public holiday, its name ("" when nothing matched) and whether it is solar (1) or lunar (2).
 */
public class DayCheck {
    private final boolean check;
    private final boolean holiday;
    private final String name;
    private final int solarOrLunar;

    public DayCheck() {
        this(false, false, "", 0);
    }

    public DayCheck(boolean check, boolean holiday, String name, int solarOrLunar) {
        this.check = check;
        this.holiday = holiday;
        this.name = name;
        this.solarOrLunar = solarOrLunar;
    }

    public boolean isCheck() {
        return check;
    }

    public boolean isHoliday() {
        return holiday;
    }

    public String getName() {
        return name;
    }

    public int getSolarOrLunar() {
        return solarOrLunar;
    }
}
