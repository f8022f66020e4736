package activity.hand.com.handapplication.http.utils;

public class WorkUtils {

    /**
     * The last segment of a URL or path, without its query: the request's name in the logs, or
     * an uploaded file's name.
     */
    public static String url2title(String url) {
        // Only the part before the first '?' is kept. A path without '/' is returned whole. For
        // example, "a/b/c.php?x=1" gives "c.php".
        String path = url.split("\\?")[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
