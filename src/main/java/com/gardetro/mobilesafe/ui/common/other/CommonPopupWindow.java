/*
 * A drop-down popup menu that lists string items as rows and shows a mark next to the selected
 * one. Every show call first stores the anchor and rebuilds the rows through buildContent, so
 * changes to items, the selection, the fixed width or the flags take effect on the next show.
 * Clicking a row records it as selected, dismisses the popup and reports the index to the item
 * click listener. The popup's height is computed from the row count.
 */
package com.gardetro.mobilesafe.ui.common.other;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardetro.mobilesafe.common.ui.InnerResources;
import com.gardetro.mobilesafe.common.ui.helper.ActivityHelper;

public class CommonPopupWindow extends PopupWindow {

	protected String[] items;

	protected boolean showSelectedIcon = true;

	protected AdapterView.OnItemClickListener itemClickListener;
	protected Context context;
	protected View anchorView;

	/**
	 * -1 means no row is selected yet, so no mark is shown until a row has been clicked.
	 */
	protected int selectedIndex = -1;

	protected TextUtils.TruncateAt ellipsize = TextUtils.TruncateAt.START;
	/**
	 * -1 makes each row as wide as the anchor view; any other value is a width in pixels.
	 */
	protected int fixedWidth = -1;
	protected LayoutInflater inflater;

	public CommonPopupWindow(Context context) {
		super(context);
		// Items stay null here, so buildContent returns without adding rows unless a subclass
		// fills items.
		init(context, null);
	}

	private void init(Context context, String[] items) {
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setClippingEnabled(false);
		if (context != null) {
			setBackgroundDrawable(context.getResources().getDrawable(InnerResources.DrawableRes2.common_popup_bg));
		}
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	public void showAsDropDown(View anchor) {
		this.anchorView = anchor;
		// Rows must be built before the window is shown, because their width and height depend on
		// the anchor.
		buildContent();
		super.showAsDropDown(anchor);
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		this.anchorView = anchor;
		buildContent();
		super.showAsDropDown(anchor, xoff, yoff);
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		// With no anchor, buildContent returns early and the window keeps whatever content view it
		// already has.
		this.anchorView = null;
		buildContent();
		super.showAtLocation(parent, gravity, x, y);
	}

	public void setShowSelectedIcon(boolean showSelectedIcon) {
		this.showSelectedIcon = showSelectedIcon;
	}

	public void setFixedWidth(int fixedWidth) {
		this.fixedWidth = fixedWidth;
	}

	public void buildContent() {
		if (items == null || items.length == 0) {
			return;
		}
		if (context == null || anchorView == null) {
			return;
		}
		View v = this.getContentView();
		LinearLayout container = null;
		if (v == null) {
			container = new LinearLayout(context);
			container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			container.setOrientation(LinearLayout.VERTICAL);
			this.setContentView(container);
		} else {
			// A reused content view must be the LinearLayout that this method created on an
			// earlier show.
			container = (LinearLayout) v;
		}
		// Clearing the old rows prevents duplicates when the same popup is shown again.
		container.removeAllViews();

		// Height = 10dp + 40dp per row + one divider dimension between each pair of rows; for
		// example, three items at density 1 with a 1px divider give 10 + 120 + 2 = 132px.
		int totalHeight = 0;
		int rowPaddingTopBottom = ActivityHelper.dipToPx(context, 10);
		totalHeight += rowPaddingTopBottom;
		int rowHeight = ActivityHelper.dipToPx(context, 40);
		int height1dp = (int) context.getResources().getDimension(InnerResources.DimenRes.common_divider_width);
		// All rows share one set of layout params and the same width.
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(fixedWidth == -1 ? anchorView.getWidth() : fixedWidth, rowHeight);
		for (int i = 0; i < items.length; i++) {
			int position = i;
			// 增加一行
            View row = inflater.inflate(InnerResources.LayoutRes2.inner_common_popup_window_1, null);
			TextView t = (TextView) row.findViewById(InnerResources.IdRes2.common_row_title);
			RelativeLayout.LayoutParams lpt = (RelativeLayout.LayoutParams) t.getLayoutParams();
			// The ellipsize field picks the title's alignment: MIDDLE centers it, END aligns it
			// right, and START, MARQUEE or anything else aligns it left.
			switch (ellipsize) {
			case MIDDLE:
				lpt.addRule(RelativeLayout.CENTER_HORIZONTAL);
				break;
			case END:
				lpt.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				break;
			case MARQUEE:
			case START:
			default:
				lpt.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				break;

			}

			t.setLayoutParams(lpt);
			t.setText(items[i]);
			t.setContentDescription(items[i]);
			ImageView img = (ImageView) row.findViewById(InnerResources.IdRes2.common_row_img);
			img.setVisibility((showSelectedIcon && selectedIndex == i) ? View.VISIBLE : View.GONE);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v1) {
					// Storing the index before dismissing means the next build shows the mark on
					// this row. The listener gets a null parent and the index as both position and
					// id.
					selectedIndex = position;
					dismiss();
					if (itemClickListener != null) {
						itemClickListener.onItemClick(null, v1, position, position);
					}
				}
			});

			container.addView(row, lp);
			if (i != items.length - 1) {
				View v1 = new View(context);
				v1.setBackgroundColor(context.getResources().getColor(InnerResources.ColorRes2.common_bg_color_7));
				v1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
				container.addView(v1);
				totalHeight += height1dp;
			}
			totalHeight += rowHeight;
		}
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(totalHeight);

	}

}
