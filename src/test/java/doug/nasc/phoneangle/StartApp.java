/*
 * Holds the launch helper that MainActivityTest uses for every launch, plus one printing test.
 * launch() builds MainActivity from the launcher intent and idles the looper. start() prints the
 * consent dialog's title, message and button labels when it is showing, and otherwise walks the
 * content view and prints each button's label.
 */
package doug.nasc.phoneangle;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The app's start, with Robolectric as Android's host: launches MainActivity from the manifest's
 * launcher intent, runs the main looper past the 500 ms consent delay and prints what the screen
 * shows. Run by the README's start command, not by the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * setup() takes the activity through create, start, postCreate, resume and visible before the
     * looper is idled.
     */
    static ActivityController<MainActivity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Only messages due within 500 ms run; anything posted with a longer delay still waits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return controller;
    }

    @Test
    public void start() {
        MainActivity activity = launch().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog is null when none was made and not showing once dismissed; both cases fall
        // through to printing the menu.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + shadowOf(dialog).getTitle());
            System.out.println(((TextView) shadowOf(dialog).getView()).getText());
            System.out.println("[" + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "] ["
                    + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "]");
        } else {
            ViewGroup menu = (ViewGroup) activity.findViewById(android.R.id.content);
            print(menu);
        }
    }

    private static void print(View view) {
        // Buttons are printed and not descended into. Views that are neither buttons nor groups
        // print nothing, so plain text and images are left out.
        if (view instanceof Button) {
            System.out.println("[" + ((Button) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
