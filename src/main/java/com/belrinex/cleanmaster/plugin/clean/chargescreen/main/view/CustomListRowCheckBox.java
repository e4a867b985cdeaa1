/*
 * Base for list rows that replace the right-hand check view from CommonListRow1's layout with a
 * control supplied by the subclass. The row then acts as a checkable widget by delegating to that
 * control. A click anywhere on the row toggles the control. The control's change callback is
 * relayed to the row's own listener, with the row rather than the inner control as the source.
 * Both constructors run bindViews before setupListeners, because the listener wiring needs the
 * created control.
 */
package com.belrinex.cleanmaster.plugin.clean.chargescreen.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrinex.cleanmaster.plugin.clean.ResourceIds;

public abstract class CustomListRowCheckBox extends CommonListRow1 implements View.OnClickListener, CheckableWidget, CheckableWidget.CheckedChangeListener {

    private CheckableWidget checkBox;

    public CustomListRowCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);

        // createCheckBox runs from this constructor, so fields declared in a subclass are not yet
        // initialised when it is called.
        bindViews(context);
        // 设置监听事件
        setupListeners(context);
    }

    public CustomListRowCheckBox(Context context) {
        super(context);

        bindViews(context);
        setupListeners(context);
    }

    protected void bindViews(Context context) {

        titleView = (TextView) findViewById(ResourceIds.Id.common_tv_title);
        summaryView = (TextView) findViewById(ResourceIds.Id.common_tv_summary);

        // 用新建的视图替换右侧原有的视图
        checkBox = createCheckBox(context);
        // A control that is not a View cannot be inserted into the layout, so construction fails
        // with IllegalStateException.
        if (!(checkBox instanceof View)) {
            throw new IllegalStateException("'newCheckBox' MUST returns a View-based object");
        }
        View newCheckBoxView = (View) checkBox;
        // 让列表项全部负责点击事件
        newCheckBoxView.setClickable(false);

        LinearLayout rightGroup = (LinearLayout) findViewById(ResourceIds.Id.common_ll_right);
        // The inherited rightCheckView's layout params are reused, so the new control takes the
        // old view's size and position.
        LinearLayout.LayoutParams originChkLayoutParms = (LinearLayout.LayoutParams) rightCheckView.getLayoutParams();
        rightGroup.removeView(rightCheckView);
        rightGroup.addView(newCheckBoxView, originChkLayoutParms);
    }

    private void setupListeners(Context ctx) {
        this.setOnClickListener(this);
        checkBox.setOnCheckedChangedListener(this);
    }

    @Override
    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    @Override
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    @Override
    public void toggle() {
        checkBox.toggle();
    }

    @Override
    public void onCheckedChanged(View v, boolean checked) {
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public void setOnCheckedChangedListener(CheckableWidget.CheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    private CheckableWidget.CheckedChangeListener checkedChangeListener;

    public CheckableWidget getCheckBox() {
        return checkBox;
    }

    @Override
    public void onClick(View v) {
        this.toggle();
    }

    protected abstract CheckableWidget createCheckBox(Context ctx);

}
