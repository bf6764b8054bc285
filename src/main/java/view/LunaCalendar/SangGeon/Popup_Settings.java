package view.LunaCalendar.SangGeon;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Settings popup: it shows the app's version and closes with the back key.
 */
public class Popup_Settings extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_settings);

        ((TextView) findViewById(R.id.TextView_Settings_Version)).setText("버전 " + BuildConfig.VERSION_NAME);
    }
}
