/*
 * Creates and upgrades the local SQLite file cl.db, which holds three tables: child records per
 * category, child types per child, and words per child and child type. getInstance builds one
 * shared helper from the application context. onCreate makes the three tables and then runs the
 * statements in the asset cl.sql. onUpgrade adds the collect columns to words for databases made
 * at version 1. release closes the database and drops the shared helper, so the next getInstance
 * builds a new one.
 */
package com.selvifen.lfy.db;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Raising this value makes SQLiteOpenHelper call onUpgrade with the stored old value, so each
	 * raise needs a matching case there.
	 */
	private static final int DATABASE_VERSION = 2;

	private Context context = null;

	private static DatabaseHelper instance = null;

	private static final String CREATE_CHILD_CATEGORY_TABLE = "CREATE TABLE childCategroy "
			+ "(child_id INTEGER NOT NULL PRIMARY KEY,"
			+ "categroy_id INTEGER NOT NULL,"
			+ "service_child_id INTEGER NOT NULL,"
			+ "child_name TEXT NOT NULL, "
			+ "child_heat INTEGER NOT NULL DEFAULT 0,"
			+ "isneedUpdate INTEGER NOT NULL DEFAULT 0,"
			+ "datatime TEXT,"
			+ "zip_name TEXT,"
            + "download_type INTEGER NOT NULL DEFAULT 0,"
			+ "child_downloadsize TEXT DEFAULT 0,"
            + " child_downloadcount TEXT DEFAULT 0,"
			+ " child_img_url TEXT);";

	private static final String CREATE_CHILD_TYPE_TABLE = "CREATE TABLE childtype "
			+ "(child_id INTEGER NOT NULL, "
			+ "child_fen_id INTEGER NOT NULL,"
			+ "isneedUpdate INTEGER NOT NULL DEFAULT 0,"
			+ " child_fen_detail TEXT,"
			+ " child_fen_e_detail TEXT);";

	/**
	 * The create statement already has collect_server_id and words_iscollect, so databases made
	 * fresh at version 2 never pass through the ALTER steps in onUpgrade.
	 */
	private static final String CREATE_WORDS_TABLE = "CREATE TABLE words "
			+ "(words_id INTEGER NOT NULL PRIMARY KEY, "
			+ " child_id INTEGER NOT NULL, "
			+ " chinese TEXT NOT NULL, "
			+ " english TEXT NOT NULL, "
			+ " words_heat INTEGER NOT NULL DEFAULT 0, "
			+ " chinese_mp3path TEXT, "
			+ " english_mp3path TEXT, "
			+ " words_service_id TEXT, "
			+ " collect_server_id TEXT, "
			+ " words_iscollect TEXT DEFAULT 'N', "
			+ " childtype_id INTEGER NOT NULL);";

	/**
	 * 私有化构造函数
	 */
	private DatabaseHelper(Context context) {
		super(context, buildDatabaseName(), null, DATABASE_VERSION);
		this.context = context;
	}

	public static DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			// The application context is stored, so the shared helper does not hold on to the
			// caller's own context, such as an Activity.
			instance = new DatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	private static String buildDatabaseName() {
		return "cl.db";
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_CHILD_CATEGORY_TABLE);
		db.execSQL(CREATE_CHILD_TYPE_TABLE);
		db.execSQL(CREATE_WORDS_TABLE);
		// The script runs last, after the three tables exist; an SQLException from one of its
		// statements propagates out of onCreate, while an IOException is only logged.
		runSqlScript(db, "cl.sql");

	}

	// 执行 assets 中的 SQL 脚本，以分号结尾的行视为一条语句的结束
	private void runSqlScript(SQLiteDatabase db, String filename) {
		BufferedReader in = null;
		try {

			AssetManager assetManager = context.getAssets();
			in = new BufferedReader(new InputStreamReader(
					assetManager.open(filename)));
			String line;
			String str = "";
			while ((line = in.readLine()) != null) {
				// Lines are joined with no separator, so "SELECT a" followed by "FROM t;" becomes
				// "SELECT aFROM t"; a statement split over lines needs its own spaces at the
				// joins.
				str += line;
				if (!line.trim().endsWith(";")) {
					continue;
				}
				// Every ';' in the gathered text is removed, not only the last one, and any text
				// after the file's final ';' is never run.
				db.execSQL(str.replace(";", ""));
				str = "";
			}
		} catch (IOException e) {
			Log.e("db-error", e.toString());
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					Log.e("db-error", e.toString());
				}
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only version 1 gets changes; any other old version leaves the schema as it is.
		switch (oldVersion) {
		case 1:
			db.execSQL("alter table words add column collect_server_id TEXT DEFAULT 0");
			db.execSQL("alter table words add column words_iscollect TEXT DEFAULT 'N'");
		default:
			break;
		}
	}

	public void release() {
		if (instance != null) {
			try {
				// getWritableDatabase opens the database if it is closed and then closes it; a
				// failure is printed, and the field is still cleared below.
				instance.getWritableDatabase().close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// DatabaseManager keeps the helper it got in init, so clearing this field does not
			// change what it uses unless init runs again.
			instance = null;
		}
	}
}
