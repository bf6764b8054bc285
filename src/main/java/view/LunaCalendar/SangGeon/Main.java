/*
 * Shows a month calendar as a 42-cell grid of previous-month, current-month and next-month days,
 * marking built-in holidays, lunar dates, the selected day and user schedules stored in SQLite.
 * Every navigation path (buttons, swipes, the month picker, the today button, returning popups)
 * first moves Now through CalendarDataSet, which sets Year, Month, Max and FoM. It then starts a
 * MyThread that builds GridData with CalendarSet and loads matching schedules with
 * getUserMemorialDays. Its message reaches handler on the main thread, which resets the schedule
 * count, prints the month and attaches a new DataAdapter whose getView colors and labels each
 * cell, while a loading dialog covers the reload.
 */
package view.LunaCalendar.SangGeon;

import Class.LunaCalendar.SangGeon.CalendarData;
import Class.LunaCalendar.SangGeon.Constants;
import Class.LunaCalendar.SangGeon.DayCheck;
import Class.LunaCalendar.SangGeon.DayCheck2;
import Class.LunaCalendar.SangGeon.LunarCalendar;
import Class.LunaCalendar.SangGeon.MakeMemorialDays;
import Class.LunaCalendar.SangGeon.MemorialDay;
import Class.LunaCalendar.SangGeon.MyDatabase;
import Class.LunaCalendar.SangGeon.UserMemorialDays;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulyCloseAd;
import com.fsn.cauly.CaulyCloseAdListener;
import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.ads.ba.BannerAdView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;

/**
 * Also acts as the click listener for the header views and as the listener of the Cauly close ad
 * shown on back press.
 */
public class Main extends Activity implements View.OnClickListener, CaulyCloseAdListener {
    /**
     * Selected day: sType 1 means sYear, sMonth and sDate are solar, 2 means lunar with sLeap 1
     * for a leap month; checkIsSelectDay compares cells against them.
     */
    private int sType;
    private int sYear;
    private int sMonth;
    private int sDate;
    private int sLeap;

    /**
     * Shown year and 1-based month; the prev/next buttons and swipes undo any move that leaves
     * 1801..2101.
     */
    private int Year;
    private int Month;
    /**
     * Number of days in the shown month, e.g. 29 for February 2024.
     */
    private int Max;

    /**
     * DAY_OF_WEEK of the 1st (Sunday is 1) plus 6, so 7..13, and FoM % 7 is the count of leading
     * previous-month cells. CalendarSet advances it by Max while filling, so CalendarDataSet must
     * run again before every CalendarSet.
     */
    private int FoM;
    /**
     * SQL where-clause built by getUserMemorialDays for the grid's date span; the schedule button
     * passes it on to PopupSchedule.
     */
    private String query;
    /**
     * Reset by the handler before drawing and raised by isHoliday3 when a current-month cell
     * first renders in a load.
     */
    private int userMemorialDaysCount;
    /** Grid positions already counted in this load; cleared with userMemorialDaysCount. */
    private final HashSet<Integer> countedCells = new HashSet<>();

    /**
     * Holds day 1 of the shown month after each CalendarDataSet, so later month moves start from
     * day 1.
     */
    private Calendar Now;
    /**
     * Scratch calendar used only inside CalendarSet.
     */
    private Calendar Cal;

    private GridView Grid;
    /**
     * The 42 day cells of the shown grid, rebuilt as a new list on each load.
     */
    private ArrayList<CalendarData> GridData;
    private ArrayList<MemorialDay> memorialDays;
    /**
     * Schedules that may fall in the shown grid, ordered by id descending as queried.
     */
    private ArrayList<UserMemorialDays> userMemorialDays;

    private AlertDialog.Builder builder;
    /**
     * Loading dialog shown before each MyThread and dismissed by handler.
     */
    private Dialog dialog;

    /**
     * Null once destroyed, so the lifecycle methods skip a released banner.
     */
    private BannerAdView adView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // Ad-Fit 초기화.
        initAdFit();

        // Cauly CloseAd 초기화.
        CaulyAdInfo adInfo = new CaulyAdInfoBuilder(APP_CODE).build();
        // The activity itself receives the close ad callbacks, such as onRightClicked.
        mCloseAd = new CaulyCloseAd();
        mCloseAd.setAdInfo(adInfo);
        mCloseAd.setCloseAdListener(Main.this);

        // 로딩대화상자 생성.
        setDialog();

        // 이벤트 처리 설정.
        setButtons();
        setGridView();

        // 함수 설정부분.
        // 기념일 설정 및 기본 설정 끝.
        setMemorialDays();

        // Today must be set before CalendarDataSet(0), which recomputes from Now; memorialDays is
        // already built because the first getView calls isHoliday.
        setDateToToday();
        CalendarDataSet(0);

