/*
 * Measures and empties the app's cache folders by walking them recursively, counting file lengths
 * and deleting from the leaves up.
 */
package activity.hand.com.handapplication.utils;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DataCleanManager {

    /**
     * Size of the internal and, when there is one, the external cache folder, e.g. "12.3KB".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * Deletes what the internal and, when there is one, the external cache folder hold.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        // Children go first because File.delete fails on a directory that is not empty; dir itself
        // is left in place, and failed deletions are ignored.
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteContents(f);
                }
                f.delete();
            }
        }
    }

    private static long getFolderSize(File file) {
        long size = 0;
        File[] files = file == null ? null : file.listFiles();
        if (files != null) {
            for (File f : files) {
                // Only files add their length; folders count just through their contents.
                size += f.isDirectory() ? getFolderSize(f) : f.length();
            }
        }
        return size;
    }

    private static String getFormatSize(double size) {
        String[] units = {"Byte", "KB", "MB", "GB"};
        int i = 0;
        // Divides by 1024 until below it or at GB, e.g. 12595 bytes gives 12.2998 KB, which "0.0#"
        // prints as "12.3KB"; Locale.US keeps the dot as separator.
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return new DecimalFormat("0.0#", DecimalFormatSymbols.getInstance(Locale.US)).format(size) + units[i];
    }
}
