/*
 * Reads every noise row into Noise objects and writes back a single column, the favourite flag.
 * Each method opens the database through CommonDAO, works on it and closes it before returning.
 */
package com.dalbelio.soundset.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalbelio.soundset.dataobjects.Noise;

import java.util.ArrayList;
import java.util.List;

public class NoiseDAO extends CommonDAO {

	public NoiseDAO(Context context) {
		super(context);
	}

	public List<Noise> getAllNoises() {
		List<Noise> noises = new ArrayList<Noise>();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT noise_id, name, duration, file_type, file_name, "
				+ "category_id, favourite, created_by, shared_on, image_name FROM noise", null);
		while (cursor.moveToNext()) {
			// Cursor indexes follow the column order of the SELECT above, so adding or moving a
			// column means changing both the query and these getters.
			noises.add(new Noise(cursor.getInt(0), cursor.getString(1), cursor.getDouble(2),
					cursor.getString(3), cursor.getString(4), cursor.getInt(5), cursor.getInt(6),
					cursor.getString(7), cursor.getString(8), cursor.getString(9)));
		}
		cursor.close();
		db.close();
		return noises;
	}

	/**
	 * Writes the noise's favourite flag to its row, found by noise_id.
	 */
	public void updateFavourite(Noise noise) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// The Boolean is stored as 1 or 0, which getAllNoises reads back with getInt.
		values.put("favourite", noise.isFavourite());
		db.update("noise", values, "noise_id = ?",
				new String[] { String.valueOf(noise.getNoise_id()) });
		db.close();
	}
}
