package com.solvevia.compass.utilities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

public class ImageUtility {

    /**
     * Reads the caps of a bitmap with a 1 px nine-patch marker border: the marked run on row 0
     * is the stretchable width, the marked run on column 0 the stretchable height. Returns
     * {left, top, right, bottom} in pixels of the bitmap with its border cut away.
     */
    public static int[] getNinePatchCapSizes(Bitmap bitmap) {
        // The 1 px marker border on each side is not part of the image.
        int innerWidth = bitmap.getWidth() - 2;
        int innerHeight = bitmap.getHeight() - 2;
        int[] horizontal = markedRun(bitmap, innerWidth, true);
        int[] vertical = markedRun(bitmap, innerHeight, false);
        // Example: a bitmap 12 px wide has inner width 10. A marked run over i = 3..6 gives first
        // 3 and end 7, so left = 3 and right = 10 - 7 = 3.
        return new int[] {horizontal[0], vertical[0], innerWidth - horizontal[1], innerHeight - vertical[1]};
    }

    // first marked position and the position after the last, in border-free coordinates
    private static int[] markedRun(Bitmap bitmap, int length, boolean onRow) {
        // With no marked pixel, first stays -1 and end stays length. The caps are then 0, so the
        // whole image stretches.
        int first = -1, end = length;
        for (int i = 0; i < length; i++) {
            int pixel = onRow ? bitmap.getPixel(i + 1, 0) : bitmap.getPixel(0, i + 1);
            // Any pixel that is not fully transparent counts as marked. Only the first and last
            // marks count, so gaps inside the run are stretched as well.
            if (Color.alpha(pixel) != 0) {
                if (first < 0)
                    first = i;
                end = i + 1;
            }
        }
        return new int[] {Math.max(first, 0), end};
    }

    /**
     * Scales a bitmap with a 1 px marker border to width x height: the corners keep their size,
     * the edges stretch along their side and the centre both ways. The border is not drawn.
     */
    public static Bitmap scale9Bitmap(Bitmap bitmap, int width, int height) {
        int[] caps = getNinePatchCapSizes(bitmap);
        int innerWidth = bitmap.getWidth() - 2;
        int innerHeight = bitmap.getHeight() - 2;
        // Source edges are shifted by 1 to skip the marker border. Index 0 to 3 are the outer and
        // inner edges of the three columns.
        int[] srcX = {1, 1 + caps[0], 1 + innerWidth - caps[2], 1 + innerWidth};
        int[] srcY = {1, 1 + caps[1], 1 + innerHeight - caps[3], 1 + innerHeight};
        // In the target, the caps keep their source size and only the middle column takes up the
        // rest.
        int[] dstX = {0, caps[0], width - caps[2], width};
        int[] dstY = {0, caps[1], height - caps[3], height};

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                // The nine cells are drawn row by row. Each source cell is scaled into its target
                // cell.
                canvas.drawBitmap(bitmap,
                        new Rect(srcX[col], srcY[row], srcX[col + 1], srcY[row + 1]),
                        new Rect(dstX[col], dstY[row], dstX[col + 1], dstY[row + 1]), null);
            }
        }
        return result;
    }
}
