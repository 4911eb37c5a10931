/*
 * Shows the shape picker for a chosen cup: a background and a two-column grid of eight shape
 * icons, whose lock states come from the "shape" billing category. Tapping a free cell ends this
 * step with a Step5 built from the cup index and the tapped position. Tapping a locked cell pushes
 * the shop scene instead. Textures created for the background and icons are gathered in remlist
 * and released together in End.
 */
package com.zalranex.android_make_snowcones_step;

import com.zalranex.android_make_snowcones_ladapter.BGMkSimpleAdapter;
import com.zalranex.android_make_snowcones_layer.ShopLayer;
import com.zenlerix.framework.app.base.BaseActivity;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.audio.Sound;
import com.zenlerix.framework.layers.BaseOperateLayer;
import com.zenlerix.framework.layers.StepLayer;
import com.zenlerix.framework.scene.ShopScene;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.zenlerix.framework.widget.MKGridView;
import com.zenlerix.framework.widget.MKScrollView;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

public class Step4 extends StepLayer implements MKScrollView.MKOnViewItemClick {
	public static String PATH ="images/ingredients/";
	public BGMkSimpleAdapter shapeAdapter;
	public MKGridView shapeGridView;
	/**
	 * Textures created with this list passed to createTexture are collected here, so End can
	 * recycle them in one call.
	 */
	public ArrayList<Texture2D> remlist=new ArrayList<Texture2D>();
	public ArrayList<Texture2D> shapeIcons;
	public MKSprite bgSprite;
	public int plateIndex=0;
	public Sound selectSound;
	/**
	 * 
	 * 图案选择界面
	 * @param mOperateParent
	 * @param index 杯子索引
	 */
	public Step4(BaseOperateLayer mOperateParent,int index) {
		super(mOperateParent);
		shapeIcons=new ArrayList<Texture2D>();
		this.plateIndex = index;
		initView();
		selectSound = mAudio.newSound("sounds/select.mp3");
	}
	private void initView(){
		bgSprite = new MKSprite(mTextureManagerUtil.createTexture("images/ui/ui02_chooseshape_bg.png",remlist));
		bgSprite.setAnchor(0.5f, 0.5f);
		bgSprite.setPosition(240,425);
		addChild(bgSprite);
		// Loads icon_shape0 to icon_shape7, so each list index equals the grid position later
		// passed to onItemClick.
		for(int i=0;i<=7;i++){
			shapeIcons.add(mTextureManagerUtil
					.createTexture("images/iconlists/icon_shape/icon_shape"+i+".png",
							remlist));
		}
		shapeAdapter = new BGMkSimpleAdapter(shapeIcons , mTextureManagerUtil.createTexture("images/homeUI/ui02_lock.png",null) , mTextureManagerUtil.createTexture("images/ui/eat.png",null),
				InAppBilling.getCategory("shape"));
		
		shapeGridView = new MKGridView();
		shapeGridView.setRelativeAnchorPoint(true);
		shapeGridView.setH_space(45f);
		shapeGridView.setSpace(40f);
		// With two columns, the eight icons fill four rows inside the 400x540 area set below.
		shapeGridView.setColumn(2);
		shapeGridView.setVertical(true);
		shapeGridView.setPosition(280,400);
		shapeGridView.setSize(400,540);
		shapeGridView.setAdapter(shapeAdapter);
		shapeGridView.setOnViewItemClick(this);
		addChild(shapeGridView,1);
	}

	@Override
	public void End() {
		mTextureManagerUtil.recycle(remlist,false);
	}
	@Override
	public void resume(boolean isFirst) {
		super.resume(isFirst);
		// Re-reads the adapter on each resume, so lock icons follow the shape category again after
		// a return from the shop scene opened in onItemClick.
		if(shapeAdapter != null){
			shapeAdapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onItemClick(int position,Button convertView) {
		// isFree is asked for the tapped grid position. changeScene pushes the shop on top, so
		// popping it comes back to this scene.
		if(!InAppBilling.getCategory("shape").isFree(position)){
			// 未解锁时打开商店
				ShopScene shopScene = new ShopScene(new ShopLayer());
				BaseActivity.changeScene(shopScene);
		}else{
			// Passes the cup index on unchanged and uses the grid position as the shape index
			// Step5 loads.
			OperateEnd(new Step5(mOperateParent,plateIndex,position));
			mOperateParent.btnClick();
		}
	}
}
