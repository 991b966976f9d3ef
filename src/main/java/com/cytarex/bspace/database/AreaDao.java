/*
 * Singleton DAO that adds a lookup by pid. It builds the table name from the simple name of the
 * given class and maps matching rows through BaseDao's reflective query.
 */
package com.cytarex.bspace.database;

import android.content.Context;

import java.util.List;

public class AreaDao<Area> extends BaseDao<Area> {
	private static AreaDao mInstance;

	private AreaDao(Context pContext) {
		super(pContext);
	}

	/**
	 * The context from the first call creates the single instance; contexts passed on later calls
	 * are ignored.
	 */
	public static AreaDao getInstance(Context pContext) {
		if (mInstance == null) {
			mInstance = new AreaDao(pContext);
		}
		return mInstance;
	}

	public List<Area> findAreaByPid(String pid, Class<Area> pClass) {
		openDB();
		List<Area> result = null;
		String tableName = pClass.getName();
		// Strips the package, so a class named com.x.Area queries table Area.
		int lastIndex = tableName.lastIndexOf(".");
		tableName = tableName.substring(lastIndex+1);
		String sql = "select * from " + tableName + " where pid = ? ";
		result = queryData2Object(sql, new String[]{pid}, pClass);
		return result;
	}
}
