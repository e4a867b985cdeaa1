package com.gardetro.mobilesafe.common.ui.list;

import android.view.View;

/**
 * A parent of a TreeView that is told when the TreeView makes its floating header view.
 */
public interface HeaderHost {

    void setHeaderView(View headerView);
}
