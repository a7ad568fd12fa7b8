/*
 * Reads and writes two SQLite files under Util.DATABASE_PATH. dictionary.db holds categories,
 * child categories and words, and directtrans.db holds recent user inputs and saved collecter
 * entries. Both connections are static, so every instance shares them, and each is opened only
 * while its field is null. openDictionary must come before the word and category methods, and
 * openDirectTrans before the input and collecter methods. Queries are built by string
 * concatenation with text passed through escapeQuotes, and rows are mapped to beans by column
 * name, with numeric columns parsed from their string form.
 */
package com.selvifen.lfy.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.selvifen.lfy.bean.Categroy;
import com.selvifen.lfy.bean.Child;
import com.selvifen.lfy.bean.Collecter;
import com.selvifen.lfy.bean.Words;
import com.selvifen.lfy.utils.PublicArithmetic;
import com.selvifen.lfy.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class DictionaryDatabase {
	/**
	 * Per-instance flag reported by isDirectTrans; openDirectTrans sets it and closeAll clears it,
	 * separately from the shared static connection.
	 */
	private boolean directTransOpen = false;
	private String dictionaryPath = Util.DATABASE_PATH + "/dictionary.db";
	private String directTransPath = Util.DATABASE_PATH + "/directtrans.db";
	/**
	 * Static, so one connection per file is shared by every DictionaryDatabase in the process.
	 */
	private static SQLiteDatabase dictionaryDb = null;
	private static SQLiteDatabase directTransDb = null;

	public boolean isDirectTrans() {
		return directTransOpen;
	}

	public void openDictionary() {
		// Opens or creates the file only on the first call while the field is null; later calls
		// reuse that connection.
		if (dictionaryDb == null) {
			dictionaryDb = SQLiteDatabase.openOrCreateDatabase(dictionaryPath, null);
		}
	}

	public void openDirectTrans() {
		directTransOpen = true;
		if (directTransDb == null) {
			directTransDb = SQLiteDatabase.openOrCreateDatabase(directTransPath, null);
		}
	}

	/**
	 * Closes both shared connections, which affects every instance because the fields are static.
	 */
	public void closeAll() {
		directTransOpen = false;
		if (dictionaryDb != null) {
			dictionaryDb.close();
		}
		if (directTransDb != null) {
			directTransDb.close();
		}
	}

	/**
	 * Inserts each word one at a time through insertWord, with no surrounding transaction.
	 */
	public void addWords(List<Words> words) {
		for (int i = 0; i < words.size(); i++) {
			insertWord(words.get(i));
		}
	}

	public void insertWord(Words word) {
		ContentValues values = new ContentValues();
		// A null word is skipped; words_id is not set here.
		if (word != null) {
			values.put("child_id", word.getChildID());
			values.put("chinese", word.getChinese());
			values.put("english", word.getEnglish());
			values.put("words_heat", word.getWordsHeat());
			dictionaryDb.insert("words", null, values);
		}
	}

	/**
	 * Returns every categroy row as a Categroy; numeric columns are read as strings and parsed
	 * with Integer.valueOf.
	 */
	public List getCategroies() {
		Cursor cursor = dictionaryDb.rawQuery("select * from categroy", null);
		List<Categroy> categroies = new ArrayList<Categroy>();
		while (cursor.moveToNext()) {
			Categroy categroy = new Categroy();
			categroy.setCategroyId(Integer.valueOf(cursor.getString(cursor.getColumnIndex("categroy_id"))));
			categroy.setCategroyName(cursor.getString(cursor.getColumnIndex("categroy_name")));
			categroy.setCategroyHeat(Integer.valueOf(cursor.getString(cursor.getColumnIndex("categroy_heat"))));
			categroies.add(categroy);
		}
		cursor.close();
		return categroies;
	}

	public List listChildren(Integer categroyId) {
		// categroyId is concatenated directly, so a null Integer becomes the text null in the SQL.
		String sql = "select * from childCategroy where categroy_id=" + categroyId;
		// Logs both paths when the dictionary connection has not been opened yet.
		if (dictionaryDb == null) {
			Log.i("dictdb", dictionaryPath + "------" + directTransPath);
		}
		Cursor cursor = dictionaryDb.rawQuery(sql, null);
		List<Child> children = new ArrayList<Child>();
		while (cursor.moveToNext()) {
			Child child = new Child();
			child.setChildId(Integer.valueOf(cursor.getString(cursor.getColumnIndex("child_id"))));
			child.setCategroyId(Integer.valueOf(cursor.getString(cursor.getColumnIndex("categroy_id"))));
			child.setChildName(cursor.getString(cursor.getColumnIndex("child_name")));
			child.setChildHeat(Integer.valueOf(cursor.getString(cursor.getColumnIndex("child_heat"))));
			children.add(child);
		}
		cursor.close();
		return children;
	}

	public List searchWords(String chinese, String english, Integer childId, int page) {
		String sql = "select * from words";
		// The chinese filter is used when english is null or empty and chinese is non-null; the
		// english filter is used when chinese is null or empty and english is non-null.
		if (chinese != null && !"".equals(chinese) || english == null) {
			if ((english == null || "".equals(english)) && chinese != null) {
				sql = "select * from words where chinese like '%" + escapeQuotes(chinese) + "%'";
			}
		} else {
			sql = "select * from words where english like '%" + escapeQuotes(english) + "%'";
		}
		// The child filter is appended with and when a text value was given, otherwise it opens
		// the where clause; e.g. chinese "cat", english null, childId 5 gives where chinese like
		// '%cat%' and child_id=5.
		if (childId != null && !"".equals(childId)) {
			if ((english != null && !"".equals(english)) || (chinese != null && !"".equals(chinese))) {
				sql += " and child_id=" + childId;
			} else {
				sql += " where child_id=" + childId;
			}
		}
		// Pages hold 20 rows and start at 1: page 1 gives offset 0, and page 3 gives offset 40.
		sql += " order by words_id limit " + 20 + " offset "
				+ 20 * (page - 1);
		Cursor cursor = dictionaryDb.rawQuery(sql, null);
		List<Words> words = new ArrayList<Words>();
		while (cursor.moveToNext()) {
			Words word = new Words();
			word.setWordsId(Integer.valueOf(cursor.getString(cursor.getColumnIndex("words_id"))));
			word.setChildID(Integer.valueOf(cursor.getString(cursor.getColumnIndex("child_id"))));
			word.setChinese(cursor.getString(cursor.getColumnIndex("chinese")));
			word.setEnglish(cursor.getString(cursor.getColumnIndex("english")));
			word.setWordsHeat(Integer.valueOf(cursor.getString(cursor.getColumnIndex("words_heat"))));
			words.add(word);
		}
		cursor.close();
		return words;
	}

	/**
	 * Returns a blank Categroy rather than null when no row matches; only the first row is read.
	 */
	public Categroy getCategroy(Integer categroyId) {
		String sql = "select * from categroy where categroy_id=" + categroyId;
		Cursor cursor = dictionaryDb.rawQuery(sql, null);
		Categroy categroy = new Categroy();
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			categroy.setCategroyId(Integer.valueOf(cursor.getString(cursor.getColumnIndex("categroy_id"))));
			categroy.setCategroyName(cursor.getString(cursor.getColumnIndex("categroy_name")));
			categroy.setCategroyHeat(Integer.valueOf(cursor.getString(cursor.getColumnIndex("categroy_heat"))));
		}
		cursor.close();
		return categroy;
	}

	/**
	 * Same as getCategroy: returns a blank Child when nothing matches and reads only the first
	 * row.
	 */
	public Child getChild(Integer childId) {
		String sql = "select * from childCategroy where child_id=" + childId;
		Cursor cursor = dictionaryDb.rawQuery(sql, null);
		Child child = new Child();
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			child.setChildId(Integer.valueOf(cursor.getString(cursor.getColumnIndex("child_id"))));
			child.setCategroyId(Integer.valueOf(cursor.getString(cursor.getColumnIndex("categroy_id"))));
			child.setChildName(cursor.getString(cursor.getColumnIndex("child_name")));
			child.setChildHeat(Integer.valueOf(cursor.getString(cursor.getColumnIndex("child_heat"))));
		}
		cursor.close();
		return child;
	}

	/**
	 * Joins words with childCategroy and chooses the text filter by the same rules as searchWords.
	 * Further conditions are always appended with and, because the base query already has a where
	 * clause.
	 */
	public List searchWordsInCategroy(Integer categroyId, String chinese, String english, int page) {
		String sql = "select words_id,words.child_id,childCategroy.categroy_id,"
				+ "chinese,english,words_heat,child_heat"
				+ " from words,childCategroy where words.child_id=childCategroy.categroy_id";
		if (chinese != null && !"".equals(chinese) || english == null) {
			if ((english == null || "".equals(english)) && chinese != null) {
				sql = "select words_id,words.child_id,childCategroy.categroy_id,"
						+ "chinese,english,words_heat,child_heat"
						+ " from words,childCategroy where words.child_id=childCategroy.categroy_id"
						+ " and chinese like '%" + escapeQuotes(chinese) + "%'";
			}
		} else {
			sql = "select words_id,words.child_id,childCategroy.categroy_id,"
					+ "chinese,english,words_heat,child_heat"
					+ " from words,childCategroy where words.child_id=childCategroy.categroy_id"
					+ " and english like '%" + escapeQuotes(english) + "%'";
		}
		// Appends the category condition, then the same 20-row paging as searchWords.
		if (categroyId != null && !"".equals(categroyId)) {
			sql += " and categroy_id=" + categroyId;
		}
		sql += " order by words_id limit " + 20 + " offset "
				+ 20 * (page - 1);
		Cursor cursor = dictionaryDb.rawQuery(sql, null);
		List<Words> words = new ArrayList<Words>();
		while (cursor.moveToNext()) {
			Words word = new Words();
			word.setWordsId(Integer.valueOf(cursor.getString(cursor.getColumnIndex("words_id"))));
			word.setChildID(Integer.valueOf(cursor.getString(cursor.getColumnIndex("child_id"))));
			word.setChinese(cursor.getString(cursor.getColumnIndex("chinese")));
			word.setEnglish(cursor.getString(cursor.getColumnIndex("english")));
			word.setWordsHeat(Integer.valueOf(cursor.getString(cursor.getColumnIndex("words_heat"))));
			words.add(word);
		}
		cursor.close();
		return words;
	}

	@SuppressWarnings("unchecked")
	public List getUserInputs() {
		List list = new ArrayList();
		Cursor cursor = directTransDb.rawQuery("select * from userinput order by id desc", null);
		while (cursor.moveToNext()) {
			list.add(cursor.getString(cursor.getColumnIndex("str")));
		}
		cursor.close();
		return list;
	}

	@SuppressWarnings("unchecked")
	public void saveUserInput(String str) {
		// The list is read before the matching row is deleted, so size still counts an earlier
		// copy of str.
		List list = getUserInputs();
		// Removing an identical earlier entry keeps the strings unique and moves a repeated input
		// to the newest position.
		String sql = "delete from userinput where str='" + escapeQuotes(str) + "'";
		directTransDb.execSQL(sql);
		ContentValues values = new ContentValues();
		values.put("str", str);
		int size = list.size();
		// keep at most 30 entries, dropping the oldest ones
		if (size < 30) {
			directTransDb.insert("userinput", null, values);
		} else {
			// Deletes the rows with the lowest ids so at most 29 remain before the insert; e.g.
			// size 30 gives limit 1 and size 32 gives limit 3.
			int limit = size - 30 + 1;
			sql = "delete from userinput where id in (select id from userinput" + " order by id limit " + limit
					+ " offset 0)";
			directTransDb.execSQL(sql);
			directTransDb.insert("userinput", null, values);
		}
	}

	public void clearUserInputs() {
		directTransDb.execSQL("delete from userinput");
	}

	public void clearCollecters() {
		directTransDb.execSQL("delete from collecter");
	}

	/**
	 * Inserts only when findCollecter finds no row with the same text1 and text2, stamping
	 * dateTime from PublicArithmetic. Returns the new row id from insert (-1 if the insert fails),
	 * or -101 when a match already exists.
	 */
	public int addCollecter(Collecter collecter) {
		if (findCollecter(collecter) == null) {
			ContentValues values = new ContentValues();
			values.put("text1", collecter.getText1());
			values.put("text2", collecter.getText2());
			values.put("remoteurl", collecter.getRemoteurl());
			values.put("localurl", collecter.getLocalurl());
			PublicArithmetic pua = new PublicArithmetic();
			values.put("dateTime", pua.getCurrentDateTime());
			return (int) directTransDb.insert("collecter", null, values);
		}
		return -101;
	}

	/**
	 * Matches text1 and text2 exactly and returns the first matching row, or null when there is
	 * none; both texts must be non-null because escapeQuotes calls replace on them.
	 */
	public Collecter findCollecter(Collecter collecter) {
		String sql = "select * from collecter where text1='" + escapeQuotes(collecter.getText1()) + "'"
				+ " and text2='" + escapeQuotes(collecter.getText2()) + "'";
		Cursor cursor = directTransDb.rawQuery(sql, null);
		Collecter detectCollecter = null;
		if (cursor.getCount() > 0) {
			detectCollecter = new Collecter();
			cursor.moveToFirst();
			detectCollecter.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex("id"))));
			detectCollecter.setText1(cursor.getString(cursor.getColumnIndex("text1")));
			detectCollecter.setText2(cursor.getString(cursor.getColumnIndex("text2")));
			detectCollecter.setDateTime(cursor.getString(cursor.getColumnIndex("dateTime")));
			detectCollecter.setLocalurl(cursor.getString(cursor.getColumnIndex("localurl")));
			detectCollecter.setRemoteurl(cursor.getString(cursor.getColumnIndex("remoteurl")));
		}
		cursor.close();
		return detectCollecter;
	}

	public List searchCollecters(String filter, int page) {
		String sql;
		// A null or empty filter lists every collecter; otherwise a row matches when either text
		// contains the filter.
		if (filter == null || "".equals(filter)) {
			sql = "select * from collecter";
		} else {
			sql = "select * from collecter where text1 like '%" + escapeQuotes(filter) + "%'" + " or text2 like '%"
					+ escapeQuotes(filter) + "%'";
		}
		Cursor cursor = directTransDb.rawQuery(sql, null);
		List<Collecter> collecters = new ArrayList<Collecter>();
		Log.d("tag", "cursor.getCount() = " + cursor.getCount());
		while (cursor.moveToNext()) {
			Collecter collecter = new Collecter();
			collecter.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex("id"))));
			collecter.setText1(cursor.getString(cursor.getColumnIndex("text1")));
			collecter.setText2(cursor.getString(cursor.getColumnIndex("text2")));

			collecter.setLocalurl(cursor.getString(cursor.getColumnIndex("localurl")));
			collecter.setRemoteurl(cursor.getString(cursor.getColumnIndex("remoteurl")));
			collecter.setDateTime(cursor.getString(cursor.getColumnIndex("dateTime")));
			collecters.add(collecter);
		}
		cursor.close();
		return collecters;
	}

	public void deleteCollecter(Integer collecterId) {
		// The id is concatenated directly into the delete statement.
		String sql = "delete from collecter where id=" + collecterId;
		directTransDb.execSQL(sql);
	}

	/**
	 * Doubles each single quote so the value can sit inside a quoted SQL literal, e.g. it's
	 * becomes it''s; str must not be null.
	 */
	public String escapeQuotes(String str) {
		return str.replace("'", "''");
	}

}
