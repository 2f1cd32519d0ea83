/*
 * Checks when CommonDAO replaces the database file named noises with the bundled copy. A file that
 * already holds a schema is opened as it is, while a zero-length file is overwritten, so the four
 * bundled noises appear.
 */
package com.dalbelio.soundset.DAO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CommonDAOTest {

	private static boolean hasTable(CommonDAO dao, String table) {
		// Looks the name up in sqlite_master, then closes the DAO so that the next open reads the
		// file as it now is on disk.
		Cursor cursor = dao.getReadableDatabase().rawQuery(
				"SELECT name FROM sqlite_master WHERE name = ?", new String[] { table });
		boolean found = cursor.moveToFirst();
		cursor.close();
		dao.close();
		return found;
	}

	@Test
	public void copiesTheAssetOnlyWhenTheFileIsMissingOrEmpty() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File file = context.getDatabasePath("noises");
		file.getParentFile().mkdirs();
		SQLiteDatabase existing = SQLiteDatabase.openOrCreateDatabase(file, null);
		existing.execSQL("CREATE TABLE mine (x INTEGER)");
		existing.close();

		CommonDAO kept = new CommonDAO(context);
		assertTrue(hasTable(kept, "mine"));
		assertFalse(hasTable(kept, "noise"));

		// Opening a FileOutputStream on the file truncates it to zero bytes.
		new FileOutputStream(file).close();
		assertEquals(0, file.length());
		assertEquals(4, new NoiseDAO(context).getAllNoises().size());
	}
}
