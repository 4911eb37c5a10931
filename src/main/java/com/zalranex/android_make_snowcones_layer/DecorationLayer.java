/*
 * Builds the decoration screen and hands its result to EatLayer. A horizontal list of six category
 * buttons switches a 4x4 grid of items, and each grid click runs onGridViewItemClick. That method
 * either swaps the background, shows one draggable spoon or extra sprite in baseL, adds a tinted
 * syrup DynamicSprite, or adds a draggable candy or fruit sprite to eatSpriteContainer. While the
 * grid is open, clickListView disables Next, Reset and dragging, and a grid click turns them back
 * on. next() builds EatLayer at once, or shows an ad first and leaves the build to mopubDone.
 */
package com.zalranex.android_make_snowcones_layer;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.common.android.ads.BannerAds;
import com.zalranex.android_make_snowcones.HomeActivity;
import com.zalranex.android_make_snowcones.R;
import com.zalranex.android_make_snowcones.SnowConeApplication;
import com.zalranex.android_make_snowcones_ladapter.MyListAdapter;
import com.zalranex.android_make_snowcones_mopub.MopubDoneInterface;
import com.zalranex.android_make_snowcones_mopub.MopubLoadingLayer;
import com.zenlerix.framework.Ad.AdSpritePositionManager;
import com.zenlerix.framework.app.base.BaseActivity;
import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.audio.Sound;
import com.zenlerix.framework.layers.BaseDecorationLayer;
import com.zenlerix.framework.layers.BaseLayer;
import com.zenlerix.framework.scene.ShopScene;
import com.zenlerix.framework.sprtite.extend.DynamicSprite;
import com.zenlerix.framework.sprtite.extend.DynamicSpriteFactory;
import com.zenlerix.framework.sprtite.extend.MKRectLimitSprite;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.zenlerix.framework.sprtite.extend.OnMKSpriteTouchListener;
import com.zenlerix.framework.util.HSVUtils;
import com.zenlerix.framework.util.HsvXmlReader;
import com.zenlerix.framework.widget.MKSimpleAdapter;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;

/**
 * Decoration screen with six categories. The list view picks a category, and the grid lists its
 * items. Picks build up in eatSpriteContainer, which next() hands with bgTexture and notEatList to
 * EatLayer.
 */
public class DecorationLayer extends BaseDecorationLayer implements  OnMKSpriteTouchListener, MopubDoneInterface{
	
	/**
	 * Normal list-button images, loaded into lvItems by initNecessaryInfo. typeChooseBtnPath holds
	 * the highlighted versions in the same order and feeds MyListAdapter.
	 */
	private static final String[] TYPE_BUTTON = { "images/ui/ui02_btn_candy.png",
		"images/ui/ui02_btn_flavor.png", "images/ui/ui02_btn_fruit.png",
			"images/ui/ui02_btn_spoons.png", "images/ui/ui02_btn_umbrella.png",
				"images/ui/ui02_btn_background.png" };
	public static String[] typeChooseBtnPath = {
		"images/ui/ui02_btn_candy_h.png", "images/ui/ui02_btn_flavor_h.png",
			"images/ui/ui02_btn_fruit_h.png",
				"images/ui/ui02_btn_spoons_h.png",
					"images/ui/ui02_btn_umbrella_h.png",
						"images/ui/ui02_btn_background_h.png" };
	public static String IMAGE_PATH = "images/";
	public static String PATH = "images/ingredients/";
	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();
	private ArrayList<Texture2D> lvChooseItem = new ArrayList<Texture2D>();
	public ArrayList<Texture2D> decorationCache = new ArrayList<Texture2D>();
	public ArrayList<MKSprite>notEatList=new ArrayList<MKSprite>();
	/**
	 * Bounds given to every MKRectLimitSprite made here (spoons, extras, candy, fruit): origin
	 * 20,95, size 450 by 500.
	 */
	private WYRect rect;
	
