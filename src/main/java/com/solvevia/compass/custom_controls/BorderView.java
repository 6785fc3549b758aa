/*
 * Paints a tooltip-style frame, with an optional arrow, as this layout's own background. It
 * stretches pieces of the tooltip_background bitmap to the view size in the manner of a
 * nine-patch. The constructor scans the bitmap's top row of marker pixels for the corner size and
 * the arrow's column range, then crops the one-pixel border away. construct chooses which edge
 * carries the arrow and where along it. onDraw then paints four corners, four edges with the arrow
 * spliced into the chosen one, and the middle.
 */
package com.solvevia.compass.custom_controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.widget.RelativeLayout;

import com.solvevia.common_sources.utilities.MiscUtility;
import com.solvevia.compass.R;

public class BorderView extends RelativeLayout {

    // anchor point constants
    public static final int ANCHOR_TYPE_NONE = 0;
    public static final int ANCHOR_TYPE_LEFT = 1;
    public static final int ANCHOR_TYPE_TOP = 2;
    public static final int ANCHOR_TYPE_RIGHT = 3;
    public static final int ANCHOR_TYPE_BOTTOM = 4;

    // frame bitmap dimension vars
    protected Bitmap mFrameBitmap = null;
    /**
     * These rects are reused for every piece in onDraw, so drawing allocates no rectangles.
     */
    protected Rect mSrcRect = new Rect();
    protected Rect mDstRect = new Rect();

    // bitmap parsing vars
    private int[] mCapPoints = null;

    // anchor vars
    protected int mAnchorType;
    protected double mAnchorPos;

