/*
 * Adapts the YYH platform SDK to the shared DuckAds lifecycle. When the application starts, it
 * marks the YYH channel ready. When the main activity starts, it initialises the SDK with the
 * appid and key from the base config and then starts a login at once. A cancelled or failed login
 * opens a dialog that can only be closed by retrying, so login and loginFailure repeat until a
 * login succeeds. Every ad request goes to DuckAdsManager.showFallbackAd instead of this SDK. On
 * destroy, the SDK is taken offline for the activity stored by the base class.
 */
package com.cyretro.plat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;

import com.selrovan.usersdk.model.Account;
import com.selrovan.usersdk.model.ErrorMsg;
import com.cyretro.api.IDuckAdsListener;
import com.cyretro.sdk.DuckAds;
import com.cyretro.sdk.DuckAdsConstants;
import com.cyretro.sdk.DuckAdsLog;
import com.cyretro.sdk.DuckAdsManager;
import com.cyretro.sdk.DuckAdsRuntimeItem;
import com.cyretro.sdk.DuckAdsUtils;
import com.yyh.sdk.AccountCallback;
import com.yyh.sdk.CPInfo;
import com.yyh.sdk.LoginCallback;
import com.yyh.sdk.YYHSDKAPI;

public class DuckYYHAds extends DuckAds {

    @Override
    public void applicationInit(Context context) {
        super.applicationInit(context);

        // The channel is marked here, before mainActivityInit runs and apart from it, so the mark
        // does not depend on whether the later SDK init succeeds.
        DuckAdsManager.markOK(DuckAdsConstants.YYH);

        DuckAdsLog.log("yyh application init");
    }

    @Override
    public void mainActivityInit(Activity activity) {
        // The super call must come first because it stores the activity that getActivity returns,
        // and login, loginFailure and onDestroy all read that activity.
        super.mainActivityInit(activity);

        try {
            String appid = DuckAdsManager.getDuckAdsBaseConfig().getPlatAppid(DuckAdsConstants.YYH);
            String appKey = DuckAdsManager.getDuckAdsBaseConfig().getAppKey(DuckAdsConstants.YYH);

            CPInfo launchInfo = new CPInfo();
            // A non-numeric appid makes parseInt throw NumberFormatException. The catch below then
            // logs it, and both YYHSDKAPI.init and login are skipped.
            launchInfo.appId = Integer.parseInt(appid);
            launchInfo.appKey = appKey;
            // If getOrientation returns true, the SDK is told to use sensor landscape; otherwise
            // it uses sensor portrait.
            launchInfo.orientation = DuckAdsUtils.getOrientation(activity) ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
            // The account callbacks only log. Switching account, logging out or hitting the
            // play-time limit changes no state here.
            YYHSDKAPI.init(activity, launchInfo, new AccountCallback() {
                @Override
                public void onSwitchAccount(Account beforeAccount, Account account) {
                    DuckAdsLog.log("onSwitchAccount");
                }

                @Override
                public void onLogout() {
                    DuckAdsLog.log("onLogout");
                }

                @Override
                public void onPlayTimeLimit() {
                    DuckAdsLog.log("onPlayTimeLimit");
                }
            });
            // Login starts only after init returns without throwing, because both calls sit in the
            // same try block.
            login();
        } catch (Exception e) {
            DuckAdsLog.log(String.format("yyh init exception = %s", e.toString()));
        }
        DuckAdsLog.log("yyh main activity init");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the activity stored by mainActivityInit, so it needs that method to have run.
        YYHSDKAPI.offline(getActivity());
    }

    @Override
    public void showBanner(DuckAdsRuntimeItem duckAdsRuntimeItem, IDuckAdsListener listener) {
        DuckAdsLog.log("yyh banner");

        // This show method and every other show method here pass the request unchanged to the
        // manager's fallback, so this SDK never displays an ad.
        DuckAdsManager.showFallbackAd(duckAdsRuntimeItem,listener);
    }

    @Override
    public void hideBanner() {
        DuckAdsLog.log("yyh banner hide");
    }

    @Override
    public void showInterstitial(DuckAdsRuntimeItem duckAdsRuntimeItem, IDuckAdsListener listener) {
        DuckAdsLog.log("yyh inline");
        DuckAdsManager.showFallbackAd(duckAdsRuntimeItem,listener);
    }

    @Override
    public void showReward(DuckAdsRuntimeItem duckAdsRuntimeItem, IDuckAdsListener listener) {
        DuckAdsLog.log("yyh reward");
        DuckAdsManager.showFallbackAd(duckAdsRuntimeItem,listener);
    }

    @Override
    public void showFullScreen(DuckAdsRuntimeItem duckAdsRuntimeItem, IDuckAdsListener listener) {
        DuckAdsLog.log("yyh fullscreen");
        DuckAdsManager.showFallbackAd(duckAdsRuntimeItem,listener);
    }

    @Override
    public void showSplashAd(DuckAdsRuntimeItem duckAdsRuntimeItem, IDuckAdsListener listener) {
        DuckAdsLog.log("yyh splash");

        DuckAdsManager.showFallbackAd(duckAdsRuntimeItem,listener);
    }

    @Override
    public void showFeed(DuckAdsRuntimeItem duckAdsRuntimeItem, IDuckAdsListener listener) {
        DuckAdsLog.log("yyh feed");
        DuckAdsManager.showFallbackAd(duckAdsRuntimeItem,listener);
    }

    public void loginFailure() {
        // The dialog is not cancelable, and its only button calls login again. A user who keeps
        // cancelling therefore loops between this dialog and the login screen.
        new AlertDialog.Builder(getActivity())
                .setTitle("登陆失败啦")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        login();
                    }
                })
                .setCancelable(false)
                .show();
    }

    public void login() {
        // Overwrites the orientation on the SDK's shared cpInfo with sensor portrait before every
        // login, even when init chose landscape.
        YYHSDKAPI.cpInfo.orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        // 登录接口
        YYHSDKAPI.login(getActivity(), new LoginCallback() {
            @Override
            public void onLoginSuccess(Activity activity, Account account) {
                DuckAdsLog.log(String.format("onLoginSuccess age = %d", account.age));
                // Only a successful login passes the account age on to applyAge; the cancel and
                // error paths do not.
                applyAge(account.age);
            }

            @Override
            public void onLoginCancel() {
                DuckAdsLog.log("onLoginCancel");
                // Cancel and error both end in loginFailure, which offers a retry.
                loginFailure();
            }

            @Override
            public void onLoginError(Activity activity, ErrorMsg errorMsg) {
                DuckAdsLog.log(String.format("onLoginError = %s", errorMsg.message));
                loginFailure();
            }
        });
    }

    public void applyAge(int age) {

    }
}
