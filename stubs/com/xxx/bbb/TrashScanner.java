/*
 * Part of the stand-in for the clear engine (com.xxx.bbb, not served by any registry): walks the
 * shared storage and the running apps and turns what it finds into junk items.
 */
package com.xxx.bbb;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Debug;

import com.xxx.bbb.i.plugins.ISDKAssist;
import com.xxx.bbb.i.trashclear.TrashClearUtils;
import com.xxx.bbb.i.trashclear.TrashInfo;
import com.xxx.bbb.utils.ClearSDKUtils;
import com.xxx.bbb.utils.StorageDeviceUtils;
import com.xxx.bbb.utils.SystemUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Rules: under Android/data, an installed app's cache folder is app cache (32) and its files/ad*
 * or files/splash* folders are ad files (323); the Android/data, obb and media folders of an app
 * that is not installed, and top-level folders named after such a package, are leftovers (33);
 * elsewhere *.apk files are APK junk (34), *.log / *.tmp / *.temp files and LOST.DIR contents are
 * temp and log junk (36), and other files of BIG_FILE_SIZE or more are big files (35). Running
 * background apps other than this one are the memory category (31). Big files are not selected by
 * default; items on the white list never are.
 */
public class TrashScanner {

    public static final long BIG_FILE_SIZE = 10L * 1024 * 1024;
    private static final int MAX_DEPTH = 16;
    private static final Pattern PACKAGE_NAME = Pattern.compile("[a-zA-Z]\\w*(\\.[a-zA-Z_]\\w*)+");
    private static final Pattern AD_FOLDER = Pattern.compile("(?i)(ad|ads|adcache|ad_cache|splash\\w*)");

    /** Receives what the walk finds. */
    public interface Sink {
        boolean isCanceled();

        void onProgress(String content);

        void onFound(TrashInfo info);
    }

    private final Context context;
    private final PackageManager pm;
    private final ISDKAssist assist;
    private final boolean systemCache;
    private final Map<String, Boolean> installed = new LinkedHashMap<>();

    public TrashScanner(Context context) {
        this.context = context.getApplicationContext();
        this.pm = this.context.getPackageManager();
        ClearModule module = ClearSDKUtils.getClearModulel(this.context);
        this.assist = module.query(ISDKAssist.class);
        this.systemCache = !"0".equals(module.getOption("app_system_cache_switch", "1"));
    }

    public static List<File> roots(Context context) {
        List<File> roots = new ArrayList<>();
        for (String path : StorageDeviceUtils.getCanWriteStorageWithoutRoot(context)) {
            roots.add(new File(path));
        }
        return roots;
    }

    /** Walks every storage root; the top-level entries are reported through onProgress. */
    public void scanStorage(Sink sink) {
        for (File root : roots(context)) {
            File[] top = root.listFiles();
            if (top == null) {
                continue;
            }
            for (File entry : top) {
                if (sink.isCanceled()) {
                    return;
                }
                sink.onProgress(entry.getAbsolutePath());
                if (entry.isDirectory() && entry.getName().equals("Android")) {
                    scanAndroidFolder(root, entry, sink);
                } else if (entry.isDirectory() && entry.getName().equals("LOST.DIR")) {
                    File[] lost = entry.listFiles();
                    if (lost != null) {
                        for (File f : lost) {
                            sink.onFound(item(36, f, f.getName(), null));
                        }
                    }
                } else if (entry.isDirectory() && PACKAGE_NAME.matcher(entry.getName()).matches()
                        && isUninstalled(entry.getName())) {
                    sink.onFound(leftover(root, entry, entry.getName()));
                } else {
                    walk(root, entry, 0, sink);
                }
            }
        }
    }

    private void scanAndroidFolder(File root, File android, Sink sink) {
        for (String kind : new String[]{"data", "obb", "media"}) {
            File[] apps = new File(android, kind).listFiles();
            if (apps == null) {
                continue;
            }
            for (File app : apps) {
                if (sink.isCanceled()) {
                    return;
                }
                String pkg = app.getName();
                if (!app.isDirectory() || pkg.equals(context.getPackageName())) {
                    continue;
                }
                if (isUninstalled(pkg)) {
                    sink.onFound(leftover(root, app, pkg));
                } else if (kind.equals("data")) {
                    scanAppData(app, pkg, sink);
                }
            }
        }
    }