	private MyListAdapter adapter;
	private MKSprite background;
	private MKSprite gridviewBg;
	private MKRectLimitSprite spoonsSprite;
	private MKRectLimitSprite extrasSprite;
	private Texture2D bgTexture;
	public MKSprite plateSprite,shapeSprite;
	/**
	 * Empty BaseLayer subclass added at z 6 with touch priority 400. It holds the spoon and extra
	 * sprites apart from eatSpriteContainer.
	 */
	public BaseLayer baseL=new BaseLayer(){};
	/**
	 * Numbers that pick the cup image, the shape image and the shape-specific syrup texture.
	 */
	public int plateIndex=0,shapeIndex=0;
	public ArrayList<float[]>hsvList=new ArrayList<float[]>();
	/**
	 * Newest syrup sprite only; earlier ones stay in eatSpriteContainer. Picking another category
	 * or pressing Next calls setIsdaub(false) on it.
	 */
	public DynamicSprite ds;
	
	private Sound soundReset, soundNext, soundSelect;
	
	public DecorationLayer(int plate,int shape) {
		plateIndex=plate;
		shapeIndex=shape;
		initDecoration();
		// Loaded after initDecoration; the syrup branch indexes this list by grid position, so
		// hsv.xml needs an entry for every syrup item.
		hsvList=HsvXmlReader.getHsvFromXml(Director.getInstance().getContext(), "hsv.xml");
		AdSpritePositionManager.getInstance().addAdSprite(btnReset);
	}

	private void initDecoration() {
		reorderChild(bottomLayer, 4);// 将初始的底层布局移动至上层
		rect = WYRect.make(20, 95, 450, 500);
		soundReset = mAudio.newSound("sounds/reset.mp3");
		soundNext = mAudio.newSound("sounds/next.mp3");
		soundSelect = mAudio.newSound("sounds/select.mp3");
		// Textures added to decorationCache are recycled together in destroy.
		bgTexture = mTextureManagerUtil.createTexture("images/ui/ui02_default_bg.jpg", decorationCache);
		background=new MKSprite(bgTexture);
		background.setAnchor(0.0f, 0.0f);
		background.setPosition(0, 0);
		addChild(background, -1);
		
		for (int i = 0; i < typeChooseBtnPath.length; i++) {
			lvChooseItem.add(mTextureManagerUtil.createTexture(typeChooseBtnPath[i], cacheList));
		}
		adapter = new MyListAdapter(lvItems, lvChooseItem);
		mListView.setHorizontal(true);
		mListView.setAnchor(.5f, 1);
		mListView.setPosition(240, 787);
		mListView.setSize(480, 129);
		mListView.setSpace(25);
		mListView.setAdapter(adapter);
		topLayer.reorderChild(mListView, 3);
		
		MKSprite listviewBg=new MKSprite(mTextureManagerUtil.createTexture("images/homeUI/ui02_banner.png",cacheList));
		listviewBg.setAnchor(.5f, 1);
		listviewBg.setPosition(240, 800);
		topLayer.addChild(listviewBg, 2);
		
		// Order must match TYPE_BUTTON and typeChooseBtnPath (six entries each). Each name is also
		// the folder and file prefix of its grid items and selects the branch in
		// onGridViewItemClick.
		mCategoriesNames = new String[] { "candy",
					"syrup", "fruit",
						"spoons", "extras",
							"backgrounds" };
		
		// The grid starts on the first category, candy, with icons taken from
		// BaseApplication.type_icons.
		currentTexs = BaseApplication.type_icons.get(mCategoriesNames[0]);

		// The adapter also gets the lock and cell-background textures and the billing category of
		// the first name.
		gvAdapter = new MKSimpleAdapter(
				currentTexs,
				mTextureManagerUtil.createTexture("images/homeUI/ui02_lock.png",cacheList),
				mTextureManagerUtil.createTexture("images/homeUI/ui02_unit_bg.png",cacheList),
				InAppBilling.getCategory(mCategoriesNames[0]));
		
		mGridView.setSize(480, 665);
		mGridView.setSpace(15);
		mGridView.setH_space(15);
		mGridView.setColumn(4);
		mGridView.setRow(4);
		
		mGridView.setAnchor(.5f, 1);
		mGridView.setPosition(240, 665);
		// The 100-unit bottom margin keeps an area free below the grid.
		mGridView.setBottomMargin(100);// 底端留出活动区域，作为点击listview隐藏gridview使用
		mGridView.setAdapter(gvAdapter);
		mGridView.setOnViewItemClick(this);
		topLayer.reorderChild(mGridView, 3);
		topLayer.reorderChild(btnNext, 0);
		
		gridviewBg=new MKSprite(mTextureManagerUtil.createTexture("images/ui/bantouming_shu.png", cacheList));
		gridviewBg.setPosition(240, 315);
		gridviewBg.setVisible(false);
		
		topLayer.addChild(gridviewBg,1);
		
		// Example: plate 2 loads images/cups/cups2.png. The plate is the first entry of notEatList.
		plateSprite=new MKSprite(mTextureManagerUtil.createTexture("images/cups/cups"+plateIndex + ".png", decorationCache));
		plateSprite.setPosition(240, 150);
		addChild(plateSprite);

		notEatList.add(plateSprite);
		shapeSprite=new MKSprite(mTextureManagerUtil.createTexture(PATH+"shape"+shapeIndex+".png", decorationCache));
		shapeSprite.setPosition(240, 410);
		eatSpriteContainer.addChild(shapeSprite);
		// Touch priorities in use: baseL 400, eatSpriteContainer 200, syrup sprite 100, btnNext
		// Integer.MAX_VALUE. Their order decides which node takes an overlapping touch.
		baseL.setTouchPriority(400);
		eatSpriteContainer.setTouchPriority(200);
		addChild(baseL,6);
		
		btnNext.setTouchPriority(Integer.MAX_VALUE);
	}
	/**
	 * initDecoration uses eatSpriteContainer and lvItems, which are filled here, together with the
	 * button paths and positions.
	 */
	@Override
	public void initNecessaryInfo() {
		eatSpriteContainer = Sprite.make(Texture2D.make("images/ui/transparent.png"));
		
		for (int i = 0; i < TYPE_BUTTON.length; i++) {
			// A null cache list means these textures are in neither cacheList nor decorationCache.
			lvItems.add(mTextureManagerUtil.createTexture(TYPE_BUTTON[i], null));
		}
		nextPath = "images/homeUI/ui02_btn_next.png";
		resetPath = "images/homeUI/ui02_btn_reset.png";
		lvX = 0;
		lvY = 790;
		nextX = 430;
		nextY = 360;
		resetX = 445;
		resetY = 39;
		// Single-space labels for the dialog buttons.
		labelCancel=Label.make(" ");
		labelOk=Label.make(" ");
	}
	/*返回键处理*/
	@Override
	public boolean onBack() {
		// Passes dialog kind 1, the restart prompt that EatLayer also uses. btn_reset passes 2.
		Dialog d=getDialog(context.getString(R.string.restart_title),
				context.getString(R.string.restart_message),
				1);
		d.show(true);
		return true;
	}