        //스레드 시작하면서 로딩창 띄우고 달력을 세팅함.
        dialog.show();
        new MyThread().start();
    }

    // AdFit 처리.
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        //Cauly처리
        if(mCloseAd != null) {
            // mCloseAd is created in onCreate, so this check only matters if resume runs without
            // it.
            mCloseAd.resume(this);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
            // AdFit에 System Pause 를 전달합니다. 배너 리프레시를  중지합니다.
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
            // Cleared so later onResume or onPause calls do nothing with the destroyed banner.
            adView = null;
            // AdFit에 Leave Application 을 전달합니다. 리소스를 파기합니다.
        }
    }

    // 배너 광고를 핸들링하기 위해 Adlistener를 등록합니다..
    private void initAdFit() {
        // Must run after setContentView, since the banner view comes from the inflated layout.
        adView = (BannerAdView) findViewById(R.id.adview);
        // All three callbacks are empty, so load results and clicks cause no action here.
        AdListener adListener = new AdListener() {
            @Override
            public void onAdLoaded() {
            }  // 광고정보 수신성공

            @Override
            public void onAdFailed(int errorCode) {
            } // 광고정보 수신실패

            @Override
            public void onAdClicked() {
            } // 광고 클릭
        };
        adView.setAdListener(adListener);
        adView.setClientId("YOUR_ADFIT_CLIENT_ID");
        adView.setVisibility(View.VISIBLE);
        adView.loadAd();
    }

    // 달력을 처음 열었을때를 위해 오늘 날짜로 달력의 날짜를 셋팅해주는 함수입니다.
    private void setDateToToday() {
        Now = Calendar.getInstance();
        // Selects today as a solar, non-leap date, so the current day gets the selected border.
        sType = 1;
        sLeap = 0;
        sYear = Now.get(Calendar.YEAR);
        sMonth = Now.get(Calendar.MONTH) + 1;
        sDate = Now.get(Calendar.DATE);
    }

    // 달력의 기본 기념일들을 만듭니다.
    private void setMemorialDays() {
        memorialDays = MakeMemorialDays.make();
    }

    // 달력의 좌우 스와이프 동작이 규정된 함수입니다.
    private void setGridView() {
        Grid = (GridView) findViewById(R.id.GridView_MyCalendar);
        Grid.setOnTouchListener(new View.OnTouchListener() {
            // Kept between events so the ACTION_UP of the same gesture can measure against the
            // press point.
            float pressedX = 0;

            public boolean onTouch(View v, MotionEvent event) {
                // Stays 0 for every action but ACTION_UP, so down and move events fall to the
                // return false below.
                float distance = 0;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressedX = event.getX();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        distance = pressedX - event.getX();
                        break;
                    }
                }
                // Under 100 pixels the touch is not a swipe; returning false lets the GridView
                // handle it, so taps still reach onItemClick.
                if (Math.abs(distance) < 100) {
                    return false;
                } else {
                    // Positive distance means the finger moved left and shows the next month, e.g.
                    // pressed at x 500 and lifted at 300 gives 200.
                    if (distance > 0) {
                        CalendarDataSet(1);
                        // The month is moved first and moved back if the year leaves the supported
                        // range, so Now, Year and Month stay on the last valid month.
                        if (Year > 2101) {
                            CalendarDataSet(-1);
                            Toast.makeText(getApplicationContext(), "양력 1801년 01월부터 2101년 12월까지 지원됩니다.",
                                    Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        dialog.show();
                        new MyThread().start();
                    } else {
                        CalendarDataSet(-1);
                        if (Year < 1801) {
                            CalendarDataSet(1);
                            Toast.makeText(getApplicationContext(), "양력 1801년 01월부터 2101년 12월까지 지원됩니다.",
                                    Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        dialog.show();
                        new MyThread().start();
                    }
                    // Consumes the swipe so the GridView does not also treat it as a click.
                    return true;
                }
            }
        });
        /**
         * 클릭 시 세부일정 확인 팝업창 띄움.
         */
        Grid.setOnItemClickListener(new GridView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Only cells whose getType() is 2 open the detail popup.
                if (GridData.get(position).getType() == 2) {
                    Intent i = new Intent(getApplicationContext(), PopupDetail.class);
                    // Adjacent-month cells carry only month and date, so the year is derived: a
                    // previous-month cell showing 12 belongs to Year - 1, a next-month cell
                    // showing 1 to Year + 1, any other to Year.
                    if (GridData.get(position).getBeforeOrAfter() == 1) {
                        if (GridData.get(position).getMonth() == 12) {
                            i.putExtra("year", Year - 1);
                            i.putExtra("month", GridData.get(position).getMonth());
                            i.putExtra("date", GridData.get(position).getDate());
                        } else {
                            i.putExtra("year", Year);
                            i.putExtra("month", GridData.get(position).getMonth());
                            i.putExtra("date", GridData.get(position).getDate());
                        }
                    } else if (GridData.get(position).getBeforeOrAfter() == 2) {
                        i.putExtra("year", Year);
                        i.putExtra("month", GridData.get(position).getMonth());
                        i.putExtra("date", GridData.get(position).getDate());
                    } else if (GridData.get(position).getBeforeOrAfter() == 3) {
                        if (GridData.get(position).getMonth() == 1) {
                            i.putExtra("year", Year + 1);
                            i.putExtra("month", GridData.get(position).getMonth());
                            i.putExtra("date", GridData.get(position).getDate());
                        } else {
                            i.putExtra("year", Year);
                            i.putExtra("month", GridData.get(position).getMonth());
                            i.putExtra("date", GridData.get(position).getDate());
                        }
                    }
                    // Request 1002 comes back to onActivityResult, which reloads the shown month
                    // on RESULT_OK.
                    i.putExtra("position", position);
                    startActivityForResult(i, 1002);
                }
            }
        });
    }

    // 로딩대화상자 관련입니다.
    private void setDialog() {
        builder = new AlertDialog.Builder(this);
        // Not cancelable, so the dialog stays until handler dismisses it after the worker thread
        // finishes.
        builder.setCancelable(false);
        builder.setView(R.layout.progress);
        dialog = builder.create();
    }

    // 현재 달에 등록된 나의 일정 개수를 보여줍니다.
    private void printThisMonthSchedule() {
        Button b = (Button) findViewById(R.id.Button_Main_Schedule);
        // Called from getView, so it shows the count reached by the cells drawn so far.
        b.setText("▼ 이달의 일정: " + userMemorialDaysCount + "개");
    }

    private void getUserMemorialDays() {
        // Runs on the worker thread and replaces the whole list on each load.
        userMemorialDays = new ArrayList<UserMemorialDays>();

        int startYear; // DB에서 가져올 시작날짜를 저장합니다.
        int startMonth;
        int startDate;
        int endYear; // DB에서 가져올 끝 날짜를 저장합니다.
        int endMonth;
        int endDate;
        // Cell 0 is the first leading day, or day 1 when the month starts on Sunday; month 12
        // there means the grid shows January, so the start year is Year - 1.
        if (GridData.get(0).getMonth() == 12) {  // 1월인데 작년 12월일때
            startYear = Year - 1;
            startMonth = 12;
            startDate = GridData.get(0).getDate();
        } else {  // 1월이 아닌경우.
            startYear = Year;
            startMonth = GridData.get(0).getMonth();
            startDate = GridData.get(0).getDate();
        }
        // The last cell always falls in the next month, since at most 6 leading days plus 31 days
        // fill only 37 of 42 cells; month 1 there means the grid shows December.
        if (GridData.get(GridData.size() - 1).getMonth() == 1) { // 12월인데 내년 1월일때
            endYear = Year + 1;
            endMonth = 1;
            endDate = GridData.get(GridData.size() - 1).getDate();
        } else {  // 12월이 아닌경우.
            endYear = Year;
            endMonth = GridData.get(GridData.size() - 1).getMonth();
            endDate = GridData.get(GridData.size() - 1).getDate();
        }

        // 양력.
        query = "(year = " + startYear + " and month = " + startMonth + ")  or ( month = " + startMonth + " and type = 1) ";
        // Each solar month from start to end adds a clause for that exact year and month, plus one
        // matching type 1 rows by month alone in any year. E.g. a March 2024 grid runs from Feb 25
        // to Apr 6 and covers 2024-02, 2024-03 and 2024-04.
        int queryYear = startYear;
        int queryMonth = startMonth;
        while (true) {
            // The end test comes before the increment, so the start month is not added twice; the
            // loop ends because the first cell never comes after the last.
            if (queryYear == endYear && queryMonth == endMonth) break;
            queryMonth++;
            if (queryMonth == 13) {
                queryYear++;
                queryMonth = 1;
            }
            query += " or (year = " + queryYear + " and month = " + queryMonth + ") or ( month = " + queryMonth + " and type = 1) ";
        }

        // 음력.
        LunarCalendar start = new LunarCalendar(startYear, startMonth, startDate, 1, 0);
        // Both grid ends are built with arguments 1 and 0 as every solar cell is in getView, and
        // the lunar months between them get the same clause pattern.
        LunarCalendar end = new LunarCalendar(endYear, endMonth, endDate, 1, 0);
        query += "or (year = " + start.get(Calendar.YEAR) + " and month = " + start.get(Calendar.MONTH) + ") or ( month = " + start.get(Calendar.MONTH) + " and type = 1) ";
        int lunarYear = start.get(Calendar.YEAR);
        int lunarMonth = start.get(Calendar.MONTH);
        while (true) {
            // Same walk as the solar loop, over the lunar year and month read back from start and
            // end.
            if (lunarYear == end.get(Calendar.YEAR)
                    && lunarMonth == end.get(Calendar.MONTH)) break;
            lunarMonth++;
            // Month 13 rolls into month 1 of the next year, e.g. 12 then 1, with lunarYear raised
            // by one.
            if (lunarMonth == 13) {
                lunarYear++;
                lunarMonth = 1;
            }
            query += " or (year = " + lunarYear + " and month = " + lunarMonth + ") or ( month = " + lunarMonth + " and type = 1) ";

        }

        MyDatabase helper = new MyDatabase(this);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Selects the union of all clauses with the newest id first; rows are only candidates, and
        // each cell still tests them through UserMemorialDays.isHoliday.
        Cursor c = db.query("userMemorialDays", Constants.USERMEMORIALDAYS, query, null, null, null, "id desc");

        while (c.moveToNext()) {
            // Columns are read by index, so their order must match Constants.USERMEMORIALDAYS.
            userMemorialDays.add(new UserMemorialDays(c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3),
                    c.getInt(4), c.getInt(5), c.getInt(6), c.getInt(7), c.getString(8), c.getString(9)));
        }
        // Closing cursor, database and helper in this order releases them before handler runs.
        c.close();
        db.close();
        helper.close();
    }

    private void printMonth() {
        TextView t = (TextView) findViewById(R.id.TextView_Main_Month);
        // E.g. Year 2024 and Month 3 print as 2024년 03월.
        t.setText(Year + "년 " + makeDate(Month) + "월");
    }

    private String makeDate(int i) {
        // Pads single digits to two places, e.g. 3 becomes 03 while 12 stays 12.
        if (i < 10) return "0" + i;
        else return "" + i;
    }

    public void DrawCalendar() {
        // Called from handler on the main thread; a new adapter over the freshly built GridData
        // makes the grid redraw every cell.
        Grid.setAdapter(new DataAdapter(Main.this, R.layout.main_p, GridData));
    }

    // 선택된 날짜인지 확인합니다.
    private boolean checkIsSelectDay(int y, int m, int d, int lunarY, int lunarM, int lunarD, int leap) {
        // Solar selections compare the cell's solar date, lunar ones its lunar date and leap flag;
        // any other sType never matches.
        if (sType == 1) {
            if (sYear == y && sMonth == m && sDate == d) return true;
            else return false;
        } else if (sType == 2) {
            if (sYear == lunarY && sMonth == lunarM && sDate == lunarD && sLeap == leap) return true;
            else return false;
        }
        return false;
    }

    private DayCheck isHoliday(int y, int m, int d, int lunarM, int lunarD, int leap) {
        DayCheck c = new DayCheck();
        int i;
        // The first built-in day that matches wins; with no match the last non-matching result is
        // returned, or an empty DayCheck when the list is empty.
        for (i = 0; i < memorialDays.size(); i++) {
            c = memorialDays.get(i).isHoliday(y, m, d, lunarM, lunarD, leap, true);
            if (c.isCheck()) return c;
        }
        return c;
    }

    private DayCheck2 isHoliday2(int y, int m, int d, int lunarY, int lunarM, int lunarD, int leap) {
        DayCheck2 c2 = new DayCheck2();
        int i;
        // Scans from the end; with the list in id descending order, the first match found is the
        // matching row with the smallest id.
        for (i = userMemorialDays.size() - 1; i >= 0; i--) {
            c2 = userMemorialDays.get(i).isHoliday(y, m, d, lunarY, lunarM, lunarD, leap, true);
            if (c2.isCheck()) return c2; // 최우선의 일정만 리턴합니다.
        }
        return c2;
    }

    private DayCheck2 isHoliday3(int y, int m, int d, int lunarY, int lunarM, int lunarD, int leap) {
        DayCheck2 c2 = new DayCheck2();
        int i;
        // Scans forward and keeps the last match, which is the same smallest-id row isHoliday2
        // returns, but counts every match, so a day with two schedules adds 2.
        for (i = 0; i < userMemorialDays.size(); i++) {
            DayCheck2 found = userMemorialDays.get(i).isHoliday(y, m, d, lunarY, lunarM, lunarD, leap, true);
            // 일정이 있으면 개수를 세고 마지막으로 찾은 일정을 돌려줍니다.
            if (found.isCheck()) {
                userMemorialDaysCount++;
                c2 = found;
            }
        }
        return c2;
    }

    // 해당 년 달로 이동하는 함수입니다.
    public void CalendarDataSet(int plusMonth) {
        // With 0 it only recomputes the fields for the month Now already holds.
        Now.add(Calendar.MONTH, plusMonth);
        Year = Now.get(Calendar.YEAR);
        Month = Now.get(Calendar.MONTH) + 1;

        // Read before Now is reset below, from the same month, e.g. 31 for March.
        Max = Now.getActualMaximum(Calendar.DAY_OF_MONTH);

        // getMinimum of DAY_OF_MONTH is 1, so Now moves to the 1st and later month moves cannot be
        // clamped by a long day number.
        Now.set(Year, Month - 1, Now.getMinimum(Calendar.DAY_OF_MONTH));
        // E.g. March 1 2024 is a Friday, DAY_OF_WEEK 6, so FoM is 12 and the grid gets 5 leading
        // cells.
        FoM = Now.get(Calendar.DAY_OF_WEEK) + 6;
    }

    // 달력 그리드뷰를 세팅하는 함수입니다.
    public void CalendarSet() {
        // Runs on the worker thread and builds a new list, so the adapter still shown keeps its
        // old one.
        GridData = new ArrayList<CalendarData>();
        String calendarData[] = {"일", "월", "화", "수", "목", "금", "토"};

        Cal = Calendar.getInstance();
        GridData.ensureCapacity(49);
        int i;
        // The seven weekday labels only push the day cells to index 7, the start used by the
        // counter i below.
        for (i = 0; i < 7; i++) GridData.add(new CalendarData(calendarData[i]));

        // 지난 달.
        Cal.set(Year, Month - 2, 1);
        // Calendar months are 0-based, so Month - 2 is the previous month; for January it is -1,
        // which a lenient Calendar rolls to December of the prior year.
        int countOfLastMonth = Cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        i = 7;
        // Adds FoM % 7 cells counting up to the previous month's last day, e.g. FoM 12 and a
        // 29-day February give 25, 26, 27, 28, 29.
        for (int k = FoM % 7 - 1; k >= 0; k--, i++) {
            GridData.add(new CalendarData(Month - 1, countOfLastMonth - k, 1));
        }

        // 이번 달.
        for (int k = 0; k < Max; k++, FoM++) {
            // FoM rises with each day, so after this loop it is the starting value plus Max.
            GridData.add(new CalendarData(Month, k + 1, 2));
        }

        // 다음 달.
        Cal.set(Year, Month, 1);
        // Fills the list up to 49 entries, adding 49 - FoM cells; for March 2024 FoM ends at 12 +
        // 31 = 43, giving six cells dated 1 to 6.
        for (int k = FoM + 1; k <= 49; k++) {
            GridData.add(new CalendarData(Month + 1, k - FoM, 3));
        }

        // 맨 앞의 요일 항목 7개를 제거합니다.
        GridData.remove(0);
        GridData.remove(0);
        GridData.remove(0);
        GridData.remove(0);
        GridData.remove(0);
        GridData.remove(0);
        GridData.remove(0);
    }

    // 버튼을 할당하는 함수입니다.
    private void setButtons() {
        Button b1 = (Button) findViewById(R.id.Button_Main_Prev);
        Button b2 = (Button) findViewById(R.id.Button_Main_Next);
        b1.setOnClickListener(this);
        b2.setOnClickListener(this);

        TextView t1 = (TextView) findViewById(R.id.TextView_Main_Month);
        t1.setOnClickListener(this);

        Button b3 = (Button) findViewById(R.id.Button_Main_Today);
        b3.setOnClickListener(this);

        Button b4 = (Button) findViewById(R.id.Button_Main_Schedule);
        b4.setOnClickListener(this);

        Button b5 = (Button) findViewById(R.id.Button_Main_Settings);
        b5.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Button_Main_Prev: {
                CalendarDataSet(-1);
                // Moves first and reverts if before 1801, so Now, Year and Month stay on the last
                // valid month.
                if (Year < 1801) {
                    CalendarDataSet(1);
                    Toast.makeText(this, "양력 1801년 01월부터 2101년 12월까지 지원됩니다.",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                dialog.show();
                new MyThread().start();
                break;
            }
            case R.id.Button_Main_Next: {
                CalendarDataSet(1);
                if (Year > 2101) {
                    CalendarDataSet(-1);
                    Toast.makeText(this, "양력 1801년 01월부터 2101년 12월까지 지원됩니다.",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                dialog.show();
                new MyThread().start();
                break;
            }
            case R.id.TextView_Main_Month: {
                // Opens the picker with empty fields; its result comes back as request 1001.
                Intent i = new Intent(this, PopupCal.class);
                i.putExtra("change", false);
                i.putExtra("type", true); //true == 양력
                i.putExtra("leap", false); //true == 윤달
                i.putExtra("year", "");
                i.putExtra("month", "");
                i.putExtra("date", "");
                startActivityForResult(i, 1001);
                break;
            }
            case R.id.Button_Main_Today: {
                // Resets both the selected day and the shown month to today before redrawing.
                setDateToToday();
                CalendarDataSet(0);
                dialog.show();
                new MyThread().start();
                break;
            }
            case R.id.Button_Main_Schedule: {
                Intent i = new Intent(this, PopupSchedule.class);
                // Passes the clause built for the shown grid together with the shown year and
                // month.
                i.putExtra("query", query) ;
                i.putExtra("year", Year);
                i.putExtra("month", Month);
                startActivityForResult(i, 1004);
                break;
            }
            case R.id.Button_Main_Settings:{
                Intent i = new Intent(this, Popup_Settings.class);
                startActivity(i);
                break;
            }
            default:
                break;

        }
    }

    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs there and
     * may touch views.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Reset before DrawCalendar, so the new adapter counts the month's schedules from
            // zero.
            userMemorialDaysCount = 0;
            countedCells.clear();
            printMonth();
            DrawCalendar();
            dialog.dismiss();
        }
    };

    class MyThread extends Thread {
        public MyThread() {
        }

        @Override
        public void run() {
            // CalendarSet must come first, since getUserMemorialDays reads the first and last
            // cells of the new GridData to build its range.
            CalendarSet();
            getUserMemorialDays();

            // 작업이 끝나면 메세지를 보냅니다.
            Message msg = handler.obtainMessage();
            // 이 메세지를 핸들러에게 전송합니다.
            handler.sendMessage(msg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) { // 1001 이면 날짜 보기를 통해서 돌아왔을 때 입니다.
                // Defaults apply when the picker omits an extra.
                boolean type = data.getBooleanExtra("type", true);
                boolean leap = data.getBooleanExtra("leap", false);
                int year = data.getIntExtra("year", 0);
                int month = data.getIntExtra("month", 0);
                int date = data.getIntExtra("date", 0);
                // PopupCal에서 음력으로 되돌아 온경우임.
                if (type == false) {
                    LunarCalendar temp;
                    if (leap) {
                        // The last argument 1 marks a leap month; 2 as the fourth argument is what
                        // this class passes for lunar input.
                        temp = new LunarCalendar(year, month, date, 2, 1);
                    } else {
                        temp = new LunarCalendar(year, month, date, 2, 0);
                    }
                    // A lunar pick whose get(Calendar.DATE) is not 1 is rejected with a toast, and
                    // the view stays as it was.
                    if (temp.get(Calendar.DATE) != 1) {
                        Toast.makeText(this,
                                "존재하지 않는 날짜입니다.",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Replaces the picked lunar values with those read back from temp, which are
                    // then used as a solar year, month and date.
                    year = temp.get(Calendar.YEAR);
                    month = temp.get(Calendar.MONTH);
                    date = temp.get(3);
                }
                // Both branches select by solar fields (sType 1); sLeap records whether the pick
                // was a leap month.
                if (type == true) {
                    sType = 1;
                    sLeap = 0;
                } else {
                    sType = 1;
                    if (leap) sLeap = 1;
                    else sLeap = 0;
                }
                sYear = year;
                sMonth = month;
                sDate = date;
                Now = Calendar.getInstance();
                // Calendar months are 0-based, hence month - 1; CalendarDataSet(0) then derives
                // Year, Month, Max and FoM from this date.
                Now.set(year, month - 1, date);
                CalendarDataSet(0);
                dialog.show();
                new MyThread().start();
            }

            else if (requestCode == 1002 || requestCode == 1004) {
                // Reloads the shown month, so grid and count reread the database after the popup
                // returns.
                CalendarDataSet(0);
                dialog.show();
                new MyThread().start();
            }
        }
    }

    public class DataAdapter extends ArrayAdapter<CalendarData> {

        /**
         * The GridData list in use when the adapter was made; a reload builds a new list and a new
         * adapter.
         */
        private ArrayList<CalendarData> items;

        public DataAdapter(Context context, int textViewResourceId,
                           ArrayList<CalendarData> items) {
            super(context, textViewResourceId, items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            DayCheck check = new DayCheck();
            DayCheck2 check2 = new DayCheck2();
            // Reuses a recycled cell view when the GridView offers one and inflates only
            // otherwise.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.main_p, null);
            }
            CalendarData data = items.get(position);
            if (data != null) {
                TextView t1 = (TextView) v.findViewById(R.id.TextView_Main_P1);
                TextView t2 = (TextView) v.findViewById(R.id.TextView_Main_P2);
                TableLayout l = (TableLayout) v.findViewById(R.id.TableLayout_Main_P);

                // Only cells whose getType() is 2 are styled; others keep whatever the inflated or
                // recycled view shows.
                if (data.getType() == 2) {
                    if (data.getBeforeOrAfter() == 1) {
                        LunarCalendar tempLunar;
                        // Previous-month cell: a month of 12 means the grid shows January, so the
                        // date belongs to Year - 1.
                        if (data.getMonth() == 12) {
                            tempLunar = new LunarCalendar(Year - 1,
                                    data.getMonth(), data.getDate(), 1, 0);
                            // get(3) and get(4) go where isHoliday takes the lunar day and leap
                            // flag.
                            check = isHoliday(
                                    Year - 1,
                                    data.getMonth(),
                                    data.getDate(),
                                    tempLunar.get(Calendar.MONTH),
                                    tempLunar.get(3),
                                    tempLunar.get(4));
                            check2 = isHoliday2(
                                    Year - 1,
                                    data.getMonth(),
                                    data.getDate(),
                                    tempLunar.get(Calendar.YEAR),
                                    tempLunar.get(Calendar.MONTH),
                                    tempLunar.get(3),
                                    tempLunar.get(4));
                        } else {
                            tempLunar = new LunarCalendar(Year,
                                    data.getMonth(), data.getDate(), 1, 0);
                            check = isHoliday(
                                    Year,
                                    data.getMonth(),
                                    data.getDate(),
                                    tempLunar.get(Calendar.MONTH),
                                    tempLunar.get(3),
                                    tempLunar.get(4));
                            check2 = isHoliday2(
                                    Year,
                                    data.getMonth(),
                                    data.getDate(),
                                    tempLunar.get(Calendar.YEAR),
                                    tempLunar.get(Calendar.MONTH),
                                    tempLunar.get(3),
                                    tempLunar.get(4));
                        }
                        // Adjacent-month days are gray unless a holiday turns the number red; they
                        // never get the selected border.
                        t1.setTextColor(Color.LTGRAY);
                        t2.setTextColor(Color.LTGRAY);
                        if (check.isHoliday())
                            t1.setTextColor(Color.RED);

                        t1.setText(data.getDate() + "");
                        // A leading * marks a date whose leap value is 1.
                        if (tempLunar.get(4) == 1)
                            t2.setText("*" + check.getName());
                        else
                            t2.setText(check.getName());
                        // A user schedule overrides the holiday name in t2 and colors the
                        // background; isHoliday2 does not add to the monthly count.
                        if (!check2.isCheck()) {
                            l.setBackgroundResource(R.drawable.image_border_date);
                        } else {
                            l.setBackgroundResource(getDateColor(check2.getColor(), false));
                            if (tempLunar.get(4) == 1)
                                t2.setText("*" + check2.getName());
                            else
                                t2.setText(check2.getName());
                        }
                    } else if (data.getBeforeOrAfter() == 2) {
                        LunarCalendar tempLunar = new LunarCalendar(Year,
                                data.getMonth(), data.getDate(), 1, 0);
                        t2.setTextColor(Color.BLACK);
                        // Position % 7 == 0 is the Sunday column of the Sunday-first grid.
                        if (position % 7 == 0)
                            t1.setTextColor(Color.RED);
                        else
                            t1.setTextColor(Color.BLACK);
                        // These are the Saturday positions, where position % 7 == 6, drawn blue.
                        int sat[] = {6, 13, 20, 27, 34, 41};

                        for (int k = 0; k < 6; k++) {
                            if (position == sat[k]) {
                                t1.setTextColor(Color.BLUE);
                            }
                        }
                        check = isHoliday(
                                Year,
                                data.getMonth(),
                                data.getDate(),
                                tempLunar.get(Calendar.MONTH),
                                tempLunar.get(3),
                                tempLunar.get(4));
                        // A holiday turns the number red even in the Saturday column.
                        if (check.isHoliday())
                            t1.setTextColor(Color.RED);
                        t1.setText(data.getDate() + "");
                        if (tempLunar.get(4) == 1)
                            t2.setText("*" + check.getName());
                        else
                            t2.setText(check.getName());
                        // Only current-month cells go through isHoliday3, so only they count
                        // toward the monthly schedule total, each once per load.
                        int countBefore = userMemorialDaysCount;
                        check2 = isHoliday3(
                                Year,
                                data.getMonth(),
                                data.getDate(),
                                tempLunar.get(Calendar.YEAR),
                                tempLunar.get(Calendar.MONTH),
                                tempLunar.get(3),
                                tempLunar.get(4));
                        // A repeat draw (GridView measures cell 0 again) keeps the same pick
                        // but does not count it again.
                        if (!countedCells.add(position)) userMemorialDaysCount = countBefore;
                        boolean isSelect = checkIsSelectDay(
                                Year,
                                data.getMonth(),
                                data.getDate(),
                                tempLunar.get(Calendar.YEAR),
                                tempLunar.get(Calendar.MONTH),
                                tempLunar.get(3),
                                tempLunar.get(4));
                        if (!check2.isCheck()) {
                            // Without a schedule the selected day gets the plain selected border.
                            if (isSelect)
                                l.setBackgroundResource(R.drawable.image_border_date2);
                            else
                                l.setBackgroundResource(R.drawable.image_border_date);
                        } else {
                            // With a schedule, getDateColor picks the color and whether it shows
                            // the selected variant.
                            l.setBackgroundResource(getDateColor(check2.getColor(), isSelect));
                            if (tempLunar.get(4) == 1)
                                t2.setText("*" + check2.getName());
                            else
                                t2.setText(check2.getName());
                        }
                        // The button text is refreshed after each current-month cell, so the count
                        // grows as the grid first renders each of them.
                        printThisMonthSchedule(); // 움직이면서 스케줄 개수를 나타냅니다.
                    } else if (data.getBeforeOrAfter() == 3) {
                        LunarCalendar tempLunar;
                        // Next-month cell: a month of 1 means the grid shows December, so the date
                        // belongs to Year + 1.
                        if (data.getMonth() == 1) {
                            tempLunar = new LunarCalendar(Year + 1,
                                    data.getMonth(), data.getDate(), 1, 0);
                            check = isHoliday(
                                    Year + 1,
                                    data.getMonth(),
                                    data.getDate(),
                                    tempLunar.get(Calendar.MONTH),
                                    tempLunar.get(3),
                                    tempLunar.get(4));
                            check2 = isHoliday2(
                                    Year + 1,
                                    data.getMonth(),
                                    data.getDate(),
                                    tempLunar.get(Calendar.YEAR),
                                    tempLunar.get(Calendar.MONTH),
                                    tempLunar.get(3),
                                    tempLunar.get(4));
                        } else {
                            tempLunar = new LunarCalendar(Year,
                                    data.getMonth(), data.getDate(), 1, 0);
                            check = isHoliday(
                                    Year,
                                    data.getMonth(),
                                    data.getDate(),
                                    tempLunar.get(Calendar.MONTH),
                                    tempLunar.get(3),
                                    tempLunar.get(4));
                            check2 = isHoliday2(
                                    Year,
                                    data.getMonth(),
                                    data.getDate(),
                                    tempLunar.get(Calendar.YEAR),
                                    tempLunar.get(Calendar.MONTH),
                                    tempLunar.get(3),
                                    tempLunar.get(4));
                        }
                        t1.setTextColor(Color.LTGRAY);
                        t2.setTextColor(Color.LTGRAY);
                        if (check.isHoliday())
                            t1.setTextColor(Color.RED);
                        t1.setText(data.getDate() + "");
                        if (tempLunar.get(4) == 1)
                            t2.setText("*" + check.getName());
                        else
                            t2.setText(check.getName());
                        if (!check2.isCheck())
                            l.setBackgroundResource(R.drawable.image_border_date);
                        else {
                            l.setBackgroundResource(getDateColor(check2.getColor(), false));
                            if (tempLunar.get(4) == 1)
                                t2.setText("*" + check2.getName());
                            else
                                t2.setText(check2.getName());
                        }
                    }
                }

            }
            return v;
        }
    }

    private static final String APP_CODE = "YOUR_CAULY_APP_CODE";
    /**
     * Set in onCreate before any key event can reach onKeyDown.
     */
    CaulyCloseAd mCloseAd;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is always consumed, so the activity closes only through the close ad or the confirm
        // dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Falls back to the plain confirm dialog while the ad module is not loaded.
            if(mCloseAd.isModuleLoaded()) {
                mCloseAd.show(this);

            } else {
                showDefaultClosePopup();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showDefaultClosePopup() {
        new AlertDialog.Builder(this).setTitle("")
                .setMessage("종료 하시겠습니까?")
                .setPositiveButton("예", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Yes ends the app through exit; No only dismisses the dialog.
                        exit();
                    }
                })
                .setNegativeButton("아니요", null)
                .show();
    }

    // CaulyCloseAdListener Implementation.

    @Override
    public void onShowedCloseAd(CaulyCloseAd caulyCloseAd, boolean isShowedAd) {
    }

    @Override
    public void onClickCloseAd(CaulyCloseAd caulyCloseAd) {
    }

    @Override
    public void onRightClicked(CaulyCloseAd caulyCloseAd) {
        // The right button of the close ad closes the activity.
        finish();
    }

    @Override
    public void onLeftClicked(CaulyCloseAd caulyCloseAd) {
    }

    @Override
    public void onFailedToReceiveCloseAd(CaulyCloseAd caulyCloseAd, int adFailedCode, String adFailedMsg) {
    }

    @Override
    public void onReceiveCloseAd(CaulyCloseAd caulyCloseAd, boolean b) {
    }

    @Override
    public void onLeaveCloseAd(CaulyCloseAd caulyCloseAd) {
    }

    private void exit() {
        finish();
        // Runs after finish and ends the whole process, not only this activity.
        System.exit(0);
    }

    /**
     * Maps schedule colors 0 to 4 to border drawables: plain, red, blue, yellow, green; s picks
     * the variant ending in 2 used for the selected day, and any other n gives the plain border.
     */
    private int getDateColor(int n, boolean s) {
        int r;
        if (n == 0) {
            if (s) r = R.drawable.image_border_date2;
            else r = R.drawable.image_border_date;
        } else if (n == 1) {
            if (s) r = R.drawable.image_border_date_red2;
            else r = R.drawable.image_border_date_red;
        } else if (n == 2) {
            if (s) r = R.drawable.image_border_date_blue2;
            else r = R.drawable.image_border_date_blue;
        } else if (n == 3) {
            if (s) r = R.drawable.image_border_date_yellow2;
            else r = R.drawable.image_border_date_yellow;
        } else if (n == 4) {
            if (s) r = R.drawable.image_border_date_green2;
            else r = R.drawable.image_border_date_green;
        } else   // 비 정상 케이스.
            r = R.drawable.image_border_date;
        return r;
    }
}
