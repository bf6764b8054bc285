package Class.LunaCalendar.SangGeon;

public class Constants {
    /** The columns of table userMemorialDays, in the order every cursor reads them. */
    public static final String[] USERMEMORIALDAYS = {
            "id", "color", "type", "year", "month", "date", "solarOrLunar", "leap", "name", "memo"};
}
