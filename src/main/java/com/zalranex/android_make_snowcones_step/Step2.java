/*
 * Lets the player pick a cup from a horizontal list of cup icons that slides in from the right,
 * with locks taken from the "cups" billing category. A free item changes and spins the cup sprite
 * and stores its index. A locked item switches to the shop scene. The next button passes the
 * stored index to Step3.
 */
package com.zalranex.android_make_snowcones_step;

import com.zalranex.android_make_snowcones.HomeActivity;
import com.zalranex.android_make_snowcones_ladapter.IAPMKTypeBtnAdapter;
import com.zalranex.android_make_snowcones_layer.ShopLayer;
import com.zenlerix.framework.app.base.BaseActivity;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.audio.Sound;
import com.zenlerix.framework.layers.BaseOperateLayer;
import com.zenlerix.framework.layers.StepLayer;
import com.zenlerix.framework.scene.ShopScene;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.zenlerix.framework.widget.MKListView;
import com.zenlerix.framework.widget.MKScrollView;
import com.wiyun.engine.actions.RotateTo;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class Step2 extends StepLayer implements MKScrollView.MKOnViewItemClick {
	private Button next;
	public static String PATH = "images/ingredients/";
	public ArrayList<Texture2D> remlist = new ArrayList<Texture2D>();
	public MKSprite plateSprite;
	private TargetSelector ts;

	/**
	 * The chosen cup index, 0 if nothing is tapped. Step3 loads images/cups/cups<pos>.png from it.
	 */
	private int pos = 0;

	private boolean isresume = true;

	public IAPMKTypeBtnAdapter lvAdapter;
	public ArrayList<Texture2D> lvItems = new ArrayList<Texture2D>();
	public MKListView mListView;
	private Sound selectSound;

	public Step2(BaseOperateLayer mParent) {
		super(mParent);
		selectSound = mAudio.newSound("sounds/select.mp3");
		initView();
	}

	private void initView() {

		// The loop runs from 0 to 35 inclusive, giving 36 icons whose list positions match the
		// cups<position>.png names used in onItemClick.
		for (int i = 0; i <= 35; i++) {
			lvItems.add(mTextureManagerUtil.createTexture(
					"images/iconlists/icon_cups/icon_cups" + i + ".png",
					remlist));
		}
		lvAdapter = new IAPMKTypeBtnAdapter(lvItems, InAppBilling.getCategory("cups"),
				mTextureManagerUtil.createTexture(
						"images/homeUI/ui02_lock.png", remlist));
		mListView = new MKListView();
		mListView.setSize(430.0F, 100.0F);
		mListView.setSpace(25.0F);
		mListView.setHorizontal(true);
		mListView.setLeftMargin(10.0F);
		mListView.setRightMargin(10.0F);
		mListView.setAdapter(lvAdapter);
		mListView.setPosition(20.0F, 630.0F);
		mListView.setOnViewItemClick(this);
		addChild(mListView, 20);
		// The list starts 300 units to the right; move() brings it back.
		mListView.setOffsetX(300.0F);

		// slides the list in from the right
		ts = new TargetSelector(this, "move(float)", new Object[] { 1.0f });
		this.schedule(ts, 0.05f);

		plateSprite = new MKSprite(mTextureManagerUtil.createTexture(
				"images/cups/cups0.png", remlist));
		plateSprite.setPosition(240.0F, 350.0F);
		addChild(plateSprite);

		next = Button.make(Sprite.make(mTextureManagerUtil.createTexture(
				"images/homeUI/ui02_btn_next.png", remlist)), null, null, null,
				this, "nextClicked");
		next.setPosition(430.0F, 400.0F);
		addChild(next, 5);

	}

	/**
	 * Called every 0.05 s. It subtracts 10 from the offset, so starting at 300 it reaches exactly
	 * 0 after 30 calls (1.5 s), and then the selector is unscheduled.
	 */
	public void move(float dt) {
		mListView.setOffsetX(mListView.getOffsetX() - 10f);
		if (mListView.getOffsetX() == 0.0f) {
			unschedule(ts);
		}
	}

	@Override
	public void End() {
		mTextureManagerUtil.recycle(remlist, false);
		selectSound.dispose();
	}

	/**
	 * Starts Step3 with the last free cup chosen.
	 */
	public void nextClicked() {
		OperateEnd(new Step3(mOperateParent, pos));
		mOperateParent.btnClick();
	}

	@Override
	public void resume(boolean isResume) {
		if (isresume) {
			isresume = false;
		}
		// Asks the adapter to refresh its items each time the layer resumes, e.g. when it comes
		// back from the shop.
		if (lvAdapter != null) {
			lvAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(final int position, Button convertView) {
		HomeActivity.playSound(selectSound, 1.0F);
		// A locked position changes scene without changing pos. A free one swaps the texture,
		// spins the cup one full turn in 0.5 s and records the index.
		if (!InAppBilling.getCategory("cups").isFree(position)) {
			ShopScene shopScene = new ShopScene(new ShopLayer());
			BaseActivity.changeScene(shopScene);
		} else {
			plateSprite.setTexture(mTextureManagerUtil.createTexture("images/cups/cups"
					+ position + ".png", remlist));
			RotateTo rto = RotateTo.make(0.5F, 0.0F, 360.0F);
			rto.autoRelease();
			plateSprite.runAction(rto);
			pos = position;
		}
	}

}
