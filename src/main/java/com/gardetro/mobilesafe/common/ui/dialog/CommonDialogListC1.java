/*
 * Shows a single-choice list inside the notice dialog, one row per string, with optional left
 * icons and right-side check marks. The base constructor calls the overridden initViews, which
 * builds the ListView and its inner adapter and inserts them into the dialog body. setItems swaps
 * the data and refreshes; the adapter picks icon or text rows and reads the checked position from
 * the ListView itself, which holds the selection state. Clicks reach onItemClick, which forwards
 * them and, in right-select mode, moves the check mark.
 */
package com.gardetro.mobilesafe.common.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gardetro.mobilesafe.common.ui.InnerResources;
import com.qihoo.summer.list.CommonListRowDivider;
import com.gardetro.mobilesafe.common.ui.row.CommonListRowE1;

public class CommonDialogListC1 extends CommonDialogNoticeBase implements AdapterView.OnItemClickListener {

    /**
     * listView and adapter are assigned in initViews while the base constructor runs, before this
     * class's field initializers execute; giving these fields an initializer would overwrite them
     * after initViews.
     */
    protected ListView listView;
    protected String[] items;
    protected int[] icons;
    protected ListAdapter2 adapter;
    protected AdapterView.OnItemClickListener itemClickListener;

    protected TextUtils.TruncateAt ellipsize = null;
    /**
     * Read when a row is first created and on each bind, so set it before the list is shown:
     * recycled rows keep the check-mark visibility they were created with.
     */
    private boolean rightSelect;

    public CommonDialogListC1(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        // Must run first: it builds the root container that addDetailView inserts into and sets
        // the horizontalMargin used below.
        super.initViews();

        listView = new ListView(getContext());
        listView.setDivider(null);
        listView.setSelector(InnerResources.ColorRes2.common_transparent);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        adapter = new ListAdapter2();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        LinearLayout.LayoutParams listLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        listLayoutParams.leftMargin = horizontalMargin;
        listLayoutParams.rightMargin = horizontalMargin;
        listView.setLayoutParams(listLayoutParams);
        addDetailView(listView);
    }

    public void setEllipsize(TextUtils.TruncateAt align) {
        this.ellipsize = align;
    }

    public void setRightSelect(boolean rightSelect) {
        this.rightSelect = rightSelect;
    }

    public void setItems(String[] items) {
        this.items = items;
        adapter.notifyDataSetChanged();
    }

    /**
     * In single-choice mode the ListView drops any previous check; the refresh rebinds rows so
     * marks and spoken descriptions follow the new position.
     */
    public void setCheckedItem(int position) {
        listView.setItemChecked(position, true);
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a listener a click only moves the list's checked position.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(parent, view, position, id);

            // Example: items A, B, C with B checked and C clicked; row C is marked at once,
            // setCheckedItem(2) moves the position, and the refresh rebinds B as unchecked with
            // its unselected description.
            if (rightSelect) {
                // Both row builders create CommonListRowE1, so the cast holds for views produced
                // by this adapter.
                CommonListRowE1 row = (CommonListRowE1) view;
                if (row != null) {
                    row.setUIRightChecked(true);
                    setCheckedItem(position);
                }
            }
        }
    }

    public View buildTextRow(final int position, View convertView, final ViewGroup parent) {
        CommonListRowE1 row;
        if (convertView == null) {
            row = new CommonListRowE1(getContext());
            row.setInnerBackgroundResource(InnerResources.ColorRes2.inner_common_transparent);
            row.setUILeftIconVisible(false);
            row.setUIDividerType(CommonListRowDivider.DIVIDER_TYPE.TYPE_FULL);
            row.setUIRightSelectVisible(rightSelect);
        } else {
            row = (CommonListRowE1) convertView;
        }

        row.setUIFirstLineText(items[position]);

        // The description appends the selected or unselected string to the item text so screen
        // readers report the state, which the check mark alone does not.
        if (rightSelect) {
            row.setUIRightChecked(getCheckedPosition() == position);
            if (position == getCheckedPosition()) {
                row.setContentDescription(items[position] + getContext().getString(InnerResources.StringRes2.common_selected));
            } else {
                row.setContentDescription(items[position] + getContext().getString(InnerResources.StringRes2.common_unselected));
            }
        }

        return row;
    }

    public View buildIconRow(final int position, View convertView, ViewGroup parent) {
        CommonListRowE1 row;
        if (convertView == null) {
            row = new CommonListRowE1(getContext());
            row.setInnerBackgroundResource(InnerResources.ColorRes2.inner_common_transparent);
            row.setUILeftIconVisible(true);
            row.setUIDividerType(CommonListRowDivider.DIVIDER_TYPE.TYPE_FULL);
            row.setUIRightSelectVisible(rightSelect);
        } else {
            row = (CommonListRowE1) convertView;
        }
        // icons needs at least as many entries as items, since both are indexed by the same
        // position.
        row.setUILeftImageResource(icons[position]);
        row.setUIFirstLineText(items[position]);
        if (rightSelect) {
            row.setUIRightChecked(getCheckedPosition() == position);
            if (position == getCheckedPosition()) {
                row.setContentDescription(items[position] + getContext().getString(InnerResources.StringRes2.common_selected));
            } else {
                row.setContentDescription(items[position] + getContext().getString(InnerResources.StringRes2.common_unselected));
            }
        }

        return row;
    }

    /**
     * ListView returns INVALID_POSITION (-1) when nothing is checked, so then no row matches and
     * every row shows unchecked.
     */
    private int getCheckedPosition() {
        return listView.getCheckedItemPosition();
    }


    private class ListAdapter2 extends BaseAdapter {

        @Override
        public int getCount() {
            // A null array gives an empty list, so getView and the builders are never asked to
            // index it.
            return items == null ? 0 : items.length;
        }

        @Override
        public Object getItem(int position) {
            return items == null ? null : items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return icons != null ? buildIconRow(position, convertView, parent) : buildTextRow(position, convertView, parent);
        }
    }
}
