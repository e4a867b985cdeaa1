package com.belrinex.plugin.weather.homepage.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.belrinex.cleanmaster.plugin.clean.ResourceIds;

/**
 * The speech bubble under the current weather that shows the day's weather tip.
 */
public class ScarecrowConversationView extends AppCompatTextView {

    public ScarecrowConversationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(getResources().getColor(ResourceIds.ColorRes2.weather_text_black));
    }

    public void setTip(String tip) {
        setText(tip);
    }
}
