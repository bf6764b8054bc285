package Class.LunaCalendar.SangGeon;

/**
 * What UserMemorialDays.isHoliday found for one day: whether the schedule matched, its name ("" when
 * not) and its color code (0 none, 1 red, 2 blue, 3 yellow, 4 green).
 */
public class DayCheck2 {
    private final boolean check;
    private final String name;
    private final int color;

    public DayCheck2() {
        this(false, "", 0);
    }

    public DayCheck2(boolean check, String name, int color) {
        this.check = check;
        this.name = name;
        this.color = color;
    }

    public boolean isCheck() {
        return check;
    }

    public String getName() {
        return name;
    }

    public int getColor() {
        return color;
    }
}
