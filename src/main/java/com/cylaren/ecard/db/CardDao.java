/*
 * Maps the CARD table to Card objects. The COLUMNS list shapes the table in createTable and also
 * serves as the projection in query, and loadAll and load both run that one query. A name's
 * position in COLUMNS is its cursor index and its Card constructor argument, so all three must
 * change together.
 */
package com.cylaren.ecard.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads Card rows from the CARD table; its columns follow Card's fields in order.
 */
public class CardDao {

	public static final String TABLENAME = "CARD";

	private static final String[] COLUMNS = { "_id", "CARD_IMAGE_NAME",
			"FONT_NAME", "HEADER_FONT_COLOR", "BODY_FONT_COLOR",
			"FOOTER_FONT_COLOR", "HEADER_FONT_SIZE", "BODY_FONT_SIZE",
			"FOOTER_FONT_SIZE" };

	/**
	 * Never closed here; the DAO only reads through it.
	 */
	private SQLiteDatabase db;

	public CardDao(SQLiteDatabase db) {
		this.db = db;
	}

	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		StringBuilder sql = new StringBuilder("CREATE TABLE "
				+ (ifNotExists ? "IF NOT EXISTS " : "") + "'" + TABLENAME
				+ "' ('_id' INTEGER PRIMARY KEY");
		for (int i = 1; i < COLUMNS.length; i++) {
			// Starts at 1 because _id was already declared as the integer key; every other column,
			// font sizes included, is TEXT.
			sql.append(", '").append(COLUMNS[i]).append("' TEXT");
		}
		db.execSQL(sql.append(");").toString());
	}

	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'"
				+ TABLENAME + "'");
	}

	/**
	 * All cards in id order.
	 */
	public List<Card> loadAll() {
		return query(null, null);
	}

	/**
	 * The card with this id, or null.
	 */
	public Card load(Long key) {
		List<Card> cards = query("_id=?", new String[] { String.valueOf(key) });
		return cards.isEmpty() ? null : cards.get(0);
	}

	private List<Card> query(String selection, String[] selectionArgs) {
		List<Card> cards = new ArrayList<Card>();
		Cursor cursor = db.query(TABLENAME, COLUMNS, selection, selectionArgs,
				null, null, "_id");
		try {
			while (cursor.moveToNext()) {
				cards.add(new Card(cursor.getLong(0), cursor.getString(1),
						cursor.getString(2), cursor.getString(3),
						cursor.getString(4), cursor.getString(5),
						cursor.getString(6), cursor.getString(7),
						cursor.getString(8)));
			}
		} finally {
			// Runs even if a Card constructor throws, so no cursor is left open.
			cursor.close();
		}
		return cards;
	}
}
