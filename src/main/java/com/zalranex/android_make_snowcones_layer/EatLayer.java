/*
 * Shows the finished cone for eating. The container sprite, the eat-shape texture and notEatList
 * go to MyBaseEatLayer. This class adds the background, an animated tap hint, the button layout,
 * sounds and dialogs. A screenshot hides the tap hint, and completeOperate shows it again.
 * Operation type 1 re-enables the layer after 1.5 seconds through delayTS. Operation type 3 shows
 * a success or failure dialog.
 */
package com.zalranex.android_make_snowcones_layer;

import com.common.android.ads.BannerAds;
import com.zalranex.android_make_snowcones.HomeActivity;
import com.zalranex.android_make_snowcones.R;
import com.zalranex.android_make_snowcones_ladapter.ActionCreate;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.audio.Sound;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.zenlerix.framework.widget.MKDialogFactory;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class EatLayer extends MyBaseEatLayer {

	public ArrayList<Texture2D> eatlist = new ArrayList<Texture2D>();
	private MKSprite background;
	private Texture2D bgTexture;
	private Sound preSound, startSound;
	private MKSprite tapIcon;
	/**
	 * Calls delayeSetEnable with argument 1.0f. completeOperate schedules it once with a
	 * 1.5-second delay.
	 */
	private TargetSelector delayTS;
	/**
	 * @param sprite
	 *            layer
	 * @param eatShape
	 *            食用形状图片
	 * @param backgroundTexture
	 *            背景图片
	 */
	public EatLayer(Sprite sprite, Texture2D eatShape,Texture2D backgroundTexture, ArrayList<MKSprite>notEatList) {
		// The background texture must be stored before initEat, which reads bgTexture.
		super(sprite, eatShape,notEatList);
		bgTexture = backgroundTexture;
		initEat();
		preSound = mAudio.newSound("sounds/previouspage.mp3");
		startSound = mAudio.newSound("sounds/reset.mp3");
		this.setTouchEnabled(true);
		// The back and start-new buttons get the highest touch priority.
		preLayer.setTouchPriority(Integer.MAX_VALUE);
		startNew.setTouchPriority(Integer.MAX_VALUE);
		delayTS =new TargetSelector(this,"delayeSetEnable(float)",new Object[]{1.0f});
	}
	public void delayeSetEnable(float d)
	{
		setEnabled(true);
	}

	/**
	 * 资源删除
	 */
	private void dispose() {
		preSound.dispose();
		startSound.dispose();
	}

	@Override
	public void onFavoriteClick() {
		super.onFavoriteClick();
	}

	@Override
	public void onShareClick() {
		// The layer stays disabled until completeOperate with type 1 schedules setEnabled(true).
		setEnabled(false);
		sharePicture(context.getString(R.string.email_subject),
				context.getString(R.string.email_content));
	}

	/**
	 * 一系列操作完成后的回调
	 */
	@Override
	public void completeOperate(int operateType, boolean isSuccess) {
		tapIcon.setVisible(true);// 收到反馈，恢复屏幕显示
		switch (operateType) {
		case 1:
			this.scheduleOnce(delayTS, 1.5f);
			break;
		case 3:
			if (isSuccess) {
				Dialog d=MKDialogFactory.getInstance().createDialog(
						null,
						context.getString(R.string.add_favorite_ok));
				d.addButton(btnYes, labelOk, null);
				d.show(true);
			} else {
				Dialog d=MKDialogFactory.getInstance().createDialog(
						null,
						context.getString(R.string.save_failed));
				d.addButton(btnYes, labelOk, null);
				d.show(true);
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void preLayer() {
		HomeActivity.playSound(preSound, 1);
		super.preLayer();
	}
	@Override
	public void startNewOne() {
		Dialog d=getDialog(context.getString(R.string.restart_title),
				context.getString(R.string.restart_message),
				1);
		d.show(true);
	}
	
	@Override
	public void btnOkClick_new(Object sender) {
		super.btnOkClick_new(sender);
		HomeActivity.playSound(startSound, 1);
	}
	@Override
	public void initNecessaryInfo() {
		// btnsX, btnsY and texturePaths share indexes. Slot 2 has a null path and 0,0 coordinates.
		btnsX=new float[]{10,230,0,320,410};
		btnsY=new float[]{400,715,0,715,715};
		texturePaths = new String[] { "images/homeUI/ui02_btn_back.png",
				"images/homeUI/btn_share.png", null,
				"images/homeUI/ui02_btn_fav.png",
				"images/homeUI/ui02_btn_home.png" };
		labelCancel=Label.make(" ");
		labelOk=Label.make(" ");
	}

	/**
	 * 初始化背景和提示图标
	 */
	private void initEat() {

		// With a null background texture no background sprite is added.
		if (bgTexture != null) {
			background=new MKSprite(bgTexture);
			background.setAnchor(0, 0);
			background.setPosition(0, 0);
			addChild(background,-1);
		}
	
	
		tapIcon=new MKSprite( mTextureManagerUtil
						.createTexture("images/homeUI/ui02_tte.png", null));
		tapIcon.setPosition(700, 670);
		addChild(tapIcon, 10);
		// z 10 keeps the hint above the other children added here while it runs
		// ActionCreate.eatAction().
		tapIcon.runAction(ActionCreate.eatAction());
	}

	/**
	 * 截屏
	 */
	@Override
	public void screenShot() {
		// Hidden so it does not appear in the captured image; completeOperate makes it visible
		// again.
		tapIcon.setVisible(false);// 不显示tap图标
		super.screenShot();
	}

	@Override
	public boolean onBack() {
		Dialog d=getDialog(context.getString(R.string.restart_title),
				context.getString(R.string.restart_message),
				1);
		d.show(true);
		return true;
	}

	@Override
	protected void destroy() {
		// Disposes the sounds first, runs the base teardown, then recycles the textures in
		// eatlist.
		dispose();
		super.destroy();
		mTextureManagerUtil.recycle(eatlist, false);
	}
	@Override
	public void resume(boolean is) {
		
		// The banner is updated before super.resume, the opposite order from DecorationLayer.
		if (InAppBilling.isShowADs()) {
			BannerAds.getInstance(context).show();
		} else {
			BannerAds.getInstance(context).remove();
		}
		super.resume(is);
	}
}
