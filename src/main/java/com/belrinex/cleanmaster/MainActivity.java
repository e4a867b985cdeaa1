/*
 * Launcher screen that shows activity_main briefly and then replaces itself with SplashActivity,
 * passing launchFromLauncher=true. The first resume in a process waits 500 ms through a static
 * main-thread Handler. Every later resume, in this or a new instance, launches at once, because
 * isFirstResume is static. onDestroy removes the pending runnable, and the runnable holds only a
 * weak reference.
 */
package com.belrinex.cleanmaster;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.gardetro.weatherwhole.R;
import com.gardetro.cleanmaster.ui.SplashActivity;

import java.lang.ref.WeakReference;

public class MainActivity extends Activity {

    private SplashLauncher launchRunnable;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static boolean isFirstResume = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launchRunnable = new SplashLauncher(this);
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void onResume() {
        super.onResume();
        tryLaunchSplash();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mainHandler.removeCallbacks(launchRunnable);
    }

    private boolean tryLaunchSplash() {
        if (isFirstResume) {
            // 首次进入时延迟 500 毫秒再启动闪屏页
            mainHandler.postDelayed(launchRunnable, 500);
            isFirstResume = false;
            return false;
        } else {
            launchRunnable.run();
            return true;
        }
    }

    private static class SplashLauncher implements Runnable {
        private WeakReference<Activity> activityRef;
        private int counter = 0;

        SplashLauncher(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }
        @Override
        public void run() {
            Activity activity = activityRef.get();
            // Gone or finishing activities are skipped, so a late run after finish() does not
            // start a second splash.
            if (activity != null && !activity.isFinishing()) {

                Intent intent = new Intent(activity, SplashActivity.class);
                intent.putExtra("launchFromLauncher", true);
                activity.startActivity(intent);
                activity.finish();

            }
        }
    }
}
