/*
 * Shared steps that drive the app's activities under Robolectric. A screen's request to start
 * another is only recorded. open() builds the requested screen from that recorded intent, and
 * close() later takes the intent off the queue and delivers the screen's result back to its
 * caller, so open must come before the matching close. Steps that start, close or click a screen
 * end with Launcher.waitForLoad() before any view is read.
 */
package view.LunaCalendar.SangGeon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import Class.LunaCalendar.SangGeon.MyDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Moves between the app's screens the way Android does: start what a screen asked for, hand its result back. */
final class Screens {
    static Main startMain() throws InterruptedException {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        Launcher.waitForLoad();
        return main;
    }

    /** Starts the screen that from asked for last, which must be of the given type. */
    static <T extends Activity> T open(Activity from, Class<T> type) throws InterruptedException {
        // Peeks without removing, so the intent stays queued for close() to take later. The class
        // check fails the test if the caller asked for a different screen.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built from the caller's intent, so the new screen reads the same extras.
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        Launcher.waitForLoad();
        return screen;
    }

    /** Hands the result that screen set back to from, which started it for a result. */
    static void close(Activity from, Activity screen) throws InterruptedException {
        // Takes the started intent off the queue. receiveResult matches the result to it and calls
        // the caller's onActivityResult with the screen's result code and intent.
        Intent started = shadowOf(from).getNextStartedActivity();
        shadowOf(from).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Launcher.waitForLoad();
    }

    static void click(Activity screen, int id) throws InterruptedException {
        screen.findViewById(id).performClick();
        Launcher.waitForLoad();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static View cell(Main main, int position) {
        return ((GridView) main.findViewById(R.id.GridView_MyCalendar)).getChildAt(position);
    }

    static String cellText(Main main, int position) {
        View cell = cell(main, position);
        // Joins the day number and cell text with one space, so a day with no schedule reads like
        // "7 ".
        return ((TextView) cell.findViewById(R.id.TextView_Main_P1)).getText() + " "
                + ((TextView) cell.findViewById(R.id.TextView_Main_P2)).getText();
    }

    static int cellBackground(Main main, int position) {
        // Compares by the drawable resource the background was created from, since Drawable
        // objects are not compared by resource.
        return shadowOf(cell(main, position).findViewById(R.id.TableLayout_Main_P).getBackground()).getCreatedFromResId();
    }

    /** Types a date into PopupCal's keypad: lunar and leap pick 음력 and 윤달 first. */
    static void enter(PopupCal cal, boolean lunar, boolean leap, String year, String month, String date) {
        // The toggles are only ever clicked on, so this assumes the screen starts in solar,
        // non-leap mode.
        if (lunar) cal.findViewById(R.id.TextView_Calendar_Type2).performClick();
        if (leap) cal.findViewById(R.id.TextView_Calendar_Type3).performClick();
        int[] fields = {R.id.TextView_Calendar_Year, R.id.TextView_Calendar_Month, R.id.TextView_Calendar_Date};
        String[] values = {year, month, date};
        for (int i = 0; i < 3; i++) {
            // An empty value still selects the field but types nothing, leaving whatever the field
            // held.
            cal.findViewById(fields[i]).performClick();
            for (char digit : values[i].toCharArray()) {
                // Each digit maps to its key by id name, so '7' maps to Button_Calendar_Number7. A
                // key the screen refuses raises a toast instead of changing the field.
                cal.findViewById(cal.getResources().getIdentifier("Button_Calendar_Number" + digit, "id", cal.getPackageName())).performClick();
            }
        }
    }

    /** Goes to a date the way a user does: the month title, PopupCal's keypad, OK. */
    static void goTo(Main main, boolean lunar, boolean leap, String year, String month, String date) throws InterruptedException {
        click(main, R.id.TextView_Main_Month);
        PopupCal cal = open(main, PopupCal.class);
        enter(cal, lunar, leap, year, month, date);
        click(cal, R.id.TextView_Calendar_OK);
        // Hands PopupCal's result back to Main, which then shows the chosen month.
        close(main, cal);
    }

    static void insert(int color, int type, int year, int month, int date, int solarOrLunar, int leap, String name) {
        // Opens the app's own database on the test application, so rows written here are what the
        // screens later read.
        SQLiteDatabase db = new MyDatabase(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("color", color);
        values.put("type", type);
        values.put("year", year);
        values.put("month", month);
        values.put("date", date);
        values.put("solarOrLunar", solarOrLunar);
        values.put("leap", leap);
        values.put("name", name);
        // Each inserted row carries the fixed memo 메모.
        values.put("memo", "메모");
        db.insert("userMemorialDays", null, values);
        db.close();
    }
}
