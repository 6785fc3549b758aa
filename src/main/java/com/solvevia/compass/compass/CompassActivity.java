/*
 * Shows a portrait compass screen that turns a dial image toward north using accelerometer and
 * magnetometer readings, prints the heading in degrees with an eight-point direction name, and
 * prints the current latitude and longitude. onCreate builds every view in code through createUi,
 * then createAdView starts loading a banner. View positions are computed in arrangeLayout, which
 * needs measured sizes and so runs from one-shot global-layout listeners: first after the initial
 * layout, and again in showAd once an ad arrives. onResume starts location updates, both sensor
 * listeners and a self-reposting Handler task that pulses the glowing arrow, and onPause stops
 * each of them. Sensor events flow through onSensorChanged into updateCompassRotation, while
 * onLocationChanged stores mCurLocation, which the map button and the optional true-north
 * correction both read.
 */
package com.solvevia.compass.compass;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Shader.TileMode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.solvevia.common_sources.IntroMultiMeasuresActivity;
import com.solvevia.common_sources.custom_controls.SPButton;
import com.solvevia.common_sources.utilities.MiscUtility;
import com.solvevia.compass.MainApplication;
import com.solvevia.compass.R;
import com.solvevia.compass.custom_controls.SPScale9ImageView;
import com.solvevia.compass.settings.SettingsActivity;
import com.solvevia.compass.utilities.ImageUtility;
import com.solvevia.compass.utilities.SoundUtility;

import java.util.Locale;

/**
 * The activity is its own click, sensor and location listener, so the same instance is passed to
 * every register call, and that one instance is what onPause unregisters.
 */
