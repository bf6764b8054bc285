/*
 * Shows a form for adding a memorial day on a date passed in by the calling screen, then saves it
 * to the local database. onCreate wires the solar and lunar panels and the save and cancel buttons
 * to onClick, fills the two spinners, and reads the solar date, lunar date, leap flag, grid
 * position and holiday flag from the intent into fields. onClick keeps the solar/lunar choice in
 * solarOrLunar, and on save it writes one row built from that choice and the form fields. It then
 * returns RESULT_OK so the caller can redraw its calendar.
 */
package view.LunaCalendar.SangGeon;

import Class.LunaCalendar.SangGeon.MyDatabase;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class PopupAdd extends Activity implements View.OnClickListener {
	private int sYear;
	private int sMonth;
	private int sDate;
	/**
	 * True while the solar panel is selected. It decides which date fields are saved and which
	 * panel is highlighted.
	 */
	private boolean solarOrLunar;
	private int lYear;
	private int lMonth;
	private int lDate;
	/**
	 * Equal to 1 when the lunar date is a leap month. It is shown in the lunar label and saved
	 * only for lunar entries.
	 */
	private int leap;
	/**
	 * Cell index from the caller. Only position % 7 is used, to choose the weekday text.
	 */
	private int position;
	private boolean isHoliday;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.popup_add);

		//버튼들을 설정한다
		setButtons();

		//스피너를 설정한다 1
		setSpinner1();

		//스피너를 설정한다 2
		setSpinner2();

		//양력이 선택된 상태로 만든다.
		solarOrLunar = true;

		//버튼들의 배경을 설정한다
		setButtonBackground();

		//인텐트를 통해 넘어온 정보를 읽는다. - position, sYear, sMonth, sDate, lYear, lMonth, lDate, leap, holiday
		getDateFromIntent();

		//요일 textView를 설정한다.
		showDayOfWeek();

		//양력날짜 textView를 설정한다.
		showSolarDate();

		//음력날짜 textView를 설정한다.
		showLunarDate();
	}
	/**
	 * Kept as a field so that onClick can read the selected color index when saving.
	 */
	private Spinner spin1;
	private void setSpinner1()
	{
		spin1 = (Spinner) findViewById(R.id.Spinner_Add_Color);

		// List order matters: the selected index (0 to 4) is stored as the "color" column, not the
		// label text.
		ArrayList<String> colorList = new ArrayList<String>();
		colorList.add(new String("선택안함"));
		colorList.add(new String("빨간색"));
		colorList.add(new String("파란색"));
		colorList.add(new String("노란색"));
		colorList.add(new String("초록색"));

		DataAdapter2 spinAdapter = new DataAdapter2(this, R.layout.popup_add_sp, colorList);
		spinAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spin1.setAdapter(spinAdapter);
	}

	/**
	 * Kept as a field. Its selected index is saved as the "type" column.
	 */
	private Spinner spin2;
	private void setSpinner2()
	{
		spin2 = (Spinner) findViewById(R.id.Spinner_Add_Repeat);

		// Index 0 is no repeat and index 1 is yearly repeat; the index is what gets stored.
		ArrayList<String> typeList = new ArrayList<String>();
		typeList.add(new String("반복 안함"));
		typeList.add(new String("해마다 반복"));

		DataAdapter2 spinAdapter = new DataAdapter2(this, R.layout.popup_add_sp, typeList);
		spinAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spin2.setAdapter(spinAdapter);
	}

	/**
	 * Draws the closed spinner with the popup_add_sp layout. The drop-down rows come from the base
	 * adapter, using the resource set by setDropDownViewResource.
	 */
	public class DataAdapter2 extends ArrayAdapter<String>
	{
		private ArrayList<String> items;

		public DataAdapter2(Context context, int textViewId, ArrayList<String> records)
		{
			super(context, textViewId, records);
			this.items = records;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View v = convertView;
			// A recycled row is reused as is. A new row is inflated only when none is given.
			if(v == null)
			{
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.popup_add_sp, null);
			}
			String str = items.get(position);
			if (str != null)
			{
				TextView tt = (TextView) v.findViewById(R.id.TextView_Add_Sp);
				tt.setText(str);
			}
			return v;
		}
		@Override
		public void notifyDataSetChanged()
		{
			super.notifyDataSetChanged();
		}
	}
	private void showSolarDate()
	{
		TextView solarText = (TextView) findViewById(R.id.TextView_Add_Solar);
		solarText.setText(sYear+"."+makeDate(sMonth) + "."+makeDate(sDate));
	}
	/**
	 * Also labels the lunar panel, which is the same TextView that setButtonBackground colors.
	 */
	private void showLunarDate()
	{
		TextView lunarText = (TextView) findViewById(R.id.TextView_Add_Lunar);
		lunarText.setText(lYear+"."+makeDate(lMonth) + "."+makeDate(lDate));

		TextView lunarText2 = (TextView) findViewById(R.id.TextView_Add_Table2);
		if(leap==1)
		{
			lunarText2.setText("음력(윤달)");
		}
		else
		{
			lunarText2.setText("음력");
		}

	}

	/**
	 * Zero-pads to two digits: 7 gives "07" and 12 gives "12". The default of 0 from a missing
	 * extra gives "00".
	 */
	private String makeDate(int input)
	{
		if(input < 10)
		{
			return "0"+input;
		}
		return ""+input;
	}

	private void showDayOfWeek()
	{
		TextView dayOfWeek = (TextView) findViewById(R.id.TextView_Add_Week);
		// Treats the position as a seven-column grid whose first column is Sunday. For example,
		// position 15 gives 15 % 7 = 1, which shows Monday in black. A negative remainder matches
		// no case and leaves the text unchanged.
		switch(position%7)
		{
		case 0:
			dayOfWeek.setTextColor(Color.RED);
			dayOfWeek.setText("日 (일)");
			break;
		case 1:
			dayOfWeek.setTextColor(Color.BLACK);
			dayOfWeek.setText("月 (월)");
			break;
		case 2:
			dayOfWeek.setTextColor(Color.BLACK);
			dayOfWeek.setText("火 (화)");
			break;
		case 3:
			dayOfWeek.setTextColor(Color.BLACK);
			dayOfWeek.setText("水 (수)");
			break;
		case 4:
			dayOfWeek.setTextColor(Color.BLACK);
			dayOfWeek.setText("木 (목)");
			break;
		case 5:
			dayOfWeek.setTextColor(Color.BLACK);
			dayOfWeek.setText("\uf90a (금)");
			break;
		case 6:
			dayOfWeek.setTextColor(Color.BLUE);
			dayOfWeek.setText("土 (토)");
			break;
		}
		// A holiday turns the text red on any weekday, overriding the color chosen above.
		if(isHoliday)
		{
			dayOfWeek.setTextColor(Color.RED);
		}
	}

	private void getDateFromIntent()
	{
		Intent oldIntent = getIntent();
		// Every missing extra falls back to 0 (or false for holiday), so the screen still draws if
		// the caller leaves one out.
		sYear  = oldIntent.getIntExtra("sYear", 0);
		sMonth = oldIntent.getIntExtra("sMonth", 0);
		sDate  = oldIntent.getIntExtra("sDate", 0);
		lYear  = oldIntent.getIntExtra("lYear", 0);
		lMonth = oldIntent.getIntExtra("lMonth", 0);
		lDate  = oldIntent.getIntExtra("lDate", 0);
		leap   = oldIntent.getIntExtra("leap", 0);
		position = oldIntent.getIntExtra("position", 0);
		isHoliday = oldIntent.getBooleanExtra("holiday", false);
	}

	/**
	 * The two TableLayouts act as a toggle between solar and lunar. All four views share onClick.
	 */
	private void setButtons()
	{
		TableLayout popup_solar_tableLayout = (TableLayout) findViewById(R.id.TableLayout_Add_Solar);
		TableLayout popup_lunar_tableLayout = (TableLayout) findViewById(R.id.TableLayout_Add_Lunar);
		popup_solar_tableLayout.setOnClickListener(this);
		popup_lunar_tableLayout.setOnClickListener(this);

		Button button_save = (Button) findViewById(R.id.Button_Add_Save);
		Button button_cancel = (Button) findViewById(R.id.Button_Add_Cancel);
		button_save.setOnClickListener(this);
		button_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		switch(v.getId())
		{
		case R.id.TableLayout_Add_Solar:
			//양력버튼이 눌러졌습니다.
			if(!solarOrLunar)
			{
				solarOrLunar = true;
				setButtonBackground();
			}
			break;

		case R.id.TableLayout_Add_Lunar:
			//음력버튼이 눌러졌습니다.
			if(solarOrLunar)
			{
				solarOrLunar = false;
				setButtonBackground();
			}
			break;

		case R.id.Button_Add_Save:
			//저장버튼이 눌러졌습니다.
			imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			EditText nameEditText = (EditText) findViewById(R.id.EditText_Add_Name);
			// An empty name or memo shows a toast and returns, leaving the popup open with its
			// input kept.
			if(nameEditText.getText().toString().length() == 0)
			{
				Toast.makeText(this, "제목을 입력해 주세요.", Toast.LENGTH_SHORT).show();
				return;
			}
			EditText memoEditText = (EditText) findViewById(R.id.EditText_Add_Memo);
			if(memoEditText.getText().toString().length() == 0)
			{
				Toast.makeText(this, "메모를 입력해 주세요.", Toast.LENGTH_SHORT).show();
				return;
			}
			//db에다 집어넣자
			MyDatabase database = new MyDatabase(this);
			SQLiteDatabase sqlite = database.getWritableDatabase();
			/* 집어넣어야 하는 내용
			 * color					- spin1.getSelectedItemPosition()
			 * type - 반복 여부			- spin2.getSelectedItemPosition()
			 * solarOrLunar				- solarOrLunar가 true면 1, false면 2
			 * year, month, date, leap	- 선택된 버튼에 따라 양력정보/음력정보 다른거 넣어줌
			 * name						- nameEditText.getText().toString()
			 * memo						- memoEditText.getText().toString()
			 */
			ContentValues values = new ContentValues();
			values.put("color", spin1.getSelectedItemPosition());
			values.put("type", spin2.getSelectedItemPosition());
			// A solar entry always stores leap as 0. A lunar entry stores the leap flag passed in
			// by the caller.
			if(solarOrLunar)
			{
				// The database code is 1 for solar and 2 for lunar, not the boolean itself.
				values.put("solarOrLunar", 1);

				values.put("year", sYear);
				values.put("month", sMonth);
				values.put("date", sDate);
				values.put("leap", 0);
			}
			else
			{
				values.put("solarOrLunar", 2);

				values.put("year", lYear);
				values.put("month", lMonth);
				values.put("date", lDate);
				values.put("leap", leap);
			}
			values.put("name", nameEditText.getText().toString());
			values.put("memo", memoEditText.getText().toString());

			// insertOrThrow throws if the insert fails, so the success toast and RESULT_OK are
			// reached only after a row is added.
			sqlite.insertOrThrow("userMemorialDays", null, values);
			sqlite.close();
			database.close();
			Toast.makeText(this, "'"+nameEditText.getText().toString()+"'\n일정이 추가 되었습니다.", Toast.LENGTH_SHORT).show();

			//추가되었음을 알려 캘린더를 다시 적용하게 한다.
			setResult(RESULT_OK);
			finish();
			break;

		case R.id.Button_Add_Cancel:
			//취소버튼이 눌러졌습니다.
			imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			// Finishing without setResult returns the default RESULT_CANCELED, so the caller does
			// not reload.
			finish();
			break;

		}
	}
	/**
	 * The selected panel gets the first drawable and a red label, and the other gets the second
	 * drawable and a grey label. It must be called after every change to solarOrLunar.
	 */
	private void setButtonBackground()
	{
		TextView popup_solar_textView = (TextView) findViewById(R.id.TextView_Add_Table1);
		TextView popup_lunar_textView = (TextView) findViewById(R.id.TextView_Add_Table2);
		TableLayout popup_solar_tableLayout = (TableLayout) findViewById(R.id.TableLayout_Add_Solar);
		TableLayout popup_lunar_tableLayout = (TableLayout) findViewById(R.id.TableLayout_Add_Lunar);

		if(solarOrLunar)
		{
			popup_solar_tableLayout.setBackgroundResource(R.drawable.btn_click_solar_lunar1);
			popup_lunar_tableLayout.setBackgroundResource(R.drawable.btn_click_solar_lunar2);

			popup_solar_textView.setBackgroundColor(Color.RED);
			popup_lunar_textView.setBackgroundColor(Color.parseColor("#5d5d5d"));
		}
		else
		{
			popup_solar_tableLayout.setBackgroundResource(R.drawable.btn_click_solar_lunar2);
			popup_lunar_tableLayout.setBackgroundResource(R.drawable.btn_click_solar_lunar1);

			popup_solar_textView.setBackgroundColor(Color.parseColor("#5d5d5d"));
			popup_lunar_textView.setBackgroundColor(Color.RED);
		}
	}
}
