// Stand-in for the maker's picture library: a picture address as a Uri.
package com.dortefen.commons.picture.fresco.utils;

import android.net.Uri;

public class UriUtil {
    public static Uri parseUri(String url) {
        return url == null ? null : Uri.parse(url);
    }
}
