/*
 * Runs a timed power-saving sequence. On view creation it applies the chosen mode's settings,
 * builds one row per step text, and queues a Handler message that reposts itself at runDuration /
 * 100 ms intervals. Each tick raises progress by one percent, redraws the six digit images, and
 * moves a spinner down the rows while marking earlier rows complete. At 100 percent it starts
 * CleanActivity and finishes the host activity, and onDestroy drops any queued ticks. The wave
 * fill comes from the mode's remaining time, and two buttons leave early, either to an app scan or
 * by simply closing.
 */
package com.gardetro.cleanmaster.batterymaster.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardetro.cleanmaster.AppResources;
import com.gardetro.cleanmaster.batterymaster.utils.Mode;
import com.gardetro.cleanmaster.batterymaster.utils.SaveMode;
import com.gardetro.cleanmaster.ui.CleanActivity;

import java.util.ArrayList;

public class PowerSaveRunFragment extends BasePowerModeFragment implements View.OnClickListener {

	/**
	 * Set through setSaveMode before the view is created and defaults to SMART; it selects the
	 * brightness, icon, step texts and time total.
	 */
	private SaveMode saveMode = SaveMode.SMART;
	private Context context;

	private View completeContainer;
	private View deepSaveContainer;
	private View bottomView;
	private ViewGroup listContainer;
	private ImageView iconView;
	private ImageView hourTens;
	private ImageView hourOnes;
	private ImageView minuteTens;
	private ImageView minuteOnes;
	private ImageView secondTens;
	private ImageView secondOnes;
	private WaveView waveView;

	/**
	 * Remaining time for the mode, read once in startRun; the timer readout scales it by progress.
	 */
	private int totalSeconds;
	/**
	 * Percent complete, from 0 to 100, raised by one on each tick.
	 */
	private float progress = 0;
	/**
	 * Index of the row whose spinner is running; it starts at -1 so the first tick, whose index is
	 * 0, still starts row 0.
	 */
	private int lastItemIndex = -1;

