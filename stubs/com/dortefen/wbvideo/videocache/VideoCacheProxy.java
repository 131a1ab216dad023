// Stand-in for the maker's video cache: a video's cached copy in the app's cache, when there is one.
package com.dortefen.wbvideo.videocache;

import android.content.Context;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class VideoCacheProxy {
    private static VideoCacheProxy instance;
    private final File cacheDir;

    private VideoCacheProxy(Context context) {
        cacheDir = new File(context.getCacheDir(), "video-cache");
    }

    public static synchronized VideoCacheProxy getInstance(Context context) {
        if (instance == null) {
            instance = new VideoCacheProxy(context.getApplicationContext());
        }
        return instance;
    }

    /** The cached copy of a url is named by the url's MD5. */
    private File getCacheFile(String url) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            return new File(cacheDir, String.format("%032x", new BigInteger(1, md5)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getProxyUrl(String url) {
        if (url == null) {
            return null;
        }
        File cached = getCacheFile(url);
        return cached.exists() ? cached.getAbsolutePath() : url;
    }
}
