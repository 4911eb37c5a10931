/*
 * Initializes app-wide settings in the framework base application at startup: the version number,
 * platform, ad flag, package name, dialog image paths and text layout, and external storage
 * folders. The root folder is external storage plus the app label and a suffix chosen by VERSION,
 * and every other folder path is built from that root, so VERSION must be set before the switch.
 * isTablet classifies a device by screen size.
 */
package com.zalranex.android_make_snowcones;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Environment;

import com.zenlerix.framework.app.base.BaseActivity;
import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.widget.MKDialogFactory;
import com.wiyun.engine.types.WYColor3B;

import java.io.File;

public class SnowConeApplication extends BaseApplication {

	public static boolean isshowAD = false;
	public static String MOPUB_TABLET_BANNER = "MoPub_tablet_banner";
	public static String MOPUB_PHONE_BANNER = "MoPub_phone_banner";
	public static String MOPUB_TABLET_FULL = "MoPub_tablet_fullscreen";
	public static String MOPUB_PHONE_FULL = "MoPub_phone_fullscreen";
	public static String TABLET_CROSSPROMO_FULL = "MoPub_tablet_crosspromo";
	public static String PHONE_CROSSPROMO_FULL = "MoPub_phone_crosspromo";

	@Override
	public void onCreate() {

		/**
		 * 初期设置，该设置是比较重要的信息，请根据实际需求进行设置或修改
		 */

		// 版本标识
		BaseApplication.VERSION = 9;

		super.onCreate();

		// 需要设置的信息
		BaseApplication.PLATFORM = BaseActivity.PLATFORM_GOOGLE_PLAY;

		BaseApplication.IS_LINE_FEED = true;
		// False here lets HomeActivity.onResume show the full-screen ad, which requires
		// IS_SHOW_ADS to be false.
		BaseApplication.IS_SHOW_ADS = false;

		// Google PlayStore 包名
		BaseApplication.appPackageName = getPackageName();

		// Dialog配置
		MKDialogFactory.getInstance().setBgPath("images/ui/frame.png");
		MKDialogFactory.getInstance().setBtnPath("images/ui/btn_yes.png");
		MKDialogFactory.getInstance().setBtnCancelPath("images/ui/btn_no.png");
		MKDialogFactory.getInstance().setOkPath("images/ui/btn_ok.png");
		MKDialogFactory.getInstance().setDialog_text_color(new WYColor3B(255, 255, 255));
		MKDialogFactory.getInstance().setDialog_text_width(380f);
		MKDialogFactory.getInstance().set_label_contents(380f, 240f);
		MKDialogFactory.getInstance().setDialog_text_size(30f);

		// 外部存储地址的配置，根据 VERSION 添加目录后缀
		EXTERNAL_FOLDER_PATH = Environment.getExternalStorageDirectory() + File.separator
				+ getPackageManager().getApplicationLabel(getApplicationInfo());
		// Values outside 1 to 9 leave the path without a suffix. Example: a label Cones with
		// VERSION 9 gives the external storage directory plus /Cones_KF.
		switch (VERSION) {
			case 1 :
				EXTERNAL_FOLDER_PATH += "_CCM";
				break;
			case 2 :
				EXTERNAL_FOLDER_PATH += "_TTY";
				break;
			case 3 :
				EXTERNAL_FOLDER_PATH += "_MLAB";
				break;
			case 4 :
				EXTERNAL_FOLDER_PATH += "_SHAKE";
				break;
			case 5 :
				EXTERNAL_FOLDER_PATH += "_JJL";
				break;
			case 6 :
				EXTERNAL_FOLDER_PATH += "_FM";
				break;
			case 7 :
				EXTERNAL_FOLDER_PATH += "_BH";
				break;
			case 8 :
				EXTERNAL_FOLDER_PATH += "_MC";
				break;
			case 9 :
				EXTERNAL_FOLDER_PATH += "_KF";
				break;
		}

		// Subfolders hang off the root, and the thumbnail folder nests under favorites, as
		// root/fvr_v2/tbnl_v2.
		EXTERNAL_FOLDER_TEMP = EXTERNAL_FOLDER_PATH + "/temp_v2";
		EXTERNAL_FOLDER_SHARE_PATH = EXTERNAL_FOLDER_PATH + "/share_v2";
		EXTERNAL_FOLDER_FAVORITE_PATH = EXTERNAL_FOLDER_PATH + "/fvr_v2";
		EXTERNAL_FOLDER_ALBUM_PATH = EXTERNAL_FOLDER_PATH + "/album_v2";
		EXTERNAL_FOLDER_FAVORITE_THUMBNAIL_PATH = EXTERNAL_FOLDER_FAVORITE_PATH + "/tbnl_v2";
	}

	public static boolean isTablet(Context context){
		// Masks out the size bits, so large and xlarge layouts count as tablets while small and
		// normal do not.
		if( (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE )
			return true;
		
		return false;

	}
}
