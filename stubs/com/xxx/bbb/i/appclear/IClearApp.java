/*
 * Stand-in for the clear engine's install/uninstall cleaner (com.xxx.bbb, not served by any
 * registry). ClearSDKUtils.getClearAppImpl returns the working implementation.
 */
package com.xxx.bbb.i.appclear;

import com.xxx.bbb.i.trashclear.TrashInfo;

import java.util.ArrayList;
import java.util.List;

/** Finds and deletes the installer files and the leftover folders of given packages. */
public interface IClearApp {
    /** The APK files in storage of the given (just installed) packages. */
    List<TrashInfo> scanApkTrash(List<String> packageNames);

    /** The folders in storage the given (just removed) packages left behind. */
    List<TrashInfo> scanUninstalledAppTrash(ArrayList<String> packageNames);

    void clearApkTrash(List<TrashInfo> list);

    void clearUninstalledAppTrash(List<TrashInfo> list);
}
