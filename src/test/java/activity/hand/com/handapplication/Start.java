/*
 * Launches the app under Robolectric with native graphics and reports where it lands. The backend
 * from Backend.start is set as the HTTP proxy, and the package's launch intent is resolved to its
 * activity class. That activity is built through setup, and its window is drawn into a PNG. The
 * server is stopped in finally, so a failure while launching still releases it.
 */
package activity.hand.com.handapplication;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.Backend;

/**
 * The app's start (run by name, not part of the suite): the backend stand-in, then the manifest's
 * launcher activity through MyApplication; prints the screen reached and writes its picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Backend server = Backend.start();
        server.useAsProxy();
        try {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            // getLaunchIntentForPackage returns null when the manifest declares no launcher
            // activity, and the next line would then throw a NullPointerException.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs create, start, postCreate, resume and visible, so the first screen is
            // laid out before it is drawn.
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            System.out.println("Started " + RuntimeEnvironment.getApplication().getClass().getSimpleName()
                    + ", reached " + activity.getClass().getSimpleName());
            System.out.println("Picture: " + screenshot(activity, "start").getPath());
        } finally {
            server.stop();
        }
    }

    static File screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // createBitmap rejects a zero size, so each side is clamped to at least 1; an unmeasured 0
        // by 0 decor gives a 1 by 1 picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Relative to the JVM's working directory; reusing a name overwrites the earlier picture.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
