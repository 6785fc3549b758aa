/*
 * Draws a bitmap stretched to the view's size in nine-slice style: the four corners keep their
 * pixel size and the edge strips and center are filled by repeating their slice. setBitmap cuts
 * the five stretchable slices once and stores each in a paint's BitmapShader, then invalidates.
 * onDraw copies the corners straight from mScale9Bitmap and tiles the other regions with those
 * paints. The one-argument setBitmap (and setBitmapResource through it) first reads cap sizes from
 * a one-pixel marker border and strips that border. Until a bitmap is set, or while the view is no
 * larger than the caps, onDraw only logs.
 */
package com.solvevia.compass.custom_controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.widget.RelativeLayout;

import com.solvevia.compass.utilities.ImageUtility;

public class SPScale9ImageView extends RelativeLayout {

	/**
	 * Bitmap with no marker border; onDraw copies corners from it, and null means nothing has been
	 * set yet.
	 */
	Bitmap	mScale9Bitmap		= null;
	/**
	 * Cap sizes in pixels of mScale9Bitmap; caps stay fixed on screen while the area between them
	 * is tiled.
	 */
	int		mLeftCapWidth		= 0;
	int		mRightCapWidth	= 0;
	int		mTopCapHeight		= 0;
	int		mBottomCapHeight	= 0;
	
	/**
	 * Scratch rectangles shared by setBitmap and onDraw so drawing allocates nothing; their
	 * contents mean nothing between calls.
	 */
	Rect	mSrcRect						= new Rect();
	Rect	mDstRect						= new Rect();

	/**
	 * One repeating-shader paint per tiled region (left, top, bottom, right, center); setBitmap
	 * must fill them before onDraw uses them.
	 */
	Paint mLPaint							= new Paint();
	Paint	mTPaint							= new Paint();
	Paint	mBPaint							= new Paint();
	Paint	mRPaint							= new Paint();
	Paint	mCPaint							= new Paint();
	
	/** Set 1 background color to be transparent */
	public SPScale9ImageView(Context context)
	{
		super(context);
		// Giving the layout a background, even a transparent one, clears the ViewGroup skip-draw
		// flag so onDraw is called.
		setBackgroundColor(Color.TRANSPARENT);
	}
	
	public void setBitmapResource(int iResId)
	{
		Bitmap	bm;
		
		// The resource must be a bitmap drawable for this cast, and it goes through the
		// one-argument setBitmap, so it needs the one-pixel marker border.
		bm	= ((BitmapDrawable) getResources().getDrawable(iResId)).getBitmap();
		
		setBitmap(bm);
	}
	
