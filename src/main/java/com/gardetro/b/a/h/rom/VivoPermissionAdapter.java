/*
 * Adapts permission guidance to one phone system family by detecting its system version, turning
 * it into a numeric version and a rom code, and choosing which vendor settings activity can be
 * opened for each integer permission id. isRomSupported must run first: it loads the display id
 * and full version, sets the static version fields and the Lite flag, and decides support.
 * applyRules then builds the per-id status and override tables from those static fields plus
 * server rules with a matching rom code, and writes initial statuses into AuthGuideStats.
 * tryOpenPage and the override queries read those tables and the inherited romVersionNumber, so
 * the order of calls matters.
 */
package com.gardetro.b.a.h.rom;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;

import com.gardetro.b.a.h.permission.FileUtil;
import com.gardetro.authguide.sdk.common.AppContext;
import com.gardetro.authguide.core.model.PermissionRule;
import com.gardetro.authguide.sdk.store.AuthGuideStats;
import com.qihoo.common.log.Logger2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VivoPermissionAdapter extends PermissionAdapterBase {
    /**
     * Static and shared by every instance; RomRuleTable reads it to pick which server rules apply.
     * It stays 0 until isRomSupported sets it.
     */
    private static int romCode;
    /**
     * First three characters of the full version, such as "3.2"; RomRuleTable reads it to decide
     * the version-specific entries.
     */
    private static String romVersion = "";
    /**
     * Set once a "Funtouch OS_3.0 Lite" display id is seen; nothing here sets it back to false.
     */
    private static boolean funtouchLite = false;

    @Override
    public boolean isAllowedFor(int i) {
        return super.isAllowedFor(i);
    }

    /**
     * True when the soft-permission detail screen of the com.iqoo.secure package resolves;
     * tryOpenPage then reports success without checking the permissionmanager screen.
     */
    private boolean hasSoftPermissionPage() {
        PackageManager packageManager = AppContext.context.getPackageManager();
        Intent intent = new Intent();
        intent.setClassName("com.iqoo.secure", "com.iqoo.secure.safeguard.SoftPermissionDetailActivity");
        return packageManager.resolveActivity(intent, 0) != null;
    }

    /**
     * Returns whether a vendor screen exists for permission id i on the detected version. Each
     * branch sets a component, and the resolve check at the end decides, so an id or version that
     * sets no component falls through to false. Some branches return early: true when the
     * soft-permission page exists or for id 82 outside 2.5, 2.6 and Lite, false for id 7 on
     * non-Lite 3.1. Any exception, including an unbuilt statusMap in the last branch, is logged
     * only in debug mode and gives false.
     */
    @Override
    public boolean tryOpenPage(int i) {
        if (isCheckBypassed()) {
            return true;
        }
        try {
            PackageManager packageManager = AppContext.context.getPackageManager();
            Intent intent = new Intent();
            if (i == 11) {
                // romVersionNumber comes from parsing a three-character string, so exact
                // comparisons with literals such as 3.0 hold; the range form covers 2.5 and 2.6,
                // for example 2.6 gives 2.5 <= 2.6 <= 2.6.
                if ((2.5d <= romVersionNumber && romVersionNumber <= 2.6d) || funtouchLite) {
                    intent.setClassName("com.iqoo.secure", "com.iqoo.secure.MainActivity");
                } else if (3.0d == romVersionNumber || 3.5d == romVersionNumber || 4.5d == romVersionNumber) {
                    if (hasSoftPermissionPage()) {
                        return true;
                    }
                    intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
                } else if ((3.1d <= romVersionNumber && romVersionNumber <= 3.2d) || 4.0d == romVersionNumber) {
                    intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity");
                } else {
                    intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity");
                }
            } else if (i == 83) {
                if (romVersionNumber == 2.5d) {
                    intent.setClassName("com.iqoo.secure", "com.iqoo.secure.MainActivity");
                } else if (funtouchLite || (3.0d <= romVersionNumber && romVersionNumber <= 3.2d)) {
                    intent.setClassName("com.vivo.appfilter", "com.vivo.appfilter.activity.StartupManagerActivityRom30");
                }
            } else if (i == 5) {
                if ((2.5d <= romVersionNumber && romVersionNumber <= 2.6d) || funtouchLite) {
                    intent.setClassName("com.iqoo.secure", "com.iqoo.secure.MainActivity");
                } else if (3.0d == romVersionNumber) {
                    if (hasSoftPermissionPage()) {
                        return true;
                    }
                    intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
                } else {
                    intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
                }
            } else if (i == 12) {
                if ((3.1d <= romVersionNumber && romVersionNumber <= 3.2d) || 4.0d == romVersionNumber || 3.5d == romVersionNumber || 4.5d == romVersionNumber) {
                    intent.setClassName("com.iqoo.powersaving", "com.iqoo.powersaving.PowerSavingManagerActivity");
                } else {
                    intent.setClassName("com.vivo.abe", "com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity");
                }
            } else if (i == 7) {
                // Non-Lite 3.1 is refused here, matching RomRuleTable, which gives id 7 the status
                // -1 on that version.
                if (!funtouchLite && 3.1d == romVersionNumber) {
                    return false;
                }

                if (3.0d == romVersionNumber || 3.2d == romVersionNumber || 4.0d == romVersionNumber) {
                    intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity");
                } else {
                    intent.setClassName("com.iqoo.secure", "com.iqoo.secure.MainActivity");
                }
            } else if (i == 43 || i == 44) {
                if (4.0d == romVersionNumber) {
                    intent.setClassName("com.iqoo.secure", "com.iqoo.secure.MainActivity");
                }
            } else if (i == 26) {
                if (3.2d == romVersionNumber || 3.5d == romVersionNumber || 4.0d == romVersionNumber) {
                    intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
                } else {
                    intent.setClassName("com.bbk.launcher2", "com.bbk.launcher2.installshortcut.PurviewActivity");
                }
            } else if (i == 24) {
                // Ids 24 and 27 use the base class's page resolution instead of a vendor
                // component.
                return super.resolveDefaultPage();
            } else if (i == 27) {
                return super.resolveAlternatePage();
            } else if (i == 28) {
                if (3.2d == romVersionNumber) {
                    intent.setClassName("com.android.systemui", "com.vivo.systemui.statusbar.notification.settings.StatusbarSettingActivity");
                } else {
                    intent.setClassName("com.android.settings", "com.android.settings.applications.InstalledAppDetails");
                }
            } else if (i == 82) {
                if ((2.5d <= romVersionNumber && romVersionNumber <= 2.6d) || funtouchLite) {
                    intent.setClassName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity");
                } else {
                    return true;
                }
            } else if (i == 25) {
                if (4.5d == romVersionNumber) {
                    intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
                }
            } else if (RomRuleTable.statusMap.containsKey(Integer.valueOf(i)) && RomRuleTable.statusMap.get(Integer.valueOf(i)).intValue() != -1 && AuthGuideStats.getStatus(i) != 6) {
                if ((!funtouchLite && 3.1d == romVersionNumber) || 3.2d == romVersionNumber || 4.0d == romVersionNumber) {
                    intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
                } else {
                    if (hasSoftPermissionPage()) {
                        return true;
                    }
                    intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
                }
            }
            // A null component means no branch chose a screen; resolveActivity is reached only
            // when a component was set.
            if (intent.getComponent() != null && packageManager.resolveActivity(intent, 0) != null) {
                return true;
            }
        } catch (Exception e) {
            if (AppContext.debugEnabled) {
                Logger2.error(AppContext.logTag, e.getMessage(), e);
            }
        }
        return false;
    }

    @Override
    public boolean hasOverride(int i) {
        // True when RomRuleTable holds an override for the id, whether from the built-in defaults
        // or from a matching server rule.
        return RomRuleTable.overrideMap.containsKey(Integer.valueOf(i));
    }

    @Override
    public int getOverrideStatus(int i) {
        if (RomRuleTable.overrideMap.containsKey(Integer.valueOf(i))) {
            return RomRuleTable.overrideMap.get(Integer.valueOf(i)).intValue();
        }
        return 3;
    }

    @Override
    public int getPermissionStatus(int i) {
        return super.getPermissionStatus(i);
    }

    @Override
    public boolean needsSpecialHandling(int i) {
        // On version "4.0" this is true for every id; on other versions it is true only for ids 66
        // and 71.
        return "4.0".equals(romVersion) || i == 66 || i == 71;
    }

    @Override
    public String getRomDisplayId() {
        return romDisplayId;
    }

    @Override
    public String getRomVersion() {
        return romFullVersion;
    }

    /**
     * Fills the inherited romDisplayId and romFullVersion from the pair returned by
     * FileUtil.readRomInfo; isRomSupported calls it on every check.
     */
    public void loadRomInfo() {
        Pair pair = FileUtil.readRomInfo();
        romDisplayId = (String) pair.first;
        romFullVersion = (String) pair.second;
    }

    @Override
    public void applyRules(List<PermissionRule> list) {
        RomRuleTable.buildTables(list);
        for (Integer intValue : RomRuleTable.statusMap.keySet()) {
            int intValue2 = intValue.intValue();
            if (RomRuleTable.statusMap.get(Integer.valueOf(intValue2)).intValue() == -1) {
                AuthGuideStats.setStatus(intValue2, 6);
            } else if (AuthGuideStats.getStatus(intValue2) == 0) {
                AuthGuideStats.setStatus(intValue2, 3);
            }
        }
    }

    @Override
    public int getRomCode() {
        return romCode;
    }

    @Override
    public Boolean shouldSkipCheck() {
        return false;
    }

    @Override
    public boolean isRomSupported() {
        loadRomInfo();
        // The ROM info is loaded before the bypass check, so a bypassed check still fills the
        // display id and full version.
        if (isCheckBypassed()) {
            return true;
        }
        try {
            // Lite detection needs an exact match of the whole display id property; any other
            // value leaves funtouchLite as it was.
            String displayId = FileUtil.getSystemProperty("ro.vivo.os.build.display.id");
            if (!TextUtils.isEmpty(displayId) && displayId.equals("Funtouch OS_3.0 Lite")) {
                funtouchLite = true;
            }
            // Needs at least "x.y". For example "3.2.1" becomes romVersion "3.2", romVersionNumber
            // 3.2 and romCode 305. A non-numeric prefix throws in parseDouble, which the catch
            // handles by setting supported to false.
            if (TextUtils.isEmpty(romFullVersion) || romFullVersion.length() < 3) {
                supported = false;
            } else {
                romVersion = romFullVersion.substring(0, 3);
                romVersionNumber = Double.parseDouble(romVersion);
                if (AppContext.debugEnabled) {
                    Logger2.debug(AppContext.logTag, "romVersion:" + romVersion);
                }
                // Only the versions 2.5 to 3.2 and 4.0 get a rom code here, 301 to 306 in order;
                // on the other accepted versions romCode keeps its value and no server rule can
                // match a code of 0.
                if ("2.5".equals(romVersion)) {
                    romCode = 301;
                } else if ("2.6".equals(romVersion)) {
                    romCode = 302;
                } else if ("3.0".equals(romVersion)) {
                    romCode = 303;
                } else if ("3.1".equals(romVersion)) {
                    romCode = 304;
                } else if ("3.2".equals(romVersion)) {
                    romCode = 305;
                } else if ("4.0".equals(romVersion)) {
                    romCode = 306;
                } else if (!"3.3".equals(romVersion) && !"3.4".equals(romVersion) && !"3.5".equals(romVersion)
                        && !"4.1".equals(romVersion) && !"4.2".equals(romVersion) && !"4.3".equals(romVersion)
                        && !"4.4".equals(romVersion) && !"4.5".equals(romVersion)) {
                    // 3.3-3.5 and 4.1-4.5 keep the current result and rom code
                    supported = false;
                }
            }
        } catch (Exception e) {
            Logger2.error(AppContext.logTag, e.getMessage(), e);
            supported = false;
        }
        // supported is only ever set to false in this method, so a supported version returns the
        // value it already held.
        return supported;
    }

    @Override
    public void reset() {
    }

    // Per-permission status values and their overrides for the detected rom version
    public static class RomRuleTable {
        public static Map<Integer, Integer> statusMap;
        public static Map<Integer, Integer> overrideMap;

        /**
         * Replaces both maps with new instances on each call, so readers see the tables for the
         * latest version and rules. Fixed status values are entered first, then entries that
         * depend on romVersion and funtouchLite, then the default overrides, and finally server
         * overrides, which take precedence.
         */
        public static void buildTables(List<PermissionRule> list) {
            statusMap = new HashMap<>();
            overrideMap = new HashMap<>();
            statusMap.put(Integer.valueOf(1), 0);
            statusMap.put(Integer.valueOf(2), 4);
            statusMap.put(Integer.valueOf(3), 8);
            statusMap.put(Integer.valueOf(4), 10);
            statusMap.put(Integer.valueOf(5), 1);
            statusMap.put(Integer.valueOf(6), 13);
            statusMap.put(Integer.valueOf(8), -1);
            statusMap.put(Integer.valueOf(9), 14);
            statusMap.put(Integer.valueOf(10), -1);
            statusMap.put(Integer.valueOf(11), 1);
            statusMap.put(Integer.valueOf(12), 1);
            statusMap.put(Integer.valueOf(13), 2);
            statusMap.put(Integer.valueOf(14), 1);
            statusMap.put(Integer.valueOf(15), 3);
            statusMap.put(Integer.valueOf(16), 4);
            statusMap.put(Integer.valueOf(17), 9);
            statusMap.put(Integer.valueOf(18), 5);
            statusMap.put(Integer.valueOf(19), 12);
            statusMap.put(Integer.valueOf(20), 16);
            statusMap.put(Integer.valueOf(21), 18);
            statusMap.put(Integer.valueOf(22), 19);
            statusMap.put(Integer.valueOf(23), 5);
            statusMap.put(Integer.valueOf(24), 100);
            // Id 25 is active only on 4.5; on other versions it gets -1, which applyRules turns
            // into status 6.
            if ("4.5".equals(VivoPermissionAdapter.romVersion)) {
                statusMap.put(Integer.valueOf(25), 1);
                overrideMap.put(Integer.valueOf(25), 5);
            } else {
                statusMap.put(Integer.valueOf(25), -1);
            }
            statusMap.put(Integer.valueOf(26), 1);
            statusMap.put(Integer.valueOf(27), 1);
            statusMap.put(Integer.valueOf(28), 1);
            statusMap.put(Integer.valueOf(43), 1);
            statusMap.put(Integer.valueOf(44), 1);
            statusMap.put(Integer.valueOf(82), 1);
            // Id 83 is active on 2.5, 3.0, 3.1, 3.2, 4.0 or Lite; any other version gets -1.
            if ("2.5".equals(VivoPermissionAdapter.romVersion) || VivoPermissionAdapter.funtouchLite || "3.0".equals(VivoPermissionAdapter.romVersion) || "3.1".equals(VivoPermissionAdapter.romVersion) || "3.2".equals(VivoPermissionAdapter.romVersion) || "4.0".equals(VivoPermissionAdapter.romVersion)) {
                statusMap.put(Integer.valueOf(83), 1);
                overrideMap.put(Integer.valueOf(83), 5);
            } else {
                statusMap.put(Integer.valueOf(83), -1);
            }
            // Id 7 is active on every version except non-Lite 3.1, the same case that tryOpenPage
            // refuses.
            if (VivoPermissionAdapter.funtouchLite || !"3.1".equals(VivoPermissionAdapter.romVersion)) {
                statusMap.put(Integer.valueOf(7), 1);
                overrideMap.put(Integer.valueOf(7), 4);
            } else {
                statusMap.put(Integer.valueOf(7), -1);
            }
            // Default overrides are set after the conditional entries, so they also apply on
            // versions where the same id carries -1 in statusMap.
            overrideMap.put(Integer.valueOf(12), 5);
            overrideMap.put(Integer.valueOf(4), 5);
            overrideMap.put(Integer.valueOf(1), 5);
            overrideMap.put(Integer.valueOf(28), 5);
            overrideMap.put(Integer.valueOf(5), 5);
            overrideMap.put(Integer.valueOf(26), 5);
            overrideMap.put(Integer.valueOf(82), 5);
            // With a null list only the built-in tables apply.
            if (list != null) {
                Iterator<PermissionRule> it = list.iterator();
                while (it.hasNext()) {
                    PermissionRule permissionRule = (PermissionRule) it.next();
                    // Only rules whose rom code equals the detected one are applied, and each of
                    // their entries replaces any earlier value; for example on 3.2 (code 305) a
                    // rule overriding id 12 with 3 changes its default 5 to 3, and a later
                    // matching rule can overwrite that again.
                    if (permissionRule.getRomCode() == VivoPermissionAdapter.romCode) {
                        for (Map.Entry<Integer, Integer> entry : permissionRule.getOverrides().entrySet()) {
                            int intValue = ((Integer) entry.getKey()).intValue();
                            int intValue2 = ((Integer) entry.getValue()).intValue();
                            overrideMap.put(Integer.valueOf(intValue), Integer.valueOf(intValue2));
                        }
                    }
                }
            }
        }
    }
}
