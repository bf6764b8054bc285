/*
 * Robolectric tests of Main, run through the Screens helpers: the first month shown, jumps to
 * solar and lunar dates, cells of neighbouring months, schedule counts, the supported year range,
 * swipes, the back key and the settings popup. Expected cell positions follow from the weekday of
 * the month's first day, which sits in cell 0 for a Sunday through cell 6 for a Saturday.
 */
package view.LunaCalendar.SangGeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static view.LunaCalendar.SangGeon.Screens.*;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1000dp")
public class MainTest {
    @Test
    public void startShowsThisMonthWithTodaySelected() throws Exception {
        Main main = startMain();
        Calendar now = Calendar.getInstance();
        assertEquals(String.format("%d년 %02d월", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1), text(main, R.id.TextView_Main_Month));
        // 42 cells are six weeks of seven days.
        assertEquals(42, ((GridView) main.findViewById(R.id.GridView_MyCalendar)).getAdapter().getCount());
        int today = now.get(Calendar.DATE);
        now.set(Calendar.DATE, 1);
        // The 1st sits in cell DAY_OF_WEEK - 1; a month that starts on a Wednesday (4) puts the
        // 10th in cell 3 + 9 = 12.
        int position = now.get(Calendar.DAY_OF_WEEK) - 1 + today - 1;
        assertTrue(cellText(main, position).startsWith(today + " "));
        assertEquals(R.drawable.image_border_date2, cellBackground(main, position));
        assertEquals("▼ 이달의 일정: 0개", text(main, R.id.Button_Main_Schedule));
    }

    @Test
    public void goesToASolarOrLunarDateWithItsHolidays() throws Exception {
        Main main = startMain();
        goTo(main, true, false, "2024", "1", "1");
        assertEquals("2024년 02월", text(main, R.id.TextView_Main_Month));
        // February 2024 starts on a Thursday: the 10th, lunar new year, is cell 13 and selected.
        assertEquals(R.drawable.image_border_date2, cellBackground(main, 13));
        // Cells 12 to 14 hold the 9th to the 11th, since the 1st is in cell 4 and so the date is
        // position - 3; all three are 설날 and are drawn red as public holidays.
        for (int position = 12; position <= 14; position++) {
            assertEquals((position - 3) + " 설날", cellText(main, position));
            assertEquals(Color.RED, ((TextView) cell(main, position).findViewById(R.id.TextView_Main_P1)).getCurrentTextColor());
        }
        // The 8th is lunar 12/29 of a 30-day month, so it is not the eve and shows no name.
        assertEquals("8 ", cellText(main, 11));

        // The leap second month's 1st is 2023-03-22; March 2023 starts on a Wednesday, in cell 3,
        // so the 22nd is cell 3 + 21 = 24.
        goTo(main, true, true, "2023", "2", "1");
        assertEquals("2023년 03월", text(main, R.id.TextView_Main_Month));
        assertEquals(R.drawable.image_border_date2, cellBackground(main, 24));
        // Lunar 2023-02 has 30 days: the keypad takes its 30th, which is March 21.
        goTo(main, true, false, "2023", "2", "30");
        assertEquals("2023년 03월", text(main, R.id.TextView_Main_Month));
        // March 21 is cell 3 + 20 = 23.
        assertEquals(R.drawable.image_border_date2, cellBackground(main, 23));
    }

    @Test
    public void cellsOfTheMonthsAroundJanuaryAndDecemberShowTheirDays() throws Exception {
        // The schedule on 2024-12-30 lies in December, before the month shown.
        insert(2, 0, 2024, 12, 30, 1, 0, "회의");
        Main main = startMain();
        goTo(main, false, false, "2025", "1", "15");
        // January 2025 starts on a Wednesday, so cells 0 to 2 hold December 29 to 31.
        assertEquals("29 ", cellText(main, 0));
        assertEquals("30 회의", cellText(main, 1));
        assertEquals(R.drawable.image_border_date_blue, cellBackground(main, 1));
        // Only the shown month's schedules are counted.
        assertEquals("▼ 이달의 일정: 0개", text(main, R.id.Button_Main_Schedule));

        goTo(main, false, false, "2025", "12", "1");
        assertEquals("30 ", cellText(main, 0));
        // December 2025 starts on a Monday, in cell 1, so December 31 is cell 31 and cell 32 is
        // January 1 of the next year, the 신정 holiday, drawn red.
        assertEquals("1 신정", cellText(main, 32));
        assertEquals(Color.RED, ((TextView) cell(main, 32).findViewById(R.id.TextView_Main_P1)).getCurrentTextColor());
    }

