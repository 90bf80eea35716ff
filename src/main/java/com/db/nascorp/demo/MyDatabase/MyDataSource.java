/*
 * Wraps one SQLite file with three tables: stored account rows, notification rows keyed by uid,
 * and one is_mute row per uid for the notification reader. A nested SQLiteOpenHelper creates all
 * three tables the first time the file is opened. Every public method goes through the single
 * SQLiteDatabase handle that open() stores, so open() must run before any other call, and after
 * close() it must run again. Account writes and reads share one column mapping in each direction.
 * Each reader returns a new list in id order, empty when nothing matches.
 */
package com.db.nascorp.demo.MyDatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.db.nascorp.demo.MyDatabase.Entity.NotificationDetails;
import com.db.nascorp.demo.MyDatabase.Entity.NotificationVoice;
import com.db.nascorp.demo.MyDatabase.Entity.UserDetails;

import java.util.ArrayList;
import java.util.List;

/** The local database: the stored accounts, the notification list and the notification reader's mute state. */
public class MyDataSource {

    /**
     * The query methods and MyDbHelper.onCreate both use these table names. onCreate runs only for
     * a new file, so a file already on the device keeps the tables it was first created with.
     */
    private static final String TABLE_USER_DETAILS = "UserDetails";
    private static final String TABLE_NOTIFICATION_DETAILS = "NotificationDetails";
    private static final String TABLE_NOTIFICATION_VOICE = "NotificationVoice";

    /**
     * Owns the database file; close() goes through it.
     */
    private final MyDbHelper mHelper;
    /**
     * Null until open() runs; every data method dereferences it, so calling one of them first
     * throws NullPointerException.
     */
    private SQLiteDatabase mDatabase;

    public MyDataSource(Context mContext) {
        mHelper = new MyDbHelper(mContext);
    }

    public void open() {
        // On first use getWritableDatabase creates the file and runs onCreate; later calls return
        // the same open handle.
        mDatabase = mHelper.getWritableDatabase();
    }

    public void close() {
        // This also closes the handle held in mDatabase, and the field is not cleared, so open()
        // has to run again before any further query.
        mHelper.close();
    }

    // ---------- accounts ----------

    public long insertUserDetailsData(UserDetails mUserDetails) {
        // Returns the new row id, or -1 when the insert fails. Only id is unique in the schema, so
        // inserting the same username twice stores two rows.
        return mDatabase.insert(TABLE_USER_DETAILS, null, mUserDetailsValues(mUserDetails));
    }

    public int mUpdateTableUserDetailsByUid(String uid, UserDetails mUserDetails) {
        // Rewrites every mapped column of each row whose uid matches, username and password
        // included, and returns 0 when no row has that uid. The bound string meets an INTEGER
        // column, and SQLite applies numeric affinity to it, so "12" matches 12.
        return mDatabase.update(TABLE_USER_DETAILS, mUserDetailsValues(mUserDetails), "uid = ?", new String[]{uid});
    }

    public List<UserDetails> getAllUserDetailsData() {
        // A null selection with null args selects every row.
        return mGetUserDetails(null, null);
    }

    public List<UserDetails> getAllUserDetailsDataByUID(int uid) {
        return mGetUserDetails("uid = ?", new String[]{String.valueOf(uid)});
    }

    public boolean isUserExists(String mUsername) {
        // True when at least one row has the username; SQLite's default = on TEXT compares
        // case-sensitively.
        return !mGetUserDetails("username = ?", new String[]{mUsername}).isEmpty();
    }

    public int deleteRowByUsername(String mUsername) {
        // Returns how many rows were removed, which can be more than 1 when the username was
        // stored twice.
        return mDatabase.delete(TABLE_USER_DETAILS, "username = ?", new String[]{mUsername});
    }

    public void deleteTableUserDetails() {
        // A null where clause removes every row; AUTOINCREMENT still never reuses the old id
        // values.
        mDatabase.delete(TABLE_USER_DETAILS, null, null);
    }

    /**
     * Maps one UserDetails to the eighteen stored columns and leaves id for SQLite to assign.
     * Insert and update both use it, so a new column also has to be added to onCreate and to
     * mGetUserDetails.
     */
    private ContentValues mUserDetailsValues(UserDetails u) {
        ContentValues values = new ContentValues();
        values.put("username", u.getUsername());
        values.put("password", u.getPassword());
        values.put("name", u.getName());
        values.put("image_url", u.getImage_URL());
        values.put("sid", u.getSid());
        values.put("pid", u.getPid());
        values.put("uid", u.getUid());
        values.put("eid", u.getEid());
        values.put("user_type", u.getUser_type());
        values.put("is_active", u.getIs_active());
        values.put("created_on", u.getCreated_on());
        values.put("upgrade_on", u.getUpgrade_on());
        values.put("post", u.getPost());
        values.put("class_section", u.getClass_section());
        values.put("login_image_url", u.getLogin_image_url());
        values.put("base_url", u.getBase_url());
        values.put("school_name", u.getSchool_name());
        values.put("town", u.getTown());
        return values;
    }

