/*
 * Home screen. It queues icon generation for each category, adds a settings button, pulses the
 * start button and covers the screen with a logo until loading completes. Start opens the game
 * scene directly, or first shows an ad with this layer as the MopubDoneInterface; mopubDone then
 * pops the scene and opens the game after 0.2 seconds. The settings overlay is a child layer:
 * isSet records that it is open, and goBack clears isSet and re-enables uiLayer. isFirst lets
 * resume show an ad once after a start.
 */
package com.zalranex.android_make_snowcones_layer;

import android.app.Activity;
import android.content.Intent;

import com.common.android.ads.BannerAds;
import com.zalranex.android_make_snowcones.HomeActivity;
import com.zalranex.android_make_snowcones.R;
import com.zalranex.android_make_snowcones.SnowConeApplication;
import com.zalranex.android_make_snowcones_ladapter.ActionCreate;
import com.zalranex.android_make_snowcones_ladapter.GoBack;
import com.zalranex.android_make_snowcones_mopub.MopubDoneInterface;
import com.zalranex.android_make_snowcones_mopub.MopubLoadingLayer;
import com.zenlerix.framework.app.base.BaseActivity;
import com.zenlerix.framework.app.base.MoreGamesActivity;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.audio.Sound;
import com.zenlerix.framework.layers.BaseHomeLayer;
import com.zenlerix.framework.scene.FavoriteScene;
import com.zenlerix.framework.scene.GameScene;
import com.zenlerix.framework.scene.ShopScene;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.zenlerix.framework.util.AsyncTaskFactory;
import com.zenlerix.framework.util.Utils;
import com.zenlerix.framework.widget.MKDialogFactory;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeLayer extends BaseHomeLayer implements GoBack, MopubDoneInterface {
  public static String PATH = "images/ingredients/";
  public static boolean isStart = false;
  public ArrayList<Texture2D> remlist = new ArrayList<Texture2D>();
  private SettingLayer settingLayer;
  private boolean isSet = false;
  private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();
  private Sound sound;
  public boolean isFirst = true;
  boolean isADshow = true;
  private MKSprite loading;

  public HomeLayer() {
    // The icon map is sized to the number of categories, and endCount is set to that same count.
    SnowConeApplication.type_icons = new HashMap<>(mCategoriesNames.length);
    endCount = mCategoriesNames.length;
    ((Activity) Director.getInstance().getContext()).runOnUiThread(new Runnable() {
        public void run() { 
          for (int i = 0; i < mCategoriesNames.length; i++) {
              String name = mCategoriesNames[i];

              // generate icon by names
              GetIconTexThread thread = new GetIconTexThread(i, name);
              AsyncTaskFactory.getNewInstance().addSyncTask(thread, thread);
            }
          }
     });
    sound = mAudio.newSound("sounds/start.mp3");

    // 设置按钮
    Button settingBtn = Button.make(Sprite.make(mTextureManagerUtil
        .createTexture("images/homeUI/ui02_btn_setting.png", cacheList)), null, null, null, this, "settingClick");
    settingBtn.setPosition(260, 740);
    uiLayer.addChild(settingBtn, 2);

    // 放大动画
    startBtn.runAction(ActionCreate.createScale());

    // The logo sits at z 100, above everything else, until loadingEnd removes it.
    loading = new MKSprite(mTextureManagerUtil.createTexture("images/ui/ui02_logo.jpg", cacheList));
    loading.setPosition(240, 400);
    addChild(loading, 100);
  }

  @Override
  public void makeHomeLayer() {
    // The arrays line up by index: background at (0,0), a null second entry, shop at (420,740),
    // favorites at (340,740), more at (70,740) and play at (240,250).
    spriteX = new int[] { 0, 0, 420, 340, 70, 240 };
    spriteY = new int[] { 0, 0, 740, 740, 740, 250 };
    spritePath = new String[] { "images/ui/ui02_start_bg.jpg", null, "images/homeUI/ui02_btn_shop.png",
        "images/homeUI/ui02_btn_fav.png", "images/homeUI/ui02_btn_more.png", "images/homeUI/ui02_btn_play.png" };
    labelCancel = Label.make(" ");
    labelOk = Label.make(" ");
  }

  @Override
  public void onStartClicked() {
    isStart = true;
    isFirst = true;
    HomeActivity.playSound(sound, 1f);
    // The game opens at once when ads are off, the ad loading layer was already shown, or
    // IS_SHOW_ADS is set. Otherwise the ad is shown with this layer as callback, so mopubDone
    // continues to the game.
    if (!InAppBilling.isShowADs() || MopubLoadingLayer.isShowedLayer || SnowConeApplication.IS_SHOW_ADS) {
      OperateLayer oper = new OperateLayer();
      GameScene gameScene = new GameScene(oper);
      // The operate layer keeps a reference to the scene that holds it.
      oper.setGameScene(gameScene);
      BaseActivity.changeScene(gameScene);
    }
    else {
      HomeActivity.showAds(true, this);
    }
  }

  @Override
  public void onFavoriteClicked() {
    FavoriteScene favoriteScene = new FavoriteScene(new FavoriteLayer());
    BaseActivity.changeScene(favoriteScene);
  }

  @Override
  public void onShopClicked() {
    ShopScene shopScene = new ShopScene(new ShopLayer());
    BaseActivity.changeScene(shopScene);
  }

  /**
   * Dismisses the dialog passed in and clears isADshow.
   */
  public void moreGameRequest(Object d) {
    ((Dialog) d).dismiss(true);
    isADshow = false;
  }

  public void settingClick() {
    // isSet lets onBack send the back key to the overlay. Disabling uiLayer stops the home buttons
    // under it from reacting.
    isSet = true;
    uiLayer.setEnabled(false);
    settingLayer = new SettingLayer(this);
    addChild(settingLayer, 50);
  }

  @Override
  public void onMoreGameClicked() {
    // Without a network, shows a message dialog and does not open the more-games screen.
    if (!Utils.checkNetwork(context)) {
      Dialog d = MKDialogFactory.getInstance().createDialog(null, context.getString(R.string.no_network));
      d.addButton(btnOk, labelOk, null);
      d.show(true);
      return;
    }
    Intent intent = new Intent(context, MoreGamesActivity.class);
    context.startActivity(intent);
  }

  @Override
  public void onRestoreClicked() {
    if (!Utils.checkNetwork(Director.getInstance().getContext())) {
      Dialog d = MKDialogFactory.getInstance().createDialog(null, context.getString(R.string.str_networkclose));
      // This dialog builds its own OK button from the factory's btnPath, with a label of size 40.
      Label okLabel = (Label) Label.make(context.getString(R.string.define), 40f).autoRelease();
      Button okButton = (Button) Button.make(Sprite.make(Texture2D.make(MKDialogFactory.getInstance().btnPath)), null, null, null)
          .autoRelease();
      d.addButton(okButton, okLabel, null);
      d.show(true);
    }
    else
      super.onRestoreClicked();
  }

  @Override
  public boolean onBack() {
    // While settings are open, the back key closes them and is consumed. Otherwise it is left
    // unhandled.
    if (isSet) {
      settingLayer.closeClick();
      return true;
    }
    return false;
  }

  @Override
  public void onReAdd() {
    super.onReAdd();
  }

  @Override
  public void completeLoad() {
    // Waits 2 seconds, then calls loadingEnd, which is looked up by name.
    runAction(Sequence.make(DelayTime.make(2.0f), CallFunc.make(new TargetSelector(this, "loadingEnd", null))));
  }

  public void loadingEnd() {
    // Removes the logo and reveals the home buttons.
    removeChild(loading, true);
    uiLayer.setVisible(true);
  }

  @Override
  public void resume(boolean is) {
    super.resume(is);
    // The banner is always removed on the home screen.
    BannerAds.getInstance(context).remove();

    // Only when is is false, and only in the ad case that onStartClicked also checks. isFirst
    // allows a single ad 0.05 seconds later, and is reset to false in the callback. onStartClicked
    // sets it true again.
    if (!is) {
      if (!InAppBilling.isShowADs() || MopubLoadingLayer.isShowedLayer || SnowConeApplication.IS_SHOW_ADS) {
      }
      else {
        if (isFirst) {
          DelayTime dt = DelayTime.make(0.05f);
          dt.setCallback(new Action.Callback() {
            public void onStop(int tag) {
              isFirst = false;
              HomeActivity.showAds(true, null);
            }

            public void onStart(int tag) {
            }

            public void onUpdate(int tag, float t) {
            }
          });
          runAction(dt);
        }
      }
    }
  }

  public void goBack() {
    isSet = false;
    uiLayer.setEnabled(true);
  }

  @Override
  public void mopubDone() {
    // Pops the current scene, waits 0.2 seconds, then builds and opens a new game scene the same
    // way onStartClicked does.
    HomeActivity.popScene();
    DelayTime dt = DelayTime.make(0.2f);
    dt.setCallback(new Action.Callback() {

      public void onStop(int tag) {
        OperateLayer oper = new OperateLayer();
        GameScene gameScene = new GameScene(oper);
        oper.setGameScene(gameScene);
        BaseActivity.changeScene(gameScene);
      }

      public void onStart(int tag) {
      }

      public void onUpdate(int tag, float t) {
      }
    });
    runAction(dt);
  }
}
