package com.zenlerix.framework.app.base;

import android.app.Application;

import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;
import java.util.HashMap;

/** Base application: the game's global settings, set by the application and the activity. */
public class BaseApplication extends Application {
	public static int VERSION;
	public static int PLATFORM;
	public static boolean IS_LINE_FEED;
	public static boolean IS_SHOW_ADS;
	public static boolean IAP_TEST;
	public static boolean DEBUG_INFO;
	public static boolean isLandscape;
	public static String appPackageName;
	public static String EXTERNAL_FOLDER_PATH, EXTERNAL_FOLDER_TEMP, EXTERNAL_FOLDER_SHARE_PATH,
			EXTERNAL_FOLDER_FAVORITE_PATH, EXTERNAL_FOLDER_ALBUM_PATH, EXTERNAL_FOLDER_FAVORITE_THUMBNAIL_PATH;
	// banner height in base units
	public static int AD_HEIGHT;
	public static int THUMBNAIL_IMAGE_WIDTH, THUMBNAIL_IMAGE_HEIGHT;
	public static int BEST_WIDTH, BEST_HEIGHT;
	public static float BEST_SCALE, SCREEN_WIDTH, SCREEN_HEIGHT;
	public static float BASE_WIDTH = 480f, BASE_HEIGHT = 800f;
	public static String IMAGE_PATH = "images/";
	// icons of each category, by category name
	public static HashMap<String, ArrayList<Texture2D>> type_icons = new HashMap<>();
}
