/*
 * Lists everything that falls on one solar day. onCreate reads the day from the intent, converts
 * it to its lunar date and shows both dates, then shows a progress dialog while MyThread fills
 * listValue off the main thread; handler, on the main thread, binds the list and dismisses the
 * dialog. The same dialog-and-thread step reruns when PopupAdd or PopupModify reports a change.
 */
package view.LunaCalendar.SangGeon;

import Class.LunaCalendar.SangGeon.Constants;
import Class.LunaCalendar.SangGeon.DayCheck;
import Class.LunaCalendar.SangGeon.LunarCalendar;
import Class.LunaCalendar.SangGeon.MakeMemorialDays;
import Class.LunaCalendar.SangGeon.MemorialDay;
import Class.LunaCalendar.SangGeon.MyDatabase;
import Class.LunaCalendar.SangGeon.UserMemorialDays;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

/**
 * Detail of the day tapped in Main: its solar and lunar date and weekday, the built-in days and the
 * user schedules on it. New schedules are added from here (PopupAdd) and user rows edited
 * (PopupModify); a change sets RESULT_OK so that Main redraws the month.
 */
public class PopupDetail extends Activity implements View.OnClickListener
{
    /**
     * The solar day shown, as the caller passed it; 0 when an extra is missing.
     */
    private int year;
    private int month;
    private int date;
    private int position;

    // get(1): 년, get(2): 월, get(3): 일, get(4): 윤달 여부
    private LunarCalendar lunarCalendar;
    private String week;
    // 기본 공휴일 여부, PopupAdd에서 요일을 빨간색으로 표시.
    private boolean isHoliday;

    private ArrayList<MemorialDay> memorialDays;
    /**
     * Rebuilt by each load on the background thread, then read by handler and the click listener
     * on the main thread.
     */
    private ArrayList<UserMemorialDays> listValue;

    private Dialog dialog;
    private ListView list;

