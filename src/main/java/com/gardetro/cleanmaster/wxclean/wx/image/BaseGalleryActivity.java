/*
 * Shows a category's files as a three-column thumbnail gallery with section title rows, and lets
 * the user select files and delete them. Files come from PreTaskManager, either as cached results
 * in onCreate or through the listener callbacks. Each file list goes to ProcessTask, which calls
 * the subclass's processFiles off the main thread and installs the resulting rows and sections
 * into the adapter. Selection lives in two maps shared by the adapter, the title rows and the
 * delete dialog. The delete button's label and enabled state follow the combined size of both
 * maps.
 */
package com.gardetro.cleanmaster.wxclean.wx.image;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gardetro.cleanmaster.AppResources;
import com.gardetro.cleanmaster.ui.PermissionBaseActivity;
import com.gardetro.cleanmaster.wxclean.wx.data.BaseFileData;
import com.gardetro.cleanmaster.wxclean.wx.data.PreTaskManager;
import com.gardetro.cleanmaster.wxclean.wx.utils.SizeFormatter;
import com.gardetro.cleanmaster.wxclean.wx.widget.BaseDialog;
import com.qihoo.common.log.Logger;
import com.qihoo.utils.AppContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclasses supply the titles, category id, row building, thumbnail loading and per-file delete
 * hooks; this base class owns the views, the selection state and the background processing.
 */
public abstract class BaseGalleryActivity extends PermissionBaseActivity implements PreTaskManager.FileChangeListener {

    /**
     * Latest unprocessed file list. It is replaced by a fresh copy on removal rather than edited
     * in place, because a running ProcessTask may still hold the previous instance.
     */
    protected ArrayList<BaseFileData> files;
    /**
     * Rows built by processFiles and read by the adapter; each row is a title (type 0) or up to
     * three images (type 1).
     */
    protected ArrayList<ImageItemData> items;
    /**
     * Set from elements 1 and 2 of processFiles' result; it is not read anywhere in this class.
     */
    protected ArrayList<BaseFileData> firstSection;
    protected ArrayList<BaseFileData> secondSection;

    /**
     * Expand flags for the type 100 section (left) and the type 101 section (right), passed to
     * processFiles on each rebuild; the right section starts expanded.
     */
    protected boolean expandedLeft = false, expandedRight = true;

    /**
     * Thumbnail edge in pixels, one third of the screen width, so three cells fill a row; for
     * example, a 1080 px wide screen gives 360.
     */
    private int thumbnailSize;

    // selections for list type 100 and list type 101
    private HashMap<BaseFileData, Boolean> selectedNormal = new HashMap<BaseFileData, Boolean>();
    /**
     * A file counts as selected when it is a key in the map; the value is always true, so size()
     * is the selected count.
     */
    private HashMap<BaseFileData, Boolean> selectedGroup = new HashMap<BaseFileData, Boolean>();

    private View loadingView;
    private View emptyView;
    private ListView listView;
    private BaseDialog deleteDialog;
    private Button deleteButton;

