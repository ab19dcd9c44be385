/*
 * Opens the app's SQLite database through ORMLite and hands out one Dao per entity table.
 * getInstance keeps a single helper for the process, and each Dao getter builds its Dao on the
 * first call and returns the same one afterwards. When Android opens the file, onCreate runs for a
 * new file and creates only the SoundSetting table. onUpgrade runs for a file stored at a lower
 * version and adds the tables and dictionary columns that version lacks, using addColumn for each
 * ALTER TABLE. Every SQLException in onCreate, onUpgrade and addColumn is logged and swallowed
 * rather than thrown.
 */
package com.oblenix.vehicle.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.oblenix.vehicle.bean.Dictionary;
import com.oblenix.vehicle.bean.HospitalCache;
import com.oblenix.vehicle.bean.HospitalInfo;
import com.oblenix.vehicle.bean.LatlngInfo;
import com.oblenix.vehicle.bean.NetWorkInfo;
import com.oblenix.vehicle.bean.Notify;
import com.oblenix.vehicle.bean.Order;
import com.oblenix.vehicle.bean.SoundSetting;
import com.oblenix.vehicle.bean.TCureRule;
import com.oblenix.vehicle.bean.TDanger;
import com.oblenix.vehicle.bean.TPoison;
import com.oblenix.vehicle.bean.TelBookInfo;
import com.oblenix.vehicle.bean.Telhistory;
import com.oblenix.vehicle.utils.LogToFileUtils;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * @Description:数据库
 */
public class DBHelper extends OrmLiteSqliteOpenHelper {

    /**
     * volatile makes the double-checked lock in getInstance publish a fully built helper to other
     * threads.
     */
    private static volatile DBHelper sqlHelper;

    //数据库名称
    public static final String DB_NAME = "xk.db";

    //数据库版本
    public static final int DB_VERSION = 7;

    //网络切换信息
    private Dao<NetWorkInfo, Integer> netWorkInfoDao = null;

    /**
     * Dao fields start null and are filled by their getters; this one serves the LatlngInfo table,
     * which only onUpgrade creates.
     */
    private Dao<LatlngInfo, Integer> latlngDao = null;

    //语音设置
    private Dao<SoundSetting, Integer> soundSettingDao = null;
    //消息
    private Dao<Notify, Integer> notifyDao = null;
    private Dao<HospitalInfo, Integer> hospitalInfoDao = null;
    //联系人
    private Dao<TelBookInfo, Integer> telBookInfoDao = null;
    //通话记录
    private Dao<Telhistory, Integer> telhistoryDao = null;
    //字典
    private Dao<Dictionary, Integer> dictionaryDao = null;
    //订单
    private Dao<Order, Integer> ordersDao = null;
    //之前接收到的医院
    private Dao<HospitalCache, Integer> cacheHospitalDao = null;

    //所有危险物品种类
    private Dao<TPoison, Integer> poisonDao = null;
    //危险品
    private Dao<TDanger, Integer> dangerDao = null;
    //危险品处置规范
    private Dao<TCureRule, Integer> cureRuleDao = null;

