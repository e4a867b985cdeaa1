/*
 * Builds and shows a detail dialog for one TrashInfo item, choosing its title, detail row and
 * left-button action from the item's numeric type. createTrashDialog switches on the type, adds a
 * row built by createItemView, then bindDialogButtons sets the title and both buttons; for type
 * 31, and for types 33, 321, 322 and 324 with a non-empty "subList", it returns null so
 * showTrashDialog shows nothing. The row's checkbox area calls the presenter's switchWhiteList and
 * then reads trashInfo.isInWhiteList to redraw itself. Left-button and path clicks go to
 * openAppDetails, handleItemClick or openInDetail, which hands off to TrashDetailOpener.
 */
package com.gardetro.cleanmaster.clean.trashclear.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardetro.cleanmaster.AppResources;
import com.gardetro.cleanmaster.clean.helper.ClearDialogHelper;
import com.gardetro.cleanmaster.clean.filemanager.FileOpenHelper;
import com.gardetro.cleanmaster.clean.filemanager.FileTypeHelper;
import com.gardetro.mobilesafe.common.ui.dialog.CommonDialogNoticeBase;
import com.xxx.bbb.i.trashclear.TrashInfo;
import com.xxx.bbb.utils.FormatUtils;
import com.xxx.bbb.utils.SystemUtils;

import java.util.ArrayList;

public class TrashClearDialogPresenter {
    private static final String TAG = "d";

    protected Context context;
    protected Activity activity;
    protected LayoutInflater inflater;
    protected PackageManager packageManager;
    /**
     * Receives switchWhiteList calls from the row's checkbox area; it may be null, so the click
     * handler checks it first.
     */
    private TrashClearPresenter listener;

    public TrashClearDialogPresenter(Activity activity, TrashClearPresenter trashClearActivity) {
        this.activity = activity;
        // The application context serves resources, inflation and activity starts; the activity
        // itself is kept for building the dialog and for TrashDetailOpener.
        this.context = activity.getApplicationContext();
        this.packageManager = this.context.getPackageManager();
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listener = trashClearActivity;
    }

    /**
     * 显示详细信息的Dialog
     */
    public void showTrashDialog(TrashInfo trashInfo) {
        // A null result means the item gets no dialog, so nothing is shown.
        CommonDialogNoticeBase detailsDialog = createTrashDialog(trashInfo);
        if (detailsDialog != null) {
            detailsDialog.show();
        }
    }