	/*LIstView点击处理*/
	@Override
	public void clickListView(int position) {
		HomeActivity.playSound(soundSelect, 1);
		// Visible grid: show the gridviewBg overlay and block Next, Reset and dragging. Otherwise
		// undo all four.
		if(mGridView.isVisible())
		{
			btnNext.setEnabled(false);
			btnReset.setEnabled(false);
			gridviewBg.setVisible(true);
			setDragEnabled(false);
		}else{
		gridviewBg.setVisible(false);
		btnNext.setEnabled(true);
		btnReset.setEnabled(true);
		setDragEnabled(true);
		}
	}
	
	@Override
	public void next()
	{
		//关闭涂鸦功能
		if (ds != null) {
			ds.setIsdaub(false);
		}
		
		HomeActivity.playSound(soundNext, 1);
		
		// An ad is shown only when billing allows ads, the loading layer has not been shown, and
		// the application flag is false. In that case `this` is passed so mopubDone builds
		// EatLayer later.
		if(InAppBilling.isShowADs()&&!MopubLoadingLayer.isShowedLayer&&!SnowConeApplication.IS_SHOW_ADS)
		{
			HomeActivity.showAds(true, this);
		}else{
			
			// EatLayer receives the container with everything placed, the eat-shape texture, the
			// current bgTexture and notEatList (cup plus any spoon and extra).
			EatLayer mEatLayer=new EatLayer(eatSpriteContainer, Texture2D.make("images/ui/eat.png"),bgTexture,notEatList);
			gameScene.addLayer(mEatLayer, false);
			mEatLayer.setGameScene(gameScene);
		}
	}
	@Override
	public void mopubDone() {
		// Pops the ad scene first. The 0.2-second DelayTime then builds EatLayer in onStop, the
		// same way next() does.
		HomeActivity.popScene();
		//延时0.2秒
		DelayTime dt=DelayTime.make(0.2f);
		dt.setCallback(new Action.Callback() {
			
			@Override
			public void onUpdate(int step, float elapsed) {
			}
			
			@Override
			public void onStop(int step) {
				EatLayer mEatLayer=new EatLayer(eatSpriteContainer, Texture2D.make("images/ui/eat.png"),bgTexture,notEatList);
				gameScene.addLayer(mEatLayer, false);
				mEatLayer.setGameScene(gameScene);
			}
			
			@Override
			public void onStart(int step) {
				
			}
		});
		runAction(dt);
	}
	@Override
	public void resume(boolean is) {
		super.resume(is);
		// Runs after super.resume and shows or removes the banner according to the current billing
		// state.
		if (InAppBilling.isShowADs()) {
			BannerAds.getInstance(context).show();
		} else {
			BannerAds.getInstance(context).remove();
		}
	}
	@Override
	public void screenShotToNext(Bitmap bmp) {
		
	}

