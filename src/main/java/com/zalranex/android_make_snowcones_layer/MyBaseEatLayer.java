/*
 * Base for eat layers. It plays the eat sound on every touch, picks the background from an index,
 * and disposes both sounds when the layer is removed. Subclasses pass the sprite being eaten, its
 * shape and a list of sprites to copy.
 */
package com.zalranex.android_make_snowcones_layer;

import android.view.MotionEvent;

import com.zalranex.android_make_snowcones.HomeActivity;
import com.zenlerix.framework.audio.Sound;
import com.zenlerix.framework.layers.BaseEatLayer;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base for eat layers. It copies the visible sprites passed in notEatList so they stay on screen
 * while eating.
 */
public abstract class MyBaseEatLayer extends BaseEatLayer {
  // 底图
  protected MKSprite bg;
  protected ArrayList<Texture2D> recoverList = new ArrayList<Texture2D>();
  protected HashMap<String, Integer> mMap = new HashMap<String, Integer>();
  protected ArrayList<MKSprite> notEatList = new ArrayList<MKSprite>();
  protected Sound soundEat;
  protected Sound selectSound;

  public MyBaseEatLayer(Sprite eatSprite, Texture2D eatShape, ArrayList<MKSprite> notEatList) {
    super(eatSprite, eatShape);
    this.notEatList = notEatList;
    // Integer.MAX_VALUE is the touch priority value set on this layer.
    setTouchPriority(Integer.MAX_VALUE);
    // This needs notEatList, which is assigned just above.
    notEatSprite();
    soundEat = mAudio.newSound("sounds/eat.mp3");
    selectSound = mAudio.newSound("sounds/next.mp3");
  }

  /**
   * 设置背景
   * 
   * @param bgIndex
   */
  public void settingBG(int bgIndex) {
    // -1 selects the default background. Any other index is built into the path, so 3 gives
    // images/backgrounds/backgrounds3.png. Either texture goes into recoverList.
    if (bgIndex == -1) {
      bg = new MKSprite(mTextureManagerUtil.createTexture("images/ui/ui02_default_bg.jpg", recoverList));
    }
    else {
      bg = new MKSprite(mTextureManagerUtil.createTexture("images/backgrounds/backgrounds" + bgIndex + ".png",
          recoverList));
    }
    bg.setAnchor(0, 0);
    bg.setPosition(0, 0);
    addChild(bg, 0);
  }

  @Override
  public void onRemoved() {
    super.onRemoved();
    // The null checks keep removal working if a sound was never set.
    if (soundEat != null) {
      soundEat.dispose();
    }
    if (selectSound != null) {
      selectSound.dispose();
    }
  }

  @Override
  public boolean wyTouchesBegan(MotionEvent event) {
    // The sound plays before the touch reaches the base eat handling.
    HomeActivity.playSound(soundEat, 1.0f);
    return super.wyTouchesBegan(event);
  }

  @Override
  public void preLayer() {
    super.preLayer();
  }

  protected void notEatSprite() {
    if (notEatList != null) {
      for (int i = 0; i < notEatList.size(); i++) {
        // Each copy reuses the source texture, position and z order. Copies of invisible sprites
        // are created but never added.
        MKSprite sprite = new MKSprite(notEatList.get(i).getTexture());
        sprite.setPosition(notEatList.get(i).getPositionX(), notEatList.get(i).getPositionY());
        sprite.setVisible(notEatList.get(i).isVisible());
        if (notEatList.get(i).isVisible())
          addChild(sprite, notEatList.get(i).getZOrder());
      }
    }
  }
}
