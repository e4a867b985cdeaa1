package com.gardetro.cleanmaster.batterymaster.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Base of the screen title bars: tells its listener which of its buttons was tapped.
 */
public class ToolbarBase extends RelativeLayout {

    public interface ToolbarListener {
        void onToolbarClick(int viewId);
    }

    protected ToolbarListener listener;

    public ToolbarBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ToolbarListener listener) {
        this.listener = listener;
    }

    protected void notifyClick(int viewId) {
        if (listener != null) {
            listener.onToolbarClick(viewId);
        }
    }
}
