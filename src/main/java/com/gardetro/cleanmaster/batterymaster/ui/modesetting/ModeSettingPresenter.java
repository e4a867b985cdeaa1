/*
 * Runs the custom power-save mode screen inside a PowerModeDetailActivity held through a weak
 * reference. It binds a toolbar and a list, loads or creates the stored custom Mode, and has
 * ModeItemBuilder turn that mode into rows shown by the inner ModeItemAdapter. Taps go to
 * onItemClick: the timeout and vibration rows open a dialog backed by OptionAdapter, while switch
 * rows toggle in place. Each dialog choice or toggle uses buildMode to write the rows into the
 * shared mode field, applies and saves it, then rebuilds the rows from the saved copy. The
 * brightness row's own listeners write to that same field directly, and setContentLayout must run
 * first because it creates the adapter, builder and mode.
 */
package com.gardetro.cleanmaster.batterymaster.ui.modesetting;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gardetro.cleanmaster.batterymaster.ui.PowerModeDetailActivity;
import com.gardetro.cleanmaster.batterymaster.utils.DialogFactory;
import com.gardetro.cleanmaster.batterymaster.utils.Mode;
import com.gardetro.cleanmaster.batterymaster.utils.SecondaryToolbar;
import com.gardetro.cleanmaster.batterymaster.utils.ToggleSwitchView;
import com.gardetro.cleanmaster.batterymaster.utils.ToolbarBase;
import com.gardetro.cleanmaster.AppResources;
import com.qihoo.common.log.Logger2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public class ModeSettingPresenter implements AdapterView.OnItemClickListener, ModeSettingView
{
  /**
   * Weak so the presenter does not keep a destroyed activity reachable; the methods that use it
   * return early, or in buildMode return null, once it has been cleared.
   */
  private WeakReference<PowerModeDetailActivity> activityRef;
  @SuppressWarnings({"FieldCanBeLocal"})
  private ListView itemList;
  private ModeItemBuilder itemBuilder;
  private ModeItemAdapter itemAdapter;
  @SuppressWarnings({"FieldCanBeLocal"})
  private SecondaryToolbar toolbar;
  /**
   * The one Mode object that all edits go into: buildMode fills and returns it, and the brightness
   * listeners set its mBR directly. During a seek bar drag it therefore runs ahead of what was
   * last saved.
   */
  private Mode mode;

  public ModeSettingPresenter(PowerModeDetailActivity paramIModeDetailView)
  {
    this.activityRef = new WeakReference<>(paramIModeDetailView);
  }

  @Override
  public void setContentLayout(int paramInt) {
    final PowerModeDetailActivity localPowerModeDetailActivity = (PowerModeDetailActivity)this.activityRef.get();
    if (localPowerModeDetailActivity == null) return;
    localPowerModeDetailActivity.setContentView(paramInt);
    this.toolbar = ((SecondaryToolbar)localPowerModeDetailActivity.findViewById(AppResources.IdRes2.p_mode_title_bar));
    this.itemList = ((ListView)localPowerModeDetailActivity.findViewById(AppResources.IdRes2.p_mode_item_list));
    // The presenter itself receives row taps, in onItemClick.
    this.itemList.setOnItemClickListener(this);
    this.itemBuilder = new ModeItemBuilder(this);
    this.itemAdapter = new ModeItemAdapter(localPowerModeDetailActivity);
    this.itemList.setAdapter(this.itemAdapter);
    this.toolbar.setShadowEnabled(false);
    // 0 is View.VISIBLE, so the title view is shown.
    this.toolbar.setTitleViewVisibility(0);
    this.toolbar.setTitleViewText(localPowerModeDetailActivity.getString(AppResources.StringRes2.power_save_mode_diy));
    this.toolbar.setLeftViewBackground(AppResources.DrawableRes2.common_toobar_icon_back_layer);
    // 8 is View.GONE, so the right toolbar view takes no space.
    this.toolbar.setRightViewVisibility(8);
    ((RelativeLayout)this.toolbar.findViewById(AppResources.IdRes2.toolbar_root)).setBackgroundColor(0);
    this.toolbar.setListener(new ToolbarBase.ToolbarListener()
    {
      @Override
      public void onToolbarClick(int paramInt) {
        // Only the left button is handled, and it closes the screen.
        if (paramInt == AppResources.IdRes2.btn_left)
          localPowerModeDetailActivity.finish();
      }
    });
    this.mode = localPowerModeDetailActivity.getCustomMode();

    // no custom mode saved yet: derive one from the default mode and store it
    if (this.mode == null) {
      this.mode = localPowerModeDetailActivity.getDefaultMode();
      // These fields are set on whatever object getDefaultMode returned, and that object becomes
      // this.mode before it is stored as the custom mode.
      this.mode.mNAME = "custom"; this.mode.mKEY = "mode.custom";
      localPowerModeDetailActivity.saveCustomMode(this.mode.makeString());
    }
    // Ends in showItems, which fills the list.
    this.itemBuilder.populateItems(this.mode);
  }

  @Override
  public void showItems(ArrayList<ModeItem> paramArrayList)
  {
    // The adapter copies the list and redraws.
    this.itemAdapter.setItems(paramArrayList);
  }

  @Override
  public void finishActivity() {
    Activity localActivity = (Activity)this.activityRef.get();
    if (localActivity == null) return;
    localActivity.finish();
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
    final PowerModeDetailActivity localPowerModeDetailActivity = (PowerModeDetailActivity)this.activityRef.get();
    if (localPowerModeDetailActivity == null) return;
    // The brightness row has no tap action; it changes only through its checkbox and seek bar.
    if (paramInt == 0) return;
    if (paramInt == 1)
    {
      // Captured by the dialog listener so the chosen value is written into this row object.
      final ValueItem localValueItem = (ValueItem)this.itemAdapter.getItem(paramInt);
      final DialogFactory localDialog = new DialogFactory(localPowerModeDetailActivity);
      localDialog.setContentView(AppResources.LayoutRes2.p_dialog_mode_item_view);
      ListView localListView = (ListView)localDialog.findViewById(AppResources.IdRes2.p_dialog_list);
      TextView localTextView = (TextView)localDialog.findViewById(AppResources.IdRes2.p_dialog_title);
      localTextView.setText(AppResources.StringRes2.p_dialog_title_sc);
      ImageView localCloseView = (ImageView)localDialog.findViewById(AppResources.IdRes2.p_dialog_close);
      localCloseView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramAnonymousView) {
          localDialog.dismiss();
        }
      });
      ArrayList localArrayList = new ArrayList();
      localArrayList.addAll(Arrays.asList(localPowerModeDetailActivity.getResources().getStringArray(AppResources.ArrayRes2.p_screen_timeout_string_value)));
      OptionAdapter localOptionAdapter = new OptionAdapter(localArrayList, localPowerModeDetailActivity);
      // Labels and values come from two resource arrays read by the same position, so both must
      // list the options in the same order and length.
      final int[] arrayOfInt = localPowerModeDetailActivity.getResources().getIntArray(AppResources.ArrayRes2.p_screen_timeout_int_value);
      // mark the option that matches the current value
      int j = 0;
      // When the current value equals no entry, setSelectedIndex is never called and the adapter
      // keeps -1, so no option is marked.
      for (int k : arrayOfInt) {
        if (k == localValueItem.value) {
          localOptionAdapter.setSelectedIndex(j);
          break;
        }
        j++;
      }
      localListView.setAdapter(localOptionAdapter);
      localListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
      {
        @Override
        public void onItemClick(AdapterView<?> paramAnonymousAdapterView, View paramAnonymousView, int paramAnonymousInt, long paramAnonymousLong) {
          // The tapped position indexes the int array rather than the adapter, whose getItem
          // returns null.
          int i = arrayOfInt[paramAnonymousInt];
          localValueItem.value = i;
          localValueItem.valueText = ModeItemBuilder.formatSeconds(i);
          ModeSettingPresenter.this.itemAdapter.notifyDataSetChanged();
          // buildMode copies every row into the shared mode field and returns that same field, so
          // localMode and this.mode are the same object here.
          Mode localMode = ModeSettingPresenter.this.itemAdapter.buildMode();
          localPowerModeDetailActivity.applyMode(ModeSettingPresenter.this.mode);
          String str = localMode.makeString();
          localPowerModeDetailActivity.saveCustomMode(str);
          // Rebuilds every row from what was just saved, replacing the adapter's items, so the row
          // captured by this listener drops out of the list.
          ModeSettingPresenter.this.itemBuilder.populateItems(localPowerModeDetailActivity.getCustomMode());

          localPowerModeDetailActivity.onModeChanged();
          // -1 is Activity.RESULT_OK, telling the caller that the mode changed.
          localPowerModeDetailActivity.setResult(-1);
          localDialog.dismiss();
        }
      });
      // The dialog opens only while the activity is not finishing, so no window is opened on a
      // closing screen.
      if (!localPowerModeDetailActivity.isFinishing())
        localDialog.show();
      return;
    }
    // Same flow as the timeout dialog, but with the vibration title and arrays, and with
    // vibrateText for the row label.
    if (paramInt == 2)
    {
      final ValueItem localValueItem = (ValueItem)this.itemAdapter.getItem(paramInt);
      final DialogFactory localDialog = new DialogFactory(localPowerModeDetailActivity);
      localDialog.setContentView(AppResources.LayoutRes2.p_dialog_mode_item_view);
      ListView localListView = (ListView)localDialog.findViewById(AppResources.IdRes2.p_dialog_list);
      TextView localTextView = (TextView)localDialog.findViewById(AppResources.IdRes2.p_dialog_title);
      localTextView.setText(AppResources.StringRes2.p_dialog_title_vb);
      ImageView localCloseView = (ImageView)localDialog.findViewById(AppResources.IdRes2.p_dialog_close);
      localCloseView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramAnonymousView) {
          localDialog.dismiss();
        }
      });
      ArrayList localArrayList = new ArrayList();
      localArrayList.addAll(Arrays.asList(localPowerModeDetailActivity.getResources().getStringArray(AppResources.ArrayRes2.vibrate_string)));
      OptionAdapter localOptionAdapter = new OptionAdapter(localArrayList, localPowerModeDetailActivity);
      final int[] arrayOfInt = localPowerModeDetailActivity.getResources().getIntArray(AppResources.ArrayRes2.vibrate_value);
      // mark the option that matches the current value
      int j = 0;
      for (int k : arrayOfInt) {
        if (k == localValueItem.value) {
          localOptionAdapter.setSelectedIndex(j);
          break;
        }
        j++;
      }
      localListView.setAdapter(localOptionAdapter);
      localListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
      {
        @Override
        public void onItemClick(AdapterView<?> paramAnonymousAdapterView, View paramAnonymousView, int paramAnonymousInt, long paramAnonymousLong) {
          int i = arrayOfInt[paramAnonymousInt];
          localValueItem.value = i;
          localValueItem.valueText = ModeItemBuilder.vibrateText(i);
          ModeSettingPresenter.this.itemAdapter.notifyDataSetChanged();
          Mode localMode = ModeSettingPresenter.this.itemAdapter.buildMode();
          localPowerModeDetailActivity.applyMode(ModeSettingPresenter.this.mode);
          String str = localMode.makeString();
          localPowerModeDetailActivity.saveCustomMode(str);
          ModeSettingPresenter.this.itemBuilder.populateItems(localPowerModeDetailActivity.getCustomMode());

          localPowerModeDetailActivity.onModeChanged();
          localPowerModeDetailActivity.setResult(-1);
          localDialog.dismiss();
        }
      });
      if (!localPowerModeDetailActivity.isFinishing())
        localDialog.show();
      return;
    }

    // Positions 3 to 7 are switch rows. A tap flips the stored flag rather than reading the toggle
    // widget, and notifyDataSetChanged then redraws the toggle from that flag.
    SwitchItem localSwitchItem = (SwitchItem)this.itemAdapter.getItem(paramInt);
    localSwitchItem.checked = (!localSwitchItem.checked);
    this.itemAdapter.notifyDataSetChanged();

    // Same save sequence as the dialogs: rows into the mode, apply, save the string form, rebuild
    // the rows, then notify the activity.
    Mode localMode = this.itemAdapter.buildMode();
    localPowerModeDetailActivity.applyMode(this.mode);
    String str = localMode.makeString();
    localPowerModeDetailActivity.saveCustomMode(str);

    this.itemBuilder.populateItems(localPowerModeDetailActivity.getCustomMode());

    localPowerModeDetailActivity.onModeChanged();
    localPowerModeDetailActivity.setResult(-1);
  }
  /**
   * Holds the rows and inflates one of three row layouts according to each row's type. buildMode
   * also turns the rows back into the presenter's mode.
   */
  private class ModeItemAdapter extends BaseAdapter {
    private PowerModeDetailActivity activity;
    private ArrayList<ModeItem> items;
    private LayoutInflater inflater;
    /**
     * Row view type codes; getItemViewType returns the same numbers as literals, and
     * getViewTypeCount returns 3 to cover them.
     */
    private final int typeMulti = 0;
    private final int typeSwitch = 1;
    private final int typeSeekBar = 2;
    private final int viewTypeCount = 3;

    public ModeItemAdapter(PowerModeDetailActivity paramActivity)
    {
      this.items = new ArrayList<>();
      // layout_inflater is Context.LAYOUT_INFLATER_SERVICE.
      this.inflater = ((LayoutInflater)paramActivity.getSystemService("layout_inflater"));
      this.activity = paramActivity;
    }

    /**
     * The list is cleared and refilled from the argument, so later changes to the caller's list do
     * not reach the adapter, and an empty argument leaves no rows.
     */
    public void setItems(ArrayList<ModeItem> paramArrayList)
    {
      this.items.clear();
      this.items.addAll(paramArrayList);
      notifyDataSetChanged();
    }

    /**
     * Writes each row back into the shared mode by position, so each index must hold the class its
     * branch casts to, and rows past index 7 are ignored. For example, after the Wi-Fi switch at
     * index 4 is turned off, mWIFI becomes false and every other field is rewritten from its row.
     */
    public Mode buildMode() {
      PowerModeDetailActivity localPowerModeDetailActivity = (PowerModeDetailActivity)ModeSettingPresenter.this.activityRef.get();
      if (localPowerModeDetailActivity == null) {
        if (Logger2.isDebug()) {
          Log.i("IPModeDViewImpl", "packMode==> activity is null!");
        }
        return null;
      }

      for (int i = 0; i < this.items.size(); i++) {
        if (i == 0) {
          ValueItem localItem = (ValueItem)this.items.get(i);
          ModeSettingPresenter.this.mode.mBR = localItem.value;
        } else if (i == 1) {
          ValueItem localItem = (ValueItem)this.items.get(i);
          ModeSettingPresenter.this.mode.mSCTimer = localItem.value;
        } else if (i == 2) {
          ValueItem localItem = (ValueItem)this.items.get(i);
          ModeSettingPresenter.this.mode.mVB = localItem.value;
        } else if (i == 3) {
          SwitchItem localItem = (SwitchItem)this.items.get(i);
          ModeSettingPresenter.this.mode.mGSM = localItem.checked;
        } else if (i == 4) {
          SwitchItem localItem = (SwitchItem)this.items.get(i);
          ModeSettingPresenter.this.mode.mWIFI = localItem.checked;
        } else if (i == 5) {
          SwitchItem localItem = (SwitchItem)this.items.get(i);
          ModeSettingPresenter.this.mode.mBT = localItem.checked;
        } else if (i == 6) {
          SwitchItem localItem = (SwitchItem)this.items.get(i);
          ModeSettingPresenter.this.mode.mSYNC = localItem.checked;
        } else if (i == 7) {
          SwitchItem localItem = (SwitchItem)this.items.get(i);
          ModeSettingPresenter.this.mode.mFB = localItem.checked;
        }
      }
      return ModeSettingPresenter.this.mode;
    }

    @Override
    public int getCount()
    {
      return this.items.size();
    }

    @Override
    public Object getItem(int paramInt) {
      return this.items.get(paramInt);
    }

    @Override
    public long getItemId(int paramInt) {
      // Every row reports id 0; rows are only looked up by position.
      return 0L;
    }

    @Override
    public int getViewTypeCount()
    {
      return 3;
    }

    @Override
    public int getItemViewType(int paramInt) {
      // Maps the row's enum type to a view type in 0..2, within getViewTypeCount. Any other type
      // falls back to 0, the multi-value layout.
      ModeItemType localType = ((ModeItem)getItem(paramInt)).type;
      switch (localType) {
      case TYPE_MULTI_VALUE:
        return 0;
      case TYPE_SEEKBAR_VALUE:
        return 2;
      case TYPE_SWITCH_VALUE:
        return 1;
      }
      return 0;
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
      // A recycled view is only handed back for the same view type, so its tag holds the holder
      // class that the branches below cast it to.
      int i = getItemViewType(paramInt);
      MultiValueHolder localMultiValueHolder = null;
      SwitchHolder localSwitchHolder = null;
      SeekBarHolder localSeekBarHolder = null;
      if (paramView == null)
      {
        switch (i) {
        case 0:
          localMultiValueHolder = new MultiValueHolder();
          paramView = this.inflater.inflate(AppResources.LayoutRes2.p_mode_item_multi, null);
          localMultiValueHolder.titleView = ((TextView)paramView.findViewById(AppResources.IdRes2.mode_item_muti_title));
          localMultiValueHolder.choiceView = ((TextView)paramView.findViewById(AppResources.IdRes2.mode_item_muti_choice));
          paramView.setTag(localMultiValueHolder);
          break;
        case 1:
          localSwitchHolder = new SwitchHolder();
          paramView = this.inflater.inflate(AppResources.LayoutRes2.p_mode_item_swith, null);
          localSwitchHolder.titleView = ((TextView)paramView.findViewById(AppResources.IdRes2.p_mode_item_title));
          localSwitchHolder.switchView = ((ToggleSwitchView)paramView.findViewById(AppResources.IdRes2.p_mode_item_icon_right));
          paramView.setTag(localSwitchHolder);
          break;
        case 2:
          localSeekBarHolder = new SeekBarHolder();
          paramView = this.inflater.inflate(AppResources.LayoutRes2.p_mode_item_seekbar, null);
          localSeekBarHolder.titleView = ((TextView)paramView.findViewById(AppResources.IdRes2.seekbar_title));
          localSeekBarHolder.checkBox = ((CheckBox)paramView.findViewById(AppResources.IdRes2.seekbar_checkbox));
          localSeekBarHolder.autoProgressView = ((TextView)paramView.findViewById(AppResources.IdRes2.seek_bar_auto_pro));
          localSeekBarHolder.iconView = ((ImageView)paramView.findViewById(AppResources.IdRes2.seekbar_icon));
          localSeekBarHolder.seekBar = ((SeekBar)paramView.findViewById(AppResources.IdRes2.seekbar));

          paramView.setTag(localSeekBarHolder);
          break;
        }
      }
      else
      {
        switch (i) {
        case 0:
          localMultiValueHolder = (MultiValueHolder)paramView.getTag();
          break;
        case 1:
          localSwitchHolder = (SwitchHolder)paramView.getTag();
          break;
        case 2:
          localSeekBarHolder = (SeekBarHolder)paramView.getTag();
          break;
        }
      }
      switch (i)
      {
      case 0:
        ValueItem localValueItem = (ValueItem)this.items.get(paramInt);
        localMultiValueHolder.titleView.setText(localValueItem.title);
        localMultiValueHolder.choiceView.setText(localValueItem.valueText);
        break;
      case 1:
        SwitchItem localSwitchItem = (SwitchItem)this.items.get(paramInt);
        localSwitchHolder.titleView.setText(localSwitchItem.title);
        localSwitchHolder.switchView.setChecked(localSwitchItem.checked);
        break;
      case 2:
        final ValueItem localSeekBarItem = (ValueItem)this.items.get(paramInt);
        localSeekBarHolder.titleView.setText(localSeekBarItem.title);
        // The checkbox and its label appear only when automatic brightness is supported; 0 shows
        // them and 8 removes them from layout.
        if (ToggleSwitchView.isAutoBrightnessSupported()) {
          localSeekBarHolder.autoProgressView.setVisibility(0);
          localSeekBarHolder.checkBox.setVisibility(0);
        } else {
          localSeekBarHolder.autoProgressView.setVisibility(8);
          localSeekBarHolder.checkBox.setVisibility(8);
        }
        // Cleared first because setChecked fires the listener, and a recycled view still carries a
        // listener bound to an earlier row; rebinding would otherwise save and apply a mode.
        localSeekBarHolder.checkBox.setOnCheckedChangeListener(null);
        // a brightness of -1 means automatic brightness
        if (localSeekBarItem.value == -1) {
          localSeekBarHolder.checkBox.setChecked(true);
          localSeekBarHolder.seekBar.setEnabled(false);
        } else {
          localSeekBarHolder.checkBox.setChecked(false);
          localSeekBarHolder.seekBar.setEnabled(true);
          localSeekBarHolder.seekBar.setProgress(localSeekBarItem.value);
        }

        final SeekBar localSeekBar2 = localSeekBarHolder.seekBar;
        // Checking stores -1 in the row, the shared mode and the saved copy, then disables the
        // seek bar. Unchecking re-enables it at a fixed brightness.
        localSeekBarHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
          @Override
          public void onCheckedChanged(CompoundButton paramAnonymousCompoundButton, boolean paramAnonymousBoolean) {
            if (paramAnonymousBoolean) {
              localSeekBar2.setEnabled(false);
              // Works on a copy, then records the same brightness in `this.mode` and the row.
              Mode localMode = new Mode(ModeSettingPresenter.this.mode);
              localMode.mBR = -1;
              ModeSettingPresenter.this.mode.mBR = -1;
              localSeekBarItem.value = -1;
              ModeSettingPresenter.ModeItemAdapter.this.activity.saveCustomMode(localMode.makeString());
              ModeSettingPresenter.ModeItemAdapter.this.activity.applyMode(localMode);
            } else {
              localSeekBar2.setEnabled(true);
              Mode localMode = new Mode(ModeSettingPresenter.this.mode);
              // Leaving automatic brightness always starts at 60, not at the last manual value. If
              // the progress actually changes, setProgress also invokes the seek bar listener set
              // below, which writes 60 into the mode too.
              localMode.mBR = 60;
              localSeekBar2.setProgress(localMode.mBR);
              ModeSettingPresenter.this.mode.mBR = localMode.mBR;
              localSeekBarItem.value = localMode.mBR;

              ModeSettingPresenter.ModeItemAdapter.this.activity.saveCustomMode(localMode.makeString());
              ModeSettingPresenter.ModeItemAdapter.this.activity.applyMode(localMode);
              ModeSettingPresenter.ModeItemAdapter.this.activity.setBrightness(localMode.mBR);
            }
            // The result is OK whichever way the box was toggled.
            ModeSettingPresenter.ModeItemAdapter.this.activity.setResult(-1);
          }
        });
        // Set on each bind, so this listener replaces the one left by any earlier row that used
        // this view.
        localSeekBarHolder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
          @Override
          public void onProgressChanged(android.widget.SeekBar paramAnonymousSeekBar, int paramAnonymousInt, boolean paramAnonymousBoolean)
          {
            // Brightness is applied live on each progress step, but only the in-memory mode and
            // row are updated here.
            ModeSettingPresenter.ModeItemAdapter.this.activity.setBrightness(paramAnonymousInt);
            ModeSettingPresenter.this.mode.mBR = paramAnonymousInt;
            localSeekBarItem.value = paramAnonymousInt;
            ModeSettingPresenter.ModeItemAdapter.this.activity.setResult(-1);
          }

          @Override
          public void onStartTrackingTouch(android.widget.SeekBar paramAnonymousSeekBar)
          {
          }

          @Override
          public void onStopTrackingTouch(android.widget.SeekBar paramAnonymousSeekBar) {
            // Saving and applying wait until the finger lifts, so a drag does not rewrite the
            // stored mode on every step.
            ModeSettingPresenter.ModeItemAdapter.this.activity.saveCustomMode(ModeSettingPresenter.this.mode.makeString());
            ModeSettingPresenter.ModeItemAdapter.this.activity.applyMode(ModeSettingPresenter.this.mode);
          }
        });
        break;
      }
      return paramView;
    }

    /**
     * Views of one brightness row, stored as the row view's tag, so findViewById runs only when
     * the view is first inflated.
     */
    private class SeekBarHolder
    {
      TextView titleView;
      TextView autoProgressView;
      ImageView iconView;
      CheckBox checkBox;
      SeekBar seekBar;
    }

    private class SwitchHolder
    {
      TextView titleView;
      ToggleSwitchView switchView;
    }

    private class MultiValueHolder
    {
      TextView titleView;
      TextView choiceView;
    }
  }

  /**
   * Lists one dialog's option labels and marks at most one of them. It holds no values; the dialog
   * reads those from its own int array by position.
   */
  private class OptionAdapter extends BaseAdapter
  {
    private LayoutInflater inflater;
    private ArrayList<String> options;
    /**
     * -1 means no option is marked, and it stays -1 when the current value matches no entry.
     */
    private int selectedIndex = -1;

    public OptionAdapter(ArrayList<String> paramArrayList, Context paramContext) {
      this.options = paramArrayList;
      this.inflater = ((LayoutInflater)paramContext.getSystemService("layout_inflater"));
    }

    @Override
    public int getCount() {
      return this.options.size();
    }

    @Override
    public Object getItem(int paramInt) {
      // Always null; the dialog listener works from the position alone.
      return null;
    }

    @Override
    public long getItemId(int paramInt) {
      return 0L;
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
      OptionHolder localOptionHolder;
      if (paramView == null) {
        localOptionHolder = new OptionHolder();
        paramView = this.inflater.inflate(AppResources.LayoutRes2.p_dialog_mode_list_item_view, null);
        localOptionHolder.titleView = ((TextView)paramView.findViewById(AppResources.IdRes2.p_dialog_title));
        localOptionHolder.checkIcon = ((ImageView)paramView.findViewById(AppResources.IdRes2.p_dialog_check));
        paramView.setTag(localOptionHolder);
      } else {
        localOptionHolder = (OptionHolder)paramView.getTag();
      }
      localOptionHolder.titleView.setText((String)this.options.get(paramInt));
      // Every row either sets or clears the selected state, because a recycled row would otherwise
      // keep the check from its earlier position.
      if (this.selectedIndex == paramInt)
        localOptionHolder.checkIcon.setSelected(true);
      else {
        localOptionHolder.checkIcon.setSelected(false);
      }
      return paramView;
    }

    /**
     * Takes effect on the next getView. In the code shown, it is only called before the adapter is
     * attached to its list.
     */
    public void setSelectedIndex(int paramInt)
    {
      this.selectedIndex = paramInt;
    }

    private class OptionHolder
    {
      TextView titleView;
      ImageView checkIcon;
    }
  }
}
