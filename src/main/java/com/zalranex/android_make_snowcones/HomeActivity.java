/*
 * Runs the game's main activity: onCreate loads saved volumes, starts background music, sizes the
 * banner slot by screen density and network, preloads banner, interstitial and cross-promo ads,
 * and starts an analytics session. The static popScene decides from the scene being left whether
 * the newly exposed scene is resumed, and showAds pushes a full-screen ad scene. onResume and
 * onPause pair up to resume and pause sprites and music, and static flags shared across instances
 * decide whether a later onResume pushes the full-screen ad.
 */
package com.zalranex.android_make_snowcones;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import com.common.android.ads.BannerAds;
import com.common.android.ads.CrosspromoAds;
import com.common.android.ads.InterstitialAds;
import com.common.android.analyticscenter.AnalyticsCenter;
import com.zenlerix.framework.util.Utils;
import com.zalranex.android_make_snowcones_ladapter.MyHomeScene;
import com.zalranex.android_make_snowcones_layer.HomeLayer;
import com.zalranex.android_make_snowcones_mopub.MopubDoneInterface;
import com.zalranex.android_make_snowcones_mopub.MopubLoadingLayer;
import com.zalranex.android_make_snowcones_mopub.MopubScene;
import com.zenlerix.framework.app.base.BaseActivity;
import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.audio.AndroidAudio;
import com.zenlerix.framework.audio.Audio;
import com.zenlerix.framework.audio.Music;
import com.zenlerix.framework.audio.Sound;
import com.zenlerix.framework.io.AppSettings;
import com.zenlerix.framework.scene.FavoriteScene;
import com.zenlerix.framework.scene.GameScene;
import com.zenlerix.framework.scene.HomeScene;
import com.zenlerix.framework.scene.ShopScene;
import com.zenlerix.framework.sprtite.extend.DynamicSpriteFactory;
import com.wiyun.engine.nodes.Director;

public class HomeActivity extends BaseActivity {

	/**
	 * Volume levels read from the "voice" preferences in playBgMusic, defaulting to 1; a
	 * soundVoice of exactly 0 silences playSound.
	 */
	public static float musicVoice = 1.0f;
	public static float soundVoice = 1.0f;
	/**
	 * Shared by onResume and onPause, which resume or pause it around lifecycle changes; stays
	 * null until playBgMusic runs.
	 */
	public static Music bgMusic;
	protected Audio mAudio;

	private static boolean isFirstToActivity = true; // 是否第一次打开activity

