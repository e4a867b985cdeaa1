/*
 * Turns a tap on a trash-scan item into a selection change, first deciding whether the user must
 * confirm it in a dialog. clearTrash is the entry point: it checks the item's flags, type codes
 * and bundle extras, then either toggles the item at once through clearItem or opens one of
 * several confirmation dialogs whose OK button calls clearItem. clearItem reports the change to
 * the IClear listener and then refreshes the TrashClearView. For items that may hold media,
 * MediaFindTask opens a preview dialog before a background search. When the task finishes, it
 * fills the views that showMediaDialog stored in fields with thumbnails or file names.
 */
package com.gardetro.cleanmaster.clean.trashclear.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardetro.cleanmaster.R;
import com.gardetro.cleanmaster.clean.helper.ClearDialogHelper;
import com.gardetro.mobilesafe.common.ui.dialog.CommonDialogNoticeBase;
import com.gardetro.mobilesafe.common.ui.dialog.CommonDialogTextA1;
import com.xxx.bbb.i.IClear;
import com.xxx.bbb.i.trashclear.TrashCategory;
import com.xxx.bbb.i.trashclear.TrashInfo;
import com.xxx.bbb.utils.FormatUtils;
import com.xxx.bbb.utils.SystemUtils;
import com.gardetro.cleanmaster.clean.trashclear.view.TrashClearView;

import java.io.File;
import java.util.ArrayList;

public class TrashClearPresenter2 {
    private static final String TAG = "c";
    private IClear clearListener;
    private TrashClearView trashClearView;
    /**
     * Created lazily by clearTrash on first need and reused for every later keyword check and
     * media search.
     */
    private TrashMediaFindHelper mediaFindHelper;


    /**
     * Views of the current media dialog; showMediaDialog replaces all of them each time it runs,
     * and MediaFindTask.onMediaLoaded reads them afterwards.
     */
    private CommonDialogTextA1 mediaDialog;
    private View mediaView;
    private View loadingView;
    private View mediaLayout;
    private View mediaLayoutMp3;
    private TextView warnInfo;
    private ImageView mediaImage1;
    private ImageView mediaImage2;
    private ImageView mediaImage3;
    private ImageView mediaImage4;
    protected Activity activity;
    protected Context appContext;
    protected PackageManager packageManager;
    protected LayoutInflater layoutInflater;

