/*
 * Builds an xk.db directly through SQLiteDatabase at version 5 and closes it before DBHelper first
 * opens it, so the helper meets an existing file whose stored version is older than its own.
 */
package com.oblenix.vehicle.database;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.oblenix.vehicle.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/** Opening an xk.db of an older version upgrades it. (A plain Application: only the database.) */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DBHelperTest {

    @After
    public void tearDown() {
        AppHarness.closeDatabase();
    }

    @Test
    public void version5WhoseDictionaryHasItsColumnsStillGetsTheLatlngTable() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // openOrCreateDatabase does not create missing folders, so the databases directory is made
        // first.
        app.getDatabasePath(DBHelper.DB_NAME).getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(DBHelper.DB_NAME), null);
        // The dictionary already has Biaozhi, X and Y, so the upgrade meets these columns present
        // and must still create the latlng table.
        db.execSQL("CREATE TABLE dictionary (id INTEGER PRIMARY KEY AUTOINCREMENT, Code VARCHAR, Name VARCHAR, Biaozhi VARCHAR, X DOUBLE, Y DOUBLE)");
        db.setVersion(5);
        db.close();

        assertTrue(DBHelper.getInstance(app).getLatlngInfo().isTableExists());
    }
}
