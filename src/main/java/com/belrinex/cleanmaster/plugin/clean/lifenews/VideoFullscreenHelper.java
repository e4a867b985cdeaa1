/*
 * Shows a WebView's custom view (such as fullscreen video) over an activity's window and switches
 * the activity's requested orientation. enterFullscreen attaches the view and arms a trim-memory
 * callback, and exitFullscreen or hideCustomView undoes both. The activity is supplied through
 * setActivity and held weakly, and every other method reads it through getActivity. The listener
 * hears each switch. On API 16 with release 4.1.2, and on API 17 and 18, reflection places a
 * callback ahead of WebViewClassic's trim-memory listener, so that deep memory trimming leaves
 * fullscreen first.
 */
package com.belrinex.cleanmaster.plugin.clean.lifenews;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.qihoo.common.log.Logger;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class VideoFullscreenHelper {

    public interface FullscreenListener {
        void onFullscreenChanged(boolean isFullscreen);
    }

    public class FullscreenJsInterface {
    }

    /**
     * Held weakly so the helper does not keep the activity alive; until setActivity is called,
     * getActivity returns null and the fullscreen and key methods do nothing.
     */
    private Reference<Activity> activityRef;
    private String pendingUrl;
    private WebView webView;
    /**
     * Set together with customViewCallback when enterFullscreen gets a view, and cleared together
     * by exitFullscreen; non-null means the view is attached to the decor view.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Non-null only while the reflective trim-memory callback is installed; the callback also
     * clears it after its first trim event.
     */
    private ComponentCallbacks2 trimMemoryCallback;
    private FullscreenListener listener;

    public VideoFullscreenHelper(WebView webView, FullscreenListener listener) {
        this.webView = webView;
        this.listener = listener;
    }

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    public Activity getActivity() {
        if (activityRef != null) {
            return activityRef.get();
        }
        return null;
    }

    public void enterFullscreen(View view, int requestedOrientation, WebChromeClient
            .CustomViewCallback customViewCallback) {
        if (Logger.isDebug()) {
            Logger.log("VideoFullscreenHelper", "onShowCustomView");
        }
        Activity activity = getActivity();
        if (activity != null) {
            // Acts only while the activity requests portrait. Example: after a call with
            // SCREEN_ORIENTATION_LANDSCAPE the activity no longer reports portrait, so a repeated
            // call is ignored and the view is not added twice.
            if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(requestedOrientation);
                if (listener != null) {
                    listener.onFullscreenChanged(true);
                }
                if (view != null) {
                    // The decor view is cast to FrameLayout, so the custom view is laid over the
                    // whole window content.
                    FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
                    decor.addView(view);
                    this.customView = view;
                    this.customViewCallback = customViewCallback;
                }
                setTrimMemoryCallbackEnabled(true);
            }
        }
    }

    public void exitFullscreen() {
        if (Logger.isDebug()) {
            Logger.log("VideoFullscreenHelper", "onHideCustomView");
        }
        Activity activity = getActivity();
        if (activity != null) {
            // Only an exact SCREEN_ORIENTATION_LANDSCAPE request is undone, so enterFullscreen
            // must have been given that value for this branch to restore portrait and detach the
            // view.
            if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (listener != null) {
                    listener.onFullscreenChanged(false);
                }
                if (customView != null) {
                    FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
                    decor.removeView(customView);
                    customView = null;
                    // The WebView is told the custom view is gone only after the view has been
                    // detached from the decor.
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }
                setTrimMemoryCallbackEnabled(false);
            }
        }
    }

    /**
     * Consumes the back key while the activity requests landscape and either a custom view is
     * shown or pendingUrl is non-empty; on key up (action 1, ACTION_UP) it also loads pendingUrl.
     * It does not leave fullscreen itself.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        boolean isReturn = false;
        Activity activity = getActivity();
        if ((KeyEvent.KEYCODE_BACK == keyCode) && activity != null
                && activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if (null != customView || !TextUtils.isEmpty(pendingUrl)) {
                isReturn = true;
                if (1 == event.getAction() && !TextUtils.isEmpty(pendingUrl)) {
                    webView.loadUrl(pendingUrl);
                }
            }
        }
        if (Logger.isDebug()) {
            Logger.log("VideoFullscreenHelper", "onKeyDown.isReturn = " + isReturn + ", event = " +
                    event);
        }
        return isReturn;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void hideCustomView() {
        exitFullscreen();
    }

    /**
     * On affected Android versions, inserts a callback ahead of WebViewClassic's trim-memory
     * listener that leaves fullscreen when the UI is trimmed.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void setTrimMemoryCallbackEnabled(boolean enabled) {
        Activity activity = getActivity();
        Application application = null;
        if (activity != null) {
            application = activity.getApplication();
        }
        if (application != null) {
            if (enabled) {
                if (trimMemoryCallback == null && Build.VERSION.SDK_INT == 16 && Build.VERSION
                                .RELEASE.equals("4.1.2")
                        || Build.VERSION.SDK_INT > 16 && Build.VERSION.SDK_INT <= 18) {
                    try {
                        // Reads Application's private list of registered component callbacks, so
                        // the new callback can be inserted at a chosen position instead of
                        // appended.
                        final Field componentCallbackField = Application.class.getDeclaredField
                                ("mComponentCallbacks");
                        componentCallbackField.setAccessible(true);
                        final ArrayList<ComponentCallbacks2> callbacks = (ArrayList<ComponentCallbacks2>) componentCallbackField
                                .get(application);
                        final Class<?> onTrimMemoryListenerClass = Class.forName("android" +
                                ".webkit.WebViewClassic$OnTrimMemoryListener");
                        final Field sInstance = onTrimMemoryListenerClass.getDeclaredField
                                ("sInstance");
                        sInstance.setAccessible(true);
                        // Position of WebViewClassic's singleton trim-memory listener in that
                        // list; when the listener is absent the index is -1 and nothing is
                        // installed.
                        int index = callbacks.indexOf(sInstance.get(null));
                        if (index >= 0) {
                            trimMemoryCallback = new ComponentCallbacks2() {
                                @Override
                                public void onTrimMemory(int i) {
                                    // TRIM_MEMORY_UI_HIDDEN itself does not end fullscreen; only
                                    // higher levels such as TRIM_MEMORY_BACKGROUND do.
                                    if (i > ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                                        exitFullscreen();
                                    }
                                    // One-shot: after its first trim event of any level the
                                    // callback removes itself, and a later enterFullscreen must
                                    // arm it again.
                                    callbacks.remove(trimMemoryCallback);
                                    trimMemoryCallback = null;
                                }

                                @Override
                                public void onConfigurationChanged(final Configuration
                                        newConfig) {
                                }

                                @Override
                                public void onLowMemory() {
                                }
                            };
                            callbacks.add(index, trimMemoryCallback);
                        }
                        // If any reflective step throws, the Throwable is swallowed and no
                        // callback is installed.
                        sInstance.setAccessible(false);
                        componentCallbackField.setAccessible(false);
                    } catch (Throwable thr) {
                    }
                }
            } else {
                // unregisterComponentCallbacks removes the callback from the same list it was
                // inserted into.
                if (trimMemoryCallback != null) {
                    application.unregisterComponentCallbacks(trimMemoryCallback);
                    trimMemoryCallback = null;
                }
            }
        }
    }
}
