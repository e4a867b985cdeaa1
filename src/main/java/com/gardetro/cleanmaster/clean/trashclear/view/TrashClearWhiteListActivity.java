/*
 * Lists the white-list entries that TrashClearUtils holds for the category in the "type" extra,
 * and lets the user remove them one by one. Each tap removes the tapped entry and reloads the
 * whole list from storage. finish always sets RESULT_OK with the changed flag, however the screen
 * is closed, so the caller learns whether any entry was removed.
 */
package com.gardetro.cleanmaster.clean.trashclear.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gardetro.cleanmaster.R;
import com.gardetro.cleanmaster.ui.PermissionBaseActivity;
import com.xxx.bbb.i.trashclear.TrashClearUtils;
import com.xxx.bbb.i.trashclear.TrashInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The white list of one junk category (extra "type": 32 app caches, 34 APK files, 33 leftovers):
 * tapping an entry takes it off the list. The result tells whether anything changed
 * ("isWhitelistChanged").
 */
public class TrashClearWhiteListActivity extends PermissionBaseActivity {

    /**
     * From the "type" extra, or 32 when the intent has none.
     */
    private int type;
    /**
     * Set on the first removal and never cleared.
     */
    private boolean changed;
    /**
     * Kept in the same order as the adapter's strings, so a tapped position picks the entry shown
     * there.
     */
    private List<TrashInfo> entries = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clear_sdk_trash_whitelist);
        // 34 and 33 get their own titles; every other value, 32 included, gets the cache title.
        type = getIntent().getIntExtra("type", 32);
        ((TextView) findViewById(R.id.title_tv)).setText(type == 34 ? R.string.clear_sdk_whitelist_apk
                : type == 33 ? R.string.clear_sdk_whitelist_uninstalled : R.string.clear_sdk_whitelist_cache);
        findViewById(R.id.back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emptyView = findViewById(R.id.default_view);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = findViewById(R.id.whitelist_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TrashClearUtils.setInWhiteList(getApplicationContext(), entries.get(position), false);
                changed = true;
                // Reloading the whole list, rather than dropping one row, keeps entries and the
                // adapter in step.
                load();
            }
        });
        load();
    }

    private void load() {
        // Replaces the list with a fresh fetch; each entry is shown by its desc.
        entries = TrashClearUtils.getWhiteList(this, type);
        adapter.clear();
        for (TrashInfo info : entries) {
            adapter.add(info.desc);
        }
        emptyView.setVisibility(entries.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void finish() {
        setResult(RESULT_OK, new Intent().putExtra("isWhitelistChanged", changed));
        super.finish();
    }
}
