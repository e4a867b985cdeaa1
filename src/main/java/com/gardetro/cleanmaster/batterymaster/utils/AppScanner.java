/*
 * Keeps one process-wide scanner that runs a ScanTask, stores the app list the task hands back,
 * and passes the outcome to registered listeners. startScan starts a task only while no scan is in
 * flight. The task then calls onScanFinished, which clears the scanning flag, keeps the list and
 * notifies listeners with RESULT_OK or RESULT_CANCELED. Listeners sit in a list guarded by the
 * instance lock, and a listener that returns true from onScanResult is dropped after that call.
 * isProcessRunning is separate from scanning and picks a lookup method by API level.
 */
package com.gardetro.cleanmaster.batterymaster.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.gardetro.cleanmaster.CleanApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppScanner implements ScanTask.ScanCallback {

    public static final int RESULT_CANCELED = 2;
    public static final int RESULT_OK = 1;

    /**
     * Callback for scan outcomes. Returning true unregisters the listener, so a one-shot listener
     * returns true and a lasting one returns false.
     */
    public interface ScanListener{
        public boolean onScanResult(int result, List<ScanAppInfo> apps);
    }

    private ScanTask scanTask;
    private boolean scanning = false;
    private long lastScanTime = 0;
    private List<ScanAppInfo> apps = new ArrayList<ScanAppInfo>();
    private List<ScanListener> listeners = new ArrayList<ScanListener>();

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and JVM
     * class initialization makes that happen once.
     */
    private static class InstanceHolder{
        private static AppScanner instance = new AppScanner();
    }

    private AppScanner() {
    }

    public static AppScanner getInstance(){
        return InstanceHolder.instance;
    }

    /**
     * Calls made while a scan is running are ignored and notify no one; such callers get the
     * running scan's result only if they registered a listener. Only the application context is
     * handed on, so an activity passed here is not given to the task.
     */
    public void startScan(Context context){
        if (!scanning){
            if (isScanAllowed()){
                scanning = true;
                scanTask = new ScanTask(context.getApplicationContext(), this);
                scanTask.execute();
            }else{
                // When scanning is not allowed, listeners get RESULT_OK with whatever list the
                // last scan left, which is empty before the first scan.
                notifyListeners(RESULT_OK);
            }
        }
    }

    /**
     * Null or empty names give false. Otherwise API 26 and up scans ps output, API 24 and 25 check
     * running services, and older releases list running app processes.
     */
    public boolean isProcessRunning(String processName) {
        if (TextUtils.isEmpty(processName))
            return false;
        int api = android.os.Build.VERSION.SDK_INT;
        if (api >= android.os.Build.VERSION_CODES.O) {
            return isRunningByPs(processName);
        } else if (api >=  Build.VERSION_CODES.N && api < android.os.Build.VERSION_CODES.O) {
            return isRunningByServices(processName);
        } else return isRunningInProcessList(processName);
    }

    private static boolean isRunningInProcessList(String processName) {
        boolean result = false;
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = AndroidProcesses.getRunningAppProcessInfo(CleanApplication.getContext());
        if (runningAppProcesses != null && runningAppProcesses.size() > 0) {
            for (ActivityManager.RunningAppProcessInfo proInfo : runningAppProcesses) {
                if (processName.equals(proInfo.processName)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    // API 24 ~ 26
    private static boolean isRunningByServices(String processName) {
        boolean result = false;

        ActivityManager activityManager = (ActivityManager) CleanApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> running = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : running) {
            if (info != null && processName.equals(info.process)) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Runs ps and accepts any output line whose trimmed text ends with the name, so a name that is
     * a suffix of another process name, e.g. b.c against a.b.c, also counts as running. Any
     * exception is printed and yields false, and the reader is closed and the process destroyed in
     * every case.
     */
    private static boolean isRunningByPs(String packageName) {
        boolean result = false;

        Process process = null;
        BufferedReader reader = null;
        try {
            process = Runtime.getRuntime().exec("ps");
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().endsWith(packageName)) {
                    result = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (process != null) {
                process.destroy();
            }
        }

        return result;
    }

    public synchronized void addListener(ScanListener listener){
        if (listener != null && !listeners.contains(listener)){
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(ScanListener listener){
        listeners.remove(listener);
    }

    private boolean isScanAllowed() {
        return true;
    }

    /**
     * Holds the same lock as addListener and removeListener, and removes through the iterator so a
     * listener that returns true is dropped mid-loop without a ConcurrentModificationException.
     */
    private void notifyListeners(int result) {
        synchronized (this){
            Iterator<ScanListener> iterator = listeners.iterator();
            while (iterator.hasNext()){
                ScanListener listener = iterator.next();
                if (listener.onScanResult(result, apps)){
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public void onScanFinished(List<ScanAppInfo> apps, boolean success) {
        scanning = false;
        this.apps = apps;
        if (success){
            lastScanTime = System.currentTimeMillis();
            notifyListeners(RESULT_OK);
        }else{
            lastScanTime = 0;
            notifyListeners(RESULT_CANCELED);
        }
    }
}
