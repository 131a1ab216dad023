/*
 * Reads logged action messages, whose second word is the action, as in "changecity success -
 * [list]".
 */
package com.dortefen

import org.robolectric.shadows.ShadowLog

/** The action logs written so far (the action-log stand-in writes them to android.util.Log). */
fun actionLogs(): List<String> = ShadowLog.getLogsForTag("ActionLog").map { it.msg }

fun actionLogs(action: String): List<String> = actionLogs().filter { it.split(" ")[1] == action }
