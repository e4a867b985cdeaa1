/*
 * Listens for screen state, permission request results and a set of debug and test actions, and
 * routes each one to the auth guide components. Screen on and off become listener event 50 with a
 * bScreenOn flag. Permission results are reported as stats and saved per auth code in
 * AuthResultStore. Other actions start queued, default or essential requests, or ask AuthGuider
 * for states. Debug actions act only while AppContext.debugEnabled is set, and the check and
 * start-guide actions write their outcome through FileUtils under an authguideTest folder.
 * register must run before any broadcast arrives, since it sets the listener and the two screen
 * action strings that onReceive compares against.
 */
package com.gardetro.authguide.receiver;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.gardetro.auth.guide.AuthGuider;
import com.gardetro.authguide.sdk.common.AppContext;
import com.gardetro.authguide.sdk.event.AuthEventReporter;
import com.gardetro.authguide.sdk.store.AuthGuideStats;
import com.gardetro.authguide.sdk.store.AuthResultStore;
import com.gardetro.authguide.sdk.stat.StatReporter;
import com.gardetro.b.a.h.permission.FileUtil;
import com.gardetro.b.a.h.permission.PermissionUtils;
import com.gardetro.b.a.h.rom.PermissionAdapterBase;
import com.qihoo.common.log.Logger;
import com.qihoo.utils.FileUtils;

import java.io.File;
import java.util.Map;

public class AuthStatusReceiver extends BroadcastReceiver {

    /**
     * Receives event 50 for screen changes and event 80 for connectivity extras; it stays null
     * until register is called.
     */
    AuthEventListener listener = null;
    /**
     * Hold Intent.ACTION_SCREEN_ON and ACTION_SCREEN_OFF only once register has run; before that
     * they are null and the first equals call in onReceive would throw.
     */
    private String screenOnAction;
    private String screenOffAction;
    /**
     * Built once when the receiver is constructed, as the external storage root plus a separator
     * and authguideTest; the three test actions in the default branch write results only after
     * FileUtils.ensureDirectory confirms this folder.
     */
    private String testFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath().concat(File.separator).concat("authguideTest");

