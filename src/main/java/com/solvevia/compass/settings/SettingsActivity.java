/*
 * Shows one of two preference screens, chosen by the intent action: "settings_about" loads the
 * about screen, and anything else loads the compass settings. On the compass screen, the heading
 * list's summary is kept equal to its selected label, and clicking About starts this same activity
 * again with the about action. The remaining public View handlers start email or store intents.
 */
package com.solvevia.compass.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.solvevia.common_sources.utilities.MiscUtility;
import com.solvevia.compass.R;

public class SettingsActivity extends PreferenceActivity
	implements	SharedPreferences.OnSharedPreferenceChangeListener,
							Preference.OnPreferenceClickListener
{
	/**
	 * Keys used with findPreference, so they must equal the keys in the preference XML.
	 */
	public static class SettingsKey
	{
		public static final String SETTINGS_ABOUT_KEY  			= "SETTINGS_ABOUT_KEY";
		public static final String SETTINGS_COMPASS_HEADING_KEY = "SETTINGS_COMPASS_HEADING_KEY";
		public static final String SETTINGS_GENERAL_SOUNDFX_KEY = "SETTINGS_GENERAL_SOUNDFX_KEY";
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A missing intent or action falls through to the compass screen.
		if (  (null != getIntent())
			  &&(null	!= getIntent().getAction())
			  &&getIntent().getAction().equalsIgnoreCase("settings_about"))
		{
			addPreferencesFromResource(R.xml.settings_about);
		}
		else
		{
		
			// Load the preferences from an XML resource
			addPreferencesFromResource(R.xml.settings_compass);
	
			// Heading display
			Preference pref	= findPreference(SettingsKey.SETTINGS_COMPASS_HEADING_KEY);
			// Shows the current label at start; the heading preference must be a ListPreference
			// for these casts.
			pref.setSummary(((ListPreference) pref).getEntry()); 
			pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
	    {
	      @Override
	      public boolean onPreferenceChange(Preference preference, Object newValue)
	      {
	        SharedPreferences		sharedPreferences;
	        SharedPreferences.Editor editor;
	        
          // newValue must be one of the list's values; otherwise findIndexOfValue returns -1 and
          // the entries lookup throws.
          int prefEntryIndex	= ((ListPreference) preference).findIndexOfValue((String)newValue);
          String prefEntry = ((ListPreference) preference).getEntries()[prefEntryIndex].toString();
          preference.setSummary(prefEntry);
          preference.setDefaultValue(newValue);

        	sharedPreferences = PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this);
        	editor						= sharedPreferences.edit();
        	editor.putString(preference.getKey(), newValue.toString());
        	editor.commit();

	        // Returning false keeps the preference from applying newValue itself, so the commit
	        // above is what stores the value.
	        return false;
	      }
	    });
			
			// About
			String	sVersion = "";
			try
	    {
	      // If the package lookup fails, sVersion stays empty and the summary ends with the label
	      // and a space.
	      PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
	      sVersion = pinfo.versionName;
	    }
	    catch (PackageManager.NameNotFoundException e)
	    {
	    }
			
			pref	= findPreference(SettingsKey.SETTINGS_ABOUT_KEY);
			pref.setSummary(getResources().getString(R.string.IDS_VERSION) + " " + sVersion); 
			pref.setOnPreferenceClickListener(this);
		}
	}
	
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			final String key)
	{
		String	prefEntry;
		
		// Process heading change
		if (key.equals(SettingsKey.SETTINGS_COMPASS_HEADING_KEY))
		{
      prefEntry	= getListPreferenceEntry(key); 
      Preference pref = findPreference(key);
      pref.setSummary(prefEntry);
		}
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		if (preference.getKey().equalsIgnoreCase(SettingsKey.SETTINGS_ABOUT_KEY))
		{
			// Relaunches this activity with the action that onCreate checks, so the about screen
			// opens on top.
			Intent	i	= new Intent(this,
																 SettingsActivity.class);
			i.setAction("settings_about");
			startActivity(i); 
		}
		
		// Every click is reported as handled, including clicks on keys other than About.
		return true;
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Listener is only registered on devices older than Android 3.0
		if (Build.VERSION.SDK_INT	< 11)
		{
			// Registered here and unregistered in onPause under the same condition, so no
			// callbacks arrive while paused.
			getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		}
	}
	
	@Override
	public void onPause()
	{
		// Listener is only registered on devices older than Android 3.0
		if (Build.VERSION.SDK_INT	< 11)
		{
			getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		}
		super.onPause();
	}

	private String getListPreferenceEntry(String key)
	{
		Preference pref	= findPreference(key);
		
		// getEntry is null when the stored value matches no entry, so the value must be one of the
		// list's values.
		return	((ListPreference) pref).getEntry().toString(); 
	}
	
	public void onAskForSupport(View v)
	{
		String	to, subject, sMailMessage;

		  to						= "mailto:support@developer.example";
		  subject				= getResources().getString(R.string.IDS_TOOL_NAME_12);
		  sMailMessage	= "";
		  
		  // Sends to a fixed support address with the app name as subject and an empty body.
		  MiscUtility.sendEmail(this, to, subject, sMailMessage, null);
	}

	public void onReviewOnMarket(View v)
	{
		Intent	intent	= new Intent(android.content.Intent.ACTION_VIEW);
		// The market: scheme needs an app that handles it. If none is installed, a toast says so.
		intent.setData(Uri.parse("market://details?id=" + this.getApplicationContext().getPackageName()));
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "Please install an app store application", Toast.LENGTH_LONG).show();
		}
	}  

	public void onShareViaEmail(View v)
	{
		String	to, subject, sMailMessage;
		
		// No recipient is given, so the user chooses one; the body adds the store page address
		// built from the package name.
		to						= "mailto:";
		subject				= getResources().getString(R.string.IDS_TOOL_NAME_12);
		sMailMessage	= getResources().getString(R.string.IDS_CHECK_OUT_THIS_APP);
		sMailMessage+="\nhttp://play.google.com/store/apps/details?id=" + this.getApplicationContext().getPackageName();
		MiscUtility.sendEmail(this, to, subject, sMailMessage, null);
	}
	
	@Override
	protected boolean isValidFragment(String fragmentName)
	{
		// Every fragment name is accepted.
		return true;
	}
}
