/*
 * Switches off the focus-triggered soft keyboard for one EditText; the flag stays on the view, so
 * one call after inflation is enough.
 */
package com.dortefen.car.publish.vincode;

import android.widget.EditText;

public class VinEditTextHelper {
    /**
     * Readies a box for the VIN keyboard: the system's soft keyboard does not open on it.
     */
    public static void setup(EditText editText) {
        editText.setShowSoftInputOnFocus(false);
    }
}
