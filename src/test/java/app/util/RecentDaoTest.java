/*
 * Exercises RecentDao's records with real photo files: saving, re-saving an existing path,
 * newest-first order, the result limit, and dropping rows whose files were deleted or removed.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.model.ImageItem;

import com.quatalia.picamera.Ui;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecentDaoTest {

    @Test
    public void savingAPathAgainTouchesItsRowAndTheNewestComeFirst() throws Exception {
        String a = Ui.photo(0xFFFF0000, 8, 8).getPath(), b = Ui.photo(0xFF00FF00, 8, 8).getPath();
        RecentDao.saveRecord(a);
        // The pauses keep the save times apart, so the order and the strictly larger
        // lastUpdateTime below cannot tie.
        Thread.sleep(5);
        RecentDao.saveRecord(b);
        // With b saved last, index 1 is a's record; its id and createTime must survive the later
        // re-save.
        ImageItem first = RecentDao.getRecent(5).get(1);
        Thread.sleep(5);
        RecentDao.saveRecord(a);
        RecentDao.saveRecord("");
        List<ImageItem> recent = RecentDao.getRecent(5);
        // Two rows: re-saving a updated its row instead of adding one, and the empty path added
        // none.
        assertEquals(2, recent.size());
        assertEquals(a, recent.get(0).getPath());
        assertEquals(first.id, recent.get(0).id);
        assertEquals(first.createTime, recent.get(0).createTime);
        assertTrue(recent.get(0).lastUpdateTime > first.lastUpdateTime);
        assertEquals(1, RecentDao.getRecent(1).size());
    }

    @Test
    public void missingFilesArePrunedAndRemoveRecordDeletesRowAndFile() throws Exception {
        File gone = Ui.photo(0xFFFF0000, 8, 8), kept = Ui.photo(0xFF0000FF, 8, 8), removed = Ui.photo(0xFF00FF00, 8, 8);
        RecentDao.saveRecord(gone.getPath());
        RecentDao.saveRecord(kept.getPath());
        RecentDao.saveRecord(removed.getPath());
        gone.delete();
        RecentDao.removeRecord(removed.getPath());
        assertFalse(removed.exists());
        List<ImageItem> recent = RecentDao.getRecent(1);
        assertEquals(1, recent.size());
        assertEquals(kept.getPath(), recent.get(0).getPath());
        // Bringing the file back does not bring the row back, so the earlier call with a limit of
        // one had already deleted the missing file's row, not just skipped it.
        gone.createNewFile();
        assertEquals(1, RecentDao.getRecent(5).size());
    }
}
