package com.bralemex.qlockscreen.view.checkbox;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import com.bralemex.qlockscreen.ResourceIds;
import com.bralemex.qlockscreen.common.DensityUtils;

/**
 * Switch-style button whose checked state picks the background, padding and text. Every state
 * change goes through refreshState so the three always match.
 */
public final class CommonSwitchCheckBox extends Button implements View.OnClickListener, CheckableView {

	private OnCheckedChangeListener checkedChangedListener;
	private boolean checked;

	private int switchType = 1; // default
	private int checkedEnabledRes;
	private int uncheckedEnabledRes;
	private int checkedDisabledRes;
	private int uncheckedDisabledRes;
	private CharSequence textOff;
	private CharSequence textOn;

	public CommonSwitchCheckBox(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		setOnClickListener(this);
		setTextColor(getContext().getResources().getColor(ResourceIds.ColorIds.qlockscreen_common_font_color_7));
		setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(ResourceIds.DimenIds.qlockscreen_common_font_size_f));
		// This works at construction because switchType starts at 1. Both texts are still null
		// here.
		refreshState();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Removes the platform button's press animator on Lollipop and later.
			setStateListAnimator(null);
		}
	}

	/**
	 * Set the type
	 * 
	 * @param type
	 */
	public void setType(int type) {
		// Only 1 and 2 are accepted. Any other value is stored before refreshState throws, so
		// every later refresh throws as well.
		this.switchType = type;
		refreshState();
	}

	public void setTextOn(int res) {
		setTextOn(getContext().getString(res));
	}

	public void setTextOff(int res) {
		setTextOff(getContext().getString(res));
	}

	public void setTextOn(CharSequence text) {
		// The text is shown at once only if it matches the current state; otherwise it waits for
		// the next refresh.
		textOn = text;
		if (checked)
			setText(text);
	}

	public void setTextOff(CharSequence text) {
		textOff = text;
		if (!checked)
			setText(text);
	}

	@Override
	public void setChecked(boolean checked) {
		// Returns early on no change, and never notifies the listener; only toggle does.
		if (this.checked == checked)
			return;
		this.checked = checked;
		refreshState();
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	/**
	 * 刷新按钮的状态
	 */
	private void refreshState() {
		applyTypeResources();
		// The 28dp side sits opposite the text and swaps sides with the state.
		final int padding = DensityUtils.dpToPx(getContext(), 6.0F);
		final int extPadding = DensityUtils.dpToPx(getContext(), 28.0F);
		if (checked) {
			setBackgroundResource(isEnabled() ? checkedEnabledRes : checkedDisabledRes); // 背景
			setPadding(padding, 0, extPadding, 0);
			setText(textOn);
		} else {
			setBackgroundResource(isEnabled() ? uncheckedEnabledRes : uncheckedDisabledRes);
			setPadding(extPadding, 0, padding, 0);
			setText(textOff);
		}
	}

	/**
	 * 检查使用哪一套样式资源 (Check and apply resources of style)
	 */
	private void applyTypeResources() {
		switch (switchType) {
		case 1: // green
			checkedEnabledRes = ResourceIds.DrawableIds.qlockscreen_common_switch_green_enable;
			uncheckedEnabledRes = ResourceIds.DrawableIds.qlockscreen_common_switch_grey_enable;
			checkedDisabledRes = ResourceIds.DrawableIds.qlockscreen_common_switch_green_disable;
			uncheckedDisabledRes = ResourceIds.DrawableIds.qlockscreen_common_switch_grey_disable;
			break;

		case 2: // red
			checkedEnabledRes = ResourceIds.DrawableIds.qlockscreen_common_switch_green_enable;
			uncheckedEnabledRes = ResourceIds.DrawableIds.qlockscreen_common_switch_red_enable;
			checkedDisabledRes = ResourceIds.DrawableIds.qlockscreen_common_switch_green_disable;
			uncheckedDisabledRes = ResourceIds.DrawableIds.qlockscreen_common_switch_red_disable;
			break;

		default:
			throw new IllegalArgumentException("wrong type");
		}
	}

	@Override
	public void toggle() {
		checked = !checked;
		refreshState();
		if (checkedChangedListener != null) {
			checkedChangedListener.onCheckedChanged(this, checked);
		}
	}

	@Override
	public void setOnCheckedChangedListener(OnCheckedChangeListener listener) {
		this.checkedChangedListener = listener;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Refreshes so the disabled drawable matches the new enabled state.
		refreshState();
	}

	@Override
	public void onClick(View v) {
		if (v == this) {
			toggle();
		}
	}
}
