// Stand-in for the YYH sign-in SDK (stubs/): sign-in is not rebuilt; nobody is signed in unless a test sets the account.
package com.yyh.sdk;

import com.selrovan.usersdk.model.Account;

public interface AccountCallback {

    void onSwitchAccount(Account beforeAccount, Account account);

    void onLogout();

    void onPlayTimeLimit();
}
