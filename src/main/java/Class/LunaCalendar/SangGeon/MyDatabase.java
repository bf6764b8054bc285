/*
 * Opens or creates LunaCalendar.db at version 1, whose only table holds the user's schedules.
 */
package Class.LunaCalendar.SangGeon;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: table userMemorialDays holds the user's schedules, one row a schedule.
 */
public class MyDatabase extends SQLiteOpenHelper {
    public MyDatabase(Context context) {
        super(context, "LunaCalendar.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order matches Constants.USERMEMORIALDAYS, which cursors read by index; SQLite
        // assigns id, and the ids grow with each insert.
        db.execSQL("CREATE TABLE userMemorialDays (id INTEGER PRIMARY KEY AUTOINCREMENT, color INTEGER,"
                + " type INTEGER, year INTEGER, month INTEGER, date INTEGER, solarOrLunar INTEGER,"
                + " leap INTEGER, name TEXT, memo TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
