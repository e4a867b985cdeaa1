/*
 * Runs the scan screen. Inflation binds the views, starts a spinning icon and a dot-cycling status
 * line, finds candidate files, and after 500 ms passes them to FileTaskRunner. Scan progress adds
 * each file's size to fileSizes and totalSize, and the size text and background colour are redrawn
 * at most once every 100 ms. When the scan ends, the icon zooms out and the clear button fades in.
 * Pressing the button reverses that animation and runs a clean over the same files, subtracting
 * their sizes as they go. scanState moves from scanning to clearing to done.
 */
package com.gardetro.cleanmaster.wxclean.wx.scaner;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardetro.cleanmaster.AppResources;
import com.gardetro.cleanmaster.wxclean.wx.RealScanActivity;
import com.gardetro.cleanmaster.wxclean.wx.data.BaseFileData;
import com.gardetro.cleanmaster.wxclean.wx.data.FileFinder;
import com.gardetro.cleanmaster.wxclean.wx.data.FileTaskRunner;
import com.gardetro.cleanmaster.wxclean.wx.data.ScanConfig;
import com.gardetro.cleanmaster.wxclean.wx.data.ScanListener;
import com.gardetro.cleanmaster.wxclean.wx.image.ImageGalleryActivity;
import com.gardetro.cleanmaster.wxclean.wx.utils.CleanPrompt;
import com.gardetro.cleanmaster.wxclean.wx.utils.ImageLoader;
import com.gardetro.cleanmaster.wxclean.wx.utils.SizeFormatter;
import com.gardetro.cleanmaster.wxclean.wx.widget.SmoothScrollerLayout;
import com.gardetro.device.AppInfo;
import com.qihoo.utils.AppContext;
import com.gardetro.cleanmaster.wxclean.wx.config.ImageOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ScanLayout extends RelativeLayout {
	private TextView scanMsgText;
	private TextView scanSizeText;
	private ImageView scanCycleIcon;

	/**
	 * Only 2 is tested from outside, through isClearing; startClearing sets 2 and showCleanDone
	 * sets 3.
	 */
	private int scanState = 1; // 1：扫描，2：清理中，3：清理完成

	/**
	 * statusTexts holds the frames shown by statusTicker. statusIndex only ever grows and is
	 * wrapped by modulo when read, so replacing the array changes the frames without a reset.
	 */
	private String[] statusTexts;
	private int statusIndex;

	/**
	 * Maps each reported path to its size. It is recreated by loadScannedFiles, so that method
	 * must run before any scan callback uses it; cleaning removes entries again.
	 */
	private Map<String, Long> fileSizes;
	private long totalSize;
	/**
	 * Snapshot of totalSize taken when a scan finishes; showCleanDone passes it to the prompt.
	 */
	long lastTotalSize;


	private TextView clearText;
	private Button clearButton;

	private View scanRetryRoot;
	private Button scanRetryButton;

	private View scanColorBg;

	private ProgressColorHelper colorHelper;

	/**
	 * Time of the last redraw, used to throttle updates to one per 100 ms; 0 means no redraw has
	 * happened yet in the current run.
	 */
	private long lastUpdateTime = 0;

	private View picDetailView;
	private GridView bottomGrid;

	private SmoothScrollerLayout bottomRoot;
	private SmoothScrollerLayout contentRoot;

	private final RealScanActivity activity;

	private ArrayList<File> scannedFiles;

	public ScanLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		titlePadding = context.getResources().getDimensionPixelOffset(AppResources.DimenId.title_padding);
		// The constructor throws ClassCastException if this view is inflated in any context other
		// than a RealScanActivity.
		activity = (RealScanActivity) context;
		colorHelper = new ProgressColorHelper();
		colorHelper.init();
	}

	public boolean isClearing() {
		return scanState == 2;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// The content layout is inflated into this view first, because every findViewById below
		// looks inside it.
		LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes2.scan_content, this);
		bottomGrid = (GridView) findViewById(AppResources.IdRes2.bottom_block);
		scanMsgText = (TextView) findViewById(AppResources.IdRes2.scan_msg_tv);
		scanSizeText = (TextView) findViewById(AppResources.IdRes2.scan_size);
		scanCycleIcon = (ImageView) findViewById(AppResources.IdRes2.scan_cycle);
		clearText = (TextView) findViewById(AppResources.IdRes2.clear_tv);
		clearButton = (Button) findViewById(AppResources.IdRes2.clear_btn);

		scanColorBg = findViewById(AppResources.IdRes2.scan_color_bg);

		bottomRoot = (SmoothScrollerLayout) findViewById(AppResources.IdRes2.bottom_root);
		contentRoot = (SmoothScrollerLayout) findViewById(AppResources.IdRes2.content_root);

		picDetailView = findViewById(AppResources.IdRes2.pic_detail);
		// The detail panel and every grid cell open the same gallery screen with no extras.
		picDetailView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                Intent i = new Intent(getContext(), ImageGalleryActivity.class);
                getContext().startActivity(i);
            }
		});

		bottomGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), ImageGalleryActivity.class);
                getContext().startActivity(intent);
            }

		});


		scanRetryRoot = findViewById(AppResources.IdRes2.scan_retry_root);
		scanRetryButton = (Button) findViewById(AppResources.IdRes2.scan_retry_btn);
		scanRetryButton.setOnClickListener(retryClickListener);

		clearButton.setOnClickListener(clearClickListener);

		TextView versionTextView = (TextView) findViewById(AppResources.IdRes2.txt_version);
		versionTextView.append("V");
		versionTextView.append(AppInfo.getVersion(activity) + "");

		// Runs last because it starts animations and text updates on the views bound above.
		setupViews();
	}

	/**
	 * The grid always shows six cells in three columns. Positions past the end of previewFiles, or
	 * entries with an empty url, get a gray placeholder. Each square cell side is (screen width -
	 * 2 * margin) / 3: a width of 1080 with a margin of 30 gives 340 px.
	 */
	public void showPreviewImages(final ArrayList<BaseFileData> previewFiles) {
        bottomGrid.setNumColumns(3);
        WindowManager wm = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        final int margin = getResources().getDimensionPixelOffset(AppResources.DimenId.scan_layout_margin);
        bottomGrid.setAdapter(new BaseAdapter() {

            @Override
            public int getCount() {
                return 6;
            }

            @Override
            public Object getItem(int position) {
                return previewFiles.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView;
                // New cells size their image and store it as the tag, so recycled cells skip both
                // the inflation and the lookup.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes2.gallery_item, null);
                    imageView = (ImageView) convertView.findViewById(AppResources.IdRes2.img);
                    imageView.getLayoutParams().height = (dm.widthPixels - margin * 2)/3;
                    imageView.getLayoutParams().width = (dm.widthPixels - margin * 2)/3;
                    convertView.setTag(imageView);
                } else {
                    imageView = (ImageView) convertView.getTag();
                }
                if (previewFiles.size() <= position) {
                    imageView.setImageResource(AppResources.DrawableRes2.img_default_gray);
                } else {
                    if (TextUtils.isEmpty(previewFiles.get(position).url)) {
                        imageView.setImageResource(AppResources.DrawableRes2.img_default_gray);
                    } else {
                        ImageLoader.displayImage(previewFiles.get(position).url, imageView, ImageOptions.thumbnail);
                    }
                }
                return convertView;
            }
        });
    }

	private void startScan(ArrayList<File> scannedFiles) {
		fileScanner.scan(scannedFiles.toArray(new File[scannedFiles.size()]), new ScanListener() {
			@Override
			public void onProgress(String path, long fileSize) {
				// The first callback only seeds the timer, so the first redraw comes at least 100
				// ms after scanning starts.
				if (lastUpdateTime == 0) {
					lastUpdateTime = System.currentTimeMillis();
				}
				fileSizes.put(path, fileSize);
				totalSize += fileSize;
				long current = System.currentTimeMillis();
				if (current - lastUpdateTime > 100) {
					lastUpdateTime = current;
					scanSizeText.setText(SizeFormatter.format(AppContext.getContext(), totalSize));

					// totalSize equals fileSize only when every earlier report summed to zero, as
					// for the first file; that case gets the starting colour. Otherwise the colour
					// is blended by how far the total is toward 80 MB, so 40 MB lands halfway. At
					// or above 80 MB the last blended colour stays.
					if (totalSize == fileSize) {
                        scanColorBg.setBackgroundColor(Color.parseColor("#e96c06"));
					} else {
						if (totalSize < 80 * 1024 * 1024) {
							colorHelper.blendColor(scanColorBg, "#e96c06", "#d13d3d", totalSize, 80 * 1024 * 1024, clearButton);
						}
					}
				}
			}

			@Override
			public void onComplete() {

                // When nothing was found and the prompt is allowed, only the prompt is shown. The
                // return skips resetting the timer, the size text, the colour and the snapshot.
                if (totalSize == 0 && CleanPrompt.shouldShow(activity)) {
                    CleanPrompt.show(activity, totalSize);
                    return;
                }

				lastUpdateTime = 0;
				scanSizeText.setText(SizeFormatter.format(AppContext.getContext(), totalSize));
				if (totalSize == 0) {
					showCleanDone();
				} else {
					playScanFinishAnimation();
				}

				// Sets the final colour. A zero total gets the done colour, a total under 83886080
				// bytes (80 * 1024 * 1024) gets the blended colour, and anything larger gets the
				// end colour. colorHelper.applyColor receives the same value.
				if (totalSize == 0) {
					scanColorBg.setBackgroundColor(Color.parseColor("#01b56f"));
					colorHelper.applyColor(Color.parseColor("#01b56f"));
				} else {
					if (totalSize < 83886080) {
						int colorLevel = colorHelper.blendColor(scanColorBg, "#e96c06", "#d13d3d", totalSize, 83886080, clearButton);
						colorHelper.applyColor(colorLevel);
					} else {
						scanColorBg.setBackgroundColor(Color.parseColor("#d13d3d"));
						colorHelper.applyColor(Color.parseColor("#d13d3d"));
					}
				}

				lastTotalSize = totalSize;
			}
		});
	}

	private void loadScannedFiles() {
		// fileSizes is replaced on every call, so a rescan starts with an empty map.
		scannedFiles = FileFinder.find(ScanConfig.scanDirs, ScanConfig.scanFilters, true);
		fileSizes = new HashMap<>();

		// Both branches wait 500 ms. A null or empty result goes straight to the done state
		// without scanning.
		if (scannedFiles == null || scannedFiles.size() <= 0) {
			postDelayed(new Runnable() {
				@Override
				public void run() {
					showCleanDone();
				}
			}, 500);
		} else {
			postDelayed(new Runnable() {
				@Override
				public void run() {
					startScan(scannedFiles);
				}
			}, 500);
		}
	}

	private void setupViews() {
		String baseText = getContext().getString(AppResources.StringRes2.scan_recycle_status_text);
		// Four frames: the base text followed by zero to three dots. statusIndex starts at 1, so
		// the first tick shows one dot.
		statusTexts = new String[] { baseText, baseText + ".", baseText + "..", baseText + "..." };
		statusIndex = 1;
		startRotation();
		startStatusTicker();

		loadScannedFiles();
	}


	//扫描完成
	private void playScanFinishAnimation() {
		// The icon fades out, grows until it spans the screen width, and keeps rotating, all
		// sharing a linear interpolator.
		AnimationSet animationSet = new AnimationSet(true);

		AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(500);
		animation.setFillAfter(true);
		animationSet.addAnimation(animation);

		Context app = AppContext.getContext();
		int cycleWidth = app.getResources().getDimensionPixelOffset(AppResources.DimenId.scan_cycle_h_w);
		WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// scaleRatio is the screen width divided by the icon width, for example 1080 / 270 = 4.0.
		// It is kept so startClearing and startRescan can shrink the icon back from the same
		// factor.
		scaleRatio = (float) (1.0 * dm.widthPixels / cycleWidth);

		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f,
                scaleRatio,
                1.0f,
                scaleRatio,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(500);
		scaleAnimation.setFillAfter(true);
		animationSet.addAnimation(scaleAnimation);

		Animation rotateAnim = AnimationUtils.loadAnimation(getContext(), AppResources.AnimRes2.rotate);
		rotateAnim.setInterpolator(new LinearInterpolator());
		animationSet.addAnimation(rotateAnim);

		animationSet.setInterpolator(new LinearInterpolator());
		// When the zoom ends, the icon animation is cleared. The clear button and its text then
		// fade in, the button listener is attached again, and the size text grows to 1.5x.
		scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				scanCycleIcon.clearAnimation();

				AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
				alphaAnimation.setDuration(500);
				alphaAnimation.setInterpolator(new LinearInterpolator());
				alphaAnimation.setFillAfter(true);
				clearButton.startAnimation(alphaAnimation);
				clearButton.setVisibility(View.VISIBLE);
				clearButton.setOnClickListener(clearClickListener);
				clearText.startAnimation(alphaAnimation);
				clearText.setVisibility(View.VISIBLE);

                ScaleAnimation scaleAnimation1 = new ScaleAnimation(1f,
                        1.5f,
                        1f,
                        1.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f);
                scaleAnimation1.setDuration(500);
                scaleAnimation1.setFillAfter(true);
                alphaAnimation.setInterpolator(new LinearInterpolator());
                scanSizeText.startAnimation(scaleAnimation1);
            }
		});
		scanCycleIcon.startAnimation(animationSet);
		// Visibility changes at once; the icon keeps being drawn while its animation runs.
		scanCycleIcon.setVisibility(View.INVISIBLE);

		scanMsgText.startAnimation(animation);
		scanMsgText.setVisibility(View.INVISIBLE);

		// When the message fade ends, the pending ticker post is removed from scanMsgText's queue,
		// so the dots stop cycling.
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				scanMsgText.removeCallbacks(statusTicker);
			}
		});
	}

	private OnClickListener clearClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			startClearing();
		}
	};

	private OnClickListener retryClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            startRescan();
        }
    };

	/**
	 * Puts the screen into the clearing state, swaps in the clearing frames and shrinks the icon
	 * back from scaleRatio to 1. That reverses the zoom from playScanFinishAnimation, which must
	 * have set scaleRatio first.
	 */
	private void startClearing() {
		scanState = 2;
		statusTexts = new String[] { "正在清理微信垃圾", "正在清理微信垃圾" + ".",
				"正在清理微信垃圾" + "..", "正在清理微信垃圾" + "..." };
		AnimationSet animationSet = new AnimationSet(true);
		AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(500);
		animation.setFillAfter(true);
		animationSet.addAnimation(animation);

		ScaleAnimation scaleAnimation = new ScaleAnimation(scaleRatio,
                1.0f,
                scaleRatio,
                1.0f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);

		scaleAnimation.setDuration(500);
		scaleAnimation.setFillAfter(true);
		animationSet.addAnimation(scaleAnimation);

		Animation rotateAnim = AnimationUtils.loadAnimation(getContext(), AppResources.AnimRes2.rotate);
		animationSet.addAnimation(rotateAnim);

		animationSet.setInterpolator(new LinearInterpolator());
		scanCycleIcon.startAnimation(animationSet);
		scanCycleIcon.setVisibility(View.VISIBLE);

		scanMsgText.startAnimation(animation);
		scanMsgText.setVisibility(View.VISIBLE);
		// Restarts the ticker that the scan-finish fade stopped. statusIndex carries on from where
		// it was.
		startStatusTicker();

		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0f);
		alphaAnimation.setDuration(500);
		alphaAnimation.setInterpolator(new LinearInterpolator());
		alphaAnimation.setFillAfter(true);
		clearButton.startAnimation(alphaAnimation);
		clearButton.setVisibility(View.GONE);
		// The listener is detached so further taps cannot start a second clean;
		// playScanFinishAnimation attaches it again.
		clearButton.setOnClickListener(null);

        clearText.startAnimation(alphaAnimation);
        clearText.setVisibility(View.GONE);
        ScaleAnimation scaleAnimation1 = new ScaleAnimation(
                1.5f,
                1f,
                1.5f,
                1f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);
        scaleAnimation1.setDuration(500);
        scaleAnimation1.setFillAfter(true);
        scanSizeText.startAnimation(scaleAnimation1);

		// Cleaning starts only after the size text finishes shrinking, about 500 ms after the tap.
		scaleAnimation1.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				// Cleans the same scannedFiles list produced by the last scan, not a fresh search.
				fileScanner.clean(
						scannedFiles.toArray(new File[scannedFiles.size()]),
						new ScanListener() {
							@Override
							public void onProgress(String path, long fileSize) {
								// Each cleaned path is removed and its size subtracted. Once the
								// total reaches zero or less, resetSize clears the map and shows
								// the zero text, and no further redraw happens for that callback.
								fileSizes.remove(path);
								totalSize -= fileSize;
								if (totalSize <= 0) {
									resetSize();
								} else {
									long current = System.currentTimeMillis();
									if (current - lastUpdateTime > 100) {
										lastUpdateTime = current;
										scanSizeText.setText(SizeFormatter.format(AppContext.getContext(), totalSize));

										// Colour blending runs only while the remaining total is
										// under 80 MB, on the same 100 ms throttle as scanning.
										if (totalSize >= 0 && totalSize < 83886080) {
											colorHelper.blendColor(
													scanColorBg,
													"clear",
													"#01b56f",
													totalSize,
													83886080,
													clearButton);
										}
									}
								}
							}

							@Override
							public void onComplete() {
								// Resets the timer and total, enters the done state and fixes the
								// background and button text to the done colour.
								lastUpdateTime = 0;
								resetSize();
								showCleanDone();
								int color = Color.parseColor("#01b56f");
								scanColorBg.setBackgroundColor(color);
								clearButton.setTextColor(color);
							}
						});
			}
		});
	}

	/**
	 * Sets a single-frame status, so any running ticker keeps showing that frame (index % 1 is
	 * always 0). The prompt gets lastTotalSize, which holds the last finished scan's total, or 0
	 * before any scan has finished.
	 */
	private void showCleanDone() {
		statusTexts = new String[] { "清理完成" };
		scanState = 3;

		if (CleanPrompt.shouldShow(activity)) {
			CleanPrompt.show(activity, lastTotalSize);
			return;
		}
	}

	/**
	 * Brings back the scanning look: the icon shrinks back from scaleRatio while fading in, the
	 * status and size texts fade in, and the retry panel fades out with its listener removed. Both
	 * scroller layouts are then scrolled before a new search and scan begin.
	 */
	private void startRescan() {
		AnimationSet animationSet = new AnimationSet(true);

		AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(500);
		animation.setFillAfter(true);
		animationSet.addAnimation(animation);

		ScaleAnimation scaleAnimation = new ScaleAnimation(scaleRatio,
                1.0f,
                scaleRatio,
                1.0f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);

		scaleAnimation.setDuration(500);
		scaleAnimation.setFillAfter(true);
		animationSet.addAnimation(scaleAnimation);

		Animation rotateAnim = AnimationUtils.loadAnimation(getContext(), AppResources.AnimRes2.rotate);
		animationSet.addAnimation(rotateAnim);

		animationSet.setInterpolator(new LinearInterpolator());
		scanCycleIcon.startAnimation(animationSet);
		scanCycleIcon.setVisibility(View.VISIBLE);

		scanMsgText.startAnimation(animation);
		scanMsgText.setVisibility(View.VISIBLE);
		startStatusTicker();

		scanSizeText.startAnimation(animation);
		scanSizeText.setVisibility(View.VISIBLE);

		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0f);
		alphaAnimation.setDuration(500);
		alphaAnimation.setFillAfter(true);

		scanRetryRoot.startAnimation(alphaAnimation);
		scanRetryRoot.setVisibility(View.INVISIBLE);

		scanRetryButton.setOnClickListener(null);


		// Each layout is passed its current x scroll, 0, and 1000 ms.
		bottomRoot.smoothScroll(bottomRoot.getScrollX(), 0, 1000);
		contentRoot.smoothScroll(contentRoot.getScrollX(), 0, 1000);

		loadScannedFiles();
	}

	/**
	 * Clears the per-path map and the total, and replaces the size text with the zero string.
	 */
	private void resetSize() {
		fileSizes.clear();
		totalSize = 0;
		scanSizeText.setText(getContext().getString(AppResources.StringRes2.scan_zero_text));
	}

	/**
	 * Zero until playScanFinishAnimation computes it.
	 */
	float scaleRatio;
	private int titlePadding;

	private void startRotation() {
		Animation rotateAnim = AnimationUtils.loadAnimation(getContext(), AppResources.AnimRes2.rotate);
		rotateAnim.setInterpolator(new LinearInterpolator());
		scanCycleIcon.startAnimation(rotateAnim);
	}

	private void startStatusTicker() {
		// The first frame appears after 200 ms; after that statusTicker posts itself again every
		// 500 ms on scanMsgText's queue.
		scanMsgText.postDelayed(statusTicker, 200);
	}

	private FileTaskRunner fileScanner = new FileTaskRunner();

	private Runnable statusTicker = new Runnable() {
		@Override
		public void run() {
			// The index wraps by modulo: with four frames and statusIndex starting at 1, the ticks
			// show frames 1, 2, 3, 0, 1 and so on.
			scanMsgText.setText(statusTexts[statusIndex++
					% statusTexts.length]);
			scanMsgText.postDelayed(statusTicker, 500);
		}
	};

	public void stopScan() {
		// Only the runner is cancelled; the animations and ticker posts on the views are left
		// alone.
		fileScanner.cancel();
	}


}
