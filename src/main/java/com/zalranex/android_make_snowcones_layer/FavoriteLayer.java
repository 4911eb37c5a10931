/*
 * Shows the saved favorite pictures as framed pages that the user swipes through in a PageControl,
 * with a back button and a delete button. The constructor builds one frame page for each texture
 * in the inherited texs list. The page callbacks keep currentPicIndex and picIndex on the shown
 * page, and they show the delete button again once a page settles. Deleting asks for confirmation
 * through the inherited showDeleteDialog, and deletePicture removes the page at picIndex. Leaving
 * by backClick or the back key pops the scene and then recycles both texture lists.
 */
package com.zalranex.android_make_snowcones_layer;

import com.common.android.ads.BannerAds;
import com.zalranex.android_make_snowcones.HomeActivity;
import com.zalranex.android_make_snowcones.R;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.audio.Sound;
import com.zenlerix.framework.layers.BaseFavoriteLayer;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

public class FavoriteLayer extends BaseFavoriteLayer implements PageControl.IPageControlCallback {
  private ArrayList<Texture2D> cache = new ArrayList<Texture2D>();
  private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();
  private Button deleteBtn;
  private PageControl pageControl;
  /**
   * Starts at -1, and the constructor sets it to 0. It is the page index that deletePicture
   * removes.
   */
  private int picIndex = -1;
  /**
   * Field initializers run before the constructor body, so the sound is loaded before any page is
   * built.
   */
  private Sound deleteSound = mAudio.newSound("sounds/delete.mp3");

  public FavoriteLayer() {
    // The background texture goes into cache, the button and frame textures into cacheList;
    // destroy recycles both when the screen is left.
    MKSprite bg = new MKSprite(mTextureManagerUtil.createTexture("images/homeUI/ui04_myfav_bg_960.jpg", cache));
    bg.setAnchor(0, 0);
    bg.setPosition(0, 0);
    addChild(bg, 0);

    // 返回按钮
    Button backSprite = Button.make(Sprite.make(mTextureManagerUtil
        .createTexture("images/homeUI/ui02_btn_back.png", cacheList)), null, null, null, this, "backClick");
    backSprite.setAnchor(0, 1f);
    // With anchor (0, 1), the position is the button's top-left corner: 20 in from the left edge,
    // at height 780.
    backSprite.setPosition(20, 780);
    addChild(backSprite, 3);

    // 删除按钮
    deleteBtn = Button.make(Sprite.make(mTextureManagerUtil.createTexture("images/homeUI/ui02_btn_close.png",
        cacheList)), null, null, null, this, "deleteClick");
    deleteBtn.setPosition(430, 485);
    // With anchor (1, 1), the top-right corner sits at (430, 485). The button is added to
    // pageControl, not to the layer, so these are page-control coordinates.
    deleteBtn.setAnchor(1f, 1f);

    pageControl = PageControl.make();
    pageControl.setCallback(this);
    pageControl.setPosition(240, 400);
    pageControl.setPageSpacing(DP(80));
    // The relative anchor with the 480x446 content size centers the control on (240, 400).
    pageControl.setRelativeAnchorPoint(true);
    pageControl.setContentSize(480, 446);
    // Placed at z 4, above the pages, so it draws on top of the framed pictures.
    pageControl.addChild(deleteBtn, 4);
    pageControl.setInitialPage(0);
    // 加入图片页
    for (int i = 0; i < texs.size(); i++) {
      Sprite bgSprite = Sprite.make(mTextureManagerUtil.createTexture("images/homeUI/ui04_pink myfav_frame.png",
          cacheList));
      // The favorite texture is wrapped as it is, while each frame texture goes into cacheList.
      // Every page therefore adds one entry to that list.
      Sprite sp = (Sprite) Sprite.make(texs.get(i)).autoRelease();
      sp.setPosition(bgSprite.getWidth() / 2f, bgSprite.getHeight() / 2f);
      bgSprite.addChild(sp, 1);
      pageControl.addPage(bgSprite);
    }

    addChild(pageControl, 2);
    // Both indexes start on page 0, to match setInitialPage(0).
    currentPicIndex = 0;
    picIndex = 0;
    // Hidden by default. A null or empty favorite name list keeps it hidden.
    deleteBtn.setVisible(false);
    if (mFavoriteFileNames != null && mFavoriteFileNames.size() > 0) {
      deleteBtn.setVisible(true);

    }
  }

