/*
 * SQLite storage for payment records that still wait to be reported. A single table holds every
 * field as text. Insert, load and delete each open and close the database themselves, and they are
 * synchronized on the helper, so calls from the caller thread and from the report thread run one
 * at a time. Every exception is swallowed. A failure therefore means no row is inserted, a shorter
 * list is loaded, or nothing is deleted.
 */
package com.android.jr.gamelib.thirdpart.mircopayment;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * 基于SQLite数据库的支付工具方法
 *
 */
final class PaymentDbHelper extends SQLiteOpenHelper {
	
	protected PaymentDbHelper(Context context){
		// Database name and schema version 2; a device holding an older version runs onUpgrade on
		// first open.
		super(context,"__jr_mirco_",null,2);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// _id is the primary key and holds the random id from recordEvent; amount and status are
		// stored as text.
		StringBuilder builder = new StringBuilder()
		.append("CREATE TABLE IF NOT EXISTS __jr_mirco_payment")
		.append("_")
		.append(" (")
		.append("_id VARCHAR PRIMARY KEY,")
		.append("PayOrderId VARCHAR,")
		.append("realPayAmount VARCHAR,")
		.append("payStatus VARCHAR,")
		.append("externalRetCode VARCHAR,")
		.append("signature VARCHAR")		
		.append(")");		
		db.execSQL(builder.toString());
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,int newVersion) {
		// Runs the same CREATE TABLE IF NOT EXISTS as onCreate, so an existing table and its rows
		// stay as they are.
		StringBuilder builder = new StringBuilder()
		.append("CREATE TABLE IF NOT EXISTS __jr_mirco_payment")
		.append("_")
		.append(" (")
		.append("_id VARCHAR PRIMARY KEY,")
		.append("PayOrderId VARCHAR,")
		.append("realPayAmount VARCHAR,")
		.append("payStatus VARCHAR,")
		.append("externalRetCode VARCHAR,")
		.append("signature VARCHAR")		
		.append(")");		
		db.execSQL(builder.toString());			
	}
	
	protected final synchronized void insertRecord(PaymentRecord data){		
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("_id", data.getOrderId());
			values.put("PayOrderId", data.getPayOrderId());
			// Integers are written as text; loadRecords reads them back with getInt, which
			// converts numeric text such as "100" to 100.
			values.put("realPayAmount", String.valueOf(data.getRealPayAmount()));
			values.put("payStatus", String.valueOf(data.getPayStatus()));
			values.put("externalRetCode", data.getExternalRetCode());
			values.put("signature", data.getSignature());	
			// SQLiteDatabase.insert returns -1 instead of throwing on a constraint failure such as
			// a repeated _id, so that case is silent too.
			db.insert("__jr_mirco_payment_", "", values);
		} catch (Exception e) {
		}finally{
			if(db != null)
				db.close();
		}
	}
	
	protected final synchronized ArrayList<PaymentRecord> loadRecords(){
		SQLiteDatabase db = null;
		Cursor cursor = null;
		ArrayList<PaymentRecord> ret = new ArrayList<PaymentRecord>();
		try {
			db = getReadableDatabase();
			cursor = db.query("__jr_mirco_payment_", 
					new String[]{"_id","PayOrderId","realPayAmount","payStatus","externalRetCode","signature"}, 
					null, 
					null, 
					null, null, null);
			// The stored signature is loaded as-is, so verifySignature can later compare it with
			// one recomputed from the loaded fields.
			while(cursor.moveToNext()){
				PaymentRecord data = new PaymentRecord();
				data.setOrderId(cursor.getString(cursor.getColumnIndex("_id")));
				data.setPayOrderId(cursor.getString(cursor.getColumnIndex("PayOrderId")));
				data.setRealPayAmount(cursor.getInt(cursor.getColumnIndex("realPayAmount")));
				data.setPayStatus(cursor.getInt(cursor.getColumnIndex("payStatus")));
				data.setExternalRetCode(cursor.getString(cursor.getColumnIndex("externalRetCode")));
				data.setSignature(cursor.getString(cursor.getColumnIndex("signature")));
				ret.add(data);
			}			
		} catch (Exception e) {
		}finally{
			if(cursor != null)
				cursor.close();
			if(db != null)
				db.close();
		}		
		// On an exception midway, the rows read so far are returned; on a failure before the
		// query, the list is empty.
		return ret;
		
	}
	
	protected final synchronized void deleteRecord(String payOrderId){
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// Matches on PayOrderId, not _id: all rows for the same platform order id go at once,
			// e.g. a failure row and a later success row for order "A".
			db.delete("__jr_mirco_payment_", "PayOrderId=?", new String[]{payOrderId});
		} catch (Exception e) {
		}finally{
			if(db != null)
				db.close();
		}
		
	}

}
