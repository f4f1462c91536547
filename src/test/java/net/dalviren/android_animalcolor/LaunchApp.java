/*
 * Launches AppActivity the way Android would, runs the work still queued on the main looper, and
 * prints the activity's class, app name, version and package. It then prints the window's view
 * tree depth-first. It asserts nothing and serves only to show what the app displays.
 */
package net.dalviren.android_animalcolor;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start for a person: `mvn -q test -Dtest=LaunchApp` launches AppActivity as Android would and
 * prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        System.out.println("Started " + activity.getClass().getName() + " \"" + activity.getString(R.string.app_name)
                + "\" version " + activity.getVersionName() + " (" + activity.getBundleId() + ")");
        print(activity.getWindow().getDecorView(), "  ");
    }

    /**
     * Each level adds two spaces of indent and children print in index order, so the DecorView's
     * children appear at four spaces and their own children at six.
     */
    private static void print(View view, String indent) {
        System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
