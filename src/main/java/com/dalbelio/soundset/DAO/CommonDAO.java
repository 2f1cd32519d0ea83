package com.dalbelio.soundset.DAO;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CommonDAO extends SQLiteOpenHelper {

	/**
	 * Passed to SQLiteOpenHelper; onUpgrade does nothing, so raising it leaves an existing copied
	 * file as is.
	 */
	private static final int DATABASE_VERSION = 3;

	private static final String DATABASE_NAME = "noises";

	private final Context myContext;

	public CommonDAO(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.myContext = context;

		// creates database if database is not existing
		this.createDataBase();

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i("sqlite", "Create Database called");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 * */
	public void createDataBase() {

		boolean dbExist = checkDataBase();

		// An existing non-empty file is kept; the asset is copied only when the file is missing or
		// empty.
		if (dbExist) {
			Log.d("sqlite", "DB already exists in the folder. Copy not required !!");
		} else {

			// By calling this method and empty database will be created into
			// the default system path of your application so we are gonna be
			// able to overwrite that database with our database.
			this.getReadableDatabase();
			// Closed before the copy, so the next open reads the copied file rather than a cache
			// of the empty one.
			this.close();

			try {
				// Copy failures are only logged, so construction still completes.
				copyDataBase();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}

	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() {

		boolean checkDB = false;

		// The path SQLiteOpenHelper uses for DATABASE_NAME, so the check and the copy use the file
		// the helper opens.
		String myPath = this.myContext.getDatabasePath(DATABASE_NAME).getAbsolutePath();
		Log.i("sqlite", "mypath = " + myPath);
		File dbfile = new File(myPath);
		// A zero-length file counts as missing.
		if (dbfile.exists() && dbfile.length() != 0) {
			checkDB = true;
		}

		return checkDB;
	}

	/**
	 * Copies your database from the local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transferring bytestream.
	 * */
	private void copyDataBase() throws IOException {

		Log.i("sqlite", "Copying DB file from assets folder to databases folder.");

		// Open your local db as the input stream
		InputStream myInput = this.myContext.getAssets().open(DATABASE_NAME);

		// Path to the just created empty db
		String outFilePath = this.myContext.getDatabasePath(DATABASE_NAME).getAbsolutePath();

		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFilePath);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// Copies in 1024-byte chunks until read returns -1 at end of stream.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

}
