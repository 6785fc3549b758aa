package com.solvevia.compass;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.solvevia.compass.compass.CompassActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android would (MainApplication from the manifest, then the launcher
 * activity) and writes its screen to target/compass-screen.png. Not part of the test run:
 * mvn -B test -Dtest=CompassStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompassStart {

    @Test
    public void start() throws Exception {
        // setup runs create, start, resume and visible, so the decor view has a laid-out size.
        CompassActivity activity = Robolectric.buildActivity(CompassActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The absolute path is printed, so the file can be found whatever the working directory
        // is.
        File file = new File("target/compass-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless; the quality argument does not affect it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Compass screen written to " + file);
    }
}
