// Stand-in for the YYH sign-in SDK (stubs/): sign-in is not rebuilt; nobody is signed in unless a test sets the account.
package com.yyh.sdk;

import android.app.Activity;

import com.selrovan.usersdk.model.Account;
import com.selrovan.usersdk.model.ErrorMsg;

public interface LoginCallback {

    void onLoginSuccess(Activity activity, Account account);

    void onLoginCancel();

    void onLoginError(Activity activity, ErrorMsg errorMsg);
}
