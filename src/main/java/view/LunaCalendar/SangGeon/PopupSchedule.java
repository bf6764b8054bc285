/*
 * Shows one solar month's schedules in a popup. A worker thread reads the month and a WHERE clause
 * from the launching intent, then loads built-in memorial days and stored user schedules. It
 * converts every day of the month to the lunar calendar and checks that day against both sets. The
 * worker then posts an empty message to a main-thread handler, which fills the header with the
 * month's first and last dates in both calendars, binds the collected entries to the list and
 * dismisses the blocking progress dialog. The same load runs again when the built-in holiday
 * toggle is pressed or when the edit screen returns success.
 */
package view.LunaCalendar.SangGeon;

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
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.ads.ba.BannerAdView;

import java.util.ArrayList;
import java.util.Calendar;

public class PopupSchedule extends Activity implements View.OnClickListener
{
    //데이터베이스 where 담기 변수
    private String query;

    /**
     * Solar year and month (1 to 12), read from the intent on every reload; getLastDay, the day
     * loop and showDate all depend on them.
     */
    private int year;
    private int month;

    /**
     * Built-in memorial day rules, rebuilt by MakeMemorialDays.make on each reload and tested
     * against every day of the month while type is true.
     */
    private ArrayList<MemorialDay> memorialDays;
    /**
     * Stored schedules read from the database, newest id first. During the day loop isHoliday also
     * appends matched built-in holidays here, so the list is recreated on each reload to drop
     * them.
     */
    private ArrayList<UserMemorialDays> userMemorialDays;
    /**
     * Entries shown in the list, in day order. This list is replaced in getThisMonthMemorialDays,
     * and the click listener reads it by row position.
     */
    private ArrayList<UserMemorialDays> listValue;

    /**
     * Non-cancelable progress dialog, shown before each worker thread starts and dismissed by the
     * handler once the list is ready.
     */
    private Dialog dialog;
    private AlertDialog.Builder builder;

    // 기본 일정 표시 여부를 나타냄.
    private boolean type;

    //리스트 삽입시 필요한 변수들
    private ListView list;

    //하단 배너
    private BannerAdView adView = null;

