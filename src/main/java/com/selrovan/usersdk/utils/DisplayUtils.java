/*
 * Static helpers that measure the default display and use fractions of it to size, position or
 * orient activity windows and views. Sizes come from getScreenWidth and getScreenHeight, are
 * multiplied by a ratio and truncated to int, and can then be raised to a dp minimum converted by
 * DensityUtils.dp2px. The dialog helpers write the result into the activity window's attributes
 * and then set its gravity.
 */
package com.selrovan.usersdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

public class DisplayUtils {
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        if (resources == null)
            return 0;
        // Looks up the platform dimension by name. getIdentifier returns 0 when the name is not
        // found, so that case, like a null Resources, yields 0 instead of throwing.
        final int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0)
            return resources.getDimensionPixelSize(id);
        return 0;
    }

    /**
     * 获取屏幕宽
     *
     * @param context context
     * @return 屏幕宽
     */
    public static int getScreenWidth(Context context) {
        // Uses the default display's size as reported by Display.getSize, and falls back to the
        // resource display metrics only when no WindowManager service is returned.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width;

        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            Point point = new Point();

            display.getSize(point);

            width = point.x;
        } else {
            width = context.getResources().getDisplayMetrics().widthPixels;
        }

        return width;
    }

    /**
     * 获取屏幕高
     *
     * @param context context
     * @return 屏幕高
     */
    public static int getScreenHeight(Context context) {
        // Same lookup and fallback as getScreenWidth, taking the y dimension.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int height;
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            height = point.y;
        } else {
            height = context.getResources().getDisplayMetrics().heightPixels;
        }
        return height;

    }

    public static ViewGroup.LayoutParams createLayoutParams(Context context, double scaleWRatio, double scaleHRatio) {
        // Zero minimums skip the dp floor entirely.
        return createLayoutParams(context, scaleWRatio, scaleHRatio, 0, 0);
    }

    /**
     * 创建LayoutParams
     *
     * @param context     context
     * @param scaleWRatio 宽占屏幕宽的比例
     * @param scaleHRatio 高占屏幕高的比例
     * @param minWDp      最小宽
     * @param minHDp      最小高
     * @return LayoutParams
     */
    public static ViewGroup.LayoutParams createLayoutParams(Context context, double scaleWRatio, double scaleHRatio, int minWDp, int minHDp) {
        int screenWidth = DisplayUtils.getScreenWidth(context);
        int screenHeight = DisplayUtils.getScreenHeight(context);

        // The cast truncates toward zero: a width of 1080 px at 0.85 gives 918, and at 0.333 gives
        // 359 (from 359.64).
        int w = (int) (screenWidth * scaleWRatio);
        int h = (int) (screenHeight * scaleHRatio);

        // Minimums only raise a smaller size and never cap it, so a ratio above 1 still yields a
        // size larger than the screen.
        if (minWDp > 0) {
            int minWidthPx = DensityUtils.dp2px(context, minWDp);
            if (w < minWidthPx) {
                w = minWidthPx;
            }
        }
        if (minHDp > 0) {
            int minHeightPx = DensityUtils.dp2px(context, minHDp);
            if (h < minHeightPx) {
                h = minHeightPx;
            }
        }

        // Plain ViewGroup.LayoutParams carry only width and height, with no margins or gravity.
        return new ViewGroup.LayoutParams(w, h);
    }

    /**
     * 设置对话框大小
     *
     * @param activity    activity
     * @param scaleWRatio 宽占屏幕宽的比例
     * @param scaleHRatio 高占屏幕高的比例
     */
    public static void setDialogSize(Activity activity, double scaleWRatio, double scaleHRatio) {
        setDialogSizeWithMinimum(activity, scaleWRatio, scaleHRatio, 0, 0);
    }

    /**
     * 设置对话框大小与X轴到起始坐标
     *
     * @param activity    activity
     * @param scaleWRatio 宽占屏幕宽的比例
     * @param scaleHRatio 高占屏幕高的比例
     * @param offsetX     X轴偏移（dp）
     */
    public static void setDialogSizeAndOffset(Activity activity, double scaleWRatio, double scaleHRatio, int offsetX) {
        // Sets the size and an x offset only; no minimums are applied here.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.width = (int) (DisplayUtils.getScreenWidth(activity) * scaleWRatio);
        params.height = (int) (DisplayUtils.getScreenHeight(activity) * scaleHRatio);
        // The offset is given in dp and converted to pixels; with the START gravity set below, x
        // counts from the window's start edge.
        params.x = DensityUtils.dp2px(activity, offsetX);
        activity.getWindow().setAttributes(params);
        // Set after setAttributes, so this gravity replaces whatever gravity params held.
        activity.getWindow().setGravity(Gravity.START);
    }

    /**
     * 设置对话框大小
     *
     * @param activity    activity
     * @param scaleWRatio 宽占屏幕宽的比例
     * @param scaleHRatio 高占屏幕高的比例
     * @param minWidthDp  最小宽
     * @param minHeightDp 最小高
     */
    public static void setDialogSizeWithMinimum(Activity activity, double scaleWRatio, double scaleHRatio, int minWidthDp, int minHeightDp) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Example: a 1080 x 1920 screen with ratios 0.8 and 0.5 gives 864 x 960 px before
        // minimums.
        params.width = (int) (DisplayUtils.getScreenWidth(activity) * scaleWRatio);
        params.height = (int) (DisplayUtils.getScreenHeight(activity) * scaleHRatio);

        // Each minimum applies only when positive and only raises a smaller computed size.
        if (minWidthDp > 0) {
            int minWidthPx = DensityUtils.dp2px(activity, minWidthDp);
            if (params.width < minWidthPx) {
                params.width = minWidthPx;
            }
        }
        if (minHeightDp > 0) {
            int minHeightPx = DensityUtils.dp2px(activity, minHeightDp);
            if (params.height < minHeightPx) {
                params.height = minHeightPx;
            }
        }
        activity.getWindow().setAttributes(params);
        // params come from the current window and x is not reset here, so an x left by an earlier
        // setDialogSizeAndOffset now offsets the window from the centre.
        activity.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * 设置旋屏方向：传入传感器横屏时为横屏，否则为传感器竖屏（Android 8.0 上不设置）
     *
     * @param activity    the activity
     * @param orientation 目标旋屏方向
     */
    public static void toggleOrientation(Activity activity, int orientation) {
        // Skips only API 26 exactly; 8.1 and every other version are changed. A null activity is
        // ignored.
        if (activity != null && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            // Any value other than SENSOR_LANDSCAPE, including plain LANDSCAPE or
            // REVERSE_LANDSCAPE, maps to SENSOR_PORTRAIT.
            activity.setRequestedOrientation(
                    orientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE ?
                            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT :
                            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            );
        }
    }
}
