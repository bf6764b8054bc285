/*
 * Shows a popup where the user types a year, month and day on a numeric keypad and picks solar or
 * lunar, with a leap-month toggle, then returns that date to the caller. onCreate connects every
 * view to the single onClick handler, loads the starting values from the launching Intent, and
 * draws the title, digits and highlights. The fields year, month, date, selected, type and leap
 * are the shared state: the keypad and delete edit the string that selected points to, and the two
 * setBackground methods redraw the highlights from that state. Pressing OK validates the strings
 * and asks LunarCalendar whether the date exists; only then does it set RESULT_OK and close.
 */
package view.LunaCalendar.SangGeon;

import Class.LunaCalendar.SangGeon.LunarCalendar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

/**
 * Acts as its own click listener, so every button and text field goes through onClick and is told
 * apart by view id.
 */
public class PopupCal extends Activity implements View.OnClickListener{
    
    /**
     * Set from the launching Intent; it only chooses the title text and is not sent back.
     */
    private boolean change;
    /**
     * true selects the solar calendar and false the lunar one; it defaults to solar when the
     * Intent carries no value.
     */
    private boolean type = true;
    /**
     * Leap-month flag for lunar dates; it keeps its value after a switch to solar and is still
     * returned with the result.
     */
    private boolean leap = false;
    
    // 0 : year, 1 : month, 2 : date
    private int selected = 0;
    
