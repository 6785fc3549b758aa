/*
 * Builds a landscape intro screen entirely in code. At the top are a title, an icon and two
 * labels; below them is a swipeable ViewPager of tool pages from ImageViewPagerAdapter, with a
 * PageIndicator, two arrow buttons and a store button. onCreate sets the root RelativeLayout as
 * the content view and then calls initSubviews. initSubviews adds the views in an order that
 * matters: each header view is positioned relative to views created before it, and later children
 * are drawn over earlier ones. onClick handles the three buttons, either opening a store page or
 * moving the pager one page within its bounds.
 */
package com.solvevia.common_sources;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvevia.common_sources.custom_controls.PageIndicator;
import com.solvevia.common_sources.custom_controls.SPButton;
import com.solvevia.common_sources.utilities.ImageUtility;
import com.solvevia.common_sources.utilities.MiscUtility;

public class IntroMultiMeasuresActivity extends Activity implements View.OnClickListener {

	/**
	 * Root of the screen; every child is added here, so all ids set in initSubviews resolve
	 * against this one layout.
	 */
	private RelativeLayout 	mUiLayout = null;
	
	private TextView 		mTitleLabel;
	private ImageView 		mMMIconView;
	private TextView 		mMMLabel;
	private TextView 		mMMDesLabel;
	private ImageView 		mBackgroundFlare;
	private SPButton 		mUpgradeButton;	
	/**
	 * Index 0 is the left arrow that steps back a page; index 1 is the mirrored right arrow that
	 * steps forward.
	 */
	private SPButton[] 		mArrowView = new SPButton[2];
	
	private ViewPager 		mViewPager;