    public BorderView(Context ctx) {

        super(ctx);
        // Layouts skip onDraw by default; clearing that flag is what lets the frame below be
        // painted.
        setWillNotDraw(false);

        Bitmap bitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.tooltip_background)).getBitmap();

        // parse the marker pixels on the top row of the image, saving off the following information...
        // corner cap size - square corner size
        // arrow start and end positions

        mCapPoints = new int[4];
        // The loop is a small state machine on ctr. Each step waits for the next change between
        // transparent (0) and non-transparent pixels and records x-1, the cropped-bitmap column
        // where the new run begins. Column 0 is skipped. If pixels 1 to 8 are transparent and
        // pixel 9 is marked, the corner size is 8. Transitions that never occur leave their
        // entries at 0.
        int ctr = 0;
        int pxColor = 0;
        for(int x = 1; x < (bitmap.getWidth()); x++) { // must be connected on row 0 to be parsed down

            pxColor = bitmap.getPixel(x, 0);

            // cap corner transition to out-of-band block
            if((ctr == 0) && (pxColor != 0)) {
                mCapPoints[ctr] = x-1; // this is corner size
                ctr = 1;
            }

            // out-of-band block transition to in-band block
            if((ctr == 1) && (pxColor == 0)) {
                mCapPoints[ctr] = x-1; // this is arrow start
                ctr = 2;
            }

            // in-band block transition to out-of-band block
            if((ctr == 2) && (pxColor != 0)) {
                mCapPoints[ctr] = x-1; // this is arrow end
                ctr = 3;
            }

            // out-of-band block transition to in-band cap block
            if((ctr == 3) && (pxColor == 0)) {
                mCapPoints[ctr] = x-1;
                break;
            }
        }

        // Removing one pixel from every side drops the marker border, so the positions recorded
        // above are already in cropped coordinates.
        mFrameBitmap = Bitmap.createBitmap(bitmap, 1, 1, bitmap.getWidth() - 2, bitmap.getHeight() - 2); // remove border pixels
    }

    /**
     * type is expected to be one of the ANCHOR_TYPE_* values; any other value, including
     * ANCHOR_TYPE_NONE, draws plain edges on all four sides. pos places the arrow along the free
     * part of that edge: 0 puts it next to the leading corner and 1 next to the far one.
     */
    public void construct(int type, double pos) {

        mAnchorType = type;
        mAnchorPos = pos;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if(mFrameBitmap == null)
            return;

        // Drawing is skipped until layout params are set, and they must be
        // RelativeLayout.LayoutParams for the cast to succeed.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)getLayoutParams();
        if(params == null)
            return;

        // cap is the corner size, and middle is the plain edge span in the source between the
        // corner and the arrow start. arrow is the source column where the arrow begins, and
        // arrowLen is its length. wa and ha are the edge lengths left for plain segments once both
        // corners and the arrow are taken out.
        int cap = mCapPoints[0];
        int middle = mCapPoints[1] - mCapPoints[0];
        int arrow = mCapPoints[1];
        int arrowLen = mCapPoints[2] - mCapPoints[1];

        int w = getWidth();
        int h = getHeight();
        int ww = mFrameBitmap.getWidth();
        int hh = mFrameBitmap.getHeight();
        int wa = w - (cap * 2) - arrowLen;
        int ha = h - (cap * 2) - arrowLen;

        int aw;

        // upper left
        MiscUtility.setRect(mDstRect, 0, 0, cap, cap);
        MiscUtility.setRect(mSrcRect, 0, 0, cap, cap);
        canvas.drawBitmap(mFrameBitmap, mSrcRect, mDstRect, null);

        // upper right
        MiscUtility.setRect(mDstRect, w - cap, 0, cap, cap);
        MiscUtility.setRect(mSrcRect, ww - cap, 0, cap, cap);
        canvas.drawBitmap(mFrameBitmap, mSrcRect, mDstRect, null);

        // lower left
        MiscUtility.setRect(mDstRect, 0, h - cap, cap, cap);
        MiscUtility.setRect(mSrcRect, 0, hh - cap, cap, cap);
        canvas.drawBitmap(mFrameBitmap, mSrcRect, mDstRect, null);

        // lower right
        MiscUtility.setRect(mDstRect, w - cap, h - cap, cap, cap);
        MiscUtility.setRect(mSrcRect, ww - cap, hh - cap, cap, cap);
        canvas.drawBitmap(mFrameBitmap, mSrcRect, mDstRect, null);

        // top (handle arrow)
        if(mAnchorType != ANCHOR_TYPE_TOP) {

            MiscUtility.setRect(mDstRect, cap, 0, w - cap*2, cap);
            MiscUtility.setRect(mSrcRect, cap, 0, middle, cap);
            canvas.drawBitmap(mFrameBitmap, mSrcRect, mDstRect, null);
        }
        else {

            // aw is the arrow's offset past the corner. With w 200, cap 10 and arrowLen 20, wa is
            // 160, and pos 0.5 gives aw 80. The arrow then covers 90 to 110, and plain pieces fill
            // 10 to 90 and 110 to 190.
            aw = (int) Math.round(mAnchorPos * wa);

            MiscUtility.setRect(mDstRect, cap + aw, 0, arrowLen, cap);
            MiscUtility.setRect(mSrcRect, arrow, 0, arrowLen, cap);
            canvas.drawBitmap(mFrameBitmap, mSrcRect, mDstRect, null);

            MiscUtility.setRect(mDstRect, cap, 0, aw, cap);
            MiscUtility.setRect(mSrcRect, cap, 0, middle, cap);
            canvas.drawBitmap(mFrameBitmap, mSrcRect, mDstRect, null);

            MiscUtility.setRect(mDstRect, cap + aw + arrowLen, 0, wa - aw, cap);
            MiscUtility.setRect(mSrcRect, cap, 0, middle, cap);
            canvas.drawBitmap(mFrameBitmap, mSrcRect, mDstRect, null);
        }

        // bottom (handle arrow)
        if(mAnchorType != ANCHOR_TYPE_BOTTOM) {

            MiscUtility.setRect(mDstRect, cap, h - cap, w - cap*2, cap);
            MiscUtility.setRect(mSrcRect, cap, hh - cap, middle, cap);
            canvas.drawBitmap(mFrameBitmap, mSrcRect, mDstRect, null);
        }
        else {

            aw = (int) Math.round(mAnchorPos * wa);

            MiscUtility.setRect(mDstRect, cap + aw, h - cap, arrowLen, cap);
            MiscUtility.setRect(mSrcRect, arrow, hh - cap, arrowLen, cap);
            canvas.drawBitmap(mFrameBitmap, mSrcRect, mDstRect, null);

            MiscUtility.setRect(mDstRect, cap, h - cap, aw, cap);
            MiscUtility.setRect(mSrcRect, cap, hh - cap, middle, cap);
            canvas.drawBitmap(mFrameBitmap, mSrcRect, mDstRect, null);

            MiscUtility.setRect(mDstRect, cap + aw + arrowLen, h - cap, wa - aw, cap);
            MiscUtility.setRect(mSrcRect, cap, hh - cap, middle, cap);
            canvas.drawBitmap(mFrameBitmap, mSrcRect, mDstRect, null);
        }

        // left (handle arrow)
        if(mAnchorType != ANCHOR_TYPE_LEFT) {

            MiscUtility.setRect(mDstRect, 0, cap, cap, h - cap*2);
            MiscUtility.setRect(mSrcRect, 0, cap, cap, middle);
            canvas.drawBitmap(mFrameBitmap, mSrcRect, mDstRect, null);
        }
        else {

            // Left and right arrows use the same source offsets on the vertical axis and place the
            // arrow along ha instead of wa.
            aw = (int) Math.round(mAnchorPos * ha);

            MiscUtility.setRect(mDstRect, 0, cap + aw, cap, arrowLen);
            MiscUtility.setRect(mSrcRect, 0, arrow, cap, arrowLen);
            canvas.drawBitmap(mFrameBitmap, mSrcRect, mDstRect, null);

            MiscUtility.setRect(mDstRect, 0, cap, cap, aw);
            MiscUtility.setRect(mSrcRect, 0, cap, cap, middle);
            canvas.drawBitmap(mFrameBitmap, mSrcRect, mDstRect, null);

            MiscUtility.setRect(mDstRect, 0, cap + aw + arrowLen, cap, ha - aw);
            MiscUtility.setRect(mSrcRect, 0, cap, cap, middle);
            canvas.drawBitmap(mFrameBitmap, mSrcRect, mDstRect, null);
        }

        // right (handle arrow)
        if(mAnchorType != ANCHOR_TYPE_RIGHT) {

            MiscUtility.setRect(mDstRect, w - cap, cap, cap, h - cap*2);
            MiscUtility.setRect(mSrcRect, ww - cap, cap, cap, middle);
            canvas.drawBitmap(mFrameBitmap, mSrcRect, mDstRect, null);
        }
        else {

            aw = (int) Math.round(mAnchorPos * ha);

            MiscUtility.setRect(mDstRect, w - cap, cap + aw, cap, arrowLen);
            MiscUtility.setRect(mSrcRect, ww - cap, arrow, cap, arrowLen);
            canvas.drawBitmap(mFrameBitmap, mSrcRect, mDstRect, null);

            MiscUtility.setRect(mDstRect, w - cap, cap, cap, aw);
            MiscUtility.setRect(mSrcRect, ww - cap, cap, cap, middle);
            canvas.drawBitmap(mFrameBitmap, mSrcRect, mDstRect, null);

            MiscUtility.setRect(mDstRect, w - cap, cap + aw + arrowLen, cap, ha - aw);
            MiscUtility.setRect(mSrcRect, ww - cap, cap, cap, middle);
            canvas.drawBitmap(mFrameBitmap, mSrcRect, mDstRect, null);
        }

        // middle
        MiscUtility.setRect(mDstRect, cap, cap, w - cap*2, h - cap*2);
        // The interior is filled by stretching a cap-sized block taken from just inside the
        // top-left corner.
        MiscUtility.setRect(mSrcRect, cap, cap, cap, cap);
        canvas.drawBitmap(mFrameBitmap, mSrcRect, mDstRect, null);

        setDrawingCacheEnabled(true);
    }

    public int getCornerCapSize() {

        // This is the width of each square corner, as parsed from the top marker row.
        return mCapPoints[0];
    }

    public int getArrowCapSize() {

        // This matches arrowLen in onDraw: the arrow's length in the cropped bitmap.
        return mCapPoints[2] - mCapPoints[1];
    }

    public int getAnchorType() {

        return mAnchorType;
    }

    public double getAnchorPos() {

        return mAnchorPos;
    }
}
