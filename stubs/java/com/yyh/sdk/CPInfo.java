// Stand-in for the YYH sign-in SDK (stubs/): sign-in is not rebuilt; nobody is signed in unless a test sets the account.
package com.yyh.sdk;

public class CPInfo {

    public int appId;
    public String appKey;
    public int orientation;
}
