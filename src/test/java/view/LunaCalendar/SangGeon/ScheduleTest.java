/*
 * Walks whole user journeys through Main, PopupDetail, PopupAdd, PopupModify, PopupCal and
 * PopupSchedule, with Screens starting each screen from the intent its caller sent and handing
 * results back. A test either adds a schedule through the screens or writes one to the database
 * with insert() before Main starts. It then checks the month grid's cells, the day and month
 * lists, and the toasts. Grid positions count from a Sunday-first first row: 2024-02-01 is a
 * Thursday at position 4, so the 10th sits at 4 + 9 = 13.
 */
package view.LunaCalendar.SangGeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static view.LunaCalendar.SangGeon.Screens.*;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The tall screen gives the month grid room to lay out the cells the tests read, because
 * getChildAt returns only children that have been laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1000dp")
public class ScheduleTest {
    private static void tapCell(Main main, int position) {
        GridView grid = main.findViewById(R.id.GridView_MyCalendar);
        // The child view comes from the laid-out grid, and the id argument repeats the position.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    private static void tapRow(Activity screen, int listId, int position) throws InterruptedException {
        ListView list = screen.findViewById(listId);
        // Each row is built from the adapter with no recycled view, so this works whether or not
        // the list has laid it out. Afterwards it waits like the Screens steps do.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Launcher.waitForLoad();
    }

