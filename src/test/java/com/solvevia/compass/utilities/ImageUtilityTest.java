/*
 * Robolectric tests for the nine-patch helpers, using a hand-built bitmap with marker pixels. They
 * check that cap sizes are read from the marker border, that scaling keeps the corners and
 * stretches the middle, and that a flip mirrors every column.
 */
package com.solvevia.compass.utilities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.solvevia.compass.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUtilityTest {

    // 12 x 10 with a marker border: stretchable columns 2..4 and rows 1..2 of the 10 x 8 inside;
    // inside, the top-left corner is red, the bottom-right green, the rest blue
    private static Bitmap marked() {
        Bitmap bitmap = Bitmap.createBitmap(12, 10, Bitmap.Config.ARGB_8888);
        for (int x = 1; x <= 10; x++)
            for (int y = 1; y <= 8; y++)
                bitmap.setPixel(x, y, (x <= 2 && y <= 1) ? Color.RED : (x >= 6 && y >= 4) ? Color.GREEN : Color.BLUE);
        for (int x = 3; x <= 5; x++)
            bitmap.setPixel(x, 0, Color.BLACK);
        for (int y = 2; y <= 3; y++)
            bitmap.setPixel(0, y, Color.BLACK);
        return bitmap;
    }

    @Test
    public void capsComeFromTheMarkerBorderAsLeftTopRightBottom() {
        // Markers at x 3..5 and y 2..3 fall on inner columns 2..4 and rows 1..2. That gives left
        // 2, top 1, right 10 - 5 = 5 and bottom 8 - 3 = 5.
        assertArrayEquals(new int[] {2, 1, 5, 5}, ImageUtility.getNinePatchCapSizes(marked()));
        Bitmap led = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.led_screen);
        assertArrayEquals(new int[] {10, 10, 10, 10}, ImageUtility.getNinePatchCapSizes(led));
    }

    @Test
    public void scale9KeepsCornersStretchesTheRestAndDropsTheBorder() {
        Bitmap scaled = ImageUtility.scale9Bitmap(marked(), 40, 30);
        assertEquals(40, scaled.getWidth());
        assertEquals(30, scaled.getHeight());
        // Red fills exactly the 2 x 1 top-left cap and green the 5 x 5 bottom-right cap. So (0,0)
        // is red, (36,26) is green, and (3,0) lies in the stretched blue middle.
        assertEquals(Color.RED, scaled.getPixel(0, 0));
        assertEquals(Color.BLUE, scaled.getPixel(3, 0));
        assertEquals(Color.BLUE, scaled.getPixel(20, 15));
        assertEquals(Color.GREEN, scaled.getPixel(39, 29));
        assertEquals(Color.GREEN, scaled.getPixel(36, 26));

        Bitmap led = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.led_screen);
        // The height asked for is twice the art's height without its border, and the result must
        // be 96 pixels.
        assertEquals(96, ImageUtility.scale9Bitmap(led, 150, (led.getHeight() - 2) * 2).getHeight());
    }

    @Test
    public void flipHorizontalMirrorsLeftAndRight() {
        // The name is fully qualified because this flip belongs to a different ImageUtility class.
        Bitmap flipped = com.solvevia.common_sources.utilities.ImageUtility.flipHorizontal(marked());
        // A pixel at x moves to 11 - x. Red (1,1) goes to (10,1), green (10,8) to (1,8), and the
        // marker at (3,0) to (8,0).
        assertEquals(Color.RED, flipped.getPixel(10, 1));
        assertEquals(Color.GREEN, flipped.getPixel(1, 8));
        assertEquals(Color.BLACK, flipped.getPixel(8, 0));
    }
}
