/*
 * Launches MainActivity under Robolectric, finishes its queued background work and main-thread
 * callbacks, then draws the window's decor view into a PNG file.
 */
package de.fenvotra.checklistforffx;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileOutputStream;

/**
 * Starts the app in its host here, Robolectric, as Android starts the launcher activity, lets the
 * progress task finish and writes what the screen shows to target/screen.png. Not part of the test
 * run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        PausedExecutorService executor = new PausedExecutorService();
        // This must come before buildActivity, so that tasks started during setup queue here
        // instead of running on the default executor.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        View screen = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        executor.runAll();
        // runAll only does the background work; the results it posts back to the main thread run
        // when the looper idles.
        shadowOf(getMainLooper()).idle();

        // Ends drawable state transitions, so the snapshot shows their final states.
        screen.jumpDrawablesToCurrentState();
        // The size comes from the 411x891 dp layout; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
