/*
 * Catches uncaught exceptions and also takes caught exceptions that callers report, builds one
 * report per event and hands it to a pluggable delegate before deciding whether the process dies.
 * An uncaught exception passes through a filter and known-platform-failure checks, then gets a
 * mode from install consistency and plugin status; caught reports are sampled and capped at three.
 * Both paths reach writeReport, which merges per-event data into the shared device-info map under
 * its lock, serializes it to text and JSON, calls the delegate, then lets finishByMode kill,
 * forward or continue. The singleton's context, delegate and defaultHandler must be non-null
 * before any report, as every path dereferences them.
 */
package com.qihoo.utils.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.DeadObjectException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import com.qihoo.core.utils.DeviceUtils;
import com.qihoo.common.log.LogUtils;
import com.qihoo.utils.AppContext;
import com.qihoo.utils.AppUninstaller;
import com.qihoo.utils.FileUtils;
import com.qihoo.utils.NumberUtils;
import com.qihoo.utils.ProcessNameUtil;
import com.qihoo.utils.RandomUtils;
import com.qihoo.utils.SplitTimeLogger;
import com.qihoo.utils.thread.BackgroundExecutors;
import com.qihoo.utils.thread.ThreadCreator;
import com.qihoo.utils.thread.ThreadUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton uncaught-exception handler; mode numbers 0 to 5 pick the report type name in
 * getTypeName and the ending in finishByMode.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss.SSS");
    public static final SimpleDateFormat fileTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    private final String tag = "CrashHandler";
    /**
     * Handler that receives exceptions forwarded in debug builds, in mode 0 when the delegate asks
     * for it, and for unknown modes.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;
    private ExceptionFilter filter;
    private CrashHandlerDelegate delegate;

    /**
     * Shared across all reports and filled once; writeReport adds per-event keys into this same
     * map, so keys such as extraInfo or trycatch_N from an earlier report stay in later ones
     * unless overwritten.
     */
    private LinkedHashMap<String, Object> deviceInfo = new LinkedHashMap<String, Object>();
    /**
     * Counts caught reports that passed sampling while no crash was in progress; its value labels
     * tryCatchCount, e.g. "crash_2" after two caught reports.
     */
    private AtomicInteger catchCount = new AtomicInteger(0);
    /**
     * Set once an uncaught exception is being reported; from then on reportCaughtSampled drops
     * every caught report so no tryCatch report runs during a crash.
     */
    public AtomicBoolean crashHandling = new AtomicBoolean(false);
    /**
     * Stack traces of the first three counted caught reports, keyed 1 to 3; later ones are not
     * stored.
     */
    private ConcurrentHashMap<Integer, String> recentStackTraces = new ConcurrentHashMap<Integer, String>();

    private CrashHandler() {
    }

    /**
     * Holder class gives lazy, thread-safe creation of the single instance on the first
     * getInstance call.
     */
    private static class InstanceHolder {
        private static final CrashHandler INSTANCE = new CrashHandler();
    }

    public static CrashHandler getInstance() {
        return CrashHandler.InstanceHolder.INSTANCE;
    }

    /**
     * True only for a finalizer TimeoutException from an android., com.android. or java. class
     * raised in the FinalizerDaemon, or a recycled-bitmap IllegalStateException from the named
     * theme service thread; such uncaught exceptions become caught reports.
     */
    private boolean isIgnorableSystemThrowable(Throwable throwable, String stackTrace) {
        String msg;
        if (throwable.getMessage() == null) {
            msg = "";
        } else {
            msg = throwable.getMessage();
        }
        Throwable cause;
        if (throwable.getCause() == null) {
            cause = new Throwable();
        } else {
            cause = throwable.getCause();
        }
        // Messages that are null were replaced by "" above, so the startsWith and equals tests
        // never see null.
        return (throwable instanceof TimeoutException &&
                (msg.startsWith("android.") || msg.startsWith("com.android.") || msg.startsWith("java.")) &&
                msg.contains(".finalize() timed out after")
                && stackTrace.contains("java.lang.Daemons$FinalizerDaemon.run")) ||
                (throwable instanceof IllegalStateException && msg.equals("Can't parcel a recycled bitmap") &&
                        stackTrace.contains("miui.content.res.ThemeRuntimeManager$ThemeServiceThread.run"));
    }

    /**
     * Recognizes platform failures, matched by exception type, message text and stack trace, up to
     * two causes deep; a match makes the crash count as needing a reinstall.
     */
    private boolean isKnownSystemCrash(Throwable throwable, String stackTrace) {
        // Exceptions wrapped by the background executor are unwrapped first, so the checks below
        // look at the original throwable and its causes.
        if (throwable instanceof BackgroundExecutors.CheckAndThrowThreadPoolExecutorException) {
            throwable = ((BackgroundExecutors.CheckAndThrowThreadPoolExecutorException) throwable).getOriginal();
        }
        String msg;
        if (throwable.getMessage() == null) {
            msg = "";
        } else {
            msg = throwable.getMessage();
        }
        // Missing causes become a blank Throwable and missing messages become "", so the chain can
        // be tested two levels deep without null checks; a blank Throwable matches none of the
        // exception types tested below.
        Throwable cause;
        if (throwable.getCause() == null) {
            cause = new Throwable();
        } else {
            cause = throwable.getCause();
        }
        String excMsg;
        if (cause.getMessage() == null) {
            excMsg = "";
        } else {
            excMsg = cause.getMessage();
        }
        Throwable excCause;
        if (cause.getCause() == null) {
            excCause = new Throwable();
        } else {
            excCause = cause.getCause();
        }
        String excCauseMsg;
        if (excCause.getMessage() == null) {
            excCauseMsg = "";
        } else {
            excCauseMsg = excCause.getMessage();
        }
        // Example: a RuntimeException with message "Package manager has died" and a
        // DeadObjectException cause matches the first clause; the same pair nested one level
        // deeper matches the second.
        boolean recentSystemCrash = (throwable instanceof RuntimeException && msg.contains("Package manager has died") && cause instanceof DeadObjectException)
                || (throwable instanceof RuntimeException && cause instanceof RuntimeException && excMsg.contains("Package manager has died") && excCause instanceof DeadObjectException)
                || (throwable instanceof RuntimeException && cause instanceof SecurityException && excMsg.contains("Service process is bad") && stackTrace.contains("android.content.ContextWrapper.startService"))
                || (throwable instanceof SecurityException && msg.contains("Service process is bad") && stackTrace.contains("android.content.ContextWrapper.startService"))
                || (throwable instanceof RuntimeException && cause instanceof SecurityException && excMsg.contains("process is bad") && stackTrace.contains("android.content.ContextWrapper.startService"))
                || (throwable instanceof RuntimeException && cause instanceof NullPointerException && stackTrace.contains("android.os.Parcel.readException") && stackTrace.contains("android.content.ContextWrapper.startService"))
                || (throwable instanceof NullPointerException && stackTrace.contains("android.os.Parcel.readException") && stackTrace.contains("android.content.ContextWrapper.bindService"))
                || (throwable instanceof NullPointerException && stackTrace.contains("android.os.Parcel.readException") && stackTrace.contains("android.app.Service.stopSelf"))
                || (throwable instanceof NullPointerException && stackTrace.contains("android.os.Parcel.readException") && stackTrace.contains("android.app.AlarmManager.set"))
                || (throwable instanceof NullPointerException && stackTrace.contains("android.os.Parcel.readException") && stackTrace.contains("android.app.ActivityThread.completeRemoveProvider"))
                || (throwable instanceof RuntimeException && cause instanceof SecurityException && excMsg.contains("Unable to find app for caller") && stackTrace.contains("android.os.Parcel.readException") && stackTrace.contains("android.content.ContextWrapper.registerReceiver"))
                || (throwable instanceof RuntimeException && cause instanceof RuntimeException && excCause instanceof SecurityException && excCauseMsg.contains("Unable to find app for caller") && stackTrace.contains("android.os.Parcel.readException") && stackTrace.contains("android.content.ContextWrapper.registerReceiver"))
                || (throwable.getClass().getName().equals("android.app.RemoteServiceException") && msg.contains("Bad notification posted from package") && msg.contains("Couldn't expand RemoteViews for") && stackTrace.contains("android.app.ActivityThread$H.handleMessage"))
                || (throwable.getClass().getName().equals("android.app.RemoteServiceException") && msg.contains("Bad notification posted from package") && msg.contains("Couldn't create icon") && stackTrace.contains("android.app.ActivityThread$H.handleMessage"))
                || (throwable instanceof RuntimeException && cause instanceof NullPointerException && stackTrace.contains("android.os.Parcel.readException") && stackTrace.contains("android.app.NotificationManager.notify"))
                || (Build.VERSION.SDK_INT == 15 && (throwable instanceof NullPointerException || cause instanceof NullPointerException) && stackTrace.contains("android.widget.RemoteViews$SetOnClickPendingIntent.writeToParcel") && stackTrace.contains("android.app.Notification.writeToParcel"))
                || (throwable instanceof RuntimeException && cause instanceof ClassNotFoundException && msg.contains("Unable to get provider") && stackTrace.contains("android.app.ActivityThread.installProvider"))
                || (throwable instanceof NullPointerException && stackTrace.startsWith(NullPointerException.class.getName() + "\n" + "\tat android.app.ActivityThread.handleStopActivity"))
                || (throwable instanceof NullPointerException && stackTrace.startsWith(NullPointerException.class.getName() + ": Attempt to read from field 'android.app.Activity android.app.ActivityThread$ActivityClientRecord.activity' on a null object reference" + "\n" + "\tat android.app.ActivityThread.handleStopActivity"))
                || (throwable instanceof NullPointerException && stackTrace.startsWith(NullPointerException.class.getName() + "\n" + "\tat android.app.ActivityThread.handleResumeActivity"))
                || (throwable instanceof NullPointerException && stackTrace.startsWith(NullPointerException.class.getName() + "\n" + "\tat android.app.ActivityThread.handleTrimMemory"))
                || (throwable instanceof IllegalArgumentException && msg.contains("Receiver requested to register for uid") && msg.contains("was previously registered for uid"))
                || (throwable instanceof RuntimeException && cause instanceof IllegalArgumentException && excMsg.contains("Receiver requested to register for uid") && excMsg.contains("was previously registered for uid"))
                || (throwable instanceof IllegalArgumentException && msg.contains("Receiver requested to register for pid") && msg.contains("was previously registered for pid"))
                || (throwable instanceof RuntimeException && cause instanceof IllegalArgumentException && excMsg.contains("Receiver requested to register for pid") && excMsg.contains("was previously registered for pid"))
                || (throwable instanceof RuntimeException && cause instanceof RuntimeException && excCause instanceof IllegalArgumentException && excCauseMsg.contains("Receiver requested to register for uid") && excCauseMsg.contains("was previously registered for uid"))
                || (throwable instanceof RuntimeException && cause instanceof SecurityException && excMsg.contains("Given caller package") && excMsg.contains("is not running in process") && stackTrace.contains("android.content.ContextWrapper.registerReceiver"))
                || (throwable instanceof SecurityException && msg.contains("get application info: Neither user") && msg.contains("nor current process has android.permission.INTERACT_ACROSS_USERS") && stackTrace.contains("android.app.AlarmManager.set"))
                || (throwable instanceof RuntimeException && cause instanceof SecurityException && excMsg.contains("get application info: Neither user") && excMsg.contains("nor current process has android.permission.INTERACT_ACROSS_USERS") && stackTrace.contains("android.app.AlarmManager.set"));
        if (recentSystemCrash) {
            return true;
        }
        // The last clause also depends on the device: it matches only on samsung builds with SDK
        // 21 or 22.
        return (Build.MANUFACTURER.equalsIgnoreCase("samsung") && (Build.VERSION.SDK_INT == 21 || Build.VERSION.SDK_INT == 22)) &&
                throwable instanceof NullPointerException && msg.contains("Attempt to read from field 'char[] java.lang.String.value' on a null object reference") && stackTrace.contains("android.media.session.MediaSessionLegacyHelper.getHelper");
    }

    /**
     * In debug builds the exception always goes on to the default handler and true is returned;
     * otherwise nothing happens.
     */
    private boolean forwardIfDebug(Thread thread, Throwable throwable) {
        if (LogUtils.isDebug()) {
            defaultHandler.uncaughtException(thread, throwable);
            return true;
        }
        return false;
    }

    @Override
    public void uncaughtException(Thread t, final Throwable e) {
        // The full stack trace text is used both for pattern matching and as the report's
        // exception key.
        String stackTrace = Log.getStackTraceString(e);
        // An exception the filter ignores gets no report, no kill and no forwarding; the handler
        // just returns.
        boolean shouldIgnore = filter != null && filter.shouldIgnore(e, stackTrace);
        if (shouldIgnore) {
            return;
        }
        // Ignorable platform failures are reported as caught with sampling at 100, so the process
        // is not killed for them.
        boolean canIgnore = isIgnorableSystemThrowable(e, stackTrace);
        if (canIgnore) {
            reportCaught(e, "uncaughtException isCanIgnoreSystemThrowable");
            return;
        }
        // Asserting before the null check flags a null throwable in debug, while release builds
        // log a placeholder and return.
        LogUtils.assertTrue(e != null);
        if (e == null) {
            LogUtils.logError(tag, "uncaughtException() " + catchCount.get(), new RuntimeException());
            return;
        }
        LogUtils.logError(tag, "uncaughtException() " + catchCount.get(), e);
        // Must be set before the delegate and report run, so caught reports raised meanwhile are
        // dropped instead of mixing into the crash report.
        crashHandling.set(true);
        delegate.prepareCrash();
        LinkedHashMap<String, Object> deviceInfo = getDeviceInfo();
        String installPath = String.valueOf(deviceInfo.get("InstallPath"));
        int crashVersionCode = 0;
        String crashVersionName = null;
        String crashInstallPath = null;
        // Any failure here, including a null archive info for an unreadable path, leaves
        // crashVersionCode at 0, which forces a reinstall mode below.
        try {
            PackageInfo packageInfo = AppContext.getContext().getPackageManager().getPackageArchiveInfo(installPath, 0);
            crashVersionCode = packageInfo.versionCode;
            crashVersionName = packageInfo.versionName;
            crashInstallPath = AppUninstaller.getSelfInstallPath();
        } catch (Throwable thr) {
        }
        // Checks are evaluated in order and stop at the first one that asks for a reinstall
        boolean shouldReInstall = crashVersionCode == 0
                || !String.valueOf(crashVersionCode).equals(String.valueOf(deviceInfo.get("VersionCode")))
                || crashVersionCode != delegate.getVersionCode()
                || TextUtils.isEmpty(crashInstallPath) || !crashInstallPath.equals(installPath)
                || delegate.getAssets() == null
                || deviceInfo.get("ProcessName") == null || ProcessNameUtil.getCurrentProcessName() == null
                || isKnownSystemCrash(e, stackTrace);
        // Mode mapping: plugin with reinstall gives 4, plugin alone 3, host with reinstall 2, and
        // host without reinstall 0 (plain crash).
        int mode;
        if (delegate.isPlugin()) {
            if (shouldReInstall) {
                mode = 4;
            } else {
                mode = 3;
            }
        } else {
            if (shouldReInstall) {
                mode = 2;
            } else {
                mode = 0;
            }
        }
        // Uncaught crashes carry no event text, so createBaseInfo adds no extraInfo key for them.
        writeReport(deviceInfo, t, e, stackTrace,
                mode,
                null, crashVersionCode, crashVersionName, crashInstallPath);
        // In release builds finishByMode has already decided the ending; in debug builds
        // finishByMode returns early and this forwards to the default handler.
        forwardIfDebug(t, e);
    }

    public void reportCaught(Throwable e, String eventType) {
        reportCaughtSampled(e, eventType, 100);
    }

    /**
     * Reports a caught exception; sampleRate is a percentage from 0 to 100 where 100 keeps every
     * report and 0 drops every report outside debug.
     */
    public void reportCaughtSampled(Throwable e, String eventType, int sampleRate) {
        LogUtils.assertTrue(e != null);
        if (e == null) {
            LogUtils.logWarning(tag, "uncaughtException() " + catchCount.get(), new RuntimeException());
            return;
        }
        LogUtils.logWarning(tag, "tryCatch() " + eventType, e);
        LogUtils.assertTrue(sampleRate >= 0 && sampleRate <= 100);
        if (!LogUtils.isDebug()) {
            // For nextInt values 0 to 99 the sample runs 1 to 100; with sampleRate 30, samples 31
            // to 100 are dropped, so about 30 percent go on.
            int sample = RandomUtils.nextInt(100) % 100 + 1;
            boolean sampleFilter = sample > sampleRate;
            if (sampleFilter) {
                return;
            }
        }
        // The sampling check runs first, so a report dropped here has already been sampled but is
        // not counted.
        if (crashHandling.get()) {
            return;
        }
        // Counting after the filters means catchCount reflects only reports that could have been
        // written.
        int count = catchCount.incrementAndGet();
        String stackTrace = Log.getStackTraceString(e);
        LogUtils.logDebug(tag, "tryCatch() " + count + " " + stackTrace);
        // Only the first three counted traces are kept, giving tryCatch reports a short history in
        // addTryCatchHistory.
        if (e != null && count <= 3) {
            recentStackTraces.put(count, stackTrace);
        }
        // After three counted caught reports nothing more is written, though debug builds still
        // forward below.
        if (count <= 3) {
            LinkedHashMap<String, Object> deviceInfo = getDeviceInfo();
            // Caught reports use the running app's cached version data instead of reading the
            // install archive as crashes do.
            int crashVersionCode = NumberUtils.parseInt(String.valueOf(deviceInfo.get("VersionCode")));
            String crashVersionName = String.valueOf(deviceInfo.get("VersionName"));
            String crashInstallPath = String.valueOf(deviceInfo.get("InstallPath"));
            writeReport(deviceInfo, Thread.currentThread(), e, stackTrace,
                    1,
                    eventType, crashVersionCode, crashVersionName, crashInstallPath);
        }
        // In debug builds this passes the caught exception to the default handler, which the
        // uncaught path also uses.
        forwardIfDebug(Thread.currentThread(), e);
    }

    /**
     * Common writer for both paths: merges event data, builds the report, hands it to the
     * delegate, then applies the ending for the mode, in that order.
     */
    public void writeReport(LinkedHashMap<String, Object> deviceInfo,
                            Thread t, Throwable e,
                            String stackTrace,
                            int mode,
                            String errorLog,
                            int crashVersionCode,
                            String crashVersionName,
                            String crashInstallPath) {
        // Built outside the lock; it calls the delegate and, in mode 1, copies the stored trace
        // history.
        Map<String, Object> mapInfo = createBaseInfo(mode, errorLog);
        Pair<String, JSONObject> infoPair;
        // Locking the shared map keeps concurrent reports from interleaving their writes with the
        // serialization in buildReport.
        synchronized (deviceInfo) {
            deviceInfo.putAll(mapInfo);
            deviceInfo.put("CrashVersionCode", crashVersionCode);
            deviceInfo.put("CrashVersionName", crashVersionName);
            deviceInfo.put("CrashInstallPath", crashInstallPath);
            // Modification time of the crash-time install path; a null path from the caught path's
            // String.valueOf arrives here as the text "null".
            deviceInfo.put("CrashLastModifyTime", formatTime(new Date(FileUtils.getFileModifyTime(crashInstallPath))));
            deviceInfo.put("Signatures", AppUninstaller.getSignatures(context.getPackageName()));
            infoPair = buildReport(deviceInfo, e, stackTrace);
        }
        // The OOM flag is passed to the delegate as ignoreMemoryInfo.
        boolean isOutOfMemory = isOutOfMemory(stackTrace);
        handleExceptionInfo(t, infoPair.first, stackTrace, infoPair.second, isOutOfMemory, mode);
        // Runs after handleExceptionInfo, which works inline for crash modes, so the delegate
        // finishes before any kill.
        finishByMode(mode, t, e);
    }

    /**
     * A null throwable or a debug build ends here without killing or forwarding.
     */
    private void finishByMode(int mode, Thread t, Throwable e) {
        if (e == null) {
            return;
        }
        if (LogUtils.isDebug()) {
            return;
        }
        switch (mode) {
            // tryCatch reports continue normally, and mode 5 also leaves the process running.
            case 1:
                break;
            case 5:
                break;
            // Every reinstall or plugin crash kills the process directly and never reaches the
            // default handler.
            case 4:
            case 3:
            case 2:
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
            // A plain crash reaches the default handler only when the delegate asks; otherwise the
            // process is killed.
            case 0: {
                if (delegate.shouldForward()) {
                    defaultHandler.uncaughtException(t, e);
                } else {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
                break;
            }
            default:
                defaultHandler.uncaughtException(t, e);
                break;
        }
    }

    /**
     * Runs the delegate's onHandleInfo; any Exception it throws is logged and swallowed so the
     * caller still reaches finishByMode.
     */
    private void handleExceptionInfo(final Thread t, final String infoStr, final String exceptionKey, final JSONObject infoJson, final boolean ignoreMemoryInfo, final int mode) {
        LogUtils.logDebug(tag, "handleExceptionInfo() begin " + mode);
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtils.logDebug(tag, "handleExceptionInfo() asyc middle ");
                    delegate.onHandleInfo(context, infoStr, exceptionKey, infoJson, ignoreMemoryInfo, mode);
                } catch (Exception localException) {
                    LogUtils.logDebug(tag, "handleExceptionInfo() asyc exception ");
                    localException.printStackTrace();
                } finally {
                    LogUtils.logDebug(tag, "handleExceptionInfo() asyc countDown " + mode);
                }
            }
        };
        // Caught exceptions reported on the main thread are handled on a separate thread
        if (mode != 1 || ThreadUtils.getMainThreadId() != ThreadUtils.getCurrentThreadId()) {
            // Inline work for crashes matters because finishByMode may kill the process right
            // after this returns.
            runnable.run();
        } else {
            // A separate thread keeps delegate work for caught reports off the main thread.
            ThreadCreator.newThread("CrashHandler-handleExceptionInfo", runnable).start();
        }
    }

    /**
     * Fills the shared map once under double-checked locking with app, install, process and build
     * data, timing each step with SplitTimeLogger.
     */
    private LinkedHashMap<String, Object> getDeviceInfo() {
        // The unlocked check skips the lock after first fill; the inner check stops two threads
        // from both filling it.
        if (deviceInfo.isEmpty()) {
            synchronized (deviceInfo) {
                if (deviceInfo.isEmpty()) {
                    String appInstallPath = AppUninstaller.getSelfInstallPath();
                    SplitTimeLogger.getInstance().addSplit("ApkUtils.getSelfInstallPath");
                    deviceInfo.put("AppPkgName", context.getPackageName());
                    deviceInfo.put("Debug", DeviceUtils.isDebuggable(context));
                    SplitTimeLogger.getInstance().addSplit("DeviceUtils.isDebuggable");
                    deviceInfo.put("VersionCode", DeviceUtils.getVersionCode());
                    SplitTimeLogger.getInstance().addSplit("DeviceUtils.getVersionCode");
                    deviceInfo.put("VersionName", DeviceUtils.getVersionName(context));
                    SplitTimeLogger.getInstance().addSplit("DeviceUtils.getVersionName");
                    deviceInfo.put("InstallPath", appInstallPath);
                    deviceInfo.put("ProcessName", ProcessNameUtil.getCurrentProcessName());
                    SplitTimeLogger.getInstance().addSplit("ProcessUtils.getCurrentProcessName");
                    // Records when the installed package file was last modified, formatted like
                    // every other time in the report.
                    deviceInfo.put("lastModifyTime", formatTime(new Date(FileUtils.getFileModifyTime(appInstallPath))));
                    SplitTimeLogger.getInstance().addSplit("FileUtils.getFileModifyTime");
                    deviceInfo.put("m", DeviceUtils.getIMEIMd5(context));
                    SplitTimeLogger.getInstance().addSplit("DeviceUtils.getIMEIMd5");
                    deviceInfo.put("m2", DeviceUtils.getIMEI2(context));
                    SplitTimeLogger.getInstance().addSplit("DeviceUtils.getIMEI2");
                    deviceInfo.put("BuildId", delegate.getBuildId());
                    SplitTimeLogger.getInstance().addSplit("crashHandlerDelegate.getBuildId");
                    deviceInfo.put("ro.product.board", Build.BOARD);
                    deviceInfo.put("ro.bootloader", Build.BOOTLOADER);
                    deviceInfo.put("ro.product.brand", Build.BRAND);
                    deviceInfo.put("ro.product.cpu.abi", Build.CPU_ABI);
                    deviceInfo.put("ro.product.cpu.abi2", Build.CPU_ABI2);
                    deviceInfo.put("ro.product.device", Build.DEVICE);
                    deviceInfo.put("ro.build.display.id", Build.DISPLAY);
                    deviceInfo.put("ro.build.fingerprint", Build.FINGERPRINT);
                    deviceInfo.put("ro.hardware", Build.HARDWARE);
                    deviceInfo.put("ro.build.host", Build.HOST);
                    deviceInfo.put("ro.build.id", Build.ID);
                    deviceInfo.put("ro.product.manufacturer", Build.MANUFACTURER);
                    deviceInfo.put("ro.product.model", Build.MODEL);
                    deviceInfo.put("ro.product.name", Build.PRODUCT);
                    deviceInfo.put("gsm.version.baseband", Build.getRadioVersion());
                    deviceInfo.put("ro.build.tags", Build.TAGS);
                    deviceInfo.put("ro.build.type", Build.TYPE);
                    deviceInfo.put("ro.build.user", Build.USER);
                    deviceInfo.put("ro.build.version.codename", Build.VERSION.CODENAME);
                    deviceInfo.put("ro.build.version.incremental", Build.VERSION.INCREMENTAL);
                    deviceInfo.put("ro.build.version.release", Build.VERSION.RELEASE);
                    deviceInfo.put("ro.build.version.sdk", Build.VERSION.SDK_INT);
                }
            }
        }
        return deviceInfo;
    }

    /**
     * Per-event fields that writeReport merges into the shared map; a null or empty eventType adds
     * no extraInfo key.
     */
    private Map<String, Object> createBaseInfo(int mode, String eventType) {
        LinkedHashMap<String, Object> baseInfo = new LinkedHashMap<String, Object>();
        baseInfo.put("type", getTypeName(mode));
        // Combines mode name and catch count, e.g. "tryCatch_3" on the third counted caught
        // report.
        baseInfo.put("tryCatchCount", getTypeName(mode) + "_" + catchCount.get());
        baseInfo.put("Date", formatTime(new Date()));
        baseInfo.put("ProcessId", android.os.Process.myPid());
        baseInfo.put("ThreadId", ThreadUtils.getCurrentThreadId());
        // Milliseconds since the app start recorded by LogUtils, taken from the monotonic clock so
        // wall-clock changes do not affect it.
        baseInfo.put("ElapsedRealtime", (SystemClock.elapsedRealtime() - LogUtils.appStartElapsedRealtime));
        baseInfo.put("Assets", delegate.getAssets());
        if (!TextUtils.isEmpty(eventType)) {
            baseInfo.put("extraInfo", eventType);
        }
        // The delegate may add or overwrite any key, since these entries are merged over the
        // shared map afterwards.
        delegate.addExtraInfo(baseInfo);
        // Only tryCatch reports carry the stored trace history.
        if (mode == 1) {
            addTryCatchHistory(baseInfo);
        }
        return baseInfo;
    }

    /**
     * Adds each stored trace as trycatch_1 to trycatch_3, as many as have been recorded.
     */
    private void addTryCatchHistory(Map<String, Object> baseInfo) {
        for (Map.Entry<Integer, String> entry : recentStackTraces.entrySet()) {
            baseInfo.put("trycatch_" + entry.getKey(), entry.getValue());
        }
    }

    /**
     * Returns key:value text lines and a JSON object with the same entries plus the exception
     * message and the Base64 stack trace.
     */
    private Pair<String, JSONObject> buildReport(LinkedHashMap<String, Object> infos, Throwable ex, String exceptionKey) {
        JSONObject infoJson = new JSONObject();
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : infos.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                sb.append(key).append(":").append(value).append("\n");
                // Entries are written in the map's insertion order, so the text keeps the
                // device-info layout followed by per-event keys.
                infoJson.put(key, value);
            }
            infoJson.put("exception_message", ex.getLocalizedMessage());
            // NO_WRAP keeps the encoded stack trace on one line with no line breaks.
            infoJson.put("_exception_detail", new String(Base64.encode(exceptionKey.getBytes(), Base64.NO_WRAP)));
        } catch (JSONException e) {
            // A JSON error stops the loop, leaving the text and JSON holding only the entries
            // added before it.
            e.printStackTrace();
        }
        // The text ends with a stack-trace header only; the trace itself travels separately as
        // exceptionKey.
        sb.append("----------------------------Exception StackTrace:\n");
        return new Pair<String, JSONObject>(sb.toString(), infoJson);
    }

    /**
     * Matches the OutOfMemoryError class name anywhere in the trace, including in a cause.
     */
    private boolean isOutOfMemory(String exceptionKey) {
        return exceptionKey.contains("java.lang.OutOfMemoryError");
    }

    /**
     * SimpleDateFormat keeps mutable state, so calls from concurrent report threads are serialized
     * on the shared formatter.
     */
    private static String formatTime(Date date) {
        synchronized (timeFormat) {
            return timeFormat.format(date);
        }
    }

    /**
     * Mode 0 and any unlisted mode fall through to "crash".
     */
    private String getTypeName(int mode) {
        if (mode == 1) {
            return "tryCatch";
        }
        if (mode == 2) {
            return "reInstall";
        }
        if (mode == 3) {
            return "plugin";
        }
        if (mode == 4) {
            return "pluginReInstall";
        }
        if (mode == 5) {
            return "pluginSaveMyself";
        }
        return "crash";
    }

    /**
     * Host hooks: version and assets feed the reinstall decision, isPlugin picks modes, and the
     * remaining calls shape and receive the report.
     */
    public interface CrashHandlerDelegate {
        int getVersionCode();

        String getBuildId();

        AssetManager getAssets();

        /**
         * Consulted only for mode 0 in release builds: true forwards to the default handler, false
         * kills the process.
         */
        boolean shouldForward();

        void prepareCrash();

        boolean isPlugin();

        void addExtraInfo(LinkedHashMap<String, Object> deviceInfo);

        /**
         * Gets the text report, raw stack trace, JSON report, out-of-memory flag and mode; for
         * crashes it runs before the process may be killed.
         */
        void onHandleInfo(Context context, String infoStr, String exceptionKey, JSONObject infoJson, boolean ignoreMemoryInfo, int mode);
    }

    /**
     * Returning true drops an uncaught exception silently, before any logging or reporting.
     */
    public interface ExceptionFilter {
        boolean shouldIgnore(Throwable error, String traceStr);
    }
}
