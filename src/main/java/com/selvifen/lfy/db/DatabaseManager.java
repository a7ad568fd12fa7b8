/*
 * Reads and writes the three tables of cl.db through the shared DatabaseHelper: child records per
 * category, child types per scene, and words per child and child type. init must run once before
 * any other method, because every method asks dbHelper for a writable database. Each save method
 * deletes the rows for its key and then inserts the given list. The update and clear methods
 * change one or two columns on the rows they match. All public methods except escapeQuotes are
 * synchronized on the one eager instance, and each does nothing, or returns an empty list or null,
 * when the database is not open.
 */
package com.selvifen.lfy.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selvifen.lfy.bean.ChangeWords;
import com.selvifen.lfy.bean.Child;
import com.selvifen.lfy.bean.ChildType;

import java.util.ArrayList;
import java.util.List;

public class DatabaseManager {

	private DatabaseHelper dbHelper;

	/**
	 * Built eagerly at class load; its dbHelper stays null until init is called.
	 */
	private static DatabaseManager instance = new DatabaseManager();

	/**
	 * Package-private, so only code in this package can wire the helper; calling any other method
	 * first throws NullPointerException on dbHelper.
	 */
	void init(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
	}

	public synchronized static DatabaseManager getInstance() {
		return instance;
	}

