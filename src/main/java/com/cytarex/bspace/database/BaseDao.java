/*
 * Generic reflective SQLite access. Each entity class maps to a table named by its simple class
 * name, and each declared field maps to a column of the same name, except field id, which maps to
 * _id. Writes read field values through getXxx getters into ContentValues; reads build an instance
 * with the no-arg constructor and fill it through setXxx setters chosen by column type. Every
 * public method calls openDB first, so a closed handle is replaced from CityDBHelper before use.
 * Reflection failures are printed and skipped rather than thrown.
 */
package com.cytarex.bspace.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 基础数据库操作
 * 
 */
public class BaseDao<T> {

	protected SQLiteDatabase db;
	private Context mContext;

	protected BaseDao(Context pContext) {
		// db is a fresh instance field here, so this branch always runs. The application context
		// is kept so openDB can reopen the database later.
		if (db == null) {
			mContext = pContext.getApplicationContext();
			db = CityDBHelper.getSQLiteDatabase(mContext);
		}
	}

	protected SQLiteDatabase getDb() {
		return db;
	}

	protected void openDB() {
		if (db == null || !db.isOpen()) {
			db = CityDBHelper.getSQLiteDatabase(mContext);
		}
	}

	/**
	 * 查询全部
	 */
	@SuppressWarnings("unchecked")
	public List<T> queryAll(T entity) {
		openDB();
		List<T> result = null;
		Class<T> clazz = (Class<T>) entity.getClass();
		String tableName = clazz.getName();
		int lastIndex = tableName.lastIndexOf(".");
		tableName = tableName.substring(lastIndex+1);
		String sql = "select * from " + tableName;
		result = queryData2Object(sql, null, clazz);
		return result;
	}

	/**
	 * 添加一条数据
	 * 
	 * @return 表中新增数据的id
	 */
	public long insert(T entity) {
		openDB();
		ContentValues values = new ContentValues();
		String tableName = entity.getClass().getName();
		int lastIndex = tableName.lastIndexOf(".");
		tableName = tableName.substring(lastIndex+1);
		object2ContentValues(values, entity);
		// Per SQLiteDatabase.insert, this returns the new row id, or -1 if the insert fails.
		return db.insert(tableName, null, values);
	}

	/**
	 * 逐条添加数据
	 *
	 * @param source
	 * 			多条要保存的信息
	 */
	public void batchInserts(List<T> source) {
		openDB();
		int pageSize = 0;
		int iPageMax = 500;

		ContentValues values = new ContentValues();
		String tableName = null;
		T entity;
		// Commits in transactions of 500 rows. With 1200 rows: indices 0 to 499 are inserted, then
		// i becomes 500 and breaks, and the batch commits. The next batch covers 500 to 999. The
		// last covers 1000 to 1199, where i == 1199 commits and returns. An empty list never
		// enters the loop.
		while (pageSize < source.size()) {

			db.beginTransaction();    //开始事务
			for(int i =pageSize;i<source.size();){
				// values is reused across rows, so it is cleared; otherwise a field whose type
				// object2ContentValues skips would carry the previous row's column over.
				values.clear();
				entity = source.get(i);
				// The table name comes from the first entity only, so every row goes to that
				// table.
				if (tableName == null) {
					tableName = entity.getClass().getName();
					int lastIndex = tableName.lastIndexOf(".");
					tableName = tableName.substring(lastIndex+1);
				}
				object2ContentValues(values, entity);
				db.insert(tableName, null, values);
				if(i==source.size()-1){
					db.setTransactionSuccessful(); //设置事务完成
					db.endTransaction();
					return;
				}else{
					i++;
				}
				// The check follows the increment, so each transaction holds exactly iPageMax rows
				// before the outer loop commits it.
				if (i % iPageMax ==0){
					break;
				}
			}
			pageSize=pageSize+iPageMax;
			db.setTransactionSuccessful(); //设置事务完成
			db.endTransaction();    //结束事务
		}

	}