    /**
     * Setup order matters: the layout must be set before any findViewById call, the dialog must
     * exist before it is shown, and type must be true before the button text is set and before the
     * worker thread reads it.
     */
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.popup_schedule);

        /* 하단 광고 */
        initAdFit();

        setDialog();
        setButtons();
        setList();

        type = true;

        setButtonText();

        Toast.makeText(this, "날짜 순으로 일정이 보여집니다.", Toast.LENGTH_SHORT).show();

        dialog.show();

        // 실질적으로 listValue에 값을 삽입하는 부분.
        new MyThread().start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lifecycle calls are forwarded to the banner; the null check covers the field being
        // cleared in onDestroy.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            // Destroyed and cleared so the pause and resume checks skip it afterwards.
            adView.destroy();
            adView = null;
        }
    }

    /* call only once */
    private void initAdFit() {
        // The listener callbacks are empty, so load failures and clicks are ignored; the banner is
        // made visible and asked to load right away.
        adView = (BannerAdView) findViewById(R.id.adview);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }
            @Override
            public void onAdFailed(int errorCode) {
            }
            @Override
            public void onAdClicked() {
            }
        });
        adView.setClientId("YOUR_ADFIT_CLIENT_ID");
        adView.setVisibility(View.VISIBLE);
        adView.loadAd();
    }

    private void setButtonText()
    {
        Button Button_Schedule_Type = (Button)findViewById(R.id.Button_Schedule_Type);

        // The button shows + while built-in holidays are included (type true) and - while they are
        // hidden.
        if(type)
        {
            Button_Schedule_Type.setText("기본일정 +");
        }
        else
        {
            Button_Schedule_Type.setText("기본일정 -");
        }
    }

    private void setList()
    {
        list = (ListView)findViewById(R.id.ListView_Schedule);
        // The row position indexes listValue directly, which holds because printList binds the
        // adapter to that same list.
        list.setOnItemClickListener(
            new AdapterView.OnItemClickListener()
            {
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
                {
                    // Only isHoliday creates entries with id 0, so built-in holidays show a toast
                    // instead of opening the editor.
                    if(listValue.get(position).getId()==0)
                    {
                        Toast.makeText(getApplicationContext(), "해당 일정은 수정이 불가능 합니다.", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Intent intent = new Intent(getApplicationContext(), PopupModify.class);
                        intent.putExtra("id", listValue.get(position).getId());
                        // Request code 1005 is matched in onActivityResult to reload after a
                        // successful edit.
                        startActivityForResult(intent, 1005);
                    }
                }
            }
        );
    }

    /**
     * The handler is created during construction on the main thread, so handleMessage runs on the
     * UI thread where views can be touched. The message carries no data; results are read from the
     * fields the worker filled.
     */
    final Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            showDate();

            printList();

            dialog.dismiss();

        }
    };

    class MyThread extends Thread
    {
        public MyThread(){}

        /**
         * The steps run in this order because the intent supplies year, month and query to the
         * rest. getUserMemorialDays must also recreate userMemorialDays before
         * getThisMonthMemorialDays appends built-in holidays to it.
         */
        public void run()
        {
            getDateFromIntent();
            getMemorialDays();
            getUserMemorialDays();
            getThisMonthMemorialDays();

            Message msg = handler.obtainMessage();
            handler.sendMessage(msg);
        }
    }

    private void getMemorialDays()
    {
        //기본 제공 날짜 가져와서 변수에 등록하는 부분.
        memorialDays = MakeMemorialDays.make();
    }

    private void printList()
    {
        // A fresh adapter over the current listValue is set on each reload rather than updating
        // the old one.
        DataAdapter adapter = new DataAdapter(this, R.layout.popup_detail_p, listValue);
        list.setAdapter(adapter);
    }

    // 해당 월의 마지막 일 (윤년의 2월은 29일)
    private int getLastDay(int year, int month)
    {
        // month must be 1 to 12, or the array index throws. The intent default of 0 would fail
        // here. Gregorian leap years: 2024 and 2000 give Feb 29, 2023 and 1900 give 28.
        int lastDay = (new int[]{31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31})[month - 1];

        if ((year % 4 == 0 && year % 100 != 0 || year % 400 == 0) && month == 2)
        {
            lastDay = 29;
        }

        return lastDay;
    }

    private void getThisMonthMemorialDays()
    {
        // Walks days 1 through lastDay inclusive. For February 2024 getLastDay gives 29, so the
        // body runs 29 times and stops once day reaches 29.
        int day = 1;
        int lastDay;

        //이번 달 마지막 일 가져오기
        lastDay = getLastDay(year, month);
        LunarCalendar lunarCalendar;

        // A new list per reload, so toggling or editing never doubles the entries.
        listValue = new ArrayList<>();

        while(true)
        {
            // The solar day is converted first; get(1) to get(4) supply the lunar year, month, day
            // and leap flag to both checks.
            lunarCalendar = new LunarCalendar(year, month, day, 1, 0);//현재 음력 날짜

            // Built-in holidays are only gathered while the toggle is on; user schedules are
            // checked every day regardless.
            if (type)
            {
                /* 기본 공휴일 */
                isHoliday(listValue, year, month, day, lunarCalendar.get(1), lunarCalendar.get(2), lunarCalendar.get(3), lunarCalendar.get(4));
            }

            /* 사용자 정의 공휴일 */
            // 양력 날짜와 음력 날짜를 일치시킨 뒤 최종적으로 사용자가 입력한 일정과 날짜가 일치하는지 확인.
            isHoliday2(listValue, year, month, day, lunarCalendar.get(1), lunarCalendar
                    .get(2), lunarCalendar.get(3), lunarCalendar.get(4));

            if(day>=lastDay)
            {
                break;
            }
            else
            {
                day++;
            }
        }
    }

    // 사용자 정의 공휴일 아닌 것들.
    // 일치하는 기본 공휴일은 userMemorialDays에 추가되어 isHoliday2에서 리스트로 옮겨짐.
    private void isHoliday(ArrayList<UserMemorialDays> listValue, int year, int month, int date, int lunarYear, int
            lunarMonth, int lunarDate, int leap)
    {
        // Adds nothing to listValue itself. A matched built-in holiday is appended to
        // userMemorialDays with id 0, color 0 and repeat type 1, and the following isHoliday2 call
        // for the same day decides whether it reaches the list. Every branch after a match breaks,
        // so at most one built-in holiday is added per day: the first matching rule in
        // memorialDays order.
        DayCheck dayCheck = null;

        for(int i=0; i<memorialDays.size(); i++) {

            dayCheck = memorialDays.get(i).isHoliday(year, month, date, lunarMonth, lunarDate, leap, false);

            if (dayCheck.isCheck())
            {
                // 양력이면서 위의 해당 양력 값이 있는지 확인.
                if (dayCheck.getSolarOrLunar() == 1) {
                    // A solar rule stores this solar date, so the row is later labelled 양력.
                    userMemorialDays.add(new UserMemorialDays(
                            0,
                            0,
                            1,
                            year,
                            month,
                            date,
                            1,
                            0,
                            dayCheck.getName(),
                            "",
                            getWeek(year, month, date)
                    ));
                    break;
                }
                // 음력이면서 위의 해당 양력 값이 있는지 확인.
                else if (dayCheck.getSolarOrLunar() == 2)
                {
                    // 기본 공휴일이면서 임시 공휴일인지 아닌지 확인하기 위한 부분.
                    if ((lunarMonth == 12 && lunarDate == 29) || (lunarMonth == 12 && lunarDate == 30) || (
                            lunarMonth == 1 && lunarDate == 1) || (lunarMonth == 1 && lunarDate == 2))
                    {
                        // Lunar rules store the lunar year, month and day with leap 0. Lunar
                        // 12/29, 12/30, 1/1 and 1/2 are tagged with the 설날 연휴 memo, for example
                        // lunar 1/1 itself.
                        userMemorialDays.add(new UserMemorialDays(
                                0,
                                0,
                                1,
                                lunarYear,
                                lunarMonth,
                                lunarDate,
                                2,
                                0,
                                dayCheck.getName(),
                                "설날 연휴",
                                getWeek(year, month, date)
                        ));
                        break;
                    }
                    else if ((lunarMonth == 8 && lunarDate == 14) || (lunarMonth == 8 && lunarDate == 15) || (
                            lunarMonth == 8 && lunarDate == 16))
                    {
                        // Lunar 8/14 through 8/16 get the 추석 연휴 memo instead.
                        userMemorialDays.add(new UserMemorialDays(
                                0,
                                0,
                                1,
                                lunarYear,
                                lunarMonth,
                                lunarDate,
                                2,
                                0,
                                dayCheck.getName(),
                                "추석 연휴",
                                getWeek(year, month, date)
                        ));
                        break;
                    }
                    else
                    {
                        // Any other lunar match keeps an empty memo.
                        userMemorialDays.add(new UserMemorialDays(
                                0,
                                0,
                                1,
                                lunarYear,
                                lunarMonth,
                                lunarDate,
                                2,
                                0,
                                dayCheck.getName(),
                                "",
                                getWeek(year, month, date)
                        ));
                        break;
                    }
                }
                else
                {
                    // A match that is neither solar nor lunar adds nothing, but it still ends the
                    // search for this day.
                    break;
                }
            }
        }
    }

    // 사용자 정의 공휴일
    private void isHoliday2(ArrayList<UserMemorialDays> listValue, int year, int month, int date, int lunarYear, int
            lunarMonth, int lunarDate, int leap) {

        // Tests every entry in userMemorialDays against this day in both its solar and lunar
        // forms, and adds each match to listValue. That includes stored schedules and the built-in
        // holidays appended so far, so several entries can appear on one day.
        DayCheck2 dayCheck2 = null;

        int tempYear = 0;
        int tempMonth = 0;
        int tempDate = 0;

        // Walks backwards, so the most recently appended built-in holidays are tested first.
        // Database rows follow from the lowest id up, since they were loaded newest first; this
        // sets the order of entries within a day.
        for(int i = userMemorialDays.size()-1; i >= 0 ; i--)
        {
            dayCheck2 = userMemorialDays.get(i).isHoliday(year, month, date, lunarYear, lunarMonth, lunarDate, leap, true);

            if(dayCheck2.isCheck())
            {
                // The shown date follows the entry's calendar: a solar entry shows this solar day
                // and a lunar entry the converted lunar day. The weekday always comes from the
                // solar day.
                if(userMemorialDays.get(i).getSolarOrLunar()==1)
                {
                    tempYear = year;
                    tempMonth = month;
                    tempDate = date;
                }
                else if(userMemorialDays.get(i).getSolarOrLunar()==2)
                {
                    tempYear = lunarYear;
                    tempMonth = lunarMonth;
                    tempDate = lunarDate;
                }

                // A new object is built rather than adding the stored one, so the shown year is
                // the matched day's year instead of the year saved with the schedule.
                listValue.add(new UserMemorialDays(
                        userMemorialDays.get(i).getId(),
                        userMemorialDays.get(i).getColor(),
                        userMemorialDays.get(i).getType(),
                        tempYear,
                        tempMonth,
                        tempDate,
                        userMemorialDays.get(i).getSolarOrLunar(),
                        userMemorialDays.get(i).getLeap(),
                        userMemorialDays.get(i).getName(),
                        userMemorialDays.get(i).getMemo(),
                        getWeek(year, month, date)
                ));
            }
            else
            {
                continue;
            }
        }
    }

    /**
     * Turns a solar date into a weekday label; month is 1-based and is shifted to Calendar's
     * 0-based months. DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so 2024-01-01, a
     * Monday, gives (월).
     */
    static String getWeek(int year, int month, int date)
    {
        String week = "";

        Calendar cal = Calendar.getInstance();

        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DATE, date);

        switch (cal.get(Calendar.DAY_OF_WEEK))
        {
            case 1: week = "(일)"; break;
            case 2: week = "(월)"; break;
            case 3: week = "(화)"; break;
            case 4: week = "(수)"; break;
            case 5: week = "(목)"; break;
            case 6: week = "(금)"; break;
            case 7: week = "(토)"; break;
        }

        return week;
    }

    private void getUserMemorialDays()
    {
        // Recreated each time, which also clears the built-in holidays appended during the
        // previous reload.
        userMemorialDays = new ArrayList<UserMemorialDays>();

        MyDatabase myDatabase = new MyDatabase(this);
        SQLiteDatabase database = myDatabase.getWritableDatabase();
        // query from the intent is the WHERE clause, with no bound arguments. The column order
        // follows Constants.USERMEMORIALDAYS and must match the getInt and getString indexes
        // below. Rows come newest id first.
        Cursor cursor = database.query("userMemorialDays", Constants.USERMEMORIALDAYS, query, null, null, null, "id desc");

        while(cursor.moveToNext())
        {
            userMemorialDays.add(
                    new UserMemorialDays(
                            cursor.getInt(0),//반환된 값 중 0번째 값을 Int 형(아이디)로 반환.
                            cursor.getInt(1),//반환된 값 중 1번째 값을 Int 형(색깔)로 반환.
                            cursor.getInt(2),//반환된 값 중 2번째 값을 Int 형(반복구분)로 반환.
                            cursor.getInt(3),//반환된 값 중 3번째 값을 Int 형(년)로 반환.
                            cursor.getInt(4),//반환된 값 중 4번째 값을 Int 형(월)로 반환.
                            cursor.getInt(5),//반환된 값 중 5번째 값을 Int 형(일)로 반환.
                            cursor.getInt(6),//반환된 값 중 6번째 값을 Int 형(음력,양력)로 반환.
                            cursor.getInt(7),//반환된 값 중 7번째 값을 Int 형(음력일때 윤달 유무)로 반환.
                            cursor.getString(8),//반환된 값 중 8번째 값을 String 형으로 반환.
                            cursor.getString(9)//반환된 값 중 9번째 값을 String 형으로 반환.
                    )
            );
        }

        // Cursor, database and helper are all closed here because a new helper is opened on every
        // reload.
        cursor.close();
        database.close();
        myDatabase.close();
    }

    private void showDate()
    {
        TextView TextView_Schedule_Solar = (TextView)findViewById(R.id.TextView_Schedule_Solar);
        TextView TextView_Schedule_Lunar = (TextView)findViewById(R.id.TextView_Schedule_Lunar);

        // The header shows the month's first and last day in both calendars.
        int lastDay = getLastDay(year, month);

        String lastLeapString = "";
        String firstLeapString = "";

        // substring(2) keeps the last two digits of a four-digit year, so 2024-03-01 appears as
        // 24.03.01 followed by its weekday.
        TextView_Schedule_Solar.setText(Integer.toString(year).substring(2)+"."+makeDate(month)+"."+makeDate(1)+" "+getWeek(year, month, 1)+"\n"+Integer.toString(year).substring(2)+"."+makeDate(month)+"."+makeDate(lastDay)+" "+getWeek(year, month, lastDay));

        // get(1): 년, get(2): 월, get(3): 일, get(4): 윤달 여부
        LunarCalendar lunarCalendar = new LunarCalendar(year, month, 1, 1, 0);
        LunarCalendar lunarCalendar2 = new LunarCalendar(year, month, lastDay, 1, 0);

        // A first or last day that falls in a leap month is prefixed with (윤).
        if(lunarCalendar.get(4) == 1)
        {
            firstLeapString = "(윤) ";
        }
        if(lunarCalendar2.get(4) == 1)
        {
            lastLeapString = "(윤) ";
        }

        int firstLunarYear = lunarCalendar.get(1);
        int firstLunarMonth = lunarCalendar.get(2);
        String firstLunarDay = makeDate(lunarCalendar.get(3));

        int lastLunarYear = lunarCalendar2.get(1);
        int lastLunarMonth = lunarCalendar2.get(2);
        int lastLunarDay = lunarCalendar2.get(3);

        // The lunar lines reuse the solar weekdays, since each lunar date is the same day as the
        // solar first or last day.
        TextView_Schedule_Lunar.setText(firstLeapString+Integer.toString(firstLunarYear).substring(2)+"."+makeDate(firstLunarMonth)+"."+firstLunarDay+" "+getWeek(year, month, 1)+"\n"+lastLeapString+Integer.toString(lastLunarYear).substring(2)+"."+makeDate(lastLunarMonth)+"."+makeDate(lastLunarDay)+" "+getWeek(year, month, lastDay));
    }

    private void getDateFromIntent()
    {
        Intent intent = getIntent();

        // Read on the worker thread at each reload. A missing query extra gives null, and a null
        // selection returns all rows; missing year and month give 0.
        query = intent.getStringExtra("query");
        year = intent.getIntExtra("year", 0);
        month = intent.getIntExtra("month", 0);
    }

    private void setDialog()
    {
        // Not cancelable, so the user cannot dismiss the progress view while the worker thread
        // runs.
        builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setView(R.layout.progress);
        dialog = builder.create();
    }

    /**
     * Pads to two digits: 5 gives 05, and 12 stays 12.
     */
    static String makeDate(int date)
    {
        if (date < 10)
        {
            return "0"+date;
        }
        else
        {
            return ""+date;
        }
    }

    private void setButtons()
    {
        findViewById(R.id.Button_Schedule_Type).setOnClickListener(this);
    }

    /**
     * Flipping type and rerunning the whole worker rebuilds the list with or without built-in
     * holidays; the intent and database are read again as well.
     */
    public void onClick(View v) {
        // 기본 일정 표시 전환 버튼.
        switch (v.getId()) {
            case R.id.Button_Schedule_Type:
                if (type)
                {
                    type = false;
                }
                else
                {
                    type = true;
                }
                setButtonText();
                dialog.show();
                new MyThread().start();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the editor started with 1005 triggers a reload.
        // setResult(RESULT_OK) also tells this popup's own caller that data changed.
        if(resultCode==RESULT_OK && requestCode==1005)
        {

            setResult(RESULT_OK);

            dialog.show();
            new MyThread().start();
        }
    }

    // 일정 리스트가 나오는 부분의 커스텀을 조절하는 함수.
    public static class DataAdapter extends ArrayAdapter<UserMemorialDays>
    {

        /**
         * Holds the same list passed to the superclass, which is listValue from printList, so
         * positions line up with the click listener.
         */
        private ArrayList<UserMemorialDays> items;

        public DataAdapter(Context context, int textViewResourceId, ArrayList<UserMemorialDays> items)
        {
            super(context, textViewResourceId, items);
            this.items = items;
        }

        /**
         * Reuses convertView when one is given and inflates popup_detail_p only otherwise; the
         * row's texts are set again on each call so a recycled row shows the current entry.
         */
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View v = convertView;

            if (v == null)
            {
                LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.popup_detail_p, null);
            }

            UserMemorialDays userMemorialDays = items.get(position);

            if (userMemorialDays != null)
            {
                TextView TextView_Detail_P1 = (TextView)v.findViewById(R.id.TextView_Detail_P1);
                TextView TextView_Detail_P2 = (TextView)v.findViewById(R.id.TextView_Detail_P2);
                TextView TextView_Detail_P3 = (TextView)v.findViewById(R.id.TextView_Detail_P3);
                TextView TextView_Detail_P4 = (TextView)v.findViewById(R.id.TextView_Detail_P4);
                TextView TextView_Detail_P5 = (TextView)v.findViewById(R.id.TextView_Detail_P5);
                TextView TextView_Detail_P6 = (TextView)v.findViewById(R.id.TextView_Detail_P6);

                // 양력 음력 분별 및 윤달유무에 따른 앞단의 음력 글씨랑 구분.
                if(userMemorialDays.getSolarOrLunar() == 1)
                {
                    // Solar entries are labelled 양력 with a black date. Lunar ones are labelled 음력,
                    // or 음력(윤달) when leap is 1, with a gray date.
                    TextView_Detail_P1.setText("양력");
                    TextView_Detail_P2.setTextColor(Color.parseColor("#000000"));//글자색 (검정)
                }
                else if(userMemorialDays.getSolarOrLunar() == 2)
                {
                    if(userMemorialDays.getLeap() == 1)
                    {
                        TextView_Detail_P1.setText("음력(윤달)");
                    }
                    else
                    {
                        TextView_Detail_P1.setText("음력");
                    }
                    TextView_Detail_P2.setTextColor(Color.parseColor("#808080"));//글자색 (회색)
                }

                //아이디 등 레이아웃에 들어갈 값을 여기서 셋팅합니다.
                TextView_Detail_P2.setText(Integer.toString(userMemorialDays.getYear()).substring(2)+"."+makeDate(userMemorialDays.getMonth())+"."+makeDate(userMemorialDays.getDate())+" "+userMemorialDays.getWeek());

                // Color codes 0 to 4 pick the border drawable; 0 is the plain border that built-in
                // holidays carry.
                if(userMemorialDays.getColor() == 0)
                {
                    TextView_Detail_P3.setBackgroundResource(R.drawable.image_border_detail);//해당 이미지로 대체됨. (색깔 변수 참조.)
                }
                else if(userMemorialDays.getColor() == 1)
                {
                    TextView_Detail_P3.setBackgroundResource(R.drawable.image_border_detail_red_p);//해당 이미지로 대체됨. (색깔 변수 참조.)
                }
                else if(userMemorialDays.getColor() == 2)
                {
                    TextView_Detail_P3.setBackgroundResource(R.drawable.image_border_detail_blue_p);//해당 이미지로 대체됨. (색깔 변수 참조.)
                }
                else if(userMemorialDays.getColor() == 3)
                {
                    TextView_Detail_P3.setBackgroundResource(R.drawable.image_border_detail_yellow_p);//해당 이미지로 대체됨. (색깔 변수 참조.)
                }
                else if(userMemorialDays.getColor() == 4)
                {
                    TextView_Detail_P3.setBackgroundResource(R.drawable.image_border_detail_green_p);//해당 이미지로 대체됨. (색깔 변수 참조.)
                }

                // Type 0 is labelled as not repeating and 1 as repeating every year; built-in
                // holidays always carry 1.
                if(userMemorialDays.getType() == 0)
                {
                    TextView_Detail_P4.setText("반복 안함");
                }
                else if(userMemorialDays.getType() == 1)
                {
                    TextView_Detail_P4.setText("해마다 반복");
                }

                TextView_Detail_P5.setText(userMemorialDays.getName());

                TextView_Detail_P6.setText(userMemorialDays.getMemo());
            }
            return v;
        }
    }
}
