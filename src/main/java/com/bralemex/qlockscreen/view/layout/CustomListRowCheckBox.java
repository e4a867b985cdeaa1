package com.bralemex.qlockscreen.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralemex.qlockscreen.ResourceIds;
import com.bralemex.qlockscreen.view.checkbox.CheckableView;

/**
 * Row that swaps its right-hand view for a check box. A click on the row toggles it, and changes
 * are reported with the row as the source.
 */
public abstract class CustomListRowCheckBox extends CommonListRow1 implements View.OnClickListener, CheckableView, CheckableView.OnCheckedChangeListener {

	private CheckableView checkBox;
	private OnCheckedChangeListener checkedChangedListener;

	public CustomListRowCheckBox(Context context, AttributeSet attr) {
		super(context, attr);
		// Must run before bindListeners, which uses checkBox. createCheckBox runs inside this
		// constructor, before subclass fields are set.
		setupCheckBox(context);
		bindListeners(context);
	}

	public CustomListRowCheckBox(Context context) {
		super(context);
		setupCheckBox(context);
		bindListeners(context);
	}

	protected void setupCheckBox(Context context) {
		titleView = (TextView) findViewById(ResourceIds.ViewIds.common_tv_title);
		summaryView = (TextView) findViewById(ResourceIds.ViewIds.common_tv_summary);
		checkBox = createCheckBox(context);
		if (!(checkBox instanceof View)) {
			throw new IllegalStateException("'newCheckBox' MUST returns a View-based object");
		}
		final View checkBoxAsView = (View) checkBox;

		// Not clickable, so touches reach the row and toggle only once.
		checkBoxAsView.setClickable(false);

		// Put the check box in place of the right-hand view
		LinearLayout container = (LinearLayout) findViewById(ResourceIds.ViewIds.common_ll_right);
		// Reuses the right-hand view's layout params so the check box takes its place.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rightView.getLayoutParams();
		container.removeView(rightView);
		container.addView(checkBoxAsView, lp);
	}

	private void bindListeners(Context context) {
		setOnClickListener(this);
		checkBox.setOnCheckedChangedListener(this);
	}

	protected abstract CheckableView createCheckBox(Context context);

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
	public void onCheckedChanged(View v, boolean isChecked) {
		if (checkedChangedListener != null) {
			// Reached only through toggle, since setChecked on the switch does not notify.
			checkedChangedListener.onCheckedChanged(this, isChecked);
		}
	}

	@Override
	public void setOnCheckedChangedListener(OnCheckedChangeListener listener) {
		this.checkedChangedListener = listener;
	}

	public CheckableView getCheckBox() {
		return checkBox;
	}

	@Override
	public void onClick(View v) {
		toggle();
	}
}