    /**
     * Digits typed so far, held as strings so that an empty string means nothing was entered;
     * onCreate replaces them with the Intent values.
     */
    private String year = "", month = "", date = "";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_cal);

        setButtons();
        // Loads the fields before the drawing calls below, which read them; setButtons only looks
        // up views, so it can run first.
        getInfoFromIntent();
        setMyTitle();
        showDate();
        // selected starts at 0, so the year field is highlighted when the popup opens.
        setBackground();
        setBackground2();
    }

    // Title을 현재 상황에 맞게 설정
    private void setMyTitle() {
        
        TextView title = (TextView) findViewById(R.id.TextView_Cal_Title);
        
        if(change) {
            title.setText("날짜 변경");
        }
        else {
            title.setText("날짜 이동");
        }
    }

    // 음력/양력 표시(TextView)의 배경 설정
    private void setBackground2() {
        
        // Judging by onClick, Type1 selects solar, Type2 selects lunar and Type3 toggles the leap
        // month.
        TextView type1 = (TextView) findViewById(R.id.TextView_Calendar_Type1);
        TextView type2 = (TextView) findViewById(R.id.TextView_Calendar_Type2);
        TextView type3 = (TextView) findViewById(R.id.TextView_Calendar_Type3);
        
        // type 선택 값이 양력일 때
        if(type) {
            
            // The edittext2 border marks the active choice and the plain border the inactive one,
            // the same convention that setBackground uses.
            type1.setBackgroundResource(R.drawable.image_border_edittext2);
            type2.setBackgroundResource(R.drawable.image_border_edittext);
            type1.setTextColor(Color.BLACK);
            type2.setTextColor(Color.LTGRAY);
            // The leap toggle is hidden in solar mode, but the leap flag keeps its value.
            type3.setVisibility(View.INVISIBLE);
        }
        
        // type 선택 값이 음력일 때
        else if(!type){
            
            type1.setBackgroundResource(R.drawable.image_border_edittext);
            type2.setBackgroundResource(R.drawable.image_border_edittext2);
            type1.setTextColor(Color.LTGRAY);
            type2.setTextColor(Color.BLACK);
            type3.setVisibility(View.VISIBLE);
            
            if(leap) {
                
                // Red text on the active border shows that the leap month is on.
                type3.setBackgroundResource(R.drawable.image_border_edittext2);
                type3.setTextColor(Color.RED);
            }
            else {
                
                type3.setBackgroundResource(R.drawable.image_border_edittext);
                type3.setTextColor(Color.LTGRAY);
            }
        }
    }

    // Activity 실행 시 선택한 날짜 표시(TextView)
    private void showDate() {
        
        TextView _year = (TextView) findViewById(R.id.TextView_Calendar_Year);
        TextView _month = (TextView) findViewById(R.id.TextView_Calendar_Month);
        TextView _date = (TextView) findViewById(R.id.TextView_Calendar_Date);
        
        _year.setText(year);
        _month.setText(month);
        _date.setText(date);
    }

    // 전달받은 값이 저장된 Intent로부터 값 추출
    private void getInfoFromIntent() {

        Intent intent = getIntent();
        
        change = intent.getBooleanExtra("change", false);
        type = intent.getBooleanExtra("type", true);
        leap = intent.getBooleanExtra("leap", false);
        // getStringExtra gives null when the extra is absent, and later code calls length() on
        // these strings, so the caller has to send all three.
        year = intent.getStringExtra("year");
        month = intent.getStringExtra("month");
        date = intent.getStringExtra("date");
    }

    // 년/월/일(TextView)의 배경화면 설정
    private void setBackground() {
        
        TextView _year = (TextView) findViewById(R.id.TextView_Calendar_Year);
        TextView _month = (TextView) findViewById(R.id.TextView_Calendar_Month);
        TextView _date = (TextView) findViewById(R.id.TextView_Calendar_Date);
        
        // Exactly one of the three fields gets the highlighted border, matching the field that
        // keypad input will edit.
        if(selected == 0) {
            _year.setBackgroundResource(R.drawable.image_border_edittext2);
            _month.setBackgroundResource(R.drawable.image_border_edittext);
            _date.setBackgroundResource(R.drawable.image_border_edittext);
        } 
        
        else if(selected == 1) {
            _year.setBackgroundResource(R.drawable.image_border_edittext);
            _month.setBackgroundResource(R.drawable.image_border_edittext2);
            _date.setBackgroundResource(R.drawable.image_border_edittext);
        } 
    
        else if(selected == 2) {
        
            _year.setBackgroundResource(R.drawable.image_border_edittext);
            _month.setBackgroundResource(R.drawable.image_border_edittext);
            _date.setBackgroundResource(R.drawable.image_border_edittext2);
        }
    }

    // 리스너 등록
    private void setButtons() {
        
        // 확인 버튼
        TextView _ok = (TextView) findViewById(R.id.TextView_Calendar_OK);
        // OK is a TextView rather than a Button, but it receives clicks the same way.
        _ok.setOnClickListener(this);
        
        // 년/월/일을 표시하는 TextView
        TextView _year = (TextView) findViewById(R.id.TextView_Calendar_Year);
        TextView _month = (TextView) findViewById(R.id.TextView_Calendar_Month);
        TextView _date = (TextView) findViewById(R.id.TextView_Calendar_Date);
        
        _year.setOnClickListener(this);
        _month.setOnClickListener(this);
        _date.setOnClickListener(this);
        
        // 숫자 키패드
        Button _number0 = (Button) findViewById(R.id.Button_Calendar_Number0);
        Button _number1 = (Button) findViewById(R.id.Button_Calendar_Number1);
        Button _number2 = (Button) findViewById(R.id.Button_Calendar_Number2);
        Button _number3 = (Button) findViewById(R.id.Button_Calendar_Number3);
        Button _number4 = (Button) findViewById(R.id.Button_Calendar_Number4);
        Button _number5 = (Button) findViewById(R.id.Button_Calendar_Number5);
        Button _number6 = (Button) findViewById(R.id.Button_Calendar_Number6);
        Button _number7 = (Button) findViewById(R.id.Button_Calendar_Number7);
        Button _number8 = (Button) findViewById(R.id.Button_Calendar_Number8);
        Button _number9 = (Button) findViewById(R.id.Button_Calendar_Number9);
        Button _delete = (Button) findViewById(R.id.Button_Calendar_Delete);
        
        // Each digit button reaches setValue with its own digit through the onClick switch.
        _number0.setOnClickListener(this);
        _number1.setOnClickListener(this);
        _number2.setOnClickListener(this);
        _number3.setOnClickListener(this);
        _number4.setOnClickListener(this);
        _number5.setOnClickListener(this);
        _number6.setOnClickListener(this);
        _number7.setOnClickListener(this);
        _number8.setOnClickListener(this);
        _number9.setOnClickListener(this);
        _delete.setOnClickListener(this);
        
        // 음력/양력
        TextView type1 = (TextView) findViewById(R.id.TextView_Calendar_Type1);
        TextView type2 = (TextView) findViewById(R.id.TextView_Calendar_Type2);
        TextView type3 = (TextView) findViewById(R.id.TextView_Calendar_Type3);
        
        type1.setOnClickListener(this);
        type2.setOnClickListener(this);
        type3.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        
        // Dispatches on view id; case labels need constant values, so this depends on the R.id
        // fields being compile-time constants.
        switch(v.getId()) {
        
        // 년/월/일을 표시하는 TextView
            
        // 년
        case R.id.TextView_Calendar_Year:
            // Only moves the input focus; the typed strings are kept.
            selected = 0;
            setBackground();
            break;
        
        // 월    
        case R.id.TextView_Calendar_Month:
            selected = 1;
            setBackground();
            break;
            
        // 일    
        case R.id.TextView_Calendar_Date:
            selected = 2;
            setBackground();
            break;
            
        // 음력/양력을 표시하는 TextView
        
        // 양력
        case R.id.TextView_Calendar_Type1:
            // Switching calendar keeps the typed digits; the day limit in setValue applies only to
            // digits typed afterwards.
            type = true;
            setBackground2();
            break;
        
        // 음력
        case R.id.TextView_Calendar_Type2:
            type = false;
            setBackground2();
            break;
        
        // 윤달 또는 평달
        case R.id.TextView_Calendar_Type3:
            
            // Flips the flag on each tap; the toggle can only be tapped while it is visible in
            // lunar mode.
            if(leap)
                leap = false;
            else
                leap = true;
            
            setBackground2();
            break;
            
        // 숫자 키패드
            
        // 0 ~ 9
        case R.id.Button_Calendar_Number0:
            setValue(0);
            break;    
            
        case R.id.Button_Calendar_Number1:
            setValue(1);
            break;   
            
        case R.id.Button_Calendar_Number2:
            setValue(2);
            break;   
            
        case R.id.Button_Calendar_Number3:
            setValue(3);
            break;   
            
        case R.id.Button_Calendar_Number4:
            setValue(4);
            break;   
            
        case R.id.Button_Calendar_Number5:
            setValue(5);
            break;   
            
        case R.id.Button_Calendar_Number6:
            setValue(6);
            break;   
            
        case R.id.Button_Calendar_Number7:
            setValue(7);
            break;   
            
        case R.id.Button_Calendar_Number8:
            setValue(8);
            break;   
            
        case R.id.Button_Calendar_Number9:
            setValue(9);
            break;   
            
        // Delete
        case R.id.Button_Calendar_Delete:
            delete();
            break;   
            
        // 확인 버튼
        case R.id.TextView_Calendar_OK:
            
            // The checks run in order: year, then month, then day. Each failure shows one toast
            // and leaves the popup open through break.
            if(year.length() == 0) {
                Toast.makeText(this, "'년'을 입력해 주세요.", Toast.LENGTH_SHORT).show();
                break;
            }
            
            if(month.length() == 0) {
                Toast.makeText(this, "'월'을 입력해 주세요.", Toast.LENGTH_SHORT).show();
                break;
            }
            
            if(date.length() == 0) {
                Toast.makeText(this, "'일'을 입력해 주세요.", Toast.LENGTH_SHORT).show();
                break;
            }
            
            // Both calendars accept years 1801 to 2101 inclusive, so for example 1800 or 2102
            // stops here with the message for the chosen calendar.
            if(type && (Integer.parseInt(year) < 1801 || Integer.parseInt(year) > 2101)) {
                Toast.makeText(this, "양력 1801년 01월부터 2101년 12월까지 지원됩니다.", Toast.LENGTH_SHORT).show();
                break;
            }

            if(!type && (Integer.parseInt(year) < 1801 || Integer.parseInt(year) > 2101)) {
                Toast.makeText(this, "음력 1801년 01월부터 2101년 12월까지 지원됩니다.", Toast.LENGTH_SHORT).show();
                break;
            }
            
            // 양력
            if(type) {
                // The solar check passes 1 and 0 as the last two arguments, where the lunar branch
                // passes 2. A DATE of 0 from the result is treated as a day that does not exist.
                LunarCalendar cal = new LunarCalendar(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(date), 1, 0);
                
                if(cal.get(Calendar.DATE) == 0) {
                    Toast.makeText(this, "존재하지 않는 날짜입니다.", Toast.LENGTH_SHORT).show();
                    break;
                }   
            }
            
            // 음력 - 윤달 또는 평달
            else {
                LunarCalendar cal;
                
                if(leap) {
                    // The last argument follows the leap toggle, so the same year, month and day
                    // are checked against either the leap month or the ordinary month.
                    cal = new LunarCalendar(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(date), 2, 1);
                }
                else {
                    cal = new LunarCalendar(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(date), 2, 0);
                }
                
                if(cal.get(Calendar.DATE) == 0) {
                    Toast.makeText(this, "존재하지 않는 날짜입니다.", Toast.LENGTH_SHORT).show();
                    break;
                }
            }    
            
            // Main is only the Intent's target class; setResult delivers the Intent to whichever
            // Activity started this one for a result.
            Intent outputData = new Intent(this, Main.class);
            outputData.putExtra("type", type);
            outputData.putExtra("leap", leap);
            // Sends integers rather than the typed strings, so the typed "03" could never occur
            // and "3" arrives as 3.
            outputData.putExtra("year", Integer.parseInt(year));
            outputData.putExtra("month", Integer.parseInt(month));
            outputData.putExtra("date", Integer.parseInt(date));
            
            // Reached only when every check above has passed; finish then closes the popup.
            setResult(RESULT_OK, outputData);
            finish();
            
            break;

        }
    }

    // 각각의 key values 버튼의 입력에 따른 TextView의 값 변경
    private void setValue(int value) {
        
        TextView _year = (TextView) findViewById(R.id.TextView_Calendar_Year);
        TextView _month = (TextView) findViewById(R.id.TextView_Calendar_Month);
        TextView _date = (TextView) findViewById(R.id.TextView_Calendar_Date);
        
        // Appends the digit to the string of the selected field. A rejected digit shows a toast
        // and leaves the string unchanged.
        if(selected == 0) {
            
            // A leading zero is refused, so the year, month and day strings never start with 0.
            if(value == 0 && year.length() == 0) {
                Toast.makeText(this, "첫번째 값이 '0'이 될 수 없습니다.", Toast.LENGTH_SHORT).show();
                return;
            }
            
            // Caps the year at four digits; for example, 2024 followed by 5 is refused.
            if(year.length() == 4) {
                Toast.makeText(this, "네자리 이상 입력 하실수 없습니다.", Toast.LENGTH_SHORT).show();
                return;
            }

            year = year + value;
            _year.setText(year);
        } 
        
        else if(selected == 1) {
    
            if(value == 0 && month.length() == 0) {
                Toast.makeText(this, "첫번째 값이 '0'이 될 수 없습니다.", Toast.LENGTH_SHORT).show();
                return;
            }
            
            if(month.length() == 2) {
                Toast.makeText(this, "두자리 이상 입력 하실수 없습니다.", Toast.LENGTH_SHORT).show();
                return;
            }
            
            // When one digit is already typed, the two-digit result must be at most 12. So 1 then
            // 2 gives 12 and is kept, 1 then 3 gives 13 and is refused, and after any first digit
            // from 2 to 9 every second digit is refused.
            if(month.length() == 1) {
                
                String tmpMonth = month + value;
                
                if(Integer.parseInt(tmpMonth) > 12) {
                    Toast.makeText(this, "12보다 큰 값을 입력하실 수 없습니다.", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            month = month + value;
            _month.setText(month);
        } 
        
        else if(selected == 2) {
            
            if(value == 0 && date.length() == 0) {
                Toast.makeText(this, "첫번째 값이 '0'이 될 수 없습니다.", Toast.LENGTH_SHORT).show();
                return;
            }
            
            if(date.length() == 2) {
                Toast.makeText(this, "두자리 이상 입력 하실수 없습니다.", Toast.LENGTH_SHORT).show();
                return;
            }
            
            // 년/월이 입력된 경우에만 해당 월의 마지막 날짜로 제한
            if(date.length() == 1 && year.length() != 0 && month.length() != 0) {
                
                String tmpDate = date + value;
                
                // Days per month for a solar year, indexed by month minus one.
                int[] tmpDateArray = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
                
                // Any year divisible by 4 gets a 29-day February here, for example 2024.
                if(Integer.parseInt(year) % 4 == 0) {
                    tmpDateArray[1] = 29;
                }
                
                // A lunar month has 29 or 30 days; OK checks whether the day exists.
                if(!type) {
                    tmpDateArray[Integer.parseInt(month)-1] = 30;
                }
                
                // For example, solar month 2 in 2023 with "3" then "0" gives 30 > 28 and is rejected.
                if(Integer.parseInt(tmpDate) > tmpDateArray[Integer.parseInt(month)-1]) {
                   
                    // The toast names the limit that was exceeded, for example 30 for any lunar
                    // month.
                    Toast.makeText(this, tmpDateArray[Integer.parseInt(month)-1] + "보다 큰 값을 입력하실 수 없습니다.", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            
            // A first digit from 1 to 9 is always accepted, and so is a second digit when the year
            // or month is still empty; the OK handler makes the final existence check.
            date = date + value;
            _date.setText(date);
        }
    }
    
    // Delete
    private void delete() {

        TextView _year = (TextView) findViewById(R.id.TextView_Calendar_Year);
        TextView _month = (TextView) findViewById(R.id.TextView_Calendar_Month);
        TextView _date = (TextView) findViewById(R.id.TextView_Calendar_Date);
        
        // Removes only the last character of the selected field; an empty field is left unchanged.
        if(selected == 0) {

            if(year.length() == 0) {
                return;
            }

            // For example, 2024 becomes 202, and one more delete gives 20.
            year = year.substring(0, year.length() - 1);
            _year.setText(year);
        } 
        
        else if(selected == 1) {
    
            if(month.length() == 0) {
                return;
            }

            month = month.substring(0, month.length() - 1);
            _month.setText(month);
        } 
        
        else if(selected == 2) {
            
            if(date.length() == 0) {
                return;
            }
            
            date = date.substring(0, date.length() - 1);
            _date.setText(date);
        }
    }
}