    public synchronized void saveChildren(int category_id, List<Child> children) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		if (db.isOpen()) {

			// All rows of the category are deleted first, so the list becomes its whole content;
			// an empty list leaves the category with no rows.
			db.delete("childCategroy", "categroy_id=?", new String[] { ""
					+ category_id });

			for (Child child : children) {
				// child_id is not put, so SQLite assigns it as the INTEGER PRIMARY KEY.
				ContentValues contentValues = new ContentValues();
                contentValues.put("categroy_id", category_id);
                contentValues.put("service_child_id", child.getId());
                contentValues.put("child_name", child.getName());
                contentValues.put("child_downloadsize", child.getSize());
                contentValues.put("child_downloadcount", child.getDownload_num());
                contentValues.put("child_img_url", child.getImagepath());
                contentValues.put("datatime", child.getCreate_time());
                contentValues.put("zip_name", child.getZip_name());
                // A null download type or update flag is skipped, so the column default 0 applies;
                // saving a child again without them resets an earlier non-zero download_type to 0.
                if(child.getDownload_type() != null) {
                    contentValues.put("download_type", child.getDownload_type());
                }

				if(child.getIsneedUpdate() != null) {
                    contentValues.put("isneedUpdate", child.getIsneedUpdate());
				}
				db.insert("childCategroy", null, contentValues);
			}

		}

	}

    //更改下载情况
    public synchronized void updateChildDownloadType(String server_id, String download_type)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        if (db.isOpen()) {

            ContentValues wordsContent=new ContentValues();
            wordsContent.put("download_type",download_type);
            // Matches on service_child_id in every category, so a child stored under two
            // categories is changed in both.
            db.update("childCategroy", wordsContent, "service_child_id = ?",new String[]{""+server_id});
        }
    }
	//设置为无需更新
	public synchronized void clearChildNeedUpdate(String server_id)
	{

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		if (db.isOpen()) {

			ContentValues wordsContent=new ContentValues();
			wordsContent.put("isneedUpdate","0");
			db.update("childCategroy", wordsContent, "service_child_id = ?",new String[]{""+server_id});
		}
	}
	//设置为无需更新
	public synchronized void clearChildTypeNeedUpdate(String scence_id, String childtype)
	{

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		if (db.isOpen()) {

			ContentValues wordsContent=new ContentValues();
			wordsContent.put("isneedUpdate","0");
			// Both columns must match; scence_id is compared against child_id, and childtype
			// against child_fen_id.
			db.update("childtype", wordsContent, "child_id = ? and child_fen_id=?",new String[]{""+scence_id,childtype});
		}
	}

	//获取该场景
    public synchronized List<Child> getChildren(Integer category_id) {

		List<Child> children = new ArrayList<Child>();
		// Reads also use the writable database, so they fail to open in the same cases as writes.
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		if (db.isOpen()) {
			Cursor cursor;
			// category_id is an Integer joined into the SQL text; a null gives "categroy_id=null",
			// which matches no row.
			cursor = db.rawQuery("select * from childCategroy where categroy_id="
					+ category_id, null);

			while (cursor.moveToNext()) {

				Child child = new Child();
                // Integer.valueOf parses the text of these columns; service_child_id, categroy_id
                // and child_heat are all NOT NULL, so the parse has a value to work on.
                child.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex("service_child_id"))));
                // The is_use field receives the row's category id.
                child.setIs_use(Integer.valueOf(cursor.getString(cursor.getColumnIndex("categroy_id"))));
                child.setName(cursor.getString(cursor.getColumnIndex("child_name")));
                child.setChildHeat(Integer.valueOf(cursor.getString(cursor.getColumnIndex("child_heat"))));
                child.setDownload_num(cursor.getString(cursor.getColumnIndex("child_downloadcount")));
                child.setSize(cursor.getString(cursor.getColumnIndex("child_downloadsize")));
                child.setImagepath(cursor.getString(cursor.getColumnIndex("child_img_url")));
                child.setCreate_time(cursor.getString(cursor.getColumnIndex("datatime")));
                child.setIsneedUpdate(cursor.getString(cursor.getColumnIndex("isneedUpdate")));
                child.setZip_name(cursor.getString(cursor.getColumnIndex("zip_name")));
                child.setDownload_type(cursor.getString(cursor.getColumnIndex("download_type")));

				children.add(child);
			}
			cursor.close();
		}
		return children;
	}

    // category_id 为 -100 时查询所有分类
    public synchronized List<Child> getDownloadedChildren(Integer category_id) {

        List<Child> children = new ArrayList<Child>();
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        if (db.isOpen()) {
            Cursor cursor;
            String sql = "";
            // The Integer is unboxed for this compare, so a null category_id throws
            // NullPointerException instead of running a query.
            if (category_id == -100) {
                // download_type<>0 keeps only rows whose type was set to a non-zero value by
                // saveChildren or updateChildDownloadType.
                sql = "select * from childCategroy where download_type<>0";
            } else {
                sql = "select * from childCategroy where categroy_id=" + category_id
                        + " and download_type<>0";
            }

            cursor = db.rawQuery(sql, null);

            while (cursor.moveToNext()) {

                Child child = new Child();
                child.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex("service_child_id"))));
                child.setIs_use(Integer.valueOf(cursor.getString(cursor.getColumnIndex("categroy_id"))));
                child.setName(cursor.getString(cursor.getColumnIndex("child_name")));
                child.setChildHeat(Integer.valueOf(cursor.getString(cursor.getColumnIndex("child_heat"))));
                child.setDownload_num(cursor.getString(cursor.getColumnIndex("child_downloadcount")));
                child.setSize(cursor.getString(cursor.getColumnIndex("child_downloadsize")));
                child.setImagepath(cursor.getString(cursor.getColumnIndex("child_img_url")));
                child.setCreate_time(cursor.getString(cursor.getColumnIndex("datatime")));
                child.setIsneedUpdate(cursor.getString(cursor.getColumnIndex("isneedUpdate")));
                child.setZip_name(cursor.getString(cursor.getColumnIndex("zip_name")));
                child.setDownload_type(cursor.getString(cursor.getColumnIndex("download_type")));

                children.add(child);
            }
            cursor.close();
        }
        return children;
    }

	/**
	 * 
	 * @param childtypes 场景分类列表
	 * @param scence_id 场景id
	 */
	public synchronized void saveChildTypes(List<ChildType> childtypes,
			String scence_id) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		if (db.isOpen()) {

			// Only rows whose child_id equals scence_id are deleted, while each insert uses the
			// item's own child_id; the list fully replaces the old rows only when its child ids
			// equal scence_id.
			db.delete("childtype", "child_id=?",
					new String[] { scence_id });

			for (ChildType childtype : childtypes) {
				ContentValues contentValues = new ContentValues();
				contentValues.put("child_id", childtype.getChild_id());
				contentValues.put("child_fen_id", childtype.getChild_fen_id());
				contentValues.put("child_fen_detail",
						childtype.getChild_fen_detail());
				contentValues.put("child_fen_e_detail",
						childtype.getChild_fen_e_detail());
				// This flag is put even when it is null; an explicit null writes NULL into a NOT
				// NULL column, so insert fails and returns -1 for that item, and callers must give
				// each item a non-null flag.
				contentValues.put("isneedUpdate",childtype.getIsneedUpdate());

                db.insert("childtype", null, contentValues);
			}

		}
	}

	public synchronized List<ChildType> getChildTypes(String scence_id) {

		List<ChildType> childtypes = new ArrayList<ChildType>();
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		if (db.isOpen()) {
			Cursor cursor;
			cursor = db.rawQuery(
					"select * from childtype where child_id=?",
					new String[] { "" + scence_id });

			while (cursor.moveToNext()) {

				ChildType childtype = new ChildType();

				childtype.setChild_id(cursor.getString(cursor.getColumnIndex("child_id")));
				childtype.setChild_fen_id(cursor.getString(cursor.getColumnIndex("child_fen_id")));
				childtype.setChild_fen_detail(cursor.getString(cursor.getColumnIndex("child_fen_detail")));
				childtype.setChild_fen_e_detail(cursor.getString(cursor.getColumnIndex("child_fen_e_detail")));
				childtype.setIsneedUpdate(cursor.getString(cursor.getColumnIndex("isneedUpdate")));

				childtypes.add(childtype);
			}
			cursor.close();
		}
		return childtypes;
	}

	//分页查询单词，每页20条
	public synchronized List<ChangeWords> searchWords(String child_id,String child_fen_id,String key_zh,String key_en,int index) {

        List<ChangeWords> words = new ArrayList<ChangeWords>();
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        if (db.isOpen()) {
            Cursor cursor;
			String sql = "select * from words where 1=1 ";
			List<String> args = new ArrayList<String>();
			// At most one text filter applies. English is used when the Chinese key is null or
			// empty and the English key is not null; otherwise Chinese is used under the mirror
			// rule. When both keys are non-empty neither filter is used, and when both are "" the
			// English branch adds like '%%', which matches every row.
			if((key_zh == null || "".equals(key_zh)) && key_en != null) {
				// Keys are written into the SQL with quotes doubled, not bound as arguments, so
				// '%' and '_' in a key still act as LIKE wildcards.
				sql +=" and english like '%"+escapeQuotes(key_en)+"%'";
			}else if((key_en == null || "".equals(key_en)) && key_zh != null) {
				sql +=" and chinese like '%"+escapeQuotes(key_zh)+"%'";
			}
			// A null or empty id adds no condition, so the search spans all children or all child
			// types.
			if(child_id != null && !"".equals(child_id)) {
				sql +=" and child_id=?";
				args.add(child_id);
			}
			if(child_fen_id != null && !"".equals(child_fen_id)) {
				sql +=" and childtype_id=?";
				args.add(child_fen_id);
			}
			// index counts from 1: index 1 gives offset 0, and index 3 gives offset 40, which is
			// rows 41 to 60 in words_id order.
			sql += " order by words_id limit 20 offset "+20*(index-1);
            cursor = db.rawQuery(sql,args.toArray(new String[args.size()]));

            while (cursor.moveToNext()) {

                ChangeWords word = new ChangeWords();

                word.setChild_id(Integer.valueOf(cursor.getString(cursor.getColumnIndex("child_id"))));
                // Both words_id and id take words_service_id, a nullable TEXT column parsed as an
                // integer, so a row without it throws NumberFormatException.
                word.setWords_id(Integer.valueOf(cursor.getString(cursor.getColumnIndex("words_service_id"))));
                word.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex("words_service_id"))));
                word.setScenes_id(Integer.valueOf(cursor.getString(cursor.getColumnIndex("childtype_id"))));
                word.setDes_content(cursor.getString(cursor.getColumnIndex("english")));
                word.setSrc_content(cursor.getString(cursor.getColumnIndex("chinese")));
                word.setEnglish_mp3path(cursor.getString(cursor.getColumnIndex("english_mp3path")));
                word.setWords_iscollect(cursor.getString(cursor.getColumnIndex("words_iscollect")));
				word.setCollect_server_id(cursor.getString(cursor.getColumnIndex("collect_server_id")));
                words.add(word);
            }
            cursor.close();
        }
        return words;
    }

	public String escapeQuotes(String v) {
		// Doubles each single quote, so it's becomes it''s; a null value throws
		// NullPointerException.
		return v.replace("'", "''");
	}

	//获取收藏的单词
    public synchronized List<ChangeWords> getCollectedWords(String child_id,String child_fen_id) {

        List<ChangeWords> words = new ArrayList<ChangeWords>();
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        if (db.isOpen()) {
            Cursor cursor;
            // A word counts as collected only when words_iscollect is exactly 'Y'; new rows
            // default to 'N'.
            cursor = db.rawQuery("select * from words where child_id=? and childtype_id=? and words_iscollect='Y'",
                    new String[]{""+child_id, ""+child_fen_id});

            while (cursor.moveToNext()) {

                ChangeWords word = new ChangeWords();

                word.setChild_id(Integer.valueOf(cursor.getString(cursor.getColumnIndex("child_id"))));
                word.setWords_id(Integer.valueOf(cursor.getString(cursor.getColumnIndex("words_service_id"))));
                word.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex("words_service_id"))));
                word.setScenes_id(Integer.valueOf(cursor.getString(cursor.getColumnIndex("childtype_id"))));
                word.setDes_content(cursor.getString(cursor.getColumnIndex("english")));
                word.setSrc_content(cursor.getString(cursor.getColumnIndex("chinese")));
                word.setEnglish_mp3path(cursor.getString(cursor.getColumnIndex("english_mp3path")));
                word.setWords_iscollect(cursor.getString(cursor.getColumnIndex("words_iscollect")));
				word.setCollect_server_id(cursor.getString(cursor.getColumnIndex("collect_server_id")));
                words.add(word);
            }
            cursor.close();
        }
        return words;
    }

	public synchronized void saveWords(List<ChangeWords> cwords,String child_id,String childtype_id) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		if (db.isOpen()) {

			// The old words of this child and child type are deleted, and the new rows carry only
			// five columns; every word saved again therefore goes back to 'N', with NULL mp3 path
			// and NULL collect_server_id.
			db.delete("words", "child_id=? and childtype_id=?", new String[] {
					child_id, childtype_id });

			for (ChangeWords word : cwords) {
				ContentValues contentValues = new ContentValues();
				contentValues.put("child_id", child_id);
				contentValues.put("chinese", word.getSrc_content());
				contentValues.put("english", word.getDes_content());
				contentValues.put("childtype_id", childtype_id);
				// words_id is left for SQLite to assign; the server id goes to words_service_id,
				// which the update and lookup methods match on.
				contentValues.put("words_service_id", word.getId());

				db.insert("words", null, contentValues);
			}

		}
	}

	//更新收藏状态
	public synchronized void updateWordCollect(String server_id,String isCollect,String collect_server_id)
	{
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		if (db.isOpen()) {

			ContentValues wordsContent=new ContentValues();
			wordsContent.put("collect_server_id",collect_server_id);
			wordsContent.put("words_iscollect",isCollect);
			// Matches every row with this service id, in all children and child types.
			db.update("words", wordsContent, "words_service_id = ?",new String[]{""+server_id});
		}
	}

	//获取word
	public synchronized ChangeWords getWord(String server_id) {

		ChangeWords word = null;
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		if (db.isOpen()) {
			Cursor cursor;
			cursor = db.rawQuery("select * from words where words_service_id=?",new String[]{""+server_id});

			// Only the first matching row is read; word stays null when no row matches or the
			// database is not open.
			if (cursor.moveToNext()) {

				word = new ChangeWords();

				word.setChild_id(Integer.valueOf(cursor.getString(cursor.getColumnIndex("child_id"))));
				// Unlike the list queries, this fills neither id nor the collect state nor
				// collect_server_id.
				word.setWords_id(Integer.valueOf(cursor.getString(cursor.getColumnIndex("words_service_id"))));
				word.setScenes_id(Integer.valueOf(cursor.getString(cursor.getColumnIndex("childtype_id"))));
				word.setDes_content(cursor.getString(cursor.getColumnIndex("english")));
				word.setSrc_content(cursor.getString(cursor.getColumnIndex("chinese")));
				word.setEnglish_mp3path(cursor.getString(cursor.getColumnIndex("english_mp3path")));
			}
			cursor.close();
		}
		return word;
	}

	//更新word音频路径
	public synchronized void updateWordMp3Path(String des_mp3Path,String server_id) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		if (db.isOpen()) {

			ContentValues wordsContent=new ContentValues();
			wordsContent.put("english_mp3path",des_mp3Path);
            db.update("words", wordsContent, "words_service_id = ?",new String[]{""+server_id});

		}
	}

    //更新word音频路径
    public synchronized void updateWordMp3Paths(List<ChangeWords> words) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        if (db.isOpen()) {
            for(ChangeWords word : words)
            {
                ContentValues wordsContent=new ContentValues();
                wordsContent.put("english_mp3path",word.getEnglish_mp3path());
                // Each word is matched by getWords_id, which searchWords and getCollectedWords
                // fill from words_service_id; the updates run one by one, outside any transaction.
                db.update("words", wordsContent, "words_service_id = ?",new String[]{""+word.getWords_id()});
            }
        }
    }
}
