/*
 * Each test writes a 今天.txt into a temporary folder, sets its modification time and calls
 * todayFile with a chosen time, so whether a new day has begun depends only on that timestamp and
 * that time, not on the real clock.
 */
package com.oblenix.vehicle.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Today's log is "今天.txt"; on a new day it becomes the "yyyy-MM-dd.txt" of the day it was
 * written, the names MyAppliction.deleteLog and SettingsActivity.uploadLog sort by.
 */
public class LogToFileUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static Date at(String time) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time);
    }

    @Test
    public void yesterdaysLogIsRenamedToItsDate() throws Exception {
        File dir = folder.getRoot();
        File today = new File(dir, "今天.txt");
        FileUtils.writeStringToFile(today, "old line\n", "UTF-8");
        today.setLastModified(at("2024-03-01 23:50").getTime());

        // Twenty minutes past midnight after a 23:50 write: the file is from the previous day, so
        // its content must move to 2024-03-01.txt and a fresh 今天.txt be returned.
        File file = LogToFileUtils.todayFile(dir, at("2024-03-02 00:10"));

        assertEquals("今天.txt", file.getName());
        // The returned file is only a path; nothing creates it until something writes to it.
        assertFalse(file.exists());
        File dated = new File(dir, "2024-03-01.txt");
        assertTrue(dated.exists());
        assertEquals("old line\n", FileUtils.readFileToString(dated, "UTF-8"));
    }

    @Test
    public void todaysLogIsKept() throws Exception {
        File dir = folder.getRoot();
        File today = new File(dir, "今天.txt");
        FileUtils.writeStringToFile(today, "line\n", "UTF-8");
        today.setLastModified(at("2024-03-02 08:00").getTime());

        File file = LogToFileUtils.todayFile(dir, at("2024-03-02 23:59"));

        assertTrue(file.exists());
        // Same day (written 08:00, now 23:59): nothing is renamed, so the folder still holds the
        // one file.
        assertEquals(1, dir.listFiles().length);
    }
}
