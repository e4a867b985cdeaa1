/*
 * A styled variant of the popup menu: a different frame background, 48dp rows by default, distinct
 * top and bottom row backgrounds, and inset dividers. Protected fields add optional text size and
 * colors, a left icon instead of the right mark, per-item mark flags, and a custom icon and icon
 * margin. buildContent reads these fields each time the popup is shown. The popup's size is left
 * to wrap its content.
 */
package com.gardetro.mobilesafe.ui.common.other;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardetro.mobilesafe.common.ui.InnerResources;
import com.gardetro.mobilesafe.common.ui.helper.ActivityHelper;

public class CommonPopupWindow2 extends CommonPopupWindow {

	protected int iconResId = -1;
	protected int iconRightMargin = -1;
	protected int textColor = -1;
	/**
	 * When null, the mark follows the selected index. When non-empty, it holds one flag per item,
	 * and it must be at least as long as items or indexing fails.
	 */
	protected boolean[] itemShowFlags;//要显示的icon

	protected boolean useLeftIcon = false;
	protected int textLeftMargin = 0;
	protected int dividerMargin = 0;
	protected boolean highlightTint = false;
	protected boolean paddingEnabled = true;
	protected int itemHeight;

	protected int selectedTextColor = 0;
	protected boolean highlightSelected = false;
	protected float textSize = 0;

	public CommonPopupWindow2(Context context) {
		super(context);
		// super(context) has already run the parent's init, which set up the inflater. This init
		// then replaces the background and stores the items.
		init(context, null);
	}

	public CommonPopupWindow2(Context context, String[] items) {
		super(context);
		init(context, items);
	}

	private void init(Context context, String[] items) {
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setClippingEnabled(false);
		if (context != null) {
			setBackgroundDrawable(context.getResources().getDrawable(InnerResources.DrawableRes2.popup_frame));
		}
		this.context = context;
		this.items = items;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	@Override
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
			// Padding is applied only when the container is first created, so changing
			// paddingEnabled after the first show has no effect.
			if (this.paddingEnabled) {
				int left = ActivityHelper.dipToPx(context, 8);
				int top = ActivityHelper.dipToPx(context, 12);

				container.setPadding(left, top, left, top);
			}
			container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			container.setOrientation(LinearLayout.VERTICAL);
			this.setContentView(container);
		} else {
			container = (LinearLayout) v;
		}
		container.removeAllViews();

		int rowHeight = ActivityHelper.dipToPx(context, 48);
		// itemHeight is in dp and overrides the 48dp default only when positive.
		if (itemHeight > 0) {
			rowHeight = ActivityHelper.dipToPx(context, itemHeight);
		}
		int height1dp = (int) context.getResources().getDimension(InnerResources.DimenRes.common_divider_width);
		int width = fixedWidth == -1 ? anchorView.getWidth() : fixedWidth;

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, rowHeight);
		LinearLayout.LayoutParams lpDivider = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height1dp);
		if (this.dividerMargin != 0) {
			lpDivider.setMargins(dividerMargin, 0, dividerMargin, 0);
		}
		int dividerColor = context.getResources().getColor(InnerResources.ColorRes2.inner_common_bg_color_10_a19);
		for (int i = 0; i < items.length; i++) {
			int position = i;
			// 增加一行
            View row = inflater.inflate(InnerResources.LayoutRes2.inner_common_popup_window_2, null);
			// The first row gets the top background and the last row the bottom one. A single item
			// counts as first, so it gets only the top background.
			if (i == 0) {
				row.setBackgroundResource(InnerResources.DrawableRes2.popup_menu_item_bg_top);
			} else if (i == items.length - 1) {
				row.setBackgroundResource(InnerResources.DrawableRes2.popup_menu_item_bg_bottom);
			}
			TextView t = (TextView) row.findViewById(InnerResources.IdRes2.common_row_title);
			RelativeLayout.LayoutParams lpt = (RelativeLayout.LayoutParams) t.getLayoutParams();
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
			// A size near zero counts as unset; a set size is applied in pixels, not sp.
			if (Math.abs(this.textSize) >= 1e-05) {
				t.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
			}
			// -1 means no custom color, so opaque white, whose int value is -1, cannot be chosen
			// this way.
			if (this.textColor != -1) {
				t.setTextColor(textColor);
			}
			// Checked after textColor, so the selected row's color wins.
			if (this.highlightSelected && this.selectedIndex == i) {
				t.setTextColor(selectedTextColor);
			}
			ImageView imgFalg = null;
			// In left-icon mode, the text is centered, the right mark is hidden, and the left
			// image becomes the one that later flags and icon settings act on.
			if (this.useLeftIcon) {
				lpt = (RelativeLayout.LayoutParams) t.getLayoutParams();
				lpt.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
				lpt.addRule(RelativeLayout.CENTER_HORIZONTAL);
				lpt.addRule(RelativeLayout.CENTER_VERTICAL);
				t.requestLayout();

				imgFalg = (ImageView) row.findViewById(InnerResources.IdRes2.common_row_img);
				imgFalg.setVisibility(View.GONE);
				imgFalg = (ImageView) row.findViewById(InnerResources.IdRes2.common_row_leftimg);
				imgFalg.setVisibility(View.VISIBLE);
			} else {
				if (this.textLeftMargin != 0) {
					lpt = (RelativeLayout.LayoutParams) t.getLayoutParams();
					lpt.leftMargin = textLeftMargin;
				}
				imgFalg = (ImageView) row.findViewById(InnerResources.IdRes2.common_row_img);

			}
			if (itemShowFlags == null) {
				imgFalg.setVisibility((showSelectedIcon && selectedIndex == i) ? View.VISIBLE : View.GONE);
			} else if (itemShowFlags.length > 0) {
				imgFalg.setVisibility((showSelectedIcon && itemShowFlags[i]) ? View.VISIBLE : View.GONE);
			}
			if (this.iconResId > -1) {
				imgFalg.setImageResource(iconResId);
			}
			// These new params replace the icon's layout params entirely: the icon is centered and
			// then pinned right with the given margin.
			if (iconRightMargin > -1) {
				lpt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lpt.addRule(RelativeLayout.CENTER_IN_PARENT);
				lpt.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				lpt.rightMargin = iconRightMargin;
				imgFalg.setLayoutParams(lpt);
			}
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v1) {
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
				v1.setBackgroundColor(dividerColor);
				container.addView(v1, lpDivider);
			}

		}
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Unlike the parent, no height is computed; the window wraps the rows, dividers and
		// container padding.
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}
