/*
 * Parses HTML in legacy mode, which separates block-level elements with blank lines.
 */
package com.dortefen.car.utils;

import android.text.Html;

public class TextFormatUtils {
    /**
     * The text's HTML markup as styled text.
     */
    public static CharSequence formatText(String text) {
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }
}
