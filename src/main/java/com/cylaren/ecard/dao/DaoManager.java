package com.cylaren.ecard.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.cylaren.ecard.SplashActivity;
import com.cylaren.ecard.db.DaoMaster;
import com.cylaren.ecard.db.DaoSession;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Holds one shared open helper, database handle and DaoMaster per process. All of them are static,
 * so the first Context passed to getSession builds the helper.
 */
public class DaoManager {

	private static final String KEY = "copyDbKey6";
	private static final String DATABASE_NAME = "Ecard.sqlite";
	public static SQLiteDatabase db = null;
	private static DaoMaster daomaster = null;
	private static DaoMaster.DevOpenHelper devOpenHelper = null;
	private static final String DT_PREFRENCES = "DTechPrefrences";

	private static final String IS_READ_KEY = "readAllChaptersInSttings";

	/**
	 * Builds the helper, the database and the DaoMaster on the first call, the database and the
	 * DaoMaster again after a copy, and returns a fresh DaoSession on every call. When the copy
	 * flag is absent, the asset database is copied and SplashActivity.mConvertFlag is set.
	 */
	public static DaoSession getSession(Context act) {
		// The copy comes before the database is opened, and closes a handle left open, so no open
		// connection sees its file replaced under it.
		if (!checkPreferencesExists(act)) {
			if (db != null) {
				db.close();
				db = null;
				daomaster = null;
			}
			copyDataBase(act);
			SplashActivity.mConvertFlag = true;
		}
		if (devOpenHelper == null) {
			devOpenHelper = new DaoMaster.DevOpenHelper(act, DATABASE_NAME,
					null, checkPreferencesExists(act));
		}
		if (db == null) {
			db = devOpenHelper.getWritableDatabase();
		}
		if (daomaster == null) {
			daomaster = new DaoMaster(db);
		}
		// This runs on every call, not only the first.
		DaoMaster.createAllTables(db, true);
		DaoSession daoSession = daomaster.newSession();
		return daoSession;
	}

	/**
	 * Copies the asset Ecard.sqlite byte for byte onto the app's database path. The flag is
	 * written only after both streams close without an IOException, so a failed copy leaves it
	 * unset and the next getSession tries again.
	 */
	public static void copyDataBase(Context context) {

		byte[] buffer = new byte[1024];
		InputStream databaseInputFile = null;
		OutputStream databaseOutputFile = null;
		try {
			// on a fresh install the databases folder may not exist yet
			context.getDatabasePath(DATABASE_NAME).getParentFile().mkdirs();
			databaseInputFile = context.getAssets().open(DATABASE_NAME);
			databaseOutputFile = new FileOutputStream(
					context.getDatabasePath(DATABASE_NAME));
			// read returns -1 at end of stream; a 0 result would also end the loop.
			while (true) {
				int length = databaseInputFile.read(buffer);
				if (length > 0) {
					databaseOutputFile.write(buffer, 0, length);
					databaseOutputFile.flush();
				} else {
					break;
				}
			}
			databaseInputFile.close();
			databaseOutputFile.close();

			setPreferences(context, 1);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// closes the streams that an exception left open; a closed stream ignores a second close
			try {
				if (databaseInputFile != null)
					databaseInputFile.close();
				if (databaseOutputFile != null)
					databaseOutputFile.close();
			} catch (IOException e) {}
		}
	}

	/**
	 * Only the presence of KEY counts; its stored value is never read.
	 */
	public static boolean checkPreferencesExists(Context context) {
		SharedPreferences myPrefs = context.getSharedPreferences(
				DT_PREFRENCES, 0);
		if (myPrefs.contains(KEY)) {
			return true;
		}
		return false;
	}

	public static void setPreferences(Context context, int val) {
		SharedPreferences sPrefs = context.getSharedPreferences(
				DT_PREFRENCES, 0);
		SharedPreferences.Editor prefsEditor = sPrefs.edit();
		prefsEditor.putInt(KEY, val);
		prefsEditor.commit();
	}

	/**
	 * Returns false both when the key is absent and when it is stored as false.
	 */
	public static boolean checkIsReadPrefrence(Context context) {
		SharedPreferences myPrefs = context.getSharedPreferences(
				DT_PREFRENCES, 0);
		if (myPrefs.contains(IS_READ_KEY)) {
			return myPrefs.getBoolean(IS_READ_KEY, false);
		}
		return false;
	}

	public static void setIsReadPrefrence(Context context, boolean value) {
		SharedPreferences sPrefs = context.getSharedPreferences(
				DT_PREFRENCES, 0);
		SharedPreferences.Editor prefsEditor = sPrefs.edit();
		prefsEditor.putBoolean(IS_READ_KEY, value);
		prefsEditor.commit();
	}
}