	private PageIndicator 	mPageIndicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) 	{
		// Landscape is requested before super.onCreate and before any view is built.
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		super.onCreate(savedInstanceState);
		
		mUiLayout = new RelativeLayout (this);
		mUiLayout.setBackgroundColor(getResources().getColor(R.color.INTRO_VIEW_BACKGROUND_COLOR));	
		RelativeLayout.LayoutParams params = new 
			  RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		setContentView(mUiLayout, params);
		
		// Must run after setContentView, since every subview is attached to mUiLayout.
		initSubviews();
	}

	
	private void initSubviews() {		
		// Ids run from 10 in creation order: flare 10, store button 11, title 12, icon 13, name
		// label 14, description 15, left arrow 16, right arrow 17. The pager and page indicator
		// get no ids and are referenced only through their fields.
		int idCounter = 10;
		
		// Background Flare image
		mBackgroundFlare = new ImageView (this);
		mBackgroundFlare.setId (idCounter++); 
		{
			Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.background_flare)).getBitmap();
			mBackgroundFlare.setImageBitmap(bitmap);

			RelativeLayout.LayoutParams params = new  RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Added first, so it is drawn beneath every later child, centred on the screen.
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			mBackgroundFlare.setLayoutParams (params);
			mUiLayout.addView (mBackgroundFlare);
		}
		
		// upgrade button
		mUpgradeButton = new SPButton(this);
		mUpgradeButton.setId(idCounter++);
		// The activity handles this click itself; onClick tells this button apart by equality with
		// the field.
		mUpgradeButton.setOnClickListener(this);
		{
			Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.button_google_play)).getBitmap();
			mUpgradeButton.setBackgroundBitmap(bitmap);
			
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			final int TOP_MARGIN_BTW_DOWNLOAD_BUTTON_AND_SCREEN = (int) getResources().getDimension(R.dimen.INTRO_VIEW_TOP_MARGIN_BTW_DOWNLOAD_BUTTON_AND_SCREEN);
			final int RIGHT_MARGIN_BTW_DOWNLOAD_BUTTON_AND_SCREEN = (int) getResources().getDimension(R.dimen.INTRO_VIEW_RIGHT_MARGIN_BTW_DOWNLOAD_BUTTON_AND_SCREEN);
			
			params.setMargins(0, TOP_MARGIN_BTW_DOWNLOAD_BUTTON_AND_SCREEN, RIGHT_MARGIN_BTW_DOWNLOAD_BUTTON_AND_SCREEN, 0);	
			mUpgradeButton.setLayoutParams(params);
			mUiLayout.addView(mUpgradeButton);
		}
		
		// Title Label
		{
			mTitleLabel = new TextView (this);
			mTitleLabel.setId (idCounter++); 
			mTitleLabel.setPaintFlags (mTitleLabel.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
			
			mTitleLabel.setTextColor(getResources().getColor(R.color.INTRO_VIEW_TEXT_COLOR));
			mTitleLabel.setBackgroundColor(Color.TRANSPARENT);
			mTitleLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			
			int FONT_SIZE = (int) getResources().getDimension(R.dimen.INTRO_VIEW_TITLE_FONT_SIZE);
			mTitleLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FONT_SIZE);
			mTitleLabel.setGravity(Gravity.LEFT);
			
			// layout parameter
			RelativeLayout.LayoutParams params = new  RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule (RelativeLayout.ALIGN_PARENT_TOP);
			params.addRule (RelativeLayout.ALIGN_PARENT_LEFT);
			
			final int TOP_MARGIN_BTW_TITLE_AND_SCREEN = (int) getResources().getDimension(R.dimen.INTRO_VIEW_TOP_MARGIN_BTW_TITLE_AND_SCREEN);
			// The title's left margin uses the same dimension as the screenshot's left margin on
			// the adapter's pages.
			final int LEFT_MARGIN_BTW_TOOL_SCREEN_AND_SCREEN = (int) getResources().getDimension(R.dimen.INTRO_VIEW_LEFT_MARGIN_BTW_TOOL_SCREENSHOT_AND_SCREEN);
			
			params.setMargins(LEFT_MARGIN_BTW_TOOL_SCREEN_AND_SCREEN, TOP_MARGIN_BTW_TITLE_AND_SCREEN, 0, 0);		
			
			mTitleLabel.setLayoutParams(params);

			mUiLayout.addView (mTitleLabel);
		}
		
		// MultiMeasures Icon
		{
			mMMIconView = new ImageView (this);
			mMMIconView.setId (idCounter++); 
			{
				Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.icon_measures)).getBitmap();
				mMMIconView.setImageBitmap(bitmap);

				RelativeLayout.LayoutParams params = new  RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				// The icon sits directly below the title, left-aligned with it; both labels that
				// follow are positioned from this icon.
				params.addRule (RelativeLayout.BELOW, mTitleLabel.getId());
				params.addRule (RelativeLayout.ALIGN_LEFT, mTitleLabel.getId());
				mMMIconView.setLayoutParams(params);
				
				mUiLayout.addView (mMMIconView);
			}
		}

		// MULTIMEASURES    LABELS
		{
			mMMLabel = new TextView (this);
			mMMLabel.setId (idCounter++); 
			mMMLabel.setPaintFlags (mMMLabel.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
			
			mMMLabel.setTextColor(getResources().getColor(R.color.INTRO_VIEW_TEXT_COLOR));
			mMMLabel.setBackgroundColor(Color.TRANSPARENT);
			mMMLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			
			int FONT_SIZE = (int) getResources().getDimension(R.dimen.INTRO_VIEW_MULTIMEASURES_FONT_SIZE);
			mMMLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FONT_SIZE);
			mMMLabel.setGravity(Gravity.LEFT);

			// layout parameter
			RelativeLayout.LayoutParams params = new  RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The name label is top-aligned with the icon and placed to its right, offset by the
			// icon-to-label margin.
			params.addRule(RelativeLayout.ALIGN_TOP, mMMIconView.getId());
			params.addRule(RelativeLayout.RIGHT_OF, mMMIconView.getId());
			
			final int H_MARGIN_BTW_MULTIMEASURES_ICON_AND_LABEL = (int) getResources().getDimension(R.dimen.INTRO_VIEW_HMARGIN_BTW_MULTIMEASURES_ICON_AND_DESCRIPTION);
			params.setMargins(H_MARGIN_BTW_MULTIMEASURES_ICON_AND_LABEL, 0, 0, 0);		
			
			mMMLabel.setLayoutParams(params);
			mMMLabel.setText(R.string.IDS_MULTIMEASURES);
			mUiLayout.addView (mMMLabel);
		}
		
		// MULTIMEASURES DESCRIPTION    LABELS
		{
			mMMDesLabel = new TextView (this);
			mMMDesLabel.setId (idCounter++); 
			mMMDesLabel.setPaintFlags (mMMDesLabel.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
			
			mMMDesLabel.setTextColor(getResources().getColor(R.color.INTRO_VIEW_TEXT_COLOR));
			mMMDesLabel.setBackgroundColor(Color.TRANSPARENT);
			mMMDesLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			
			int FONT_SIZE = (int) getResources().getDimension(R.dimen.INTRO_VIEW_TITLE_FONT_SIZE);
			mMMDesLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FONT_SIZE);
			mMMDesLabel.setGravity(Gravity.LEFT);

			// layout parameter
			RelativeLayout.LayoutParams params = new  RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The description is bottom-aligned with the icon and shares the name label's left
			// edge, so the two labels stack beside the icon.
			params.addRule(RelativeLayout.ALIGN_BOTTOM, mMMIconView.getId());
			params.addRule(RelativeLayout.ALIGN_LEFT, mMMLabel.getId());
			
			params.setMargins(0, 0, 0, 0);
			mMMDesLabel.setLayoutParams(params);
			mMMDesLabel.setText(R.string.IDS_MULTIMEASURES_INTRO);
			mUiLayout.addView (mMMDesLabel);
		}
		
		{
			mViewPager = new ViewPager(this);
			// The adapter builds its pages on demand from this activity's resources.
			mViewPager.setAdapter(new ImageViewPagerAdapter(this));
			RelativeLayout.LayoutParams params = new  RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			// Filling the parent below the description gives the pager all the remaining height;
			// the indicator and arrows are added later and so overlap it.
			params.addRule(RelativeLayout.BELOW, mMMDesLabel.getId());
			params.setMargins(0, 0, 0, 0);			
			mViewPager.setLayoutParams(params);
			mUiLayout.addView(mViewPager);
		}
		
		// page indicator 
		{
			mPageIndicator = new PageIndicator (this);
			// The indicator is bound to the pager only after the pager has its adapter.
			mPageIndicator.setPager(mViewPager);
			RelativeLayout.LayoutParams params = new  RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			
			final int BOTTOM_MARGIN_BTW_PAGE_INDICATOR_SCREENSHOT_AND_SCREEN = (int) getResources().getDimension(R.dimen.INTRO_VIEW_BOTTOM_MARGIN_BTW_PAGE_INDICATOR_SCREENSHOT_AND_SCREEN);	
			params.setMargins(0, 0, 0, BOTTOM_MARGIN_BTW_PAGE_INDICATOR_SCREENSHOT_AND_SCREEN);
			mPageIndicator.setLayoutParams(params);		
			mUiLayout.addView (mPageIndicator);
		}
		
		{
			// One margin value keeps both arrows the same distance from their screen edges.
			final int H_MARGIN_BTW_ARROW_BUTTON_AND_SCREEN = (int) getResources().getDimension(R.dimen.INTRO_VIEW_HMARGIN_BTW_ARROW_BUTTON_AND_SCREEN);
			
			{
				mArrowView[0] = new SPButton(this);
				mArrowView[0].setId(idCounter++);
				mArrowView[0].setOnClickListener(this);
				
				Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.arrow)).getBitmap();
				mArrowView[0].setBackgroundBitmap(bitmap);
				
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_VERTICAL);
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);				

				params.setMargins(H_MARGIN_BTW_ARROW_BUTTON_AND_SCREEN, 0, 0, 0);	
				mArrowView[0].setLayoutParams(params);
				mUiLayout.addView(mArrowView[0]);
			}
			
			{
				mArrowView[1] = new SPButton(this);
				mArrowView[1].setId(idCounter++);
				mArrowView[1].setOnClickListener(this);
				
				Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.arrow)).getBitmap();
				// The same arrow bitmap, mirrored by ImageUtility.flipHorizontal, serves as the
				// forward arrow, so one drawable covers both directions.
				bitmap = ImageUtility.flipHorizontal(bitmap);
				mArrowView[1].setBackgroundBitmap(bitmap);
				
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_VERTICAL);
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);				

				params.setMargins(0, 0, H_MARGIN_BTW_ARROW_BUTTON_AND_SCREEN, 0);	
				mArrowView[1].setLayoutParams(params);
				mUiLayout.addView(mArrowView[1]);
			}
		}
		
		// Must come after mTitleLabel is created; "IDS_TOOL_12" is the same name the adapter uses
		// for page 12's label.
		setAdTitle ("IDS_TOOL_12");
	}
	
	private void setAdTitle(String sId) {
		// Looks up the string by its resource name, then appends a space and the IDS_IS_A_PART_OF
		// text.
		mTitleLabel.setText(getResources().getString(MiscUtility.getId(sId, R.string.class)) + " " + getString(R.string.IDS_IS_A_PART_OF));			
	}

	@Override
	public void onClick(View v) {
		// Clicks from the store button and both arrows all arrive here; a click from any other
		// view has no effect.
		if (v.equals(mUpgradeButton)) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			// ACTION_VIEW on a store URI; if no installed app handles it, startActivity throws
			// ActivityNotFoundException and a toast is shown instead.
			i.setData(Uri.parse("market://details?id=com.solvevia.multi_measures"));
			try {
				startActivity(i);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "Please install an app store application", Toast.LENGTH_LONG).show();
			}
		} else if (v.equals(mArrowView[0])) {
			// Back is ignored on page 0, so the index never goes below zero.
			if (mViewPager.getCurrentItem()>0) {
				mViewPager.setCurrentItem(mViewPager.getCurrentItem()-1);
			}
		} else if (v.equals(mArrowView[1])) {
			// With 13 pages the last index is 12: from page 11 a click moves to 12, and on page 12
			// it does nothing.
			if (mViewPager.getCurrentItem()<mViewPager.getAdapter().getCount()-1) {
				mViewPager.setCurrentItem(mViewPager.getCurrentItem()+1);
			}
		}
	}
}
