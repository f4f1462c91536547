/*
 * Tests the LockMask singleton, which shows a popup mask over an activity. The default first UI
 * gives an empty, full-screen popup whose background alpha depends on the last argument. The
 * default second UI holds a ProgressBar. The tests also cover a layout given directly, the
 * activity the mask follows, and how release and destroy behave.
 */
package net.dalviren.android_animalcolor;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.common.android.view.LockMask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockMaskTest {
    private AppActivity activity;

    @Before
    public void setUp() {
        NativeCalls.reset();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // NativeCalls.reset does not clear LockMask, so it is destroyed after each test to give
        // the next getInstance a new mask.
        LockMask.destroy();
    }

    /**
     * showMask posts its work, so the looper is idled before the most recently shown popup is
     * read.
     */
    private static PopupWindow shownMask() {
        shadowOf(getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void theDefaultMaskCoversTheActivityUntilClosed() {
        // With a last argument of 1, the background alpha is expected to be 153; with 0 it is 0.
        LockMask.getInstance().showMask(activity, LockMask.DEFAULT_UI_1, 1);
        PopupWindow mask = shownMask();
        assertTrue(mask.isShowing());
        assertEquals(0, ((ViewGroup) mask.getContentView()).getChildCount());
        // The popup is sized to the activity's full display metrics in pixels.
        assertEquals(asList(activity.getResources().getDisplayMetrics().widthPixels, activity.getResources().getDisplayMetrics().heightPixels),
                asList(mask.getWidth(), mask.getHeight()));
        assertEquals(153, Color.alpha(((ColorDrawable) mask.getBackground()).getColor()));

        LockMask.getInstance().closeMask();
        shadowOf(getMainLooper()).idle();
        assertFalse(mask.isShowing());
    }

    @Test
    public void theSecondDefaultOrAGivenLayoutIsShownUntinted() {
        LockMask.getInstance().closeMask(); // no mask yet: nothing happens
        LockMask.getInstance().showMask(activity, LockMask.DEFAULT_UI_2, 0);
        PopupWindow mask = shownMask();
        assertTrue(((ViewGroup) mask.getContentView()).getChildAt(0) instanceof ProgressBar);
        assertEquals(0, Color.alpha(((ColorDrawable) mask.getBackground()).getColor()));

        // Each showMask call builds a new PopupWindow, and a layout given by resource id is
        // inflated as it is, here without children.
        LockMask.getInstance().showMask(activity, R.layout.layout_lock_mask_default1, 0);
        PopupWindow given = shownMask();
        assertNotSame(mask, given);
        assertEquals(0, ((ViewGroup) given.getContentView()).getChildCount());
    }

    @Test
    public void theMaskFollowsTheLastResumedActivityUntilReleased() {
        LockMask lockMask = LockMask.getInstance();
        lockMask.showMask(activity, LockMask.DEFAULT_UI_1, 1);
        // Building and resuming a second activity makes it the mask's current activity.
        AppActivity second = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertSame(second, lockMask.getCurActivity());

        // After release, a newly resumed activity no longer changes the current activity, yet the
        // mask can still be shown.
        lockMask.release();
        Robolectric.buildActivity(AppActivity.class).setup();
        assertSame(second, lockMask.getCurActivity());
        lockMask.showMask(second, LockMask.DEFAULT_UI_2, 0);
        assertTrue(shownMask().isShowing());

        // destroy drops the singleton, so getInstance then returns a different object.
        LockMask.destroy();
        assertNotSame(lockMask, LockMask.getInstance());
    }
}