    /**
     * Only the most recent task is kept so that a new rebuild can cancel the older one.
     */
    private ProcessTask processTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.LayoutRes2.gallery_root);
        setupImmersiveStatusBar();
        onInitViews();
        // The delete dialog is built lazily on the first tap and reused afterwards, so its
        // callback and message are set only once.
        deleteButton = findViewById(AppResources.IdRes2.delete_btn);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteDialog == null) {
                    deleteDialog = new BaseDialog(BaseGalleryActivity.this);
                    deleteDialog.setCallback(new BaseDialog.Listener() {
                        @Override
                        public void onCancel() {
                            deleteDialog.dismiss();
                        }

                        @Override
                        public void onConfirm() {
                            // Each selected file is first passed to the subclass's deleteRecord,
                            // then the whole batch goes to PreTaskManager under this page's
                            // category.
                            for (BaseFileData d : selectedNormal.keySet()) {
                                deleteRecord(d);
                            }
                            for (BaseFileData d : selectedGroup.keySet()) {
                                deleteRecord(d);
                            }
                            // The keys are copied into a list before the maps are cleared below,
                            // so the batch handed to removeFiles is unaffected by the clear.
                            ArrayList<BaseFileData> deleting = new ArrayList<BaseFileData>(selectedNormal.keySet());
                            deleting.addAll(selectedGroup.keySet());
                            PreTaskManager.getInstance().removeFiles(getCategory(), deleting);

                            // Both maps are cleared and the button is refreshed only after the
                            // removal request, so the button drops back to the plain delete label.
                            selectedNormal.clear();
                            selectedGroup.clear();
                            deleteDialog.dismiss();
                            updateDeleteButton();
                        }

                        @Override
                        public void onDismiss() {
                            deleteDialog.dismiss();
                        }
                    });
                    // The message is read only when the dialog is created, so later changes to
                    // getDialogMessage are not picked up.
                    deleteDialog.setMessage(getDialogMessage());
                }
                if (!activity.isFinishing()) {
                    deleteDialog.show();
                }
                // This hook runs on every delete tap, whether the dialog was shown or not.
                onDeleteRequested();
            }
        });

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        thumbnailSize = displayMetrics.widthPixels / 3;

        TextView title = findViewById(AppResources.IdRes2.img_gallery_txt);
        title.setText(getPageTitle());

        TextView warning = findViewById(AppResources.IdRes2.gallery_warning_tv);
        warning.setText(getWarningText());

        loadingView = findViewById(AppResources.IdRes2.loading);
        emptyView = findViewById(AppResources.IdRes2.empty);
        listView = findViewById(AppResources.IdRes2.content_gd);

        View closeBtn = findViewById(AppResources.IdRes2.title_left_root);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter must be attached before reload so the rows produced by ProcessTask have a
        // list to appear in.
        bindAdapter();

        // The activity registers for this category's updates and then asks for results that are
        // already available. A null result means the scan has not finished, so the loading view
        // stays up until onTaskFinished calls reload.
        PreTaskManager.getInstance().addListener(this, getCategory());
        ArrayList<BaseFileData> result = PreTaskManager.getInstance().fetchResults(getCategory());
        if (result != null) {
            Logger.debug("WxClear", getClass() + " onCreate result != null");
            // The manager's list is copied so later removals here never modify the list the
            // manager holds.
            reload(new ArrayList<BaseFileData>(result), true);
        } else {
            showLoading();
        }

        updateDeleteButton();
    }

    protected void onInitViews() {

    }

    protected abstract String getPageTitle();

    protected abstract String getDialogMessage();

    protected abstract String getWarningText();

    protected abstract int getCategory();

    /**
     * These three methods each make exactly one of loading, list and empty visible.
     */
    protected void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    protected void showList() {
        loadingView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    protected void showEmpty() {
        loadingView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * The file list is stored before the task starts, so removal callbacks and section toggles
     * later rebuild from this same list.
     */
    protected void startProcessing(ArrayList<BaseFileData> files, boolean showLoading, boolean expandedLeft, boolean expandedRight) {
        this.files = files;
        if (showLoading) {
            showLoading();
        }
        // cancel(true) stops the earlier task's onPostExecute from running, so a slow, stale
        // rebuild cannot overwrite the newer rows.
        if (processTask != null) {
            processTask.cancel(true);
        }
        processTask = new ProcessTask(this.files, expandedLeft, expandedRight);
        processTask.execute();
    }

    /**
     * Rebuilds using the activity's current expand flags.
     */
    protected void reload(ArrayList<BaseFileData> fileDataList, boolean showLoading) {
        startProcessing(fileDataList, showLoading, expandedLeft, expandedRight);
    }

    /**
     * Runs on a background thread. The result must hold, in order, the ImageItemData rows, the
     * first section's files and the second section's files, because onPostExecute casts elements
     * 0, 1 and 2. It may return null to show the empty view.
     */
    protected abstract ArrayList<Object> processFiles(ArrayList<BaseFileData> files, boolean expandedLeft, boolean expandedRight);

    /**
     * Called when a thumbnail itself is tapped, not from the delete dialog.
     */
    protected abstract void deleteFile(BaseFileData fileData);

    protected abstract void loadThumbnail(BaseFileData fileData, ImageView imageView);

    /**
     * Called once per selected file when the delete dialog is confirmed, before the batch is sent
     * to PreTaskManager.
     */
    protected abstract void deleteRecord(BaseFileData data);

    /**
     * Empty by default; subclasses may override it to act whenever the delete button is tapped.
     */
    public void onDeleteRequested() {

    }

    /**
     * Field initializer: the adapter reads items, the selection maps and the expand flags directly
     * from the activity.
     */
    private BaseAdapter itemAdapter = new BaseAdapter() {

        @Override
        public int getViewTypeCount() {
            // ListView needs every getItemViewType value to lie in 0..1, so processFiles may only
            // emit row types 0 and 1.
            return 2;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items == null ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Reads items without a null check; getCount returns 0 when items is null, so
            // positions are never requested then.
            return items.get(position).type;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int itemViewType = getItemViewType(position);
            // 1: row of up to three images, 0: section title
            if (itemViewType == 1) {
                return getItemRowView(position, convertView, parent);
            } else if (itemViewType == 0) {
                return getTitleView(position, convertView, parent);
            } else {
                // Any other type returns the recycled view unchanged, which is null when nothing
                // was recycled.
                return convertView;
            }
        }

        // Binds a section header: title text, formatted total size, the expand arrow for its
        // section, and the select-all toggle.
        private View getTitleView(int position, View convertView, ViewGroup parent) {
            TitleHolder titleHolder;
            // A new view is inflated only when nothing is recycled; the holder stored in the tag
            // avoids repeating findViewById on rebind.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes2.gallery_title_root, null);

                titleHolder = new TitleHolder();
                titleHolder.sizeText = convertView.findViewById(AppResources.IdRes2.size);
                titleHolder.leftIcon = convertView.findViewById(AppResources.IdRes2.img_left);
                titleHolder.leftRoot = convertView.findViewById(AppResources.IdRes2.left_root);
                titleHolder.rightIcon = convertView.findViewById(AppResources.IdRes2.img_right);
                titleHolder.rightRoot = convertView.findViewById(AppResources.IdRes2.right_root);
                titleHolder.titleText = convertView.findViewById(AppResources.IdRes2.content_1);
                convertView.setTag(titleHolder);

            } else {
                titleHolder = (TitleHolder) convertView.getTag();
            }

            ImageItemData item = items.get(position);
            titleHolder.titleText.setText(item.title);
            titleHolder.sizeText.setText(SizeFormatter.formatSize(AppContext.getContext(), item.fileSize));

            // The arrow tracks expandedRight for type 101 headers and expandedLeft for type 100
            // headers; any other type leaves the recycled icon unchanged.
            if (item.listType == 101) {
                if (expandedRight) {
                    titleHolder.leftIcon.setImageResource(AppResources.DrawableRes2.down);
                } else {
                    titleHolder.leftIcon.setImageResource(AppResources.DrawableRes2.up);
                }
            } else {
                if (item.listType == 100) {
                    if (expandedLeft) {
                        titleHolder.leftIcon.setImageResource(AppResources.DrawableRes2.down);
                    } else {
                        titleHolder.leftIcon.setImageResource(AppResources.DrawableRes2.up);
                    }
                }
            }

            // A header with an empty or null total list gets no select-all action and a toggle
            // that only flips its flag.
            if (item.total != null && item.total.size() > 0) {
                // Type 101 headers use selectedGroup and all others use selectedNormal, the same
                // split bindFileCell makes for the cells.
                final HashMap<BaseFileData, Boolean> selectionMap = item.listType == 101 ? selectedGroup : selectedNormal;

                // The count is the size of the whole map for that type, so it equals total only
                // when the map holds as many files as this header lists.
                item.selectCount = selectionMap.size();
                int selectedCount = item.selectCount;
                final int totalCount = item.total.size();
                // Three icon states: all selected, none selected, or partly selected; for example,
                // with 5 files, 5 gives select_2, 0 gives select_0 and 2 gives select_1.
                if (selectedCount == totalCount) {
                    titleHolder.rightIcon.setImageResource(AppResources.DrawableRes2.select_2);
                } else {
                    if (selectedCount == 0) {
                        titleHolder.rightIcon.setImageResource(AppResources.DrawableRes2.select_0);
                    } else {
                        titleHolder.rightIcon.setImageResource(AppResources.DrawableRes2.select_1);
                    }
                }

                final TitleHolder holderRef = titleHolder;
                titleHolder.rightRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the counts captured when the row was bound. Tapping when everything
                        // is selected clears the whole map; otherwise every file in total is
                        // added. For example, with 2 of 5 selected, a tap selects all 5.
                        if (selectedCount == totalCount) {
                            holderRef.rightIcon.setImageResource(AppResources.DrawableRes2.select_0);
                            item.selectCount = 0;
                            selectionMap.clear();
                        } else {
                            holderRef.rightIcon.setImageResource(AppResources.DrawableRes2.select_2);
                            item.selectCount = totalCount;
                            if (item.total != null) {

                                for (BaseFileData d : item.total) {
                                    selectionMap.put(d, true);
                                }
                            }
                        }
                        // notifyDataSetChanged rebinds the rows, so the captured counts and the
                        // cell checkmarks pick up the new map contents.
                        updateDeleteButton();
                        notifyDataSetChanged();
                    }
                });

                final TitleHolder holderRef2 = titleHolder;
                // Toggling a section flips its flag and rebuilds from the current files without
                // showing the loading view, so processFiles can lay the section out expanded or
                // collapsed.
                titleHolder.leftRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.listType == 101) {
                            expandedRight = !expandedRight;
                            holderRef2.leftIcon.setImageResource(expandedRight ? AppResources.DrawableRes2.down : AppResources.DrawableRes2.up);
                        } else if (item.listType == 100) {
                            expandedLeft = !expandedLeft;
                            holderRef2.leftIcon.setImageResource(expandedLeft ? AppResources.DrawableRes2.down : AppResources.DrawableRes2.up);
                        }
                        startProcessing(files, false, expandedLeft, expandedRight);
                    }
                });
            } else {
                // With no files to select, the toggle is reset to the none state and its click
                // listener is cleared, since a recycled view may carry an old one.
                titleHolder.rightIcon.setImageResource(AppResources.DrawableRes2.select_0);
                titleHolder.rightRoot.setOnClickListener(null);

                final TitleHolder holderRef2 = titleHolder;
                // Here only the flag and the arrow change and no rebuild starts; the new flag
                // takes effect at the next reload or startProcessing.
                titleHolder.leftRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.listType == 101) {
                            expandedRight = !expandedRight;
                            holderRef2.leftIcon.setImageResource(expandedRight ? AppResources.DrawableRes2.down : AppResources.DrawableRes2.up);
                        } else if (item.listType == 100) {
                            expandedLeft = !expandedLeft;
                            holderRef2.leftIcon.setImageResource(expandedLeft ? AppResources.DrawableRes2.down : AppResources.DrawableRes2.up);
                        }
                    }
                });
            }
            return convertView;
        }

        // Binds one row of up to three cells; a missing file hides its cell with INVISIBLE so the
        // remaining cells keep their column positions.
        private View getItemRowView(int position, View convertView, ViewGroup parent) {
            ItemHolder itemHolder;
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(AppResources.LayoutRes2.gallery_item_root, null);
                itemHolder = new ItemHolder();
                itemHolder.leftRow = convertView.findViewById(AppResources.IdRes2.gallery_item_left);
                itemHolder.leftImage = itemHolder.leftRow.findViewById(AppResources.IdRes2.img);
                itemHolder.leftSelector = itemHolder.leftRow.findViewById(AppResources.IdRes2.selector);
                itemHolder.leftSelectorClick = itemHolder.leftRow.findViewById(AppResources.IdRes2.selector_click);
                itemHolder.leftSelectorBlock = itemHolder.leftRow.findViewById(AppResources.IdRes2.selector_block);
                // Each image is sized to the square thumbnailSize once, at inflation; recycled
                // rows keep that size.
                itemHolder.leftImage.getLayoutParams().height = thumbnailSize;
                itemHolder.leftImage.getLayoutParams().width = thumbnailSize;

                itemHolder.midRow = convertView.findViewById(AppResources.IdRes2.gallery_item_mid);
                itemHolder.midImage = itemHolder.midRow.findViewById(AppResources.IdRes2.img);
                itemHolder.midSelector = itemHolder.midRow.findViewById(AppResources.IdRes2.selector);
                itemHolder.midSelectorClick = itemHolder.midRow.findViewById(AppResources.IdRes2.selector_click);
                itemHolder.midSelectorBlock = itemHolder.midRow.findViewById(AppResources.IdRes2.selector_block);
                itemHolder.midImage.getLayoutParams().height = thumbnailSize;
                itemHolder.midImage.getLayoutParams().width = thumbnailSize;

                itemHolder.rightRow = convertView.findViewById(AppResources.IdRes2.gallery_item_right);
                itemHolder.rightImage = itemHolder.rightRow.findViewById(AppResources.IdRes2.img);
                itemHolder.rightSelector = itemHolder.rightRow.findViewById(AppResources.IdRes2.selector);
                itemHolder.rightSelectorClick = itemHolder.rightRow.findViewById(AppResources.IdRes2.selector_click);
                itemHolder.rightSelectorBlock = itemHolder.rightRow.findViewById(AppResources.IdRes2.selector_block);
                itemHolder.rightImage.getLayoutParams().height = thumbnailSize;
                itemHolder.rightImage.getLayoutParams().width = thumbnailSize;
                convertView.setTag(itemHolder);
            } else {
                itemHolder = (ItemHolder) convertView.getTag();
            }
            ImageItemData item = items.get(position);
            if (item.left != null) {
                itemHolder.leftRow.setVisibility(View.VISIBLE);
                bindFileCell(itemHolder.leftImage, itemHolder.leftSelector, itemHolder.leftSelectorBlock, itemHolder.leftSelectorClick, item.left, item.titleData);
            } else {
                itemHolder.leftRow.setVisibility(View.INVISIBLE);
            }

            if (item.mid != null) {
                itemHolder.midRow.setVisibility(View.VISIBLE);
                bindFileCell(itemHolder.midImage, itemHolder.midSelector, itemHolder.midSelectorBlock, itemHolder.midSelectorClick, item.mid, item.titleData);
            } else {
                itemHolder.midRow.setVisibility(View.INVISIBLE);
            }

            if (item.right != null) {
                itemHolder.rightRow.setVisibility(View.VISIBLE);
                bindFileCell(itemHolder.rightImage, itemHolder.rightSelector, itemHolder.rightSelectorBlock, itemHolder.rightSelectorClick, item.right, item.titleData);
            } else {
                itemHolder.rightRow.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }

        // Loads the thumbnail, shows the file's selected state, and wires the checkbox and image
        // taps; group is the row's titleData and is passed on for header updates.
        private void bindFileCell(final ImageView thumb, final ImageView selector, final ImageView selectorBlock, final View selectorClick, final BaseFileData file, final ImageItemData group) {
            loadThumbnail(file, thumb);
            // The map is chosen by the file's own listType: 101 uses selectedGroup and anything
            // else uses selectedNormal.
            final HashMap<BaseFileData, Boolean> map = file.listType == 101 ? selectedGroup : selectedNormal;
            Boolean selected = map.get(file);

            // A null lookup means the file is not selected; true values are the only ones ever
            // stored.
            if (selected != null && selected) {
                selector.setBackgroundResource(AppResources.DrawableRes2.item_selected);
                selectorBlock.setVisibility(View.VISIBLE);
            } else {
                selector.setBackgroundResource(AppResources.DrawableRes2.item_unselected);
                selectorBlock.setVisibility(View.INVISIBLE);
            }

            // The state is read again from the map at click time instead of using the value
            // captured at bind, so the toggle stays right after other changes to the map.
            selectorClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Boolean selected = map.get(file);
                    boolean isSelected = selected != null && selected;
                    isSelected = !isSelected;

                    if (isSelected) {
                        // Deselecting removes the key instead of storing false, which keeps map
                        // size equal to the selected count.
                        map.put(file, true);
                    } else {
                        map.remove(file);
                    }

                    if (isSelected) {
                        selector.setBackgroundResource(AppResources.DrawableRes2.item_selected);
                        selectorBlock.setVisibility(View.VISIBLE);
                    } else {
                        selector.setBackgroundResource(AppResources.DrawableRes2.item_unselected);
                        selectorBlock.setVisibility(View.INVISIBLE);
                    }
                    // Refreshes the header only when its none, partial or all state changes, and
                    // always refreshes the delete button.
                    onItemSelectionChanged(group, file.listType);
                }
            });

            // Tapping the image itself, not the checkbox, hands the file to deleteFile.
            thumb.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    deleteFile(file);
                }
            });
        }
    };

    /**
     * Attaches the adapter only once; the adapter reads the activity's fields, so later data
     * changes only need notifyDataSetChanged.
     */
    private void bindAdapter() {
        if (listView.getAdapter() == null) {
            listView.setAdapter(itemAdapter);
        }
    }

    /**
     * A row with no titleData skips the header update and only refreshes the delete button.
     */
    private void onItemSelectionChanged(ImageItemData groupChanged, int type) {
        if (groupChanged != null) {
            updateGroupSelection(groupChanged, type);
        }
        updateDeleteButton();
    }

    /**
     * Compares the header's cached count with the map's current size. For a total of 5: a change
     * from 0 to 1 refreshes, 2 to 3 does not, and 4 to 5 refreshes.
     */
    private void updateGroupSelection(ImageItemData changed, int type) {
        HashMap<BaseFileData, Boolean> selectionMap = type == 101 ? selectedGroup : selectedNormal;

        int oldSelectCount = changed.selectCount;
        int newSelectCount = selectionMap.size();

        int totalCount = changed.total == null ? 0 : changed.total.size();

        // refresh only when the title's none/partial/all selection state changes
        boolean shouldUpdateTitle = (oldSelectCount == 0 && newSelectCount != 0)
                || (oldSelectCount == totalCount && newSelectCount != totalCount)
                || ((oldSelectCount > 0 && oldSelectCount < totalCount) && (newSelectCount == 0 || newSelectCount == totalCount));
        // The cached count is updated even when no refresh happens, so the next comparison starts
        // from the true count.
        changed.selectCount = newSelectCount;

        if (shouldUpdateTitle) {
            itemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The label shows the combined fileSize of every file in both maps; for example, files of 1 MB
     * and 3 MB give a 4 MB label, and with nothing selected the button is disabled.
     */
    private void updateDeleteButton() {
        int selectCount = selectedNormal.size() + selectedGroup.size();
        if (selectCount == 0) {
            deleteButton.setEnabled(false);
            deleteButton.setText(getResources().getString(AppResources.StringRes2.delete));
        } else {
            long size = 0;
            for (BaseFileData d : selectedNormal.keySet()) {
                size += d.fileSize;
            }
            for (BaseFileData d : selectedGroup.keySet()) {
                size += d.fileSize;
            }
            deleteButton.setEnabled(true);
            deleteButton.setText(String.format(getResources().getString(AppResources.StringRes2.delete_with_size), SizeFormatter.formatSize(AppContext.getContext(), size)));
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the listener before teardown, so the manager's callbacks stop reaching a
        // destroyed activity.
        PreTaskManager.getInstance().removeListener(this, getCategory());
        super.onDestroy();
    }

    @Override
    public void onTaskFinished(ArrayList<BaseFileData> result, int type) {
        Logger.debug("WxClear", getClass() + " onFinish");
        // The result is copied so that edits made here through removal callbacks never touch the
        // manager's list.
        reload(new ArrayList<BaseFileData>(result), false);
    }

    @Override
    public void onFileRemoved(BaseFileData taskData, int type) {
        if (files != null) {
            files = new ArrayList<BaseFileData>(files);
            files.remove(taskData);
            selectedNormal.remove(taskData);
            selectedGroup.remove(taskData);
            reload(files, true);
        }
    }

    /**
     * Drops every listed file from a copy of the current list and reloads; the selection maps are
     * left as they are here.
     */
    @Override
    public void onFilesRemoved(List<BaseFileData> removeList, int category) {
        files = new ArrayList<BaseFileData>(files);
        files.removeAll(removeList);
        reload(files, true);
    }

    /**
     * Holder for a title row's views, stored in the row's tag.
     */
    private static final class TitleHolder {
        View leftRoot;
        ImageView leftIcon;
        TextView titleText;
        TextView sizeText;
        ImageView rightIcon;
        View rightRoot;
    }

    /**
     * Holder for the three cells of an image row; each cell has a container, thumbnail, checkmark,
     * tap area and selected overlay.
     */
    private static final class ItemHolder {
        View leftRow;
        ImageView leftImage;
        ImageView leftSelector;
        View leftSelectorClick;
        ImageView leftSelectorBlock;

        View midRow;
        ImageView midImage;
        ImageView midSelector;
        View midSelectorClick;
        ImageView midSelectorBlock;

        View rightRow;
        ImageView rightImage;
        ImageView rightSelector;
        View rightSelectorClick;
        ImageView rightSelectorBlock;
    }

    /**
     * Runs processFiles off the main thread with a snapshot of the files and expand flags taken at
     * creation, so later toggles cannot change a build already running.
     */
    private class ProcessTask extends AsyncTask<Void, Void, ArrayList<Object>> {

        /**
         * These shadow the activity's fields of the same names; inside the task they always mean
         * the snapshot.
         */
        private ArrayList<BaseFileData> files;
        private boolean expandedLeft, expandedRight;

        public ProcessTask(ArrayList<BaseFileData> files, boolean expandedLeft, boolean expandedRight) {
            this.files = files;
            this.expandedLeft = expandedLeft;
            this.expandedRight = expandedRight;
        }

        @Override
        protected ArrayList<Object> doInBackground(Void... voids) {
            Logger.debug("WxClear", getClass() + " ProcessTask doInBackground");
            // A null file list skips processFiles and leads to the empty view.
            if (files != null) {
                return processFiles(files, expandedLeft, expandedRight);
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(ArrayList<Object> objects) {
            Logger.debug("WxClear", getClass() + " ProcessTask onPostExecute");
            if (objects != null) {
                // The unchecked casts depend on the element order that processFiles must follow; a
                // different order fails here with ClassCastException.
                items = (ArrayList<ImageItemData>) objects.get(0);
                firstSection = (ArrayList<BaseFileData>) objects.get(1);
                secondSection = (ArrayList<BaseFileData>) objects.get(2);
            } else {
                items = null;
                firstSection = null;
                secondSection = null;
            }
            // The adapter and the delete button are refreshed before the visibility choice, so the
            // list is up to date when it is shown.
            itemAdapter.notifyDataSetChanged();
            updateDeleteButton();
            // A null or empty row list shows the empty view; any rows show the list.
            if (items == null || items.size() == 0) {
                showEmpty();
            } else {
                showList();
            }
        }
    }
}
