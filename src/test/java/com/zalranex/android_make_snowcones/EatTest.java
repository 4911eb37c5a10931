/*
 * Drives the game from the home menu to the eating screen and checks what that screen does: bites,
 * going back, the home dialog, sharing, saving a favourite, the favourites screen and a failed
 * save. Most tests begin with eat(), which skips the earlier steps and taps through decoration.
 * Private fields of layers, sounds and the texture cache are read through Game.get, so field names
 * such as mStep, eatSpriteContainer or mPlayer must match the game code. Touch positions are in
 * base units with y up, as Game.drag sends them.
 */
package com.zalranex.android_make_snowcones;

import static android.content.Intent.*;
import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowMediaPlayer.*;

import android.graphics.*;
import com.wiyun.engine.nodes.*;
import com.zalranex.android_make_snowcones_layer.*;
import com.zalranex.android_make_snowcones_step.Step5;
import com.zenlerix.framework.layers.*;
import java.io.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EatTest {
	Game g;
	DecorationLayer d;
	EatLayer e;
	Sprite cone;
	String F = SnowConeApplication.EXTERNAL_FOLDER_FAVORITE_PATH, T = SnowConeApplication.EXTERNAL_FOLDER_FAVORITE_THUMBNAIL_PATH;

	// released players throw, as on a device
	void eat() {
		// Set before Game.start so the players the game creates while starting also get this
		// behaviour.
		setCreateListener((m, s) -> s.setInvalidStateBehavior(InvalidStateBehavior.EMULATE));
		g = Game.start();
		g.touch(240, 250);
		g.advance(1);
		var o = (BaseOperateLayer) g.layer();
		// Ends the current step by handing it a Step5 directly, so the tap at 430,400 that follows
		// leads to the decoration layer without playing the earlier steps.
		Game.<StepLayer>get(o, "mStep").OperateEnd(new Step5(o, 1, 2));
		g.touch(430, 400);
		d = (DecorationLayer) g.layer();
		// Six rounds, at x = 27, 107, 187, 267, 347 and 427 (507 ends the loop), each tap a point
		// on the row at y 722 and then 67,594.
		for (int x = 27; x < 480; x += 80) {
			g.touch(x, 722);
			g.touch(67, 594);
		}
		g.touch(430, 360);
		e = (EatLayer) g.layer();
		// The cone container is read from the decoration layer; back() checks that it hangs under
		// that layer again after leaving.
		cone = Game.get(d, "eatSpriteContainer");
	}

	boolean played(String f) {
		return ((android.media.MediaPlayer) Game.get(Game.get(e, f), "mPlayer")).isPlaying();
	}

	String dialog() {
		// Takes the running scene's last child as the open dialog and returns the text of its
		// second child, which must be a Label.
		var c = Director.getInstance().getRunningScene().getChildren();
		return ((Label) c.get(c.size() - 1).getChildren().get(1)).getText();
	}

	void size(int n) {
		assertEquals(n, cone.getChildren().size());
	}

	@Test
	public void eatScreen() {
		eat();
		size(4);
		g.advance(1);
		assertEquals(240, ((Node) Game.get(e, "tapIcon")).getPositionX(), 1);
		String b = "";
		for (Node n : e.getChildren())
			b += n instanceof Button ? (int) n.getPositionX() + "," + (int) n.getPositionY() + " " : new File(((Sprite) n).getTexture().getPath()).getName() + " ";
		assertEquals("backgrounds0.jpg cups1.png transparent.png 10,400 230,715 320,715 410,715 spoons0.png extras0.png ui02_tte.png ", b);
	}

	@Test
	public void bite() {
		eat();
		g.touch(250, 420);
		assertTrue(played("soundEat"));
		// The bite mark is the fifth child, index 4, placed where the finger touched within two
		// units.
		var b = (Sprite) cone.getChildren().get(4);
		assertEquals("images/ui/eat.png", b.getTexture().getPath());
		assertEquals(250, b.getPositionX(), 2);
		assertEquals(420, b.getPositionY(), 2);
		// A touch at 240,150 leaves the count at five, so not every touch bites.
		g.touch(240, 150);
		size(5);
	}

	@Test
	public void back() {
		eat();
		g.touch(250, 420);
		// 10,400 is the first button eatScreen lists; leaving drops the bite, so the cone has four
		// children again.
		g.touch(10, 400);
		assertTrue(played("preSound"));
		assertSame(d, g.layer());
		assertSame(d, cone.getParent().getParent());
		size(4);
		assertTrue(d.isVisible());
	}

	@Test
	public void home() {
		eat();
		g.touch(410, 715);
		assertEquals("Start Over\nDo you want to start a new snow cone?", dialog());
		// 320,310 declines and keeps the eat layer; 160,310 confirms and goes home.
		g.touch(320, 310);
		assertSame(e, g.layer());
		g.touch(410, 715);
		g.touch(160, 310);
		assertTrue(g.layer() instanceof HomeLayer);
		assertTrue(played("startSound"));
	}

	@Test
	public void share() {
		eat();
		g.touch(230, 715);
		// The share button starts a chooser, so the real share intent is its EXTRA_INTENT extra.
		android.content.Intent i = org.robolectric.Shadows.shadowOf(g.activity).getNextStartedActivity().getParcelableExtra(EXTRA_INTENT);
		assertEquals("My Snow Cone: Look at the snow cone I made!", i.getStringExtra(EXTRA_SUBJECT) + ": " + i.getStringExtra(EXTRA_TEXT));
		assertTrue(new File(((android.net.Uri) i.getParcelableExtra(EXTRA_STREAM)).getPath()).isFile());
		assertTrue(((Node) Game.get(e, "tapIcon")).isVisible());
		// While the tap icon shows, a tap right after sharing adds no bite; 1.5 s later the same
		// tap bites.
		g.touch(250, 420);
		size(4);
		g.advance(1.5f);
		g.touch(250, 420);
		size(5);
	}

	@Test
	public void favourite() {
		eat();
		g.touch(320, 715);
		// Decodes the thumbnail named like the first saved picture; 300 × 400 = 120000 pixels,
		// whichever way round it lies.
		var b = BitmapFactory.decodeFile(T + "/" + new File(F).listFiles(File::isFile)[0].getName());
		assertEquals(300 * 400, b.getWidth() * b.getHeight());
		assertEquals("Added to your favorites.", dialog());
	}

	@Test
	public void favouritesScreen() throws Exception {
		// Starts without eat(); the files are written before the favourites screen opens:
		// thumbnails a and b, but a full picture only for b.
		g = Game.start();
		new File(T).mkdirs();
		for (String p : new String[] { T + "/a", T + "/b", F + "/b" })
			Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 0, new FileOutputStream(p));
		g.touch(340, 740);
		Node del = Game.get(g.layer(), "deleteBtn");
		assertTrue(del.isVisible());
		// A right-to-left swipe and a tap must leave index 1, the second picture.
		g.drag(450, 400, 10, 400);
		g.touch(240, 400);
		assertEquals(1, (int) Game.get(g.layer(), "currentPicIndex"));
		g.touch(400, 632);
		assertEquals("Delete\nDo you want to delete this picture?", dialog());
		g.touch(160, 310);
		assertFalse(new File(F + "/b").exists() || new File(T + "/b").exists());
		assertTrue(del.isVisible());
		g.touch(400, 632);
		g.touch(160, 310);
		// The second confirmed delete removes the last picture, and the delete button hides.
		assertFalse(del.isVisible());
		g.touch(55, 745);
		assertTrue(g.layer() instanceof HomeLayer);
		// Leaving by the back button at 55,745 and by the Back key must both free the favourites
		// screen's textures, each checked through one texture path.
		assertFalse(cached("images/homeUI/ui04_pink myfav_frame.png"));
		g.touch(340, 740);
		g.back();
		assertTrue(g.layer() instanceof HomeLayer);
		assertFalse(cached("images/homeUI/ui02_btn_back.png"));
	}

	// the screen left has freed its textures
	boolean cached(String path) {
		return Game.<java.util.Map<String, ?>>get(com.wiyun.engine.opengl.TextureManager.getInstance(), "mTextures").containsKey(path);
	}

	@Test
	public void failedSave() throws Exception {
		eat();
		// A plain file at the thumbnail folder's path makes writing thumbnails fail.
		new File(F).mkdirs();
		new File(T).createNewFile();
		g.touch(320, 715);
		assertEquals("The picture could not be saved.", dialog());
	}
}
