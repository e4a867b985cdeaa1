package com.bralemex.qlockscreen.view.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.bralemex.qlockscreen.view.checkbox.CommonSwitchCheckBox;
import com.bralemex.qlockscreen.view.checkbox.CheckableView;

/**
 * List row whose check box is a CommonSwitchCheckBox.
 */
public class CommonListRowSwitcher extends CustomListRowCheckBox {

	public CommonListRowSwitcher(Context context, AttributeSet attr) {
		super(context, attr);
	}

	@Override
	protected CheckableView createCheckBox(Context context) {
		return new CommonSwitchCheckBox(context);
	}

	@Override
	protected void setupCheckBox(Context context) {
		super.setupCheckBox(context);
	}
}