    /** The rows a list shows: the name of each. */
    private static String rows(Activity screen, int listId) {
        ListView list = screen.findViewById(listId);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each name is followed by ';', so an empty list gives "" and two rows give "설날;생일;".
            names.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.TextView_Detail_P5)).getText()).append(';');
        }
        return names.toString();
    }

    @Test
    public void dayDetailAddsAYearlyLunarSchedule() throws Exception {
        Main main = startMain();
        goTo(main, false, false, "2024", "2", "10");
        // Position 13 is 2024-02-10, which is lunar 1/1 and already holds the built-in 설날.
        tapCell(main, 13);
        PopupDetail detail = open(main, PopupDetail.class);
        assertEquals("양력 2024.02.10", text(detail, R.id.TextView_Detail_Solar));
        assertEquals("음력 2024.01.01", text(detail, R.id.TextView_Detail_Lunar));
        assertEquals("(토)", text(detail, R.id.TextView_Detail_Week));
        assertEquals("설날;", rows(detail, R.id.ListView_Detail));

        click(detail, R.id.Button_Detail_Add);
        PopupAdd add = open(detail, PopupAdd.class);
        assertEquals("2024.02.10", text(add, R.id.TextView_Add_Solar));
        assertEquals("2024.01.01", text(add, R.id.TextView_Add_Lunar));
        assertEquals("土 (토)", text(add, R.id.TextView_Add_Week));
        assertEquals(Color.RED, ((TextView) add.findViewById(R.id.TextView_Add_Week)).getCurrentTextColor());
        // Save checks the title first and then the memo, staying open with a toast for each one
        // that is missing.
        click(add, R.id.Button_Add_Save);
        assertEquals("제목을 입력해 주세요.", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.EditText_Add_Name)).setText("생일");
        click(add, R.id.Button_Add_Save);
        assertEquals("메모를 입력해 주세요.", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.EditText_Add_Memo)).setText("케이크");
        ((Spinner) add.findViewById(R.id.Spinner_Add_Color)).setSelection(1);
        ((Spinner) add.findViewById(R.id.Spinner_Add_Repeat)).setSelection(1);
        // Switches the new schedule to the lunar calendar, so it is stored by the lunar date
        // 2024.01.01.
        click(add, R.id.TableLayout_Add_Lunar);
        click(add, R.id.Button_Add_Save);
        assertTrue(add.isFinishing());
        // Hands PopupAdd's result back to the detail screen, which then lists the new row after
        // 설날.
        close(detail, add);
        assertEquals("설날;생일;", rows(detail, R.id.ListView_Detail));

        close(main, detail);
        assertEquals("10 생일", cellText(main, 13));
        assertEquals(R.drawable.image_border_date_red2, cellBackground(main, 13));
        // The count reads 1 even though the day lists two rows, so the built-in 설날 is not counted.
        assertEquals("▼ 이달의 일정: 1개", text(main, R.id.Button_Main_Schedule));

        // A yearly lunar schedule comes back on lunar 1/1 of 2025, January 29th.
        goTo(main, false, false, "2025", "1", "1");
        // 2025-01-01 is a Wednesday at position 3, so the 29th, lunar 1/1, is at 3 + 28 = 31.
        assertEquals("29 생일", cellText(main, 31));
        tapCell(main, 31);
        detail = open(main, PopupDetail.class);
        // In the day list, row 0 is 설날 and row 1 is the user schedule.
        tapRow(detail, R.id.ListView_Detail, 1);
        PopupModify modify = open(detail, PopupModify.class);
        assertEquals("생일", text(modify, R.id.EditText_Modify_Name));
        assertEquals("음력", text(modify, R.id.TextView_Modify_SolarOrLunar));
        // The editor shows the stored lunar date from 2024, not the 2025 day it was reached from.
        assertEquals("2024.01.01", text(modify, R.id.TextView_Modify_Date));
    }

    @Test
    public void modifyChangesTheDateAndDeletesAfterAsking() throws Exception {
        // Written before Main starts, so Main's first load already includes it.
        insert(3, 0, 2025, 3, 5, 1, 0, "회의");
        Main main = startMain();
        goTo(main, false, false, "2025", "3", "1");
        assertEquals("5 회의", cellText(main, 10));
        click(main, R.id.Button_Main_Schedule);
        PopupSchedule schedule = open(main, PopupSchedule.class);
        // This is row 1 rather than 0 because the month list mixes built-in days in by date, as
        // the month-list test shows.
        tapRow(schedule, R.id.ListView_Schedule, 1);
        PopupModify modify = open(schedule, PopupModify.class);
        assertEquals("2025.03.05", text(modify, R.id.TextView_Modify_Date));

        click(modify, R.id.TableLayout_Modify_Cal);
        PopupCal cal = open(modify, PopupCal.class);
        assertEquals("날짜 변경", text(cal, R.id.TextView_Cal_Title));
        // The date field already holds the schedule's day. Delete is pressed before 7 is typed,
        // and the editor then shows 2025.03.07.
        cal.findViewById(R.id.TextView_Calendar_Date).performClick();
        cal.findViewById(R.id.Button_Calendar_Delete).performClick();
        cal.findViewById(R.id.Button_Calendar_Number7).performClick();
        click(cal, R.id.TextView_Calendar_OK);
        close(modify, cal);
        assertEquals("2025.03.07", text(modify, R.id.TextView_Modify_Date));
        ((EditText) modify.findViewById(R.id.EditText_Modify_Name)).setText("회의 2");
        click(modify, R.id.Button_Modify_Save);
        close(schedule, modify);
        close(main, schedule);
        // The 5th now shows only its number, hence the trailing space, and the schedule appears on
        // the 7th at position 12.
        assertEquals("5 ", cellText(main, 10));
        assertEquals("7 회의 2", cellText(main, 12));
        assertEquals(R.drawable.image_border_date_yellow, cellBackground(main, 12));

        tapCell(main, 12);
        PopupDetail detail = open(main, PopupDetail.class);
        tapRow(detail, R.id.ListView_Detail, 0);
        modify = open(detail, PopupModify.class);
        modify.findViewById(R.id.Button_Modify_Delete).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("일정을 삭제 하시겠습니까?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posted to the main looper before the result is handed
        // back.
        shadowOf(Looper.getMainLooper()).idle();
        close(detail, modify);
        assertEquals("", rows(detail, R.id.ListView_Detail));
        close(main, detail);
        assertEquals("7 ", cellText(main, 12));
    }

    @Test
    public void monthListShowsBuiltInAndUserDaysByDate() throws Exception {
        insert(0, 1, 2020, 10, 6, 1, 0, "기념일");
        Main main = startMain();
        goTo(main, false, false, "2025", "10", "1");
        click(main, R.id.Button_Main_Schedule);
        PopupSchedule schedule = open(main, PopupSchedule.class);
        // The solar range runs from October 1st to the 31st, and the lunar line gives the matching
        // lunar dates.
        assertEquals("25.10.01 (수)\n25.10.31 (금)", text(schedule, R.id.TextView_Schedule_Solar));
        assertEquals("25.08.10 (수)\n25.09.11 (금)", text(schedule, R.id.TextView_Schedule_Lunar));
        // Rows are in date order: 개천절 on the 3rd, then the three 추석 days, with the 2020 기념일 (month
        // 10, day 6) falling among them in 2025.
        assertEquals("개천절;추석;추석;기념일;추석;한글날;", rows(schedule, R.id.ListView_Schedule));
        ListView list = schedule.findViewById(R.id.ListView_Schedule);
        TextView memo = list.getAdapter().getView(1, null, list).findViewById(R.id.TextView_Detail_P6);
        assertEquals("추석 연휴", memo.getText().toString());
        tapRow(schedule, R.id.ListView_Schedule, 0);
        // A built-in row opens no editor, only this toast.
        assertEquals("해당 일정은 수정이 불가능 합니다.", ShadowToast.getTextOfLatestToast());

        assertEquals("기본일정 +", text(schedule, R.id.Button_Schedule_Type));
        // The type button hides the built-in days, leaving only the user row.
        click(schedule, R.id.Button_Schedule_Type);
        assertEquals("기본일정 -", text(schedule, R.id.Button_Schedule_Type));
        assertEquals("기념일;", rows(schedule, R.id.ListView_Schedule));
    }

    @Test
    public void monthListEndsFebruaryOnItsLastDay() throws Exception {
        Main main = startMain();
        // 1900 is a century year not divisible by 400, so its February ends on the 28th, while
        // 2024's ends on the 29th.
        goTo(main, false, false, "1900", "2", "1");
        click(main, R.id.Button_Main_Schedule);
        PopupSchedule schedule = open(main, PopupSchedule.class);
        assertTrue(text(schedule, R.id.TextView_Schedule_Solar).endsWith("00.02.28 (수)"));

        goTo(main, false, false, "2024", "2", "1");
        click(main, R.id.Button_Main_Schedule);
        schedule = open(main, PopupSchedule.class);
        assertTrue(text(schedule, R.id.TextView_Schedule_Solar).endsWith("24.02.29 (목)"));
    }
}
