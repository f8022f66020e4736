package activity.hand.com.handapplication.http.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class SDCardUtils {

    /**
     * Appends a timestamped line to log/<title>.txt in the app's external files folder. A failed
     * write is ignored: logging never breaks a request.
     */
    public static void putLog(Context context, String title, String content) {
        // getExternalFilesDir returns null when shared storage is unavailable. In that case
        // nothing is logged.
        File dir = context.getExternalFilesDir("log");
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return;
        }
        // The true flag opens the file in append mode. try-with-resources closes the writer on
        // every path.
        try (FileWriter writer = new FileWriter(new File(dir, title + ".txt"), true)) {
            writer.write(DateUtils.getCurrentTime() + " " + content + "\n");
        } catch (IOException ignored) {
        }
    }
}
