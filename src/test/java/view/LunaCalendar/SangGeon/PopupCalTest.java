/*
 * Drives PopupCal's keypad and OK button under Robolectric and checks the toast that each refused
 * input raises. open() builds the screen from the extras Main sends, enter() from Screens types
 * the digits, and ok() presses OK and requires the screen to stay open, so each OK case here is a
 * refusal.
 */
package view.LunaCalendar.SangGeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static view.LunaCalendar.SangGeon.Screens.enter;
import static view.LunaCalendar.SangGeon.Screens.text;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PopupCalTest {
    /** PopupCal as Main opens it: an empty solar date. */
    private static PopupCal open() {
        Intent intent = new Intent().putExtra("change", false).putExtra("type", true).putExtra("leap", false)
                .putExtra("year", "").putExtra("month", "").putExtra("date", "");
        return Robolectric.buildActivity(PopupCal.class, intent).setup().get();
    }

    private static String ok(PopupCal cal) {
        cal.findViewById(R.id.TextView_Calendar_OK).performClick();
        // A refused date must leave PopupCal open, so this check runs before the toast is read.
        assertFalse(cal.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void keypadRefusesDigitsThatMakeNoDate() {
        PopupCal cal = open();
        assertEquals("날짜 이동", text(cal, R.id.TextView_Cal_Title));
        // The first digit 0 is refused, so the year stays empty. When 20231 is typed, its fifth
        // digit is refused and the field keeps 2023.
        enter(cal, false, false, "0", "", "");
        assertEquals("첫번째 값이 '0'이 될 수 없습니다.", ShadowToast.getTextOfLatestToast());
        enter(cal, false, false, "20231", "", "");
        assertEquals("네자리 이상 입력 하실수 없습니다.", ShadowToast.getTextOfLatestToast());
        // Month 1 is taken, but the following 3 would make 13 and is refused. Likewise date 3 is
        // taken and the 2 that would make 32 is refused, giving the 2023, 1, 3 checked below.
        enter(cal, false, false, "", "13", "");
        assertEquals("12보다 큰 값을 입력하실 수 없습니다.", ShadowToast.getTextOfLatestToast());
        enter(cal, false, false, "", "", "32");
        assertEquals("31보다 큰 값을 입력하실 수 없습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("2023", text(cal, R.id.TextView_Calendar_Year));
        assertEquals("1", text(cal, R.id.TextView_Calendar_Month));
        assertEquals("3", text(cal, R.id.TextView_Calendar_Date));
    }

    @Test
    public void okRefusesMissingAndOutOfRangeAndNonexistentDates() {
        PopupCal cal = open();
        enter(cal, false, false, "1900", "", "");
        assertEquals("'월'을 입력해 주세요.", ok(cal));
        // The year field is selected but nothing is typed into it, so it keeps 1900. That is a
        // century year not divisible by 400, so February 29 does not exist.
        enter(cal, false, false, "", "2", "29");
        assertEquals("존재하지 않는 날짜입니다.", ok(cal));

        // Each lunar case gets a fresh screen, so no earlier toggle or digit carries over.
        cal = open();
        enter(cal, true, false, "1800", "1", "1");
        assertEquals("음력 1801년 01월부터 2101년 12월까지 지원됩니다.", ok(cal));
        cal = open();
        // 윤달 is picked for lunar month 2 of 2024, which the OK check reports as a date that does
        // not exist.
        enter(cal, true, true, "2024", "2", "1");
        assertEquals("존재하지 않는 날짜입니다.", ok(cal));
    }
}
