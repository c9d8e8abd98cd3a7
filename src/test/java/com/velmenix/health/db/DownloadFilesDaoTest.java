/*
 * Follows one downloaded-file record from insert to delete. FileService stores the finished file,
 * DownloadFileUtil looks it up by path, and the DownloadFilesDao from the application's DaoSession
 * updates and deletes it, so the helpers and the DAO must share one table. Each step reads what
 * the step before it wrote, so the steps must run in this order.
 */
package com.velmenix.health.db;

import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.widget.basetools.download.DownloadFileUtil;
import com.velmenix.health.widget.basetools.download.FileService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The downloaded-files table through the app's DaoSession: insert, query by address, update, delete. */
@RunWith(RobolectricTestRunner.class)
public class DownloadFilesDaoTest {

    @Test
    public void downloadedFileRoundTrip() {
        DaoSession session = WishCloudApplication.getInstance().getDaoSession();
        DownloadFilesDao dao = session.getDownloadFilesDao();
        // FileDownloader stores a finished file under its address without the host prefix
        new FileService(RuntimeEnvironment.getApplication())
                .insertDoneFile("http://www.hxy.example:8686/mom/upload/song.mp3", "/sdcard/downloads/song.mp3", 4096L);
        // Only the path the row was stored under matches, so another file name under the same
        // folder is not reported as done.
        assertTrue(DownloadFileUtil.isDoneFile("/upload/song.mp3"));
        assertFalse(DownloadFileUtil.isDoneFile("/upload/other.mp3"));

        DownloadFiles file = DownloadFileUtil.getDoneFiles("/upload/song.mp3");
        assertEquals("/sdcard/downloads/song.mp3", file.getFilePath());
        assertEquals(Long.valueOf(4096L), file.getFileSize());
        // The insert fills in only the path and size, so the name starts out null.
        assertNull(file.getName());

        file.setName("摇篮曲");
        file.setDuration(180000L);
        file.setType("music");
        dao.update(file);
        session.clear(); // read back from the table, not the identity scope
        DownloadFiles read = DownloadFileUtil.getDoneFiles("/upload/song.mp3");
        assertEquals("摇篮曲", read.getName());
        assertEquals(Long.valueOf(180000L), read.getDuration());
        assertEquals("music", read.getType());
        assertEquals("/sdcard/downloads/song.mp3", read.getFilePath());
        // Exactly one row exists, so the update changed the inserted row rather than adding
        // another.
        assertEquals(1, DownloadFileUtil.getAllDoneFiles().size());

        // Deleting the entity that was read back removes the row, so both lookups by its path then
        // find nothing.
        dao.delete(read);
        assertFalse(DownloadFileUtil.isDoneFile("/upload/song.mp3"));
        assertNull(DownloadFileUtil.getDoneFiles("/upload/song.mp3"));
    }
}