public class CompassActivity 
	extends Activity 
	implements View.OnClickListener,
			   SensorEventListener,
			   LocationListener
{
	// member variables
	private RelativeLayout mMainLayout = null;
	/**
	 * Holds all compass controls. Its height starts at mScreenHeight; showAd shrinks it to leave
	 * room for the banner and hideAd restores it.
	 */
	private RelativeLayout mUiLayout = null;
	/**
	 * Created in createAdView but only a child of mMainLayout while showAd has added it. Until it
	 * has been laid out its getHeight() is 0, so arrangeLayout's ring math then ignores it.
	 */
	private AdView mAdView;
	/**
	 * Measured in pixels and read once in onCreate, before createUi, because the UI layout height
	 * and the LED screen spacing are computed from these values.
	 */
	private int mScreenWidth = 0;
	private int mScreenHeight = 0;
    private SPButton mSettingsButton = null;
    private SPButton mUpgradeButton = null;
	private SPScale9ImageView mBaseImage = null;
	private ImageView mBaseHeadingImage = null;
	private ImageView mHeadingArrowDimImage = null;
	private ImageView mHeadingArrowGlowImage = null;
	private ImageView mFaceImage = null;
	private SPButton mMapButton = null;
	private ImageView mRingImage = null;
	private ImageView mLedScreenLeftImage = null;
	private ImageView mLedScreenRightImage = null;
	private TextView mOutputCardinalText;
	private TextView mOutputCardinalUnitText;
	private TextView mOutputNominalText;
	private TextView mLabelLatitudeText;
	private TextView mOutputLatitudeText;
	private TextView mLabelLongitudeText;
	private TextView mOutputLongitudeText;
	/**
	 * Angle in degrees at which the last rotation animation left the face. updateCompassRotation
	 * sets it to the negative of the last heading, e.g. -90 after a heading of 90, and the next
	 * animation starts from it.
	 */
	private float mCurRotation = 0.0f;
	
	// simplified implementation of storing ids for controls
    public class ControlId {
        public static final int SETTINGS_BUTTON_ID = 2;
        public static final int UPGRADE_BUTTON_ID = 0;
    	public static final int BASE_IMAGE_ID = 3;
    	public static final int BASE_HEADING_IMAGE_ID = 4;
    	public static final int HEADING_ARROW_DIM_IMAGE_ID = 5;
    	public static final int HEADING_ARROW_GLOW_IMAGE_ID = 6;
    	public static final int FACE_IMAGE_ID = 7;
    	public static final int MAP_BUTTON_ID = 8;
    	public static final int RING_IMAGE_ID = 9;
    	public static final int LED_SCREEN_LEFT_IMAGE_ID = 10;
    	public static final int LED_SCREEN_RIGHT_IMAGE_ID = 11;
    	public static final int OUTPUT_CARDINAL_TEXT_ID = 12;
    	public static final int OUTPUT_CARDINAL_UNIT_TEXT_ID = 13;
    	public static final int OUTPUT_NOMINAL_TEXT_ID = 14;
    	public static final int LABEL_LATITUDE_TEXT_ID = 15;
    	public static final int OUTPUT_LATITUDE_TEXT_ID = 16;
    	public static final int LABEL_LONGITUDE_TEXT_ID = 17;
    	public static final int OUTPUT_LONGITUDE_TEXT_ID = 18;
    }	
	
	// location
    protected LocationManager mLocationManager;
	
	// User location
	private Location mCurLocation = null;
	
	// Constants
	private static final long MIN_TIME_BTW_UPDATES = (1000 * 60);  // every 60 seconds
	private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;  // 10 meters	
	/**
	 * Milliseconds. It is used both as each fade's duration and as the repost delay, so one fade
	 * ends just as the next one starts.
	 */
	private static final int HEADING_ARROW_BLINKING_INTERVAL = 1000;
	
	// Heading arrow handler
	private Handler mHeadingArrowTimerHandler;
	/**
	 * Posted in onResume and removed in onPause, so the arrow pulses only while the activity is in
	 * the foreground.
	 */
	private Runnable mHeadingArrowTimerTask;
	
	// sensor
	private SensorManager mSensorManager;
	/**
	 * Latest reading arrays from each sensor. Each stays null until its first event arrives, and
	 * onSensorChanged computes a heading only once both are set.
	 */
	private float[] mAccelerometerData;
	private float[] mMagneticData;
	
	/**
	 * The portrait request comes before super.onCreate, and the screen metrics are read before
	 * createUi, which sizes mUiLayout from mScreenHeight.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// set orientation always portrait
		super.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		super.onCreate(savedInstanceState);
		
        // Get screen dimensions for later use
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;
		
		// Get the sensor manager
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		
		// Get the location manager
		mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		
		// create the handler and task for blinking arrow
		mHeadingArrowTimerHandler = new Handler();
		// Each run checks the glow arrow's current alpha. Above 0.5 it fades to 0, otherwise it
		// fades to 1, each fade lasting one interval. The ImageView starts fully opaque, so the
		// first run fades out and the next fades back in, giving a pulse with a two-second period.
		mHeadingArrowTimerTask = new Runnable() 
		{
			@Override
			public void run() 
			{
				if (ViewHelper.getAlpha(mHeadingArrowGlowImage) > 0.5f)
				{
		            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(mHeadingArrowGlowImage, "alpha", ViewHelper.getAlpha(mHeadingArrowGlowImage), 0.0f);
		            alphaAnim.setDuration (HEADING_ARROW_BLINKING_INTERVAL);      // In milliseconds
		            alphaAnim.start();
				}
				else
				{
		            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(mHeadingArrowGlowImage, "alpha", ViewHelper.getAlpha(mHeadingArrowGlowImage), 1.0f);
		            alphaAnim.setDuration (HEADING_ARROW_BLINKING_INTERVAL);      // In milliseconds
		            alphaAnim.start();
				}
				
				// Reposting itself keeps the chain going until onPause calls removeCallbacks.
				mHeadingArrowTimerHandler.postDelayed(this, HEADING_ARROW_BLINKING_INTERVAL);
			}
		};
		
		// create UI
		createUi();

        // create and show ad view if necessary
		createAdView();
	}

	/**
	 * Creates each control, sets its id and image or font, and adds it to mUiLayout. Positions are
	 * left to arrangeLayout. The order of addView sets the drawing order, because later children
	 * are drawn over earlier ones: the glow arrow lies over the dim arrow, and the ring lies over
	 * the face.
	 */
	@SuppressLint("NewApi")
	private void createUi()
	{
		// create master layout and attach to the activity's view
		mMainLayout = new RelativeLayout (this);

		// The canvas bitmap is wrapped in a BitmapDrawable that repeats on both axes, so it tiles
		// to fill the whole layout instead of stretching.
		Bitmap canvas_tile  = ((BitmapDrawable) getResources().getDrawable(R.drawable.tile_canvas)).getBitmap(); 

		BitmapDrawable tilebitmap = new BitmapDrawable(getResources(), canvas_tile);
		tilebitmap.setTileModeXY (TileMode.REPEAT, TileMode.REPEAT);
		// setBackground exists only from API 16, so older devices use the deprecated
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT < 16) {
			mMainLayout.setBackgroundDrawable(tilebitmap);
		}
		else {
			mMainLayout.setBackground(tilebitmap);
		}

		RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 
															          			        RelativeLayout.LayoutParams.MATCH_PARENT);
		setContentView (mMainLayout, mainLayoutParams);

		// observer to arrange layout after creation process of mainlayout
		OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout() 
			{
				// The listener is removed after arranging because arrangeLayout's setLayoutParams
				// calls trigger another layout. If it were kept, it would re-run on every pass.
				arrangeLayout();
				
				// remove listener after done with
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
					mMainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				else
					mMainLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		};
		mMainLayout.getViewTreeObserver().addOnGlobalLayoutListener (layoutListener);

		// create UI layout and attach it to main layout
        mUiLayout = new RelativeLayout(this);
        // The ABOVE rule refers to the ad view's id, so it takes effect only while showAd has the
        // ad in mMainLayout.
        RelativeLayout.LayoutParams uiLayoutParam 
            = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mScreenHeight);
        uiLayoutParam.addRule (RelativeLayout.ABOVE, MainApplication.AD_VIEW_ID);
        mUiLayout.setLayoutParams (uiLayoutParam);
        mMainLayout.addView(mUiLayout);

        // Add controls to UI layout
        mBaseImage = new SPScale9ImageView(this);
        mBaseImage.setId(ControlId.BASE_IMAGE_ID);
    	Bitmap base_image = ((BitmapDrawable) getResources().getDrawable(R.drawable.tile_base)).getBitmap();
    	mBaseImage.setBitmap(base_image);
        mUiLayout.addView(mBaseImage);
        
        mBaseHeadingImage = new ImageView(this);
        mBaseHeadingImage.setId(ControlId.BASE_HEADING_IMAGE_ID);
    	Bitmap base_heading_image = ((BitmapDrawable) getResources().getDrawable(R.drawable.compass_base_heading)).getBitmap();
    	mBaseHeadingImage.setImageBitmap(base_heading_image);
        mUiLayout.addView(mBaseHeadingImage);        
        
        mHeadingArrowDimImage = new ImageView(this);
        mHeadingArrowDimImage.setId(ControlId.HEADING_ARROW_DIM_IMAGE_ID);
    	Bitmap heading_arrow_dim_image = ((BitmapDrawable) getResources().getDrawable(R.drawable.compass_heading_arrow_dim)).getBitmap();
    	mHeadingArrowDimImage.setImageBitmap(heading_arrow_dim_image);
        mUiLayout.addView(mHeadingArrowDimImage);
        
        // The glow arrow is given the same layout params as the dim arrow, so it sits exactly over
        // it. The blink task fades only this view, so the dim arrow shows through when it is
        // transparent.
        mHeadingArrowGlowImage = new ImageView(this);
        mHeadingArrowGlowImage.setId(ControlId.HEADING_ARROW_GLOW_IMAGE_ID);
    	Bitmap heading_arrow_glow_image = ((BitmapDrawable) getResources().getDrawable(R.drawable.compass_heading_arrow_glow)).getBitmap();
    	mHeadingArrowGlowImage.setImageBitmap(heading_arrow_glow_image);
        mUiLayout.addView(mHeadingArrowGlowImage);
        
        // The face is the view that updateCompassRotation rotates. The ring and map button are
        // placed around it, but they do not turn.
        mFaceImage = new ImageView(this);
        mFaceImage.setId(ControlId.FACE_IMAGE_ID);
    	Bitmap face_image = ((BitmapDrawable) getResources().getDrawable(R.drawable.compass_face)).getBitmap();
    	mFaceImage.setImageBitmap(face_image);
        mUiLayout.addView(mFaceImage);        
        
        mMapButton = new SPButton(this);
        mMapButton.setId(ControlId.MAP_BUTTON_ID);
    	Bitmap map_button_image = ((BitmapDrawable) getResources().getDrawable(R.drawable.compass_button_map)).getBitmap();
    	mMapButton.setBackgroundBitmap(map_button_image);
        mMapButton.setOnClickListener(this);
        mUiLayout.addView(mMapButton);       
        
        mRingImage = new ImageView(this);
        mRingImage.setId(ControlId.RING_IMAGE_ID);
    	Bitmap ring_image = ((BitmapDrawable) getResources().getDrawable(R.drawable.compass_ring)).getBitmap();
    	mRingImage.setImageBitmap (ring_image);
    	// CENTER draws the ring bitmap unscaled in the middle of the view, so its measured size
    	// matches the bitmap that arrangeLayout centers the face in.
    	mRingImage.setScaleType(ImageView.ScaleType.CENTER);
        mUiLayout.addView(mRingImage);        
        
        mLedScreenLeftImage = new ImageView(this);
        mLedScreenLeftImage.setId(ControlId.LED_SCREEN_LEFT_IMAGE_ID);
    	Bitmap led_screen_image = ((BitmapDrawable) getResources().getDrawable(R.drawable.led_screen)).getBitmap();
    	// Enlarges the LED panel by 20 dp in width and roughly doubles its height. For example, a
    	// 100x50 bitmap at density 2 becomes (100 + 40) x (48 * 2) = 140x96 pixels.
    	led_screen_image = ImageUtility.scale9Bitmap(led_screen_image, 
    											     (int)(led_screen_image.getWidth() + 20.0f * getResources().getDisplayMetrics().density), 
    											     (led_screen_image.getHeight() - 2) * 2);
    	mLedScreenLeftImage.setImageBitmap (led_screen_image);
        mUiLayout.addView(mLedScreenLeftImage);        
        
        mLedScreenRightImage = new ImageView(this);
        mLedScreenRightImage.setId(ControlId.LED_SCREEN_RIGHT_IMAGE_ID);
    	// Reuses the same scaled bitmap, so both LED screens have identical sizes.
    	// ledscreen_margin relies on this because it doubles only the left screen's width.
    	mLedScreenRightImage.setImageBitmap (led_screen_image);
        mUiLayout.addView(mLedScreenRightImage);
        
    	// One typeface from the app's assets is shared by all six text views.
    	Typeface face = Typeface.createFromAsset(getAssets(), "fonts/My-LED-Digital.ttf");
        mOutputCardinalText = new TextView(this);
        mOutputCardinalText.setId(ControlId.OUTPUT_CARDINAL_TEXT_ID);
        mOutputCardinalText.setTypeface(face);
        mOutputCardinalText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.COMPASS_OUTPUT_CARDINAL_FONT_SIZE));
        mOutputCardinalText.setTextColor(getResources().getColor(R.color.LED_BLUE));
        mOutputCardinalText.setPaintFlags(mOutputCardinalText.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        mUiLayout.addView(mOutputCardinalText); 
        // Shown until the first sensor reading arrives. arrangeLayout centers the number using the
        // width that this initial text measures to at the first layout.
        mOutputCardinalText.setText ("N/A");
        
        mOutputCardinalUnitText = new TextView(this);
        mOutputCardinalUnitText.setId(ControlId.OUTPUT_CARDINAL_UNIT_TEXT_ID);
        mOutputCardinalUnitText.setTypeface(face);
        mOutputCardinalUnitText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.COMPASS_OUTPUT_CARDINAL_UNIT_FONT_SIZE));
        mOutputCardinalUnitText.setTextColor(getResources().getColor(R.color.LED_BLUE));
        mOutputCardinalUnitText.setPaintFlags(mOutputCardinalUnitText.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        mUiLayout.addView(mOutputCardinalUnitText); 
        mOutputCardinalUnitText.setText("~");
        
        mOutputNominalText = new TextView(this);
        mOutputNominalText.setId(ControlId.OUTPUT_NOMINAL_TEXT_ID);
        mOutputNominalText.setTypeface(face);
        mOutputNominalText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.COMPASS_OUTPUT_NOMINAL_FONT_SIZE));
        mOutputNominalText.setTextColor(getResources().getColor(R.color.LED_BLUE));
        mOutputNominalText.setPaintFlags(mOutputNominalText.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        mOutputNominalText.setGravity(Gravity.CENTER_HORIZONTAL);
        mUiLayout.addView(mOutputNominalText); 
        mOutputNominalText.setText("N/A");      
        
        mLabelLatitudeText = new TextView(this);
        mLabelLatitudeText.setId(ControlId.LABEL_LATITUDE_TEXT_ID);
        mLabelLatitudeText.setTypeface(face);
        mLabelLatitudeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.COMPASS_LABEL_LATTITUDE_AND_LONGITUDE_FONT_SIZE));
        mLabelLatitudeText.setTextColor(getResources().getColor(R.color.LED_BLUE));
        mLabelLatitudeText.setPaintFlags(mLabelLatitudeText.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        // The latitude and longitude labels are drawn at half opacity so they read dimmer than the
        // values below them.
        ViewHelper.setAlpha(mLabelLatitudeText, 0.5f);
        mUiLayout.addView(mLabelLatitudeText); 
        mLabelLatitudeText.setText(getResources().getString(R.string.IDS_LATITUDE));  
        
        mOutputLatitudeText = new TextView(this);
        mOutputLatitudeText.setId(ControlId.OUTPUT_LATITUDE_TEXT_ID);
        mOutputLatitudeText.setTypeface(face);
        mOutputLatitudeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.COMPASS_OUTPUT_LATTITUDE_AND_LONGITUDE_FONT_SIZE));
        mOutputLatitudeText.setTextColor(getResources().getColor(R.color.LED_BLUE));
        mOutputLatitudeText.setPaintFlags(mOutputLatitudeText.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        mUiLayout.addView(mOutputLatitudeText); 
        mOutputLatitudeText.setText("N/A");        

        mLabelLongitudeText = new TextView(this);
        mLabelLongitudeText.setId(ControlId.LABEL_LONGITUDE_TEXT_ID);
        mLabelLongitudeText.setTypeface(face);
        mLabelLongitudeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.COMPASS_LABEL_LATTITUDE_AND_LONGITUDE_FONT_SIZE));
        mLabelLongitudeText.setTextColor(getResources().getColor(R.color.LED_BLUE));
        mLabelLongitudeText.setPaintFlags(mLabelLongitudeText.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        ViewHelper.setAlpha(mLabelLongitudeText, 0.5f);
        mUiLayout.addView(mLabelLongitudeText); 
        mLabelLongitudeText.setText(getResources().getString(R.string.IDS_LONGITUDE));  
        
        mOutputLongitudeText = new TextView(this);
        mOutputLongitudeText.setId(ControlId.OUTPUT_LONGITUDE_TEXT_ID);
        mOutputLongitudeText.setTypeface(face);
        mOutputLongitudeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.COMPASS_OUTPUT_LATTITUDE_AND_LONGITUDE_FONT_SIZE));
        mOutputLongitudeText.setTextColor(getResources().getColor(R.color.LED_BLUE));
        mOutputLongitudeText.setPaintFlags(mOutputLongitudeText.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        mUiLayout.addView(mOutputLongitudeText); 
        mOutputLongitudeText.setText("N/A");   
                
        mSettingsButton = new SPButton(this);
        mSettingsButton.setId(ControlId.SETTINGS_BUTTON_ID);
    	Bitmap settings_button_image = ((BitmapDrawable) getResources().getDrawable(R.drawable.button_info)).getBitmap();
    	mSettingsButton.setBackgroundBitmap (settings_button_image);
        mSettingsButton.setOnClickListener (this);
        mUiLayout.addView(mSettingsButton);
        
        mUpgradeButton = new SPButton(this);
        mUpgradeButton.setId(ControlId.UPGRADE_BUTTON_ID);
        Bitmap upgrade_button_image = ((BitmapDrawable) getResources().getDrawable(R.drawable.button_upgrade)).getBitmap();
        mUpgradeButton.setBackgroundBitmap (upgrade_button_image);
        mUpgradeButton.setOnClickListener (this);
		// Premium users never see the upgrade button. It is still added so that ids and layout
		// rules stay the same.
		mUpgradeButton.setVisibility(MainApplication.mIsPremium ? View.GONE : View.VISIBLE);
        mUiLayout.addView(mUpgradeButton);
	}
	
	/**
	 * Sets LayoutParams on every control, deriving margins from measured sizes and dimension
	 * resources. It must only run after a layout pass, which is why it is called from
	 * onGlobalLayout in createUi and in showAd.
	 */
	private void arrangeLayout()
	{	
		// layout settings button
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.topMargin = (int)getResources().getDimension(R.dimen.VERT_MARGIN_BTW_BUTTON_AND_SCREEN);
        // The right margin is half the gap between buttons.
        params.rightMargin = (int)getResources().getDimension(R.dimen.HORZ_MARGIN_BTW_BUTTONS)/2;
        mSettingsButton.setLayoutParams(params); 
		
		// layout upgrade button
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params1.setMargins ((int)getResources().getDimension(R.dimen.HORZ_MARGIN_BTW_BUTTON_AND_SCREEN), 
                (int)getResources().getDimension(R.dimen.VERT_MARGIN_BTW_BUTTON_AND_SCREEN), 
                (int)getResources().getDimension(R.dimen.HORZ_MARGIN_BTW_BUTTONS), 
                0);
		mUpgradeButton.setLayoutParams(params1);

		// layout base
		int previous_y_pos = mSettingsButton.getHeight() + (int)getResources().getDimension(R.dimen.VERT_MARGIN_BTW_BUTTON_AND_SCREEN) * 2;
		RelativeLayout.LayoutParams base_image_param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		base_image_param.topMargin = previous_y_pos;
		mBaseImage.setLayoutParams(base_image_param);
		
		// layout base heading image
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule (RelativeLayout.CENTER_HORIZONTAL);
		params.addRule (RelativeLayout.ALIGN_TOP, ControlId.BASE_IMAGE_ID);
		// A negative top margin of half the image's height makes the heading image straddle the
		// base's top edge. For example, an 80 px tall image gets -40.
		params.topMargin = -(mBaseHeadingImage.getHeight()/2);
		mBaseHeadingImage.setLayoutParams(params);		
		
		// layout two arrow images
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule (RelativeLayout.CENTER_HORIZONTAL);
		params.addRule (RelativeLayout.ALIGN_TOP, ControlId.BASE_HEADING_IMAGE_ID);
		params.topMargin = (int)getResources().getDimension(R.dimen.COMPASS_VERT_MARGIN_BTW_TOP_HEADING_ARROW_AND_TOP_BASE_HEADING);
		
		// Both arrows get the same params object, so they are placed identically and overlap
		// exactly.
		mHeadingArrowDimImage.setLayoutParams(params);
		mHeadingArrowGlowImage.setLayoutParams(params);

		// layout ring
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule (RelativeLayout.CENTER_HORIZONTAL);
		params.addRule (RelativeLayout.ALIGN_BOTTOM, ControlId.BASE_IMAGE_ID);
		// Centers the ring in the space between the LED screens' bottom and the base's bottom. For
		// example, screen 1920, ad 0, ring 800, base top 200, LED 300, LED top margin 40 gives
		// (1920-0-800-200-300-40)/2 = 290.
		params.bottomMargin = (mScreenHeight 
								   - mAdView.getHeight()
								   - mRingImage.getHeight()
								   - previous_y_pos
								   - mLedScreenLeftImage.getHeight() 
								   - (int)getResources().getDimension(R.dimen.COMPASS_VERT_MARGIN_BTW_TOP_LED_SCREEN_AND_TOP_BASE))/2;
		mRingImage.setLayoutParams(params);

		// layout face and map button
		params = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule (RelativeLayout.ALIGN_LEFT, ControlId.RING_IMAGE_ID);
		// Aligning to the ring's top-left and adding half the size difference centers the face on
		// the ring. For example, a 600 px ring and a 500 px face give margins of 50.
		params.leftMargin = (mRingImage.getWidth() - mFaceImage.getWidth())/2;
		params.addRule (RelativeLayout.ALIGN_TOP, ControlId.RING_IMAGE_ID);
		params.topMargin = (mRingImage.getHeight() - mFaceImage.getHeight())/2;
		mFaceImage.setLayoutParams (params);
		
		params = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule (RelativeLayout.ALIGN_LEFT, ControlId.FACE_IMAGE_ID);
		// The same centering, applied to the map button on the face.
		params.leftMargin = (mFaceImage.getWidth() - mMapButton.getWidth())/2;
		params.addRule (RelativeLayout.ALIGN_TOP, ControlId.FACE_IMAGE_ID);
		params.topMargin = (mFaceImage.getHeight() - mMapButton.getHeight())/2;
		mMapButton.setLayoutParams (params);
		
		// layout led screen
		int ledscreen_margin = (mScreenWidth - mLedScreenLeftImage.getWidth() * 2)/4;
		
		params = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule (RelativeLayout.ALIGN_LEFT, ControlId.BASE_IMAGE_ID);
		params.leftMargin = ledscreen_margin;
		params.addRule (RelativeLayout.ALIGN_TOP, ControlId.BASE_IMAGE_ID);
		params.topMargin = (int)getResources().getDimension(R.dimen.COMPASS_VERT_MARGIN_BTW_TOP_LED_SCREEN_AND_TOP_BASE);
		mLedScreenLeftImage.setLayoutParams (params);		
		
		params = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule (RelativeLayout.ALIGN_RIGHT, ControlId.BASE_IMAGE_ID);
		params.rightMargin = ledscreen_margin;
		params.addRule (RelativeLayout.ALIGN_TOP, ControlId.BASE_IMAGE_ID);
		params.topMargin = (int)getResources().getDimension(R.dimen.COMPASS_VERT_MARGIN_BTW_TOP_LED_SCREEN_AND_TOP_BASE);
		mLedScreenRightImage.setLayoutParams (params);
		
		// layout texts
		params = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Centers the number, its gap and its unit, taken together, horizontally inside the left
		// LED screen. The unit is then placed to the right of the number.
		params.addRule (RelativeLayout.ALIGN_LEFT, ControlId.LED_SCREEN_LEFT_IMAGE_ID);
		params.leftMargin = (mLedScreenLeftImage.getWidth() 
							   - mOutputCardinalText.getWidth() 
							   - (int)getResources().getDimension(R.dimen.COMPASS_HORZ_MARGIN_BTW_RIGHT_OUTPUT_CARDINAL_AND_LEFT_ITS_UNIT)
							   - mOutputCardinalUnitText.getWidth())/2;
		params.addRule (RelativeLayout.ALIGN_TOP, ControlId.LED_SCREEN_LEFT_IMAGE_ID);
		// Centers the stack of number, gap and direction name vertically inside the left screen.
		// The direction name's bottomMargin below uses the same value, so the stack keeps equal
		// space above and below.
		params.topMargin = (mLedScreenLeftImage.getHeight() 
							   - mOutputCardinalText.getHeight() 
							   - (int)getResources().getDimension(R.dimen.COMPASS_VERT_MARGIN_BTW_BOTTOM_OUTPUT_CARDINAL_AND_TOP_OUTPUT_NOMINAL) 
							   - mOutputNominalText.getHeight())/2;
		mOutputCardinalText.setLayoutParams (params);
		
		params = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule (RelativeLayout.RIGHT_OF, ControlId.OUTPUT_CARDINAL_TEXT_ID);
		// Baseline alignment keeps the smaller unit text sitting on the same line as the larger
		// number.
		params.addRule (RelativeLayout.ALIGN_BASELINE, ControlId.OUTPUT_CARDINAL_TEXT_ID);
		params.leftMargin = (int)getResources().getDimension(R.dimen.COMPASS_HORZ_MARGIN_BTW_RIGHT_OUTPUT_CARDINAL_AND_LEFT_ITS_UNIT);
		mOutputCardinalUnitText.setLayoutParams (params);
		
		// Aligning both left and right edges makes the direction name span the full screen width,
		// where its center gravity from createUi centers the text.
		params = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule (RelativeLayout.ALIGN_LEFT, ControlId.LED_SCREEN_LEFT_IMAGE_ID);
		params.addRule (RelativeLayout.ALIGN_RIGHT, ControlId.LED_SCREEN_LEFT_IMAGE_ID);
		params.addRule (RelativeLayout.ALIGN_BOTTOM, ControlId.LED_SCREEN_LEFT_IMAGE_ID);
		params.bottomMargin = (mLedScreenLeftImage.getHeight() 
				   				   - mOutputCardinalText.getHeight() 
				   				   - (int)getResources().getDimension(R.dimen.COMPASS_VERT_MARGIN_BTW_BOTTOM_OUTPUT_CARDINAL_AND_TOP_OUTPUT_NOMINAL) 
				   				   - mOutputNominalText.getHeight())/2;
		mOutputNominalText.setLayoutParams (params); 
		
		params = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule (RelativeLayout.ALIGN_RIGHT, ControlId.LED_SCREEN_RIGHT_IMAGE_ID);
		params.rightMargin = (int)getResources().getDimension(R.dimen.COMPASS_HORZ_MARGIN_BTW_RIGHT_LABEL_LATITUDE_AND_RIGHT_LED_SCREEN);
		params.addRule (RelativeLayout.ALIGN_TOP, ControlId.LED_SCREEN_RIGHT_IMAGE_ID);
		// Centers the four-line stack of label, value, gap, label and value inside the right
		// screen. Only the latitude heights are measured, each counted twice, so the longitude
		// lines are taken to be the same height. For example, (300 - 2*30 - 10 - 2*40)/2 = 75.
		params.topMargin = (mLedScreenRightImage.getHeight() 
							   - mLabelLatitudeText.getHeight() * 2 
							   - (int)getResources().getDimension(R.dimen.COMPASS_VERT_MARGIN_BTW_BOTTOM_OUTPUT_LATITUDE_AND_TOP_LABEL_LONGITUDE) 
							   - mOutputLatitudeText.getHeight() * 2)/2;
		mLabelLatitudeText.setLayoutParams (params);
		
		params = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Each latitude and longitude line is right-aligned below the one before it, so the four
		// lines form one column anchored by the latitude label.
		params.addRule (RelativeLayout.ALIGN_RIGHT, ControlId.LABEL_LATITUDE_TEXT_ID);
		params.addRule (RelativeLayout.BELOW, ControlId.LABEL_LATITUDE_TEXT_ID);
		mOutputLatitudeText.setLayoutParams (params);
		
		params = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule (RelativeLayout.ALIGN_RIGHT, ControlId.OUTPUT_LATITUDE_TEXT_ID);
		params.addRule (RelativeLayout.BELOW, ControlId.OUTPUT_LATITUDE_TEXT_ID);
		params.topMargin = (int)getResources().getDimension(R.dimen.COMPASS_VERT_MARGIN_BTW_BOTTOM_OUTPUT_LATITUDE_AND_TOP_LABEL_LONGITUDE);
		mLabelLongitudeText.setLayoutParams (params);
		
		params = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule (RelativeLayout.ALIGN_RIGHT, ControlId.LABEL_LONGITUDE_TEXT_ID);
		params.addRule (RelativeLayout.BELOW, ControlId.LABEL_LONGITUDE_TEXT_ID);
		mOutputLongitudeText.setLayoutParams (params);
	}
	
	/**
	 * The ad view is destroyed before super.onDestroy. It may be null only if the activity is
	 * destroyed before createAdView has run.
	 */
	@Override
	public void onDestroy()
	{
		// destroy ad view if necessary
		if (mAdView != null)
        {
        	mAdView.destroy();
        }
		
		super.onDestroy();
	}
	
    @Override
    protected void onPause() 
    {
        // Stops everything onResume started: location updates, both sensors, the blink chain and
        // the ad.
        super.onPause();
        
        // stop location updates
        stopLocationUpdates();
        
        // stop sensing
        mSensorManager.unregisterListener(this);
        
        // stop timer for blinking heading arrow
        mHeadingArrowTimerHandler.removeCallbacks(mHeadingArrowTimerTask);
        
		// pause ad view if necessary
		if (mAdView != null)
        {
        	mAdView.pause();
        }
    }

    @Override
    protected void onResume() 
    {
        // Each resume restarts location updates, so when both providers are disabled,
        // startLocationUpdates shows the settings dialog again on every return to this screen.
        super.onResume();

        // start location updates
        startLocationUpdates();
        
        // resume sensing
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        // Both sensors report to this same listener at the normal rate, and onSensorChanged tells
        // them apart by sensor type.
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_NORMAL);
        
        // start timer for blinking heading arrow
        mHeadingArrowTimerHandler.removeCallbacks(mHeadingArrowTimerTask);
        // Removing pending callbacks before posting ensures that only one blink chain runs, even
        // if onResume is called twice without a pause.
        mHeadingArrowTimerHandler.postDelayed(mHeadingArrowTimerTask, HEADING_ARROW_BLINKING_INTERVAL);        
		
		// resume ad view if necessary
		if (mAdView != null)
        {
        	mAdView.resume();
        }
    }

	@Override
	public void onClick(View source) 
	{
        // Dispatches on the ids set in createUi, and any other source is ignored.
        if (source.getId() == ControlId.SETTINGS_BUTTON_ID)
        {
            onButtonSettings();
        }
        else if (source.getId() == ControlId.MAP_BUTTON_ID)
        {
            onButtonMap();
        }
        else if (source.getId() == ControlId.UPGRADE_BUTTON_ID)
        {
			onButtonUpgrade();
        }
	}

    /**
     * Plays the click sound if enabled, then opens a maps app with directions to the current fix.
     * If there is no fix yet, it asks the user to enable location instead.
     */
    private void onButtonMap()
    {
    	// play sound
        boolean sound_on = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("SETTINGS_GENERAL_SOUNDFX_KEY", false);      
        if (sound_on)
        {
        	SoundUtility.getInstance().playSound(1, 1.0f);
        }
        
        // mCurLocation stays null until a last-known location or a location update has arrived.
        if (mCurLocation == null)
        {
        	launchLocationSettings();
        }
        else
        {
	        // Locale.ENGLISH makes %f always use a dot as the decimal separator, which the
	        // coordinates in the URL need. For example, 48.85, 2.35 gives
	        // daddr=48.850000,2.350000, while a comma locale would produce 48,850000.
	        String uriString = String.format(Locale.ENGLISH, "http://maps.google.com/maps?&daddr=%f,%f",
	                mCurLocation.getLatitude(),
	                mCurLocation.getLongitude());
	        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uriString));
	        // First targets the maps app's activity by class name. If that activity is not
	        // installed, the catch block retries with any app that handles the view intent.
	        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
	        try 
	        {
	            startActivity(intent);
	        }
	        catch(ActivityNotFoundException ex) 
	        {
	            try 
	            {
	                // A new intent without a class name lets the system choose any app that can
	                // view the URL. If none exists, a toast is shown.
	                intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uriString));
	                startActivity(intent);
	            }
	            catch(ActivityNotFoundException innerEx) 
	            {
	                Toast.makeText(this, "Please install a maps application", Toast.LENGTH_LONG).show();
	            }
	        }
        }
    }

    /**
     * Plays the click sound if enabled, then opens SettingsActivity, where the sound and heading
     * preferences read by this class are set.
     */
    private void onButtonSettings()
    {
    	// play sound
        boolean sound_on = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("SETTINGS_GENERAL_SOUNDFX_KEY", false);      
        if (sound_on)
        {
        	SoundUtility.getInstance().playSound(1, 1.0f);
        }
        
    	// launch settings activity
        Intent intent = new Intent(this.getApplicationContext(), SettingsActivity.class);
        startActivity(intent);
    }
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) 
	{
	}

	/**
	 * Combines the latest accelerometer and magnetometer readings into a rotation matrix, takes
	 * the azimuth from it, and optionally corrects it to true north before passing it to
	 * updateCompassRotation.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) 
	{
		// store sensor data
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) 
	    {
			// Stores the event's own values array rather than a copy.
			mAccelerometerData = event.values;
	    }
		if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) 
	    {
			mMagneticData = event.values;
	    }

        // if sensor data available
        if (mAccelerometerData != null && mMagneticData != null)
        {
        	// calculate orientation
            float[] R = new float[9];
            float[] I = new float[9];
            // getRotationMatrix returns false when the readings cannot give an orientation, and
            // that event then leaves the display unchanged.
            boolean success = SensorManager.getRotationMatrix(R, I, mAccelerometerData, mMagneticData);
            if (success) 
            {
                float[] orientation = new float[3];
                SensorManager.getOrientation(R, orientation);
                // The azimuth is in radians in -π..π. For example, π/2 converts to 90 degrees.
                float azimuthInRadians = orientation[0];
                float azimuthInDegrees = (float)Math.toDegrees(azimuthInRadians);
                
                // adjust to true north if necessary
            	boolean bUseTrueNorth = PreferenceManager.getDefaultSharedPreferences(this)
                        .getString("SETTINGS_COMPASS_HEADING_KEY", "1").equals("0");
            	if (bUseTrueNorth && mCurLocation != null)
            	{
            		// GeomagneticField takes latitude and longitude in degrees, altitude in meters
            		// and time in epoch milliseconds. Declination is in degrees, positive east,
            		// and is added to the magnetic azimuth here to give the true one.
            		GeomagneticField geoField = new GeomagneticField(
            				(float) mCurLocation.getLatitude(),
            				(float) mCurLocation.getLongitude(),
            				(float) mCurLocation.getAltitude(),
            				System.currentTimeMillis());
            		azimuthInDegrees += geoField.getDeclination();
            	}
            	  
    			// update compass
            	updateCompassRotation (azimuthInDegrees);
            }
        }
		
	}
	
	/**
	 * Normalizes the heading to 0..360, shows it as whole degrees with an eight-point name, and
	 * animates the face to the matching angle.
	 */
	@SuppressLint("DefaultLocale")
	private void updateCompassRotation (float value)
	{
		// getOrientation returns azimuth in -180..180. Negative values are shifted into 0..360, so
		// -90 becomes 270 (west). After a declination is added the value can fall slightly
		// outside this range; only one +360 is applied.
		if (value < 0)
		{
			value += 360.0f;
		}
		
		// The cast truncates, so 45.9 is shown as 45.
		int result_cardinal = (int)value;
		
    	// display output
    	mOutputCardinalText.setText (String.format(Locale.getDefault(), "%d", result_cardinal));
    	
    	// display nominal
    	String result_nominal = getResources().getString(R.string.IDS_NORTH);
    	// Each named direction covers a 45-degree sector centered on its bearing. The boundaries
    	// at 22.5, 67.5 and so on belong to the cardinal directions, because those ranges are
    	// inclusive while the diagonal ones are exclusive.
    	if (value <= 360.0f && value >= 337.5f || value >= 0.0f && value <= 22.5f)
    	{
    		result_nominal = getResources().getString(R.string.IDS_NORTH);
    	}
    	else if (value > 22.5f && value < 67.5f)
    	{
    		result_nominal = getResources().getString(R.string.IDS_NORTH_EAST);
    	}
    	else if (value >= 67.5f && value <= 112.5f)
    	{
    		result_nominal = getResources().getString(R.string.IDS_EAST);
    	}
    	else if (value > 112.5f && value < 157.5f)
    	{
    		result_nominal = getResources().getString(R.string.IDS_SOUTH_EAST);
    	}
    	else if (value >= 157.5f && value <= 202.5f)
    	{
    		result_nominal = getResources().getString(R.string.IDS_SOUTH);
    	}
    	else if (value > 202.5f && value < 247.5f)
    	{
    		result_nominal = getResources().getString(R.string.IDS_SOUTH_WEST);
    	}
    	else if (value >= 247.5f && value <= 292.5f)
    	{
    		result_nominal = getResources().getString(R.string.IDS_WEST);
    	}
    	else if (value > 292.5f && value < 337.5f)
    	{
    		result_nominal = getResources().getString(R.string.IDS_NORTH_WEST);
    	}
    	else
    	{
    		// Reached only by a value that none of the ranges above contains, i.e. one outside
    		// 0..360.
    		result_nominal = "?";
    	}  	
    	
    	mOutputNominalText.setText (result_nominal);
    	
    	// update compass rotation the short way round: the face stands the same a whole turn
    	// away, so from 359 to 1 it turns 2 degrees, not 358 back
    	if (mCurRotation + value > 180.0f)
    		mCurRotation -= 360.0f;
    	else if (mCurRotation + value < -180.0f)
    		mCurRotation += 360.0f;
        RotateAnimation rotateAnim = new RotateAnimation(mCurRotation, 
        											     -value,
        											     Animation.RELATIVE_TO_SELF, 0.5f,
        											     Animation.RELATIVE_TO_SELF, 0.5f);
        // A 100 ms rotation. setFillAfter keeps the face at the end angle, because a view
        // animation does not change the view's own rotation.
        rotateAnim.setDuration(100);
        rotateAnim.setFillAfter(true);
        mFaceImage.startAnimation(rotateAnim);

        // Saved so that the next animation starts where this one ended.
        mCurRotation = -value;
	}   

	/**
	 * Stores the new fix for the map button and the true-north correction, then shows it in
	 * degrees:minutes:seconds form.
	 */
	@Override
	public void onLocationChanged(Location location) 
	{
		mCurLocation = location;
		mOutputLatitudeText.setText(Location.convert(mCurLocation.getLatitude(), Location.FORMAT_SECONDS));
		mOutputLongitudeText.setText(Location.convert(mCurLocation.getLongitude(), Location.FORMAT_SECONDS));
	}

	@Override
	public void onProviderDisabled(String provider) 
	{
	}

	@Override
	public void onProviderEnabled(String provider) 
	{
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) 
	{
	}   
	
	/**
	 * Shows a dialog asking the user to turn on location. Settings opens the system
	 * location-source screen, and Cancel closes the dialog.
	 */
	public void launchLocationSettings()
	{
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		 
		// Setting Dialog Title
		alertDialog.setTitle(getString(R.string.IDS_INFORMATION));
 
		// Setting Dialog Message
		alertDialog.setMessage(getString(R.string.IDS_LOCATION_SERVICES_ASKING));
 
		// On pressing Settings button
		alertDialog.setPositiveButton(getString(R.string.IDS_SETTINGS), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
		        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			}
		});
 
		// on pressing cancel button
		alertDialog.setNegativeButton(getString(R.string.IDS_CANCEL), new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		}
		});

 
		// Showing Alert Dialog
		AlertDialog dialog = alertDialog.show();
		// The font size is applied to the dialog instance that show() returns.
		MiscUtility.setDialogFontSize(this, dialog, R.dimen.ALERT_DIALOG_FONT_SIZE);
	}
	
	/**
	 * Requests updates from the network provider first and reads its last known location. GPS is
	 * also requested only when that gave no location. Updates arrive at most every 60 seconds, and
	 * only after a move of 10 meters.
	 */
	private void startLocationUpdates()
	{
		boolean isGPSEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean isNetworkEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		if (!isGPSEnabled && !isNetworkEnabled) 
		{
			// With neither provider enabled, no updates are requested and the user is asked to
			// enable location.
			launchLocationSettings();
		} 
		else 
		{
            // First get location from Network Provider
            if (isNetworkEnabled) {
            	mLocationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER,
                    MIN_TIME_BTW_UPDATES,
                    MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                if (mLocationManager != null) {
                	try
                	{
                		// getLastKnownLocation may return null, and in that case the GPS branch
                		// below runs as well.
                		mCurLocation = mLocationManager
                            .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                	}
                	catch (Exception e)
                	{
                		e.printStackTrace();
                	}
                }
            }
            // if GPS Enabled get lat/long using GPS Services
            if (isGPSEnabled) {
                // GPS is registered only if the network provider gave no last known location, so
                // with a network fix only network updates are requested.
                if (mCurLocation == null) {
                	mLocationManager.requestLocationUpdates(
                			LocationManager.GPS_PROVIDER,
                            MIN_TIME_BTW_UPDATES,
                            MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                    if (mLocationManager != null) {
                    	try
                    	{
                    		mCurLocation = mLocationManager
                                .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        }
                    	catch (Exception e)
                    	{
                    		e.printStackTrace();
                    	}
                    }
                }
            }		
		}				
	}
	
	private void stopLocationUpdates()
	{
		if (mLocationManager != null) 
		{
			// Removes this listener from every provider it was registered with in
			// startLocationUpdates.
			mLocationManager.removeUpdates (CompassActivity.this);
		}		
	}
	
	/**
	 * Builds the smart banner and starts loading it. The view is not added to the layout here; the
	 * listener adds it in showAd when an ad loads and removes it in hideAd when loading fails.
	 */
	private void createAdView()
    {
        // create ad view
        mAdView = new AdView (this);
        mAdView.setId(MainApplication.AD_VIEW_ID);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId ("YOUR_AD_UNIT_ID");
        RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Aligning to the bottom keeps the banner under mUiLayout, which is kept above it by the
        // ABOVE rule from createUi.
        adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mAdView.setLayoutParams(adLayoutParams);
        // test devices
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("YOUR_TEST_DEVICE_ID_1")
                .addTestDevice("YOUR_TEST_DEVICE_ID_2")
                .addTestDevice("YOUR_TEST_DEVICE_ID_1")
                .addTestDevice("YOUR_TEST_DEVICE_ID_3")
                .addTestDevice("YOUR_TEST_DEVICE_ID_4")
                .addTestDevice("YOUR_TEST_DEVICE_ID_5")
                .build();
        // Starts the request. Results arrive later through the listener set below.
        mAdView.loadAd(adRequest);

        // set listener
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // A loaded ad is shown by adding the banner to the layout.
                showAd();
            }
            @Override
            public void onAdFailedToLoad(int errorcode) {
                // A failed load takes the banner out of the layout, so the compass gets the full
                // height.
                hideAd();
            }
        });
    }

    /**
     * Adds the banner only if it is not already a child and the user is not premium. It then
     * shrinks mUiLayout and re-arranges the controls once the banner has a real height.
     */
    private void showAd()
    {
        // add adview to main view unless premium
        if (mAdView.getParent() == null && !MainApplication.mIsPremium)
        {
        	mMainLayout.addView(mAdView);
        	
        	// update ui layout
            mUiLayout.getLayoutParams().height = mScreenHeight - mAdView.getHeight();
            mUiLayout.requestLayout();

            // observer to arrange layout after creation process of adview
            OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener()
            {
                @SuppressLint("NewApi")
				@Override
                public void onGlobalLayout() 
                {
                    // arrange layout
                	arrangeLayout();

                    // remove listener after done with
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        mAdView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    else
                        mAdView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            };
            // This listener is on the ad view. arrangeLayout then runs after the banner is laid
            // out, when mAdView.getHeight() is its real height for the ring margin.
            mAdView.getViewTreeObserver().addOnGlobalLayoutListener (layoutListener);
            
        }    
    }

    /**
     * Only acts if the banner is currently attached. It removes the banner and gives mUiLayout the
     * full screen height again.
     */
    private void hideAd()
    {
        if (mAdView.getParent() != null)
        {
            mMainLayout.removeView(mAdView);

            mUiLayout.getLayoutParams().height = mScreenHeight;
            mUiLayout.requestLayout();
        }
    }

	/**
	 * Plays a different sound, and its preference defaults to on when unset, unlike the map and
	 * settings buttons. It then opens IntroMultiMeasuresActivity.
	 */
	private void onButtonUpgrade()
	{
        boolean sound_on = PreferenceManager.getDefaultSharedPreferences(this)
		                .getBoolean("SETTINGS_GENERAL_SOUNDFX_KEY", true);      
		if (sound_on)
		{
			SoundUtility.getInstance().playSound(2, 1.0f);
		}	
		
		Intent intent = new Intent(this.getApplicationContext(), IntroMultiMeasuresActivity.class);
		startActivity(intent);		
	}	
	
}
