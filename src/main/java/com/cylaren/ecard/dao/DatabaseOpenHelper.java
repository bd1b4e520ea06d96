package com.cylaren.ecard.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Singleton helper for DTech.sqlite; callers use the static dbObject handle, not this helper's
 * own.
 */
public class DatabaseOpenHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "DTech.sqlite";
	private static int DATABASE_VERSION = 1;
	private Context context;
	private static SQLiteDatabase dbObject = null;
	private static File dbFile;
	private static DatabaseOpenHelper dbInstance = null;

	/**
	 * dbFile is set in the constructor, so the helper must exist before the path is read. Later
	 * calls return the cached handle and ignore the context.
	 */
	public static SQLiteDatabase getDatabaseInstance(Context context)
	{
		if (dbInstance == null)
		{
			dbInstance = new DatabaseOpenHelper(context);
		}

		if (dbObject == null)
		{
			dbObject = SQLiteDatabase.openDatabase(dbFile.getPath(), null,
					SQLiteDatabase.OPEN_READWRITE);
		}

		return dbObject;
	}

	private DatabaseOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;

		dbFile = context.getDatabasePath(DATABASE_NAME);
		// The asset seeds only a missing file, so data saved in earlier sessions stays.
		boolean seeded = dbFile.exists();
		// Lets the helper create the database file first, so its directory exists before the asset
		// copy writes into it.
		this.getWritableDatabase();
		try {
			if (!seeded) {
				// the helper's own handle is closed before the copy replaces its file
				super.close();
				copyDataBaseFromAssets();
			}
			open();
		} catch (IOException e) {
			// a partial copy is removed, so the next start seeds the file again
			dbFile.delete();
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void copyDataBaseFromAssets() throws IOException {

		InputStream mInput = context.getAssets().open(DATABASE_NAME);

		OutputStream mOutput = null;
		try {
			mOutput = new FileOutputStream(dbFile.getPath());

			byte[] mBuffer = new byte[1024];
			int mLength;

			// read returns -1 at end of stream, which ends the copy.
			while ((mLength = mInput.read(mBuffer)) > 0) {
				mOutput.write(mBuffer, 0, mLength);
			}

			mOutput.flush();
		} finally {
			// both streams are closed on a failure too
			if (mOutput != null)
				mOutput.close();
			mInput.close();
		}

	}

	/**
	 * Open the database to use
	 */
	public synchronized void open() {
		try {
			// Open the database in writable mode
			if (dbObject == null || !dbObject.isOpen()) {
				dbObject = SQLiteDatabase.openDatabase(dbFile.getPath(), null,
						SQLiteDatabase.OPEN_READWRITE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	@Override
	public synchronized void close() {
		// the singleton is this helper itself; closing it again would recurse
		if (dbInstance != null && dbInstance != this) {
			dbInstance.close();
		}
		if (dbObject != null && dbObject.isOpen()) {
			dbObject.close();
		}
		super.close();
	}
}
