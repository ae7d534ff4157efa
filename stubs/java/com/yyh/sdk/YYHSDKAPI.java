// Stand-in for the YYH sign-in SDK (stubs/): sign-in is not rebuilt; nobody is signed in unless a test sets the account.
package com.yyh.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.selrovan.usersdk.model.Account;
import com.selrovan.usersdk.model.ErrorMsg;
import com.selrovan.usersdk.utils.DisplayUtils;

public class YYHSDKAPI {

    public static CPInfo cpInfo;

    private static Account account;

    public static void init(Activity activity, CPInfo info, AccountCallback callback) {
        cpInfo = info;
    }

    /** Only a test's own call sets the account that login signs in with. */
    public static void setLoginAccount(Account loginAccount) {
        account = loginAccount;
    }

    public static void login(final Activity activity, final LoginCallback callback) {
        DisplayUtils.toggleOrientation(activity, cpInfo.orientation);
        final Account signedIn = account;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (signedIn != null) {
                    callback.onLoginSuccess(activity, signedIn);
                } else {
                    callback.onLoginError(activity, new ErrorMsg("not signed in"));
                }
            }
        });
    }

    public static void offline(Activity activity) {
        account = null;
    }
}
