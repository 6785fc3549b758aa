/*
 * Robolectric tests that build SettingsActivity and check four things: the first summaries, that
 * picking a heading stores it and updates its summary, that the about row starts the about screen,
 * and that the about screen's buttons start mail, store and share intents. Each test builds its
 * own activity with setup(), so no state carries from one test to the next.
 */
package com.solvevia.compass.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.solvevia.compass.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static final String HEADING = SettingsActivity.SettingsKey.SETTINGS_COMPASS_HEADING_KEY;

    @Test
    public void settingsScreenShowsHeadingSoundAndVersion() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // On a fresh install the heading summary shows the default entry, and the sound box starts
        // unchecked.
        assertEquals("Magnetic north", activity.findPreference(HEADING).getSummary());
        CheckBoxPreference sound = (CheckBoxPreference) activity.findPreference(
                SettingsActivity.SettingsKey.SETTINGS_GENERAL_SOUNDFX_KEY);
        assertFalse(sound.isChecked());
        assertEquals("Version 1.0", activity.findPreference(SettingsActivity.SettingsKey.SETTINGS_ABOUT_KEY).getSummary());
    }

    @Test
    public void choosingAHeadingSavesItAndShowsItAsSummary() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // what the heading list calls with the entry the user picks
        Preference heading = activity.findPreference(HEADING);
        // The listener returns false, yet the next line finds the value saved, so the listener
        // must write the value and refresh the summary itself.
        assertFalse(heading.getOnPreferenceChangeListener().onPreferenceChange(heading, "0"));
        assertEquals("0", PreferenceManager.getDefaultSharedPreferences(activity).getString(HEADING, null));
        assertEquals("True north", activity.findPreference(HEADING).getSummary());
    }

    @Test
    public void aboutOpensTheAboutScreen() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Position 2 in the screen's list must be the about row. Adding or reordering preferences
        // above it changes which row this click hits.
        activity.getPreferenceScreen().onItemClick(null, null, 2, 0);
        // getNextStartedActivity takes the oldest started intent off a queue. Each later click is
        // therefore read in the order it happened.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("settings_about", intent.getAction());
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void aboutButtonsMailSupportReviewAndShare() {
        // Starting the activity with the "settings_about" action opens the about layout instead of
        // the preference list.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
                new Intent("settings_about")).setup().get();
        assertTrue(activity.findViewById(R.id.settings_about_logo).isShown());

        activity.findViewById(R.id.settings_about_ask_for_support).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@developer.example", mail.getDataString());
        assertEquals("Compass", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        activity.findViewById(R.id.settings_about_review_on_store).performClick();
        Intent review = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, review.getAction());
        assertEquals("market://details?id=com.solvevia.compass", review.getDataString());

        activity.findViewById(R.id.settings_about_share_with_your_friends).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        // Share also uses a mailto: URI, but with no address, so the user picks the recipient.
        assertEquals("mailto:", share.getDataString());
        assertEquals("Compass", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Check out this app:\nhttp://play.google.com/store/apps/details?id=com.solvevia.compass",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
