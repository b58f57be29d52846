/*
 * Builds the screen text by walking the shown activity's decor view depth-first. Only views that
 * are shown and have an on-screen area are visited, and each non-empty TextView adds one line,
 * tagged as a checkbox state or a button where that applies.
 */
package net.lorbebex.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command's host part: launches MainActivity as the phone would, follows the activity it
 * opens, and prints what the screen shows. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start, resume and visible.
        Activity shown = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only the first activity started is followed; anything that activity starts in turn is
        // not shown.
        Intent next = shadowOf(shown).getNextStartedActivity();
        if (next != null) {
            // The next activity's class is loaded by name from the intent, so it can be built with
            // that same intent.
            Class<? extends Activity> opened = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            shown = Robolectric.buildActivity(opened, next).setup().get();
        }
        // Runs posted work so views filled in later appear in the dump.
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder screen = new StringBuilder("=== " + shown.getTitle() + " (" + shown.getClass().getSimpleName() + ") ===\n");
        describe(shown.getWindow().getDecorView(), screen);
        System.out.println(screen);
    }

    private static void describe(View view, StringBuilder out) {
        // A view that is hidden or has no visible area is skipped along with its whole subtree,
        // since this returns before recursing.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // CompoundButton is tested first because it is also clickable; other clickable text
            // views become buttons, and plain text gets no tag.
            String kind = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ")
                    : view.isClickable() ? "[button] " : "";
            out.append(kind).append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            // Children are visited in order, so the printed lines follow the layout's depth-first
            // order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
