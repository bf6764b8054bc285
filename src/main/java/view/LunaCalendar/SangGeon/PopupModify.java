/*
 * Shows one saved memorial-day record for editing and writes the user's changes back to the
 * userMemorialDays table, or deletes the record. onCreate shows a progress dialog and starts a
 * background thread. The thread reads the record id from the launching Intent, loads the row, and
 * copies its date into the activity's fields, then signals the handler. The handler fills the
 * views on the main thread and dismisses the dialog. The shared fields type, leap, year, month,
 * date and id are then read by the save path, and replaced when the picker activity returns a new
 * date.
 */
package view.LunaCalendar.SangGeon;

import Class.LunaCalendar.SangGeon.Constants;
import Class.LunaCalendar.SangGeon.LunarCalendar;
import Class.LunaCalendar.SangGeon.MyDatabase;
import Class.LunaCalendar.SangGeon.UserMemorialDays;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Calendar;

public class PopupModify extends Activity implements View.OnClickListener {
    private AlertDialog.Builder builder;
    private Dialog dialog;
    private Spinner spin1, spin2;
    /**
     * Row key taken from the Intent extra "id" (0 if absent) and used in every query, update and
     * delete.
     */
    private int id;
    /**
     * The date is held as decimal strings and parsed back to int wherever it is displayed or
     * saved.
     */
    private String year;
    private String month;
    private String date;
    /**
     * type is true for a solar date and false for a lunar one; leap only matters when type is
     * false.
     */
    private boolean type, leap;
    private UserMemorialDays userMemorialDays;

    /**
     * A Handler built this way binds to the looper of the thread that constructs it, here the main
     * thread during activity construction, so the view updates below run on the UI thread even
     * though the message is sent from MyThread.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            showInfo();
            showDate();
            dialog.dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_modify);

        setDialog();
        setButtons();
        setSpinner1();
        setSpinner2();

        // The progress dialog must be showing before the thread starts, because the handler
        // dismisses it when loading ends.
        dialog.show();

        MyThread thread = new MyThread();
        thread.start();
    }

    private void setSpinner1() {
        spin1 = (Spinner) findViewById(R.id.Spinner_Modify_Color);

        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add(new String("선택안함"));
        arrayList.add(new String("빨간색"));
        arrayList.add(new String("파란색"));
        arrayList.add(new String("노란색"));
        arrayList.add(new String("초록색"));

        // Spinner position is the stored value: the color column holds 0 to 4, with index 0
        // meaning no color, and showInfo selects by that same index.
        DataAdapter2 adapter = new DataAdapter2(this, R.layout.popup_add_sp, arrayList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin1.setAdapter(adapter);
    }

    private void setSpinner2() {
        spin2 = (Spinner) findViewById(R.id.Spinner_Modify_Repeat);

        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add(new String("반복 안함"));
        arrayList.add(new String("해마다 반복"));

        // Position 0 means no repeat and 1 means yearly; the position is saved as the type column.
        DataAdapter2 adapter = new DataAdapter2(this, R.layout.popup_add_sp, arrayList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin2.setAdapter(adapter);
    }

    private void setDate() {
        // Decodes solarOrLunar: 1 is solar, 2 is lunar, with leap set from the leap column. Any
        // other value leaves type and leap unchanged from their prior values.
        if(userMemorialDays.getSolarOrLunar() == 1) {
            type = true;
            leap = false;
        }
        else if (userMemorialDays.getSolarOrLunar() == 2) {
            if(userMemorialDays.getLeap() == 1) {
                type = false;
                leap = true;
            }
            else {
                type = false;
                leap = false;
            }
        }
        year = Integer.toString(userMemorialDays.getYear());
        month = Integer.toString(userMemorialDays.getMonth());
        date = Integer.toString(userMemorialDays.getDate());
    }

    private void showDate() {
        ((TextView)findViewById(R.id.TextView_Modify_Date)).setText(Integer.parseInt(year) + "." + makeDate(Integer.parseInt(month)) + "." + makeDate(Integer.parseInt(date)));

        TextView textView2 = (TextView)findViewById(R.id.TextView_Modify_SolarOrLunar);
        if(type)
            textView2.setText("양력");
        else if(!type) {
            if(leap)
                textView2.setText("음력 (윤달)");
            else
                textView2.setText("음력");
        }

        TextView textView = ((TextView)findViewById(R.id.TextView_Modify_Week));
        // The weekday must come from a solar date, so a lunar date is first turned into solar
        // year, month and day.
        int week=0, y=0, m=0, d=0;
        if(type) {
            y = Integer.parseInt(year);
            m = Integer.parseInt(month);
            d = Integer.parseInt(date);
        }
        else if(!type) {
            // Convert the lunar date to its solar equivalent to find the weekday
            LunarCalendar lunarCalendar = new LunarCalendar(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(date), 2, leap ? 1: 0);
            // Fields 1, 2 and 3 of LunarCalendar are read as the solar year, month and day passed
            // to getWeek.
            y = lunarCalendar.get(1);
            m = lunarCalendar.get(2);
            d = lunarCalendar.get(3);
        }
        week = getWeek(y, m, d);

        // week runs 0 to 6 from Sunday. Sunday is drawn red, Saturday blue and the other days
        // black, each with its Korean day name in parentheses after the weekday character.
        switch (week) {
            case 0:
                textView.setTextColor(Color.RED);
                textView.setText("\u65E5");
                textView.append(" (일)");
                break;
            case 1:
                textView.setTextColor(Color.BLACK);
                textView.setText("\u6708");
                textView.append(" (월)");
                break;
            case 2:
                textView.setTextColor(Color.BLACK);
                textView.setText("\u706B");
                textView.append(" (화)");
                break;
            case 3:
                textView.setTextColor(Color.BLACK);
                textView.setText("\u6C34");
                textView.append(" (수)");
                break;
            case 4:
                textView.setTextColor(Color.BLACK);
                textView.setText("\u6728");
                textView.append(" (목)");
                break;
            case 5:
                textView.setTextColor(Color.BLACK);
                textView.setText("\uF90A");
                textView.append(" (금)");
                break;
            case 6:
                textView.setTextColor(Color.BLUE);
                textView.setText("\u571F");
                textView.append(" (토)");
                break;
        }
    }

    private void showInfo() {
        // Both spinners are selected by index, so the stored color and type values must lie within
        // the spinner item ranges set in setSpinner1 and setSpinner2.
        spin1.setSelection(userMemorialDays.getColor());
        spin2.setSelection(userMemorialDays.getType());

        ((EditText)findViewById(R.id.EditText_Modify_Name)).setText(userMemorialDays.getName());
        ((EditText)findViewById(R.id.EditText_Modify_Memo)).setText(userMemorialDays.getMemo());
    }

    /**
     * Returns 0 for Sunday through 6 for Saturday. Calendar.DAY_OF_WEEK runs from SUNDAY=1 to
     * SATURDAY=7, so the switch maps it to dayNum minus 1; for example, a Wednesday gives 4 and
     * returns 3.
     */
    private int getWeek(int y, int m, int d) {
        int week = 0;

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, y);
        // Calendar months are zero-based, so month 1 becomes 0.
        calendar.set(Calendar.MONTH, m-1);
        calendar.set(Calendar.DAY_OF_MONTH, d);

