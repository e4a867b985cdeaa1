/*
 * Static helpers for the clean dialogs. Dialog show and dismiss calls check the current state
 * first and swallow any exception the window throws. Toasts are built on the application context,
 * dp values are converted to pixels, and a SpannableString builder colours every occurrence of the
 * given substrings. The class holds no state, so the helpers can be called from any screen in any
 * order.
 */
package com.gardetro.cleanmaster.clean.helper;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;

/**
 * Small helpers of the junk-clean dialogs: showing and dismissing safely, toasts, dp sizes and
 * text with highlighted parts.
 */
public class ClearDialogHelper {

    private ClearDialogHelper() {
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: at density 2.75, 10 dp gives
     * 27.5 + 0.5 = 28 px.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void showDialog(Dialog dialog) {
        try {
            // The isShowing check makes a repeated call harmless instead of showing the same
            // dialog twice.
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            // the window is already gone
        }
    }

    public static void dismissDialog(Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            // the window is already gone
        }
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context.getApplicationContext(), text, duration).show();
    }

    public static void showToast(Context context, int textRes, int duration) {
        showToast(context, context.getString(textRes), duration);
    }

    /** The text with every occurrence of each part drawn in the given colour resource. */
    public static CharSequence getHighlightText(Context context, String text, int colorRes, String... parts) {
        SpannableString spannable = new SpannableString(text);
        int color = context.getResources().getColor(colorRes);
        for (String part : parts) {
            // Empty parts are skipped because indexOf of an empty string matches at the same index
            // again, so the loop below would never advance.
            if (TextUtils.isEmpty(part)) {
                continue;
            }
            // Each search restarts at the end of the last match, so only non-overlapping
            // occurrences are coloured: in "aaaa" the part "aa" is coloured at 0 and 2 only.
            for (int at = text.indexOf(part); at >= 0; at = text.indexOf(part, at + part.length())) {
                spannable.setSpan(new ForegroundColorSpan(color), at, at + part.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    public static CharSequence highlight(Context context, String text, int colorRes, String... parts) {
        return getHighlightText(context, text, colorRes, parts);
    }
}
