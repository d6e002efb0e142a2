/*
 * Hosts the game engine and the ad formats, and links the mediation ad SDK to the game's
 * JavaScript. Startup runs initApp, which starts the engine and then adds the overlay containers.
 * After the permission result, loginAndInit starts mediation and account login, and mediation
 * success loads the banner and splash ads. The feed-ad formats keep their ad, view, timer and
 * counter in package-private fields that the separate listener classes read and write, so those
 * classes depend on these field names. Video results reach the game as script calls through
 * ConchJNI.RunJS.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.browser.ConchJNI;
import layaair.game.config.config;

public class MainActivity extends Activity {
	private IPlugin gamePlugin = null;
	private IPluginRuntimeProxy runtimeProxy = null;
	/**
	 * Set only at the end of startEngine; lifecycle calls reach the engine only once it is true.
	 */
	boolean pluginReady = false;
	/**
	 * Static, so the splash dialog is held by the class rather than by one activity instance.
	 */
	public static SplashDialog splashDialog;
	public String logTag = "kcjhdld-MainActivity";
	/**
	 * Becomes true once the mediation SDK has initialised; before that, onRestart shows no feed
	 * splash.
	 */
	private Boolean mediationReady = false;
	private Boolean resumeFlag = true;
	/**
	 * Time in ms of the last feed splash request made from onRestart. It starts at 0, so the first
	 * eligible restart passes the 30 s check.
	 */
	private long lastAdTime = 0;

	private FrameLayout bannerContainer;
	/**
	 * The latest banner from loadBannerAd; destroyBanner releases it before each new load.
	 */
	private MMBannerAd currentBanner;

	private MMAdSplash splashAd;
	private FrameLayout splashContainer;
	private MMAdFeed feedSplashAd;
	/**
	 * Shared with CountdownFeedListener, CountdownTick and SkipClickListener, which fill in, count
	 * down and tear down this ad and its overlay.
	 */
	MMFeedAd countdownFeedAd;
	View countdownView;

	/**
	 * Adds three overlay containers above the content view, all starting GONE: a bottom-centre
	 * banner, a full-window splash container and a feed container 70% as wide as the banner. Must
	 * run after setContentView, because that call replaces any content views added before it.
	 */
	private void setupContainers() {
		bannerContainer = new FrameLayout(this);
		// Half the scaled density times 600, so scaledDensity 3.0 gives 1.5 × 600 = 900 px wide.
		float width = (getResources().getDisplayMetrics().scaledDensity / 2f) * 600;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) width, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		addContentView(bannerContainer, params);
		bannerContainer.setVisibility(View.GONE);
		splashContainer = new FrameLayout(this);
		// The splash container covers the whole window.
		params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		addContentView(splashContainer, params);
		splashContainer.setVisibility(View.GONE);
		feedContainer = new FrameLayout(this);
		// With the 900 px banner width from the example above, the feed container is 630 px wide.
		params = new FrameLayout.LayoutParams((int) (width * 0.7), FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		addContentView(feedContainer, params);
		feedContainer.setVisibility(View.GONE);

	}

	private MMAdFullScreenInterstitial fullScreenVideoAd;
	private MMAdRewardVideo rewardVideoAd;


	private MMAdFullScreenInterstitial interstitialAd;
	private MMAdBanner bannerAd;

	private View bannerOverlay;

	private MMAdFeed nativeFeedAd;
	/**
	 * Shared with BannerNativeFeedListener and its helper listeners, which store the loaded ad and
	 * the inflated view here.
	 */
	MMFeedAd nativeBannerFeedAd;
	View nativeBannerView;
	private FrameLayout feedContainer;
	private MMAdFeed feedInterstitialAd;
	private MMFeedAd feedInterstitialFeedAd;
	private View feedInterstitialView;


	/**
	 * Seconds left on the countdown overlay; CountdownFeedListener resets it to 5 and
	 * CountdownTick decrements it.
	 */
	int countdownSeconds = 5;

	/**
	 * At most one timer and task pair runs, because each place that starts or ends a countdown
	 * cancels and clears both.
	 */
	Timer countdownTimer = null;
	TimerTask countdownTask = null;

	/**
	 * Takes the first image URL, the ad's main image; a group-image ad's other images are not
	 * shown. An empty list yields an empty string. The result is what Glide is asked to load.
	 */
	final String joinImageUrls(MMFeedAd feedAd) {
		StringBuilder sb = new StringBuilder();
		for (MMAdImage img : feedAd.getImageList()) {
			sb.append(img.getUrl());
			break;
		}
		return sb.toString();
	}

	/**
	 * Writes a multi-line debug description of a feed ad to the log. The numeric pattern type is
	 * printed followed by its patternName label, and the interaction type is logged through
	 * interactionName.
	 */
	final void logFeedAd(MMFeedAd feedAd) {
		String title = feedAd.getTitle();
		String desc = feedAd.getDescription();
		String imgUrls = joinImageUrls(feedAd);
		String brand = feedAd.getBrand();
		String ctaText = feedAd.getCTAText();
		String icon = feedAd.getIcon().getUrl();
		String pattern = feedAd.getPatternType() + " ";
		String msg = "广告标题:" + title + "\n广告描述:" + desc + "\n广告主图:" + imgUrls + "广告标识:" + brand + "\n操作按钮文案:" + ctaText + "\n广告图标:" + icon + "\n广告类别:" + pattern + patternName(feedAd.getPatternType()) + "\n广告类型:" + interactionName(feedAd.getInteractionType()) + "\n";
		Log.d(logTag, msg);
		Log.d(logTag, "renderAd");
	}

	public interface NativeAdCallback {
		void onSuccess();

		void onFailed();
	}

	public interface InterstitialAdCallback {
		void onSuccess();

		void onFailed();
	}

	/**
	 * Decides whether the app may go on and reports the answer through the callback. With no
	 * network it shows the settings dialog with request code 1, and onActivityResult turns that
	 * into another loadConfig. When the IsHandleUpdateAPK property is set and not "0",
	 * AutoUpdateAPK supplies the value; otherwise the callback gets 1 at once. A missing property
	 * counts as "0".
	 */
	public void checkApkUpdate(final Context currentActivity, final ValueCallback<Integer> callback) {
		if (isNetworkAvailable(currentActivity)) {
			if (!"0".equals(config.GetInstance().getProperty("IsHandleUpdateAPK", "0"))) {
				Log.e("0", "==============Java流程 checkApkUpdate");
				//验证更新
				AutoUpdateAPK au = new AutoUpdateAPK(currentActivity, new ValueCallback<Integer>() {

					@Override
					public void onReceiveValue(Integer value) {
						Log.e("", ">>>>>>>>>>>>>>>>>>");
						callback.onReceiveValue(value);
					}
				});
			} else {
				//不走AutoUpdateAPK升级流程
				Log.e("0", "==============Java流程 checkApkUpdate 不许要自己管理update");
				callback.onReceiveValue(1);
			}
		} else {
			//显示无网络提示框
			showNetworkErrorDialog(currentActivity, 1);
		}
	}

	/**
	 * startEngine must come before setupContainers, because its setContentView would replace the
	 * overlay containers if they were added first.
	 */
	public void initApp() {
		JSBridge.mMainActivity = this;
		splashDialog = new SplashDialog(this);
		splashDialog.showSplash();
		startEngine();
		setupContainers();
	}

	/**
	 * Releases the old banner first, then creates the MMAdBanner once and reuses it. The SDK
	 * renders into bannerContainer, which destroyBanner leaves GONE, so a newly loaded banner
	 * stays hidden until showBannerContainer is called.
	 */
	public void loadBannerAd() {
		destroyBanner();
		if (bannerAd == null) {
			bannerAd = new MMAdBanner(this, AdConfig.getInstance().getAdId(AdPlacement.AD_BANNER_ID));
			bannerAd.onCreate();
		}
		MMAdConfig config = new MMAdConfig();
		config.supportDeeplink = true;
		config.imageWidth = 640;
		config.imageHeight = 320;
		config.viewWidth = 300;
		config.viewHeight = 45;
		config.setBannerContainer(bannerContainer);
		config.setBannerActivity(this);
		bannerAd.load(config, new MMAdBanner.BannerAdListener() {
			@Override
			public void onBannerAdLoadError(MMAdError mmAdError) {
				Log.d(logTag, "onBannerAdLoadError:" + mmAdError.errorCode);
			}

			@Override
			public void onBannerAdLoaded(List<MMBannerAd> list) {
				// A null or empty result is dropped without logging.
				if (null == list || list.size() <= 0) {
					return;
				}
				currentBanner = list.get(0);
				currentBanner.show(new MMBannerAd.AdBannerActionListener() {
					@Override
					public void onAdShow() {
					}

					@Override
					public void onAdClicked() {
						Log.d(logTag, "onAdClicked");
						// After a click, a fresh banner is loaded and the container made visible
						// again; a dismiss only reloads, so the container stays hidden.
						loadBannerAd();
						showBannerContainer();
					}

					@Override
					public void onAdDismissed() {
						Log.d(logTag, "onAdDismissed");
						loadBannerAd();
					}

					@Override
					public void onAdRenderFail(int i, String s) {
						Log.d(logTag, "onAdRenderFail:" + s);
					}
				});
			}
		});
	}

	/**
	 * Destroys the current native banner before each request. The MMAdFeed is built once on the
	 * application context and reused, and adCount 1 asks the SDK for a single ad.
	 */
	public void loadNativeBanner(NativeAdCallback cb, boolean replace) {
		destroyNativeBanner();
		if (nativeFeedAd == null) {
			nativeFeedAd = new MMAdFeed(getApplication(), AdConfig.getInstance().getAdId(AdPlacement.AD_FEED_BANNER_ID));
			nativeFeedAd.onCreate();
		}
		MMAdConfig config = new MMAdConfig();
		config.imageWidth = 240;
		config.imageHeight = 240;
		config.adCount = 1;
		nativeFeedAd.load(config, new BannerNativeFeedListener(this, cb, replace));
	}


	/**
	 * Loads a full-screen video and shows it as soon as it arrives. A load error, a missing ad, a
	 * render failure and a close each call exeFullscreenVideoClose in the game script, and showing
	 * calls exeFullscreenVideoShow. Clicks, completion and skips send nothing.
	 */
	public void loadFullScreenVideo() {
		if (fullScreenVideoAd == null) {
			fullScreenVideoAd = new MMAdFullScreenInterstitial(this, AdConfig.getInstance().getAdId(AdPlacement.AD_FULL_SCREEN_VIDEO_ID));
			fullScreenVideoAd.onCreate();
		}
		MMAdConfig config = new MMAdConfig();
		config.supportDeeplink = true;
		config.imageHeight = 1080;
		config.imageWidth = 1920;
		config.viewWidth = 1920;
		config.viewHeight = 1080;
		config.setInsertActivity(this);
		fullScreenVideoAd.load(config, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
			@Override
			public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
				Log.d(logTag, "onFullScreenInterstitialAdLoadError:" + mmAdError.errorMessage);
				ConchJNI.RunJS("window.PlatformUtil.exeFullscreenVideoClose()");
			}

			@Override
			public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
				if (mmFullScreenInterstitialAd == null) {
					Log.d(logTag, "onFullScreenInterstitialAdLoaded erro no ad:");
					ConchJNI.RunJS("window.PlatformUtil.exeFullscreenVideoClose()");
				} else {
					mmFullScreenInterstitialAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
						@Override
						public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int i, String s) {
							Log.d(logTag, "FullScreenInterstitialAdInteractionListener onAdRenderFail:" + s);
							ConchJNI.RunJS("window.PlatformUtil.exeFullscreenVideoClose()");
						}

						@Override
						public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
							ConchJNI.RunJS("window.PlatformUtil.exeFullscreenVideoShow()");
						}

						@Override
						public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
						}

						@Override
						public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
							ConchJNI.RunJS("window.PlatformUtil.exeFullscreenVideoClose()");
						}

						@Override
						public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

						}

						@Override
						public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

						}
					});
					mmFullScreenInterstitialAd.showAd(MainActivity.this);
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the one checkApkUpdate passes to showNetworkErrorDialog, so returning
		// from network settings reloads the config and checks again. Other codes are ignored.
		switch (requestCode) {

			case 1:
				loadConfig(this);
				break;
		}
	}

	/**
	 * Empty hook, called first in loginAndInit.
	 */
	public void preloadPermissions() {
	}

	public void preloadNetwork() {
	}

	/**
	 * Loads and shows a rewarded video, mapping its outcomes to game script calls. A load error,
	 * missing ad or playback error gives exeVideoFail, the reward gives exeVideoSuccess, a skip
	 * gives exeVideoClose and showing gives exeVideoShow. Closing and completion send nothing, so
	 * the game learns of success only through onAdReward.
	 */
	public void loadRewardVideo() {
		if (rewardVideoAd == null) {
			rewardVideoAd = new MMAdRewardVideo(this, AdConfig.getInstance().getAdId(AdPlacement.AD_REWARD_VIDEO_ID));
			rewardVideoAd.onCreate();
		}
		MMAdConfig config = new MMAdConfig();
		config.supportDeeplink = true;
		config.imageHeight = 1920;
		config.imageWidth = 1080;
		config.viewWidth = 1920;
		config.viewHeight = 1080;
		config.rewardCount = 1;
		config.rewardName = "";
		config.userId = "";
		config.setRewardVideoActivity(this);

		rewardVideoAd.load(config, new MMAdRewardVideo.RewardVideoAdListener() {
			@Override
			public void onRewardVideoAdLoadError(MMAdError mmAdError) {
				Log.d(logTag, "onRewardVideoAdLoadError:" + mmAdError.errorMessage);
				ConchJNI.RunJS("window.PlatformUtil.exeVideoFail()");
			}

			@Override
			public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
				if (mmRewardVideoAd == null) {
					Log.d(logTag, "onRewardVideoAdLoaded error no ad");
					ConchJNI.RunJS("window.PlatformUtil.exeVideoFail()");
				} else {
					mmRewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
						@Override
						public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
							ConchJNI.RunJS("window.PlatformUtil.exeVideoShow()");
						}

						@Override
						public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
							Log.d(logTag, "RewardVideoAdInteractionListener onAdError:" + mmAdError.errorMessage);
							ConchJNI.RunJS("window.PlatformUtil.exeVideoFail()");
						}

						@Override
						public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
						}

						@Override
						public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
						}

						@Override
						public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
							ConchJNI.RunJS("window.PlatformUtil.exeVideoSuccess()");
						}

						@Override
						public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
							ConchJNI.RunJS("window.PlatformUtil.exeVideoClose()");
						}

						@Override
						public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
						}
					});
					mmRewardVideoAd.showAd(MainActivity.this);
				}
			}
		});
	}

	/**
	 * Inline counterpart of BannerNativeFeedListener for the larger interstitial layout, using its
	 * own ad, view and feed fields. The view is made visible as soon as the text is set, and the
	 * ad's views are registered after the Glide load; a click in either interaction listener hides
	 * the view. replace hides the close button and switches the registration root from the click
	 * view to the icon group.
	 */
	public void loadFeedInterstitial(final InterstitialAdCallback cb, final boolean replace) {
		if (feedInterstitialAd == null) {
			feedInterstitialAd = new MMAdFeed(getApplication(), AdConfig.getInstance().getAdId(AdPlacement.AD_FEED_INTERSTITAL_ID));
			feedInterstitialAd.onCreate();
		}
		MMAdConfig config = new MMAdConfig();
		config.imageWidth = 240;
		config.imageHeight = 240;
		config.adCount = 1;
		feedInterstitialAd.load(config, new MMAdFeed.FeedAdListener() {
			@Override
			public void onFeedAdLoadError(MMAdError mmAdError) {
				cb.onFailed();
				if (feedInterstitialView != null) {
					feedInterstitialView.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void onFeedAdLoaded(List<MMFeedAd> list) {
				if (null == list || list.size() == 0) {
					cb.onFailed();
					if (feedInterstitialView != null) {
						feedInterstitialView.setVisibility(View.INVISIBLE);
					}
					return;
				}
				cb.onSuccess();
				feedInterstitialFeedAd = list.get(0);

				logFeedAd(feedInterstitialFeedAd);

				FrameLayout.LayoutParams vlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.NO_GRAVITY);

				if (feedInterstitialView == null) {
					feedInterstitialView = getLayoutInflater().inflate(R.layout.activity_feed_large_interstitial_view, null);
					addContentView(feedInterstitialView, vlp);
				}
				final ImageView iconImg = feedInterstitialView.findViewById(R.id.feed_interstitial_img);
				final ViewGroup viewGroup = feedInterstitialView.findViewById(R.id.feed_interstitial_ad_icon);

				iconImg.setVisibility(View.VISIBLE);

				final View clickView = feedInterstitialView.findViewById(R.id.feed_interstitial_click);
				TextView titleView = feedInterstitialView.findViewById(R.id.feed_interstitial_title);
				titleView.setText(feedInterstitialFeedAd.getDescription());
				List<View> clickViewList = new ArrayList<>();
				clickViewList.add(iconImg);
				List<View> creativeViewList = new ArrayList<>();
				creativeViewList.add(titleView);

				if (replace) {
					Button btn = feedInterstitialView.findViewById(R.id.feed_interstitial_close_button);
					btn.setVisibility(View.INVISIBLE);
				}
				feedInterstitialView.setVisibility(View.VISIBLE);

				final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(640,320);
				feedInterstitialView.findViewById(R.id.feed_interstitial_close_button).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
								  // Close acts only when an ad has been stored: it destroys the ad
								  // and hides the view, without reloading.
								  if (feedInterstitialFeedAd != null) {
										  feedInterstitialFeedAd.destroy();
										  feedInterstitialView.setVisibility(View.INVISIBLE);
								  }
						}
				  });
				Glide.with(feedInterstitialView.getContext()).asBitmap().load(joinImageUrls(feedInterstitialFeedAd)).listener(new RequestListener<Bitmap>() {
							@Override
							public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Bitmap> target, boolean b) {

								View container = replace ? viewGroup : clickView;
								feedInterstitialFeedAd.registerView(container.getContext(), (ViewGroup) container, container, clickViewList, creativeViewList, params,
										new MMFeedAd.FeedAdInteractionListener() {
											@Override
											public void onAdClicked(MMFeedAd mmFeedAd) {
													Log.d(logTag, "CLICK");
													feedInterstitialView.setVisibility(View.INVISIBLE);
													JSBridge.reportAnalyise("原生广告点击","{}");
											}

											@Override
											public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
												Log.d(logTag, "ERROR");
											}

											@Override
											public void onAdShown(MMFeedAd mmFeedAd) {
												Log.d(logTag, "SHOW");
												JSBridge.reportAnalyise("原生广告曝光","{}");
											}
										}, null);
								return false;
							}

							@Override
							public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
								final ViewGroup.LayoutParams iconParams = iconImg.getLayoutParams();
								// Height follows the bitmap: a 640 by 320 image makes the view 320
								// px tall.
								iconParams.height = bitmap.getHeight();
								iconImg.setLayoutParams(iconParams);

								View container = replace ? viewGroup : clickView;
								feedInterstitialFeedAd.registerView(container.getContext(), (ViewGroup) container, container, clickViewList, creativeViewList, params,
										new MMFeedAd.FeedAdInteractionListener() {
											@Override
											public void onAdClicked(MMFeedAd mmFeedAd) {
												Log.d(logTag, "CLICK");
												feedInterstitialView.setVisibility(View.INVISIBLE);
												JSBridge.reportAnalyise("原生广告点击","{}");
											}

											@Override
											public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
												Log.d(logTag, "ERROR");
											}

											@Override
											public void onAdShown(MMFeedAd mmFeedAd) {
												Log.d(logTag, "SHOW");
												JSBridge.reportAnalyise("原生广告曝光","{}");
											}
										}, null);
								return false;
							}
						}).into(iconImg);
			}
		});
	}

	/**
	 * Requests one feed ad for the countdown overlay; CountdownFeedListener does all of the
	 * rendering.
	 */
	public void loadFeedSplash() {
		if (feedSplashAd == null) {
			feedSplashAd = new MMAdFeed(getApplication(), AdConfig.getInstance().getAdId(AdPlacement.AD_FEED_SPLASH_ID));
			feedSplashAd.onCreate();
		}
		MMAdConfig config = new MMAdConfig();
		config.imageWidth = 240;
		config.imageHeight = 240;
		config.adCount = 1;
		feedSplashAd.load(config, new CountdownFeedListener(this));
	}

	/**
	 * Loads and shows a full-screen interstitial. Unlike loadFullScreenVideo, its results are only
	 * logged and never reported to the game script.
	 */
	public void loadInterstitial() {
		if (interstitialAd == null) {
			interstitialAd = new MMAdFullScreenInterstitial(this, AdConfig.getInstance().getAdId(AdPlacement.AD_INTERSTITAL_ID));
			interstitialAd.onCreate();
		}
		MMAdConfig config = new MMAdConfig();
		config.supportDeeplink = true;
		config.imageHeight = 1080;
		config.imageWidth = 1920;
		config.viewWidth = 1920;
		config.viewHeight = 1080;
		config.setInsertActivity(this);
		interstitialAd.load(config, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
			@Override
			public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
				Log.d(logTag, "createInterstitialAd:" + mmAdError.errorMessage);
			}

			@Override
			public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
				if (mmFullScreenInterstitialAd == null) {
					Log.d(logTag, "createInterstitialAd erro no ad:");
					return;
				}
				mmFullScreenInterstitialAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
					@Override
					public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int i, String s) {
						Log.d(logTag, "createInterstitialAd onAdRenderFail:" + s);
					}

					@Override
					public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
					}

					@Override
					public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
					}

					@Override
					public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
					}

					@Override
					public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
					}

					@Override
					public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
					}
				});
				mmFullScreenInterstitialAd.showAd(MainActivity.this);
			}
		});
	}

	/**
	 * Hides and empties the banner container, then destroys the last banner. Needs setupContainers
	 * to have run, since bannerContainer is created there.
	 */
	public void destroyBanner() {
		bannerContainer.setVisibility(View.GONE);
		bannerContainer.removeAllViews();
		if (null != currentBanner) {
			MLog.d(logTag, "banner onDestroy");
			currentBanner.destroy();
		}
	}

	/**
	 * Hides the native banner view with GONE, unlike hideNativeBanner, which uses INVISIBLE and
	 * keeps the layout space, then destroys the stored ad.
	 */
	public void destroyNativeBanner() {

		if (nativeBannerView != null) {
			nativeBannerView.setVisibility(View.GONE);
		}

		if (null != nativeBannerFeedAd) {
			MLog.d(logTag, "bannerNative onDestroy");
			nativeBannerFeedAd.destroy();
		}
	}


	/**
	 * Starts mediation init before user agreement and login. The login result decides whether the
	 * process keeps running: codes 0 and -18006 return normally, and every other code, including
	 * -102 and -12, kills the process.
	 */
	public void loginAndInit() {
		preloadPermissions();
		initMediation();
		Log.v(logTag, "onRequestPermissionsResult");
		preloadNetwork();

		MiCommplatform.getInstance().onUserAgreed(this);
		// 登录账户
		MiCommplatform.getInstance().miLogin(this, new OnLoginProcessListener() {
			public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
				switch (code) {
					case 0: {
						String uid = accountInfo.getUid();
						String sessionId = accountInfo.getSessionId();
						break;
					}
					case -102: {
						android.os.Process.killProcess(android.os.Process.myPid());
						break;
					}
					case -12: {
						android.os.Process.killProcess(android.os.Process.myPid());
						break;
					}
					case -18006: {
						break;
					}
					default: {
						android.os.Process.killProcess(android.os.Process.myPid());
						break;
					}
				}
			}
		});
	}

	/**
	 * Height scales with density, so scaledDensity 2.0 gives 250 px. The view is kept so
	 * hideBannerOverlay can hide it later.
	 */
	public void addBottomBanner() {
		int height = (int) ((getResources().getDisplayMetrics().scaledDensity / 2f) * 250);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
		View view = getLayoutInflater().inflate(R.layout.activity_bottom_view, null);
		addContentView(view, params);
		bannerOverlay = view;
	}

	public void hideBannerOverlay() {
		if (bannerOverlay == null) {
			return;
		}
		bannerOverlay.setVisibility(View.INVISIBLE);
	}

	/**
	 * The runtime proxy and options are set before game_plugin_init, and the engine's view then
	 * becomes the whole content view. pluginReady is set last, so onResume, onPause and onDestroy
	 * reach only an initialised engine.
	 */
	public void startEngine() {
		this.runtimeProxy = new RuntimeProxy(this);
		this.gamePlugin = new GameEngine(this);
		gamePlugin.game_plugin_set_runtime_proxy(this.runtimeProxy);
		gamePlugin.game_plugin_set_option("localize", "true");
		gamePlugin.game_plugin_set_option("gameUrl", "http://stand.alone.version/index.js");
		gamePlugin.game_plugin_init(3);
		setContentView(gamePlugin.game_plugin_get_view());
		this.pluginReady = true;
	}

	/**
	 * Initialises the mediation SDK with the app id and label from AdConfig. Success sets
	 * mediationReady and loads the banner and splash ads. Failure only logs, so mediationReady
	 * stays false and onRestart requests no feed splash until a later init succeeds.
	 */
	public void initMediation() {
		String appId = AdConfig.appId;

		MIMOAdSdkConfig config = new MIMOAdSdkConfig.Builder()
				.setDebug(false)
				.setStaging(false)
				.build();
		String appName = AdConfig.label;

		MiMoNewSdk.init(this, appId, appName, config, new IMediationConfigInitListener() {
			@Override
			public void onSuccess() {
				MLog.d(logTag, "mediation config init success");
				mediationReady = true;
				loadBannerAd();
				loadSplashAd();
			}

			@Override
			public void onFailed(int errCode) {
				MLog.d(logTag, "mediation config init failed");
			}
		});
	}

	/**
	 * When the config turns network checks off, this returns true without checking. Otherwise an
	 * active network must exist, be available and be connected.
	 */
	public boolean isNetworkAvailable(final Context context) {
		if (!config.GetInstance().m_bCheckNetwork) {
			return true;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
			return true;
		}
		return false;
	}


	/**
	 * Yes opens wireless settings with requestCode, so the result comes back through
	 * onActivityResult. No cancels the dialog and finishes the activity. Touching outside the
	 * dialog does not dismiss it.
	 */
	public void showNetworkErrorDialog(final Context context, final int requestCode) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("连接失败，请检查网络或与开发商联系")
				.setMessage("是否对网络进行设置?");
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					Intent intent;
					// Build.VERSION.SDK is a string, so it is parsed first. Above Gingerbread MR1
					// the public settings action is used. Older releases target the settings
					// component directly.
					if (Integer.valueOf(Build.VERSION.SDK) > Build.VERSION_CODES.GINGERBREAD_MR1) {
						intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
					} else {
						intent = new Intent();
						ComponentName comp = new ComponentName("com.android.settings",
								"com.android.settings.WirelessSettings");
						intent.setComponent(comp);
						intent.setAction("android.intent.action.VIEW");
					}
					((Activity) context).startActivityForResult(intent, requestCode);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				((Activity) context).finish();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	public void showBannerContainer() {
		bannerContainer.setVisibility(View.VISIBLE);
	}

	public void hideBannerContainer() {
		bannerContainer.setVisibility(View.GONE);
	}


	/**
	 * Both this method and hideNativeBanner do nothing before the first native banner view has
	 * been inflated.
	 */
	public void showNativeBanner() {
		if (nativeBannerView != null) {
			nativeBannerView.setVisibility(View.VISIBLE);
		}
	}

	public void hideNativeBanner() {
		if (nativeBannerView != null) {
			nativeBannerView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Splash ads render into splashContainer with a 7000 ms timeout, and the container is made
	 * visible only when the SDK reports the ad as shown.
	 */
	public void loadSplashAd() {
		if (splashAd == null) {
			splashAd = new MMAdSplash(this, AdConfig.getInstance().getAdId(AdPlacement.AD_SPLASH_ID));
			splashAd.onCreate();
		}
		MMAdConfig config = new MMAdConfig();
		config.supportDeeplink = true;
		config.imageHeight = 1080;
		config.imageWidth = 1920;
		config.viewWidth = 1920;
		config.viewHeight = 1080;
		config.splashAdTimeOut = 7000;
		config.setSplashActivity(this);
		config.setSplashContainer(splashContainer);
		splashAd.load(config, new MMAdSplash.SplashAdInteractionListener() {
			@Override
			public void onAdShow() {
				splashContainer.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdClicked() {
			}

			@Override
			public void onAdDismissed() {
			}

			@Override
			public void onAdSkip() {
			}

			@Override
			public void onError(MMAdError mmAdError) {
				Log.d(logTag, "SplashAdInteractionListener onError:" + mmAdError.externalErrorCode);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before any content is added, so these window calls come
		// right after super.onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		AppHolder.activity = this;
		AppHolder.start();
	}

	



	/**
	 * Reads config.ini from the assets folder through the class loader into the config singleton,
	 * then runs the update check. A value of 1 starts the engine; anything else finishes the
	 * activity.
	 */
	public void loadConfig(Context context) {
		InputStream iniStream = MainActivity.class.getResourceAsStream("/assets/" + "config.ini");
		config.GetInstance().init(iniStream);
		checkApkUpdate(context, new ValueCallback<Integer>() {
			@Override
			public void onReceiveValue(Integer value) {
				if (value == 1) {
					startEngine();
				} else {
					finish();
				}
			}
		});
	}



	/**
	 * Back hands off to the SDK's exit flow, which kills the process only when it reports 10001.
	 * Every key, back included, returns false and is not consumed here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				MiCommplatform.getInstance().miAppExit(MainActivity.this, new OnExitListner() {
					@Override
					public void onExit(int code) {
						if (code == 10001) {
							android.os.Process.killProcess(android.os.Process.myPid());
						}
					}
				});
				break;
			default:
				break;
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (this.pluginReady) {
			this.gamePlugin.game_plugin_onResume();
		}

		// Fullscreen flags are reapplied on each resume. Between Honeycomb and KitKat only
		// fullscreen and hidden navigation are set. From KitKat on, immersive sticky is added so
		// the bars hide again after a swipe.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			View v = this.getWindow().getDecorView();
			v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			View decorView = getWindow().getDecorView();
			int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			decorView.setSystemUiVisibility(uiOptions);
		}


	}

	@Override
	protected void onPause() {
		super.onPause();
		if (this.pluginReady) {
			this.gamePlugin.game_plugin_onPause();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Runs whatever the grant results are.
		loginAndInit();
		hideBannerOverlay();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.v("shit", "onRestart");
		// resumeFlag is cleared just before the test, so only mediationReady decides whether to go
		// on.
		resumeFlag = false;
		if (resumeFlag || !mediationReady) {
			return;
		}

		// Limits feed splashes to one per 30 s. With the last one at 10 000 ms, a restart at 35
		// 000 ms gives a gap of 25 000 and is skipped, while one at 45 000 ms gives 35 000 and
		// loads. An ad in progress also causes a skip, and lastAdTime is not updated.
		if (System.currentTimeMillis() - lastAdTime > 30 * 1000) {
			if (adInProgress) {
				return;
			}
			lastAdTime = System.currentTimeMillis();
			loadFeedSplash();
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.pluginReady) {
			this.gamePlugin.game_plugin_onDestory();
		}
	}

	 /**
	  * Static, so it is shared by every instance of the activity; while it is true, onRestart
	  * requests no feed splash.
	  */
	 static Boolean adInProgress = false;

	/**
	 * Patterns 1 and 2 get their own labels, 3 and 4 share one, and anything else falls through to
	 * the last label.
	 */
	private String patternName(int pattern) {
		if (pattern == 1) {
			return "大图";
		} else if (pattern == 2) {
			return "小图";
		} else if (pattern == 3 || pattern == 4) {
			return "组图";
		}
		return "未知";
	}

	/**
	 * 0 and any value outside 1 to 4 both give unknown.
	 */
	private String interactionName(int interaction) {
		String name = "unknown";
		if (interaction == 0) {
			name = "unknown";
		} else if (interaction == 1) {
			name = "download";
		} else if (interaction == 2) {
			name = "webpage";
		} else if (interaction == 3) {
			name = "deeplink";
		} else if (interaction == 4) {
			name = "makecall";
		}
		return name;
	}
}
