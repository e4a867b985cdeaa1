/*
 * Base activity of the junk detail screen. onCreate inflates the subclass layout, builds the
 * TitleBar and wires the expandable list. It then creates the presenter, lets the subclass set up
 * its views and starts the scan, in that order. The presenter reports through the TrashClearView
 * methods. These are empty here for subclasses to override, except onScanFinished and refresh,
 * which both rebuild the list through refreshList. The adapter reads the categories list, which
 * only refreshList changes, so rows show the state of the last refresh.
 */
package com.gardetro.cleanmaster.clean.trashclear.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardetro.cleanmaster.R;
import com.gardetro.cleanmaster.clean.trashclear.presenter.TrashClearPresenter;
import com.gardetro.cleanmaster.ui.PermissionBaseActivity;
import com.xxx.bbb.i.trashclear.TrashCategory;
import com.xxx.bbb.i.trashclear.TrashClearUtils;
import com.xxx.bbb.i.trashclear.TrashInfo;
import com.xxx.bbb.utils.FormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the junk detail screen: the title bar, the presenter that runs the scan ("scanner"),
 * and the list of found junk by category, where a tap selects or deselects an item or a whole
 * category and a long tap shows an item's details. Subclasses give the layout (holding
 * trash_list, default_view, title_tv, refresh_iv and add_whitelist_iv) and react to scan events.
 */
