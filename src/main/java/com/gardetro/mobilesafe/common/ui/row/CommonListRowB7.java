/*
 * A list row variant that maps the base row's UI calls onto its left icon, first-line text, right
 * text, right select image, arrow and loading spinner. It inflates its own layout. Loading and
 * visibility share state, so setUILoading respects an earlier setUIRightSelectVisible(false).
 */
package com.gardetro.mobilesafe.common.ui.row;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.gardetro.mobilesafe.common.ui.InnerResources;
import com.gardetro.mobilesafe.common.ui.base.CommonListRowBase;

public class CommonListRowB7 extends CommonListRowBase {

	/**
	 * Set by setUIRightSelectVisible so that setUILoading never re-shows a select view the caller
	 * explicitly hid.
	 */
	private boolean rightSelectHidden;

	public CommonListRowB7(Context context) {
		super(context);
	}

	public CommonListRowB7(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int getLayoutResId() {
		return InnerResources.LayoutRes2.inner_common_list_row_b7;
	}

	@Override
	public void setUILeftImageResource(int resId) {
		leftIconView.setImageResource(resId);
	}

	@Override
	public void setUILeftImageDrawable(Drawable drawable) {
		leftIconView.setImageDrawable(drawable);
	}

	@Override
	public ImageView getUILeftIcon() {
		return leftIconView;
	}

	@Override
	public void setUILeftIconVisible(boolean visible) {
		leftIconView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setUIFirstLineText(CharSequence s) {
		firstLineTextView.setText(s);
	}

	@Override
	public void setUIRightText(CharSequence s) {
		rightTextView.setText(s);
	}

	@Override
	public void setUIRightChecked(boolean checked) {
		// The right text is selected along with the select image, so both reflect the checked
		// state; isUIRightChecked reads only the image.
		rightSelectView.setSelected(checked);
		rightTextView.setSelected(checked);
	}

	@Override
	public void setUIRightCheckedRes(int resId){
		rightSelectView.setImageResource(resId);
	}

	@Override
	public boolean isUIRightChecked() {
		return rightSelectView.isSelected();
	}

	@Override
	public void setUIRightSelectVisible(boolean visible) {
		rightSelectHidden = !visible;
		rightSelectView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setUIRightSelectedListener(OnClickListener listener) {
		rightSelectView.setOnClickListener(listener);
		rightTextView.setOnClickListener(listener);
	}

	@Override
	public void setUIArrowExpand(boolean expand) {
		arrowView.setSelected(expand);
	}

	@Override
	public void setUIArrowVisible(boolean visible) {
		arrowView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setUILoading(boolean loading) {
		loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
		// A hidden select view stays GONE. Otherwise it goes INVISIBLE while loading, which keeps
		// its space so the row does not shift, and VISIBLE once loading ends.
		rightSelectView.setVisibility(rightSelectHidden ? View.GONE : (loading ? View.INVISIBLE : View.VISIBLE));
		if (loading) {
			// 1、先获得Animation
			Animation mRotateAnimation = AnimationUtils.loadAnimation(getContext(), InnerResources.AnimRes.inner_common_loading);
			// 2、启动Animation
			loadingView.startAnimation(mRotateAnimation);
		} else {
			// 先清除Animation
			loadingView.clearAnimation();
		}
	}

}