    /**
     * Order matters: getDateFromIntent fills year, month, date and lunarCalendar, which showDate
     * and the load read, and setDialog creates the dialog that is shown here and dismissed by
     * handler.
     */
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.popup_detail);

        getDateFromIntent();
        setDialog();
        findViewById(R.id.Button_Detail_Add).setOnClickListener(this);
        setList();
        showDate();

        dialog.show();
        new MyThread().start();
    }

    /**
     * Created while the activity is constructed on the main thread, so its messages run there; the
     * message carries no data, because listValue is already filled when it arrives.
     */
    final Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            list.setAdapter(new PopupSchedule.DataAdapter(PopupDetail.this, R.layout.popup_detail_p, listValue));
            dialog.dismiss();
        }
    };

    /**
     * Each run replaces listValue and then posts one message, keeping the database work off the
     * main thread.
     */
    class MyThread extends Thread
    {
        public void run()
        {
            getDayList();

            Message msg = handler.obtainMessage();
            handler.sendMessage(msg);
        }
    }

    private void getDateFromIntent()
    {
        Intent intent = getIntent();
        year = intent.getIntExtra("year", 0);
        month = intent.getIntExtra("month", 0);
        date = intent.getIntExtra("date", 0);
        position = intent.getIntExtra("position", 0);

        // Type 1 converts solar to lunar; get(1) to get(4) give the lunar year, month, day and
        // leap flag that every later step uses.
        lunarCalendar = new LunarCalendar(year, month, date, 1, 0);
        week = PopupSchedule.getWeek(year, month, date);
        memorialDays = MakeMemorialDays.make();
    }

    private void setDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the user waits until the load dismisses it.
        builder.setCancelable(false);
        builder.setView(R.layout.progress);
        dialog = builder.create();
    }

    private void setList()
    {
        list = (ListView)findViewById(R.id.ListView_Detail);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
            {
                // id 0 marks the built-in days, which have no database row to edit.
                if(listValue.get(position).getId()==0)
                {
                    Toast.makeText(getApplicationContext(), "해당 일정은 수정이 불가능 합니다.", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Intent intent = new Intent(getApplicationContext(), PopupModify.class);
                    intent.putExtra("id", listValue.get(position).getId());
                    // 1005 is one of the two request codes that onActivityResult answers with a
                    // reload.
                    startActivityForResult(intent, 1005);
                }
            }
        });
    }

    private void showDate()
    {
        // get(4) is 1 in a leap lunar month, which adds the 윤달 mark.
        String leapString = lunarCalendar.get(4) == 1 ? "음력(윤달) " : "음력 ";
        ((TextView)findViewById(R.id.TextView_Detail_Solar)).setText("양력 " + year + "." + PopupSchedule.makeDate(month) + "." + PopupSchedule.makeDate(date));
        ((TextView)findViewById(R.id.TextView_Detail_Lunar)).setText(leapString + lunarCalendar.get(1) + "." + PopupSchedule.makeDate(lunarCalendar.get(2)) + "." + PopupSchedule.makeDate(lunarCalendar.get(3)));
        ((TextView)findViewById(R.id.TextView_Detail_Week)).setText(week);
    }

    // 이 날의 기본 일정과 사용자 일정을 listValue에 담습니다.
    private void getDayList()
    {
        // A fresh list per load, so a reload after an edit does not add to the rows of the
        // previous load.
        listValue = new ArrayList<>();
        isHoliday = false;

        // With flag true, memorial days that are not holidays are listed too; isHoliday becomes
        // true only when a matching day is a public holiday, so 2024-05-05 sets it and 2024-05-08
        // does not.
        for(int i=0; i<memorialDays.size(); i++)
        {
            DayCheck dayCheck = memorialDays.get(i).isHoliday(year, month, date, lunarCalendar.get(2), lunarCalendar.get(3), lunarCalendar.get(4), true);
            if(dayCheck.isCheck())
            {
                isHoliday = isHoliday || dayCheck.isHoliday();
                // Built-in rows get id 0 for the click check, color 0 and type 1, since they recur
                // every year.
                addRow(0, 0, 1, dayCheck.getSolarOrLunar(), 0, dayCheck.getName(), "");
            }
        }

        MyDatabase myDatabase = new MyDatabase(this);
        SQLiteDatabase database = myDatabase.getWritableDatabase();
        // Every row is read, ordered by id, and filtered by isHoliday instead of SQL, because
        // lunar rows are compared with this day's converted lunar date.
        Cursor cursor = database.query("userMemorialDays", Constants.USERMEMORIALDAYS, null, null, null, null, "id");
        while(cursor.moveToNext())
        {
            // The indices follow the column order of Constants.USERMEMORIALDAYS.
            UserMemorialDays row = new UserMemorialDays(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3),
                    cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getInt(7), cursor.getString(8), cursor.getString(9));
            if(row.isHoliday(year, month, date, lunarCalendar.get(1), lunarCalendar.get(2), lunarCalendar.get(3), lunarCalendar.get(4), true).isCheck())
            {
                addRow(row.getId(), row.getColor(), row.getType(), row.getSolarOrLunar(), row.getLeap(), row.getName(), row.getMemo());
            }
        }
        cursor.close();
        database.close();
        myDatabase.close();
    }

    // Solar rows are listed with this day's solar date and lunar rows with its lunar date.
    private void addRow(int id, int color, int type, int solarOrLunar, int leap, String name, String memo)
    {
        // A lunar row is listed with this day's lunar date: a lunar row found on 2024-02-10 is
        // listed as 2024, 1, 1, in its own calendar.
        if(solarOrLunar == 1)
        {
            listValue.add(new UserMemorialDays(id, color, type, year, month, date, 1, leap, name, memo, week));
        }
        else
        {
            listValue.add(new UserMemorialDays(id, color, type, lunarCalendar.get(1), lunarCalendar.get(2), lunarCalendar.get(3), 2, leap, name, memo, week));
        }
    }

    // 일정 추가 버튼.
    public void onClick(View v)
    {
        // PopupAdd receives the solar date, the lunar date with its leap flag, and the holiday
        // flag from the most recent load.
        Intent intent = new Intent(this, PopupAdd.class);
        intent.putExtra("sYear", year);
        intent.putExtra("sMonth", month);
        intent.putExtra("sDate", date);
        intent.putExtra("lYear", lunarCalendar.get(1));
        intent.putExtra("lMonth", lunarCalendar.get(2));
        intent.putExtra("lDate", lunarCalendar.get(3));
        intent.putExtra("leap", lunarCalendar.get(4));
        intent.putExtra("position", position);
        intent.putExtra("holiday", isHoliday);
        startActivityForResult(intent, 1003);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result, such as a cancelled add, leaves the list as it is.
        if(resultCode==RESULT_OK && (requestCode==1003 || requestCode==1005))
        {
            // Main reloads its month when this popup ends with RESULT_OK.
            setResult(RESULT_OK);

            // Reloads with the same dialog-and-thread steps as onCreate, so the added or edited
            // row shows.
            dialog.show();
            new MyThread().start();
        }
    }
}
