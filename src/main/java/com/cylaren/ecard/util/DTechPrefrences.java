/*
 * Static helpers that read and write int, float and long values in the app's default shared
 * preferences, fetching the preferences anew from the given context on each call. Writes use
 * commit, so the value is saved synchronously before the method returns.
 */
package com.cylaren.ecard.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class DTechPrefrences {

	public static boolean checkPrefrenceExists(Context act, String prefKey) {
		SharedPreferences sharePref = PreferenceManager.getDefaultSharedPreferences(act);
		return sharePref.contains(prefKey);
	}
	
	public static int getPreference(Context act, String key)
	{
		// A missing key reads as 0, the same as a stored 0; checkPrefrenceExists is the way to
		// tell them apart.
		return PreferenceManager.getDefaultSharedPreferences(act).getInt(key,0);
	}
	
	public static void setPreferenceForInt(Context act, String key,int value)
	{
		SharedPreferences sharePref = PreferenceManager.getDefaultSharedPreferences(act);
		SharedPreferences.Editor editor= sharePref.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	
	public static void setFloatPrefrences(Context act, String prefKey, float value)
	{
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(act);
		pref.edit().putFloat(prefKey,value).commit();
	}
	
	/**
	 * Missing float and long keys likewise read as zero.
	 */
	public static float getFloatPrefrences(Context act, String prefKey)
	{
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(act);
		return pref.getFloat(prefKey, 0.0f);
	}
	public static void setLongPrefrences(Context act, String prefKey, long value)
	{
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(act);
		pref.edit().putLong(prefKey,value).commit();
	}
	
	public static long getLongPrefrences(Context act, String prefKey)
	{
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(act);
		return pref.getLong(prefKey, 0);
	}
}
