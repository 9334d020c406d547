/*
 * Wraps one private preferences file of string values, including the stored ad JSON that getAdData
 * parses, and copies files.
 */
package com.lornelix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lornelix.model.AdvertiseModel;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Utils {

    public static final String AD_DATA = "ad_data";
    private static final String PREFERENCES = "com.lornelix";

    public static void saveToUserDefaults(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after this call sees the value.
        preferences.edit().putString(key, value).apply();
    }

    /** The stored value, or "" when none is stored. */
    public static String getFromUserDefaults(Context context, String key) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, "");
    }

    /** The promoted-apps list that SplashActivity stored, or null when none is. */
    public static AdvertiseModel getAdData(Context context) {
        String json = getFromUserDefaults(context, AD_DATA);
        // An empty string, whether never saved or saved empty, yields null instead of being
        // parsed.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, AdvertiseModel.class);
    }

    public static void copyFile(File source, File destination) throws IOException {
        // Both streams close even when a read or write throws; FileOutputStream truncates the
        // destination before the copy.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(destination)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 only at the end of the stream; a short read writes only the count of
            // bytes it got.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
