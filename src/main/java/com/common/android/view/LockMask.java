/*
 * Covers the current activity with a full-screen PopupWindow that takes touches, and caches one
 * window per layout resource ID in maskMap. All state lives in one lazily built instance: the
 * known activities, the activity that masks attach to, the window map and the layout ID last
 * shown. The first showMask adopts its activity and registers for activity lifecycle callbacks.
 * From then on, activities are added on creation, become current on resume and are dropped on
 * destruction. closeMask dismisses the mask for the last shown layout, and release and destroy
 * tear the state down.
 */
package com.common.android.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dalviren.android_animalcolor.R;

public class LockMask implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "LockMask";
    private static LockMask instance;

    /**
     * Passing either negative constant to showMask selects a bundled default layout instead of a
     * caller's layout resource.
     */
    public static final int DEFAULT_UI_1 = -1000;
    public static final int DEFAULT_UI_2 = -999;

    private List<Activity> activities = new ArrayList<>();
    private Activity activity;
    private boolean bRegistedActivityLifecycleCallbacks = false;
    private WindowManager mWindowManager;
    private PopupWindow mask;
    private int curLayoutId = -1;
    /**
     * Keyed by resolved layout ID, so each layout is inflated into a window once and reused by
     * later showMask calls until release or destroy clears the map.
     */
    private Map<Integer, PopupWindow> maskMap = new HashMap<>();

    private LockMask() {
    }

    public static LockMask getInstance() {
        if (LockMask.instance == null) {
            synchronized (LockMask.class) {
                if (LockMask.instance == null) {
                    LockMask.instance = new LockMask();
                }
            }
        }
        return LockMask.instance;
    }

    public void registerActivity(Activity activity) {
        // activities becomes null only in destroy, and duplicates are skipped, so each activity
        // appears in the list at most once.
        if (activity != null && activities != null) {
            if (!activities.contains(activity)) {
                Log.d(TAG, "+++register activity = " + activity);
                activities.add(activity);
            }
        }
    }

    public void unregisterActivity(Activity activity) {
        if (activity != null) {
            if (!activities.isEmpty()) {
                if (!activities.contains(activity)) return;
                Log.d(TAG, "---unregister activity = " + activity);
                activities.remove(activity);
            }
        }
    }

    private PopupWindow getCurMask() {
        Log.d(TAG, "mask count = " + maskMap.size());
        return maskMap.get(curLayoutId);
    }

    public Activity getCurActivity() {
        return activity;
    }

    private void changeCurActivity(Activity activity) {
        // A resumed activity is adopted only when the list is non-empty and contains it, so an
        // activity never seen by onActivityCreated or showMask leaves the current one unchanged.
        if (this.activity != activity) {
            if (!activities.isEmpty()) {
                if (!activities.contains(activity)) return;
                this.activity = activity;
                Log.d(TAG, "current activity = " + this.activity);
            }
        }
    }

    /**
     * 显示遮罩层
     *
     * @param activity
     * @param curLayoutId
     */
    public void showMask(@NonNull Activity activity, @NonNull int curLayoutId, int dimAmount) {
        if (activity == null || !(activity instanceof Activity))
            return;
        // Only a call made while no current activity is held adopts the argument and drops masks
        // built earlier; later calls keep attaching to the activity the resume callback last
        // chose.
        if (this.activity == null) {
            this.activity = activity;
            registerActivity(this.activity);

            if (maskMap != null && !maskMap.isEmpty()) {
                maskMap.clear();
            }
        }

        // The flag makes registration happen once, so repeated showMask calls do not add the same
        // callbacks again.
        if (!bRegistedActivityLifecycleCallbacks) {
            bRegistedActivityLifecycleCallbacks = true;
            this.activity.getApplication().registerActivityLifecycleCallbacks(this);
        }

        if (curLayoutId == DEFAULT_UI_1)
            this.curLayoutId = R.layout.layout_lock_mask_default1;
        else if (curLayoutId == DEFAULT_UI_2)
            this.curLayoutId = R.layout.layout_lock_mask_default2;
        else
            this.curLayoutId = curLayoutId;

        if (getCurMask() == null) {
            final View view = LayoutInflater.from(this.activity).inflate(this.curLayoutId, null);
            PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            WindowManager manager = (WindowManager) this.activity.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();

            // The MATCH_PARENT sizes are replaced with the default display's pixel size, e.g. 1080
            // by 2340 on such a screen, so the window spans the whole display.
            manager.getDefaultDisplay().getMetrics(outMetrics);
            int width = outMetrics.widthPixels;
            int height = outMetrics.heightPixels;
            window.setWidth(width);
            window.setHeight(height);
            Drawable mBackgroundDrawable;
            // Any positive dimAmount gives the same tint: alpha 153 of 255 makes the dark grey 60
            // percent opaque, while zero or a negative value gives a default ColorDrawable.
            if (dimAmount > 0) {
                mBackgroundDrawable = new ColorDrawable(0xFF333333);// 将窗口背景设置为半透明深灰色
                mBackgroundDrawable.setAlpha(153);
            } else {
                mBackgroundDrawable = new ColorDrawable();
            }
            window.setBackgroundDrawable(mBackgroundDrawable);
            // Because the window is touchable, full-size and ignores outside touches, taps meant
            // for the views underneath reach the mask instead.
            window.setOutsideTouchable(false);
            window.setTouchable(true);
            maskMap.put(this.curLayoutId, window);
        }

        // Runs on the UI thread once the decor view handles its queue; getCurMask is read when the
        // runnable runs, so it shows whichever layout is current at that moment.
        this.activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (!getCurMask().isShowing())
                    getCurMask().showAtLocation(LockMask.this.activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
            }
        });
    }

    /**
     * 关闭遮罩层
     */
    public void closeMask() {
        if (activity == null || getCurMask() == null) {
            return;
        }

        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (getCurMask() != null)
                    getCurMask().dismiss();
            }
        });
    }

    /**
     * Clears the registered flag so that the next showMask registers the callbacks again. The mask
     * map is left empty.
     */
    public void release() {
        // With no held activity there is no Application to unregister from, so only the map is
        // cleared and the flag keeps its value.
        if (activity != null) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            bRegistedActivityLifecycleCallbacks = false;
        }
        maskMap.clear();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle bundle) {
        registerActivity(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        changeCurActivity(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        unregisterActivity(activity);
    }

    /**
     * 销毁实例
     */
    public static void destroy() {
        // The static reference is cleared in every case, so the next getInstance builds a fresh
        // object; the callbacks are unregistered only when an activity is held.
        if (instance != null && instance.activity != null) {
            instance.activity.getApplication().unregisterActivityLifecycleCallbacks(instance);

            if (instance.activities != null) {
                instance.activities.clear();
                instance.activities = null;
            }

            if (instance.maskMap != null) {
                instance.maskMap.clear();
                instance.maskMap = null;
            }
            instance.activity = null;
        }
        instance = null;
    }
}
