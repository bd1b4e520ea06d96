package com.cylaren.ecard.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cylaren.ecard.db.DaoMaster;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Open helper for DTech.sqlite that seeds the file from assets when it is missing on disk. DB_PATH
 * is static, so the most recently constructed instance sets it for all.
 */
public class DatabaseCopyHalper extends DaoMaster.OpenHelper {

	private static String DATABASE_NAME = "DTech.sqlite";
	private Context context;
	private SQLiteDatabase sqliteDatabase;
	private static String DB_PATH;

	public DatabaseCopyHalper(Context context, SQLiteDatabase.CursorFactory factory) {
		super(context, DATABASE_NAME, factory);
		this.context = context;
		DB_PATH = context.getDatabasePath(DATABASE_NAME).getPath();
		// Any exception from createDataBase, a failed copy among them, becomes an Error and stops
		// construction.
		try {
			this.createDataBase();
		} catch (Exception ioe) {
			throw new Error("Unable to create database");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Opens the file directly rather than through the helper; close() releases this handle before
	 * the helper's own.
	 */
	public void openDatabase() {
		this.sqliteDatabase = SQLiteDatabase.openDatabase(DB_PATH, null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	@Override
	public synchronized void close() {

		if (sqliteDatabase != null && sqliteDatabase.isOpen())
			sqliteDatabase.close();

		super.close();

	}

	public SQLiteDatabase getSqliteDatabase() {
		return sqliteDatabase;
	}

	/**
	 * The copy runs only when no file exists, so an existing database is never overwritten.
	 */
	public void createDataBase() throws IOException {
		boolean dbExist = databaseExists();
		if (!dbExist) {
			this.copyDataBase();
		}
	}

	/**
	 * Check for database present
	 */
	private boolean databaseExists() {
		File dbFile = new File(DB_PATH);
		return dbFile.exists();
	}

	/**
	 * Copies the database from the local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transfering byte stream.
	 * */
	public void copyDataBase() throws IOException {

		byte[] buffer = new byte[1024];
		InputStream databaseInputFile = null;
		OutputStream databaseOutputFile = null;
		try {
			// on a fresh install the databases folder may not exist yet
			new File(DB_PATH).getParentFile().mkdirs();
			databaseInputFile = context.getAssets().open(DATABASE_NAME);
			databaseOutputFile = new FileOutputStream(DB_PATH);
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

		} catch (IOException e) {
			// A partial copy must not pass for the seed database: it is removed and the failure goes
			// on to the constructor.
			new File(DB_PATH).delete();
			throw e;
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

}
