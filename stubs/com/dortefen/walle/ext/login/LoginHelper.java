// Stand-in for the maker's sign-in service (not rebuilt): nobody is logged in.
package com.dortefen.walle.ext.login;

public class LoginHelper {
    public static boolean isLogin() {
        return false;
    }

    public static String getUserId() {
        return "";
    }

    public interface LoginCallback {
    }
}