        int dayNum = calendar.get(Calendar.DAY_OF_WEEK);

        switch (dayNum) {
            case 1:
                week = 0;
                break;
            case 2:
                week = 1;
                break;
            case 3:
                week = 2;
                break;
            case 4:
                week = 3;
                break;
            case 5:
                week = 4;
                break;
            case 6:
                week = 5;
                break;
            case 7:
                week = 6;
                break;
        }

        return week;
    }

    /**
     * Pads values below 10 with a leading zero: 5 gives "05" and 12 gives "12".
     */
    private String makeDate(int n) {
        if(n < 10)
            return 0+""+n;
        else
            return ""+n;
    }

    /**
     * Runs the Intent read and the database load off the UI thread. setDate must run after
     * getDateFromDB, because it reads the userMemorialDays object that the load creates.
     */
    class MyThread extends Thread {
        public MyThread() {}

        @Override
        public void run() {
            getDataFromIntent();
            getDateFromDB();

            setDate();
            Message message = handler.obtainMessage();
            handler.sendMessage(message);
        }
    }

    private void getDateFromDB() {
        MyDatabase myDatabase = new MyDatabase(this);
        SQLiteDatabase db = myDatabase.getWritableDatabase();
        // The id is placed straight into the selection string. Because id is the key, at most one
        // row is expected, and the loop keeps the last row read.
        Cursor cursor = db.query("userMemorialDays", Constants.USERMEMORIALDAYS, "id = " + id, null, null, null, "id desc");
        while(cursor.moveToNext())
            userMemorialDays = new UserMemorialDays(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3), cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getInt(7), cursor.getString(8), cursor.getString(9));
        cursor.close();
        db.close();
        myDatabase.close();
    }

    private void getDataFromIntent() {
        // The caller must pass the record's id as an int extra; a missing extra yields 0.
        id = getIntent().getIntExtra("id", 0);
    }

    private void setDialog() {
        builder = new AlertDialog.Builder(this);
        // The dialog cannot be dismissed by the user; only the handler closes it, after loading
        // ends.
        builder.setCancelable(false);
        builder.setView(R.layout.progress);
        dialog = builder.create();
    }

    private void setButtons() {
        findViewById(R.id.Button_Modify_Save).setOnClickListener(this);
        findViewById(R.id.Button_Modify_Delete).setOnClickListener(this);
        findViewById(R.id.Button_Modify_Cancel).setOnClickListener(this);
        // Tapping the date table opens PopupCal to choose a new date.
        findViewById(R.id.TableLayout_Modify_Cal).setOnClickListener(this);
    }

    private void delete() {
        MyDatabase myDatabase = new MyDatabase(this);
        SQLiteDatabase db = myDatabase.getWritableDatabase();
        // Removes every row whose id equals the current id.
        db.delete("userMemorialDays", "id = " +id, null);
        db.close();
        myDatabase.close();
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        switch (v.getId()) {
            case R.id.Button_Modify_Save:
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                EditText editText1 = (EditText)findViewById(R.id.EditText_Modify_Name);
                // Name and memo are both required. Each empty field shows its own toast, and
                // nothing is written until both are filled.
                if(editText1.getText().toString().length() == 0)
                    Toast.makeText(this, "제목을 입력해 주세요.", Toast.LENGTH_SHORT).show();
                else {
                    EditText editText2 = (EditText)findViewById(R.id.EditText_Modify_Memo);
                    if (editText2.getText().toString().length() == 0)
                        Toast.makeText(this, "메모를 입력해 주세요.", Toast.LENGTH_SHORT).show();
                    else {
                        MyDatabase myDatabase = new MyDatabase(this);
                        SQLiteDatabase db = myDatabase.getWritableDatabase();

                        ContentValues cv = new ContentValues();
                        cv.put("color", spin1.getSelectedItemPosition());
                        cv.put("type", spin2.getSelectedItemPosition());
                        // Encodes the date the same way setDate decodes it: solarOrLunar 1 with
                        // leap forced to 0 for solar dates, and 2 with the leap flag for lunar
                        // ones.
                        if(type) {
                            cv.put("solarOrLunar", 1);
                            cv.put("year", Integer.parseInt(year));
                            cv.put("month", Integer.parseInt(month));
                            cv.put("date", Integer.parseInt(date));
                            cv.put("leap", 0);
                        }
                        else {
                            cv.put("solarOrLunar", 2);
                            cv.put("year", Integer.parseInt(year));
                            cv.put("month", Integer.parseInt(month));
                            cv.put("date", Integer.parseInt(date));
                            cv.put("leap", leap ? 1 : 0);
                        }
                        cv.put("name", editText1.getText().toString());
                        cv.put("memo", editText2.getText().toString());
                        // Every column is overwritten, including the date that may have come from
                        // PopupCal through onActivityResult.
                        db.update("userMemorialDays", cv, "id = " +id, null);
                        db.close();
                        myDatabase.close();

                        Toast.makeText(this, "'" + editText1.getText().toString() + "'" + "\n일정이 수정 되었습니다.", Toast.LENGTH_SHORT).show();

                        // RESULT_OK tells the launching screen that the record changed, so it can
                        // reload it.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }
                break;
            case R.id.Button_Modify_Delete:
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("삭제");
                builder.setMessage("일정을 삭제 하시겠습니까?");
                // Deletion happens only on the positive button, and the activity then finishes
                // with RESULT_OK just as after a save. The negative button does nothing beyond
                // closing the dialog.
                builder.setPositiveButton("예", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delete();

                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
                builder.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
                break;
            case R.id.Button_Modify_Cancel:
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                // Cancel finishes without calling setResult, so no changes are written.
                finish();
                break;
            case R.id.TableLayout_Modify_Cal:
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                Intent intent = new Intent(this, PopupCal.class);
                // The current date travels as strings with change=true, while PopupCal's reply is
                // read back as int extras in onActivityResult.
                intent.putExtra("change", true);
                intent.putExtra("type", type);
                intent.putExtra("leap", leap);
                intent.putExtra("year", year);
                intent.putExtra("month", month);
                intent.putExtra("date", date);
                startActivityForResult(intent, 1001);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a confirmed reply to request 1001 replaces the date. The new date lives only in the
        // fields and on screen until Save writes it.
        if(resultCode == Activity.RESULT_OK && requestCode == 1001) {
            // Missing extras fall back to a solar, non-leap date with year, month and day set to
            // 0.
            type = data.getBooleanExtra("type", true);
            leap = data.getBooleanExtra("leap", false);
            year = Integer.toString(data.getIntExtra("year", 0));
            month = Integer.toString(data.getIntExtra("month", 0));
            date = Integer.toString(data.getIntExtra("date", 0));

            showDate();
        }
    }

    /**
     * Spinner adapter that draws each closed item with the popup_add_sp layout. It keeps its own
     * reference to the list it was given, and getView reads from that list.
     */
    public class DataAdapter2 extends ArrayAdapter<String> {
        private ArrayList<String> items;
        public DataAdapter2(Context context, int textViewResourceId, ArrayList<String> objects) {
            super(context, textViewResourceId,objects);
            this.items = objects;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView is reused; a new row is inflated only when there is none to
            // reuse.
            View view = convertView;
            if (view == null) {
                LayoutInflater viewInflate = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = viewInflate.inflate(R.layout.popup_add_sp, null);
            }

            String text = items.get(position);
            // A null entry leaves the row's TextView showing whatever text it already had.
            if (text != null) {
                ((TextView)view.findViewById(R.id.TextView_Add_Sp)).setText(text);
            }

            return view;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }
}