	/**
	 * 根据id删除一条数据
	 */
	public void delete(int id, Class<T> clazz) {
		openDB();
		String tableName = clazz.getName();
		int lastIndex = tableName.lastIndexOf(".");
		tableName = tableName.substring(lastIndex+1);
		// Matches the _id column, which is where field id is read from in queryData2Object.
		db.delete(tableName, " _id=? ",
				new String[] { String.valueOf(id) });
	}

	/**
	 * 根据id更新一条数据
	 */
	public void updateDataById(T entity, int id) {
		openDB();
		ContentValues values = new ContentValues();
		String tableName = entity.getClass().getName();
		int lastIndex = tableName.lastIndexOf(".");
		tableName = tableName.substring(lastIndex+1);
		// Field id is skipped, so _id is never rewritten; every other stored field, including
		// nulls, overwrites its column.
		object2ContentValues(values, entity);
		db.update(tableName, values, " _id=? ",
				new String[] { String.valueOf(id) });
	}

	/**
	 * 分页查询所有数据
	 * 
	 * @param startIndex
	 *            开始索引
	 * @param pageSize
	 *            页大小
	 */
	public List<T> query(int startIndex, int pageSize, Class<T> clazz) {
		openDB();
		List<T> result = null;
		String tableName = clazz.getName();
		int lastIndex = tableName.lastIndexOf(".");
		tableName = tableName.substring(lastIndex+1);
		// LIMIT ?,? means offset, then count: startIndex 20 with pageSize 10 returns the 21st to
		// 30th rows in _id order.
		String sql = "select * from " + tableName + " order by _id limit ?,?";
		result = queryData2Object(sql, new String[] { String.valueOf(startIndex),
				String.valueOf(pageSize) }, clazz);
		return result;
	}

	/**
	 * 根据Id查询数据
	 */
	public T findDataById(int id, Class<T> clazz) {
		openDB();
		T result = null;
		String tableName = clazz.getName();
		int lastIndex = tableName.lastIndexOf(".");
		tableName = tableName.substring(lastIndex+1);
		String sql = "select * from " + tableName + " where _id=?";
		List<T> list = queryData2Object(sql, new String[] { String.valueOf(id) },
				clazz);
		// Returns null when no row has that id.
		if (list.size() > 0) {
			result = list.get(0);
		}
		return result;
	}

	/**
	 * 把Object类型ContentValues
	 */
	protected void object2ContentValues(ContentValues values, T entity) {
		Class<?> clazz = entity.getClass();
		Field[] fields = clazz.getDeclaredFields();
		// Only fields declared on the runtime class are stored; inherited fields are ignored.
		for (Field f : fields) {
			if (f.isSynthetic()) {
				continue;
			}
			String name = f.getName();
			// id is left out so SQLite assigns _id itself; serialVersionUID is not a column.
			if ("id".equals(name) || "serialVersionUID".equals(name)) {
				continue;
			}
			Object value = invokeGet(entity, name);
			// invokeGet also returns null when no getter is found or the call fails, so such a
			// field is written as NULL.
			if (value == null) {
				values.putNull(name);
			} else if (value instanceof String) {
				values.put(name, (String) value);
			} else if (value instanceof Integer) {
				values.put(name, (Integer) value);
			} else if (value instanceof Long) {
				values.put(name, (Long) value);
			} else if (value instanceof Float) {
				values.put(name, (Float) value);
			} else if (value instanceof byte[]) {
				values.put(name, (byte[]) value);
			}
		}
	}

