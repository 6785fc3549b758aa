/*
 * Checks, under Robolectric, that starting the application leaves both sound assets loaded in the
 * shared SoundUtility, that playing sound 2 reaches the SoundPool with its pool id and volume, and
 * that onTerminate releases the pool and empties the id map.
 */
package com.solvevia.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.util.SparseIntArray;

import com.solvevia.compass.utilities.SoundUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void startLoadsBothSoundsAndTerminateReleasesThem() {
        // The test calls nothing on the application before these checks, so the two loaded sounds
        // must come from the application's own start.
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        SoundUtility sounds = SoundUtility.getInstance();
        SparseIntArray loaded = ReflectionHelpers.getField(sounds, "mSoundIds");
        assertEquals(2, loaded.size());
        assertEquals(1, loaded.keyAt(0));
        assertEquals(2, loaded.keyAt(1));

        sounds.playSound(2, 0.5f);
        SoundPool pool = ReflectionHelpers.getField(sounds, "mSoundPool");
        // playedSounds is a private list of the shadow pool, so it is read by reflection.
        List<ShadowSoundPool.Playback> played = ReflectionHelpers.getField(shadowOf(pool), "playedSounds");
        assertEquals(1, played.size());
        assertEquals(loaded.get(2), played.get(0).soundId);
        assertEquals(0.5f, played.get(0).leftVolume, 0f);

        app.onTerminate();
        assertNull(ReflectionHelpers.getField(sounds, "mSoundPool"));
        // loaded is the same SparseIntArray object the utility holds, so the clear done by cleanup
        // shows through it.
        assertTrue(loaded.size() == 0);
        sounds.initSounds(app);   // Robolectric terminates the application again after the test
    }
}
