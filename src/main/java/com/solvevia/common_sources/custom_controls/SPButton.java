package com.solvevia.common_sources.custom_controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Button whose whole look is one bitmap. It measures to the bitmap's size, and clicks reach the
 * listener set with setOnClickListener.
 */
public class SPButton extends View {

    private Bitmap mBitmap = null;

    public SPButton(Context context) {
        super(context);
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        setBackground(new BitmapDrawable(getResources(), bitmap));
        // A new bitmap can change the measured size, so layout has to run again.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no bitmap the wanted size is 0 x 0. resolveSize keeps the bitmap's size within an
        // AT_MOST limit and gives way to an EXACTLY spec.
        int width = (mBitmap == null) ? 0 : mBitmap.getWidth();
        int height = (mBitmap == null) ? 0 : mBitmap.getHeight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }
}