	/**
	 * 把查询的数据转化成对象的集合
	 */
	protected List<T> queryData2Object(String SQL, String[] selectionArgs,
			Class<T> clazz) {
		List<T> list = new ArrayList<T>();
		openDB();
		Cursor cursor = db.rawQuery(SQL, selectionArgs);
		if (cursor != null) {
			T t = null;
			if (cursor.moveToFirst()) {
				try {
					int columnIndex = 0;
					Field[] fields = clazz.getDeclaredFields();
					do {
						t = clazz.newInstance();
						for (Field f : fields) {
							String name = f.getName();
							// Field id is filled from the _id column, mirroring how writes skip
							// it.
							if ("id".equals(name)) {
								name = "_id";
							}
							columnIndex = cursor.getColumnIndex(name);
							// Fields with no matching column in the result are left at their
							// default value.
							if (columnIndex < 0) {
								continue;
							}
							int type = cursor.getType(columnIndex);
							// A NULL column falls to default, so the field keeps its default
							// value.
							switch (type) {
							case Cursor.FIELD_TYPE_BLOB:
								invokeSet(t, f.getName(), cursor.getBlob(columnIndex));
								break;
							case Cursor.FIELD_TYPE_FLOAT:
								invokeSet(t, f.getName(), cursor.getFloat(columnIndex));
								break;
							case Cursor.FIELD_TYPE_INTEGER:
								// INTEGER columns are read with getInt, so values beyond int range
								// are cut. A setter that cannot take an int raises an invocation
								// error in invokeSet, which is printed and skipped.
								invokeSet(t, f.getName(), cursor.getInt(columnIndex));
								break;
							case Cursor.FIELD_TYPE_STRING:
								invokeSet(t, f.getName(), cursor.getString(columnIndex));
								break;
							default:
								break;
							}
						}
						list.add(t);
					} while (cursor.moveToNext());
				} catch (Exception e) {
					ThrowableExtension.printStackTrace(e);
				}
			}
			// The catch sits inside this block, so the cursor is closed whether or not mapping
			// failed.
			cursor.close();
		}
		return list;
	}

	/**
	 * 获取get方法
	 * 
	 * @param pojo
	 *            对象
	 * @param attribute
	 *            属性名
	 */
	protected Method getGetMethod(Class pojo, String attribute) {
		// Builds the bean getter name, so "name" becomes "getName"; only public methods are found
		// by getMethod.
		StringBuffer GET = new StringBuffer().append("get")
				.append(attribute.substring(0, 1).toUpperCase())
				.append(attribute.substring(1));
		Method m = null;
		try {
			m = pojo.getMethod(GET.toString());
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		return m;
	}

	/**
	 * 获取set方法
	 * 
	 * @param pojo
	 *            对象
	 * @param attribute
	 *            属性名
	 */
	protected Method getSetMethod(Class pojo, String attribute) {
		Method m = null;
		try {
			// The setter is looked up with the field's declared type as its parameter, and the
			// field must be declared on this exact class, not a superclass.
			Field f = pojo.getDeclaredField(attribute);
			StringBuffer SET = new StringBuffer()
			.append("set").append(attribute.substring(0, 1).toUpperCase())
			.append(attribute.substring(1));
			m = pojo.getMethod(SET.toString(), f.getType());
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		return m;
	}

	/**
	 * 调用get方法
	 * 
	 * @param pojo
	 *            对象
	 * @param attribute
	 *            属性名
	 */
	protected Object invokeGet(Object pojo, String attribute) {
		Object result = null;
		Method m = getGetMethod(pojo.getClass(), attribute);
		if (m != null) {
			try {
				result = m.invoke(pojo);
			} catch (Exception e) {
				ThrowableExtension.printStackTrace(e);
			}
		}
		return result;
	}

	/**
	 * 调用set方法
	 * 
	 * @param pojo
	 *            对象
	 * @param attribute
	 *            属性名
	 * @param value
	 *            值
	 */
	protected void invokeSet(Object pojo, String attribute, Object value) {
		Method m = getSetMethod(pojo.getClass(), attribute);
		if (m != null) {
			try {
				m.invoke(pojo, value);
			} catch (Exception e) {
				ThrowableExtension.printStackTrace(e);
			}
		}
	}

}
