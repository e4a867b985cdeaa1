package com.gardetro.weatherwhole;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives the app in Robolectric the way Android would: the manifest's Application is already
 * created, the launcher intent starts the first activity, the main looper runs, and every
 * activity an activity starts is started in turn.
 */
public final class AppDriver {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    public AppDriver() {
        // frames come with the clock, as on a device: animations that restart each other end in run()
        ShadowChoreographer.setPaused(true);
    }

    /** Starts the launcher activity from the manifest. */
    public AppDriver launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** Starts the activity the intent names, as Android would. */
    public AppDriver start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            stack.add(c);
            return this;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper run for the given time, starting each activity that gets started meanwhile. */
    public AppDriver run(long millis) {
        long step = 100;
        for (long t = 0; t <= millis; t += step) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() == null) {
                    next.setComponent(next.resolveActivity(app.getPackageManager()));
                }
                if (next.getComponent() != null) {
                    start(next);
                }
            }
        }
        return this;
    }

    /** Idles the main looper (and real time, for threads and the network) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The next service started of the given class, passing over the others the app started before it. */
    public static Intent startedService(Class<? extends Service> service) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() != null && service.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /** The activity on top that is not finishing. */
    public Activity top() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                return a;
            }
        }
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The texts of the visible text views of the top activity, in layout order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(top().getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence s = ((TextView) v).getText();
            if (s != null && s.length() > 0) {
                out.add(s.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Draws the top activity into target/screens/NAME.png (real pixels with native graphics). */
    public File screenshot(String name) throws Exception {
        View root = top().getWindow().getDecorView();
        int w = 480, h = 800;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File dir = new File(System.getProperty("screenshot.dir", "target/screens"));
        dir.mkdirs();
        File f = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
