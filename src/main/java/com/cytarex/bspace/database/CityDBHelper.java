/*
 * Creates, opens and migrates one SQLite database that holds city, district, area, SpaceInfo,
 * picture, trajectory, search history and subway tables. Callers get the writable database through
 * the static accessor, which builds a single helper on first use. Opening the database lets
 * SQLiteOpenHelper run onCreate for a new file, or onUpgrade when the stored version is lower than
 * DATABASE_VERSION. onCreate builds every table at the latest layout in one pass. onUpgrade walks
 * a fall-through switch from the stored version up to the current one, adding tables and columns
 * step by step, and then empties the city and area tables.
 */
package com.cytarex.bspace.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cytarex.bspace.util.MessageUtils;

/**城市数据库操作Helper
 * @Title: CityDBHelper
 * @Package com.cytarex.bspace.database
 */
public class CityDBHelper  extends SQLiteOpenHelper {

    private static final String TAG = "CityDBHelper";
    /**
     * File name of the database on the device; changing it makes the helper open a new, empty file
     * and run onCreate instead of migrating the existing one.
     */
    private static final String DATABASE_NAME = "CTIY_DB";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file. The last case in
     * onUpgrade matches this value and holds the only break, so raising it means putting the new
     * steps where fall-through from 38 reaches them, and giving createAllTable the same end
     * schema.
     */
    public static final int DATABASE_VERSION = 38;

    private Context mContext;

    /**
     * SQLiteOpenHelper caches the database it opens, so every caller of getSQLiteDatabase receives
     * the same SQLiteDatabase object.
     */
    private static CityDBHelper mInstance;

    /**
     * Only the context from the first call is used, and only its application context, so the
     * helper does not keep an Activity alive. getWritableDatabase opens the file on first use and
     * runs onCreate or onUpgrade before returning.
     */
    public static SQLiteDatabase getSQLiteDatabase(Context ctx) {
        if (mInstance == null) {
            mInstance = new CityDBHelper(ctx.getApplicationContext());
        }
        return mInstance.getWritableDatabase();
    }

