/*
 * MapFragment writes one row per fix through addLocation, and findAllStudentData reads the
 * coordinates for a minute range back as GeoBeans in time order. Rows keep coordinates as text and
 * time as milliseconds.
 */
package com.bridario.lib_common.sqLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bridario.lib_common.bean.GeoBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * describe：本机轨迹：每次定位的点（经纬度、地址、定位时间毫秒）存在本地表里；
 * 调用方不关闭本类，所以每次读写后关闭数据库
 */
public class SQLiteDBOperator extends SQLiteOpenHelper {

    private static final String DB_NAME = "own_track.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "own_track";

    public SQLiteDBOperator(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, latitude TEXT NOT NULL, "
                + "longitude TEXT NOT NULL, address TEXT, time INTEGER NOT NULL)");
        // The time index serves the range query in findAllStudentData.
        db.execSQL("CREATE INDEX " + TABLE + "_time ON " + TABLE + " (time)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 保存一个定位点
     *
     * @param time 定位时间（毫秒）
     */
    public void addLocation(double latitude, double longitude, String address, long time) {
        ContentValues values = new ContentValues();
        // String.valueOf keeps the double's digits, e.g. 30.123456 is stored as "30.123456".
        values.put("latitude", String.valueOf(latitude));
        values.put("longitude", String.valueOf(longitude));
        values.put("address", address);
        values.put("time", time);
        getWritableDatabase().insert(TABLE, null, values);
        close();
    }

    /**
     * 查询时间段内的定位点，按时间先后
     *
     * @param start 开始时间 "yyyy-MM-dd HH:mm"（含这一分钟）
     * @param stop  结束时间 "yyyy-MM-dd HH:mm"（含这一分钟）
     */
    public List<GeoBean> findAllStudentData(String start, String stop) {
        List<GeoBean> list = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        long startTime;
        long stopTime;
        try {
            startTime = format.parse(start).getTime();
            // Stop is widened by 60000 ms and compared with <, so stop 10:30 keeps fixes up to
            // 10:30:59.999; both strings are read in the default time zone.
            stopTime = format.parse(stop).getTime() + 60 * 1000;
        } catch (ParseException e) {
            // An unparsable bound returns the empty list without opening the database.
            return list;
        }
        // Equal times come out in insert order through _id; the bounds are passed as arguments,
        // not pasted into the SQL.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT latitude, longitude FROM " + TABLE
                        + " WHERE time >= ? AND time < ? ORDER BY time, _id",
                new String[]{String.valueOf(startTime), String.valueOf(stopTime)});
        try {
            while (cursor.moveToNext()) {
                list.add(new GeoBean(cursor.getString(0), cursor.getString(1)));
            }
        } finally {
            // Cursor and database are closed even if reading a row throws.
            cursor.close();
            close();
        }
        return list;
    }
}
