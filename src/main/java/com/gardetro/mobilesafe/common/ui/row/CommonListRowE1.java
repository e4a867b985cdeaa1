/*
 * Builds a vertical list row: the inflated row layout on top and a CommonListRowDivider below it,
 * with setters that reach the icon, title, check mark, content background and divider type. The
 * constructor looks every view up once and keeps it in a final field, so each setter acts on those
 * same views.
 */
package com.gardetro.mobilesafe.common.ui.row;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardetro.mobilesafe.common.ui.InnerResources;
import com.qihoo.summer.list.CommonListRowDivider;

/**
 * List row with a left icon, one line of text and a right check mark, over a divider. The inner
 * background is the background of the row's content, above the divider.
 */
public class CommonListRowE1 extends LinearLayout {

	private final View contentView;
	private final ImageView leftIconView;
	private final TextView firstLineTextView;
	private final ImageView rightSelectView;
	private final CommonListRowDivider divider;

	public CommonListRowE1(Context context) {
		this(context, null);
	}

	public CommonListRowE1(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		inflate(context, InnerResources.LayoutRes2.inner_common_list_row_e1, this);
		// Read before the divider is added, so the first child is the view just inflated;
		// setInnerBackgroundResource colors it without touching the divider.
		contentView = getChildAt(0);
		leftIconView = findViewById(InnerResources.IdRes2.common_row_leftimg);
		firstLineTextView = findViewById(InnerResources.IdRes2.common_row_title);
		rightSelectView = findViewById(InnerResources.IdRes2.common_row_img);
		divider = new CommonListRowDivider(context);
		// Added last, so with VERTICAL orientation the divider sits under the content at full
		// width and its own height.
		addView(divider, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void setInnerBackgroundResource(int resId) {
		contentView.setBackgroundResource(resId);
	}

	public void setUILeftImageResource(int resId) {
		leftIconView.setImageResource(resId);
	}

	public void setUILeftIconVisible(boolean visible) {
		// GONE rather than INVISIBLE, so a hidden icon gives up its space in the row.
		leftIconView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setUIFirstLineText(CharSequence s) {
		firstLineTextView.setText(s);
	}

	public void setUIRightChecked(boolean checked) {
		rightSelectView.setSelected(checked);
	}

	public void setUIRightSelectVisible(boolean visible) {
		rightSelectView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setUIDividerType(CommonListRowDivider.DIVIDER_TYPE type) {
		divider.setDividerType(type);
	}
}
