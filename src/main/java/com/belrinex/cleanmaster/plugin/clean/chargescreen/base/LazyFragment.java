/*
 * Reports page-view statistics for a fragment under the name from getPageName. onEnter starts a
 * page record through StatHelper and sets entered. onLeave sends the record with getStatParams and
 * clears entered, so repeated enters, or repeated leaves, in a row report only once. Calls come
 * from setUserVisibleHint and from onResume/onPause. When isTrackable returns true, resume and
 * pause count only while the last visibility hint was true; otherwise they always count.
 */
package com.belrinex.cleanmaster.plugin.clean.chargescreen.base;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo.common.log.Logger2;
import com.qihoo.helper.StatHelper;

/**
 *   尽量使用懒加载策略
 *   如果无法使用懒加载策略，则实现isTrackable方法，并返回false
 */
public abstract class LazyFragment extends Fragment {

  private static String tag = "BaseFragment";

  /**
   * Last value passed to setUserVisibleHint; false until the first hint arrives.
   */
  private boolean visible = false;

  protected boolean entered = false;
  private boolean inflating;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      // Empties the saved-state bundle after the superclass has used it.
      savedInstanceState.clear();
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The first call sets inflating and calls onCreateView again, by virtual dispatch, with an
    // inflater built from the fragment's context. inflating is never cleared, so that call and
    // every later one return the base Fragment result.
    return inflating ? super.onCreateView(inflater, container, savedInstanceState) : inflateView(container, savedInstanceState);
  }

  private View inflateView(ViewGroup container, Bundle savedInstanceState){
    this.inflating = true;
    return this.onCreateView(LayoutInflater.from(this.getContext()),container,savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reads as (trackable and visible) or not trackable.
    if(this.isTrackable() && this.visible ||  !this.isTrackable() ){
      this.onEnter();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if(this.isTrackable() && this.visible ||  !this.isTrackable() ){
      this.onLeave();
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    this.visible = isVisibleToUser;
    if(isVisibleToUser){
      this.onEnter();
    }else{
      this.onLeave();
    }

  }

  public void onEnter(){
    if(Logger2.isEnabled()){
      Logger2.log(tag,"speedUp onEnter " + this + " isVisible: " + this.visible);
    }

    // An empty page name disables reporting and leaves entered unchanged.
    if(!this.entered && !TextUtils.isEmpty(this.getPageName())) {
      StatHelper.onPageStart(this.getPageName());
      this.entered = true;
      if(Logger2.isEnabled()){
        Logger2.log(tag,"speedUp onEnter ... " + this + " isVisible: " + this.visible);
      }
    }
  }

  public void onLeave(){
    if(Logger2.isEnabled()){
      Logger2.log(tag,"speedUp onLeave " + this + " isVisible: " + this.visible);
    }

    if(this.entered && !TextUtils.isEmpty(this.getPageName())) {
      StatHelper.onPageStartWithRefer(this.getPageName(),this.getStatParams());
      this.entered = false;
      if(Logger2.isEnabled()){
        Logger2.log(tag,"speedUp onLeave ... " + this + " isVisible: " + this.visible);
      }
    }
  }


  @Override
  public void onSaveInstanceState(Bundle outState) {
    // On API 15 and below, a fixed string entry is added before the superclass saves state; newer
    // versions pass the bundle on unchanged.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
      outState.putString("BUG_FIX_4_0_3", "BUG_FIX_4_0_3");
    }
    super.onSaveInstanceState(outState);
  }

  protected abstract String getPageName();

  /**
   * Extra data sent with the leave report; null unless a subclass overrides it.
   */
  protected String getStatParams()  {
    return null;
  }

  protected abstract boolean isTrackable();
}
