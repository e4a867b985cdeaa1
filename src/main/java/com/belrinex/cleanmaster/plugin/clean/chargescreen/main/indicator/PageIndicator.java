package com.belrinex.cleanmaster.plugin.clean.chargescreen.main.indicator;

import android.support.v4.view.ViewPager;

/**
 * A page indicator follows the page changes of the ViewPager it is bound to.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
}