public abstract class BaseTrashClearActivity extends PermissionBaseActivity
        implements TrashClearView, View.OnClickListener {

    /**
     * Set to this activity in onCreate; the adapter inflates rows with it.
     */
    protected Context context;
    protected String tag = "BaseTrashClearActivity";
    protected TitleBar titleBar;
    protected TrashClearPresenter scanner;
    /** Shown instead of the list when nothing was found. */
    protected View defaultView;
    /**
     * Sum of the selected sizes as of the last refreshList.
     */
    protected long selectedSize;

    private ExpandableListView listView;
    /**
     * Holds the presenter's category objects as of the last refresh. Their item lists are the
     * presenter's own and can shrink before the next refresh, which is why child positions are
     * bounds-checked.
     */
    private final List<TrashCategory> categories = new ArrayList<>();
    private final TrashListAdapter adapter = new TrashListAdapter();

    public abstract int getLayoutResId();

    public abstract String getTitleText();

    public abstract TrashClearPresenter createPresenter();

    public abstract void initViews();

    /** 1 shows a running or finished scan of the shared scanner; anything else scans again. */
    public abstract int getScanMode();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutResId());
        // TitleBar looks up its views in the constructor, so it must come after setContentView.
        titleBar = new TitleBar(this);
        titleBar.setTitle(getTitleText());
        defaultView = findViewById(R.id.default_view);
        listView = findViewById(R.id.trash_list);
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int group, int child, long id) {
                TrashCategory category = categories.get(group);
                // The item list can be shorter than the adapter last reported; such a tap is
                // consumed and ignored.
                if (child >= category.trashInfoList.size()) {
                    return true;
                }
                scanner.onItemClick(category.trashInfoList.get(child), category);
                return true;
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener gets a flat position over all visible rows, which is converted to a
                // packed group and child position. A group row returns false, so its long click is
                // not consumed.
                long packed = listView.getExpandableListPosition(position);
                if (ExpandableListView.getPackedPositionType(packed) != ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                    return false;
                }
                TrashCategory category = categories.get(ExpandableListView.getPackedPositionGroup(packed));
                int child = ExpandableListView.getPackedPositionChild(packed);
                if (child >= category.trashInfoList.size()) {
                    return true;
                }
                scanner.onItemLongClick(category.trashInfoList.get(child));
                return true;
            }
        });
        // The presenter exists before initViews runs, so subclasses can use scanner there; the
        // scan starts last.
        scanner = createPresenter();
        initViews();
        // A mode of 1 passes rescan false, reusing the shared scanner's running or finished scan;
        // any other value forces a new scan.
        scanner.start(getScanMode() != 1);
    }

    /** Shows the categories the scan found, with the current selection. */
    protected void refreshList() {
        categories.clear();
        categories.addAll(scanner.getCategoryList());
        selectedSize = TrashClearUtils.getResultInfo(categories).selectedSize;
        adapter.notifyDataSetChanged();
        // Every group is expanded on each refresh, so a group the user collapsed opens again.
        for (int i = 0; i < categories.size(); i++) {
            listView.expandGroup(i);
        }
        // With no categories, the list is hidden and defaultView is shown in its place.
        listView.setVisibility(categories.isEmpty() ? View.GONE : View.VISIBLE);
        defaultView.setVisibility(categories.isEmpty() ? View.VISIBLE : View.GONE);
        // The subclass's onResultReady also runs here after each rebuild. At scan end it runs
        // twice: once from the presenter with its list, then again from here.
        onResultReady(categories);
    }

    @Override
    public void refresh() {
        refreshList();
    }

    @Override
    public void onScanStarted() {
    }

    @Override
    public void onSizeUpdated(long size, long selectedSize) {
    }

    @Override
    public void onProgressUpdated(int cur, int max, String curMsg) {
    }

    @Override
    public void updateCategoryRightText(int categoryId, long size, long selectedSize, TrashInfo trashInfo) {
    }

    @Override
    public void onCategoryScanDone(int categoryId, long size, long selectedSize) {
    }

    @Override
    public void onResultReady(List<TrashCategory> list) {
    }

    @Override
    public void onScanFinished() {
        refreshList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released only here, after super.onDestroy.
        scanner.destroy();
    }

    /** The title and the two icons at the top of the screen. */
    public static class TitleBar {
        private final TextView title;
        private final ImageView icon1;
        private final ImageView icon2;

        /**
         * icon1 is the refresh_iv view and icon2 the add_whitelist_iv view of the subclass layout.
         */
        TitleBar(BaseTrashClearActivity activity) {
            title = activity.findViewById(R.id.title_tv);
            icon1 = activity.findViewById(R.id.refresh_iv);
            icon2 = activity.findViewById(R.id.add_whitelist_iv);
        }

        public void setTitle(String text) {
            title.setText(text);
        }

        public void setIcon1Drawable(Drawable drawable) {
            icon1.setImageDrawable(drawable);
        }

        public void setIcon1OnClickListener(View.OnClickListener listener) {
            icon1.setOnClickListener(listener);
        }

        public void setIcon2Drawable(Drawable drawable) {
            icon2.setImageDrawable(drawable);
        }

        public void setIcon2DesCription(String description) {
            icon2.setContentDescription(description);
        }

        public void setIcon2OnClickListener(View.OnClickListener listener) {
            icon2.setOnClickListener(listener);
        }
    }

    /**
     * Groups are the categories and children their items; ids are plain positions, and
     * hasStableIds is false.
     */
    private class TrashListAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return categories.size();
        }

        @Override
        public int getChildrenCount(int group) {
            return categories.get(group).trashInfoList.size();
        }

        @Override
        public Object getGroup(int group) {
            return categories.get(group);
        }

        @Override
        public Object getChild(int group, int child) {
            return categories.get(group).trashInfoList.get(child);
        }

        @Override
        public long getGroupId(int group) {
            return group;
        }

        @Override
        public long getChildId(int group, int child) {
            return child;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int group, int child) {
            return true;
        }

        @Override
        public View getGroupView(int group, boolean expanded, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.clear_sdk_trash_list_group, parent, false);
            }
            final TrashCategory category = categories.get(group);
            ((TextView) view.findViewById(R.id.trash_title)).setText(category.desc);
            ((TextView) view.findViewById(R.id.trash_size)).setText(FormatUtils.formatTrashSize(category.selectedSize)
                    + "/" + FormatUtils.formatTrashSize(category.size));
            CheckBox check = view.findViewById(R.id.trash_check);
            // Checked only when something is selected and the whole category is selected: 0 of 0
            // bytes and 5 MB of 8 MB both show unchecked.
            check.setChecked(category.selectedSize > 0 && category.selectedSize == category.size);
            // A new listener is set on each bind, so a recycled row acts on its current category
            // rather than the one it showed before.
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scanner.onCategoryClick(category);
                }
            });
            return view;
        }

        @Override
        public View getChildView(int group, int child, boolean last, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.clear_sdk_trash_list_item, parent, false);
            }
            List<TrashInfo> items = categories.get(group).trashInfoList;
            if (child >= items.size()) {
                // the clean has taken the item away before the list was refreshed
                return view;
            }
            TrashInfo info = items.get(child);
            ((TextView) view.findViewById(R.id.trash_title)).setText(info.desc);
            ((TextView) view.findViewById(R.id.trash_size)).setText(info.isInWhiteList
                    ? getString(R.string.clear_sdk_in_whitelist) : FormatUtils.formatTrashSize(info.size));
            ((CheckBox) view.findViewById(R.id.trash_check)).setChecked(info.isSelected);
            return view;
        }
    }
}
