/*
 * Turns a Mode into the ordered rows of the mode-setting screen and passes them to a
 * ModeSettingView. The rows are a brightness seek bar, two multi-choice rows for screen timeout
 * and vibration, and five switch rows. Their positions 0 to 7 are what the presenter's click
 * handler and buildMode use to map rows back to Mode fields. The presenter also calls the two
 * static formatters to refresh row text after a dialog choice.
 */
package com.gardetro.cleanmaster.batterymaster.ui.modesetting;

import android.util.Log;

import com.gardetro.cleanmaster.batterymaster.utils.Mode;
import com.qihoo.common.log.Logger2;

import java.util.ArrayList;

public class ModeItemBuilder
{
  /**
   * The presenter passes itself here, so the finished list ends up in its adapter.
   */
  private ModeSettingView modeView;

  public ModeItemBuilder(ModeSettingView paramIModeDViewImpl)
  {
    this.modeView = paramIModeDViewImpl;
  }

  /**
   * Builds a new list on each call, so a repeated call replaces the rows rather than appending to
   * them. The add order fixes each row's position, and reordering or inserting rows would shift
   * the indexes that onItemClick and buildMode depend on.
   */
  public void populateItems(Mode paramMode) {
    ArrayList<ModeItem> localArrayList = new ArrayList<>();
    ValueItem localValueItem1 = new ValueItem();
    localValueItem1.title = "屏幕亮度";
    localValueItem1.value = paramMode.mBR;
    if (Logger2.isDebug()) {
      Log.e("PowerSaveModeActivity", " initData bright = " + paramMode.mBR);
    }
    localValueItem1.type = ModeItemType.TYPE_SEEKBAR_VALUE;
    localValueItem1.contentType = ModeItemContentType.CONTENT_TYPE_BRIGHT;
    localArrayList.add(localValueItem1);
    ValueItem localValueItem2 = new ValueItem();
    localValueItem2.title = "屏幕超时";
    localValueItem2.value = paramMode.mSCTimer;
    // The raw seconds stay in value for saving, while valueText holds the label shown in the row.
    localValueItem2.valueText = formatSeconds(paramMode.mSCTimer);
    localValueItem2.type = ModeItemType.TYPE_MULTI_VALUE;
    localValueItem2.contentType = ModeItemContentType.CONTENT_TYPE_OVER_TIME;
    localArrayList.add(localValueItem2);
    ValueItem localValueItem3 = new ValueItem();
    localValueItem3.title = "手机振动";
    localValueItem3.value = paramMode.mVB;
    localValueItem3.valueText = vibrateText(paramMode.mVB);
    localValueItem3.type = ModeItemType.TYPE_MULTI_VALUE;
    localValueItem3.contentType = ModeItemContentType.CONTENT_TYPE_VIBRATE;
    localArrayList.add(localValueItem3);
    SwitchItem localSwitchItem1 = new SwitchItem();
    localSwitchItem1.title = "移动数据网络";
    localSwitchItem1.checked = paramMode.mGSM;
    localSwitchItem1.type = ModeItemType.TYPE_SWITCH_VALUE;
    localSwitchItem1.contentType = ModeItemContentType.CONTENT_TYPE_DATA_NET;
    localArrayList.add(localSwitchItem1);
    SwitchItem localSwitchItem2 = new SwitchItem();
    localSwitchItem2.title = "WIFI网络";
    localSwitchItem2.checked = paramMode.mWIFI;
    localSwitchItem2.type = ModeItemType.TYPE_SWITCH_VALUE;
    localSwitchItem2.contentType = ModeItemContentType.CONTENT_TYPE_WIFI_NET;
    localArrayList.add(localSwitchItem2);
    SwitchItem localSwitchItem3 = new SwitchItem();
    localSwitchItem3.title = "蓝牙";
    localSwitchItem3.checked = paramMode.mBT;
    localSwitchItem3.type = ModeItemType.TYPE_SWITCH_VALUE;
    localSwitchItem3.contentType = ModeItemContentType.CONTENT_TYPE_BLUETOOTH;
    localArrayList.add(localSwitchItem3);
    SwitchItem localSwitchItem4 = new SwitchItem();
    localSwitchItem4.title = "同步";
    localSwitchItem4.checked = paramMode.mSYNC;
    localSwitchItem4.type = ModeItemType.TYPE_SWITCH_VALUE;
    localSwitchItem4.contentType = ModeItemContentType.CONTENT_TYPE_SYNC;
    localArrayList.add(localSwitchItem4);
    SwitchItem localSwitchItem5 = new SwitchItem();
    localSwitchItem5.title = "触感反馈";
    localSwitchItem5.checked = paramMode.mFB;
    localSwitchItem5.type = ModeItemType.TYPE_SWITCH_VALUE;
    localSwitchItem5.contentType = ModeItemContentType.CONTENT_TYPE_TOUCH;
    localArrayList.add(localSwitchItem5);
    // The view is called synchronously, so the rows are visible as soon as this returns.
    this.modeView.showItems(localArrayList);
  }

  /**
   * Below 60 the seconds are kept with the seconds suffix; otherwise integer division gives whole
   * minutes. So 45 gives 45 with the seconds suffix, and 150 gives 2 with the minutes suffix,
   * dropping the remaining 30 seconds.
   */
  public static String formatSeconds(int paramInt) {
    if (paramInt < 60) {
      return String.valueOf(paramInt) + "秒";
    }
    return String.valueOf(paramInt / 60) + "分钟";
  }

  /**
   * Only 1, 0 and 2 have labels; any other number yields an empty string, so the row shows no
   * choice text.
   */
  public static String vibrateText(int paramInt)
  {
    if (paramInt == 1)
      return "始终开启";
    if (paramInt == 0)
      return "关闭";
    if (paramInt == 2) {
      return "静音时开启";
    }
    return "";
  }
}
