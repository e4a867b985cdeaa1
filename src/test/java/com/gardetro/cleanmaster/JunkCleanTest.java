/*
 * Checks the junk clean end to end. Each test lays sparse files under the storage root, opens the
 * clean tab through CleanTestSupport, and polls with until() while the scan and clean run on their
 * own threads. It then reads the tab, the TrashClearActivity details or the CleanActivity result
 * page, and checks which files are left on disk. Sizes come from shifts, so 2 << 20 is 2 MiB and
 * 300 << 10 is 300 KiB.
 */
package com.gardetro.cleanmaster;

import static com.gardetro.cleanmaster.CleanTestSupport.allowStorage;
import static com.gardetro.cleanmaster.CleanTestSupport.app;
import static com.gardetro.cleanmaster.CleanTestSupport.cleanTab;
import static com.gardetro.cleanmaster.CleanTestSupport.file;
import static com.gardetro.cleanmaster.CleanTestSupport.install;
import static com.gardetro.cleanmaster.CleanTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.gardetro.cleanmaster.clean.trashclear.TrashClearActivity;
import com.gardetro.cleanmaster.ui.CleanActivity;
import com.gardetro.weatherwhole.AppDriver;
import com.xxx.bbb.i.trashclear.TrashCategory;
import com.xxx.bbb.utils.FormatUtils;

import example.server.AppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** Junk clean from the clean tab: scan, details by category, clean, result page. */
@RunWith(RobolectricTestRunner.class)
public class JunkCleanTest {

    /**
     * JUnit builds a new test instance for each test method, so each test drives its own
     * AppDriver.
     */
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() {
        // Runs before every test: it starts the AppServer, then grants storage read and write and
        // moves the clock on one hour through allowStorage.
        AppServer.start();
        allowStorage();
    }

