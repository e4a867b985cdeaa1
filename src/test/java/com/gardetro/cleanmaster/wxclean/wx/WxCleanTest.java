/*
 * Robolectric tests, run with native graphics, for the chat-cache clean tile. Files are created
 * inside and beside the chat app's folder tree, and the home page's sizes are checked against
 * them. Two images are chosen in the gallery and deleted. The junk clean removes log and cache
 * files but keeps images, and a storage without that tree ends in the retry text.
 */
package com.gardetro.cleanmaster.wxclean.wx;

import static com.gardetro.cleanmaster.CleanTestSupport.allowStorage;
import static com.gardetro.cleanmaster.CleanTestSupport.cleanTab;
import static com.gardetro.cleanmaster.CleanTestSupport.file;
import static com.gardetro.cleanmaster.CleanTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gardetro.cleanmaster.R;
import com.gardetro.cleanmaster.ui.CleanActivity;
import com.gardetro.cleanmaster.wxclean.wx.data.PreTaskManager;
import com.gardetro.cleanmaster.wxclean.wx.image.ImageGalleryActivity;
import com.gardetro.cleanmaster.wxclean.wx.utils.SizeFormatter;
import com.gardetro.weatherwhole.AppDriver;

import example.server.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** WeChat clean: its images and videos are found with their sizes, chosen ones deleted. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WxCleanTest {

    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() {
        AppServer.start();
        allowStorage();
    }

    @After
    public void tearDown() {
        // PreTaskManager is a singleton, so its scan tasks are cancelled after each test to keep
        // them from running into the next one.
        PreTaskManager.getInstance().cancelTasks();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void findsImagesAndVideosAndDeletesTheTwoChosen() throws Exception {
        // The images total 20 + 30 + 40 KiB = 90 KiB, and the video is 2 MiB. The expected sizes
        // show that v1.jpg in the video folder, the xlog file and the files under Pictures and
        // DCIM count toward neither figure.
        List<File> images = Arrays.asList(file("tencent/MicroMsg/acc1/image2/aa/1.jpg", 20 << 10),
                file("tencent/MicroMsg/acc1/image2/aa/2.jpg", 30 << 10),
                file("tencent/MicroMsg/acc1/image2/bb/3.png", 40 << 10));
        File video = file("tencent/MicroMsg/acc1/video/v1.mp4", 2 << 20);
        file("tencent/MicroMsg/acc1/video/v1.jpg", 5 << 10);
        file("tencent/MicroMsg/xlog/a.xlog", 100 << 10);
        File own = file("Pictures/own.jpg", 10 << 10);
        File camera = file("DCIM/cam.mp4", 1 << 20);

        cleanTab(driver).getView().findViewById(R.id.main_btn_wx_container).performClick();
        driver.run(300);
        Activity home = driver.top();
        until(driver, () -> home.findViewById(R.id.img_size).getVisibility() == View.VISIBLE
                && home.findViewById(R.id.video_size).getVisibility() == View.VISIBLE);
        assertEquals(SizeFormatter.format(home, 90 << 10), text(home, R.id.img_size));
        assertEquals(SizeFormatter.format(home, 2 << 20), text(home, R.id.video_size));

        home.findViewById(R.id.pic_detail).performClick();
        driver.run(300);
        ImageGalleryActivity gallery = (ImageGalleryActivity) driver.top();
        ListView list = gallery.findViewById(R.id.content_gd);
        until(driver, () -> list.getVisibility() == View.VISIBLE);
        ListAdapter rows = list.getAdapter();
        // After the first row's left_root is clicked, the adapter is expected to grow to three
        // rows.
        rows.getView(0, null, list).findViewById(R.id.left_root).performClick();
        until(driver, () -> rows.getCount() == 3);
        // Rows are built with getView on demand, and the left and middle selectors of row 1 choose
        // two files.
        View row = rows.getView(1, null, list);
        row.findViewById(R.id.gallery_item_left).findViewById(R.id.selector_click).performClick();
        row.findViewById(R.id.gallery_item_mid).findViewById(R.id.selector_click).performClick();
        gallery.findViewById(R.id.delete_btn).performClick();
        // The delete button opens a dialog, and its dialog_confirm starts the deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        driver.run(300);

        // The test does not check which image survives, only that exactly one of the three does.
        int kept = 0;
        for (File f : images) {
            kept += f.exists() ? 1 : 0;
        }
        assertEquals(1, kept);
        // The video and the files outside the chat tree stay untouched.
        assertTrue(video.exists() && own.exists() && camera.exists());
    }

    @Test
    public void junkCleanEmptiesWeChatCachesAndShowsTheFreedSize() throws Exception {
        File log = file("tencent/MicroMsg/xlog/a.xlog", 100 << 10);
        File cache = file("tencent/MicroMsg/acc1/cache/c.bin", 200 << 10);
        File image = file("tencent/MicroMsg/acc1/image2/aa/1.jpg", 20 << 10);
        cleanTab(driver).getView().findViewById(R.id.main_btn_wx_container).performClick();
        driver.run(300);
        Activity home = driver.top();
        until(driver, () -> home.findViewById(R.id.clear_btn).getVisibility() == View.VISIBLE);
        // Log plus cache is 100 + 200 KiB = 300 KiB (307,200 bytes), which is the scan size; the
        // image is not counted.
        assertEquals(SizeFormatter.format(home, 300 << 10), text(home, R.id.scan_size));
        home.findViewById(R.id.clear_btn).performClick();
        until(driver, () -> driver.top() instanceof CleanActivity);
        assertTrue(!log.exists() && !cache.exists() && image.exists());
        assertEquals("wx_clean", driver.top().getIntent().getStringExtra("statKey"));
        // The freed size reaches CleanActivity as the long clearSize extra, the same 307,200
        // bytes.
        assertEquals(300 << 10, driver.top().getIntent().getLongExtra("clearSize", 0));
    }

    @Test
    public void noWeChatFolderEndsWithNothingFound() throws Exception {
        // Only a file outside the chat tree exists, so the tile goes straight to the result page,
        // which shows the retry text after sixteen 100 ms steps.
        file("Pictures/own.jpg", 10 << 10);
        cleanTab(driver).getView().findViewById(R.id.main_btn_wx_container).performClick();
        until(driver, () -> driver.top() instanceof CleanActivity);
        driver.run(1500);
        assertEquals(driver.top().getString(R.string.scan_retry_txt), text(driver.top(), R.id.tv_big_clean_success));
    }
}
