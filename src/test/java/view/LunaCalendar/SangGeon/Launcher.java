package view.LunaCalendar.SangGeon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric, its host here: the launch intent of the manifest, the first
 * load of the month, then prints what Main shows and ends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1000dp")
public class Launcher {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launcher.class);
        for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
        // Robolectric's main thread is no daemon: without exit the JVM never ends.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Runs the main looper until the load thread has posted its result and the progress dialog is gone. */
    static void waitForLoad() throws InterruptedException {
        for (int i = 0; i < 3000; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).runToEndOfTasks();
            if (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()) {
                // Lays out what the load drew.
                shadowOf(Looper.getMainLooper()).runToEndOfTasks();
                return;
            }
        }
        throw new AssertionError("the load did not finish");
    }

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> start = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(start, launch).setup().get();
        waitForLoad();

        System.out.println(((TextView) main.findViewById(R.id.TextView_Main_Month)).getText());
        GridView grid = main.findViewById(R.id.GridView_MyCalendar);
        StringBuilder week = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView day = grid.getChildAt(i).findViewById(R.id.TextView_Main_P1);
            TextView name = grid.getChildAt(i).findViewById(R.id.TextView_Main_P2);
            week.append(String.format("%-12s", day.getText() + (name.length() > 0 ? " " + name.getText() : "")));
            if (i % 7 == 6) {
                System.out.println(week);
                week.setLength(0);
            }
        }
        System.out.println(((Button) main.findViewById(R.id.Button_Main_Schedule)).getText());
    }
}