	/**
	 * While true, a later onResume skips the full-screen ad, and that onResume then resets it to
	 * false.
	 */
	private static boolean isMopub = false; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The lock-screen receiver is registered only below API 17.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			initLockScreenReceiver();
		}

		// 初始化背景音乐
		playBgMusic();

		// 初始化广告
		// 根据屏幕密度设置广告高度，无网络时高度为0
		initNewsBlast();
		// Worked example: 120 dpi gives 90, 240 dpi gives 70, 320 dpi gives 50; the network check
		// after this overrides any of them to 0.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		if (dm.densityDpi < 160) {
			BaseApplication.AD_HEIGHT = 90;
		} else if (dm.densityDpi < 250) {
			BaseApplication.AD_HEIGHT = 70;
		} else {
			BaseApplication.AD_HEIGHT = 50;
		}
		if (!Utils.checkNetwork(this)) {
			BaseApplication.AD_HEIGHT = 0;
		}
		BannerAds.getInstance(this).setDebugMode(true); // 打开debug模式
		BannerAds.getInstance(this).preload(); // 预加载
		BannerAds.getInstance(this).setAutoShow(false); // 广告设置不自动显示
		
		InterstitialAds.getInstance(this).preload(); // 预加载
		
		CrosspromoAds.getInstance(this).preload(); // 预加载
		CrosspromoAds.getInstance(this).setDebugMode(true); // 打开debug模式


		AnalyticsCenter.getInstace().setDebugMode(getDebugMode());	
		AnalyticsCenter.getInstace().startSession(this, 3);


        BaseApplication.THUMBNAIL_IMAGE_HEIGHT = 400;
        BaseApplication.THUMBNAIL_IMAGE_WIDTH = 300;

        setPlatformCode(SnowConeApplication.PLATFORM);
	}

	/**
	 * 播放音效
	 */
	public static void playSound(Sound sound, float vol) {
		// The vol argument sets loudness, while soundVoice only acts as an on/off gate, so any
		// nonzero value plays at vol.
		if (soundVoice != 0.0f && AppSettings.getInstance().getSoundEnabled()) {
			sound.play(vol);
		}
	}

	/**
	 * 还原购买
	 */
	@Override
	public void doRestore() {
		InAppBilling.getInstance().restore(SnowConeApplication.DEBUG_INFO);
	}

	@Override
	protected void init_RateUs() {
	}

	@Override
	public void initNecessaryInfo() {

		stringArrayClass = R.array.class;
		showPackageNames = getResources().getStringArray(R.array.showPacakgeNames);

		setPublicKey(getString(R.string.security_pub_key));
	}

	/**
	 * 背景音乐
	 */
	private void playBgMusic() {
		SharedPreferences share = getSharedPreferences("voice", android.content.Context.MODE_PRIVATE);
		musicVoice = share.getFloat("musicVoice", 1f);
		soundVoice = share.getFloat("soundVoice", 1f);
		// The cast requires the Director's context to be an Activity; otherwise a
		// ClassCastException is thrown here.
		mAudio = AndroidAudio.getInstance((Activity) Director.getInstance().getContext());
		bgMusic = mAudio.newMusic("sounds/bg_beach.mp3");
		playMusic(bgMusic, true, musicVoice);
	}

	/**
	 * 创建自定义的主场景中Layer的样子
	 */
	@Override
	public void createHomeScene() {
		HomeLayer mHomeLayer = new HomeLayer();
		homeScene = new MyHomeScene(mHomeLayer);
	}

	/**
	 * 弹出当前场景，并根据弹出前的场景决定是否恢复新的栈顶场景
	 */
	public static void popScene() {
		// Both flags are taken before popping because currentScene is reassigned afterward.
		// Example: leaving a ShopScene for a HomeScene resumes nothing, leaving a GameScene for a
		// HomeScene resumes it, and leaving a MopubScene for a HomeScene while HomeLayer.isStart
		// is true only clears that flag.
		boolean wasMopubScene = currentScene instanceof MopubScene;
		boolean wasShopOrFavorite = currentScene instanceof FavoriteScene || currentScene instanceof ShopScene;
		Director.getInstance().popScene();
		unRegisterTopScene();
		currentScene = getCurrentScene();
		if (currentScene != null) {
			if (!wasMopubScene) {
				if ((!wasShopOrFavorite && currentScene instanceof HomeScene) || currentScene instanceof GameScene) {
					currentScene.onResume(false);
				}
			} else {
				if (currentScene instanceof FavoriteScene) {
					currentScene.onResume(false);
				}

				if (currentScene instanceof HomeScene) {
					if (HomeLayer.isStart) {
						HomeLayer.isStart = false;
					} else {
						currentScene.onResume(false);
					}
				}
			}
		}
	}

	/**
	 * 进入页面广告显示全屏
	 * 
	 * @param isEnterGame
	 *            是否有进入游戏的场景
	 */
	public static void showAds(boolean isEnterGame, MopubDoneInterface mdi) {
		// isShowedLayer is set after the scene change, and onResume checks it so a second ad scene
		// is not pushed.
		MopubLoadingLayer mrl = new MopubLoadingLayer(isEnterGame, 102);
		if (mdi != null) {
			mrl.setMopubDoneCallback(mdi);
		}
		MopubScene mrs = new MopubScene(mrl);
		mrs.addChild(mrl);
		changeScene(mrs);
		MopubLoadingLayer.isShowedLayer = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When both lock flags are set, all the resume work below is skipped.
		if (isInitLock && isLock) {
		} else {
			DynamicSpriteFactory.getInstance().resume();
			// A paused track is continued; otherwise the music is started afresh through playMusic
			// at musicVoice.
			if (bgMusic != null && bgMusic.isPause()) {
				bgMusic.play();
			} else {
				playMusic(bgMusic, true, musicVoice);
			}
			// This flag is static, so only the first resume in the process runs againDoNewBalst.
			// Later resumes may show the full-screen ad instead, once a scene runs to push it on.
			if (isFirstToActivity) {
				isFirstToActivity = false;
				againDoNewBalst();
			} else {
				// 显示全屏广告
				if (currentScene != null && InAppBilling.isShowADs() && !MopubLoadingLayer.isShowedLayer && !SnowConeApplication.IS_SHOW_ADS && !isMopub) {
					HomeActivity.showAds(false, null);
				}
				isMopub = false;
			}
		}
	}

	@Override
	protected void onPause() {
		// The sprite factory pauses before super.onPause, while onResume resumes it after
		// super.onResume.
		DynamicSpriteFactory.getInstance().pause();
		super.onPause();
		if (bgMusic != null && bgMusic.isPlaying()) {
			bgMusic.pause();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here: focus moves to the surface view and returning true keeps the
		// framework from handling the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mSurfaceview.requestFocus();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public int getPlatformCode() {
		return SnowConeApplication.PLATFORM;
	}

	@Override
	public boolean getDebugMode() {
		return SnowConeApplication.DEBUG_INFO;
	}

	@Override
	public boolean enableEvent() {
		return true;
	}
}
