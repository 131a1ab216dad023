/*
 * Keeps a single process-wide redirect action in a static field; resetRedirect sets it back to
 * null.
 */
package com.dortefen.activity.launch.redirect;

/**
 * The business page that the launch goes on to, if any; a city switch resets it.
 */
public class BusinessRedirectManager {
    private static String redirectAction;

    public static void resetRedirect() {
        redirectAction = null;
    }
}