    private List<UserDetails> mGetUserDetails(String selection, String[] args) {
        List<UserDetails> mList = new ArrayList<>();
        // A null column list returns every column, and ordering by id gives insertion order.
        // Try-with-resources closes the cursor even when a getter throws.
        try (Cursor c = mDatabase.query(TABLE_USER_DETAILS, null, selection, args, null, null, "id")) {
            while (c.moveToNext()) {
                UserDetails u = new UserDetails();
                // getColumnIndexOrThrow throws IllegalArgumentException for an absent column, so
                // each name read here has to exist in the CREATE TABLE statement.
                u.setUsername(c.getString(c.getColumnIndexOrThrow("username")));
                u.setPassword(c.getString(c.getColumnIndexOrThrow("password")));
                u.setName(c.getString(c.getColumnIndexOrThrow("name")));
                u.setImage_URL(c.getString(c.getColumnIndexOrThrow("image_url")));
                u.setSid(c.getInt(c.getColumnIndexOrThrow("sid")));
                u.setPid(c.getInt(c.getColumnIndexOrThrow("pid")));
                u.setUid(c.getInt(c.getColumnIndexOrThrow("uid")));
                u.setEid(c.getInt(c.getColumnIndexOrThrow("eid")));
                u.setUser_type(c.getString(c.getColumnIndexOrThrow("user_type")));
                u.setIs_active(c.getInt(c.getColumnIndexOrThrow("is_active")));
                u.setCreated_on(c.getString(c.getColumnIndexOrThrow("created_on")));
                u.setUpgrade_on(c.getString(c.getColumnIndexOrThrow("upgrade_on")));
                u.setPost(c.getString(c.getColumnIndexOrThrow("post")));
                u.setClass_section(c.getString(c.getColumnIndexOrThrow("class_section")));
                u.setLogin_image_url(c.getString(c.getColumnIndexOrThrow("login_image_url")));
                u.setBase_url(c.getString(c.getColumnIndexOrThrow("base_url")));
                u.setSchool_name(c.getString(c.getColumnIndexOrThrow("school_name")));
                u.setTown(c.getString(c.getColumnIndexOrThrow("town")));
                mList.add(u);
            }
        }
        // No match or an empty table gives an empty list, never null.
        return mList;
    }

    // ---------- notifications ----------

    public List<NotificationDetails> getAllNotificationData(int uid) {
        List<NotificationDetails> mList = new ArrayList<>();
        try (Cursor c = mDatabase.query(TABLE_NOTIFICATION_DETAILS, null, "uid = ?", new String[]{String.valueOf(uid)}, null, null, "id")) {
            while (c.moveToNext()) {
                mList.add(new NotificationDetails());
            }
        }
        return mList;
    }

    public void deleteTableNotificationDetails() {
        mDatabase.delete(TABLE_NOTIFICATION_DETAILS, null, null);
    }

    // ---------- notification reader ----------

    /** 1 when the row was written, else 0. */
    public int insertNotificationVoiceData(NotificationVoice mNotificationVoice) {
        ContentValues values = new ContentValues();
        values.put("uid", mNotificationVoice.getUid());
        values.put("is_mute", mNotificationVoice.getIs_mute());
        values.put("updated_on", mNotificationVoice.getUpdated_on());
        values.put("created_on", mNotificationVoice.getCreated_on());
        // SQLiteDatabase.insert reports failure as -1, which maps to 0; any row id maps to 1, so a
        // new row with id 7 returns 1.
        return mDatabase.insert(TABLE_NOTIFICATION_VOICE, null, values) == -1 ? 0 : 1;
    }

    public List<NotificationVoice> getNotificationVoiceByUid(int uid) {
        List<NotificationVoice> mList = new ArrayList<>();
        // Rows are not unique per uid, so repeated inserts for one uid all come back, oldest
        // first.
        try (Cursor c = mDatabase.query(TABLE_NOTIFICATION_VOICE, null, "uid = ?", new String[]{String.valueOf(uid)}, null, null, "id")) {
            while (c.moveToNext()) {
                NotificationVoice v = new NotificationVoice();
                v.setUid(c.getInt(c.getColumnIndexOrThrow("uid")));
                v.setIs_mute(c.getString(c.getColumnIndexOrThrow("is_mute")));
                v.setUpdated_on(c.getString(c.getColumnIndexOrThrow("updated_on")));
                v.setCreated_on(c.getString(c.getColumnIndexOrThrow("created_on")));
                mList.add(v);
            }
        }
        return mList;
    }

    /** The number of rows changed. */
    public int updateIsMuteByUid(String uid, String is_mute) {
        ContentValues values = new ContentValues();
        values.put("is_mute", is_mute);
        // Changes only is_mute and never inserts: for a uid with no row it returns 0 and stores
        // nothing.
        return mDatabase.update(TABLE_NOTIFICATION_VOICE, values, "uid = ?", new String[]{uid});
    }

    public void mDeleteTableNotificationReader() {
        mDatabase.delete(TABLE_NOTIFICATION_VOICE, null, null);
    }

    /**
     * Static, so it holds no reference to an outer MyDataSource, yet it can still read the outer
     * table-name constants.
     */
    private static class MyDbHelper extends SQLiteOpenHelper {

        MyDbHelper(Context mContext) {
            // The null factory selects the default cursor factory. SQLiteOpenHelper compares
            // version 1 with the version stored in the file to choose between onCreate and
            // onUpgrade.
            super(mContext, "MyDatabase.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // SQLiteOpenHelper runs this once for a new file, inside a transaction.
            db.execSQL("CREATE TABLE " + TABLE_USER_DETAILS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, password TEXT, name TEXT, image_url TEXT,"
                    + " sid INTEGER, pid INTEGER, uid INTEGER, eid INTEGER, user_type TEXT, is_active INTEGER, created_on TEXT, upgrade_on TEXT,"
                    + " post TEXT, class_section TEXT, login_image_url TEXT, base_url TEXT, school_name TEXT, town TEXT)");
            db.execSQL("CREATE TABLE " + TABLE_NOTIFICATION_DETAILS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, uid INTEGER)");
            // is_mute is TEXT, so both its reader and its updater handle it as a String.
            db.execSQL("CREATE TABLE " + TABLE_NOTIFICATION_VOICE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, uid INTEGER, is_mute TEXT, updated_on TEXT, created_on TEXT)");
        }

        /**
         * Called only when the version passed to super is higher than the version stored in the
         * file.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
