/*
 * Shows the chosen cup with the chosen shape placed above it, and on resume hands both indexes to
 * a DecorationLayer to end the step. Both sprite textures are tracked in remlist, and End recycles
 * them.
 */
package com.zalranex.android_make_snowcones_step;

import com.zalranex.android_make_snowcones_layer.DecorationLayer;
import com.zenlerix.framework.layers.BaseOperateLayer;
import com.zenlerix.framework.layers.StepLayer;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

public class Step5 extends StepLayer {
	public static String PATH ="images/ingredients/";
	public ArrayList<Texture2D> remlist=new ArrayList<Texture2D>();
	public int plateIndex=0,shapeIndex=0;
	public MKSprite plateSprite,shapeSprite;
	/**
	 * 
	 * @param mOperateParent
	 * @param plate 盘子索引
	 * @param shape 图案索引
	 */
	public Step5(BaseOperateLayer mOperateParent,int plate,int shape) {
		super(mOperateParent);
		this.plateIndex = plate;
		shapeIndex = shape;
		initView();
	}
	private void initView(){
		// The cup image is picked by plateIndex, the cup index that Step4 received and passed on.
		plateSprite = new MKSprite(mTextureManagerUtil.createTexture("images/cups/cups"+plateIndex+".png",remlist));
		plateSprite.setPosition(240,120);
		addChild(plateSprite);
		// shapeIndex is the Step4 grid position (0 to 7), so a shape<n>.png must exist under PATH
		// for every cell.
		shapeSprite = new MKSprite(mTextureManagerUtil.createTexture(PATH+"shape"+shapeIndex+".png",remlist));
		shapeSprite.setPosition(240,380);
		addChild(shapeSprite);
	}

	@Override
	public void End() {
		mTextureManagerUtil.recycle(remlist,false);
	}
	@Override
	public void resume(boolean isFirst) {
		super.resume(isFirst);
		// Runs whenever resume runs, whatever isFirst is, so this step moves on to decoration each
		// time it resumes.
		OperateEndToDecoration(new DecorationLayer(plateIndex,shapeIndex));
	}
}
