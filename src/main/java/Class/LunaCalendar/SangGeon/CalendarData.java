package Class.LunaCalendar.SangGeon;

/**
 * One cell of the month grid: a weekday header (type 1) or a date (type 2) of the month before (1),
 * the shown month (2) or the month after (3). Month 0 is read as December and 13 as January.
 */
public class CalendarData {
    private final int type;
    private int month;
    private int date;
    private int beforeOrAfter;

    public CalendarData(String week) {
        this.type = 1;
    }

    public CalendarData(int month, int date, int beforeOrAfter) {
        this.type = 2;
        this.month = month == 0 ? 12 : month == 13 ? 1 : month;
        this.date = date;
        this.beforeOrAfter = beforeOrAfter;
    }

    public int getType() {
        return type;
    }

    public int getMonth() {
        return month;
    }

    public int getDate() {
        return date;
    }

    public int getBeforeOrAfter() {
        return beforeOrAfter;
    }
}