    /**
     * The null cursor factory selects SQLite's default; the file itself is not opened here but on
     * first database access, which is when onCreate or onUpgrade runs.
     */
    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }


    /**
     * Only the first call's context builds the helper; later calls get the same helper whatever
     * context they pass.
     */
    public static DBHelper getInstance(Context context) {
        // Checked first without the lock, so calls after setup skip the lock.
        if (sqlHelper == null) {
            synchronized (DBHelper.class) {
                // Checked again under the lock, so two threads that both passed the first check
                // cannot build two helpers.
                if (sqlHelper == null) {
                    sqlHelper = new DBHelper(context);
                }
            }
        }
        return sqlHelper;
    }




    /**
     * Every getter follows the same lazy pattern: the first call asks getDao for the class and
     * keeps the result, and later calls return the kept Dao. The check is not locked, and a Dao
     * that cannot be built throws SQLException to the caller.
     */
    public Dao<NetWorkInfo, Integer> getNetWorkInfo() throws SQLException {
        if (netWorkInfoDao == null) {
            netWorkInfoDao = getDao(NetWorkInfo.class);
        }

        return netWorkInfoDao;
    }

    public Dao<LatlngInfo, Integer> getLatlngInfo() throws SQLException {
        if (latlngDao == null) {
            latlngDao = getDao(LatlngInfo.class);
        }

        return latlngDao;
    }

    public Dao<SoundSetting, Integer> getSoundSetting() throws SQLException {
        if (soundSettingDao == null) {
            soundSettingDao = getDao(SoundSetting.class);
        }

        return soundSettingDao;
    }

    public Dao<Notify, Integer> getNotify() throws SQLException {
        if (notifyDao == null) {
            notifyDao = getDao(Notify.class);
        }
        return notifyDao;
    }

    public Dao<HospitalInfo, Integer> getHospitalInfo() throws SQLException {
        if (hospitalInfoDao == null) {
            hospitalInfoDao = getDao(HospitalInfo.class);
        }
        return hospitalInfoDao;
    }

    public Dao<Telhistory, Integer> getTelhistoryDao() throws SQLException {
        if (telhistoryDao == null) {
            telhistoryDao = getDao(Telhistory.class);
        }
        return telhistoryDao;
    }

    public Dao<TelBookInfo, Integer> getTelBookInfoDao() throws SQLException {
        if (telBookInfoDao == null) {
            telBookInfoDao = getDao(TelBookInfo.class);
        }
        return telBookInfoDao;
    }

    /**
     * 获取字典
     */
    public Dao<Dictionary, Integer> getDictionary() throws SQLException {
        // addColumn runs its ALTER TABLE statements through this Dao.
        if (dictionaryDao == null) {
            dictionaryDao = getDao(Dictionary.class);
        }
        return dictionaryDao;
    }

    /**
     * 获取订单
     */
    public Dao<Order, Integer> getOrder() throws SQLException {
        if (ordersDao == null) {
            ordersDao = getDao(Order.class);
        }
        return ordersDao;
    }

    /**
     * 获取到之前接收到的医院
     */
    public Dao<HospitalCache, Integer> getCacheHospital() throws SQLException {
        if (cacheHospitalDao == null) {
            cacheHospitalDao = getDao(HospitalCache.class);
        }
        return cacheHospitalDao;
    }


    /**
     * The TPoison, TDanger and TCureRule tables are created only by the onUpgrade branches for
     * versions up to 4.
     */
    public Dao<TPoison, Integer> getPoison() throws SQLException {
        if (poisonDao == null) {
            poisonDao = getDao(TPoison.class);
        }
        return poisonDao;
    }

    public Dao<TDanger, Integer> getDanger() throws SQLException {
        if (dangerDao == null) {
            dangerDao = getDao(TDanger.class);
        }
        return dangerDao;
    }

    public Dao<TCureRule, Integer> getCureRule() throws SQLException {
        if (cureRuleDao == null) {
            cureRuleDao = getDao(TCureRule.class);
        }
        return cureRuleDao;
    }


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        // createTableIfNotExists leaves an existing table alone; a failure is logged and
        // swallowed, so opening still succeeds without the table.
        try {
            //创建表
            TableUtils.createTableIfNotExists(connectionSource, SoundSetting.class);

        } catch (SQLException e) {
            LogToFileUtils.e("创建sound表异常异常----->" + e.getMessage());
            e.printStackTrace();

        }

    }


    /**
     * Exactly one branch runs, so each lower version repeats every step of the higher ones. For
     * example, going from 5 to 7 adds X and Y to dictionary and creates the LatlngInfo table.
     * There is no branch for 7, so a new version's steps must be added to every branch. A column
     * that cannot be added (see addColumn) skips only that step; another caught SQLException skips
     * the remaining steps, and the database is still recorded at newVersion, so those steps do not
     * run again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        LogToFileUtils.e("老版本---->" + oldVersion + ",新版本--->" + newVersion);
        try {
            if (oldVersion < 4) {
                // Only this branch creates HospitalCache; from version 4 upward it is not touched.
                TableUtils.createTableIfNotExists(connectionSource, HospitalCache.class);
                TableUtils.createTableIfNotExists(connectionSource, TDanger.class);
                TableUtils.createTableIfNotExists(connectionSource, TCureRule.class);
                TableUtils.createTableIfNotExists(connectionSource, TPoison.class);
                // ADD COLUMN fails if the column is already there or the dictionary table is
                // missing; default 0 fills the existing rows.
                addColumn("ALTER TABLE dictionary ADD COLUMN X DOUBLE default 0");
                addColumn("ALTER TABLE dictionary ADD COLUMN Y DOUBLE default 0");
                TableUtils.createTableIfNotExists(connectionSource, LatlngInfo.class);
            } else if (oldVersion == 4) {
                TableUtils.createTableIfNotExists(connectionSource, TDanger.class);
                TableUtils.createTableIfNotExists(connectionSource, TCureRule.class);
                TableUtils.createTableIfNotExists(connectionSource, TPoison.class);
                addColumn("ALTER TABLE dictionary ADD COLUMN X DOUBLE default 0");
                addColumn("ALTER TABLE dictionary ADD COLUMN Y DOUBLE default 0");
                TableUtils.createTableIfNotExists(connectionSource, LatlngInfo.class);
            } else if (oldVersion == 5) {
                addColumn("ALTER TABLE dictionary ADD COLUMN X DOUBLE default 0");
                addColumn("ALTER TABLE dictionary ADD COLUMN Y DOUBLE default 0");
                TableUtils.createTableIfNotExists(connectionSource, LatlngInfo.class);
            } else if (oldVersion == 6) {
                TableUtils.createTableIfNotExists(connectionSource, LatlngInfo.class);
            }
        } catch (SQLException e) {
            LogToFileUtils.e("创建表失败：" + e.getMessage());
            e.printStackTrace();
        }


    }

    /**
     * One upgrade step's ALTER TABLE. It fails alone (column already there, table missing), so the
     * steps after it still run.
     */
    private void addColumn(String sql) {
        try {
            // The Dao only provides the connection; the table changed is the one named in sql,
            // which is dictionary in every current call.
            getDictionary().executeRawNoArgs(sql);
        } catch (SQLException e) {
            // Unlike the catch in onUpgrade, this catch prints no stack trace.
            LogToFileUtils.e("创建表失败：" + e.getMessage());
        }
    }

}