    /**
     * 创建详细信息的Dialog
     */
    public CommonDialogNoticeBase createTrashDialog(final TrashInfo trashInfo) {
        // Without an activity no dialog can be built, so callers get null.
        if (activity == null) {
            return null;
        }

        // Created before the switch, so the branches that give up can dismiss it before returning
        // null.
        final CommonDialogNoticeBase detailsDialog = new CommonDialogNoticeBase(activity);
        String desc = "";
        switch (trashInfo.type) {
            // Type 31 never gets a dialog from this method.
            case 31:
                detailsDialog.dismiss();
                return null;
            case 33:
                String doubleClickDesc = context.getString(AppResources.StringRes2.clear_sdk_dialog_checkbox_uninstalled);
                Drawable icon = context.getResources().getDrawable(AppResources.DrawableRes2.sysclear_common_dialog_icon_trashclear);
                desc = trashInfo.desc;
                // A non-empty "subList" means the item groups child entries, and such items get no
                // dialog; the bundle is read without a null check, so it must be present for this
                // type.
                ArrayList<TrashInfo> appSubList = trashInfo.bundle.getParcelableArrayList("subList");
                if (null != appSubList && !appSubList.isEmpty()) {
                    detailsDialog.dismiss();
                    return null;
                } else {
                    // With a package name the title gains a suffix, e.g. desc "Residue" and
                    // uninstalledAppDesc "Foo" give "Residue(Foo)".
                    if (null != trashInfo.packageName) {
                        String uninstalledAppDesc = trashInfo.bundle.getString("uninstalledAppDesc");
                        desc = desc + "(" + uninstalledAppDesc + ")";
                    }
                    // The dialog type 33 is not 32, so the row shows no clear-advice text.
                    detailsDialog.addDetailView(createItemView(trashInfo, doubleClickDesc, 33, ""));
                }
                break;
            case 34:
                String apkDoubleClickDesc = context.getString(AppResources.StringRes2.clear_sdk_dialog_checkbox_apk);
                desc = trashInfo.desc;
                detailsDialog.setLeftButtonText(AppResources.StringRes2.clear_sdk_dialog_btn_dir);
                detailsDialog.addDetailView(createItemView(trashInfo, apkDoubleClickDesc, 34, ""));
                break;
            case 321:
            case 322:
            case 324:
                String appName = "";
                desc = trashInfo.desc;
                // Of the three cache types, only 324 unhides the left button here.
                if (trashInfo.type == 324) {
                    detailsDialog.setLeftButtonHidden(false);
                }

                checkAppIcon(trashInfo, detailsDialog);

                // As for type 33, grouped items with children get no dialog.
                ArrayList<TrashInfo> subList = trashInfo.bundle.getParcelableArrayList("subList");

                if (null != subList && !subList.isEmpty()) {
                    detailsDialog.dismiss();
                    return null;
                } else {
                    if (null != trashInfo.packageName) {
                        // For 322 the base text becomes the system-cache string; 321 and 324 keep
                        // trashInfo.desc, and all three get the app name in brackets.
                        if (322 == trashInfo.type) {
                            desc = context.getString(AppResources.StringRes2.clear_sdk_trash_system_app_cache);
                        }
                        // The resolved app name is also passed to createItemView as the label that
                        // picks the clear-advice wording.
                        appName = SystemUtils.getAppName(trashInfo.packageName, packageManager);
                        desc = desc + "(" + appName + ")";
                    }
                    // The dialog type 32 is passed whatever the item type is, which turns on the
                    // clear-advice block in createItemView.
                    detailsDialog.addDetailView(createItemView(trashInfo, context.getString(AppResources.StringRes2.clear_sdk_dialog_checkbox_cache), 32, appName));
                }
                break;
            default:
                String doubleClickDesc3 = context.getString(AppResources.StringRes2.clear_sdk_dialog_checkbox_apk);
                detailsDialog.addDetailView(createItemView(trashInfo, doubleClickDesc3, -1, ""));
                // Only types for which isSpecialType holds unhide the left button in this branch.
                if (isSpecialType(trashInfo)) {
                    detailsDialog.setLeftButtonHidden(false);
                }
                desc = trashInfo.desc;
                break;
        }
        // The desc worked out in the switch becomes the dialog title.
        bindDialogButtons(detailsDialog, trashInfo, desc);
        return detailsDialog;
    }

    private void checkAppIcon(TrashInfo trashInfo, CommonDialogNoticeBase detailsDialog) {
        try {
            Drawable appIcon = packageManager.getApplicationIcon(trashInfo.packageName);
        } catch (Throwable e) {
            Drawable defaultAppIcon = context.getResources().getDrawable(AppResources.DrawableRes2.common_icon_folder);
        }
    }

    public void handleItemClick(TrashInfo trashInfo, String desc) {
        String mime = FileOpenHelper.getMimeType(trashInfo.path);
        int iconId = -1;
        if (!TextUtils.isEmpty(mime) && !TextUtils.equals(mime, "*/*")) {
            iconId = FileTypeHelper.getFileType(trashInfo.path);
        }
        // A "videoPlayPath" extra wins over the file type: the video is played and nothing else
        // happens.
        String videoContentPlayUri = trashInfo.bundle.getString("videoPlayPath");
        if (!TextUtils.isEmpty(videoContentPlayUri)) {
            FileOpenHelper.playVideo(videoContentPlayUri);
            return;
        }

        // Codes 2, 1, 4, 6 and 0 open the file directly; any other code, including -1, falls back
        // to the detail view.
        if (iconId == 2 || iconId == 1) {
            FileOpenHelper.openFile(context, trashInfo.path);
        } else if (iconId == 4 || iconId == 6 || iconId == 0) {
            FileOpenHelper.openFile(context, trashInfo.path);
        } else {
            openInDetail(trashInfo, desc);
        }
    }

