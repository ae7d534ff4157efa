/*
 * Runs the launch screen: it shows a loading label, asks for privacy consent through
 * PrivicyHelper, then requests any missing runtime permissions before starting the splash-ad flow.
 * Whatever the permission outcome, showSplashAd notifies DuckAdsManager and polls once a second
 * until it reports all initialisation ready, and showAd then requests the "splash" ad one second
 * later. Any ad state callback leads to goHealthActivity, which opens DuckHealthActivity and
 * finishes this screen, guarded by finishAll so that happens once. Declining consent finishes all
 * activities and exits the app.
 */
package com.cyretro.api;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.cyretro.adslib.R;
import com.cyretro.sdk.DuckAdsManager;
import com.yxhd.privacyview.PrivicyHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DuckAdsSplashActivity extends Activity {

    public static final String TAG = "DuckAdsSplashActivity";

    /**
     * Static, so the tick count carries across instances in the same process; only the poll task
     * increments it, on the UI thread.
     */
    public static int attemptCount;

    /**
     * Per instance, so an activity launched again in the same process polls and shows the ad again.
     */
    public boolean adShown;

    /**
     * Set on the first showSplashAd call so repeated calls start only one poll timer.
     */
    public boolean splashStarted = false;

    /**
     * Guards goHealthActivity so several ad state callbacks start DuckHealthActivity only once.
     */
    public boolean finishAll = false;

    public FrameLayout loadContainer;

    public static final int REQUEST_PERMISSIONS = 100;

    public List<String> permissionList = new ArrayList<String>();

    /**
     * Kept so onDestroy can stop polling; it stays null if consent was never confirmed.
     */
    private Timer pollTimer;

    private void showSplashAd() {
        if (!splashStarted) {
            splashStarted = true;
            DuckAdsManager.permissionOk();
            final Timer timer = new Timer();
            pollTimer = timer;
            // First tick runs after 1000 ms, then every 1000 ms until cancelled.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Checked on the Timer thread; once adShown is set, queued ticks do nothing.
                    if (!adShown) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // In a fresh process the tenth tick (about 10 s) is the first to
                                // call onInitTimeout, and each later tick that still finds
                                // initialisation unready calls it again.
                                if (incrementAttemptCount() >= 10) {
                                    DuckAdsManager.onInitTimeout();
                                }

                                // Ready: mark the ad shown and cancel the timer before showing, so
                                // no further tick repeats this branch.
                                if (DuckAdsManager.isAllInitReady()) {
                                    adShown = true;
                                    DuckAdsManager.duckAdsBaseConfig.UmengInit(ActivityUtils.getTopActivity());
                                    timer.cancel();
                                    // 初始化成功
                                    DuckAdsManager.onInitReady(DuckAdsSplashActivity.this);
                                    // For example, readiness at the third tick (3 s) gives an ad
                                    // request at about 4 s, after showAd's own 1000 ms delay.
                                    showAd();
                                }
                            }
                        });
                    }
                }
            }, 1000, 1000);
        }
    }

    public void showAd() {
        // One-shot timer that cancels itself in its own run, so its thread ends after the single
        // request.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                DuckAdsManager.ShowAd("splash", new IDuckAdsListener() {
                    @Override
                    public void onAdsCurrentState(int i) {
                        // Every state value, whatever it is, moves on to the health screen.
                        goHealthActivity();
                    }
                }, 1, false);
            }
        }, 1000);
    }

    public void goHealthActivity() {
        if (finishAll) {
            return;
        }
        finishAll = true;
        // Posted to the UI thread so starting the activity and removing views run there whatever
        // thread called this.
        runOnUiThread(new Runnable() {
            public void run() {
                startActivity(new Intent(DuckAdsSplashActivity.this, DuckHealthActivity.class));
                loadContainer.removeAllViews();
                finish();
            }
        });
    }

    public static int incrementAttemptCount() {
        return ++attemptCount;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the window lays out into the short-edge display cutout on
        // API 28 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        super.onCreate(savedInstanceState);
        DuckAdsManager.initSplashActivity(this);
        setContentView(R.layout.load_activity);
        loadContainer = findViewById(R.id.load_container);
        TextView loadingText = new TextView(this);
        loadingText.setText("加载中...");
        loadingText.setTextColor(Color.WHITE);
        loadingText.setTextSize(24);
        loadingText.setGravity(Gravity.CENTER);
        loadContainer.addView(loadingText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // SYSTEM_UI_FLAG_FULLSCREEN：标志将导致应用程序窗口在所有方面都变为全屏。
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        // The confirm listener starts the ad flow; the cancel listener finishes all activities and
        // exits the process.
        PrivicyHelper privicyHelper = new PrivicyHelper(this);
        privicyHelper.setCancelClickListener(new PrivicyHelper.OnSweetClickListener() {
            @Override
            public void onClick() {
                ActivityUtils.finishAllActivities();
                AppUtils.exitApp();
            }
        });
        privicyHelper.setConfirmClickListener(new PrivicyHelper.OnSweetClickListener() {
            @Override
            public void onClick() {
                // Runtime permission checks apply from API 23; on older versions permissions come
                // with installation, so the flow starts at once.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    collectDeniedPermissions();
                    if (permissionList.size() > 0) {
                        String[] permissions = new String[permissionList.size()];
                        permissionList.toArray(permissions);
                        ActivityCompat.requestPermissions(DuckAdsSplashActivity.this, permissions, REQUEST_PERMISSIONS);
                    } else {
                        // 已经获取，不需要二次获取
                        showSplashAd();
                    }
                } else {
                    showSplashAd();
                }
            }
        });
        privicyHelper.check();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops polling if the screen is destroyed before initialisation becomes ready.
        if (pollTimer != null) {
            pollTimer.cancel();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes Back and Home key events so they do not leave the splash screen.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
            case KeyEvent.KEYCODE_HOME:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS) {
            // 不需要判断用户是否授权，授权了直接能预加载
            showSplashAd();
        }
    }

    //逐个判断是否还有未通过的权限
    private void collectDeniedPermissions() {
        String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            // Each of the three permissions not yet granted is added to permissionList for one
            // combined request.
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                //未授予的权限加入列表
                permissionList.add(permission);
            }
        }
    }
}