    /**
     * Reads a TextView's current text under root; the cast fails if the id names another kind of
     * view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void scanShowsJunkDetailsByCategoryCleanDeletesExactlyThem() throws Exception {
        install("com.example.game");
        File cache = file("Android/data/com.example.game/cache/img.bin", 2 << 20);
        File log = file("logs/run.log", 300 << 10);
        File tmp = file("tmp/a.tmp", 200 << 10);
        File apk = file("Download/game.apk", 1 << 20);
        // Two getParentFile() steps turn files/d.dat into the Android/data/com.gone.app folder.
        // The test never installs that package, and the later check expects the whole folder gone,
        // not just the file.
        File leftover = file("Android/data/com.gone.app/files/d.dat", 500 << 10).getParentFile().getParentFile();
        File notes = file("Documents/notes.txt", 4 << 10);
        File photo = file("DCIM/photo.jpg", 50 << 10);
        // Lies under the installed game's files folder, unlike its cache above, and must survive
        // the clean.
        File save = file("Android/data/com.example.game/files/save.dat", 10 << 10);
        // The five junk sizes add up: 2097152 + 307200 + 204800 + 1048576 + 512000 = 4169728
        // bytes, just under 4 MiB.
        long junk = (2 << 20) + (300 << 10) + (200 << 10) + (1 << 20) + (500 << 10);

        MainFragment tab = cleanTab(driver);
        View view = tab.getView();
        String detailsLabel = tab.getString(R.string.clear_sdk_clear_detail) + " >";
        until(driver, () -> text(view, R.id.scan_detail).equals(detailsLabel));
        String[] shown = FormatUtils.getFormatSizeSource(junk);
        assertEquals(shown[0], text(view, R.id.num));
        assertEquals(shown[1], text(view, R.id.unit));
        assertEquals(tab.getString(R.string.clear_sdk_clear_start), text(view, R.id.btn));

        view.findViewById(R.id.scan_detail).performClick();
        driver.run(300);
        TrashClearActivity details = (TrashClearActivity) driver.top();
        ExpandableListView list = details.findViewById(R.id.trash_list);
        until(driver, () -> list.getVisibility() == View.VISIBLE);
        Map<Integer, Integer> counts = new HashMap<>();
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            TrashCategory c = (TrashCategory) list.getExpandableListAdapter().getGroup(i);
            counts.put(c.type, c.count);
        }
        Map<Integer, Integer> expected = new HashMap<>();
        // The five junk files are expected in four categories, one of them holding two; the notes,
        // photo and save files are in none.
        expected.put(32, 1);
        expected.put(36, 2);
        expected.put(34, 1);
        expected.put(33, 1);
        assertEquals(expected, counts);

        details.findViewById(R.id.clean_btn).performClick();
        driver.run(300);
        CleanActivity result = (CleanActivity) driver.top();
        // Waits on the deletions rather than on the page, since the clean runs on its own thread
        // after CleanActivity is already on top.
        until(driver, () -> !apk.exists() && !leftover.exists() && !cache.exists() && !log.exists() && !tmp.exists());
        // The cache file goes, but its folder stays.
        assertTrue(cache.getParentFile().isDirectory());
        assertTrue(notes.exists() && photo.exists() && save.exists());
        // Runs the result page 2500 ms more before reading its success text, which is built from
        // the same 4169728-byte total.
        driver.run(2500);
        assertEquals(result.getString(R.string.clear_sdk_clear_end, FormatUtils.formatTrashSize(junk)),
                text(result.getWindow().getDecorView(), R.id.tv_little_clean_success));
    }

    @Test
    public void nothingToCleanSaysSo() throws Exception {
        File notes = file("Documents/notes.txt", 4 << 10);
        MainFragment tab = cleanTab(driver);
        View view = tab.getView();
        // With only a 4 KiB document present, the scan ends on the clean_end view and the button
        // still offers a scan, not a clean.
        until(driver, () -> view.findViewById(R.id.clean_end).getVisibility() == View.VISIBLE);
        assertEquals(tab.getString(R.string.clear_sdk_start_scan), text(view, R.id.btn));
        assertTrue(notes.exists());
    }

    @Test
    public void junkUnderAMegabyteIsCleanedStraightAway() throws Exception {
        File log = file("logs/run.log", 300 << 10);
        cleanTab(driver);
        // No tap is made here: a 300 KiB total takes the app on to CleanActivity and deletes the
        // log by itself. The first test, at about 4 MiB, instead finds the tab offering details.
        until(driver, () -> driver.top() instanceof CleanActivity && !log.exists());
    }

    /** Opens the clean tab and waits until its finished scan offers the details. */
    private View scannedTab() throws Exception {
        MainFragment tab = cleanTab(driver);
        View view = tab.getView();
        String detailsLabel = tab.getString(R.string.clear_sdk_clear_detail) + " >";
        until(driver, () -> text(view, R.id.scan_detail).equals(detailsLabel));
        return view;
    }

    @Test
    public void bigFilesAreListedButKept() throws Exception {
        // A 12 MiB movie sits beside a 2 MiB log, and only the log is expected to go.
        File movie = file("Movies/holiday.mp4", 12 << 20);
        file("logs/run.log", 2 << 20);
        View view = scannedTab();
        view.findViewById(R.id.btn).performClick();
        driver.run(300);
        until(driver, () -> driver.top() instanceof CleanActivity);
        driver.run(1000);
        assertTrue(movie.exists());
        // The movie's grandparent is the storage root, so this is the log created above.
        assertFalse(new File(movie.getParentFile().getParentFile(), "logs/run.log").exists());
    }

    @Test
    public void theDetailsHeaderCountsOnlyWhatIsChosen() throws Exception {
        file("Movies/holiday.mp4", 12 << 20);
        file("logs/run.log", 2 << 20);
        View view = scannedTab();
        view.findViewById(R.id.scan_detail).performClick();
        driver.run(300);
        TrashClearActivity details = (TrashClearActivity) driver.top();
        until(driver, () -> details.findViewById(R.id.trash_list).getVisibility() == View.VISIBLE);
        // The header shows 2 MiB, the log alone, so the 12 MiB movie adds nothing to the chosen
        // total.
        String[] chosen = FormatUtils.getFormatSizeSource(2 << 20);
        assertEquals(chosen[0] + chosen[1], text(details.getWindow().getDecorView(), R.id.num)
                + text(details.getWindow().getDecorView(), R.id.unit));
    }
}
