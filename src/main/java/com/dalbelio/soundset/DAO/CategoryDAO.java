/*
 * Loads the category table into a SparseArray from category id to Category, using the database
 * helper it inherits from CommonDAO, and closes the cursor and database before returning.
 */
package com.dalbelio.soundset.DAO;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.dalbelio.soundset.dataobjects.Category;

public class CategoryDAO extends CommonDAO {

	public CategoryDAO(Context context) {
		super(context);
	}

	/**
	 * Every category keyed by its category_id, one Category object per id.
	 */
	public SparseArray<Category> getAllCategoriesMap() {
		SparseArray<Category> catMap = new SparseArray<Category>();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT category_id, name FROM category", null);
		while (cursor.moveToNext()) {
			// A repeated category_id keeps only the last row read, because put replaces the value
			// already stored under that key.
			catMap.put(cursor.getInt(0), new Category(cursor.getString(1)));
		}
		cursor.close();
		db.close();
		return catMap;
	}
}