     private CityDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.mContext = context;
    }

    /**
     * Runs only when the database file does not exist yet. It builds the latest layout directly,
     * so none of the onUpgrade steps run on a fresh install, and createAllTable must stay equal to
     * what the upgrade chain produces.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createAllTable(db);
        MessageUtils.logInfoWithTag(TAG, "onCreate() called with: " + "db = [" + db + "]");
    }

    /**
     * No case has a break until 38, so execution starts at the case equal to the stored version
     * and falls through every later case. Example: a file at version 28 gets newstate, then
     * videopath, then videoid and videoimgurl, then logs and leaves the switch. A stored version
     * outside 1 to 38 matches no case, so no schema step runs, but the clearing after the switch
     * still does.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        MessageUtils.logInfoWithTag(TAG, "onUpgrade() called with: " + "db = [" + db + "], oldVersion = [" + oldVersion
                + "], newVersion = [" + newVersion + "]");
        switch (oldVersion) {
            case 1:
            case 2:
            case 3:
            case 4:
                // Files at versions 1 to 4 are rebuilt: the old city tables are dropped together
                // with their rows, and createNewTable then makes the new city tables empty.
                dropTable(db, "CITY_INFO");
                dropTable(db, "CITY_DIS_INFO");
                dropTable(db, "CITY_SQ_IINFO");
                // createNewTable builds SpaceInfo without videopath, videoid and videoimgurl. Those
                // columns are added at cases 29 to 37, which the chain reaches from this point.
                createNewTable(db);


                // INSERT ... SELECT * copies by column position, so each old table must have
                // exactly as many columns, in the same order, as the new table created just above.
                // A count mismatch makes execSQL throw and aborts the upgrade.
                db.execSQL("INSERT INTO SpaceInfo SELECT * FROM SPACE_INFO ");
                db.execSQL("INSERT INTO SpacePicInfo SELECT * FROM SPACE_PIC_INFO ");
                db.execSQL("INSERT INTO TrajectoryRecord SELECT * FROM TRAJECTORY ");

                // The old tables are dropped only after their rows have been copied into the new
                // ones.
                dropTable(db, "SPACE_INFO");
                dropTable(db, "SPACE_PIC_INFO");
                dropTable(db, "TRAJECTORY");

                db.execSQL("ALTER TABLE SpaceInfo ADD COLUMN apply_certification");

            case 5:
                // Area is first created at this step, which the version 1 to 4 path also reaches;
                // the clearing after the switch relies on Area existing.
                db.execSQL("CREATE TABLE Area (_id INTEGER PRIMARY KEY AUTOINCREMENT, pid INTEGER, areaid TEXT, name TEXT NOT NULL, level INTEGER)");
                db.execSQL("ALTER TABLE SpaceInfo ADD COLUMN contain_fee text");
                db.execSQL("ALTER TABLE SpaceInfo ADD COLUMN ground text");
                db.execSQL("ALTER TABLE SpaceInfo ADD COLUMN kjpt text");
                db.execSQL("ALTER TABLE SpaceInfo ADD COLUMN ya text");
                db.execSQL("ALTER TABLE SpaceInfo ADD COLUMN fu text");
                db.execSQL("ALTER TABLE SpaceInfo ADD COLUMN property text");

                db.execSQL("CREATE TABLE SpaceDoorPicInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, temp_kjid TEXT, address TEXT, original_address TEXT, order_index INTEGER)");
                db.execSQL("CREATE INDEX  idx_space_doorpic_info_id ON SpacePicInfo (temp_kjid)");
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                // Search history and both subway tables first appear at this step.
                // SearchHistoryInfo starts without pytype, which the step for versions 15 to 17
                // adds.
                db.execSQL("CREATE TABLE SearchHistoryInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, lat TEXT, lng TEXT, pjid TEXT, is_baidu TEXT, typeid TEXT, order_index INTEGER)");
                db.execSQL("CREATE INDEX  idx_search_his_info_id ON SearchHistoryInfo (name)");

                //地铁查询
                db.execSQL("CREATE TABLE  SubwayLineInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, lineid TEXT, cityid TEXT, name TEXT NOT NULL)");
                db.execSQL("CREATE INDEX  idx_subway_line_info_lineid ON SubwayLineInfo (lineid)");
                db.execSQL("CREATE TABLE  SubwayStationInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, stationid TEXT, name TEXT, sort INTEGER, lat TEXT, lng TEXT, subway_line_id INTEGER NOT NULL)");
                db.execSQL("CREATE INDEX  idx_subway_station_info_stationid ON SubwayStationInfo (stationid)");

            case 14:
                db.execSQL("ALTER TABLE SpaceInfo ADD COLUMN commission_price text");
                db.execSQL("ALTER TABLE SpaceInfo ADD COLUMN commission text");
            case 15:
            case 16:
            case 17:
                db.execSQL("ALTER TABLE SearchHistoryInfo ADD COLUMN pytype text");
                MessageUtils.logInfoWithTag(TAG,"SearchHistoryInfo添加字段pytype");
                // Once pytype is added, all search history rows are deleted, so no entry saved
                // before the column existed is kept.
                db.execSQL("delete from SearchHistoryInfo ");
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
                db.execSQL("ALTER TABLE SpaceInfo ADD COLUMN show_agent_num text");
                db.execSQL("ALTER TABLE SpaceInfo ADD COLUMN show_yz_num text");
                db.execSQL("ALTER TABLE SpaceInfo ADD COLUMN floor text");
                db.execSQL("ALTER TABLE SpaceInfo ADD COLUMN xkid text");
            case 28:
                db.execSQL("ALTER TABLE SpaceInfo ADD COLUMN newstate text");
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
                db.execSQL("ALTER TABLE SpaceInfo ADD COLUMN videopath text");
            case 37:
                db.execSQL("ALTER TABLE SpaceInfo ADD COLUMN videoid text");
                db.execSQL("ALTER TABLE SpaceInfo ADD COLUMN videoimgurl text");
            case 38 :
                MessageUtils.logInfoWithTag(TAG , "更新数据完成");
                break;
        }

        // 升级后清空城市、区域及字典数据
        db.execSQL("delete from CitySqInfo ");
        // Runs after every upgrade, whatever the old version. Rows are deleted, but the tables,
        // their indexes and the AUTOINCREMENT counters are kept.
        db.execSQL("delete from CityDisInfo ");
        db.execSQL("delete from CityInfo ");
        db.execSQL("delete from Area ");

    }

    /**
     * 创建全表
     * */
    private void createAllTable(SQLiteDatabase db)
    {
        //创建表
        db.execSQL("CREATE TABLE CityInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, cityid TEXT, cityname TEXT, lat TEXT, lng TEXT, inserttime TEXT, timestamp INTEGER)");
        // createAllTable builds all tables at the latest layout, including pytype in
        // SearchHistoryInfo and every SpaceInfo column the upgrade chain adds. It runs inside the
        // transaction SQLiteOpenHelper opens for onCreate, so a failing statement leaves no
        // partial schema.
        db.execSQL("CREATE INDEX  idx_city_info_cityid ON CityInfo (cityid)");

        db.execSQL("CREATE TABLE CityDisInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, disid TEXT, disname TEXT, dislng TEXT, dislat TEXT, inserttime TEXT, timestamp INTEGER, city_dis_id INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX  idx_city_dis_info_disid ON CityDisInfo (disid)");

        db.execSQL("CREATE TABLE CitySqInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, sqid TEXT, sqname TEXT, sqlng TEXT, sqlat TEXT, inserttime TEXT, timestamp INTEGER, dis_sq_id INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX  idx_city_sq_info_sqid ON CitySqInfo (sqid)");

        db.execSQL("CREATE TABLE  TrajectoryRecord (_id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, time TEXT, pos TEXT, lat TEXT, lng TEXT, uid TEXT)");

        db.execSQL("CREATE INDEX  idx_trajectory_record_date ON TrajectoryRecord (date)");


        // Columns here end with property, whereas an upgraded file has property right after fu.
        // Likewise, pytype comes before order_index in SearchHistoryInfo here but last after an
        // upgrade. Code that reads these tables must look columns up by name.
        db.execSQL("CREATE TABLE SpaceInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, temp_kjid TEXT, uid TEXT, type_id TEXT, "
                + "space_title TEXT, project_name TEXT, project_id TEXT, block_name TEXT, layer INTEGER, source TEXT, "
                + "yixiang TEXT, area TEXT, price TEXT, price_unit TEXT, dec_state TEXT, function TEXT, iskongzhi INTEGER, "
                + "tillkong TEXT, city_name TEXT, dis_name TEXT, lat TEXT, lng TEXT, kj_address TEXT, place1 TEXT, "
                + "place2 TEXT, place3 TEXT, business_name TEXT, cf_structure TEXT, iscqz TEXT, is_electricity TEXT, "
                + "most_powerful TEXT, layers TEXT, layer_height TEXT, tudi_status TEXT, tdxz TEXT, business TEXT, "
                + "istdz TEXT, lsjy TEXT, lsjy_name TEXT, true_price TEXT, spts TEXT, assignment_fee TEXT, zrtj TEXT, "
                + "linkman TEXT, linkman_mobile TEXT, content TEXT, update_time TEXT,room_number TEXT,"
                + "apply_certification TEXT,contain_fee TEXT,ground TEXT,kjpt TEXT,ya TEXT,fu TEXT,"
                + "commission_price TEXT,commission TEXT,show_agent_num TEXT,show_yz_num TEXT,floor TEXT,xkid TEXT,"
                + "newstate TEXT,videopath TEXT,videoid TEXT,videoimgurl TEXT,property TEXT )");

        db.execSQL("CREATE INDEX  idx_space_info_id ON SpaceInfo (temp_kjid)");


        db.execSQL("CREATE TABLE SpacePicInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, temp_kjid TEXT, address TEXT, original_address TEXT, order_index INTEGER)");
        db.execSQL("CREATE INDEX  idx_space_pic_info_id ON SpacePicInfo (temp_kjid)");

        //字典表
        db.execSQL("CREATE TABLE Area (_id INTEGER PRIMARY KEY AUTOINCREMENT, pid INTEGER, areaid TEXT, name TEXT NOT NULL, level INTEGER)");

        //门脸图数据库表
        db.execSQL("CREATE TABLE SpaceDoorPicInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, temp_kjid TEXT, address TEXT, original_address TEXT, order_index INTEGER)");
        db.execSQL("CREATE INDEX  idx_space_doorpic_info_id ON SpacePicInfo (temp_kjid)");

        //搜索历史
        db.execSQL("CREATE TABLE SearchHistoryInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, lat TEXT, lng TEXT, pjid TEXT, is_baidu TEXT, typeid TEXT, pytype TEXT, order_index INTEGER)");
        db.execSQL("CREATE INDEX  idx_search_his_info_id ON SearchHistoryInfo (name)");

        //地铁查询
        db.execSQL("CREATE TABLE  SubwayLineInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, lineid TEXT, cityid TEXT, name TEXT NOT NULL)");
        db.execSQL("CREATE INDEX  idx_subway_line_info_lineid ON SubwayLineInfo (lineid)");
        db.execSQL("CREATE TABLE  SubwayStationInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, stationid TEXT, name TEXT, sort INTEGER, lat TEXT, lng TEXT, subway_line_id INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX  idx_subway_station_info_stationid ON SubwayStationInfo (stationid)");
    }

    /**
     * 升级旧版本时重建城市、空间及轨迹表
     * */
    private void createNewTable(SQLiteDatabase db)
    {
        //创建表
        db.execSQL("CREATE TABLE CityInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, cityid TEXT, cityname TEXT, lat TEXT, lng TEXT, inserttime TEXT, timestamp INTEGER)");
        // createNewTable is called only from the version 1 to 4 upgrade path. It makes the three
        // city tables, a SpaceInfo that stops at room_number, SpacePicInfo and TrajectoryRecord,
        // all empty before the copies in onUpgrade. CREATE TABLE without IF NOT EXISTS throws if
        // any of them already exists.
        db.execSQL("CREATE INDEX  idx_city_info_cityid ON CityInfo (cityid)");

        db.execSQL("CREATE TABLE CityDisInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, disid TEXT, disname TEXT, dislng TEXT, dislat TEXT, inserttime TEXT, timestamp INTEGER, city_dis_id INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX  idx_city_dis_info_disid ON CityDisInfo (disid)");

        db.execSQL("CREATE TABLE CitySqInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, sqid TEXT, sqname TEXT, sqlng TEXT, sqlat TEXT, inserttime TEXT, timestamp INTEGER, dis_sq_id INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX  idx_city_sq_info_sqid ON CitySqInfo (sqid)");


        db.execSQL("CREATE TABLE SpaceInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, temp_kjid TEXT, uid TEXT, type_id TEXT, "
                + "space_title TEXT, project_name TEXT, project_id TEXT, block_name TEXT, layer INTEGER, source TEXT, "
                + "yixiang TEXT, area TEXT, price TEXT, price_unit TEXT, dec_state TEXT, function TEXT, iskongzhi INTEGER, "
                + "tillkong TEXT, city_name TEXT, dis_name TEXT, lat TEXT, lng TEXT, kj_address TEXT, place1 TEXT, "
                + "place2 TEXT, place3 TEXT, business_name TEXT, cf_structure TEXT, iscqz TEXT, is_electricity TEXT, "
                + "most_powerful TEXT, layers TEXT, layer_height TEXT, tudi_status TEXT, tdxz TEXT, business TEXT, "
                + "istdz TEXT, lsjy TEXT, lsjy_name TEXT, true_price TEXT, spts TEXT, assignment_fee TEXT, zrtj TEXT, "
                + "linkman TEXT, linkman_mobile TEXT, content TEXT, update_time TEXT,room_number TEXT )");
        db.execSQL("CREATE INDEX  idx_space_info_id ON SpaceInfo (temp_kjid)");


        db.execSQL("CREATE TABLE SpacePicInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, temp_kjid TEXT, address TEXT, original_address TEXT, order_index INTEGER)");
        db.execSQL("CREATE INDEX  idx_space_pic_info_id ON SpacePicInfo (temp_kjid)");

        db.execSQL("CREATE TABLE  TrajectoryRecord (_id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, time TEXT, pos TEXT, lat TEXT, lng TEXT, uid TEXT)");

        db.execSQL("CREATE INDEX  idx_trajectory_record_date ON TrajectoryRecord (date)");
    }

    private void dropTable(SQLiteDatabase db,String tableName)
    {
        // IF EXISTS turns dropping a missing table into a no-op. tableName is concatenated into
        // the SQL, and every call here passes a fixed name.
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
    }



}
