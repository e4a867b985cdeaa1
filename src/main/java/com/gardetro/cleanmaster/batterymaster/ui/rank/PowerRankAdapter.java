/*
 * Pages a per-app battery usage ranking into a ListView. It reads from the rank task list that
 * `type` selects and appends a "load more" footer row until the whole list is shown. `refresh`
 * resets paging and row expansion and loads the first page; `loadMore` appends the next slice.
 * Both then notify the list to redraw. Tapping a third-party row expands it, one row at a time, to
 * reveal freeze, uninstall and kill buttons. Each button carries the app's package name in its
 * tag. `refresh` or `setType` must run before any rows appear, and `view` must supply a usage
 * helper whose rank task holds the lists.
 */
package com.gardetro.cleanmaster.batterymaster.ui.rank;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gardetro.cleanmaster.CleanApplication;
import com.gardetro.cleanmaster.batterymaster.batteryrank.PackageInfoHelper;
import com.gardetro.cleanmaster.batterymaster.batteryrank.PowerInfoPerApp;
import com.gardetro.cleanmaster.batterymaster.batteryrank.PowerLevels;
import com.gardetro.cleanmaster.batterymaster.ui.MyProgressBar;
import com.gardetro.cleanmaster.batterymaster.ui.PowerUsageHelper;
import com.gardetro.cleanmaster.batterymaster.utils.AppSleepUtils;
import com.gardetro.cleanmaster.batterymaster.utils.FeatureGate;
import com.gardetro.cleanmaster.batterymaster.utils.HorizontalLevelView;
import com.gardetro.cleanmaster.batterymaster.utils.ListScrollUtil;
import com.gardetro.cleanmaster.batterymaster.utils.SelectAppInfo;
import com.gardetro.cleanmaster.AppResources.DrawableRes2;
import com.gardetro.cleanmaster.AppResources.IdRes2;
import com.gardetro.cleanmaster.AppResources.LayoutRes2;
import com.gardetro.device.DensityUtils;
import com.qihoo.utils.AppUninstaller;
import com.qihoo.utils.DrawableUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PowerRankAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Page size: how many rows `refresh` loads first and each `loadMore` adds. Example with 45
     * entries and 20: pages cover 0–20, 20–40, then 40–45.
     */
    int maxCount = 20;
    /**
     * Applied both to the footer's clickable area and to each row's more layout in `getView`.
     * `getCount` still counts the footer row until `allLoaded`, whatever this value is.
     */
    int moreVisibility = View.VISIBLE;
    /**
     * When false, `getView` attaches no click listener to a third-party row's clickable layout, so
     * that row cannot expand through it.
     */
    boolean allowClick = true;
    /**
     * Chooses the source list for paging: third-party apps, system apps, or all apps for any other
     * value.
     */
    PackageInfoHelper.TYPE type;
    PowerRankViewImpl view;
    /**
     * Positions of expanded rows. `onClick` keeps at most one entry and `refresh` empties it, so
     * positions always refer to the current order of `powerInfos`.
     */
    Set<Integer> expandedItems = new HashSet<Integer>();
    /**
     * Always a prefix of the selected rank list, because `refresh` starts at index 0 and
     * `loadMore` continues from the current size.
     */
    List<PowerInfoPerApp> powerInfos = new ArrayList<PowerInfoPerApp>();
    /**
     * True once `powerInfos` holds the whole selected list; `getCount` then stops reserving the
     * footer row.
     */
    boolean allLoaded = false;
    final String logTag = PowerRankAdapter.class.getSimpleName();

    /**
     * Stores its arguments only; `getCount` returns 0 until `refresh` or `setType` fills
     * `powerInfos`.
     */
    public PowerRankAdapter(PackageInfoHelper.TYPE type, PowerRankViewImpl view) {
        this.type = type;
        this.view = view;
    }


    /**
     * Takes effect on the next `refresh` or `loadMore`; rows already loaded stay as they are.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Read inside `getView`, so rows already on screen change only when the list redraws.
     */
    public void setMoreVisibility(int moreVisibility) {
        this.moreVisibility = moreVisibility;
    }

    public void setAllowClick(boolean allowClick) {
        this.allowClick = allowClick;
    }

    /**
     * Loaded rows and expansion state belong to the old list, so `refresh` discards them and
     * reloads the first page.
     */
    public void setType(PackageInfoHelper.TYPE type) {
        this.type = type;
        refresh();
    }

    /**
     * Appends the next page. This needs the selected list to still hold at least
     * `powerInfos.size()` entries, because `subList(from, to)` throws `IndexOutOfBoundsException`
     * when `from` exceeds `to`.
     */
    private void loadMore() {
        PowerUsageHelper usageHelper = view.getUsageHelper();
        List<PowerInfoPerApp> infos;
        switch (type) {
            case THIRD_APK:
                infos = usageHelper.getRankTask().getThirdApps();
                break;
            case SYSTEM_APK:
                infos = usageHelper.getRankTask().getSystemApps();
                break;
            default:
                infos = usageHelper.getRankTask().getAllApps();
                break;
        }
        int from = powerInfos.size();
        int totalCount = infos.size();
        int to;
        // Clamps the page to the list end. Example: 45 total, 40 loaded, `maxCount` 20 gives 60 >
        // 45, so `to` = 45 and five rows are added.
        if (from + maxCount > totalCount) {
            to = totalCount;
        } else {
            to = from + maxCount;
        }
        powerInfos.addAll(infos.subList(from, to));
        // Reaching the end removes the footer row from `getCount`.
        if (to == totalCount) {
            allLoaded = true;
        }
        super.notifyDataSetChanged();
    }

    /**
     * Rebuilds from scratch with min(`maxCount`, total) rows. Example: 12 entries and `maxCount`
     * 20 give subList(0, 12). For an empty list, subList(0, 0) adds nothing and `allLoaded`
     * becomes true, so `getCount` returns 0.
     */
    public void refresh() {
        PowerUsageHelper usageHelper = view.getUsageHelper();
        allLoaded = false;
        powerInfos.clear();
        expandedItems.clear();
        int totalCount;
        switch (type) {
            case THIRD_APK:
                totalCount = usageHelper.getRankTask().getThirdApps().size();
                powerInfos.addAll(usageHelper.getRankTask().getThirdApps().subList(0, (maxCount > totalCount) ? totalCount : maxCount));
                break;
            case SYSTEM_APK:
                totalCount = usageHelper.getRankTask().getSystemApps().size();
                powerInfos.addAll(usageHelper.getRankTask().getSystemApps().subList(0, (maxCount > totalCount) ? totalCount : maxCount));
                break;
            default:
                totalCount = usageHelper.getRankTask().getAllApps().size();
                powerInfos.addAll(usageHelper.getRankTask().getAllApps().subList(0, (maxCount > totalCount) ? totalCount : maxCount));
                break;
        }
        // A first page that already covers the whole list means no footer is needed.
        if (powerInfos.size() == totalCount) {
            allLoaded = true;
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Once everything is loaded, no footer row is reserved.
        if (allLoaded) {
            return powerInfos.size();
        }
        // one extra row for the "load more" footer
        return powerInfos.size() > 0 ? powerInfos.size() + 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        // The footer position has no data item and returns null; every other position maps
        // directly into `powerInfos`.
        if (powerInfos.size() > 0 && position == powerInfos.size()) {
            return null;
        }
        return powerInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The footer is inflated fresh each time and never tagged, so the reuse check below never
        // mistakes it for an app row. A tap on its clickable area reaches `onClick` and calls
        // `loadMore`.
        if (position == powerInfos.size()) {
            View rv = LayoutInflater.from(view.getContext()).inflate(LayoutRes2.p_power_usage_rank_more_item, null);
            rv.findViewById(IdRes2.power_usage_list_more_layout).setOnClickListener(this);
            rv.findViewById(IdRes2.power_usage_list_more_layout).setVisibility(moreVisibility);
            return rv;
        }
        ViewHolder viewHolder;
        View rv;
        // A recycled view is reused only if it carries a `ViewHolder`, which only app rows set.
        if (convertView != null && convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
            rv = convertView;
        } else {
            viewHolder = new ViewHolder();
            rv = LayoutInflater.from(view.getContext()).inflate(LayoutRes2.power_usage_rank_app_item, null);
            viewHolder.clickableLayout = rv.findViewById(IdRes2.power_usage_list_clickable_layout);
            viewHolder.expandLayout = rv.findViewById(IdRes2.power_usage_list_expand_layout);
            viewHolder.iconView = rv.findViewById(IdRes2.img_power_item_icon);
            viewHolder.progressBar = rv.findViewById(IdRes2.power_progress);
            viewHolder.levelView = rv.findViewById(IdRes2.power_level_view);
            viewHolder.levelText = rv.findViewById(IdRes2.power_level_text);
            viewHolder.percentText = rv.findViewById(IdRes2.tv_power_item_percent);
            viewHolder.nameText = rv.findViewById(IdRes2.tv_power_item_name);
            viewHolder.wakeupTimesDescText = rv.findViewById(IdRes2.power_usage_detail_wakeuptimes_desc);
            viewHolder.tooMuchPowerFlag = rv.findViewById(IdRes2.too_much_power_flag);
            viewHolder.cpuDurationText = rv.findViewById(IdRes2.power_usage_detail_cpuduration);
            viewHolder.wakeupTimesText = rv.findViewById(IdRes2.power_usage_detail_wakeuptimes);
            viewHolder.moreLayout = rv.findViewById(IdRes2.more_layout);
            viewHolder.moreButton = rv.findViewById(IdRes2.more);
            viewHolder.closedView = rv.findViewById(IdRes2.closed);
            viewHolder.systemAppView = rv.findViewById(IdRes2.system_app);
            viewHolder.itemContainer = rv.findViewById(IdRes2.item_container);
            viewHolder.freezeButton = rv.findViewById(IdRes2.freeze_app_btn);
            viewHolder.uninstallButton = rv.findViewById(IdRes2.uninstall_app_btn);
            viewHolder.killButton = rv.findViewById(IdRes2.kill_app_btn);
            rv.setTag(viewHolder);
        }
        PowerInfoPerApp powerInfoPerApp = powerInfos.get(position);
        // For a level outside 1 to 5, only this default drawable is applied. The percent colour,
        // level view and level text are left as they were.
        Drawable pd = DrawableUtil.getDrawable(view.getContext().getResources(), DrawableRes2.progressbar_power_rank2);
        // The percentage is truncated to an int before levelling; for example, 7.9 is passed as 7.
        switch (PowerLevels.getLevel((int) (powerInfoPerApp.getPercentInApps()))) {
            case 1:
                pd = DrawableUtil.getDrawable(view.getContext().getResources(), DrawableRes2.progressbar_power_rank5);
                viewHolder.percentText.setTextColor(Color.parseColor("#4287cc"));
                viewHolder.levelView.setLevel(1, DrawableRes2.bug_img_1);
                viewHolder.levelText.setText("一级耗电");
                viewHolder.levelText.setTextColor(Color.parseColor("#4287cc"));
                break;
            case 2:
                pd = DrawableUtil.getDrawable(view.getContext().getResources(), DrawableRes2.progressbar_power_rank4);
                viewHolder.percentText.setTextColor(Color.parseColor("#2ec458"));
                viewHolder.levelView.setLevel(2, DrawableRes2.bug_img_2);
                viewHolder.levelText.setText("二级耗电");
                viewHolder.levelText.setTextColor(Color.parseColor("#2ec458"));
                break;
            case 3:
                pd = DrawableUtil.getDrawable(view.getContext().getResources(), DrawableRes2.progressbar_power_rank3);
                viewHolder.percentText.setTextColor(Color.parseColor("#ffb54a"));
                viewHolder.levelView.setLevel(3, DrawableRes2.bug_img_3);
                viewHolder.levelText.setText("三级耗电");
                viewHolder.levelText.setTextColor(Color.parseColor("#ffb54a"));
                break;
            case 4:
                pd = DrawableUtil.getDrawable(view.getContext().getResources(), DrawableRes2.progressbar_power_rank2);
                viewHolder.percentText.setTextColor(Color.parseColor("#f97d43"));
                viewHolder.levelView.setLevel(4, DrawableRes2.bug_img_4);
                viewHolder.levelText.setText("四级耗电");
                viewHolder.levelText.setTextColor(Color.parseColor("#f97d43"));
                break;
            case 5:
                pd = DrawableUtil.getDrawable(view.getContext().getResources(), DrawableRes2.progressbar_power_rank1);
                viewHolder.percentText.setTextColor(Color.parseColor("#f54d5e"));
                viewHolder.levelView.setLevel(5, DrawableRes2.bug_img_5);
                viewHolder.levelText.setText("五级耗电");
                viewHolder.levelText.setTextColor(Color.parseColor("#f54d5e"));
                break;
        }
        viewHolder.progressBar.setProgressDrawable(pd);
        // Both branches set visibility and the selected state, because a recycled view may still
        // show another row's expansion.
        if (expandedItems.contains(position)) {
            viewHolder.expandLayout.setVisibility(View.VISIBLE);
            viewHolder.itemContainer.setSelected(true);
        } else {
            viewHolder.expandLayout.setVisibility(View.GONE);
            viewHolder.itemContainer.setSelected(false);
        }
        // `onClick` reads these tags back as the package name for the freeze, uninstall and kill
        // actions.
        viewHolder.freezeButton.setTag(powerInfoPerApp.getPackageName());
        viewHolder.uninstallButton.setTag(powerInfoPerApp.getPackageName());
        viewHolder.killButton.setTag(powerInfoPerApp.getPackageName());
        viewHolder.progressBar.setProgress((int) powerInfoPerApp.getPercentInApps());
        // Values under 0.01 show as "0%"; others show two decimals, so 3.456 prints "3.46%".
        if (0.01 > powerInfoPerApp.getPercentInApps()) {
            viewHolder.percentText.setText("0%");
        } else {
            viewHolder.percentText.setText(String.format("%.2f%%", powerInfoPerApp.getPercentInApps()));
        }
        if (powerInfoPerApp.isCost()) {
            viewHolder.tooMuchPowerFlag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tooMuchPowerFlag.setVisibility(View.GONE);
        }
        viewHolder.nameText.setText(powerInfoPerApp.getName());
        // The value is divided by 1000 into the seconds that `formatDuration` expects. Any
        // positive value below 2000 becomes 1, so 500 and 1500 both show one second; 65000 becomes
        // 65 and prints "1分5秒". Zero stays 0.
        long cpuDuration = (long) powerInfoPerApp.getCpuDuration();
        if (cpuDuration > 0 && cpuDuration / 1000 <= 1) {
            cpuDuration = 1;
        } else {
            cpuDuration = cpuDuration / 1000;
        }
        viewHolder.cpuDurationText.setText(formatDuration(cpuDuration));
        // Overwrites the name set above, now with a trailing space.
        viewHolder.nameText.setText(powerInfoPerApp.getName() + " ");
        // If the package is no longer installed, the row falls back to the platform's default
        // activity icon.
        PackageManager pm = CleanApplication.getContext().getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(powerInfoPerApp.getPackageName(), 0);
            Drawable icon = appInfo.loadIcon(pm);
            viewHolder.iconView.setImageDrawable(icon);
        } catch (PackageManager.NameNotFoundException e) {
            viewHolder.iconView.setImageDrawable(pm.getDefaultActivityIcon());
            e.printStackTrace();
        }
        // Only third-party rows get the expand listener and action listeners. A stopped app keeps
        // freeze and uninstall but loses the kill listener, and its kill button shows greyed text.
        // System and other rows only clear the expand listener and show the system marker.
        switch (powerInfoPerApp.getType()) {
            case THIRD_APK:
                if (allowClick) {
                    viewHolder.clickableLayout.setOnClickListener(this);
                }
                if (powerInfoPerApp.isRunning()) {
                    viewHolder.moreButton.setVisibility(View.VISIBLE);
                    viewHolder.closedView.setVisibility(View.GONE);
                    viewHolder.systemAppView.setVisibility(View.GONE);
                    viewHolder.killButton.setText("关闭");
                    viewHolder.killButton.setTextColor(Color.parseColor("#000000"));
                    viewHolder.freezeButton.setOnClickListener(this);
                    viewHolder.uninstallButton.setOnClickListener(this);
                    viewHolder.killButton.setOnClickListener(this);
                } else {
                    viewHolder.moreButton.setVisibility(View.GONE);
                    viewHolder.closedView.setVisibility(View.VISIBLE);
                    viewHolder.systemAppView.setVisibility(View.GONE);
                    viewHolder.killButton.setText("已关闭");
                    viewHolder.killButton.setTextColor(Color.parseColor("#999999"));
                    viewHolder.freezeButton.setOnClickListener(this);
                    viewHolder.uninstallButton.setOnClickListener(this);
                    viewHolder.killButton.setOnClickListener(null);
                }
                break;
            case SYSTEM_APK:
            default:
                viewHolder.clickableLayout.setOnClickListener(null);
                viewHolder.moreButton.setVisibility(View.GONE);
                viewHolder.closedView.setVisibility(View.GONE);
                viewHolder.systemAppView.setVisibility(View.VISIBLE);
                break;
        }
        viewHolder.moreLayout.setVisibility(moreVisibility);
        // Nothing in `getView` sets this button back to visible.
        if (! FeatureGate.isFeatureEnabled()) {
            viewHolder.freezeButton.setVisibility(View.GONE);
        }
        // `onClick` uses this tag: the position to toggle in `expandedItems`, plus the list and
        // row for scrolling.
        viewHolder.clickableLayout.setTag(new Object[]{position, view.listView, rv});
        return rv;
    }

    /**
     * Splits whole seconds into hours, minutes and seconds. Example: 3725 gives hour 1, minute
     * (3725 - 3600) / 60 = 2 and second 5, printing "1小时2分5秒". Lower units are printed even when
     * zero, e.g. 3600 prints "1小时0分0秒".
     */
    private String formatDuration(long duration) {
        long second = duration % 60;
        long hour = duration / 3600;
        long minute = (duration - (hour * 3600)) / 60;
        if (hour > 0) {
            return hour + "小时" + minute + "分" + second + "秒";
        }
        if (minute > 0) {
            return minute + "分" + second + "秒";
        }
        return second + "秒";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes2.power_usage_list_clickable_layout) {
            Object[] objects = (Object[]) v.getTag();
            Integer position = (Integer) objects[0];
            if (expandedItems.contains(position)) {
                expandedItems.remove(position);
                super.notifyDataSetChanged();
            } else {
                expandedItems.clear();
                expandedItems.add(position);
                // 102dp is converted to pixels for this device's density before it is passed to
                // the scroll helper.
                int delta = DensityUtils.dpToPx(view.getContext(), 102);
                super.notifyDataSetChanged();
                // Scrolling runs after the data change is signalled, passing the stored list and
                // row view together with the pixel offset.
                ListScrollUtil.scrollToView((ListView) objects[1], (View) objects[2], delta);
            }
        } else if (v.getId() == IdRes2.power_usage_list_more_layout) {
            loadMore();
        } else if (v.getId() == IdRes2.freeze_app_btn) {
            String pkgName = (String) v.getTag();
            freezeApp(pkgName);
        } else if (v.getId() == IdRes2.uninstall_app_btn) {
            String pkgName = (String) v.getTag();
            uninstallApp(pkgName);
        } else if (v.getId() == IdRes2.kill_app_btn) {
            String pkgName = (String) v.getTag();
            killApp(pkgName);
        }
    }

    /**
     * Starts the named service inside this app's package, passing the package name as the
     * "pkgName" extra. A null or empty name does nothing.
     */
    private void freezeApp(String pkgName) {
        if (! TextUtils.isEmpty(pkgName)) {
            Intent intent = new Intent("com.gardetro.as.battery.FREEZE_APP");
            intent.setClassName(CleanApplication.packageName, "com.gardetro.as.push.TransitService");
            intent.putExtra("pkgName", pkgName);
            CleanApplication.getContext().startService(intent);
        }
    }

    /**
     * A null or empty package name is ignored; otherwise uninstalling is handed to
     * `AppUninstaller`.
     */
    private void uninstallApp(String pkgName) {
        if (! TextUtils.isEmpty(pkgName)) {
            AppUninstaller.uninstall(CleanApplication.getContext(), pkgName);
        }
    }

    /**
     * Wraps the one package in a single-element list and runs a `SleepTask` with it and an empty
     * second list. Only `pkgName` comes from the row; null or empty names are ignored.
     */
    private void killApp(String pkgName) {
        if (! TextUtils.isEmpty(pkgName)) {
            List<SelectAppInfo> infos = new ArrayList<>();
            SelectAppInfo info = new SelectAppInfo();
            info.appName = "xx";
            info.pkgName = pkgName;
            infos.add(info);
            new AppSleepUtils.SleepTask(new ArrayList<>(infos), new ArrayList<SelectAppInfo>()).execute();
        }
    }

    /**
     * Holds one app row's child views, found once when the row is inflated and stored as the row's
     * tag so recycled rows skip the lookups.
     */
    private class ViewHolder {
        View clickableLayout;
        View expandLayout;
        TextView tooMuchPowerFlag;
        TextView cpuDurationText;
        TextView wakeupTimesText;
        ImageView iconView;
        MyProgressBar progressBar;
        HorizontalLevelView levelView;
        TextView levelText;
        TextView percentText;
        TextView nameText;
        TextView wakeupTimesDescText;
        View moreLayout;
        View moreButton;
        View closedView;
        View systemAppView;
        View itemContainer;
        Button freezeButton;
        Button uninstallButton;
        Button killButton;

    }
}
