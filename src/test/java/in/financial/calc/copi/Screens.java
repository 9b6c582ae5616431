package in.financial.calc.copi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Drives the app as a person would, from its launcher entry. */
public class Screens {
    /** Starts the activity that the manifest declares as the launcher, as a device would. */
    public static AppCompatActivity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(launcher, intent).setup().get();
        idle();
        return activity;
    }

    /** Launches the app and opens the drawer item at this position; returns the screen's view. */
    public static View openFromDrawer(int position) throws ClassNotFoundException {
        AppCompatActivity activity = launch();
        HomeDrawerActivity.navigationView.getMenu()
                .performIdentifierAction(HomeDrawerActivity.navigationView.getMenu().getItem(position).getItemId(), 0);
        idle();
        return shown(activity).getView();
    }

    /** The fragment in frameContainer. */
    public static Fragment shown(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(View screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Types the values into the fields, in order, and taps Calculate. */
    public static void calculate(View screen, int[] fields, String... values) {
        for (int i = 0; i < fields.length; i++) {
            type(screen, fields[i], values[i]);
        }
        tap(screen, R.id.btn_calculate2);
    }

    public static void tap(View screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    public static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static boolean visible(View screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    public static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** The text of the newest toast, cleared so that the next check sees only what follows. */
    public static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }
}
