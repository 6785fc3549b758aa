/*
 * Holds one lazily created instance that owns a SoundPool and a map from sound numbers to pool
 * ids. initSounds must run before loadAllSounds, which opens each asset in list order and files
 * its pool id under its position plus one. playSound looks a number up in that map, and cleanup
 * releases the pool and empties the map, so initSounds has to run again before any later load or
 * play.
 */
package com.solvevia.compass.utilities;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;
import android.util.SparseIntArray;

import com.solvevia.compass.MainApplication;

import java.io.IOException;

/**
 * Plays the app's short sounds, kept as assets, through one SoundPool shared by the whole app.
 * Sound 1 is the button click, sound 2 the upgrade sound.
 */
public class SoundUtility {

    /**
     * The order here fixes the numbers: index 0 becomes sound 1, index 1 sound 2.
     */
    private static final String[] SOUND_ASSETS = {"sounds/button_click.wav", "sounds/upgrade.wav"};

    private static SoundUtility sInstance = null;

    private Context mContext;
    private SoundPool mSoundPool;
    private SparseIntArray mSoundIds;

    public static synchronized SoundUtility getInstance() {
        if (sInstance == null)
            sInstance = new SoundUtility();
        return sInstance;
    }

    private SoundUtility() {
    }

    public void initSounds(Context context) {
        mContext = context;
        // The pool can play as many streams at once as there are assets.
        mSoundPool = new SoundPool(SOUND_ASSETS.length, AudioManager.STREAM_MUSIC, 0);
        mSoundIds = new SparseIntArray();
    }

    public void loadAllSounds() {
        for (int i = 0; i < SOUND_ASSETS.length; i++) {
            try {
                AssetFileDescriptor afd = mContext.getAssets().openFd(SOUND_ASSETS[i]);
                // A failed open is only logged, which leaves that number out of the map;
                // SparseIntArray.get then returns 0 as the pool id when that number is played.
                mSoundIds.put(i + 1, mSoundPool.load(afd, 1));
                afd.close();
            } catch (IOException e) {
                Log.e(MainApplication.TAG, "Cannot load " + SOUND_ASSETS[i], e);
            }
        }
    }

    /** Plays a loaded sound once; volume goes from 0 to 1. */
    public void playSound(int index, float volume) {
        mSoundPool.play(mSoundIds.get(index), volume, volume, 1, 0, 1.0f);
    }

    public void cleanup() {
        mSoundPool.release();
        mSoundPool = null;
        mSoundIds.clear();
    }
}
