/*
 * Hosts the game steps. The constructor starts with Step1, the next button plays a sound before
 * advancing, and the back key asks whether to restart. resume shows or removes the banner
 * according to the ad setting. destroy disposes the next sound.
 */
package com.zalranex.android_make_snowcones_layer;

import com.common.android.ads.BannerAds;
import com.zalranex.android_make_snowcones.HomeActivity;
import com.zalranex.android_make_snowcones.R;
import com.zalranex.android_make_snowcones_step.Step1;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.audio.Sound;
import com.zenlerix.framework.layers.BaseOperateLayer;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Label;

public class OperateLayer extends BaseOperateLayer {
  public Sound nextSound = mAudio.newSound("sounds/next.mp3");

  public OperateLayer() {
    // btn_next is inherited. It gets Integer.MAX_VALUE as its touch priority.
    btn_next.setTouchPriority(Integer.MAX_VALUE);
    doFirstStep(new Step1(this));
  }

  @Override
  public boolean onBack() {
    // The dialog takes the restart title and message. Returning true consumes the back key.
    Dialog d = getDialog(context.getString(R.string.restart_title), context.getString(R.string.restart_message),
        1);
    d.show(true);
    return true;
  }

  @Override
  public void completeAllStep() {
  }

  public void clickBack() {
  }

  @Override
  public void btnClick() {
    // The sound plays before the base class handles the click.
    HomeActivity.playSound(nextSound, 1.0f);
    super.btnClick();
  }

  @Override
  public void initNecessaryInfo() {
    // The base layer reads these fields: background image, next-button image, and the button
    // position (430, 400).
    bgPath = "images/ui/ui02_default_bg.jpg";
    btnPath = "images/homeUI/ui02_btn_next.png";
    btnX = 430;
    btnY = 400;
    labelCancel = Label.make(" ");
    labelOk = Label.make(" ");
  }

  @Override
  public void resume(boolean is) {
    super.resume(is);
    // The banner is shown while ads are enabled and removed otherwise.
    if (InAppBilling.isShowADs()) {
      BannerAds.getInstance(context).show();
    }
    else {
      BannerAds.getInstance(context).remove();
    }
  }

  @Override
  protected void destroy() {
    super.destroy();
    nextSound.dispose();
  }
}
