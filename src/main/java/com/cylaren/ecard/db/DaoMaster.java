/*
 * Sets up the card schema. OpenHelper gives SQLiteOpenHelper the schema version and creates the
 * tables on a new database, and a DaoMaster wraps a database that is already open to hand out
 * DaoSessions on it.
 */
package com.cylaren.ecard.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Entry point to the card schema: creates its tables and hands out sessions on one database.
 */
public class DaoMaster {

	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on databases stored with a lower version.
	 */
	public static final int SCHEMA_VERSION = 1;

	private SQLiteDatabase db;

	public DaoMaster(SQLiteDatabase db) {
		this.db = db;
	}

	public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
		CardDao.createTable(db, ifNotExists);
	}

	public DaoSession newSession() {
		return new DaoSession(db);
	}

	/**
	 * Creates the tables of a new database; upgrades are left to subclasses.
	 */
	public static abstract class OpenHelper extends SQLiteOpenHelper {

		public OpenHelper(Context context, String name, CursorFactory factory) {
			super(context, name, factory, SCHEMA_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// A new database has no CARD table yet, so the plain CREATE TABLE is expected to
			// succeed.
			createAllTables(db, false);
		}
	}

	/**
	 * Drops and recreates the tables on an upgrade, unless the database is the copy of the
	 * asset, whose cards must stay.
	 */
	public static class DevOpenHelper extends OpenHelper {

		private boolean mCopied;

		public DevOpenHelper(Context context, String name, CursorFactory factory, boolean copied) {
			super(context, name, factory);
			mCopied = copied;
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			if (!mCopied) {
				// When the database is not a copy, every card row is lost: the table is dropped,
				// then rebuilt empty by onCreate.
				CardDao.dropTable(db, true);
				onCreate(db);
			}
		}
	}
}