    /*
     * 添加按钮点击效果
     */
    private void bindDialogButtons(final CommonDialogNoticeBase detailsDialog, final TrashInfo trashInfo, final String desc) {

        // The title is set here, after createTrashDialog has added the detail row.
        detailsDialog.setTitleText(desc);

        View.OnClickListener listener;
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is picked by type at click time: 322 opens the system settings page
                // for the package, 35 tries to play or open the file, and every other type opens
                // the detail view.
                switch (trashInfo.type) {
                    case 322:
                        openAppDetails(context, trashInfo.packageName);
                        break;
                    case 35:
                        handleItemClick(trashInfo, desc);
                        break;
                    default:
                        openInDetail(trashInfo, desc);
                        break;
                }
                // The dialog closes after any left-button action, even one whose activity failed
                // to start.
                detailsDialog.dismiss();
            }
        };
        detailsDialog.setRightButtonText(AppResources.StringRes2.common_close);
        if (trashInfo.type == 322) {
            detailsDialog.setLeftButtonText(AppResources.StringRes2.clear_sdk_manual_clear);
        } else if (trashInfo.type == 35) {
            // The same classification as handleItemClick, so the label matches what a click will
            // do; a video path forces code 2, which gets the play label.
            String mime = FileOpenHelper.getMimeType(trashInfo.path);
            int iconId = -1;
            if (!TextUtils.isEmpty(mime) && !TextUtils.equals(mime, "*/*")) {
                iconId = FileTypeHelper.getFileType(trashInfo.path);
            }
            String videoContentPlayUri = trashInfo.bundle.getString("videoPlayPath");
            if (!TextUtils.isEmpty(videoContentPlayUri)) {
                iconId = 2;
            }

            if (iconId == 2 || iconId == 1) {
                detailsDialog.setLeftButtonText(AppResources.StringRes2.clear_sdk_paly);
            } else if (iconId == 4 || iconId == 6 || iconId == 0) {
                detailsDialog.setLeftButtonText(AppResources.StringRes2.clear_sdk_open);
            } else {
                detailsDialog.setLeftButtonText(AppResources.StringRes2.clear_sdk_dialog_btn_dir);
            }

        } else if (trashInfo.type == 323) {
            // Type 323 and every type not handled above get the directory label.
            detailsDialog.setLeftButtonText(AppResources.StringRes2.clear_sdk_dialog_btn_dir);
        } else {
            int dbType = trashInfo.bundle.getInt("dbType");
            detailsDialog.setLeftButtonText(AppResources.StringRes2.clear_sdk_dialog_btn_dir);
        }
        detailsDialog.setRightButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The right button, labelled close, only cancels the dialog.
                detailsDialog.cancel();
            }
        });
        detailsDialog.setLeftButtonClickListener(listener);
    }

    public static void openAppDetails(Context context, String packageName) {
        try {
            // From API 9 the settings page is reached with ACTION_APPLICATION_DETAILS_SETTINGS and
            // a URI such as "package:com.example.app"; older systems get an explicit settings
            // component with the package name under two extra keys.
            if (Build.VERSION.SDK_INT >= 9) {
                Uri uri = Uri.parse("package:" + packageName);
                Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                // NEW_TASK is needed because callers pass the application context, not an
                // activity.
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(localIntent);
            } else {
                Intent localIntent = new Intent("android.intent.action.VIEW");
                localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                localIntent.putExtra("com.android.settings.ApplicationPkgName", packageName);
                localIntent.putExtra("pkg", packageName);
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(localIntent);
            }
        } catch (Exception e) {
            // Any failure to start the settings page is printed and swallowed, so the caller
            // carries on.
            e.printStackTrace();
        }
    }


    /**
     * @param dialogType 为32时显示清理建议
     */
    private View createItemView(final TrashInfo trashInfo, String desc, int dialogType, String appLabel) {
        final View view = inflater.inflate(AppResources.LayoutRes2.clear_sdk_trash_clear_dialog_item_detail, null);
        final ImageView checkbox = (ImageView) view.findViewById(AppResources.IdRes2.checkbox);
        final TextView content = (TextView) view.findViewById(AppResources.IdRes2.checkbox_content);
        final TextView selectTips = (TextView) view.findViewById(AppResources.IdRes2.checkbox_tips);
        final TextView size = (TextView) view.findViewById(AppResources.IdRes2.checkbox_size);
        final TextView path = (TextView) view.findViewById(AppResources.IdRes2.checkbox_path);
        // The checkbox is drawn checked when the item is white-listed, and its content description
        // is set for screen readers.
        if (trashInfo.isInWhiteList) {
            checkbox.setBackgroundResource(AppResources.DrawableRes2.common_checkbox1_checked);
            checkbox.setContentDescription(context.getResources().getString(AppResources.StringRes2.common_selected));
        } else {
            checkbox.setBackgroundResource(AppResources.DrawableRes2.common_checkbox1_unchecked);
            checkbox.setContentDescription(context.getResources().getString(AppResources.StringRes2.common_unselected));
        }

        // Only dialog type 32 shows the clear-advice view and restyles the size and path text.
        if (32 == dialogType) {
            TextView clearAdviceView = (TextView) view.findViewById(AppResources.IdRes2.clear_advice);
            clearAdviceView.setVisibility(View.VISIBLE);

            //设置大小和路径字体颜色、大小
            size.setTextColor(context.getResources().getColor(AppResources.DrawableId.common_font_color_dark));
            // getDimension returns pixels, so the size is applied in pixel units.
            size.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(AppResources.DimenId.common_font_size_f));
            path.setTextColor(context.getResources().getColor(AppResources.DrawableId.common_font_color_dark));
            path.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(AppResources.DimenId.common_font_size_f));
            String clearAdvice2Text = String.format(context.getString(AppResources.StringRes2.clean_sdk_warn_clear_tips4));
            String clearAdvice1Text = "";
            // With no app label the first sentence uses desc; with an empty desc or one equal to
            // the label it uses the label; otherwise it names both, e.g. label "Maps" and desc
            // "Cache" use tips3 with ("Maps", "Cache").
            if (TextUtils.isEmpty(appLabel)) {
                clearAdvice1Text = String.format(context.getString(AppResources.StringRes2.clean_sdk_warn_clear_tips2), trashInfo.desc);
            } else if (TextUtils.isEmpty(trashInfo.desc)) {
                clearAdvice1Text = String.format(context.getString(AppResources.StringRes2.clean_sdk_warn_clear_tips2), appLabel);
            } else if (appLabel.equals(trashInfo.desc)) {
                clearAdvice1Text = String.format(context.getString(AppResources.StringRes2.clean_sdk_warn_clear_tips2), appLabel);
            } else {
                clearAdvice1Text = String.format(context.getString(AppResources.StringRes2.clean_sdk_warn_clear_tips3), appLabel, trashInfo.desc);
            }

            //警告信息按清理类型使用不同的强调颜色
            if (2 == trashInfo.clearType) {
                // For clearType 2 the tips4 sentence is highlighted in the primary dark color.
                clearAdviceView.setText(ClearDialogHelper.highlight(context, clearAdvice1Text + clearAdvice2Text, AppResources.DrawableId.common_color_primary_dark, clearAdvice2Text));
            } else if (1 == trashInfo.clearType) {
                // For clearType 1 the advice comes from buildClearAdvice; the highlight falls back
                // to the whole advice when no segment after a comma was found.
                String[] clearAdvices = buildClearAdvice(trashInfo, clearAdviceView);
                clearAdviceView.setText(ClearDialogHelper.highlight(context, clearAdvice1Text + clearAdvices[0], AppResources.DrawableId.common_font_color_warn, TextUtils.isEmpty(clearAdvices[1]) ? clearAdvices[0] : clearAdvices[1]));
            }
        }

        View clearWhiteListItem = view.findViewById(AppResources.IdRes2.checkbox_parent);
        clearWhiteListItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The presenter is expected to flip isInWhiteList; the code below reads the flag
                // afterwards, so this call must come first.
                if (null != listener) {
                    listener.switchWhiteList(trashInfo);
                }
                // The tip text depends on the new white-list state and the type: path for 34,
                // process for 31, uninstalled app for 33, cache for all others.
                if (trashInfo.isInWhiteList) {
                    if (trashInfo.type == 34) {
                        selectTips.setText(AppResources.StringRes2.clear_sdk_whitelist_path_add_success);
                    } else if (trashInfo.type == 31) {
                        selectTips.setText(AppResources.StringRes2.clear_sdk_whitelist_process_add_success);
                    } else if (trashInfo.type == 33) {/*已卸载的应用*/
                        selectTips.setText(AppResources.StringRes2.clear_sdk_whitelist_uninstalled_add_success);
                    } else {
                        selectTips.setText(AppResources.StringRes2.clear_sdk_whitelist_cache_add_success);
                    }
                } else {
                    if (trashInfo.type == 34) {
                        selectTips.setText(AppResources.StringRes2.clear_sdk_whitelist_path_remove_success);
                    } else if (trashInfo.type == 31) {
                        selectTips.setText(AppResources.StringRes2.clear_sdk_whitelist_process_remove_success);
                    } else if (trashInfo.type == 33) {/*已卸载的应用*/
                        selectTips.setText(AppResources.StringRes2.clear_sdk_whitelist_uninstalled_remove_success);
                    } else {
                        selectTips.setText(AppResources.StringRes2.clear_sdk_whitelist_cache_remove_success);
                    }
                }
                if (trashInfo.isInWhiteList) {
                    checkbox.setBackgroundResource(AppResources.DrawableRes2.common_checkbox1_checked);
                    checkbox.setContentDescription(context.getResources().getString(AppResources.StringRes2.common_selected));
                } else {
                    checkbox.setBackgroundResource(AppResources.DrawableRes2.common_checkbox1_unchecked);
                    checkbox.setContentDescription(context.getResources().getString(AppResources.StringRes2.common_unselected));
                }

                // The tip stays visible for 2000 ms, then the runnable below hides it on the main
                // thread.
                selectTips.setVisibility(View.VISIBLE);

                // 2s后复原
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Views are looked up again from the row; this restores the checkbox and
                        // content text next to the hidden tip.
                        view.findViewById(AppResources.IdRes2.checkbox_tips).setVisibility(View.GONE);
                        view.findViewById(AppResources.IdRes2.checkbox).setVisibility(View.VISIBLE);
                        view.findViewById(AppResources.IdRes2.checkbox_content).setVisibility(View.VISIBLE);
                    }
                }, 2000);
            }
        });

        // The row text is the desc passed in, except type 34, which replaces it below.
        content.setText(desc);
        String summarySize = FormatUtils.formatTrashSize(trashInfo.size);

        size.setText(context.getString(AppResources.StringRes2.clear_sdk_trash_size, summarySize));

        // Type 31 shows memory used in place of the trash size.
        if (trashInfo.type == 31) {
            summarySize = FormatUtils.formatTrashSize(trashInfo.size);
            size.setText(context.getString(AppResources.StringRes2.clear_sdk_memroy_used, summarySize));
        } else if (trashInfo.type == 322
                || trashInfo.type == 323
                || trashInfo.type == 362
                || trashInfo.type == 367
                || trashInfo.type == 364
                || trashInfo.type == 368) {
            // These types hide the white-list area and set no path text.
            view.findViewById(AppResources.IdRes2.checkbox_parent).setVisibility(View.GONE);
        } else if (trashInfo.type == 33) {
            view.findViewById(AppResources.IdRes2.checkbox_parent).setVisibility(View.VISIBLE);
            path.setVisibility(View.VISIBLE);
            ArrayList<TrashInfo> subList = trashInfo.bundle.getParcelableArrayList("subList");
            // The path shown is the item's own path, or else the first child's path; with neither,
            // the text is left unchanged.
            if (trashInfo.path != null) {
                String appName = trashInfo.path;
                path.setText(context.getString(AppResources.StringRes2.clear_sdk_trash_path, appName));
            } else if (subList != null && !subList.isEmpty()) {
                String pathName = subList.get(0).path;
                path.setText(context.getString(AppResources.StringRes2.clear_sdk_trash_path, pathName));
            }
        } else if (trashInfo.type == 35) {
            // Type 35 cannot be white-listed here; its path is always shown.
            view.findViewById(AppResources.IdRes2.checkbox_parent).setVisibility(View.GONE);
            path.setVisibility(View.VISIBLE);
            path.setText(context.getString(AppResources.StringRes2.clear_sdk_trash_path, trashInfo.path));

            boolean isDownloadRadio = false;
            // The download-radio case matches the "dirPath" extra against the literal
            // case-insensitively.
            if (trashInfo.bundle != null && "qtdownloadradio".equalsIgnoreCase(trashInfo.bundle.getString("dirPath"))) {
                isDownloadRadio = true;
            }

            // Unlike handleItemClick, no MIME check comes first here, and a video path again
            // forces code 2.
            int iconId = FileTypeHelper.getFileType(trashInfo.path);
            String videoContentPlayUri = trashInfo.bundle.getString("videoPlayPath");
            if (!TextUtils.isEmpty(videoContentPlayUri)) {
                iconId = 2;
            }
            // For openable codes or the download-radio dir, the path is highlighted and a tap
            // opens the detail view.
            if (iconId == 2 || iconId == 1
                    || iconId == 4 || iconId == 0
                    || iconId == 6
                    || isDownloadRadio) {
                if (!TextUtils.isEmpty(trashInfo.path)) {
                    String totalPath = context.getString(AppResources.StringRes2.clear_sdk_trash_path, trashInfo.path);
                    path.setText(ClearDialogHelper.highlight(context, totalPath, AppResources.DrawableId.common_color_primary_dark, trashInfo.path));
                }
                path.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openInDetail(trashInfo, trashInfo.desc);
                    }
                });
            }

        } else if (trashInfo.type == 34) {
            //安装包垃圾
            path.setVisibility(View.VISIBLE);
            path.setText(context.getString(AppResources.StringRes2.clear_sdk_trash_path, trashInfo.path));
            // Installation-package items replace the row text with the apk string.
            content.setText(AppResources.StringRes2.clear_sdk_dialog_checkbox_apk);
        } else if (isSpecialType(trashInfo)) {
            //推送相关特殊显示使用数量显示而非路径
            view.findViewById(AppResources.IdRes2.checkbox_parent).setVisibility(View.GONE);
            path.setVisibility(View.VISIBLE);
            path.setText(context.getString(AppResources.StringRes2.clear_sdk_trash_count, trashInfo.count));
        } else if (trashInfo.type == 36) {
            view.findViewById(AppResources.IdRes2.checkbox_parent).setVisibility(View.GONE);
            path.setVisibility(View.VISIBLE);
            path.setText(context.getString(AppResources.StringRes2.clear_sdk_trash_path, trashInfo.path));
        } else {
            path.setVisibility(View.VISIBLE);
            if (trashInfo.type == 324 &&
                    !TextUtils.isEmpty(trashInfo.path)) {
                // Type 324 shows the parent directory, e.g. "/sdcard/a/b.log" becomes "/sdcard/a".
                String path2 = trashInfo.path.substring(0, trashInfo.path.lastIndexOf("/"));
                path.setText(context.getString(AppResources.StringRes2.clear_sdk_trash_path, path2));
            } else {
                String path2 = trashInfo.path;
                path.setText(context.getString(AppResources.StringRes2.clear_sdk_trash_path, path2));
            }
        }
        return view;
    }

    private String[] buildClearAdvice(TrashInfo trashInfo, TextView clearAdviceView) {
        String colorSeg2 = "";
        String clearAdvice2 = "";
        // An empty advice or "0" falls back to the default warning string, which is also the text
        // to highlight.
        if (TextUtils.isEmpty(trashInfo.clearAdvice) || trashInfo.clearAdvice.equalsIgnoreCase("0")) {
            clearAdvice2 = context.getString(AppResources.StringRes2.clean_sdk_warn_clear_tips);
            colorSeg2 = clearAdvice2;
        } else {
            clearAdvice2 = trashInfo.clearAdvice;
            // The full-width period string is appended only when missing; the segment to highlight
            // is taken from the raw advice without it.
            if (!clearAdvice2.endsWith(context.getString(AppResources.StringRes2.clear_sdk_dialog_uninstalled_chinese_period))) {
                clearAdvice2 = clearAdvice2 + context.getString(AppResources.StringRes2.clear_sdk_dialog_uninstalled_chinese_period);
            }
            colorSeg2 = trashInfo.clearAdvice;
        }

        // 取逗号后的部分作为强调内容，没有则为空
        try {
            // The second piece after the comma string is kept, e.g. "A,B,C" gives "B"; with no
            // comma, index 1 is out of range and the catch leaves an empty segment.
            colorSeg2 = colorSeg2.split(context.getString(AppResources.StringRes2.clear_sdk_dialog_uninstalled_chinese_comma))[1];
        } catch (Exception ex) {
            colorSeg2 = "";
        }
        // Index 0 holds the full advice and index 1 the segment to highlight, which may be empty.
        String[] clearAdvices = {clearAdvice2, colorSeg2};

        String clearAdvice1Size = FormatUtils.formatTrashSize(trashInfo.size);

        // The summary holds the formatted size and the advice; the size is always highlighted,
        // together with the whole advice or only its segment.
        if (TextUtils.isEmpty(colorSeg2)) {
            clearAdviceView.setText(ClearDialogHelper.highlight(context, context.getString(AppResources.StringRes2.clear_sdk_trash_media_dialog_summary, clearAdvice1Size, clearAdvice2), AppResources.DrawableId.common_font_color_warn, clearAdvice1Size, clearAdvice2));
        } else {
            clearAdviceView.setText(ClearDialogHelper.highlight(context, context.getString(AppResources.StringRes2.clear_sdk_trash_media_dialog_summary, clearAdvice1Size, clearAdvice2), AppResources.DrawableId.common_font_color_warn, clearAdvice1Size, colorSeg2));
        }
        return clearAdvices;
    }

    /**
     * 需以数量而非路径显示的特殊类型判定
     */
    private boolean isSpecialType(final TrashInfo trashInfo) {
        // Type 368 counts as special only when its path is exactly "pushLog.txt"; types 361, 363,
        // 365, 366 and 367 always do.
        int dbType = 368;
        if (trashInfo.type == dbType && trashInfo.path != null && trashInfo.path.equals("pushLog.txt")) {
            return true;
        }
        switch (trashInfo.type) {
            case 365:
            case 366:
            case 367:
            case 363:
            case 361:
                return true;
        }
        return false;
    }


    private void openInDetail(TrashInfo trashInfo, String desc) {
        // A new opener is built on each call, bound to the activity.
        TrashDetailOpener opener = new TrashDetailOpener(activity);
        opener.showDetail(trashInfo, desc);
    }

}
