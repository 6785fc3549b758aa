/*
 * Builds the 13 pages of an intro ViewPager, creating each page's views in code whenever the pager
 * asks for a position. Page 0 shows only a centred main-screen image. Every other page N finds its
 * resources by name through MiscUtility.getId: the screenshot "tool_N", the icon "icon_N", the
 * name "IDS_TOOL_N" and the features "IDS_TOOL_FEATURES_N". Pages 1 to 12 therefore each need all
 * four resources. The view returned by instantiateItem is also the page's key object, so
 * destroyItem removes that same object and isViewFromObject compares by identity.
 */
package com.solvevia.common_sources;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvevia.common_sources.utilities.MiscUtility;

import java.util.Locale;

public class ImageViewPagerAdapter extends PagerAdapter {
	private Context mContext;
	/**
	 * Page total reported by getCount; positions run 0 to 12, and the activity's right arrow reads
	 * getCount to stop on the last one.
	 */
	private final int PAGE_COUNT = 13;
	
    public ImageViewPagerAdapter(Context context) {
        super();
        mContext = context;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The root layout is attached to the pager here and also returned, so it serves both as
        // the page view and as the key later passed to destroyItem and isViewFromObject.
        ViewPager pager = ((ViewPager)container);
        
        RelativeLayout layout = new RelativeLayout(mContext);
		
        pager.addView(layout);
        
		// Centred holder for the screenshot and its description block; on page 0 it is added but
		// stays empty, because that page's image goes straight into the root layout.
		RelativeLayout containerLayout;
		{
			containerLayout = new RelativeLayout(mContext);	
			RelativeLayout.LayoutParams params = new  RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			containerLayout.setLayoutParams (params);
			layout.addView (containerLayout);
		}
		
		int idCounter = 1;

		if (position == 0) {
			ImageView toolScreenView;
			{
				toolScreenView = new ImageView(mContext);
				toolScreenView.setId(idCounter++);

				// Centred on its own in the root layout rather than inside containerLayout.
				Bitmap bitmap = ((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.main_screen)).getBitmap();
				toolScreenView.setImageBitmap(bitmap);
				toolScreenView.setScaleType(ImageView.ScaleType.CENTER);
				
				RelativeLayout.LayoutParams params = new  RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				toolScreenView.setLayoutParams (params);
				
				layout.addView (toolScreenView);
			}			
		} else {
			ImageView toolScreenView;
			{
				toolScreenView = new ImageView(mContext);
				toolScreenView.setId(idCounter++);

				// For position 5 this yields "tool_5", which is resolved to a drawable id by name;
				// the cast that follows requires the drawable to be a BitmapDrawable.
				String sId = String.format(Locale.US, "tool_%d", position);
				Bitmap bitmap = ((BitmapDrawable) mContext.getResources().getDrawable(MiscUtility.getId(sId, R.drawable.class))).getBitmap();
				toolScreenView.setImageBitmap(bitmap);
				toolScreenView.setScaleType(ImageView.ScaleType.CENTER);
				
				RelativeLayout.LayoutParams params = new  RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				params.addRule(RelativeLayout.CENTER_VERTICAL);
				// Same dimension the activity uses for its title's left margin.
				int margin = (int) mContext.getResources().getDimension(R.dimen.INTRO_VIEW_LEFT_MARGIN_BTW_TOOL_SCREENSHOT_AND_SCREEN);
				params.setMargins(margin, 0, 0, 0);
				toolScreenView.setLayoutParams (params);
				
				containerLayout.addView(toolScreenView);
			}
			
			{
				RelativeLayout deslayout = new RelativeLayout(mContext);
				RelativeLayout.LayoutParams params = new  RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				// Places the description block to the right of the screenshot, with its top level
				// with the screenshot's top.
				params.addRule(RelativeLayout.ALIGN_TOP, toolScreenView.getId());
				params.addRule(RelativeLayout.RIGHT_OF, toolScreenView.getId());
				
				int margin = (int) mContext.getResources().getDimension(R.dimen.INTRO_VIEW_HMARGIN_BTW_SCREENSHOT_AND_DESCRIPTION);
				params.setMargins(margin, 0, 0, 0);
				deslayout.setLayoutParams(params);
				containerLayout.addView(deslayout);
				
				// the tool icon; the name label sits beside it, the first feature line below it
				View viewPrev = null;
				{
					ImageView toolIconView = new ImageView(mContext);
					toolIconView.setId(idCounter++);

					// Icon name built the same way as the screenshot name, so page N needs
					// "icon_N".
					String sId = String.format(Locale.US, "icon_%d", position);
					Bitmap bitmap = ((BitmapDrawable) mContext.getResources().getDrawable(MiscUtility.getId(sId, R.drawable.class))).getBitmap();
					toolIconView.setImageBitmap(bitmap);
					
					params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					params.setMargins(0, 0, 0, 0);
					toolIconView.setLayoutParams(params);
										
					deslayout.addView(toolIconView);
					viewPrev = toolIconView;
				}
				
				{
					TextView toolNameLabel = new TextView(mContext);
					toolNameLabel.setId(idCounter++);
					
					toolNameLabel.setPaintFlags(toolNameLabel.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
					toolNameLabel.setTextColor(mContext.getResources().getColor(R.color.INTRO_VIEW_TEXT_COLOR));
					toolNameLabel.setBackgroundColor(Color.TRANSPARENT);
					toolNameLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
					toolNameLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int) mContext.getResources().getDimension(R.dimen.INTRO_VIEW_MULTIMEASURES_FONT_SIZE));
					toolNameLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
					
					params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					// The name label sits right of the icon and is stretched between the icon's
					// top and bottom edges, so vertical centring keeps the text level with the
					// icon.
					params.addRule(RelativeLayout.RIGHT_OF, viewPrev.getId());
					params.addRule(RelativeLayout.ALIGN_TOP, viewPrev.getId());
					params.addRule(RelativeLayout.ALIGN_BOTTOM, viewPrev.getId());

					margin = (int) mContext.getResources().getDimension(R.dimen.INTRO_VIEW_HMARGIN_BTW_MULTIMEASURES_ICON_AND_DESCRIPTION);
					params.setMargins(margin, 0, 0, 0);
					toolNameLabel.setLayoutParams(params);
					
					// The text is the string resource named "IDS_TOOL_N", passed to setText as a
					// resource id.
					String sId = String.format(Locale.US, "IDS_TOOL_%d", position);
					toolNameLabel.setText(MiscUtility.getId(sId, R.string.class));		
					
					deslayout.addView(toolNameLabel);
				}

				int lineSpace = (int) mContext.getResources().getDimension(R.dimen.INTRO_VIEW_SPACE_BTW_FEATURE_LINES);
				final int maxLineCount = 15;			

				String sId = String.format(Locale.US, "IDS_TOOL_FEATURES_%d", position);
				String sFeatures = mContext.getResources().getString(MiscUtility.getId(sId, R.string.class));
				// Paragraphs separated by a blank line become separate labels; a string with no
				// blank line gives one token and so one label, each capped at maxLineCount lines.
				String[] tokens = sFeatures.split("\n\n");
				
				// With three paragraphs the labels get ids 4, 5 and 6; label 4 hangs under the
				// icon, 5 under 4 and 6 under 5.
				for (int i=0; i<tokens.length; ++i) {
					TextView toolFeaturesLabel = new TextView(mContext);
					toolFeaturesLabel.setId(idCounter++);
					
					toolFeaturesLabel.setPaintFlags(toolFeaturesLabel.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
					toolFeaturesLabel.setTextColor(mContext.getResources().getColor(R.color.INTRO_VIEW_TEXT_COLOR));
					toolFeaturesLabel.setBackgroundColor(Color.TRANSPARENT);
					toolFeaturesLabel.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
					toolFeaturesLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int) mContext.getResources().getDimension(R.dimen.INTRO_VIEW_FEATURES_FONT_SIZE));
					toolFeaturesLabel.setGravity(Gravity.LEFT);
					toolFeaturesLabel.setMaxLines(maxLineCount);
					toolFeaturesLabel.setLineSpacing(0.0f, 1.0f);
					
					params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					// Only the first feature line sits directly under the icon with no gap; each
					// later line is spaced lineSpace below its predecessor.
					if (i==0) {
						params.addRule(RelativeLayout.BELOW, viewPrev.getId());
						params.setMargins(0, 0, 0, 0);
					} else {
						// the previous feature line has the preceding id
						params.addRule(RelativeLayout.BELOW, toolFeaturesLabel.getId()-1);
						params.setMargins(0, lineSpace, 0, 0);
					}
					
					toolFeaturesLabel.setLayoutParams(params);
					toolFeaturesLabel.setText(tokens[i]);
					
					deslayout.addView(toolFeaturesLabel);
				}
			}
		}
		
        return layout;
    }

    @Override
    public int getCount() {
        // Also the upper bound for the activity's forward arrow, whose last reachable index is
        // this value minus one.
        return PAGE_COUNT;
    }

    /**
     * Removes the exact view that instantiateItem added and returned for this position.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager)container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A plain identity match is enough because instantiateItem returns the page view itself.
        return view == object;
    }
}