    @Test
    public void countsEachScheduleOfAMonthStartingOnSundayOnce() throws Exception {
        // Two schedules share March 1, 2026, a Sunday, so the 1st sits in cell 0 and three
        // schedules fall in the month.
        insert(2, 0, 2026, 3, 1, 1, 0, "회의");
        insert(3, 0, 2026, 3, 1, 1, 0, "약속");
        insert(2, 0, 2026, 3, 12, 1, 0, "생일");
        Main main = startMain();
        goTo(main, false, false, "2026", "3", "5");
        assertEquals("1 회의", cellText(main, 0));
        assertEquals("▼ 이달의 일정: 3개", text(main, R.id.Button_Main_Schedule));
        // A second layout pass and a round trip through the next month must leave the same cell
        // text and a count of 3.
        main.findViewById(R.id.GridView_MyCalendar).requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1 회의", cellText(main, 0));
        assertEquals("▼ 이달의 일정: 3개", text(main, R.id.Button_Main_Schedule));
        click(main, R.id.Button_Main_Next);
        click(main, R.id.Button_Main_Prev);
        assertEquals("▼ 이달의 일정: 3개", text(main, R.id.Button_Main_Schedule));
    }

    @Test
    public void movesByButtonsAndSwipesWithinTheSupportedYears() throws Exception {
        Main main = startMain();
        // 2101-12 is the last supported month: Next from there keeps the month and shows the range
        // toast.
        goTo(main, false, false, "2101", "11", "1");
        click(main, R.id.Button_Main_Next);
        assertEquals("2101년 12월", text(main, R.id.TextView_Main_Month));
        click(main, R.id.Button_Main_Next);
        assertEquals("2101년 12월", text(main, R.id.TextView_Main_Month));
        assertEquals("양력 1801년 01월부터 2101년 12월까지 지원됩니다.", ShadowToast.getTextOfLatestToast());

        click(main, R.id.Button_Main_Prev);
        assertEquals("2101년 11월", text(main, R.id.TextView_Main_Month));
        // A swipe from x 300 to 100 moves a month forward, and the reverse swipe moves back.
        swipe(main, 300, 100);
        assertEquals("2101년 12월", text(main, R.id.TextView_Main_Month));
        swipe(main, 100, 300);
        assertEquals("2101년 11월", text(main, R.id.TextView_Main_Month));

        click(main, R.id.Button_Main_Today);
        Calendar now = Calendar.getInstance();
        assertEquals(String.format("%d년 %02d월", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1), text(main, R.id.TextView_Main_Month));
    }

    /**
     * Sends a down event and an up event 100 ms apart at height 200, then waits for the reload
     * that the swipe starts.
     */
    private static void swipe(Main main, float fromX, float toX) throws InterruptedException {
        GridView grid = main.findViewById(R.id.GridView_MyCalendar);
        long time = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, toX, 200, 0));
        Launcher.waitForLoad();
    }

    @Test
    public void backKeyAsksBeforeClosing() throws Exception {
        Main main = startMain();
        // onKeyDown consumes the back key and opens a confirmation; its negative button closes the
        // dialog and leaves Main running.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("종료 하시겠습니까?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void settingsButtonOpensSettings() throws Exception {
        Main main = startMain();
        click(main, R.id.Button_Main_Settings);
        // The settings popup shows the version name after the 버전 prefix.
        Popup_Settings settings = open(main, Popup_Settings.class);
        assertEquals("버전 1.3.9", text(settings, R.id.TextView_Settings_Version));
    }
}
