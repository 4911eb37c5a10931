/*
 * Runs the scooping step: the ladle is dragged inside a fixed rectangle between a box of shaved
 * ice and the cup chosen in Step2. Releasing the ladle inside the box fills it and steps the box
 * image down. Releasing it near the cup empties it and steps the cup interior image up. After the
 * third delivery, the layer hands over to Step4 with the same cup index.
 */
package com.zalranex.android_make_snowcones_step;

import android.view.MotionEvent;

import com.zalranex.android_make_snowcones.HomeActivity;
import com.zalranex.android_make_snowcones_enum.Location;
import com.zenlerix.framework.audio.Sound;
import com.zenlerix.framework.layers.BaseOperateLayer;
import com.zenlerix.framework.layers.StepLayer;
import com.zenlerix.framework.sprtite.extend.MKRectLimitSprite;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;

public class Step3 extends StepLayer{
	public static String PATH = "images/ingredients/";
	public ArrayList<Texture2D> remlist = new ArrayList<Texture2D>();
	public MKSprite boxSprite;
	public MKRectLimitSprite ladleSprite;
	public MKSprite plateSprite;
	public MKSprite box_in;
	public MKSprite plate_in;
	public WYRect plateRect;
	public WYRect newRect;
	/**
	 * The cup index from Step2, used for the cup image and passed on to Step4.
	 */
	public int plateIndex=0;
	/**
	 * Set to TOY in initView. TOY allows a scoop at the box and BUTTOM allows a delivery at the
	 * cup. CENTER matches neither, so it ends both.
	 */
	public Location ladleState=Location.CENTER;
	
	/**
	 * The next box image: 2 shows snow2, 1 shows snow1, 0 hides the box contents. It ends at -1.
	 */
	public int imageIndex=2;
	/**
	 * The next cup interior image, 1 to 3. Going past 3 ends the step.
	 */
	public int plateimage=1;
	public Sound addSound;
	public Step3(BaseOperateLayer mParent,int plate) {
		super(mParent);
		plateIndex=plate;
		initView();
		addSound=mAudio.newSound("sounds/scoopshavedice.mp3");
	}
	private void initView(){
		plateSprite = new MKSprite(mTextureManagerUtil.createTexture(
				"images/cups/cups"+plateIndex+".png", remlist));
		plateSprite.setPosition(240.0F, 120.0F);
		addChild(plateSprite);
		
		plate_in=new MKSprite(mTextureManagerUtil.createTexture(
				PATH+"cupsinterior1.png", remlist));
		plate_in.setPosition(240.0F, 310.0F);
		plate_in.setVisible(false);
		addChild(plate_in);
		
		box_in=new MKSprite(mTextureManagerUtil.createTexture(
				PATH+"snow3.png", remlist));
		box_in.setPosition(240.0F, 580.0F);
		addChild(box_in);
		
		boxSprite=new MKSprite(mTextureManagerUtil.createTexture(
				PATH+"snowcone_5.png", remlist));
		boxSprite.setPosition(240.0F, 650.0F);
		addChild(boxSprite);
		
		// Limits where the ladle can be dragged: x 0 to 480, y 90 to 760.
		WYRect rect=WYRect.make(0.0F, 90.0F, 480.0F, 670.0F);
		ladleSprite=new MKRectLimitSprite(mTextureManagerUtil.createTexture(
				PATH+"shovel.png", remlist),rect,false);
		ladleSprite.setPosition(320.0F, 400.0F);
		ladleSprite.setTag(100);
		ladleSprite.setOnMKSpriteTouchListener(this);
		ladleSprite.setTouchPriority(Integer.MAX_VALUE);
		addChild(ladleSprite);
		ladleState=Location.TOY;
		// drop zone around the cup, a bit wider and taller than the cup itself
	    plateRect=plateSprite.getBoundingBoxRelativeToParent();
	    // Grows the cup's box by 100 on each side and by 150 upward, e.g. x 180 and width 120
	    // become x 80 and width 320.
	    newRect=WYRect.make(plateRect.minX()-100, plateRect.minY(), plateRect.maxX()-plateRect.minX()+200, plateRect.maxY()-plateRect.minY()+150);
	}
	@Override	
	public void resume(boolean isResume) {
	}
	@Override
	public void End() {
		mTextureManagerUtil.recycle(remlist, false);
		addSound.dispose();
	}
	@Override
	public void onMoveSprite(MKSprite sprite, int tag, int x, MotionEvent event) {
	}
	@Override
	public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {
		if(tag==100){
			// The ladle's whole bounding box must lie inside the box sprite. This is tested first,
			// so a ladle that fits both areas counts as a scoop.
			if(boxSprite.getBoundingBoxRelativeToParent().containsRect(ladleSprite.getBoundingBoxRelativeToParent())){
				if(ladleState==Location.TOY){		
					// In order, the scoops use imageIndex 2, 1 and 0 while the deliveries use
					// plateimage 1, 2 and 3. The third delivery ends the step before imageIndex
					// falls below 0.
					if(imageIndex<0){
						ladleState=Location.BUTTOM;
					}else{
						HomeActivity.playSound(addSound, 1f);
						ladleSprite.setTexture(mTextureManagerUtil.createTexture(
								PATH+"shovel3.png", remlist));
						ladleState=Location.BUTTOM;
						if(imageIndex==0){
							box_in.setVisible(false);
						}else{
							box_in.setTexture(mTextureManagerUtil.createTexture(
									PATH+"snow"+imageIndex+".png", remlist));
						}
						imageIndex--;
					}

				}
			}else{
				if(newRect.containsRect(ladleSprite.getBoundingBoxRelativeToParent())){
					if(ladleState==Location.BUTTOM){
						plate_in.setVisible(true);
						ladleSprite.setTexture(mTextureManagerUtil.createTexture(
								PATH+"shovel.png", remlist));
						ladleState=Location.TOY;
						plate_in.setTexture(mTextureManagerUtil.createTexture(
								PATH+"cupsinterior"+plateimage+".png", remlist));
						plateimage++;
						if(plateimage>3){
							OperateEnd(new Step4(mOperateParent,plateIndex));
							// Switching to CENTER after the handover makes any further release do
							// nothing.
							ladleState=Location.CENTER;
						}
					}
			     }
		      }
	       }
        }
   }