    private void scanAppData(File app, String pkg, Sink sink) {
        String label = SystemUtils.getAppName(pkg, pm);
        File cache = new File(app, "cache");
        if (cache.isDirectory() && sizeOf(cache) > 0) {
            boolean system = isSystemApp(pkg);
            if (!system || systemCache) {
                TrashInfo info = item(system ? 322 : 321, cache, label, pkg);
                sink.onFound(info);
            }
        }
        File[] files = new File(app, "files").listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory() && AD_FOLDER.matcher(f.getName()).matches() && sizeOf(f) > 0) {
                    sink.onFound(item(323, f, label + "/" + f.getName(), pkg));
                }
            }
        }
    }

    private void walk(File root, File file, int depth, Sink sink) {
        if (sink.isCanceled()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children == null || depth >= MAX_DEPTH) {
                return;
            }
            for (File child : children) {
                walk(root, child, depth + 1, sink);
            }
            return;
        }
        String name = file.getName().toLowerCase(Locale.US);
        if (name.endsWith(".apk")) {
            sink.onFound(apk(file));
        } else if (name.endsWith(".log") || name.endsWith(".tmp") || name.endsWith(".temp")) {
            sink.onFound(item(36, file, file.getName(), null));
        } else if (file.length() >= BIG_FILE_SIZE) {
            TrashInfo info = item(35, file, file.getName(), null);
            info.clearType = TrashInfo.CLEAR_TYPE_CAUTIOUS;
            info.dataType = dataType(name);
            String parent = file.getParentFile().getAbsolutePath().substring(root.getAbsolutePath().length());
            info.bundle.putString("src", parent.isEmpty() ? "/" : parent);
            sink.onFound(select(info));
        }
    }

    /** The APK files of the given packages, found by the package inside or by the file name. */
    public List<TrashInfo> findApks(final List<String> packages) {
        final List<TrashInfo> found = new ArrayList<>();
        for (File root : roots(context)) {
            walk(root, root, 0, new Sink() {
                @Override
                public boolean isCanceled() {
                    return false;
                }

                @Override
                public void onProgress(String content) {
                }

                @Override
                public void onFound(TrashInfo info) {
                    if (info.type != 34) {
                        return;
                    }
                    for (String pkg : packages) {
                        if (pkg.equals(info.packageName) || new File(info.path).getName().contains(pkg)) {
                            found.add(info);
                        }
                    }
                }
            });
        }
        return found;
    }

    /** The folders the given packages left in storage, whether or not they are still installed. */
    public List<TrashInfo> findLeftovers(List<String> packages) {
        List<TrashInfo> found = new ArrayList<>();
        for (File root : roots(context)) {
            for (String pkg : packages) {
                for (File dir : new File[]{new File(root, "Android/data/" + pkg),
                        new File(root, "Android/obb/" + pkg), new File(root, "Android/media/" + pkg),
                        new File(root, pkg)}) {
                    if (dir.isDirectory()) {
                        found.add(leftover(root, dir, pkg));
                    }
                }
            }
        }
        return found;
    }

    /** Running apps other than this one and the foreground ones, one item per package. */
    public List<TrashInfo> scanProcesses() {
        Map<String, TrashInfo> byPackage = new LinkedHashMap<>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return new ArrayList<>();
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            String pkg = process.pkgList != null && process.pkgList.length > 0 ? process.pkgList[0]
                    : process.processName.split(":")[0];
            if (pkg == null || pkg.equals(context.getPackageName())
                    || process.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                continue;
            }
            TrashInfo info = byPackage.get(pkg);
            if (info == null) {
                info = new TrashInfo();
                info.type = 31;
                info.packageName = pkg;
                info.path = process.processName;
                info.desc = SystemUtils.getAppName(pkg, pm);
                info.count = 0;
                byPackage.put(pkg, info);
            }
            info.count++;
            info.size += memoryOf(am, process.pid);
        }
        List<TrashInfo> list = new ArrayList<>();
        for (TrashInfo info : byPackage.values()) {
            list.add(select(info));
        }
        return list;
    }

    private static long memoryOf(ActivityManager am, int pid) {
        try {
            Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[]{pid});
            if (infos != null && infos.length > 0 && infos[0] != null) {
                return infos[0].getTotalPss() * 1024L;
            }
        } catch (Throwable e) {
            // the platform gave no memory figures for this process
        }
        return 0;
    }

    /** Ends the background processes of a running-app item. */
    public void killProcesses(TrashInfo info) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && info.packageName != null) {
            am.killBackgroundProcesses(info.packageName);
        }
    }

    /** Deletes what an item stands for; an app cache folder is emptied and kept. */
    public boolean delete(TrashInfo info) {
        if (info.type == 31) {
            killProcesses(info);
            return true;
        }
        if (info.path == null) {
            return false;
        }
        File file = new File(info.path);
        return info.type == 321 || info.type == 322 ? deleteContents(file) : deleteTree(file);
    }

    private TrashInfo leftover(File root, File dir, String pkg) {
        TrashInfo info = item(33, dir, pkg, pkg);
        String where = dir.getParentFile().getAbsolutePath().substring(root.getAbsolutePath().length());
        info.bundle.putString("uninstalledAppDesc", where.isEmpty() ? "/" : where.substring(1));
        return select(info);
    }

    private TrashInfo apk(File file) {
        TrashInfo info = item(34, file, file.getName(), null);
        info.dataType = 3;
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), 0);
            if (archive != null) {
                info.packageName = archive.packageName;
                if (archive.applicationInfo != null) {
                    archive.applicationInfo.sourceDir = file.getAbsolutePath();
                    archive.applicationInfo.publicSourceDir = file.getAbsolutePath();
                    info.desc = String.valueOf(pm.getApplicationLabel(archive.applicationInfo));
                }
            }
        } catch (Throwable e) {
            // not a readable package: listed by its file name
        }
        return select(info);
    }

    private TrashInfo item(int type, File file, String desc, String pkg) {
        TrashInfo info = new TrashInfo();
        info.type = type;
        info.path = file.getAbsolutePath();
        info.desc = desc;
        info.packageName = pkg;
        info.size = sizeOf(file);
        return type == 35 ? info : select(info);
    }

    /** Marks white-listed items and selects the safe ones. */
    private TrashInfo select(TrashInfo info) {
        info.isInWhiteList = TrashClearUtils.isInWhiteList(context, info);
        info.isSelected = info.clearType == TrashInfo.CLEAR_TYPE_SAFE && !info.isInWhiteList;
        return info;
    }

    private boolean isUninstalled(String pkg) {
        if (assist != null && assist.isAppUninstalled(pkg)) {
            return true;
        }
        Boolean known = installed.get(pkg);
        if (known == null) {
            known = SystemUtils.isInstalled(pkg, pm);
            installed.put(pkg, known);
        }
        return !known;
    }

    private boolean isSystemApp(String pkg) {
        try {
            ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    private static int dataType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1);
        switch (ext) {
            case "mp3": case "wav": case "flac": case "aac": case "m4a": case "ogg": case "amr":
                return 1;
            case "mp4": case "mkv": case "avi": case "3gp": case "mov": case "flv": case "wmv": case "rmvb":
                return 2;
            case "apk":
                return 3;
            case "doc": case "docx": case "pdf": case "txt": case "xls": case "xlsx": case "ppt": case "pptx":
                return 4;
            case "ttf": case "otf":
                return 5;
            case "zip": case "rar": case "7z": case "tar": case "gz":
                return 6;
            default:
                return 0;
        }
    }

    public static long sizeOf(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    public static boolean deleteTree(File file) {
        deleteContents(file);
        return file.delete() || !file.exists();
    }

    public static boolean deleteContents(File dir) {
        boolean ok = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                ok &= deleteTree(child);
            }
        }
        return ok;
    }
}
