/*
 * Builds a view intent for a local file or a video URI and starts whichever app handles its type.
 * Both paths go through start, which adds the flags and turns a failed launch into a toast.
 */
package com.gardetro.cleanmaster.clean.filemanager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.qihoo.utils.AppContext;

import java.io.File;
import java.util.Locale;

/** Opens a junk file or plays a video in another app chosen by its MIME type. */
public class FileOpenHelper {

    private FileOpenHelper() {
    }

    /** The MIME type by extension, or the any-type wildcard when unknown. */
    public static String getMimeType(String path) {
        if (path == null) {
            return "*/*";
        }
        // Takes the text after the last dot in lower case, so "Photo.JPG" gives "jpg". With no
        // dot, the whole path is looked up.
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return mime == null ? "*/*" : mime;
    }

    public static void openFile(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), getMimeType(path));
        start(context, intent);
    }

    public static void playVideo(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(uri), "video/*");
        start(AppContext.getContext(), intent);
    }

    private static void start(Context context, Intent intent) {
        // NEW_TASK lets a non-activity context, such as the application context, start the
        // activity. The read grant lets the other app read the data URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // Any launch failure, such as no app for the type, shows a short toast instead of
            // throwing.
            Toast.makeText(context, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
