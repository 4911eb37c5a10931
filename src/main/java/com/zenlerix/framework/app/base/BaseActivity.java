/*
 * Hosts the game engine's GL surface and keeps a static scene list alongside the Director's stack.
 * onCreate sizes the surface to the largest base-aspect rectangle that fits the display, lets the
 * subclass fill in its setup data, loads settings and volume, then starts billing setup, whose
 * callback may run a restore. The home scene starts only from onSurfaceChanged, once the surface
 * matches the requested orientation. Pause, resume and destroy are forwarded to the Director and
 * the current scene. An optional unlock receiver defers resuming until the user is present, and
 * static helpers play sound only when it is enabled.
 */
package com.zenlerix.framework.app.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.common.android.IapResult;
import com.common.android.LaunchActivity;
import com.common.android.OnSetupListener;
import com.common.android.gcm.GCMInstance;
import com.common.android.newsblast.NewsBlast;
import com.common.android.newsblast.NewsBlastListener;
import com.zalranex.android_make_snowcones.R;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.audio.MKAudioManager;
import com.zenlerix.framework.audio.Music;
import com.zenlerix.framework.audio.Sound;
import com.zenlerix.framework.io.AppSettings;
import com.zenlerix.framework.scene.BaseScene;
import com.zenlerix.framework.scene.HomeScene;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.opengl.WYGLSurfaceView;
import com.wiyun.engine.types.WYSize;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InlinedApi") public abstract class BaseActivity extends LaunchActivity implements Director.IDirectorLifecycleListener{

	public static final int PLATFORM_GOOGLE_PLAY = 32;
	public static final int PLATFORM_AMAZON = 33;
	public static final int PLATFORM_SAMSUNG = 34;
	
	public static NewsBlast mNewsBlast;
	
	/**
	 * Set true once the billing setup callback has run, whatever its result.
	 */
	public static boolean isIabSetupFinished = false;
	/**
	 * Set true here only when a non-null setup result reports failure outside debug mode.
	 */
	public static boolean restoreFinish = false;
	/**
	 * A scene already in the list is not added again, and the list's last entry is taken as the
	 * current scene.
	 */
	public static void registerScene(BaseScene scene) {
		if (!scenes.contains(scene))
			scenes.add(scene);
	}

	public static void unRegisterTopScene() {
		if (scenes.size() > 0)
			scenes.remove(scenes.size() - 1);
	}

	public static BaseScene getCurrentScene() {
		return scenes.size() > 0 ? scenes.get(scenes.size() - 1) : null;
	}

	/**
	 * Pushes on top of the Director stack and pauses the old scene beneath it; popScene later
	 * returns to that scene.
	 */
	public static void changeScene(BaseScene scene) {
		currentScene.onPause();
		Director.getInstance().pushScene(scene);
		registerScene(scene);
		currentScene = getCurrentScene();
		if (currentScene != null)
			currentScene.onResume(false);
	}

	/**
	 * Drops the top entry and registers the new scene in its place, matching the Director's
	 * replace, so the list length stays the same.
	 */
	public static void replaceScene(BaseScene scene) {
		unRegisterTopScene();
		Director.getInstance().replaceScene(scene);
		registerScene(scene);
		currentScene = getCurrentScene();
		if (currentScene != null)
			currentScene.onResume(false);
	}

	/**
	 * After popping, the scene below becomes current and resumes with false; if the list is empty,
	 * currentScene becomes null.
	 */
	public static void popScene() {
		Director.getInstance().popScene();
		unRegisterTopScene();
		currentScene = getCurrentScene();
		if (currentScene != null)
			currentScene.onResume(false);
	}

	protected WYGLSurfaceView mSurfaceview;
	protected HomeScene homeScene;
	protected boolean isFirstInstall = false;
	protected boolean isLock = false;
	protected boolean isInitLock = false;

	// 对应管理配置信息
	protected AppSettings mAppSettings;
	protected SharedPreferences mSharedPreferences;
	protected InAppBilling mInAppBilling;
	/**
	 * Mirrors the Director's scene stack, with the last element as the top. changeScene,
	 * replaceScene and popScene keep it in step.
	 */
	public static ArrayList<BaseScene> scenes = new ArrayList<BaseScene>();
	public static BaseScene currentScene = null;
	
	protected GCMInstance mGCM;
	
	protected Class<?> stringArrayClass;
	protected String[] showPackageNames;
	protected String[] mCategoriesNames;
	
	static {
		System.loadLibrary("wiskia");
		System.loadLibrary("xml2");
		System.loadLibrary("wiengine");
		System.loadLibrary("wiengine_binding");
		System.loadLibrary("wisound");
	}

	/**
	 * 应用程序base初始化
	 * */
	public abstract void initNecessaryInfo();
	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
 
		mSurfaceview = new WYGLSurfaceView(this , true);
		setContentView(mSurfaceview);
		
		setDebugMode(BaseApplication.IAP_TEST);
		
		Director.getInstance().setDisplayFPS(BaseApplication.DEBUG_INFO);
		Director.getInstance().setMaxFrameRate(50);
		
		Director.getInstance().addLifecycleListener(this);
		// Sets the base size and scale before the window size is read and stored below.
		programBaseSizeInit();
	
	
		WYSize s = Director.getInstance().getWindowSize();
		BaseApplication.SCREEN_WIDTH = s.width;
		BaseApplication.SCREEN_HEIGHT = s.height;
	
		initNecessaryInfo();

		
		
		//初始化设置
		mAppSettings =  AppSettings.getInstance();
		mSharedPreferences = getSharedPreferences("myCustomSharedPrefs",Activity.MODE_PRIVATE);
		AppSettings.getInstance().load(mSharedPreferences);
		judgeVolume();
		
		//初始化支付
		mInAppBilling = InAppBilling.getInstance(this,stringArrayClass,showPackageNames);
		mCategoriesNames = InAppBilling.getCategoryNamesFromXML();
		
		// A null result skips the restore. In debug mode any non-null result restores; otherwise
		// only a successful one does. The flag and the IabSetupFinished hook run in every case.
		setSetupBillingListener(new OnSetupListener() {
			@Override
			public void onIabSetupFinished(IapResult result) {
				if(result != null){
					if(BaseApplication.DEBUG_INFO){
						doRestore();
					}else{
						if(result.isSuccess()){
							doRestore();
						}else{
							restoreFinish = true;
						}
					}
				}
				isIabSetupFinished = true;
				IabSetupFinished();
			}
		});
		// The listener is set first, so the setup result has a handler when it arrives.
		onStartSetupBilling();
		
	}
	
	public abstract void createHomeScene();
	public abstract void doRestore();
	public void IabSetupFinished(){
		
	}
	
	
	
	
	// 初始化程序中坐标
	public void programBaseSizeInit() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float displayWidth = dm.widthPixels;
		float displayHeight = dm.heightPixels;
		
		
		// Landscape here means the requested orientation is landscape or reverse landscape; the
		// display metrics are not consulted for it.
		BaseApplication.isLandscape = (((Activity) Director.getInstance().getContext()).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) 
				|| (((Activity) Director.getInstance().getContext()).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
		 // For one device model, the reported metrics are replaced by a fixed 1200x1920, which is
		 // turned to 1920x1200 when landscape.
		 if ("KFTHWI".equals(android.os.Build.MODEL)) {
			 displayWidth = 1200;
			 displayHeight = 1920;
		 }
		if (BaseApplication.isLandscape) {
			if ("KFTHWI".equals(android.os.Build.MODEL)) {
				displayWidth = 1920;
				displayHeight = 1200;
			}
			// The base size is stored portrait; it is swapped once, so a later run in the same
			// process finds it landscape already.
			if (BaseApplication.BASE_WIDTH < BaseApplication.BASE_HEIGHT)
				swap();
		}
		// Example with a 480x800 base on a 1080x1920 portrait display: widthScale is 2.25 and
		// heightScale is 2.4. BEST_SCALE is 2.25, so the surface is 1080x1800, leaving bands above
		// and below.
		float widthScale = displayWidth / BaseApplication.BASE_WIDTH;
		float heightScale = displayHeight / BaseApplication.BASE_HEIGHT;

		BaseApplication.BEST_SCALE = Math.min(widthScale, heightScale);
		BaseApplication.BEST_WIDTH = (int) (BaseApplication.BEST_SCALE * BaseApplication.BASE_WIDTH);
		BaseApplication.BEST_HEIGHT = (int) (BaseApplication.BEST_SCALE * BaseApplication.BASE_HEIGHT);
		
		// The surface gets the scaled size, centred in its parent, and the Director is given the
		// base size with scale mode 1.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(BaseApplication.BEST_WIDTH,BaseApplication.BEST_HEIGHT);
        lp.gravity = Gravity.CENTER;
        mSurfaceview.setLayoutParams(lp);
        mSurfaceview.getParent().requestLayout();
		
		Director.getInstance().setScaleMode(1);
		Director.getInstance().setBaseSize((int) BaseApplication.BASE_WIDTH,(int) BaseApplication.BASE_HEIGHT);
		if (BaseApplication.isLandscape) {
			BaseApplication.THUMBNAIL_IMAGE_WIDTH = 200;
			BaseApplication.THUMBNAIL_IMAGE_HEIGHT = 120;
		}else{
			BaseApplication.THUMBNAIL_IMAGE_WIDTH = 120;
			BaseApplication.THUMBNAIL_IMAGE_HEIGHT = 200;
		}
		// Thumbnails default to 200x120 in landscape or 120x200 in portrait. A base with either
		// side equal to 640 raises them to 240x160 or 160x240.
		if(BaseApplication.BASE_HEIGHT == 640 || BaseApplication.BASE_WIDTH == 640){
			if (BaseApplication.isLandscape) {
				BaseApplication.THUMBNAIL_IMAGE_WIDTH = 240;
				BaseApplication.THUMBNAIL_IMAGE_HEIGHT = 160;
			}else{
				BaseApplication.THUMBNAIL_IMAGE_WIDTH = 160;
				BaseApplication.THUMBNAIL_IMAGE_HEIGHT = 240;
			}
		}
	}

	public void swap(){
		float tempWidth = BaseApplication.BASE_WIDTH;
		BaseApplication.BASE_WIDTH = BaseApplication.BASE_HEIGHT;
		BaseApplication.BASE_HEIGHT = tempWidth;
	}
	
	
	protected void initNewsBlast(NewsBlastListener mill){
		initNewsBlast();
		mNewsBlast.registerListener(mill);
	}
	protected void initNewsBlast(){
		mNewsBlast = new NewsBlast(this,BaseApplication.PLATFORM);
	
	}
	
	protected void initGCM(Context context, String _sendId,Class<?> _targetClass){
		mGCM = new GCMInstance(context,_sendId,_targetClass);
		mGCM.registerGCM();
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		Director.getInstance().pauseUI();
		Director.getInstance().pause();
		if(currentScene != null){
			currentScene.onPause();
		}
		if(mNewsBlast != null){
			mNewsBlast.breakOff();
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		// When the lock receiver is set up and the keyguard is showing, resuming is put off.
		// LockScreenReceiver calls onResume again after the user unlocks.
		isLock = keyguardManager.inKeyguardRestrictedInputMode();
		if (!isInitLock
				|| (isInitLock && !isLock)) {

			if (mSurfaceview != null)
				mSurfaceview.requestFocus();
			Director.getInstance().resumeUI();
			Director.getInstance().resume();
			if(currentScene != null){
				// The current layer gets the lock state before the scene resumes with true.
				currentScene.getCurrentLayer().onLock(isLock);
				currentScene.onResume(true);
			}
		}
	}
	
	public static void doNewsBalst(){
		if(mNewsBlast != null)
			mNewsBlast.doNewsBalst();
	}
	
	public static void againDoNewBalst(){
		if(mNewsBlast != null){
			mNewsBlast.continueNews();
			mNewsBlast.doNewsBlast_always();
		}
	}

	@Override
	public void onDestroy() {
		// Ending the Director triggers onDirectorEnded, which clears the textures. Its scenes and
		// the news leave the lists with it, and resetting mStarted lets a later surface start the
		// home scene again.
		Director.getInstance().end();
		mStarted = false;
		scenes.clear();
		currentScene = null;
		mNewsBlast = null;
		if(mGCM != null){
			mGCM.onDestory();
		}
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();

	}
	
	
	
	/**
	 * Called when the director is ended.
	 */

	public void onDirectorEnded() {
		Log.d("onDirectorEnded", "removeAllTextures");
		// Clears the shared type icon list along with all textures when the Director ends.
		BaseApplication.type_icons.clear();
		TextureManager.getInstance().removeAllTextures();
	}

	public void onDirectorPaused() {

	}

	public void onDirectorResumed() {

	}

	public void onDirectorScreenCaptured(String filePath) {
		// Drops any cached texture for the captured file before passing its path to the current
		// layer.
		TextureManager.getInstance().removeTexture(filePath);
		getCurrentScene().getCurrentLayer().completeScreenShot(filePath);
	}

	private boolean mStarted;

	@Override
	public void onSurfaceChanged(int w, int h) {
		// Compares the surface size with the requested orientation, not with the display.
		boolean isLandscape = ((getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) || (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE));

		// The home scene starts only once; later size changes do nothing while mStarted stays
		// true.
		if (!mStarted) {
			// 等待表面尺寸与请求的方向一致
			if (isLandscape && w < h) {
				return;
			}
			else if (!isLandscape && h < w) {
				return;
			}

			mStarted = true;
			createHomeScene();
			// homeScene is run, registered as the bottom list entry, made current and resumed with
			// true.
			Director.getInstance().runWithScene(homeScene);
			
			BaseActivity.registerScene(homeScene);
			BaseActivity.currentScene = BaseActivity.getCurrentScene();
			BaseActivity.currentScene.onResume(true);
		}
	}
	
	public void onSurfaceCreated() {

	}

	public void onSurfaceDestroyed() {

	}
	
	// 菜单选项
		@Override
		public boolean onPrepareOptionsMenu(Menu menu) {
			// Rebuilt each time the menu opens, so the single item, id 1, offers the opposite of
			// the current sound setting.
			menu.clear();
			if (AppSettings.getInstance().getSoundEnabled()) {
				menu.add(0, 1, 1, R.string.str_soundOff).setIcon(
						android.R.drawable.ic_lock_silent_mode);
			} else {
				menu.add(0, 1, 1, R.string.str_soundOn).setIcon(
						android.R.drawable.ic_lock_silent_mode_off);
			}
			return super.onPrepareOptionsMenu(menu);
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			if (item.getItemId() == 1) {
				// After the toggle, the volumes and the current layer follow the new setting.
				mAppSettings.toggleSound();
				judgeVolume();
				
				getCurrentScene().getCurrentLayer().setVoice(AppSettings.getInstance().getSoundEnabled());
				
			}
			return super.onOptionsItemSelected(item);
		}

		// 重写开关音效
		public void judgeVolume() {
			// Background and effect volumes are set to 1 or 0 together.
			if (AppSettings.getInstance().getSoundEnabled()) {
				MKAudioManager.setBackgroundVolume(1f);
				MKAudioManager.setEffectVolume(1f);
			} else {
				MKAudioManager.setBackgroundVolume(0f);
				MKAudioManager.setEffectVolume(0f);
			}
		}
		
		//注冊public key
		public void initSecurity(String publicKey,String flurryKey){
			setPublicKey(publicKey);
		}
		
		public void registerPublicKey(String publicKey) {
			setPublicKey(publicKey);
		}
		
		/**
		 * 功能说明: 播放声音
		 * @param sound
		 * @param volume
		 */
		public static void playSound(Sound sound,float volume){
			// Plays at the given volume only when sound is enabled; otherwise the call does
			// nothing.
			if (AppSettings.getInstance().getSoundEnabled()) {
				sound.play(volume);
			}
		}
		
		/**
		 * 功能说明：播放背景音乐
		 * @param music
		 * @param loop
		 * @param volume
		 */
		public static void playMusic(Music music,boolean loop,float volume){
			// Volume and looping are set just before playing, and only when sound is enabled;
			// otherwise the music is left untouched.
			if (AppSettings.getInstance().getSoundEnabled()) {
				music.setVolume(volume);
				music.setLooping(loop);
				music.play();
			}
		}
		
		protected void initLockScreenReceiver() {
			// Marks lock handling as active, which makes onResume wait while the keyguard is up.
			isInitLock = true;
			receiver = new LockScreenReceiver();
			IntentFilter intent = new IntentFilter("android.intent.action.USER_PRESENT");
			registerReceiver(receiver, intent);
		}
		
	
	private LockScreenReceiver receiver;
	
	class LockScreenReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Acts only when this app's package owns the top task, so an unlock while another app
			// is in front does not resume the engine.
			if(isMyApp()){
				if(intent.getAction().equals("android.intent.action.USER_PRESENT")){
					isLock = false;
					BaseActivity.this.onResume();
				}
			}
		}


	}
	
	 public boolean isMyApp()

	    {

	     ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

	     ComponentName cmpNameTemp = null;

	     // Only the top running task is requested, and its top activity's package is compared with
	     // this app's package.
	     List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);

	     if (null != runningTaskInfos)

	     {

	     cmpNameTemp = runningTaskInfos.get(0).topActivity;

	     }

	     if (null == cmpNameTemp)

	     {

	     return false;

	     }

	     if (!cmpNameTemp.getPackageName().equals(getPackageName()))

	     {

	     return false;

	     }

	     return true;

	    }
	
	
}
