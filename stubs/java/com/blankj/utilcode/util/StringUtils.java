// Replacement for blankj utilcode (stubs/), whose served build cannot load here.
package com.blankj.utilcode.util;

public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
