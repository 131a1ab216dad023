/*
 * Shared launcher for the Robolectric tests.
 */
package com.dortefen

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Starts a screen as the app does: its input as JSON in the Intent's "protocol" extra. */
fun <T : Activity> start(screen: Class<T>, protocol: String?): ActivityController<T> {
    val intent = Intent()
    if (protocol != null) intent.putExtra("protocol", protocol)
    // setup drives the activity to resumed and visible, and idle then runs whatever that posted to
    // the main looper.
    return Robolectric.buildActivity(screen, intent).setup().also { idle() }
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()
