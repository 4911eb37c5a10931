package com.zenlerix.framework.widget;

import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.utils.TargetSelector;

/** Makes the game's dialogs: a background and a message, with OK and Cancel for a question; callers add a note's button. */
public class MKDialogFactory {
	private static final MKDialogFactory sInstance = new MKDialogFactory();
	// images: background, yes (OK of a question), no (Cancel) and OK (a note's button)
	public String bgPath, btnPath, btnCancelPath, okPath;
	private WYColor3B mColor;
	private float mTextWidth, mTextSize = 24, mContentWidth, mContentHeight;

	public static MKDialogFactory getInstance() {
		return sInstance;
	}

	public void setBgPath(String path) {
		bgPath = path;
	}

	public void setBtnPath(String path) {
		btnPath = path;
	}

	public void setBtnCancelPath(String path) {
		btnCancelPath = path;
	}

	public void setOkPath(String path) {
		okPath = path;
	}

	public void setDialog_text_color(WYColor3B color) {
		mColor = color;
	}

	public void setDialog_text_width(float width) {
		mTextWidth = width;
	}

	// the message's box
	public void set_label_contents(float width, float height) {
		mContentWidth = width;
		mContentHeight = height;
	}

	public void setDialog_text_size(float size) {
		mTextSize = size;
	}

	// the title, when given, is the message's first line
	public Dialog createDialog(String title, String msg) {
		Dialog d = Dialog.make();
		if (bgPath != null)
			d.setBackground(Sprite.make(Texture2D.make(bgPath)));
		Label l = Label.make(title == null ? msg : title + "\n" + msg, mTextSize);
		if (mColor != null)
			l.setColor(mColor);
		if (mTextWidth > 0)
			l.setLineWidth(mTextWidth);
		if (mContentWidth > 0)
			l.setContentSize(mContentWidth, mContentHeight);
		d.setContent(l);
		return d;
	}

	// a question: OK calls target's selector with the dialog, Cancel dismisses it
	public Dialog createDialog(String title, String msg, Object target, String selector, String ok, String cancel) {
		Dialog d = createDialog(title, msg);
		d.addButton(button(btnPath), Label.make(ok), new TargetSelector(target, selector, new Object[] { d }));
		d.addButton(button(btnCancelPath), Label.make(cancel), null);
		return d;
	}

	public static Button button(String path) {
		return Button.make(Sprite.make(Texture2D.make(path)), null, null, null);
	}
}