    /**
     * The activity is dereferenced right away to derive the application context, so it must be
     * non-null when the presenter is built.
     */
    public TrashClearPresenter2(Activity activity, IClear clearListener, TrashClearView trashClearView) {
        this.activity = activity;
        this.clearListener = clearListener;
        this.trashClearView = trashClearView;

        // Resources, strings, the package manager and the inflater all come from the application
        // context, while dialogs are built with the activity itself.
        appContext = this.activity.getApplicationContext();
        packageManager = appContext.getPackageManager();
        layoutInflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * Same listener-then-refresh order as clearItem, so the view redraws after the listener has
     * seen the category change.
     */
    public void notifyCategoryChanged(TrashCategory category) {
        //通知垃圾分类
        clearListener.onCheckedChanged(category);
        //刷新ui
        trashClearView.refresh();
    }

    /**
     * 勾选项被点击时的处理。
     */
    public void clearTrash(TrashInfo info, TrashCategory category, TrashInfo tag) {
        // Any exception from the checks or dialogs below is caught and ignored, so a failure
        // silently ends the handling of this tap.
        try {
            // Whitelisted items ignore taps entirely: neither the listener nor the view is
            // touched.
            if (info.isInWhiteList) {
                return;
            }

            // A positive cautious count sends a not-yet-selected item (other than type 34) to a
            // confirmation dialog further down instead of toggling it.
            int i = info.bundle.getInt("cautiousClearCount");
            // A null subList marks an item without children; the next two dialog checks apply only
            // to such items.
            ArrayList<TrashInfo> subList = info.bundle.getParcelableArrayList("subList");

            // Dialogs appear only when selecting, not deselecting. An unselected leaf of type 33
            // with clearType 1 returns here unchanged; its selection changes only when the
            // dialog's OK calls clearItem.
            if (2 != info.clearType && (subList == null && !info.isSelected && 33 == info.type)) {
                showUninstalledDialog(info);
                return;
            }
            // Same gate for type 35, which gets the big-file dialog; tag is passed as the parent
            // node so the dialog can choose how to describe the file's source.
            if (2 != info.clearType && (subList == null && !info.isSelected && 35 == info.type)) {
                showBigFileDialog(info, tag);
                return;
            }
            // Example: an unselected type 322 item with cautiousClearCount 2 enters here. If it
            // has no subList, has clearType 1, has a size above 1024 and a desc matching a
            // keyword, it gets the media preview. Otherwise it gets the plain confirm dialog.
            if (34 != info.type && i > 0 && !info.isSelected) {
                if (33 == info.type) {
                    showUninstalledListDialog(info, subList);
                } else {
                    // Only leaf items of clearType 1 larger than 1024 in size units are worth a
                    // media search.
                    if (subList == null && 1 == info.clearType && info.size > 1024) {
                        if (mediaFindHelper == null) {
                            mediaFindHelper = new TrashMediaFindHelper(appContext);
                        }

                        // A keyword match on desc chooses the media preview dialog instead of the
                        // plain confirmation; that dialog's OK does the clearItem.
                        if (mediaFindHelper.containsKeyword(info.desc)) {
                            new MediaFindTask(info).execute();
                            return;
                        }
                    }

                    showConfirmDialog(info, category);
                }

                // Returning after any dialog leaves the selection unchanged until the user presses
                // OK.
                return;
            }
            // Type 321 items of clearType 1 outside category 37 get the same media check even with
            // no cautious count; if desc matches no keyword, they fall through to the immediate
            // toggle below.
            if (info.type == 321 && info.clearType == 1 && category.type != 37
                    && !info.isSelected && info.size > 1024) {
                if (mediaFindHelper == null) {
                    mediaFindHelper = new TrashMediaFindHelper(appContext);
                }

                if (mediaFindHelper.containsKeyword(info.desc)) {
                    new MediaFindTask(info).execute();
                    return;
                }
            }

            // showClearAdvice runs after clearItem and tests info.isSelected, so it sees whatever
            // state info has after the listener call.
            clearItem(info); // 处理普通勾选。
            // Types 34 and 31 never get the advice toast.
            if (info.type != 34 && info.type != 31)
                showClearAdvice(info);
        } catch (Exception ex) {
        }
    }

    /**
     * 弹出清理确认框
     */
    private void showConfirmDialog(final TrashInfo info, TrashCategory categoryInfo) {
        // Without an activity no dialog can be built, so the tap does nothing.
        if (activity == null)
            return;

        final CommonDialogTextA1 dialog = new CommonDialogTextA1(activity);

        setDialogIcon(info, dialog);
        dialog.setBtnOkText(R.string.clear_sdk_trash_media_dialog_btn_ok);
        dialog.setBtnCancelText(R.string.common_cancel);

        String content;
        // Title source: dbType 10 uses the item's own desc, type 322 a fixed system-cache label,
        // anything else the app name looked up from packageName.
        if (info.bundle.getInt("dbType") == 10) {
            content = info.desc;
        } else if (info.type == 322) {
            content = appContext.getString(R.string.clear_sdk_trash_system_app_cache);
        } else {
            content = SystemUtils.getAppName(info.packageName, packageManager);
        }

        dialog.setTitleText(content);
        // Body text: type 322 gets the system-cache warning, category 37 formats desc into its
        // tip, and any other item gets the generic text with the title inserted and its warning
        // part highlighted.
        if (info.type == 322) {
            dialog.setContentText(ClearDialogHelper.getHighlightText(appContext, appContext.getString(R.string.clear_sdk_trash_dialog_content_systemcache), R.color.common_font_color_warn, appContext.getString(R.string.clear_sdk_trash_dialog_content2)));
        } else if (null != categoryInfo && categoryInfo.type == 37) {
            dialog.setContentText(appContext.getString(R.string.clear_sdk_seletet_all_app_cache_tips, info.desc));
        } else {
            dialog.setContentText(ClearDialogHelper.getHighlightText(appContext,
                    appContext.getString(R.string.clear_sdk_trash_dialog_content1, content),
                    R.color.common_font_color_warn,
                    appContext.getString(R.string.clear_sdk_trash_dialog_content2)
            ));
        }
        // OK applies the change through clearItem; Cancel only dismisses without touching the
        // selection.
        dialog.setBtnOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearItem(info);
            }
        });
        dialog.setBtnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Looks up the application icon by package name and, on any Throwable such as an unknown
     * package, loads the folder drawable instead.
     */
    private void setDialogIcon(TrashInfo info, CommonDialogTextA1 dialog) {
        try {
            packageManager.getApplicationIcon(info.packageName);
        } catch (Throwable e) {
            appContext.getResources().getDrawable(R.drawable.common_icon_folder);
        }
    }

    private void showClearAdvice(final TrashInfo info) {
        // The toast is shown only for items now selected with clearType 1 and a type other than
        // 33.
        if (info.type != 33
                && info.isSelected && info.clearType == 1) {

            // A null, empty or "0" clearAdvice falls back to the generic warning string; any other
            // value is shown as is.
            String msg = ((info.clearAdvice == null || "".equals(info.clearAdvice) || info.clearAdvice.equals("0")) ?
                    appContext.getString(R.string.clean_sdk_warn_clear_tips)
                    : info.clearAdvice);


            ClearDialogHelper.showToast(appContext, msg, 0);
        }
    }

    /**
     * 显示残留垃圾清理提示框。
     */
    private void showUninstalledDialog(final TrashInfo info) {
        // Without an activity no dialog is shown and the selection stays unchanged.
        if (activity == null)
            return;

        // Uses the blue title style with a gray left and blue right button.
        final CommonDialogTextA1 dialog = new CommonDialogTextA1(activity,
                CommonDialogNoticeBase.TitleStyle.TITLE_STYLE_TYPE_BLUE, CommonDialogNoticeBase.ButtonStyle.BTN_STYLE_TYPE_LEFT_GRAY_RIGHT_BLUE);
        dialog.setBtnOkText(R.string.clear_sdk_selected_item);
        dialog.setBtnCancelText(R.string.common_cancel);

        String desc = info.desc;
        // A packageName of at least two characters appends the bundle's uninstalledAppDesc in
        // parentheses to the title.
        if (null != info.packageName && info.packageName.length() >= 2)
            desc += "(" + info.bundle.getString("uninstalledAppDesc") + ")";

        String tips;
        // Missing, empty or "0" advice uses the generic tip; custom advice gets the period string
        // appended unless it already ends with it.
        if (info.clearAdvice == null || TextUtils.isEmpty(info.clearAdvice) || info.clearAdvice.equals("0")) {
            tips = appContext.getString(R.string.clean_sdk_warn_clear_tips);
        } else {
            tips = info.clearAdvice;
            if (!tips.endsWith(appContext.getString(R.string.clear_sdk_dialog_uninstalled_chinese_period))) {
                tips += appContext.getString(R.string.clear_sdk_dialog_uninstalled_chinese_period);
            }
        }
        String partWarnString = "";
        try {
            // Only the text after the first comma string is highlighted. With advice "A<comma>B",
            // "B" plus any appended period is highlighted. With no comma, index 1 throws, the
            // catch keeps partWarnString empty, and the whole tip is highlighted instead.
            String[] tipParts = tips.split(appContext.getString(R.string.clear_sdk_dialog_uninstalled_chinese_comma));
            partWarnString = tipParts[1];
        } catch (Exception ex) {

        }

        dialog.setTitleText(desc);

        if (TextUtils.isEmpty(partWarnString)) {
            dialog.setContentText(ClearDialogHelper.getHighlightText(appContext,
                    appContext.getString(R.string.clear_sdk_dialog_uninstalled_caution_content_arg, tips),
                    R.color.common_font_color_warn,
                    tips
            ));
        } else {
            dialog.setContentText(ClearDialogHelper.getHighlightText(appContext,
                    appContext.getString(R.string.clear_sdk_dialog_uninstalled_caution_content_arg, tips),
                    R.color.common_font_color_warn,
                    partWarnString
            ));
        }
        // Unlike the plain confirm dialog, OK here both applies the change and dismisses.
        dialog.setBtnOkListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clearItem(info);
                dialog.dismiss();
            }
        });
        dialog.setBtnCancelListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The common path for every item toggle: the listener is told first, so the view refresh that
     * follows shows the updated state.
     */
    private void clearItem(TrashInfo info) {
        clearListener.onCheckedChanged(info);
        trashClearView.refresh();
    }

    /**
     * 显示大文件确认提示框。
     */
    private void showBigFileDialog(final TrashInfo info, TrashInfo parentNodeInfo) {
        // Without an activity the big-file tap is dropped without changing selection.
        if (activity == null) {
            return;
        }

        final CommonDialogTextA1 dialog = new CommonDialogTextA1(activity);
        dialog.setBtnOkText(R.string.clear_sdk_selected_item);
        dialog.setBtnCancelText(R.string.common_cancel);
        // Human-readable size text, shown in the first description line of the custom content.
        final String filesizestr = FormatUtils.formatTrashSize(info.size);
        String filesrc = null;

        // Children of the parent node whose desc is "bigfile_other" describe their source from the
        // bundle's "src". "/" maps to the root label, any other path is formatted into the source
        // template.
        if (info.bundle != null && parentNodeInfo != null && "bigfile_other".equals(parentNodeInfo.desc)) {
            // 大文件-其他文件-itemSrc
            String itemSrc = info.bundle.getString("src");

            if (itemSrc != null) {
                if ("/".equals(itemSrc)) {
                    filesrc = appContext.getString(R.string.clear_sdk_bigfile_src_root);
                } else {
                    filesrc = appContext.getString(R.string.clear_sdk_bigfile_src, itemSrc);
                }
            }
        }
        // Otherwise the source is the owning app's label. A NameNotFoundException is printed and
        // leaves appname empty so the fallbacks below apply.
        if (filesrc == null) {

            String appname = "";
            final PackageManager pm = appContext.getPackageManager();
            if (pm != null) {
                try {
                    final PackageInfo packageInfo = pm.getPackageInfo(info.packageName, 0);
                    if (packageInfo != null) {
                        final ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                        final CharSequence name = pm.getApplicationLabel(applicationInfo);
                        appname = name.toString();
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // A blank app label falls back to the bundle's src, then to the file path.
            if (appname == null || appname.trim().length() < 1) {
                appname = info.bundle.getString("src");
                if (TextUtils.isEmpty(appname)) {
                    appname = info.path;
                }
            }

            filesrc = appname;
        }

        // Last fallback: the item path, so filesrc is non-blank whenever path is.
        if (filesrc == null || filesrc.trim().length() < 1) {
            filesrc = info.path;
        }
        // Wraps the text in the source template unless it already contains the come-from text, so
        // a string formatted by the "src" branch above is not wrapped twice.
        if (!filesrc.contains(appContext.getString(R.string.clear_sdk_bigfile_src_comefrom))) {
            filesrc = appContext.getString(R.string.clear_sdk_bigfile_src, filesrc);
        }

        String filetype = null;
        // dataType picks the file-type label used in the caution text; any value outside 1 to 6
        // uses the unknown label.
        if (info.dataType == 2) {
            filetype = appContext.getString(R.string.clear_sdk_bigfile_dialog_video);
        } else if (info.dataType == 4) {
            filetype = appContext.getString(R.string.clear_sdk_bigfile_dialog_document);
        } else if (info.dataType == 1) {
            filetype = appContext.getString(R.string.clear_sdk_bigfile_dialog_music);
        } else if (info.dataType == 3) {
            filetype = appContext.getString(R.string.clear_sdk_bigfile_dialog_apk);
        } else if (info.dataType == 5) {
            filetype = appContext.getString(R.string.clear_sdk_bigfile_dialog_font);
        } else if (info.dataType == 6) {
            filetype = appContext.getString(R.string.clear_sdk_bigfile_dialog_zip);
        } else {
            filetype = appContext.getString(R.string.clear_sdk_bigfile_dialog_unknown);
        }
        String filetypetext = filetype;
        dialog.setTitleRes(R.string.clear_sdk_trash_media_dialog_title);
        // The size and source lines live in a custom content layout.
        View contentView = LayoutInflater.from(appContext).inflate(R.layout.clear_sdk_trash_clear_dialog_bigfile, null);
        TextView descView1 = (TextView) contentView.findViewById(R.id.big_file_desc1);
        TextView descView2 = (TextView) contentView.findViewById(R.id.big_file_desc2);
        descView1.setText(appContext.getString(R.string.clear_sdk_bigfile_dialog_size, filesizestr));
        descView2.setText(filesrc);
        dialog.setCustomContent(contentView);
        // This OK text replaces the one set when the dialog was created.
        dialog.setBtnOkText(R.string.clear_sdk_trash_media_dialog_btn_ok);
        dialog.setBtnCancelTextColor(R.color.common_font_color_dark);
        dialog.setBtnOkTextColor(R.color.common_color_primary_dark);
        // Both the file-type label and the caution part are highlighted in the warning color.
        dialog.setContentText(ClearDialogHelper.getHighlightText(appContext,
                appContext.getString(R.string.clear_sdk_bigfile_dialog_caution_content, filetype),
                R.color.common_font_color_warn,
                filetypetext,
                appContext.getString(R.string.clear_sdk_bigfile_dialog_caution_part)
        ));
        dialog.setBtnOkListener(new View.OnClickListener() {

            @Override
            public void onClick(View clickview) {
                clearItem(info);
            }
        });
        dialog.setBtnCancelListener(new View.OnClickListener() {

            @Override
            public void onClick(View clickview) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 显示残留垃圾清理提示框。
     */
    private void showUninstalledListDialog(final TrashInfo info, ArrayList<TrashInfo> subList) {

        // Numbers only children with clearType 1. A subList whose children have clearType 1, 2 and
        // 1 yields "1.<first>\n2.<third>\n" and a count of 2. subList must be non-null here.
        int uninstalledItemCount = 0;
        String desc = "";
        int count = subList.size();
        for (int i = 0; i < count; ++i) {
            if (1 == subList.get(i).clearType) {
                desc += Integer.toString(uninstalledItemCount + 1) + "." + subList.get(i).desc + "\n";

                ++uninstalledItemCount;
            }
        }

        // With no cautious children, no confirmation is needed and the item is toggled directly.
        if (uninstalledItemCount < 1) {
            clearItem(info);
            return;
        }

        if (activity == null)
            return;

        final CommonDialogTextA1 dialog = new CommonDialogTextA1(activity);
        // The custom layout must be set before findViewById can locate caution_content and
        // caution_tips.
        dialog.setCustomContentLayout(R.layout.clear_sdk_trash_clear_dialog_uninstalled_caution);

        TextView contentView = (TextView) dialog.findViewById(R.id.caution_content);
        appContext.getResources().getDrawable(R.drawable.sysclear_common_dialog_icon_trashclear);

        dialog.setBtnOkText(R.string.clear_sdk_trash_media_dialog_btn_ok);
        dialog.setBtnCancelText(R.string.common_cancel);
        contentView.setText(desc);
        // One text line per listed child, so the list is shown in full unless the height cap below
        // applies.
        contentView.setLines(uninstalledItemCount);

        TextView tipsView = (TextView) dialog.findViewById(R.id.caution_tips);
        // The tip states how many cautious children will be cleared, in the warning color.
        tipsView.setText(appContext.getString(R.string.clear_sdk_dialog_uninstalled_caution_tips_arg, uninstalledItemCount));
        int tipsColor = appContext.getResources().getColor(R.color.common_font_color_warn);
        tipsView.setTextColor(tipsColor);

        dialog.setTitleText(info.desc);

        // More than four entries fix the parent layout at 168dp, converted to pixels for the
        // device density.
        if (uninstalledItemCount > 4) {
            LinearLayout parentLayout = (LinearLayout) dialog.findViewById(R.id.content_tips_parent_linearlayout);
            ViewGroup.LayoutParams para = parentLayout.getLayoutParams();
            para.height = ClearDialogHelper.dip2px(appContext, 168.0F);
            parentLayout.setLayoutParams(para);
        }

        dialog.setBtnOkListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clearItem(info);
            }
        });
        dialog.setBtnCancelListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Searches for media related to one item off the UI thread and fills the preview dialog opened
     * in onPreExecute.
     */
    private class MediaFindTask extends AsyncTask<Void, Void, Void> {

        private final TrashInfo trashInfo;
        /**
         * Starts as a two-slot array of nulls; a listener callback replaces it with a Bitmap[] or
         * File[], and onMediaLoaded branches on the runtime type of element 0.
         */
        private Object[] results;

        public MediaFindTask(TrashInfo trashInfo) {
            this.trashInfo = trashInfo;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the search, so the dialog appears showing its loading
            // view while the search runs.
            super.onPreExecute();

            showMediaDialog(trashInfo);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // A fresh all-null array each run: if neither callback assigns results, element 0
            // stays null and onMediaLoaded shows the error text.
            results = new Object[2];
            if (mediaFindHelper != null) {
                mediaFindHelper.setListener(new TrashMediaFindHelper.MediaFindListener() {

                    @Override
                    public void onThumbnailsFound(Bitmap[] bitmaps) {
                        results = bitmaps;
                    }

                    @Override
                    public void onFilesFound(File[] files) {
                        results = files;
                    }
                });
                // The callbacks above write results; onMediaLoaded reads it after doInBackground
                // returns.
                mediaFindHelper.startSearch(trashInfo);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread, where touching the dialog's views is permitted.
            onMediaLoaded(result);
        }

        protected void onMediaLoaded(Void result) {
            super.onPostExecute(result);

            // Thumbnails: hide loading, show the image row, and assign bitmaps to the four image
            // views by index; null bitmaps leave their view as it was.
            if (results[0] instanceof Bitmap) {
                Bitmap[] bitmaps = (Bitmap[]) results;
                loadingView.setVisibility(View.GONE);
                mediaLayout.setVisibility(View.VISIBLE);

                ImageView[] views = new ImageView[]{mediaImage1, mediaImage2, mediaImage3, mediaImage4};
                for (int i = 0; i < bitmaps.length; i++) {
                    if (bitmaps[i] != null) {
                        views[i].setImageBitmap(bitmaps[i]);
                    }
                }
            } else if (results[0] instanceof File) {
                File[] files = (File[]) results;
                loadingView.setVisibility(View.GONE);
                mediaLayoutMp3.setVisibility(View.VISIBLE);

                TextView[] views = new TextView[]{mp3TextOne, mp3TextTwo};
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    if (file != null) {
                        views[i].setVisibility(View.VISIBLE);
                        views[i].setText(file.getName());
                    }
                }
            } else {
                loadingView.setVisibility(View.GONE);
                mediaLayoutMp3.setVisibility(View.VISIBLE);
                mp3TextOne.setVisibility(View.VISIBLE);
                mp3TextOne.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mp3TextOne.setText(R.string.clear_sdk_trash_media_dialog_file_find_error);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER;
                mp3TextOne.setLayoutParams(lp);
            }
        }

    }

    /**
     * Set by showMediaDialog and read by MediaFindTask when it lists file names or the error.
     */
    private TextView mp3TextOne;
    private TextView mp3TextTwo;

    private void showMediaDialog(final TrashInfo info) {
        if (activity == null)
            return;

        // A new dialog and view tree is built on every call, replacing the fields used by the last
        // preview.
        mediaDialog = new CommonDialogTextA1(activity);
        //设置标题
        mediaDialog.setTitleRes(R.string.clear_sdk_trash_media_dialog_title);

        mediaView = LayoutInflater.from(appContext).inflate(R.layout.clear_sdk_trash_clear_dialog_media, null);
        loadingView = mediaView.findViewById(R.id.trash_meida_loading);
        mediaLayout = mediaView.findViewById(R.id.trash_media_layout);
        mediaLayoutMp3 = mediaView.findViewById(R.id.trash_media_layout_mp3);
        warnInfo = (TextView) mediaView.findViewById(R.id.trash_wran_info);

        mediaImage1 = (ImageView) mediaView.findViewById(R.id.media_img1);
        mediaImage2 = (ImageView) mediaView.findViewById(R.id.media_img2);
        mediaImage3 = (ImageView) mediaView.findViewById(R.id.media_img3);
        mediaImage4 = (ImageView) mediaView.findViewById(R.id.media_img4);
        mp3TextOne = (TextView) mediaView.findViewById(R.id.media_mp3_one);
        mp3TextTwo = (TextView) mediaView.findViewById(R.id.media_mp3_two);

        mediaDialog.setCustomContent(mediaView);
        mediaDialog.setBtnOkText(R.string.clear_sdk_trash_media_dialog_btn_ok);
        mediaDialog.setBtnCancelTextColor(R.color.common_font_color_dark);
        mediaDialog.setBtnOkTextColor(R.color.common_color_primary_dark);

        // Fills the warning line with the size and advice text before the dialog is shown.
        fillAdviceText(info, warnInfo);

        // Tapping either media area opens the item's detail, labelled with its desc.
        View.OnClickListener openFileListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openFileDetail(info, info.desc);
            }
        };

        //设置对话框的确定与取消按钮

        mediaDialog.setBtnOkListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // OK applies the selection change and closes the preview through the helper.
                clearItem(info);
                ClearDialogHelper.dismissDialog(mediaDialog);
            }
        });
        mediaDialog.setBtnCancelListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ClearDialogHelper.dismissDialog(mediaDialog);
            }
        });

        // The same listener is attached to both layouts, since either may become visible once the
        // search ends.
        mediaLayout.setOnClickListener(openFileListener);
        mediaLayoutMp3.setOnClickListener(openFileListener);

        ClearDialogHelper.showDialog(mediaDialog);
    }

    private void openFileDetail(final TrashInfo info, String displayName) {
        // A new opener is created per tap, bound to the current activity.
        final TrashDetailOpener opener = new TrashDetailOpener(activity);
        opener.open(info, displayName);
    }

    /**
     * prestr is the displayed advice with the period string appended when missing; tips keeps the
     * unmodified advice for the comma split. Returns {prestr, partWarnString}.
     */
    private String[] fillAdviceText(final TrashInfo info, TextView warnInfo) {
        final String tips;
        String prestr;

        // Null, empty or "0" advice falls back to the generic warning, so prestr is never null.
        if (!TextUtils.isEmpty(info.clearAdvice) && !info.clearAdvice.equals("0")) {
            tips = prestr = info.clearAdvice;
            if (!tips.endsWith(appContext.getString(R.string.clear_sdk_dialog_uninstalled_chinese_period))) {
                prestr += appContext.getString(R.string.clear_sdk_dialog_uninstalled_chinese_period);
            }
        } else {
            prestr = appContext.getString(R.string.clean_sdk_warn_clear_tips);
            tips = prestr;
        }
        String partWarnString = "";
        try {
            // Same rule as the uninstalled dialog: the text after the first comma is highlighted;
            // with no comma, the caught exception leaves partWarnString empty.
            String[] tipParts = tips.split(appContext.getString(R.string.clear_sdk_dialog_uninstalled_chinese_comma));
            partWarnString = tipParts[1];
        } catch (Exception ex) {

        }


        String filesizestr = FormatUtils.formatTrashSize(info.size);
        // The size is always highlighted, together with either the whole advice or just its part
        // after the comma.
        if (TextUtils.isEmpty(partWarnString)) {
            warnInfo.setText(ClearDialogHelper.getHighlightText(appContext,
                    appContext.getString(R.string.clear_sdk_trash_media_dialog_summary, filesizestr, prestr),
                    R.color.common_font_color_warn,
                    filesizestr,
                    prestr
            ));
        } else {
            warnInfo.setText(ClearDialogHelper.getHighlightText(appContext,
                    appContext.getString(R.string.clear_sdk_trash_media_dialog_summary, filesizestr, prestr),
                    R.color.common_font_color_warn,
                    filesizestr,
                    partWarnString
            ));
        }


        String[] re = {prestr, partWarnString};
        return re;
    }
}
