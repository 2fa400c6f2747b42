/*
 * Stores recent search entries in the SQLite table latelySearch, which has an autoincrement _id
 * and a names column. Methods open the writable database on demand and keep it in the db field,
 * which close() closes. insert closes the database straight away, while query returns the ten
 * newest rows and leaves the database open for the cursor.
 */
package com.lantelin.sc.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "latelysearch.dbl";
	private static final String CREATE_MAPCENTER = "CREATE TABLE IF NOT EXISTS";
	private static final String TBL_NAME = "latelySearch";//数据库中的表名
//	sql语句
	private static final String CREATE_TBL = "CREATE TABLE IF NOT EXISTS "
			+ TBL_NAME
			+ " ( _id INTEGER PRIMARY KEY AUTOINCREMENT, names TEXT)";
//	数据库对象
	private SQLiteDatabase db;
	
	public DBHelper(Context c) {
		// Version 10; onUpgrade is empty, so a version change keeps the existing table and rows.
		super(c, DB_NAME, null, 10);
	}

	public void onCreate(SQLiteDatabase db) {
		this.db = db;
		this.db.execSQL(CREATE_TBL);
		
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}



	public void insert(ContentValues values) {
		// 打开数据库并获取写的权限,如果磁盘满了，将不能写。
		db = this.getWritableDatabase();
		// The keys in values must match column names; here that is names.
		db.insert(TBL_NAME, null, values);
//		关闭数据库
		db.close();
	}

	/** 查询最近的搜索记录，返回cursor */
	public Cursor query() {
		db = getWritableDatabase();
		// Limit "0,10" means offset 0 and count 10; descending _id puts the newest first. The
		// caller must close the cursor.
		return db.query(TBL_NAME, null, null, null, null, null, "_id desc", "0,10");//按_id倒序，取前10条
	}

	/**
	 * 查询数据总数
	 */
	public int allCaseNum(){
		String sql = "select " + "*"+ " from " + TBL_NAME;
		if(db == null || !db.isOpen()){
			db = this.getWritableDatabase();
		}
		Cursor cursor = db.rawQuery(sql,null);
		// The count comes from fetching every row and reading getCount.
		return cursor.getCount();
	}

	/**
	 * 按_id删除一条记录
	 * @param id
	 */
	public void del(int id){
		if(db == null || !db.isOpen()){
			db = this.getWritableDatabase();
		}
		// If no row has this _id, nothing is deleted.
		db.delete(TBL_NAME, "_id=?", new String[]{String.valueOf(id)});
	}
	 public void delelt(){
		 db = getWritableDatabase();
		 String DEL = "delete from latelySearch";
		 // This removes every row but keeps the table; AUTOINCREMENT keeps ids growing and does
		 // not reuse old ones.
		 db.execSQL(DEL);
	}
	
	/**关闭数据库*/
	public void close()
	{
		if(db != null){
			db.close();
		}
	}
}
