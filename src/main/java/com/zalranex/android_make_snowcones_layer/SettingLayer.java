/*
 * Settings overlay with a panel, a close button and two toggles, one for music and one for sound.
 * Each toggle flips its value between 1 and 0, swaps the button image, writes the value to the
 * "voice" preferences and updates the static field in HomeActivity. Closing removes the layer from
 * its parent, recycles its textures and calls goBack so the owner can re-enable its own UI.
 */
package com.zalranex.android_make_snowcones_layer;

import android.app.Activity;
import android.content.SharedPreferences;

import com.zalranex.android_make_snowcones.HomeActivity;
import com.zalranex.android_make_snowcones_ladapter.GoBack;
import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.layers.BaseLayer;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;

import java.util.ArrayList;

public class SettingLayer extends BaseLayer {
  private String path = "images/homeUI/";

  private Button closeBtn;
  private Button musicBtn;
  private Button soundBtn;
  private MKSprite bannerSprite;
  private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();
  private GoBack goBack;

  public SettingLayer(GoBack goBack) {
    // A black color at alpha 125 of 255 dims whatever is behind the overlay.
    super(new WYColor4B(0, 0, 0, 125));
    this.goBack = goBack;
    initLayer();
  }

  private void initLayer() {

    // 设置背景
    this.bannerSprite = new MKSprite(mTextureManagerUtil.createTexture(path + "ui02_setting_bg.png", cacheList));
    // Centers the panel on the base screen size.
    bannerSprite.setPosition(BaseApplication.BASE_WIDTH / 2f, BaseApplication.BASE_HEIGHT / 2f);
    addChild(bannerSprite, 1);
    // 设置关闭按钮
    this.closeBtn = Button.make(Sprite.make(mTextureManagerUtil
        .createTexture(path + "ui02_btn_close.png", cacheList)), null, null, null, this, "closeClick");
    // The buttons are children of bannerSprite, so their positions are in panel coordinates.
    closeBtn.setPosition(344, 191);
    bannerSprite.addChild(closeBtn, 2);

    // 设置音乐按钮
    String musicPath = "";
    // The starting image matches the stored music volume: on for 1 and off for 0.
    if (HomeActivity.musicVoice == 1f) {
      musicPath = path + "ui02_setting_on.png";
    }
    else if (HomeActivity.musicVoice == 0f) {
      musicPath = path + "ui02_setting_off.png";

    }
    this.musicBtn = Button.make(Sprite.make(mTextureManagerUtil.createTexture(musicPath, cacheList)), null, null,
        null, this, "musicClick");
    musicBtn.setPosition(240, 103);
    bannerSprite.addChild(musicBtn, 2);

    // 设置音效按钮
    String soundPath = "";
    if (HomeActivity.soundVoice == 1f) {
      soundPath = path + "ui02_setting_on.png";
    }
    else if (HomeActivity.soundVoice == 0f) {
      soundPath = path + "ui02_setting_off.png";
    }
    this.soundBtn = Button.make(Sprite.make(mTextureManagerUtil.createTexture(soundPath, cacheList)), null, null,
        null, this, "soundClick");
    soundBtn.setPosition(240, 42);
    bannerSprite.addChild(soundBtn, 2);
  }

  public void closeClick() {
    // The layer first detaches itself, then recycles its textures with the flag false, and then
    // notifies the owner.
    getParent().removeChild(this, true);
    mTextureManagerUtil.recycle(cacheList, false);
    goBack.goBack();
  }

  public void musicClick() {
    SharedPreferences share = context.getSharedPreferences("voice", Activity.MODE_PRIVATE);
    // Each click flips 1 to 0 or 0 to 1. commit writes the preference synchronously before the
    // static value changes.
    if (HomeActivity.musicVoice == 1f) {
      musicBtn.setTexture(mTextureManagerUtil.createTexture(path + "ui02_setting_off.png", cacheList), null, null,
          null);
      share.edit().putFloat("musicVoice", 0f).commit();
      HomeActivity.musicVoice = 0f;

    }
    else if (HomeActivity.musicVoice == 0f) {
      musicBtn.setTexture(mTextureManagerUtil.createTexture(path + "ui02_setting_on.png", cacheList), null, null,
          null);
      share.edit().putFloat("musicVoice", 1f).commit();
      HomeActivity.musicVoice = 1f;
    }
    // Applies the new volume to the background music right away, after either branch.
    HomeActivity.bgMusic.setVolume(HomeActivity.musicVoice);
  }

  @Override
  public boolean onBack() {
    closeClick();
    return true;
  }

  public void soundClick() {
    SharedPreferences share = context.getSharedPreferences("voice", Activity.MODE_PRIVATE);
    // Unlike musicClick, this sets no player volume. Callers read HomeActivity.soundVoice when
    // they play a sound, as FavoriteLayer does for its delete sound.
    if (HomeActivity.soundVoice == 1f) {
      soundBtn.setTexture(mTextureManagerUtil.createTexture(path + "ui02_setting_off.png", cacheList), null, null,
          null);
      share.edit().putFloat("soundVoice", 0f).commit();
      HomeActivity.soundVoice = 0f;

    }
    else if (HomeActivity.soundVoice == 0f) {
      soundBtn.setTexture(mTextureManagerUtil.createTexture(path + "ui02_setting_on.png", cacheList), null, null,
          null);
      share.edit().putFloat("soundVoice", 1f).commit();
      HomeActivity.soundVoice = 1f;
    }
  }
}
