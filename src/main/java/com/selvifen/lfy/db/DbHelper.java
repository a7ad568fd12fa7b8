/*
 * Opens lfy.db through ORMLite, creating the one_mobile and interpret_record tables from their
 * annotated classes the first time. Each DAO getter builds its RuntimeExceptionDao once and then
 * returns the cached one. The getters are synchronized, so concurrent first calls share one
 * instance; these DAOs rethrow SQLException as runtime exceptions.
 */
package com.selvifen.lfy.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.selvifen.lfy.db.bean.InterpretRecordDB;
import com.selvifen.lfy.db.bean.OneMobileDB;

import java.sql.SQLException;

/**
 * The ORMLite database of the interpreting records.
 */
public class DbHelper extends OrmLiteSqliteOpenHelper {
	private RuntimeExceptionDao<OneMobileDB, Integer> oneMobileDao;
	private RuntimeExceptionDao<InterpretRecordDB, Integer> interpretRecordDao;

	public DbHelper(Context context) {
		super(context, "lfy.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, OneMobileDB.class);
			TableUtils.createTable(connectionSource, InterpretRecordDB.class);
		} catch (SQLException e) {
			// Rethrows a failed table creation as an unchecked exception, because this onCreate
			// signature declares no SQLException.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
	}

	public synchronized RuntimeExceptionDao<OneMobileDB, Integer> getOneMobileDao() {
		if (oneMobileDao == null) {
			oneMobileDao = getRuntimeExceptionDao(OneMobileDB.class);
		}
		return oneMobileDao;
	}

	public synchronized RuntimeExceptionDao<InterpretRecordDB, Integer> getInterpretRecordDao() {
		if (interpretRecordDao == null) {
			interpretRecordDao = getRuntimeExceptionDao(InterpretRecordDB.class);
		}
		return interpretRecordDao;
	}
}