	@Override
	public void btn_reset() {
		Dialog d=getDialog(context.getString(R.string.reset_title),
				context.getString(R.string.reset_message), 2);
		d.show(true);
	}
	
	/*重置处理*/
	@Override
	public void reset() {
		HomeActivity.playSound(soundReset, 1);
		// Removing all children drops syrup, candy and fruit sprites and also shapeSprite, so the
		// shape is added back. Spoons and extras live in baseL and are only hidden and moved back,
		// so they stay in notEatList.
		eatSpriteContainer.removeAllChildren(false);
		eatSpriteContainer.addChild(shapeSprite);
		// The old background texture is released before the default is reloaded into
		// decorationCache.
		mTextureManagerUtil.removeTexture(bgTexture, false);
		bgTexture=mTextureManagerUtil.createTexture("images/ui/ui02_default_bg.jpg", decorationCache);
		background.setTexture(bgTexture);
		if(spoonsSprite != null) {
			// The same positions used at creation, so a later pick shows the sprite where it first
			// appeared.
			spoonsSprite.setPosition(60, 430);
			spoonsSprite.setVisible(false);
		}
		if(extrasSprite != null) {
			extrasSprite.setPosition(360, 530);
			extrasSprite.setVisible(false);
		}
		
	}
	@Override
	public void gotoShop() {// 返回到shoplayer
		// Restores the same UI state a grid click leaves, then switches to a new shop scene.
		gridviewBg.setVisible(false);
		adapter.clearHighlight();
		btnNext.setEnabled(true);
		setDragEnabled(true);
		ShopScene shopScene = new ShopScene(new ShopLayer());
		BaseActivity.changeScene(shopScene);
	}
	/*Gridview点击处理*/
	@Override
	public void onGridViewItemClick(int position,String categoriesName) {
		
			adapter.clearHighlight();
		gridviewBg.setVisible(false);
		btnReset.setEnabled(true);
		btnNext.setEnabled(true);
		HomeActivity.playSound(soundSelect, 1);
		// Example: category "spoons", position 3 gives IMAGE_PATH + "spoons/spoons3", and this
		// branch then adds ".png". The syrup branch never uses path.
		String path = SnowConeApplication.IMAGE_PATH + categoriesName + "/"
				+ categoriesName + position;
		
		if(categoriesName.equals("backgrounds")){
			if (ds != null) {
				ds.setIsdaub(false);
			}
			path += ".jpg";
			// The old background goes through TextureManager directly. The new one is created with
			// a null list, so it is not in decorationCache.
			TextureManager.getInstance().removeTexture(bgTexture, true);
				bgTexture = mTextureManagerUtil.createTexture(path, null);
			background.setTexture(bgTexture);
		}else if(categoriesName.equals("spoons")){
			if (ds != null) {
				ds.setIsdaub(false);
			}
			path += ".png";
		    // Spoons and extras are single sprites created on first pick. A later pick swaps the
		    // texture and shows the sprite again. They sit in baseL, not eatSpriteContainer, and
		    // enter notEatList once so EatLayer still receives them.
		    if (spoonsSprite != null) {
		    	spoonsSprite.setVisible(true);
		    	spoonsSprite.setTexture(mTextureManagerUtil.createTexture(path, decorationCache));
			}else{
				
				spoonsSprite = new MKRectLimitSprite(mTextureManagerUtil.createTexture(path, decorationCache), rect, false);
				spoonsSprite.setPosition(60, 430);
				spoonsSprite.setTouchPriority(400);
				baseL.addChild(spoonsSprite,7);
				notEatList.add(spoonsSprite);
			}
		}else if(categoriesName.equals("extras")){
			if (ds != null) {
				ds.setIsdaub(false);
			}
			path += ".png";
		    if (extrasSprite != null) {
		    	extrasSprite.setVisible(true);
		    	extrasSprite.setTexture(mTextureManagerUtil.createTexture(path, decorationCache));
			}else{
			 
				 extrasSprite = new MKRectLimitSprite(mTextureManagerUtil.createTexture(path, decorationCache), rect, false);
					extrasSprite.setPosition(360, 530);
					extrasSprite.setTouchPriority(400);
					baseL.addChild(extrasSprite,7);
					notEatList.add(extrasSprite);
			 }
		}else if(categoriesName.equals("syrup")){// 开始生成涂画
				// Example: shapeIndex 1 loads images/ingredients/syrup_shape1.png, which is then
				// tinted with hsvList entry `position`. Each syrup pick adds another sprite at the
				// shape's position, 240,410.
				Texture2D tex_frosting = mTextureManagerUtil.createTexture(PATH + "syrup_shape" + shapeIndex + ".png", null);
				Texture2D hsv_frosting = HSVUtils.applyHSB(tex_frosting, hsvList.get(position));
				ds = DynamicSpriteFactory.getInstance()
						.createDynamicSprite(
								hsv_frosting,
								mTextureManagerUtil.createTexture("images/ui/streak.png",decorationCache),
								2, 0, 0, 0, 0);
				ds.setPosition(240, 410);
				ds.setBringToFront(false);
				ds.setTouchPriority(100);
				eatSpriteContainer.addChild(ds);
		} 
		else {
			if (ds != null) {
				ds.setIsdaub(false);
			}
			path += ".png";
			// Candy and fruit add a new sprite on every pick, each at 240,430 with z 3, kept
			// inside rect.
			MKRectLimitSprite sprite = new MKRectLimitSprite(mTextureManagerUtil.createTexture(path, decorationCache), rect, false);
			sprite.setPosition(240,430);
			sprite.setTouchPriority(200);
			eatSpriteContainer.addChild(sprite,3);
		}
		// Also runs for syrup, so Next and dragging are enabled whatever branch ran.
		btnNext.setEnabled(true);
		setDragEnabled(true);
	}
	@Override
	protected void destroy() {
		super.destroy();
		// Recycles decorationCache after the base teardown. Textures in cacheList and those
		// created with a null list are not recycled here.
		mTextureManagerUtil.recycle(decorationCache, false);
	}
	/**
	 * Only toggles the spoon and extra sprites. Sprites in eatSpriteContainer are untouched.
	 */
	public void setDragEnabled(boolean keep){
		if(spoonsSprite!=null)
		{
		spoonsSprite.setEnabled(keep);
		}
		if(extrasSprite!=null)
		{
			extrasSprite.setEnabled(keep);
		}
	}
	
	/**
	 * Touch callbacks required by OnMKSpriteTouchListener; all three do nothing here.
	 */
	@Override
	public void onClickDownSprite(MKSprite sprite, int tag, MotionEvent me) {
	}

	@Override
	public void onMoveSprite(MKSprite sprite, int tag, int count,
			MotionEvent me) {
	}

	@Override
	public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent me) {
	}

}