    /**
     * Stores the listener and builds one filter with the two screen actions plus every custom
     * action string below.
     */
    public void register(AuthEventListener l) {

        screenOnAction = Intent.ACTION_SCREEN_ON;
        screenOffAction = Intent.ACTION_SCREEN_OFF;

        listener = l;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(screenOnAction);
        intentFilter.addAction(screenOffAction);
        // Each string here must match a case label in onReceive exactly, since dispatch there is a
        // switch on the action string.
        intentFilter.addAction("action_debug_query_all_auth_status");
        intentFilter.addAction("action_debug_guide_auth");
        intentFilter.addAction("action_debug_print_auth_pref");
        intentFilter.addAction("action_debug_set_auth_status");
        intentFilter.addAction("action_check_rom_adapted");
        intentFilter.addAction("action_check_auth_status");
        intentFilter.addAction("action_start_guide_auth");
        intentFilter.addAction("action_debug_request_auth");
        intentFilter.addAction("action_debug_request_auth_for_ui");
        intentFilter.addAction("action_debug_is_request_supported");
        intentFilter.addAction("action_debug_is_activity_jump_supported");
        intentFilter.addAction("action_main_page_authguide_request_default_auth");
        intentFilter.addAction("action_authguide_request_essential_auth");
        intentFilter.addAction("action_start_request_auth_in_queue");
        intentFilter.addAction("action_spec_auth_request_result");
        // ACTION_REQUEST_AUTH_RESULT is also the action this receiver sends itself when rechecking
        // auth codes, so those rechecks can come back through the same case.
        intentFilter.addAction("ACTION_REQUEST_AUTH_RESULT");
        // Registration goes through AppContext.broadcastManager, the same object the recheck
        // broadcasts in onReceive are sent through.
        AppContext.broadcastManager.registerReceiver(AuthStatusReceiver.this, intentFilter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is dropped before getAction is read.
        if (null == intent) {
            return;
        }

        String action = intent.getAction();
        if (screenOnAction.equals(action)) {
            try {
                Bundle temp = new Bundle();
                temp.putBoolean("bScreenOn", true);
                // Any exception from the listener, including a null listener, is caught and logged
                // so the broadcast still completes.
                listener.onEvent(50, temp);
            } catch (Exception e) {
                Logger.error(AppContext.logTag, e.getMessage(), e);
            }
        } else if (screenOffAction.equals(action)) {
            try {
                Bundle temp = new Bundle();
                temp.putBoolean("bScreenOn", false);
                listener.onEvent(50, temp);
            } catch (Exception e) {
                Logger.error(AppContext.logTag, e.getMessage(), e);
            }
        } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
            // Passes the intent extras through unchanged as event 80; unlike the screen branches
            // there is no catch around this call.
            listener.onEvent(80, intent.getExtras());
        } else {
            // 没有 action 时走 default 分支
            switch (action == null ? "" : action) {
                case "ACTION_REQUEST_AUTH_RESULT":
                    Logger.info(AppContext.logTag, "ACTION_REQUEST_AUTH_RESULT");
                    try {
                        // auth_code and auth_is_granted default to 0 and false; a 0 auth_code
                        // means a single-permission result is matched by permission name instead.
                        int authCode = intent.getIntExtra("auth_code", 0);
                        boolean authIsGranted = intent.getBooleanExtra("auth_is_granted", false);

                        String[] permissions = intent.getStringArrayExtra("permissions");
                        int requestCode = intent.getIntExtra("request_code", 0);

                        int[] grantResults = intent.getIntArrayExtra("grant_results");
                        // Either array may be null when the sender omitted it; the requestCode 3
                        // loop and the index-based saves below then throw into the catch at the
                        // end of this case.
                        int[] authCodeRecordList = intent.getIntArrayExtra("auth_code_record_array");

                        /**
                         * 权限组申请，统计通话记录和联系人的通过率
                         */
                        if (requestCode == 3) {
                            // The loop stops at the shorter of the two arrays, so extra entries in
                            // either are ignored, and permissions other than the three matched
                            // here are not counted. Example: [READ_CONTACTS, CAMERA] with [0, -1]
                            // reports only the contacts-granted pair.
                            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                                if (permissions[i].equals(Manifest.permission.READ_CALL_LOG)) {
                                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                        StatReporter.report("ad", 94, 1);
                                        AuthEventReporter.report(2094);  //权限申请成功通话记录
                                    } else {
                                        StatReporter.report("ad", 95, 1);
                                        AuthEventReporter.report(2095);  //权限申请失败通话记录
                                    }
                                } else if (permissions[i].equals(Manifest.permission.READ_CONTACTS)) {
                                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                        StatReporter.report("ad", 96, 1);
                                        AuthEventReporter.report(2096);  //权限申请成功联系人
                                    } else {
                                        StatReporter.report("ad", 97, 1);
                                        AuthEventReporter.report(2097);  //权限申请失败联系人
                                    }
                                } else if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                        StatReporter.report("ad", 98, 1);
                                        AuthEventReporter.report(2098);  //权限申请成功存储
                                    } else {
                                        StatReporter.report("ad", 99, 1);
                                        AuthEventReporter.report(2099);  //权限申请失败存储
                                    }
                                }
                            }
                        }
                        //权限组或者权限数组
                        if (permissions!=null && permissions.length > 1){
                            Logger.info(AppContext.logTag, "init request auth on result and update auth status");
                            // index moves in step with permissions so each name pairs with the
                            // grantResults entry at the same position; a shorter grantResults
                            // throws into the catch.
                            int index = 0;
                            for (String s: permissions) {

                                // Scans all of authCodeNames for each name, so every code mapped
                                // to that permission gets the same result. PERMISSION_GRANTED is
                                // 0, so a granted entry saves 1 and any other value saves 2.
                                for (Map.Entry<Integer, String> item : PermissionAdapterBase.authCodeNames.entrySet()) {
                                    if (null!=s && s.equals(item.getValue())) {
                                        AuthResultStore.saveResult(item.getKey(),grantResults[index]==0?1:2);
                                    }
                                }
                                index++;
                            }
                            // auth_code_record_array lists codes to recheck against the live
                            // permission state rather than the dialog result; codes with no entry
                            // in authCodeNames send nothing.
                            if (authCodeRecordList!=null){
                                for (Integer authCodeRecord: authCodeRecordList) {
                                    // Each recheck carries only auth_code and auth_is_granted and
                                    // no permissions, so when it comes back here it takes the
                                    // auth_code branch below and saves that code. Example: a code
                                    // mapped to a held permission leads to saveResult(code, 1).
                                    Intent statusIntent = new Intent("ACTION_REQUEST_AUTH_RESULT");
                                    statusIntent.putExtra("auth_code", authCodeRecord);
                                    String permission = PermissionAdapterBase.authCodeNames.get(authCodeRecord);
                                    if (permission != null) {
                                        //用本地权限查询方法判断
                                        statusIntent.putExtra("auth_is_granted", PermissionUtils.hasPermission(AppContext.context, permission));
                                        AppContext.broadcastManager.sendBroadcast(AppContext.context, statusIntent);
                                    }
                                }
                            }
                            Logger.info(AppContext.logTag, "authCodeRecordList end");

                        }

                        //单个权限申请或带有 auth_code 时保存结果
                        if ((permissions!=null && permissions.length == 1) || authCode!=0){
                            // A nonzero auth_code wins over a single permission name. Example:
                            // permissions [READ_CONTACTS] with auth_code 5 and auth_is_granted
                            // false saves (5, 2) and skips the lookup. When several permissions
                            // arrive with a nonzero auth_code, both the group save above and this
                            // save run.
                            if (authCode == 0) {
                                for (Map.Entry<Integer, String> item : PermissionAdapterBase.authCodeNames.entrySet()) {
                                    if (null!=permissions[0] && permissions[0].equals(item.getValue())) {
                                        AuthResultStore.saveResult(item.getKey(),grantResults[0]==0?1:2);
                                    }
                                }
                            } else {
                                AuthResultStore.saveResult(authCode,authIsGranted ?1:2);
                            }
                        }

                    } catch (Exception e) {
                        // Any failure in this case, such as a missing array, is logged and the
                        // rest of the case is skipped; saves and broadcasts made before the
                        // failure stay in effect.
                        Logger.error(AppContext.logTag, e.getMessage(), e);
                    }

                    break;
                case "action_start_request_auth_in_queue": {
                    Logger.info(AppContext.logTag, "case ACTION_START_REQUEST_AUTH_IN_QUEUE");
                    // The handler is static and may not exist yet; message 1 is posted only when
                    // it does, otherwise the request is dropped.
                    if (AuthGuider.handler!=null) {
                        AuthGuider.handler.sendEmptyMessage(1);
                    }
                    break;
                }
                case "action_spec_auth_request_result":{
                    Logger.info(AppContext.logTag, "case ACTION_SPEC_AUTH_REQUEST_RESULT");
                    // Only codes 66 and 71 are answered, with canDrawOverlays and canWriteSettings
                    // respectively; any other code, including the default 0, sends nothing.
                    int authCode = intent.getIntExtra("auth_code", 0);
                    Intent statusIntent = new Intent("ACTION_REQUEST_AUTH_RESULT");
                    statusIntent.putExtra("auth_code", authCode);
                    if (authCode == 66) {
                        statusIntent.putExtra("auth_is_granted", PermissionUtils.canDrawOverlays(AppContext.context));
                        AppContext.broadcastManager.sendBroadcast(AppContext.context, statusIntent);
                    } else if (authCode == 71) {
                        statusIntent.putExtra("auth_is_granted", PermissionUtils.canWriteSettings(AppContext.context));
                        AppContext.broadcastManager.sendBroadcast(AppContext.context, statusIntent);
                    }
                    break;
                }
                case "action_main_page_authguide_request_default_auth": {
                    Logger.info(AppContext.logTag, "case ACTION_REQUEST_DEFAULT_AUTH");
                    AuthGuider.requestDefaultAuth();
                    break;
                }
                case "action_authguide_request_essential_auth": {
                    Logger.info(AppContext.logTag, "case ACTION_REQUEST_ESSENTIAL_AUTH");
                    AuthGuider.requestEssentialAuth();
                    break;
                }
                case "action_debug_query_all_auth_status": {
                    if (AppContext.debugEnabled) {
                        AuthGuider guider = AuthGuider.getInstance();
                        if (guider != null) {
                            Logger.info(AppContext.logTag, "v--------------------ACTION_DEBUG_QUERY_ALL_AUTH_STATUS--------------------v");
                            // Walks codes 1 to 83 and logs one status line per code between start
                            // and end markers; nothing is stored.
                            for (int i = 1; i <= 83; ++i) {
                                int result;
                                // A code logs 6 without a getState call when no adapter exists,
                                // when it is 66 and overlay settings cannot be opened, or when it
                                // is 71 and write settings cannot be opened. Example: i = 66 with
                                // an adapter but canOpenOverlaySettings false logs status 6.
                                if (AuthGuider.getAdapter() != null
                                        && (i != 66 || PermissionUtils.canOpenOverlaySettings())
                                        && (i != 71 || PermissionUtils.canOpenWriteSettings())) {
                                    if (i == 66
                                            || i == 71) {
                                        // Codes 66 and 71 are always 6 below Android M. Every
                                        // other code goes through getState.
                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                            result = 6;
                                        } else {
                                            result = guider.getState(i);
                                        }
                                    } else {
                                        result = guider.getState(i);
                                    }
                                } else {
                                    result = 6;
                                }
                                if (AppContext.debugEnabled) {
                                    Logger.info(AppContext.logTag, "auth " + i + " status " + result);
                                }
                            }
                            Logger.info(AppContext.logTag, "A--------------------ACTION_DEBUG_QUERY_ALL_AUTH_STATUS--------------------A");
                        } else {
                            if (AppContext.debugEnabled) {
                                Logger.info(AppContext.logTag, "guider null");
                            }
                        }
                    }
                    break;
                }
                case "action_debug_query_all_auth_status_2": {
                    if (AppContext.debugEnabled) {
                        AuthGuider guider = AuthGuider.getInstance();
                        if (guider != null) {
                            Logger.info(AppContext.logTag, "v--------------------ACTION_DEBUG_QUERY_ALL_AUTH_STATUS_2--------------------v");
                            for (int i = 1; i <= 83; ++i) {
                                // Same range, but every code goes straight to getState
                                // without any of the checks above.
                                int result = guider.getState(i);
                                if (AppContext.debugEnabled) {
                                    Logger.info(AppContext.logTag, "auth " + i + " status " + result);
                                }
                            }
                            Logger.info(AppContext.logTag, "A--------------------ACTION_DEBUG_QUERY_ALL_AUTH_STATUS_2--------------------A");
                        } else {
                            if (AppContext.debugEnabled) {
                                Logger.info(AppContext.logTag, "guider null");
                            }
                        }
                    }
                    break;
                }
                case "action_debug_guide_auth": {
                    if (AppContext.debugEnabled) {
                        int authCode = intent.getIntExtra("auth_code", 0);
                        PermissionAdapterBase adapter = AuthGuider.getAdapter();
                        if (adapter != null) {
                            if (AppContext.debugEnabled) {
                                Logger.info(AppContext.logTag, "start guide auth " + authCode);
                            }
                            // One timestamp feeds both the per-code auth time and the overall
                            // guide time, so both record the same moment.
                            long time = System.currentTimeMillis();
                            AuthGuideStats.setAuthTime(authCode, time);
                            AuthGuideStats.setGuideTime(time);
                            // Counts are read, incremented and written back before reporting: the
                            // overall count goes under stat 1 and the per-code count under
                            // authCode + 10. Example: authCode 5 guided twice before reports 3
                            // under stat 15.
                            AuthGuideStats.setAuthCount(authCode, AuthGuideStats.getAuthCount(authCode) + 1);
                            AuthGuideStats.setGuideCount(AuthGuideStats.getGuideCount() + 1);
                            StatReporter.report("authguide", 1, AuthGuideStats.getGuideCount());
                            StatReporter.report("authguide", authCode + 10, AuthGuideStats.getAuthCount(authCode));
                            // Codes 66 and 71 go through requestAuthForUI on the AuthGuider
                            // instance instead of the adapter's guideAuth.
                            if (authCode == 66
                                    || authCode == 71) {
                                AuthGuider.getInstance().requestAuthForUI(authCode);
                            } else {
                                adapter.guideAuth(authCode);
                            }
                        } else {
                            // Without an adapter no times or counts are updated and no stats are
                            // reported.
                            Logger.info(AppContext.logTag, "current rom null and will not guide");
                        }
                    }
                    break;
                }
                case "action_debug_print_auth_pref": {
                    if (AppContext.debugEnabled) {
                        Logger.info(AppContext.logTag, "v--------------------ACTION_DEBUG_PRINT_AUTH_PREF--------------------v");
                        // The parent of the files directory is the app data directory, and
                        // shared_prefs holds the SharedPreferences file named
                        // auth_guide_config_sdk; the raw XML is decoded with the platform default
                        // charset and logged as one entry.
                        File dir = AppContext.context.getApplicationContext().getFilesDir().getParentFile();
                        String path = dir.getAbsolutePath() + File.separator + "shared_prefs" + File.separator + "auth_guide_config_sdk.xml";
                        if (AppContext.debugEnabled) {
                            Logger.info(AppContext.logTag, "xml path " + path);
                        }
                        byte[] fileData = FileUtil.readFile(new File(path));
                        String xml = new String(fileData);
                        Logger.info(AppContext.logTag, xml);
                        Logger.info(AppContext.logTag, "A--------------------ACTION_DEBUG_PRINT_AUTH_PREF--------------------A");
                    }
                    break;
                }
                case "action_debug_set_auth_status": {
                    if (AppContext.debugEnabled) {
                        int authCode = intent.getIntExtra("auth_code", 0);
                        boolean status = intent.getBooleanExtra("auth_status", false);
                        AuthGuider guider = AuthGuider.getInstance();
                        if (guider != null) {
                            try {
                                // setAuthStatus declares RemoteException, which is logged; the
                                // success line is written only after the call returns.
                                guider.setAuthStatus(authCode, status);
                                if (AppContext.debugEnabled) {
                                    Logger.info(AppContext.logTag, "set auth " + authCode + " status " + status);
                                }
                            } catch (RemoteException e) {
                                if (AppContext.debugEnabled) {
                                    Logger.error(AppContext.logTag, e.getMessage(), e);
                                }
                            }
                        } else {
                            if (AppContext.debugEnabled) {
                                Logger.info(AppContext.logTag, "guider null");
                            }
                        }
                    }
                    break;
                }
                case "action_debug_request_auth": {
                    if (AppContext.debugEnabled) {
                        Logger.info(AppContext.logTag, "case ACTION_DEBUG_REQUEST_AUTH");
                        AuthGuider guider = AuthGuider.getInstance();
                        if (guider != null) {
                            int authCode = intent.getIntExtra("auth_code", 0);
                            // auth_code defaults to 0 when the extra is absent, and the boolean
                            // result is only logged.
                            boolean result = guider.requestAuth(authCode);
                            Logger.info(AppContext.logTag, "requestAuth " + result);
                        }
                    }
                    break;
                }
                case "action_debug_request_auth_for_ui": {
                    if (AppContext.debugEnabled) {
                        Logger.info(AppContext.logTag, "case ACTION_DEBUG_REQUEST_AUTH_FOR_UI");
                        AuthGuider guider = AuthGuider.getInstance();
                        if (guider != null) {
                            int authCode = intent.getIntExtra("auth_code", 0);
                            boolean result = guider.requestAuthForUI(authCode);
                            Logger.info(AppContext.logTag, "requestAuthForUI " + result);
                        }
                    }
                    break;
                }
                case "action_debug_is_request_supported": {
                    if (AppContext.debugEnabled) {
                        AuthGuider guider = AuthGuider.getInstance();
                        if (guider != null) {
                            int authCode = intent.getIntExtra("auth_code", 0);
                            // isRequestAuthSupported is static, yet it runs only when getInstance
                            // returns non-null; the result is logged and also shown as a short
                            // toast.
                            boolean result = AuthGuider.isRequestAuthSupported(authCode);
                            Logger.info(AppContext.logTag, "isRequestAuthSupported " + result);
                            Toast.makeText(AppContext.context,"是否应该弹框:" + result, Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                case "action_debug_is_activity_jump_supported": {
                    if (AppContext.debugEnabled) {
                        AuthGuider.getInstance();
                    }
                    break;
                }
                default: {

                    // Actions that no case above matches land here. The test actions read
                    // extra_timestamp and extra_auth_code, keys distinct from the auth_code extra
                    // used elsewhere, and both default to 0.
                    long timestamp = intent.getLongExtra("extra_timestamp", 0);
                    if (timestamp == 0) {
                        Logger.info(AppContext.logTag, "timestamp is 0");
                    }

                    int authCode = intent.getIntExtra("extra_auth_code", 0);

                    if ("action_check_rom_adapted".equals(action)) {
                        if (AppContext.debugEnabled) {
                            try {
                                // Writes 1 with "rom adapted" or 0 with "rom not adapted"; a null
                                // instance or any other exception is logged and nothing is
                                // written.
                                int result = AuthGuider.getInstance().isRomAdapted() ? 1 : 0;
                                String error = result == 1 ? "rom adapted" : "rom not adapted";
                                boolean isFileExist = FileUtils.ensureDirectory(testFolderPath);
                                if (!isFileExist) {
                                    Logger.info(AppContext.logTag, "create authguide test folder error");
                                }
                                if (isFileExist) {
                                    FileUtils.writeResult(action, timestamp, authCode, result, error);
                                }
                            } catch (Exception e) {
                                Log.e(AppContext.logTag, e.getMessage(), e);
                            }
                        }
                    } else if ("action_check_auth_status".equals(action)) {
                        if (AppContext.debugEnabled) {
                            try {
                                int result = AuthGuider.getInstance().getState(authCode);
                                String error;
                                // Maps the getState result to a message: -1 and 0 get error text,
                                // 6 gets "auth not adapted", and any other value is written with
                                // an empty message. Example: result 6 writes "auth not adapted".
                                switch (result) {
                                    case -1:
                                        error = "error -1";
                                        break;
                                    case 0:
                                        error = "error 0";
                                        break;
                                    case 6:
                                        error = "auth not adapted";
                                        break;
                                    default:
                                        error = "";
                                        break;
                                }

                                boolean isFileExist = FileUtils.ensureDirectory(testFolderPath);
                                if (!isFileExist) {
                                    Logger.info(AppContext.logTag, "create authguide test folder error");
                                }
                                if (isFileExist) {
                                    FileUtils.writeResult(action, timestamp, authCode, result, error);
                                }
                            } catch (Exception e) {
                                Log.e(AppContext.logTag , e.getMessage(), e);
                            }
                        }
                    } else if ("action_start_guide_auth".equals(action)) {
                        if (AppContext.debugEnabled) {
                            try {
                                AuthGuider guider = AuthGuider.getInstance();
                                // startGuide's boolean becomes 1 or 0 with a matching message,
                                // written with the request's timestamp and code only when the test
                                // folder exists or could be created.
                                int result = guider.startGuide(authCode) ? 1 : 0;
                                String error = result == 1 ? "guide success" : "guide fail";
                                boolean isTestFileExist = FileUtils.ensureDirectory(testFolderPath);

                                if (!isTestFileExist) {
                                    Logger.info(AppContext.logTag, "create authguide test folder error");
                                }

                                if (isTestFileExist) {
                                    FileUtils.writeResult(action, timestamp, authCode, result, error);
                                }
                            } catch (Exception e) {
                                Log.e(AppContext.logTag, e.getMessage(), e);
                            }
                        }
                    }

                    // An action that reaches this branch and matches none of the three test
                    // actions does nothing beyond reading the extras and, without a timestamp,
                    // logging that it is 0.
                    break;
                }
            }
        }

    }
}
