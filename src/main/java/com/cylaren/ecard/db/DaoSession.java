/*
 * Creates its CardDao once, on the given database, and returns that same instance on every call.
 */
package com.cylaren.ecard.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Holds the DAOs of one database.
 */
public class DaoSession {

	private CardDao cardDao;

	public DaoSession(SQLiteDatabase db) {
		cardDao = new CardDao(db);
	}

	public CardDao getCardDao() {
		return cardDao;
	}
}
