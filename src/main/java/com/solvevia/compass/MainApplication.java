/*
 * Application subclass that sets up the SoundUtility singleton with the application context and
 * loads its sounds in onCreate, before any activity starts, and releases it in onTerminate. It
 * also holds app-wide constants and a static premium flag.
 */
package com.solvevia.compass;

import android.app.Application;

import com.solvevia.compass.utilities.SoundUtility;

public class MainApplication extends Application {

    // app constants
    public static final String AD_PUBLISHER_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static final int AD_VIEW_ID = 999;
    public static final String TAG = "Compass";

    // app var's
    public static boolean mIsPremium = false;

    @Override
    public void onCreate () {

        super.onCreate();

        SoundUtility.getInstance().initSounds(getApplicationContext());     // pass in app context
        SoundUtility.getInstance().loadAllSounds();    // load all sounds
    }

    @Override
    public void onLowMemory () {

        super.onLowMemory();
    }

    @Override
    public void onTerminate () {

        SoundUtility.getInstance().cleanup();
        super.onTerminate();
    }
}
