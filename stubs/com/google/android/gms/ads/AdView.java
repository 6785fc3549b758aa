/*
 * Stand-in for the ad service's banner view (the real ad SDK and its servers are not available
 * here). It draws a plain banner and reports a load as loaded to the listener, later, on the
 * main thread, as the real view does; while paused the result waits for resume, and destroy
 * drops it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AdSize mAdSize;
    private AdListener mAdListener;
    private boolean mPaused = false;
    private boolean mResultWaiting = false;

    private final Runnable mReportLoaded = new Runnable() {
        @Override
        public void run() {
            if (mPaused) {
                mResultWaiting = true;
            } else if (mAdListener != null) {
                mAdListener.onAdLoaded();
            }
        }
    };

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    /**
     * The ID is ignored here, unlike the real AdView, whose loadAd throws without one.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public void loadAd(AdRequest request) {
        mHandler.post(mReportLoaded);
    }

    public void pause() {
        mPaused = true;
    }

    public void resume() {
        mPaused = false;
        if (mResultWaiting) {
            mResultWaiting = false;
            mHandler.post(mReportLoaded);
        }
    }

    public void destroy() {
        mHandler.removeCallbacks(mReportLoaded);
        mResultWaiting = false;
        mAdListener = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mAdSize.getHeightInPixels(getContext()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(Color.rgb(0x42, 0x42, 0x42));
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(getHeight() / 2.0f);
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("Ad", getWidth() / 2.0f, getHeight() * 0.68f, mPaint);
    }
}
