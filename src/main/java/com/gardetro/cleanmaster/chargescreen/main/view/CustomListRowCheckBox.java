/*
 * Builds a list row whose right-side view is replaced by a check box that a subclass supplies, and
 * lets the whole row act as that check box. A click on the row toggles the inner box, the box
 * reports back to the row, and the row forwards the change to its own listener with itself as the
 * source. The check state is held only by the inner box; the row delegates to it.
 */
package com.gardetro.cleanmaster.chargescreen.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardetro.cleanmaster.AppResources;

public abstract class CustomListRowCheckBox extends CommonListRow1 implements View.OnClickListener, CheckableToggle, CheckableToggle.OnCheckedChangedListener 
{
	private CheckableToggle checkBox;
	private CheckableToggle.OnCheckedChangedListener listener;
	
	public CustomListRowCheckBox(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		initViews(context);
		bindListeners(context);
	}
	
	public CustomListRowCheckBox(Context context)
	{
		super(context);
		initViews(context);
		bindListeners(context);
	}

	protected void initViews(Context context)
	{
		titleView = (TextView)findViewById(AppResources.IdRes2.common_tv_title);
		summaryView = (TextView)findViewById(AppResources.IdRes2.common_tv_summary);
		
		// Called during construction, so an implementation runs before any field of its own
		// subclass has been initialised.
		checkBox = createCheckBox(context);
		if (!(checkBox instanceof View))
			throw new IllegalStateException("'newCheckBox' MUST returns a View-based object");

		View ccb = (View)checkBox;

		// Keeps the box from taking clicks itself, so every tap reaches the row's onClick and is
		// handled once.
		ccb.setClickable(false);
		// replace the right-side view with the check box, keeping its layout params
		LinearLayout llRight = (LinearLayout)findViewById(AppResources.IdRes2.common_ll_right);
		// The check box reuses the layout params of rightView from CommonListRow1, so it sits in
		// the same slot.
		LinearLayout.LayoutParams llRightParams =  (LinearLayout.LayoutParams)rightView.getLayoutParams();
		llRight.removeView(rightView);
		llRight.addView(ccb, llRightParams);
	}

	/**
	 * Must run after initViews, since checkBox is null until then.
	 */
	private void bindListeners(Context context)
	{
		setOnClickListener(this);
		checkBox.setOnCheckedChangedListener(this);		
	}

	abstract protected CheckableToggle createCheckBox(Context context);

	public void setChecked(boolean c) 
	{
		checkBox.setChecked(c);
	}

	public boolean isChecked() 
	{
		return checkBox.isChecked();
	}

	public void toggle() 
	{
		checkBox.toggle();
	}
	
	/**
	 * Forwards the change with the row, not the inner box, as the source.
	 */
	public void onCheckedChanged(View newCheckBox, boolean checked)
	{
		if(this.listener != null)
			listener.onCheckedChanged(this, checked);
	}

	public void setOnCheckedChangedListener(CheckableToggle.OnCheckedChangedListener listener) 
	{
		this.listener = listener;
	}

	public CheckableToggle getCheckBox()
	{
		return checkBox;
	}

    public void onClick(View view) {
        toggle();
    }

}
