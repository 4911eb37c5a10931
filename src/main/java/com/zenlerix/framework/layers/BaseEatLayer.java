package com.zenlerix.framework.layers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.MotionEvent;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.widget.MKDialogFactory;

import java.io.File;
import java.io.FileOutputStream;

/** Eating: the decorated sprite, bites where touched, and back, share, favourite and home buttons. */
public abstract class BaseEatLayer extends BaseLayer {
	// per slot: 0 back, 1 share, 2 none, 3 favourite, 4 home
	private static final String[] SELECTORS = { "preLayer", "onShareClick", null, "onFavoriteClick", "startNewOne" };
	private static final int BITE = 0xB17E;
	protected Button preLayer, startNew, btnYes;
	protected float[] btnsX, btnsY;
	protected String[] texturePaths;
	private Sprite mEatSprite;
	private Texture2D mEatShape;
	private Node mPrevParent;
	private int mPrevZ, mOperate;
	private BaseLayer mPrevLayer;
	private String mSubject, mContent;

	public BaseEatLayer(Sprite eatSprite, Texture2D eatShape) {
		initNecessaryInfo();
		mEatSprite = eatSprite;
		mEatShape = eatShape;
		// the sprite moves over from the previous layer and goes back on preLayer
		mPrevParent = eatSprite.getParent();
		mPrevZ = eatSprite.getZOrder();
		for (Node n = mPrevParent; n != null && mPrevLayer == null; n = n.getParent())
			if (n instanceof BaseLayer)
				mPrevLayer = (BaseLayer) n;
		// this layer covers the previous one, whose buttons must not take touches meanwhile
		if (mPrevLayer != null)
			mPrevLayer.setVisible(false);
		addChild(eatSprite, 1);
		Button[] b = new Button[SELECTORS.length];
		for (int i = 0; i < SELECTORS.length; i++)
			if (texturePaths[i] != null) {
				Sprite s = Sprite.make(mTextureManagerUtil.createTexture(texturePaths[i], null));
				b[i] = SELECTORS[i] == null ? Button.make(s, null, null, null) : Button.make(s, null, null, null, this, SELECTORS[i]);
				b[i].setPosition(btnsX[i], btnsY[i]);
				addChild(b[i], 5);
			}
		preLayer = b[0];
		startNew = b[4];
		btnYes = MKDialogFactory.button(MKDialogFactory.getInstance().okPath);
	}

	public abstract void initNecessaryInfo();

	// a touch on the sprite takes a bite, kept on it as a node; other touches go on to the buttons
	@Override
	public boolean wyTouchesBegan(MotionEvent e) {
		WYPoint p = Director.getInstance().convertToGL(e.getX(), e.getY());
		for (Node n : mEatSprite.getChildren())
			if (n.getTag() != BITE && n.isVisible() && n.hitTest(p.x, p.y)) {
				Sprite bite = Sprite.make(mEatShape);
				bite.setTag(BITE);
				p = mEatSprite.convertToNodeSpace(p.x, p.y);
				bite.setPosition(p.x, p.y);
				mEatSprite.addChild(bite, Integer.MAX_VALUE);
				return true;
			}
		return false;
	}

	// back to the previous layer, with the sprite as it was
	public void preLayer() {
		for (Node n : mEatSprite.getChildren())
			if (n.getTag() == BITE)
				mEatSprite.removeChild(n, true);
		if (mPrevParent != null)
			mPrevParent.addChild(mEatSprite, mPrevZ);
		if (gameScene != null && mPrevLayer != null) {
			mPrevLayer.setVisible(true);
			gameScene.removeChild(this, true);
			gameScene.addLayer(mPrevLayer, false);
		}
		destroy();
	}

	public void onShareClick() {
	}

	public void onFavoriteClick() {
		mOperate = 3;
		screenShot();
	}

	public void startNewOne() {
	}

	// 1: shared, 3: saved as a favourite
	public void completeOperate(int operateType, boolean isSuccess) {
	}

	// screenshots for a share go to the temp folder, favourites to the favourite folder
	public void screenShot() {
		String dir = mOperate == 3 ? BaseApplication.EXTERNAL_FOLDER_FAVORITE_PATH : BaseApplication.EXTERNAL_FOLDER_TEMP;
		Director.getInstance().makeScreenshot(dir + "/" + System.currentTimeMillis() + ".png");
	}

	// e-mails a screenshot
	public void sharePicture(String subject, String content) {
		mSubject = subject;
		mContent = content;
		mOperate = 1;
		screenShot();
	}

	@Override
	public void completeScreenShot(String path) {
		if (mOperate == 1) {
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("image/png");
			i.putExtra(Intent.EXTRA_SUBJECT, mSubject);
			i.putExtra(Intent.EXTRA_TEXT, mContent);
			i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			context.startActivity(Intent.createChooser(i, mSubject));
			completeOperate(1, true);
		} else if (mOperate == 3) {
			completeOperate(3, saveThumbnail(path));
		}
	}

	private boolean saveThumbnail(String path) {
		File f = new File(path), dir = new File(BaseApplication.EXTERNAL_FOLDER_FAVORITE_THUMBNAIL_PATH);
		Bitmap b = BitmapFactory.decodeFile(path);
		if (b == null || !(dir.isDirectory() || dir.mkdirs()))
			return false;
		b = Bitmap.createScaledBitmap(b, BaseApplication.THUMBNAIL_IMAGE_WIDTH, BaseApplication.THUMBNAIL_IMAGE_HEIGHT, true);
		try (FileOutputStream out = new FileOutputStream(new File(dir, f.getName()))) {
			return b.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			return false;
		}
	}
}
