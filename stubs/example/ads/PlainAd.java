/*
 * Shared part of the ad network stand-ins (CSJ, GDT, Baidu): the plain ad every request gets.
 * The networks are not served; each stand-in answers a request with one plain ad built from it
 * (its slot id as the title, a small solid image) or, for a request the network would refuse,
 * with its error callback. Callbacks arrive later on the main thread, as the networks deliver
 * them.
 */
package example.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class PlainAd {
    /** The ad image: a 4x4 solid grey-blue PNG. */
    public static final String IMAGE_URL = "data:image/png;base64,"
            + "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEUlEQVR4nGOYt+MCHDEQxwEAewEiYUxKtz8AAAAASUVORK5CYII=";
    public static final int IMAGE_COLOR = 0xff9eb8d0;
    /** How long a stand-in video "plays" and a splash counts down, in ms. */
    public static final long PLAY_MILLIS = 3000;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlainAd() {
    }

    /** Whether a network would refuse a request for this slot. */
    public static boolean refuses(String slotId) {
        return TextUtils.isEmpty(slotId);
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static void postDelayed(Runnable r, long millis) {
        MAIN.postDelayed(r, millis);
    }

    /** A card showing the ad: its title over its image, with an "Ad" mark. */
    public static LinearLayout card(Context context, String title) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        int pad = dp(context, 8);
        card.setPadding(pad, pad, pad, pad);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.DKGRAY);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        card.addView(titleView);
        ImageView image = new ImageView(context);
        image.setBackgroundColor(IMAGE_COLOR);
        card.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 120)));
        TextView mark = new TextView(context);
        mark.setText("Ad");
        mark.setTextColor(Color.GRAY);
        mark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        card.addView(mark);
        return card;
    }

    /** A small close button for a card. */
    public static TextView closeButton(Context context) {
        TextView close = new TextView(context);
        close.setText("\u00d7");
        close.setTextColor(Color.GRAY);
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        close.setGravity(Gravity.END);
        close.setContentDescription("Close");
        return close;
    }

    /**
     * A full-screen player over the activity: the ad's card and a close button. The returned
     * dialog is shown; the body and the button get the given click handlers.
     */
    public static Dialog player(Activity activity, String title, View.OnClickListener onBody,
                                View.OnClickListener onClose) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        LinearLayout body = card(activity, title);
        body.setOnClickListener(onBody);
        root.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(onClose);
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        dialog.setContentView(root);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /** Runs on the main thread after the view has been attached to a window (is shown). */
    public static void onShown(final View view, final Runnable r) {
        if (view.isAttachedToWindow()) {
            post(r);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                post(r);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
