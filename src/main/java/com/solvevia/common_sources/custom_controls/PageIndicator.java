/*
 * Draws a row of round dots, one per ViewPager page, with the current page's dot at the larger
 * size. setPager makes this view the pager's page change listener. Its callbacks only invalidate,
 * and onDraw reads the adapter's count and the pager's current item afresh on each draw. With no
 * pager it shows one active dot. When the adapter's count changes, updatePageCount must be called,
 * because the measured width depends on that count.
 */
package com.solvevia.common_sources.custom_controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.solvevia.common_sources.R;

public class PageIndicator extends View implements ViewPager.OnPageChangeListener {

    ViewPager pager;

    private Paint dotPaint;
    private RectF mOvalRect = new RectF();
    private int mDotSize;
    private int mCurrentDotSize;
    private int mDotSpace;
    /**
     * Both constructors call this, so the color and sizes are loaded before the first measure or
     * draw; the int casts truncate dimensions to whole pixels.
     */
    private void initPaints() {

        // dot paint
        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(getContext().getResources().getColor(R.color.INTRO_VIEW_PAGE_INDICATOR_COLOR));

        // init sizes
        mDotSize = (int)getContext().getResources().getDimension(R.dimen.INTRO_VIEW_PAGE_INDICATOR_DOT_SIZE);
        mCurrentDotSize = (int)getContext().getResources().getDimension(R.dimen.INTRO_VIEW_PAGE_INDICATOR_CURRENT_DOT_SIZE);
        mDotSpace = (int)getContext().getResources().getDimension(R.dimen.INTRO_VIEW_PAGE_INDICATOR_DOT_SPACE);
    }

    public PageIndicator(final Context context, final AttributeSet attrs) {

        super(context, attrs);
        initPaints();
    }

    public PageIndicator(final Context context) {
        super(context);
        initPaints();
    }

    public void setPager(ViewPager pager) {

        if(pager != null)
            pager.setOnPageChangeListener(this);
        this.pager = pager;
    }

    public void update() {

        invalidate();
    }

    public void updatePageCount() {

        // Layout is requested because the width comes from the page count; invalidate alone would
        // redraw within the old width.
        requestLayout();
        invalidate();
    }

    private int getNumPages() {

        return (pager == null) ? 1 : pager.getAdapter().getCount();
    }

    public int getActivePage() {

        return (pager == null) ? 0 : pager.getCurrentItem();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

        // Every dot gets a slot as wide as the current dot. For 3 pages, a current size of 12 and
        // a space of 6, the width is 3*12 + 2*6 = 48, and the height is one slot.
        setMeasuredDimension((getNumPages() * mCurrentDotSize) + (getNumPages() - 1) * mDotSpace, mCurrentDotSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        final int numDots = getNumPages();
        final int activeDot = getActivePage();
        int x = 0;
        final int diameter = mCurrentDotSize;
        for(int i = 0; i < numDots; i++) {
            final int size = i == activeDot ? mCurrentDotSize : mDotSize; // calculate size of the current dot
            // Smaller dots are centered in their slot: a slot of 12 and a dot of 8 give an offset
            // of 2, so the oval spans x+2 to x+10 across and 2 to 10 down; an odd difference
            // truncates toward the top left.
            final int offset = (diameter - size) / 2; // center it in the available space
            mOvalRect.set(x + offset, offset, x + offset + size, offset + size);
            canvas.drawOval(mOvalRect, dotPaint);
            x += diameter + mDotSpace;
        }
    }

    @Override
    public void onPageSelected(int position) {

        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        invalidate();
    }
}
