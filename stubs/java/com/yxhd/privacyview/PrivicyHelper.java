// Replacement for the privacy dialog library (stubs/).
package com.yxhd.privacyview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Replacement for the privacy dialog library (stubs/): asks once for consent to a short notice and
 * remembers it.
 */
public class PrivicyHelper {

    public interface OnSweetClickListener {

        void onClick();
    }

    private static final String PREFS = "privacy";
    private static final String AGREED = "agreed";

    private final Activity activity;
    private OnSweetClickListener confirmListener;
    private OnSweetClickListener cancelListener;

    public PrivicyHelper(Activity activity) {
        this.activity = activity;
    }

    public void setConfirmClickListener(OnSweetClickListener listener) {
        confirmListener = listener;
    }

    public void setCancelClickListener(OnSweetClickListener listener) {
        cancelListener = listener;
    }

    public void check() {
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(AGREED, false)) {
            confirmListener.onClick();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage("本游戏接入广告与统计服务，会读取设备信息、存储与位置用于广告展示与统计。同意后方可进入游戏。")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(AGREED, true).apply();
                        confirmListener.onClick();
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelListener.onClick();
                    }
                })
                .show();
    }
}
