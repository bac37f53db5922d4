/*
 * Reads an asset into one string by joining its lines with the line breaks dropped. On any
 * failure, it prints the stack trace and returns whatever was read, or "" when the file could not
 * be opened.
 */
package com.privinia.prayertimes.activities.prayertime.utils;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {
    public static String readAsset(AssetManager am, String filename) {
        String str = "";
        InputStream is = null;
        BufferedReader reader = null;
        try {
            is = am.open(filename);
            reader = new BufferedReader(new InputStreamReader(is));
            // The first line is read on its own, so an empty file leaves str null.
            str = reader.readLine();
            String line;
            while ((line = reader.readLine()) != null) {
                str += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both the stream and the reader are closed in finally, and close errors are ignored.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }

            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return str;
    }
}