	/**
	 * Each slice cut here must have a positive size for Bitmap.createBitmap, so every cap must be
	 * above zero, left plus right caps must be below the width, and top plus bottom caps below the
	 * height. Example: a 30x30 bitmap with all caps 10 gives a top slice from (10,0) to (20,10)
	 * and a center slice from (10,10) to (20,20), each 10x10.
	 */
	public void setBitmap(Bitmap	bitmap,
					    			 int iLeftCapWidth,
										 int iRightCapWidth,
										 int iTopCapHeight,
										 int iBottomCapHeight)
	{
		Bitmap	bm;
		int			iWidth, iHeight;
		
		// A null bitmap is only logged; the previous bitmap, caps and paints stay as they were.
		if (null	==	bitmap)
		{
			Log.i(getClass().getName(), "Bitmap is null");
		}
		else
		{
			// Remember these parameters
			mScale9Bitmap			= bitmap;
			// Corners are not sliced here; onDraw reads them from the stored bitmap using these
			// caps.
			mLeftCapWidth  	= iLeftCapWidth;
			mRightCapWidth  = iRightCapWidth;
			mTopCapHeight  	= iTopCapHeight;
			mBottomCapHeight= iBottomCapHeight;
			
			// Width, Height
			iWidth	= mScale9Bitmap.getWidth();
			iHeight	= mScale9Bitmap.getHeight();
			
			// Top
			mSrcRect.set(mLeftCapWidth,
							     0,
							     iWidth - mRightCapWidth,
							     mTopCapHeight);
			
			// Create a new bitmap from source
			bm	= Bitmap.createBitmap(mScale9Bitmap, 
					                      mSrcRect.left, 
					                      mSrcRect.top, 
					                      mSrcRect.width(), 
					                      mSrcRect.height());
			
			// Prepare drawing pattern
			mTPaint.setShader(new BitmapShader(bm, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
			
			// Bottom
			mSrcRect.set(mLeftCapWidth,
							     iHeight - mBottomCapHeight,
							     iWidth - mRightCapWidth,
							     iHeight);
			
			// Create a new bitmap from source
			bm	= Bitmap.createBitmap(mScale9Bitmap, 
					                      mSrcRect.left, 
					                      mSrcRect.top, 
					                      mSrcRect.width(), 
					                      mSrcRect.height());
			
			// Prepare drawing pattern
			mBPaint.setShader(new BitmapShader(bm, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
			
			// Left
			mSrcRect.set(0,
							     mTopCapHeight,
							     mLeftCapWidth,
							     iHeight - mBottomCapHeight);
			
			// Create a new bitmap from source
			bm	= Bitmap.createBitmap(mScale9Bitmap, 
					                      mSrcRect.left, 
					                      mSrcRect.top, 
					                      mSrcRect.width(), 
					                      mSrcRect.height());
	
			// Prepare drawing pattern
			mLPaint.setShader(new BitmapShader(bm, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
	
			// Right
			mSrcRect.set(iWidth - mRightCapWidth,
							     mTopCapHeight,
							     iWidth,
							     iHeight - mBottomCapHeight);
			
			// Create a new bitmap from source
			bm	= Bitmap.createBitmap(mScale9Bitmap, 
					                      mSrcRect.left, 
					                      mSrcRect.top, 
					                      mSrcRect.width(), 
					                      mSrcRect.height());
	
			// Prepare drawing pattern
			mRPaint.setShader(new BitmapShader(bm, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
			
			// Center
			mSrcRect.set(mLeftCapWidth,
							     mTopCapHeight,
							     iWidth - mRightCapWidth,
							     iHeight - mBottomCapHeight);
	
			// Create a new bitmap from source
			bm	= Bitmap.createBitmap(mScale9Bitmap, 
					                      mSrcRect.left, 
					                      mSrcRect.top, 
					                      mSrcRect.width(), 
					                      mSrcRect.height());
	
			// Prepare drawing pattern
			mCPaint.setShader(new BitmapShader(bm, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
	
			// Trigger onDraw
			invalidate();
		}
	}
	
	/**
	 * Expects a source with a one-pixel border on every side from which ImageUtility reads the cap
	 * sizes. The border is removed so the caps and slices refer to the inner image: a 32x32 source
	 * becomes 30x30.
	 */
	public void setBitmap(Bitmap	bitmap)
	{
		Bitmap	bm;
		
		if (null	==	bitmap)
		{
			Log.i(getClass().getName(), "Bitmap is null");
		}
		else
		{
			int[]	rRect	= ImageUtility.getNinePatchCapSizes(bitmap);
			
			int	iLeftCapWidth, iRightCapWidth;
			int	iTopCapHeight, iBottomCapHeight;
			
			// The array is read as left, top, right, bottom, so index 2 is the right cap and index
			// 1 the top cap.
			iLeftCapWidth		= rRect[0];
			iRightCapWidth	= rRect[2];
			iTopCapHeight		= rRect[1];
			iBottomCapHeight= rRect[3];
			
			// Create actual bitmap by cutting 1px offset from source bitmap (Top, Bottom, Left, Right)
			bm	= Bitmap.createBitmap(bitmap, 
					                      1, 
					                      1, 
					                      bitmap.getWidth() - 2, 
					                      bitmap.getHeight() - 2);
			
			setBitmap(bm, iLeftCapWidth, iRightCapWidth, iTopCapHeight, iBottomCapHeight);
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		// Not yet a bitmap
		if (null	==	mScale9Bitmap)
		{
			Log.i(getClass().getName(), "Bitmap not set yet");
		}
		else
		{
			// Also covers a view that has not been laid out yet (size zero). Example: caps of 10
			// and 10 in a view 20 wide skip drawing, because no room is left for the middle.
			if (  (mLeftCapWidth + mRightCapWidth >= getWidth()) 
					||(mTopCapHeight + mBottomCapHeight >= getHeight()))
			{
				Log.i(getClass().getName(), "Kich co scale phai lon hon kich co bitmap! Hoac kich co CAP qua to so voi bitmap");				
			}
			else
			{
				// Width, Height
				int	iBmWidth, iBmHeight, iScaledWidth, iScaledHeight;
				
				// Bitmap size locates the source corners; view size places the destination
				// corners.
				iBmWidth			= mScale9Bitmap.getWidth();
				iBmHeight			= mScale9Bitmap.getHeight();
				iScaledWidth	= getWidth();
				iScaledHeight	= getHeight();
				
				// Draw TopLeft CAP
				mSrcRect.set(0, 0, mLeftCapWidth, mTopCapHeight);
				// Corners use equal source and destination sizes, so they are copied unscaled.
				mDstRect.set(0, 0, mLeftCapWidth, mTopCapHeight);
				canvas.drawBitmap(mScale9Bitmap, mSrcRect, mDstRect, null);
				
				// Draw TopRight CAP
				mSrcRect.set(iBmWidth - mRightCapWidth, 0, iBmWidth, mTopCapHeight);
				// Right corners are anchored to the view's right edge: with a view 100 wide and a
				// right cap of 10, the destination spans x 90 to 100, whatever the bitmap's width.
				mDstRect.set(iScaledWidth - mRightCapWidth, 0, iScaledWidth, mTopCapHeight);
				canvas.drawBitmap(mScale9Bitmap, mSrcRect, mDstRect, null);
				
				// Draw BottomLeft CAP
				mSrcRect.set(0, iBmHeight - mBottomCapHeight, mLeftCapWidth, iBmHeight);
				mDstRect.set(0, iScaledHeight - mBottomCapHeight, mLeftCapWidth, iScaledHeight);
				canvas.drawBitmap(mScale9Bitmap, mSrcRect, mDstRect, null);
				
				// Draw BottomRight CAP
				mSrcRect.set(iBmWidth - mRightCapWidth, iBmHeight - mBottomCapHeight, iBmWidth, iBmHeight);
				mDstRect.set(iScaledWidth - mRightCapWidth, iScaledHeight - mBottomCapHeight, iScaledWidth, iScaledHeight);
				canvas.drawBitmap(mScale9Bitmap, mSrcRect, mDstRect, null);
				
				// Draw Top Pixel
				canvas.save();
				// A BitmapShader tiles from the canvas origin. Translating to the strip's corner
				// and drawing a rect at 0,0 starts the pattern at the strip's edge, and restore
				// undoes the shift for the next region. Example: a view 100 wide with caps of 10
				// gives an 80-pixel strip at x 10.
				mDstRect.set(0, 0, iScaledWidth - mLeftCapWidth - mRightCapWidth, mTopCapHeight);
				canvas.translate(mLeftCapWidth, 0);			
				canvas.drawRect(mDstRect, mTPaint);
				canvas.restore();
				
				// Draw Bottom Pixel
				canvas.save();
				mDstRect.set(0, 0, iScaledWidth - mLeftCapWidth - mRightCapWidth, mBottomCapHeight);
				canvas.translate(mLeftCapWidth, iScaledHeight - mBottomCapHeight);			
				canvas.drawRect(mDstRect, mBPaint);
				canvas.restore();
				
				// Draw Left Pixel
				canvas.save();
				// Side strips span the height between the caps: in a view 50 high with caps of 10,
				// they are 30 tall starting at y 10.
				mDstRect.set(0, 0, mLeftCapWidth, iScaledHeight - mTopCapHeight - mBottomCapHeight);
				canvas.translate(0, mTopCapHeight);			
				canvas.drawRect(mDstRect, mLPaint);
				canvas.restore();
				
				// Draw Right Pixel
				canvas.save();
				mDstRect.set(0, 0, mRightCapWidth, iScaledHeight - mTopCapHeight - mBottomCapHeight);
				canvas.translate(iScaledWidth - mRightCapWidth, mTopCapHeight);			
				canvas.drawRect(mDstRect, mRPaint);
				canvas.restore();
				
				    // Draw Center Pixel
				canvas.save();
				// The center fills the remaining box and is tiled in both directions by its
				// shader.
				mDstRect.set(0, 0, iScaledWidth - mLeftCapWidth - mRightCapWidth, iScaledHeight - mTopCapHeight - mBottomCapHeight);
				canvas.translate(mLeftCapWidth, mTopCapHeight);			
				canvas.drawRect(mDstRect, mCPaint);
				canvas.restore();

				  setDrawingCacheEnabled(true);
			}
		}
	}
}
