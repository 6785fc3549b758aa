package com.solvevia.common_sources.utilities;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class ImageUtility {

    /** Returns a mirrored copy of bitmap, left and right swapped. */
    public static Bitmap flipHorizontal(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // Scaling x by -1 mirrors the pixels; createBitmap moves the mirrored result back so it
        // starts at 0.
        matrix.preScale(-1.0f, 1.0f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }
}
