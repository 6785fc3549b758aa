package com.solvevia.compass.custom_controls;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes draw() write real pixels; without it the bitmap stays blank and every
 * BODY check fails.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BorderViewTest {

    private static final int BODY = 0xFFFFF59D;   // the tooltip art's fill
    private static final int NONE = 0;

    // a 100 x 60 frame; the art's corners and arrow are 8 px, its edges outside the body clear
    private static Bitmap draw(int anchor, double position) {
        BorderView view = new BorderView(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new RelativeLayout.LayoutParams(100, 60));
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 60);
        view.construct(anchor, position);
        // The bitmap matches the laid-out size, so pixel (x, y) is view coordinate (x, y).
        Bitmap bitmap = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void topArrowSitsAtTheFractionOfTheFreeWidth() {
        // free width 100 - 2 * 8 - 8 = 76; half of it puts the arrow at x 8 + 38 = 46 .. 54
        Bitmap frame = draw(BorderView.ANCHOR_TYPE_TOP, 0.5);
        // Row 6 lies in the 8 px strip above the body, so only the arrow can fill it.
        assertEquals(BODY, frame.getPixel(50, 6));
        // x 42 and 58 fall either side of the arrow's 46 .. 54.
        assertEquals(NONE, frame.getPixel(42, 6));
        assertEquals(NONE, frame.getPixel(58, 6));
        assertEquals(BODY, frame.getPixel(50, 30));   // centre
        assertEquals(NONE, frame.getPixel(50, 56));   // no arrow at the bottom
    }

    @Test
    public void leftArrowUsesTheFreeHeight() {
        // free height 60 - 2 * 8 - 8 = 36; a quarter puts the arrow at y 8 + 9 = 17 .. 25
        Bitmap frame = draw(BorderView.ANCHOR_TYPE_LEFT, 0.25);
        assertEquals(BODY, frame.getPixel(6, 21));
        // y 40 is past the arrow's 17 .. 25, in the clear left strip.
        assertEquals(NONE, frame.getPixel(6, 40));
        assertEquals(NONE, frame.getPixel(50, 6));    // no arrow at the top
    }
}