	/**
	 * Rows in display order, filled by addItemViews and indexed by the tick handler.
	 */
	private ArrayList<View> itemViews = new ArrayList<>();
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Message 0 is the only one handled; each one is a single tick and reposts itself
			// until progress reaches 100.
			if (msg.what == 0) {
				progress += 1;
				// Elapsed share of totalSeconds: with totalSeconds 3600 and progress 50,
				// passedSeconds is 1800, so the first pair shows 30 and the second pair 00.
				int passedSeconds = (int) (totalSeconds * (progress / 100.0f));
				int hour = passedSeconds / 60;
				int minute = passedSeconds % 60;
				// The last pair is not derived from progress; it gets a random value from 0 to 59
				// on every tick.
				int second = (int) ((Math.random() * 100) % 60);
				hourTens.setImageResource(getDigitResId(hour / 10));
				hourOnes.setImageResource(getDigitResId(hour % 10));
				minuteTens.setImageResource(getDigitResId(minute / 10));
				minuteOnes.setImageResource(getDigitResId(minute % 10));
				secondTens.setImageResource(getDigitResId(second / 10));
				secondOnes.setImageResource(getDigitResId(second % 10));

				int count = itemViews.size();
				// Maps progress onto rows: with 7 rows, progress 15 gives (int) 1.05 = 1 and
				// progress 100 gives 7. Because the row count is far below 100, the index grows by
				// at most one per tick, so every row gets visited.
				int currentIndex = (int) (count * (progress / 100));
				if (currentIndex > lastItemIndex) {
					// Row 0 has no previous row, so only its spinner starts.
					if (currentIndex == 0) {
						View view = itemViews.get(currentIndex);
						View loadingView = view.findViewById(AppResources.IdRes2.power_save_mode_run_item_run);
						loadingView.setVisibility(View.VISIBLE);
						startRotateAnimation(loadingView);
					} else if (currentIndex == count) {
						View lastView = itemViews.get(currentIndex - 1);
						View lastLoadingView = lastView.findViewById(AppResources.IdRes2.power_save_mode_run_item_run);
						lastLoadingView.setVisibility(View.INVISIBLE);
						stopRotateAnimation(lastLoadingView);
						View lastSuccessView = lastView.findViewById(AppResources.IdRes2.power_save_mode_run_item_complete);
						lastSuccessView.setVisibility(View.VISIBLE);
					} else {
						View lastView = itemViews.get(currentIndex - 1);
						View currentView = itemViews.get(currentIndex);
						View lastLoadingView = lastView.findViewById(AppResources.IdRes2.power_save_mode_run_item_run);
						lastLoadingView.setVisibility(View.INVISIBLE);
						stopRotateAnimation(lastLoadingView);
						View lastSuccessView = lastView.findViewById(AppResources.IdRes2.power_save_mode_run_item_complete);
						lastSuccessView.setVisibility(View.VISIBLE);
						View currentSuccessView = currentView.findViewById(AppResources.IdRes2.power_save_mode_run_item_complete);
						currentSuccessView.setVisibility(View.INVISIBLE);
						View currentLoadingView = currentView.findViewById(AppResources.IdRes2.power_save_mode_run_item_run);
						currentLoadingView.setVisibility(View.VISIBLE);
						startRotateAnimation(currentLoadingView);
					}
					lastItemIndex = currentIndex;
				}

				// The delay is runDuration / 100; with the default 2000 that is 20 ms, so the
				// whole run takes about two seconds plus handling time.
				if (progress < 100) {
					handler.sendEmptyMessageDelayed(0, runDuration / 100);
				} else {
					// Progress reached 100: open CleanActivity with the statKey extra and close
					// this screen's activity.
					Intent cleanIntent = new Intent(getActivity(), CleanActivity.class);
					cleanIntent.putExtra("statKey", "sd_clean");
					startActivity(cleanIntent);
					getActivity().finish();
				}
			}
			return false;
		}
	});

	public void setSaveMode(SaveMode saveMode) {
		this.saveMode = saveMode;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The mode is applied before inflation. context must be set before addItemViews, which
		// reads strings through it. startRun must come before the WaveAnimator is built because it
		// sets waveLevel.
		saveMode(saveMode);
		applyMode(saveMode);
		context = getActivity();

		View view = inflater.inflate(AppResources.LayoutRes2.power_save_mode_run_fragment, null);

		bindViews(view);
		addItemViews(inflater);

		startRun();

		// The wave is drawn at 90 percent of waveLevel.
		waveAnimator = new WaveAnimator(waveView, waveLevel * 0.9f);
		waveAnimator.start();

		return view;
	}

	private void applyMode(SaveMode mode) {
		// Each mode takes its Mode object from a different base-class getter, then applies its
		// stored brightness and the mode itself.
		switch (mode) {
			case SMART:
				Mode smartMode = getSmartMode();
				setScreenBrightness(smartMode.mBR);
				setMode(smartMode);
				break;
			case LIMITE:
				Mode bestMode = getLimitMode();
				setScreenBrightness(bestMode.mBR);
				setMode(bestMode);
				break;
		}
	}

	/**
	 * Finds every view that the tick handler and onClick use, so it has to run before the first
	 * tick arrives 20 ms later.
	 */
	private void bindViews(View view) {
		completeContainer = view.findViewById(AppResources.IdRes2.power_save_mode_run_complete_container);
		deepSaveContainer = view.findViewById(AppResources.IdRes2.power_save_mode_run_deep_save_container);
		bottomView = view.findViewById(AppResources.IdRes2.power_save_mode_run_bottom);
		listContainer = (ViewGroup) view.findViewById(AppResources.IdRes2.power_save_mode_run_list);
		completeContainer.setOnClickListener(this);
		deepSaveContainer.setOnClickListener(this);

		iconView = (ImageView) view.findViewById(AppResources.IdRes2.power_save_mode_run_icon);
		iconView.setImageResource(getLogoResId(saveMode));

		hourTens = (ImageView) view.findViewById(AppResources.IdRes2.power_save_mode_time_h1);
		hourOnes = (ImageView) view.findViewById(AppResources.IdRes2.power_save_mode_time_h2);
		minuteTens = (ImageView) view.findViewById(AppResources.IdRes2.power_save_mode_time_m1);
		minuteOnes = (ImageView) view.findViewById(AppResources.IdRes2.power_save_mode_time_m2);
		secondTens = (ImageView) view.findViewById(AppResources.IdRes2.power_save_mode_time_s1);
		secondOnes = (ImageView) view.findViewById(AppResources.IdRes2.power_save_mode_time_s2);
		waveView = (WaveView) view.findViewById(AppResources.IdRes2.power_save_mode_run_wave);
		waveView.setShapeType(WaveView.ShapeType.SQUARE);
	}

	/**
	 * Inflates one row per text id, in order, and keeps each row in itemViews; adds nothing if the
	 * inflater or list container is missing.
	 */
	private void addItemViews(LayoutInflater inflater) {
		if (inflater == null || listContainer == null) {
			return;
		}
		int[] textResIds = getItemTextResIds(saveMode);
		for (int textResId : textResIds) {
			View view = inflater.inflate(AppResources.LayoutRes2.power_save_mode_run_fragment_item, null);
			listContainer.addView(view);
			TextView textView = (TextView) view.findViewById(AppResources.IdRes2.power_save_mode_run_item_text);
			textView.setText(context.getString(textResId));
			itemViews.add(view);
		}
	}

	private void startRun() {
		// Reads the mode's remaining time, queues the first tick, and derives waveLevel: 300
		// seconds gives 0.5, and 600 seconds or more caps it at 1.
		totalSeconds = (int) getTotalSeconds(saveMode);
		handler.sendEmptyMessageDelayed(0, runDuration / 100);
		waveLevel = Math.min(totalSeconds / 600f, 1);
	}

	@Override
	public void onDestroy() {
		// Removes queued ticks so the handler cannot touch views or launch CleanActivity after the
		// fragment is destroyed.
		handler.removeMessages(0);
		super.onDestroy();
	}

	private int getLogoResId(SaveMode saveMode) {
		switch (saveMode) {
			case SMART:
				return AppResources.DrawableRes2.power_save_logo_smart;
			case LIMITE:
				return AppResources.DrawableRes2.power_save_logo_best;
			default:
				return 0;
		}
	}

	/**
	 * SMART lists seven steps and LIMITE eight; the number of rows, and so how progress is split
	 * among them, follows this length.
	 */
	private int[] getItemTextResIds(SaveMode saveMode) {
		switch (saveMode) {
			case SMART:
				return new int[] {
						AppResources.StringRes2.power_save_mode_smart_text1,
						AppResources.StringRes2.power_save_mode_smart_text2,
						AppResources.StringRes2.power_save_mode_smart_text3,
						AppResources.StringRes2.power_save_mode_smart_text4,
						AppResources.StringRes2.power_save_mode_smart_text5,
						AppResources.StringRes2.power_save_mode_smart_text6,
						AppResources.StringRes2.power_save_mode_smart_text7
				};
			case LIMITE:
				return new int[] {
						AppResources.StringRes2.power_save_mode_best_text1,
						AppResources.StringRes2.power_save_mode_best_text2,
						AppResources.StringRes2.power_save_mode_best_text3,
						AppResources.StringRes2.power_save_mode_best_text4,
						AppResources.StringRes2.power_save_mode_best_text5,
						AppResources.StringRes2.power_save_mode_best_text6,
						AppResources.StringRes2.power_save_mode_best_text7,
						AppResources.StringRes2.power_save_mode_best_text8,
				};
			default:
				return null;
		}
	}

	/**
	 * Maps one digit to its image; any value outside 0 to 9, such as a tens figure of 12 once the
	 * first pair passes 119, falls back to the zero image.
	 */
	private int getDigitResId(int digit) {
		switch (digit) {
			case 0:
				return AppResources.DrawableRes2.time_0;
			case 1:
				return AppResources.DrawableRes2.time_1;
			case 2:
				return AppResources.DrawableRes2.time_2;
			case 3:
				return AppResources.DrawableRes2.time_3;
			case 4:
				return AppResources.DrawableRes2.time_4;
			case 5:
				return AppResources.DrawableRes2.time_5;
			case 6:
				return AppResources.DrawableRes2.time_6;
			case 7:
				return AppResources.DrawableRes2.time_7;
			case 8:
				return AppResources.DrawableRes2.time_8;
			case 9:
				return AppResources.DrawableRes2.time_9;
			default:
				return AppResources.DrawableRes2.time_0;
		}
	}

	/**
	 * Remaining time in seconds for the mode, as reported by the base class; it feeds both the
	 * timer and the wave level.
	 */
	private long getTotalSeconds(SaveMode saveMode) {
		switch (saveMode) {
			case SMART:
				return getSmartRemainingTime();
			case LIMITE:
				return getBestRemainingTime();
			default:
				return 0;
		}
	}

	/**
	 * Rotation comes from the rotate_two animation resource; stopRotateAnimation clears it when a
	 * row finishes.
	 */
	private void startRotateAnimation(View loadingView) {
		loadingView.startAnimation(AnimationUtils.loadAnimation(context, AppResources.AnimRes.rotate_two));
	}

	private void stopRotateAnimation(View loadingView) {
		loadingView.clearAnimation();
	}

	/**
	 * Total run length in milliseconds. It is static and public, so all instances share it; each
	 * tick waits a hundredth of it.
	 */
	public static long runDuration = 2000;
	private float waveLevel;
	private WaveAnimator waveAnimator;

	/**
	 * The deep-save button opens ScanAppActivity for a full scan marked as started from save mode,
	 * and the complete button only closes; both finish the host activity.
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == AppResources.IdRes2.power_save_mode_run_deep_save_container) {
			Intent intent = new Intent(getActivity(), ScanAppActivity.class);
			intent.putExtra("startType", "full");
			intent.putExtra("startFrom", "save_mode");
			getActivity().startActivity(intent);
			getActivity().finish();
		} else if (id == AppResources.IdRes2.power_save_mode_run_complete_container) {
			getActivity().finish();
		}
	}
}
