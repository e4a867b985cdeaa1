/*
 * Walks an APK item through the white list. After a scan finds a 2 MiB APK and a 2 MiB log, the
 * test white-lists the APK through BaseTrashClearActivity's scanner, checks the white-list menu
 * and page, cleans, and confirms only the log goes. It then opens TrashClearWhiteListActivity
 * directly for type 34 to see that the entry was kept. Finally it removes the entry with a tap and
 * checks that the page reports the change in its result intent.
 */
package com.gardetro.cleanmaster.clean.trashclear.view;

import static com.gardetro.cleanmaster.CleanTestSupport.allowStorage;
import static com.gardetro.cleanmaster.CleanTestSupport.app;
import static com.gardetro.cleanmaster.CleanTestSupport.cleanTab;
import static com.gardetro.cleanmaster.CleanTestSupport.file;
import static com.gardetro.cleanmaster.CleanTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gardetro.cleanmaster.MainFragment;
import com.gardetro.cleanmaster.R;
import com.gardetro.weatherwhole.AppDriver;
import com.xxx.bbb.i.trashclear.TrashCategory;
import com.xxx.bbb.i.trashclear.TrashInfo;

import example.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Items put on the white list in the junk details are kept by the clean and by later scans. */
@RunWith(RobolectricTestRunner.class)
public class WhiteListTest {

    @Test
    public void whiteListedItemIsKeptUntilTakenOffTheList() throws Exception {
        AppServer.start();
        allowStorage();
        File apk = file("Download/tool.apk", 2 << 20);
        File log = file("logs/run.log", 2 << 20);
        AppDriver driver = new AppDriver();
        MainFragment tab = cleanTab(driver);
        String details = tab.getString(R.string.clear_sdk_clear_detail) + " >";
        until(driver, () -> ((TextView) tab.getView().findViewById(R.id.scan_detail)).getText().toString().equals(details));
        tab.getView().findViewById(R.id.scan_detail).performClick();
        driver.run(300);
        BaseTrashClearActivity screen = (BaseTrashClearActivity) driver.top();
        TrashInfo apkItem = null;
        // Takes the first item of the type 34 category; if no such category exists, apkItem stays
        // null and the next call gets null.
        for (TrashCategory c : screen.scanner.getCategoryList()) {
            if (c.type == 34) {
                apkItem = c.trashInfoList.get(0);
            }
        }
        // White-listing also deselects the item, so the clean below is expected to leave the APK.
        screen.scanner.switchWhiteList(apkItem);
        assertTrue(apkItem.isInWhiteList && !apkItem.isSelected);

        // the title bar's white-list menu: its second item opens the APK white list, back returns
        screen.findViewById(R.id.add_whitelist_iv).performClick();
        // Reads the popup the icon tap just opened; its five children are checked before the one
        // at index 2 is tapped.
        ViewGroup menu = (ViewGroup) shadowOf(app()).getLatestPopupWindow().getContentView();
        assertEquals(5, menu.getChildCount());
        menu.getChildAt(2).performClick();
        driver.run(300);
        TrashClearWhiteListActivity page = (TrashClearWhiteListActivity) driver.top();
        assertEquals(page.getString(R.string.clear_sdk_whitelist_apk), ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(1, ((ListView) page.findViewById(R.id.whitelist_list)).getAdapter().getCount());
        page.findViewById(R.id.back_ll).performClick();
        // Back finishes the list page and returns to the same details instance, not a new one.
        assertSame(screen, driver.top());

        screen.findViewById(R.id.clean_btn).performClick();
        // Waits for the log's deletion, then runs 500 ms more before checking that the APK is
        // still there.
        until(driver, () -> !log.exists());
        driver.run(500);
        assertTrue(apk.exists());

        // A fresh page for type 34 still lists the APK, so the white list outlasts the clean.
        Intent listIntent = new Intent(app(), TrashClearWhiteListActivity.class).putExtra("type", 34);
        TrashClearWhiteListActivity list = Robolectric.buildActivity(TrashClearWhiteListActivity.class, listIntent).setup().get();
        ListView entries = list.findViewById(R.id.whitelist_list);
        assertEquals(1, entries.getAdapter().getCount());
        // Tapping the entry takes it off at once: the list empties and the default view shows.
        shadowOf(entries).performItemClick(0);
        assertEquals(0, entries.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.default_view).getVisibility());
        list.finish();
        // Finishing after a change sets isWhitelistChanged in the result intent.
        assertTrue(shadowOf(list).getResultIntent().getBooleanExtra("isWhitelistChanged", false));
    }
}
