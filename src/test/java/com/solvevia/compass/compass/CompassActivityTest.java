/*
 * Robolectric tests of CompassActivity that drive its lifecycle through an ActivityController and
 * feed fake sensor and location events through the shadow managers. They check the LED texts and
 * layout, the dialogs and intents the buttons start, the sounds played, the ad view and the
 * heading-arrow fade. create and show share the controller and activity fields, so a test can set
 * up sensors or providers between creation and showing. Preferences are written to the default
 * SharedPreferences before the activity reads them, and tearDown resets the static premium flag
 * after every test.
 */
package com.solvevia.compass.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.SoundPool;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.solvevia.common_sources.IntroMultiMeasuresActivity;
import com.solvevia.compass.MainApplication;
import com.solvevia.compass.R;
import com.solvevia.compass.compass.CompassActivity.ControlId;
import com.solvevia.compass.settings.SettingsActivity;
import com.solvevia.compass.utilities.SoundUtility;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CompassActivityTest {

    /**
     * Set by create and reused by show; a test that calls create a second time replaces both
     * fields.
     */
    private ActivityController<CompassActivity> controller;
    private CompassActivity activity;

    @After
    public void tearDown() {
        // mIsPremium is static and outlives a single test, so a test that sets it true would
        // otherwise change the screens of the tests after it.
        MainApplication.mIsPremium = false;
    }

    /**
     * Stops after onCreate, so a test can add sensors or change providers before the activity
     * starts and resumes.
     */
    private CompassActivity create() {
        controller = Robolectric.buildActivity(CompassActivity.class).create();
        activity = controller.get();
        return activity;
    }

    /**
     * Creates the activity first only when no test has done so. visible attaches the window, so
     * layout runs and sizes and positions are real.
     */
    private CompassActivity show() {
        if (controller == null)
            create();
        controller.start().resume().visible();
        return activity;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private ShadowLocationManager locations() {
        return shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
    }

    /**
     * A GPS fix at the given degrees, stamped with the current time.
     */
    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /**
     * Reads the recorded plays of whichever pool SoundUtility holds at the moment of the call.
     */
    private static List<ShadowSoundPool.Playback> playbacks() {
        SoundPool pool = ReflectionHelpers.getField(SoundUtility.getInstance(), "mSoundPool");
        return ReflectionHelpers.getField(shadowOf(pool), "playedSounds");
    }

    /**
     * Boolean values are stored as booleans and every other value is cast to String. commit writes
     * before returning, so the activity sees the value on its next read.
     */
    private static void setPreference(String key, Object value) {
        android.content.SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        if (value instanceof Boolean)
            editor.putBoolean(key, (Boolean) value);
        else
            editor.putString(key, (String) value);
        editor.commit();
    }

    @Test
    public void compassScreenOpensWithLedTextsAndButtons() {
        show();
        // These are the texts shown before any sensor or location event has arrived.
        assertEquals("N/A", text(ControlId.OUTPUT_CARDINAL_TEXT_ID));
        assertEquals("~", text(ControlId.OUTPUT_CARDINAL_UNIT_TEXT_ID));
        assertEquals("N/A", text(ControlId.OUTPUT_NOMINAL_TEXT_ID));
        assertEquals("Latitude", text(ControlId.LABEL_LATITUDE_TEXT_ID));
        assertEquals("Longitude", text(ControlId.LABEL_LONGITUDE_TEXT_ID));
        assertEquals("N/A", text(ControlId.OUTPUT_LATITUDE_TEXT_ID));

        // arrangeLayout has run: settings button top right, upgrade button top left, both sized
        // to their bitmaps, and the two LED screens side by side
        View settings = activity.findViewById(ControlId.SETTINGS_BUTTON_ID);
        View upgrade = activity.findViewById(ControlId.UPGRADE_BUTTON_ID);
        View screen = (View) settings.getParent();
        assertEquals(View.VISIBLE, upgrade.getVisibility());
        // Expected at the default density: a 4 px gap at the right, an 8 px gap at the left, a 48
        // px wide settings button and a 96 px tall LED screen.
        assertEquals(screen.getWidth() - 4, settings.getRight());
        assertEquals(48, settings.getWidth());
        assertEquals(8, upgrade.getLeft());
        View left = activity.findViewById(ControlId.LED_SCREEN_LEFT_IMAGE_ID);
        View right = activity.findViewById(ControlId.LED_SCREEN_RIGHT_IMAGE_ID);
        assertEquals(96, left.getHeight());
        assertEquals(left.getTop(), right.getTop());
        assertTrue(left.getRight() < right.getLeft());
    }

    /**
     * Adds both sensors after create and before show, so they exist by the time the activity is
     * started and resumed.
     */
    private SensorManager sensorsReady() {
        create();
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        show();
        return sensors;
    }

    // The phone lies flat; its top points azimuthDegrees east of magnetic north.
    private static void sendHeading(SensorManager sensors, double azimuthDegrees) {
        double a = Math.toRadians(azimuthDegrees);
        // With the phone flat, gravity lies along +z and the horizontal field is (−22 sin a, 22
        // cos a). At a = 0 the field points along +y, the top; at a = 90 it points along −x, so
        // north lies to the left and the top faces east. The −40 is the field's part along −z,
        // into the ground.
        float[] magnetic = {(float) (-22 * Math.sin(a)), (float) (22 * Math.cos(a)), -40f};
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {0f, 0f, 9.81f}).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD))
                .setValues(magnetic).build());
    }

    @Test
    public void sensorsGiveHeadingDirectionAndTurnTheFace() {
        SensorManager sensors = sensorsReady();
        // −89.5 is the same heading as 270.5 east of north, and it shows as 270 in the heading
        // text and W in the direction text.
        sendHeading(sensors, -89.5);
        assertEquals("270", text(ControlId.OUTPUT_CARDINAL_TEXT_ID));
        assertEquals("W", text(ControlId.OUTPUT_NOMINAL_TEXT_ID));
        assertTrue(activity.findViewById(ControlId.FACE_IMAGE_ID).getAnimation() instanceof RotateAnimation);

        controller.pause();
        // hasListener with the activity shows that the activity is itself the SensorEventListener
        // and that it unregisters on pause.
        assertFalse(shadowOf(sensors).hasListener(activity));
    }

    @Test
    public void eachSectorNamesItsDirection() {
        SensorManager sensors = sensorsReady();
        // Each heading is half a degree past a multiple of 45 and shows as that multiple, with the
        // matching direction name.
        String[] names = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};
        for (int i = 0; i < 8; i++) {
            sendHeading(sensors, i * 45 + 0.5);
            assertEquals(String.valueOf(i * 45), text(ControlId.OUTPUT_CARDINAL_TEXT_ID));
            assertEquals(names[i], text(ControlId.OUTPUT_NOMINAL_TEXT_ID));
        }
        // sector edges: 22.6 is past north's, 337.4 short of it
        sendHeading(sensors, 22.6);
        assertEquals("NE", text(ControlId.OUTPUT_NOMINAL_TEXT_ID));
        sendHeading(sensors, -22.6);
        assertEquals("NW", text(ControlId.OUTPUT_NOMINAL_TEXT_ID));
        // −22.4 is 337.6, so it stays within north's sector.
        sendHeading(sensors, -22.4);
        assertEquals("N", text(ControlId.OUTPUT_NOMINAL_TEXT_ID));
    }

    @Test
    public void headingSettingZeroAppliesDeclinationOnceLocationIsKnown() {
        // The heading preference is stored as a string; with 0 the declination at the current fix
        // is added, with 1 it is not.
        setPreference("SETTINGS_COMPASS_HEADING_KEY", "0");
        SensorManager sensors = sensorsReady();
        sendHeading(sensors, -89.5);
        assertEquals("270", text(ControlId.OUTPUT_CARDINAL_TEXT_ID));   // no location yet

        locations().simulateLocation(fix(60, -150));
        // Location callbacks arrive through the main looper, so it is idled before the texts are
        // read.
        ShadowLooper.idleMainLooper();
        sendHeading(sensors, -89.5);
        // The expected declination is computed here with the same place, altitude 0 and the
        // current time.
        float declination = new GeomagneticField(60f, -150f, 0f, System.currentTimeMillis()).getDeclination();
        assertTrue(declination > 5);   // east
        // The tolerance of one degree covers the whole-degree display and the slightly different
        // time used inside the activity.
        assertEquals(270.5 + declination, Integer.parseInt(text(ControlId.OUTPUT_CARDINAL_TEXT_ID)), 1.0);

        // The reading right after this change no longer includes the declination, so the
        // preference is read again between sensor events without any restart.
        setPreference("SETTINGS_COMPASS_HEADING_KEY", "1");
        sendHeading(sensors, -89.5);
        assertEquals("270", text(ControlId.OUTPUT_CARDINAL_TEXT_ID));
    }

    /**
     * Bounds in window coordinates, so a text and its LED screen under different parents compare
     * directly.
     */
    private Rect bounds(int id) {
        View view = activity.findViewById(id);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /**
     * contains needs the whole text rect inside the screen rect; the message names the text and
     * both rects.
     */
    private void assertInside(int screenId, int... textIds) {
        Rect screen = bounds(screenId);
        for (int id : textIds)
            assertTrue(text(id) + " at " + bounds(id) + " outside " + screen, screen.contains(bounds(id)));
    }

    // The art and the LED fonts scale with the density together, so on an xhdpi phone the texts
    // still fit their LED screens.
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ledTextsStayWithinTheirLedScreensAtXhdpi() {
        SensorManager sensors = sensorsReady();
        sendHeading(sensors, 45.5);
        locations().simulateLocation(fix(-48.5125, -122.6789));
        ShadowLooper.idleMainLooper();
        assertEquals("NE", text(ControlId.OUTPUT_NOMINAL_TEXT_ID));
        // −122.6789° is 122 degrees, then 0.6789 × 60 = 40.734 minutes, then 0.734 × 60 = 44.04
        // seconds, giving −122:40:44.04.
        assertEquals("-122:40:44.04", text(ControlId.OUTPUT_LONGITUDE_TEXT_ID));

        assertInside(ControlId.LED_SCREEN_LEFT_IMAGE_ID, ControlId.OUTPUT_CARDINAL_TEXT_ID,
                ControlId.OUTPUT_CARDINAL_UNIT_TEXT_ID, ControlId.OUTPUT_NOMINAL_TEXT_ID);
        assertInside(ControlId.LED_SCREEN_RIGHT_IMAGE_ID, ControlId.LABEL_LATITUDE_TEXT_ID,
                ControlId.OUTPUT_LATITUDE_TEXT_ID, ControlId.LABEL_LONGITUDE_TEXT_ID, ControlId.OUTPUT_LONGITUDE_TEXT_ID);
    }

    @Test
    public void locationUpdatesShowFixAndStopOnPause() {
        show();
        // The activity itself is registered as the LocationListener once it is shown.
        assertTrue(locations().getLocationUpdateListeners().contains(activity));
        locations().simulateLocation(fix(48.5, -2.25));
        ShadowLooper.idleMainLooper();
        // 0.5° is 30 minutes and 0.25° is 15 minutes; whole seconds show as a plain 0 with no
        // decimals.
        assertEquals("48:30:0", text(ControlId.OUTPUT_LATITUDE_TEXT_ID));
        assertEquals("-2:15:0", text(ControlId.OUTPUT_LONGITUDE_TEXT_ID));

        controller.pause();
        assertTrue(locations().getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void networkFixMeansNoGpsUpdates() {
        create();
        // With a network fix already known when the screen is shown, only the network provider
        // gets a listener and GPS gets none.
        locations().setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        locations().setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(10, 20));
        show();
        assertTrue(locations().getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).contains(activity));
        assertTrue(locations().getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());

        // the last known fix is the one the map button uses
        click(ControlId.MAP_BUTTON_ID);
        // Coordinates go into the daddr parameter with six decimals each.
        assertEquals("http://maps.google.com/maps?&daddr=10.000000,20.000000",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void providersOffShowLocationDialog() {
        create();
        // With both providers off, showing the screen opens the information dialog at once.
        locations().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locations().setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        show();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Information", shadowOf(dialog).getTitle());
        assertEquals(activity.getString(R.string.IDS_LOCATION_SERVICES_ASKING), shadowOf(dialog).getMessage());
        // The message and the negative button are both expected at the pixel size of
        // ALERT_DIALOG_FONT_SIZE.
        float size = activity.getResources().getDimension(R.dimen.ALERT_DIALOG_FONT_SIZE);
        assertEquals(size, ((TextView) dialog.findViewById(android.R.id.message)).getTextSize(), 0.01);
        assertEquals(size, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getTextSize(), 0.01);

        // The dialog's click handler runs through the main looper, hence the idle before reading
        // the started intent.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void mapButtonWithoutFixAsksForLocationSettings() {
        // No location has been simulated, so the map button has no fix to use and asks instead.
        show();
        click(ControlId.MAP_BUTTON_ID);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Information", shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // Cancelling closes the dialog and starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void mapButtonOpensGoogleMapsThenAnyMapAppThenAToast() {
        show();
        locations().simulateLocation(fix(48.5, 2.25));
        ShadowLooper.idleMainLooper();
        String uri = "http://maps.google.com/maps?&daddr=48.500000,2.250000";

        click(ControlId.MAP_BUTTON_ID);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
        // The first attempt names the Google Maps activity explicitly.
        assertEquals(new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity"),
                intent.getComponent());

        // checkActivities(true) makes startActivity fail for intents that nothing resolves. With
        // no resolver added yet, the explicit maps intent fails and the toast appears.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(ControlId.MAP_BUTTON_ID);
        assertEquals("Please install a maps application", ShadowToast.getTextOfLatestToast());

        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "org.example.maps";
        browser.activityInfo.name = "org.example.maps.Viewer";
        // The resolver is added for the plain VIEW intent with the same URI, so the next click
        // falls back to that intent, which carries no component.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), browser);
        click(ControlId.MAP_BUTTON_ID);
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(uri, intent.getDataString());
        assertNull(intent.getComponent());
    }

    @Test
    public void settingsButtonOpensSettingsWithClickSoundWhenOn() {
        show();
        click(ControlId.SETTINGS_BUTTON_ID);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(playbacks().isEmpty());    // sound effects default to off here

        // With sound effects on, the settings click and the map click each play one sound.
        setPreference("SETTINGS_GENERAL_SOUNDFX_KEY", true);
        click(ControlId.SETTINGS_BUTTON_ID);
        click(ControlId.MAP_BUTTON_ID);
        assertEquals(2, playbacks().size());
    }

    @Test
    public void upgradeButtonOpensIntroWithSoundUnlessTurnedOff() {
        show();
        click(ControlId.UPGRADE_BUTTON_ID);
        assertEquals(IntroMultiMeasuresActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, playbacks().size());  // sound effects default to on here

        setPreference("SETTINGS_GENERAL_SOUNDFX_KEY", false);
        click(ControlId.UPGRADE_BUTTON_ID);
        // With sound effects off, the second upgrade click plays nothing new, so the count stays
        // at 1.
        assertEquals(1, playbacks().size());
    }

    @Test
    public void loadedAdSitsAtTheBottomBelowTheUi() {
        show();
        // The ad sits in the activity's main layout next to the UI, which is that layout's first
        // child.
        AdView ad = (AdView) activity.findViewById(MainApplication.AD_VIEW_ID);
        ViewGroup main = (ViewGroup) ad.getParent();
        View ui = main.getChildAt(0);
        // The ad's bottom meets the main layout's bottom, and the UI ends exactly where the ad
        // begins.
        assertEquals(main.getHeight(), ad.getBottom());
        assertTrue(ad.getHeight() > 0);
        assertEquals(ad.getTop(), ui.getBottom());

        // Invoking the stored listener's failure callback takes the ad view out of the layout, so
        // findViewById no longer finds it.
        ReflectionHelpers.<AdListener>getField(ad, "mAdListener").onAdFailedToLoad(3);
        assertNull(ad.getParent());
        assertNull(activity.findViewById(MainApplication.AD_VIEW_ID));
    }

    @Test
    public void premiumHidesUpgradeButtonAndAd() {
        // Set before show so that the flag is already set while the screen is built.
        MainApplication.mIsPremium = true;
        show();
        assertEquals(View.GONE, activity.findViewById(ControlId.UPGRADE_BUTTON_ID).getVisibility());
        assertNull(activity.findViewById(MainApplication.AD_VIEW_ID));
    }

    @Test
    public void adFollowsActivityPauseResumeAndDestroy() {
        create();
        AdView ad = ReflectionHelpers.getField(activity, "mAdView");
        // Pausing before the main looper runs holds the load result back, so the ad is attached
        // only after the next resume.
        controller.start().resume().pause();
        ShadowLooper.idleMainLooper();
        assertNull(ad.getParent());           // the load result waits while paused
        controller.resume().visible();
        assertNotNull(ad.getParent());

        // A fresh activity destroyed straight after create never attaches its ad, even once the
        // looper runs.
        create();
        ad = ReflectionHelpers.getField(activity, "mAdView");
        controller.destroy();
        ShadowLooper.idleMainLooper();
        assertNull(ad.getParent());           // destroyed before its result came
    }

    @Test
    public void headingArrowBlinksOnlyWhileResumed() {
        // frames are not drawn here: with the arrow animating, moving the clock would draw forever
        ShadowChoreographer.setPaused(true);
        show();
        View glow = activity.findViewById(ControlId.HEADING_ARROW_GLOW_IMAGE_ID);
        assertEquals(1f, glow.getAlpha(), 0f);
        idle(2000);
        assertEquals(0f, glow.getAlpha(), 0.05f);  // faded out over the first second
        idle(1000);
        assertEquals(1f, glow.getAlpha(), 0.05f);  // and in again over the next

        controller.pause();
        idle(1200);                                 // the running fade ends
        // The alpha is taken once the running fade has ended and must not change over three more
        // seconds, so no new fade starts while paused.
        float alpha = glow.getAlpha();
        idle(3000);
        assertEquals(alpha, glow.getAlpha(), 0f);
    }

    // the clock moves in frame-sized steps, so that the animation runs as the time passes
    private static void idle(int milliseconds) {
        // The clock moves in 50 ms steps, so a total that is not a multiple of 50 is rounded up:
        // 1210 ms would run 25 steps, 1250 ms in all.
        for (int i = 0; i < milliseconds; i += 50)
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }
}
