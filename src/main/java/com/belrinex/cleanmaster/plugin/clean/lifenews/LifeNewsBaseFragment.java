package com.belrinex.cleanmaster.plugin.clean.lifenews;

import android.app.Fragment;

/**
 * Base of the life news pages: a plain framework fragment that tells whether its page is an
 * inner page (shown with the full loading layout) or a top-level one.
 */
public abstract class LifeNewsBaseFragment extends Fragment {

    protected abstract boolean isPageInner();
}