  public void backClick() {
    // The scene is popped first, and the textures are recycled after that.
    HomeActivity.popScene();
    destroy();
  }

  @Override
  public boolean onBack() {
    backClick();
    // Returning true marks the back key as handled.
    return true;
  }

  @Override
  public void initNecessaryInfo() {
    btnPaths = new String[] { null, null, null };
    pointX = new float[] { 0, 0, 0, 0 };
    pointY = new float[] { 0, 0, 0, 0 };
    texts = new String[] { context.getString(R.string.email_subject), context.getString(R.string.email_content),
        context.getString(R.string.menu_item_delete), context.getString(R.string.delete_fav_content),
        context.getString(R.string.save_ok), context.getString(R.string.save_failed) };
    editPath = null;
    editPoint = new float[] { 0, 0 };
    // Both dialog labels are a single space rather than words.
    labelCancel = Label.make(" ");
    labelOk = Label.make(" ");
  }

  @Override
  public void resume(boolean is) {
    super.resume(is);
    // Removes the banner ad whenever ads are enabled.
    if (InAppBilling.isShowADs()) {
      BannerAds.getInstance(context).remove();
    }
  }

  @Override
  protected void destroy() {
    super.destroy();
    mTextureManagerUtil.recycle(this.cache, true);
    mTextureManagerUtil.recycle(this.cacheList, true);
  }

  @Override
  public void onPageChanged(int pageControlPointer, int index) {
    // Same handling as onPageClicked: track the index and show the delete button if any picture is
    // left.
    this.currentPicIndex = index;
    picIndex = index;
    if (texs.size() > 0) {

      deleteBtn.setVisible(true);
    }
  }

  @Override
  public void onPageClicked(int pageControlPointer, int index) {
    this.currentPicIndex = index;
    picIndex = index;
    if (texs.size() > 0) {

      deleteBtn.setVisible(true);
    }
  }

  @Override
  public void onPagePositionChanged(int pageControlPointer, int pagePointer, float offset) {
    // Hides the delete button while a page is being dragged. The page-change and page-click
    // callbacks show it again.
    if (deleteBtn.isVisible()) {
      deleteBtn.setVisible(false);
    }
    final float scale_offset = 0.2f; // It's for scaling..

    // Pages grow as they near the center. For example, offset 30 gives rate 0.3, factor 0.7 and
    // scale 1.14. Offset 0 gives 1.2, and offset 100 or more gives 1.0.
    float rate = Math.abs(offset) / 100;
    float offsetFactor = 1.0f - Math.min(1.0f, rate);

    Node page = Node.from(pagePointer);

    page.setScale(1.0f + offsetFactor * scale_offset);
  }

  public void deleteClick() {
    // With no pictures left, the click only hides the button and no dialog appears.
    if (texs.size() > 0) {

      // 给出是否删除选项对话框
      showDeleteDialog();
    }
    else {
      deleteBtn.setVisible(false);
    }
  }

  @Override
  public boolean deletePicture() {

    // 删除图片页
    if (super.deletePicture()) {
      HomeActivity.playSound(deleteSound, HomeActivity.soundVoice);
      pageControl.removePageAt(picIndex);
      pageControl.gotoPage(picIndex, 0.2f);

    }
    // Hides the button once the last picture is gone, whether or not this delete succeeded.
    if (texs.size() <= 0) {
      deleteBtn.setVisible(false);
    }

    // Returns true whatever the outcome of the base delete.
    return true;
  }
}
