/*
 * Runs the first step of the snow-cone scene: a machine, a hinged lid, an ice bag and pulsing hint
 * sprites. A left swipe on the lid rotates it open, drops the machine and lid and slides the bag
 * in, then sets isshake. While isshake is set, TiltHandler turns the bag from accelerometer
 * readings until it passes 60, which starts pourAnimation. After the pour, the bag, lid and
 * machine return and the lid can be swiped closed. Closing enables the machine button, and tapping
 * that button plays the crushing animation and hands over to Step2. The moveBack actions are built
 * in the lid-open callback and run in pourAnimation, so the lid must be opened before any pour.
 */
package com.zalranex.android_make_snowcones_step;

import android.content.Context;
import android.hardware.SensorEvent;
import android.os.Build;
import android.view.MotionEvent;

import com.zalranex.android_make_snowcones.HomeActivity;
import com.zalranex.android_make_snowcones_enum.Direction;
import com.zenlerix.framework.audio.Music;
import com.zenlerix.framework.audio.Sound;
import com.zenlerix.framework.input.AccelerometerHandler;
import com.zenlerix.framework.layers.BaseOperateLayer;
import com.zenlerix.framework.layers.StepLayer;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RotateTo;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;

import java.util.ArrayList;

public class Step1 extends StepLayer {
	public static String PATH = "images/ingredients/";
	private WYPoint startPoint;
	private WYPoint endPoint;
	/**
	 * Every texture created with createTexture(..., remlist) is collected here, and End frees them
	 * all with one recycle call.
	 */
	public ArrayList<Texture2D> remlist = new ArrayList<Texture2D>();
	private MKSprite lidSprite;
	private MKSprite machineSprite;

	private MKSprite machineButton;
	private MKSprite gyrateSprite;
	private MKSprite bagSprite;
	/**
	 * Starts at ZUO, becomes YOU after the open swipe and ZHONG after the close swipe. ZHONG
	 * matches neither branch in onClickUpSprite, so later lid swipes do nothing.
	 */
	private Direction lidState = Direction.ZUO;

	private TiltHandler tiltHandler;
	/**
	 * Set true only when the bag finishes sliding in. TiltHandler ignores the sensor while it is
	 * false, and pourAnimation clears it.
	 */
	public boolean isshake = false;
	private Sound openSound;
	private Sound closeSound;

	private Music ice;
	private Music crushedIce;

	/**
	 * Reverses of the move-in actions, stored when the lid opens. pourAnimation runs them to
	 * return the bag, machine and lid to where they started.
	 */
	private MoveTo moveBackBag;
	private MoveTo moveBackLid;
	private MoveTo moveBackMachine;

	public Step1(BaseOperateLayer mParent) {
		super(mParent);
		initView();
		openSound = mAudio
				.newSound("sounds/openthelid.mp3");
		closeSound = mAudio.newSound("sounds/closethelid.mp3");
		ice = mAudio.newMusic("sounds/pourtheice.mp3");
		crushedIce = mAudio.newMusic("sounds/machinesnowcone.mp3");
	}

	public void initView() {
		gyrateSprite = new MKSprite(mTextureManagerUtil.createTexture(
				"images/ui/ui02_btn_gyrate.png", remlist));
		gyrateSprite.setPosition(400.0F, 680.0F);
		addChild(gyrateSprite);

		machineSprite = new MKSprite(mTextureManagerUtil.createTexture(PATH
				+ "snowcone_1.png", remlist));
		machineSprite.setPosition(240.0F, 350.0F);
		addChild(machineSprite, 1);
		machineButton = new MKSprite(mTextureManagerUtil.createTexture(
				"images/ui/ui02_btn_close.png", remlist));
		// machineButton is a child of machineSprite, so this position is in the machine's local
		// space: half its width plus 14, at y 314.
		machineButton.setPosition(machineSprite.getWidth() / 2.0F + 14,
				314.0F);
		machineButton.setTag(200);
		machineButton.setOnMKSpriteTouchListener(this);
		machineButton.setTouchPriority(Integer.MAX_VALUE);
		// The button stays disabled until the lid-close rotation ends.
		machineButton.setEnabled(false);
		machineSprite.addChild(machineButton);

		lidSprite = new MKSprite(mTextureManagerUtil.createTexture(PATH
				+ "snowcone_cover.png", remlist));
		// An anchor near the lid's top-left corner makes the RotateTo swing the lid around that
		// point instead of its centre.
		lidSprite.setAnchor(0.05f, 0.8f);
		lidSprite.setPosition(213.0f, 545.0f);
		lidSprite.setTag(100);
		lidSprite.setOnMKSpriteTouchListener(this);
		lidSprite.setTouchPriority(Integer.MAX_VALUE);
		addChild(lidSprite);

		bagSprite = new MKSprite(mTextureManagerUtil.createTexture(PATH
				+ "icepack.png", remlist));
		bagSprite.setPosition(600.0f, 680.0f);
		addChild(bagSprite);

		startAnimation();
	}

	/**
	 * Pulses the gyrate hint by running a ScaleTo and its reverse, repeated through
	 * runActionRepeat with a count of 2. The hint is hidden once the lid opens.
	 */
	public void startAnimation() {
		ScaleTo sy = ScaleTo.make(0.6f, 1.0f, 0.5f);
		sy.autoRelease();
		ScaleTo sy2 = (ScaleTo) sy.reverse();
		sy2.autoRelease();
		Sequence sequence = Sequence.make(sy, sy2);
		sequence.autoRelease();
		gyrateSprite.runActionRepeat(sequence, 2);
	}

	/**
	 * Frees the textures, the four audio objects and, if one was created, the tilt handler.
	 */
	@Override
	public void End() {
		mTextureManagerUtil.recycle(remlist, false);
		openSound.dispose();
		ice.dispose();
		crushedIce.dispose();
		closeSound.dispose();
		if (tiltHandler != null)
			tiltHandler.disposal();
	}

	/**
	 * The TiltHandler is created on the first resume from the Director's context, and later
	 * resumes reuse it through resume(). Music stopped by pause() starts playing again here.
	 */
	@Override
	public void resume(boolean isResume) {
		super.resume(isResume);
		if (tiltHandler == null) {
			tiltHandler = new TiltHandler(Director.getInstance().getContext());
		} else {
			tiltHandler.resume();
		}
		if (ice.isPause())
			ice.play();
		if (crushedIce.isPause())
			crushedIce.play();
	}

	@Override
	public void pause() {
		super.pause();
		if (tiltHandler != null)
			tiltHandler.disposal();
		if (ice.isPlaying())
			ice.pause();
		if (crushedIce.isPlaying())
			crushedIce.pause();
	}

	/**
	 * Only the lid (tag 100) records a swipe start point, in GL coordinates, for comparison on
	 * release.
	 */
	@Override
	public void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event) {
		if (tag == 100) {
			startPoint = Director.getInstance().convertToGL(event.getX(),
					event.getY());
		}
	}

	@Override
	public void onMoveSprite(MKSprite sprite, int tag, int x, MotionEvent event) {
	}

	@Override
	public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {
		endPoint = Director.getInstance().convertToGL(event.getX(),
				event.getY());
		// The button is disabled at once so a second tap cannot start another crushing run.
		if (tag == 200) {
			machineButton.setEnabled(false);
			machineButton.setTouchEnabled(false);
			final MKSprite minIce = new MKSprite(mTextureManagerUtil.createTexture(PATH + "crushice.png", remlist));
			minIce.setPosition(240.0F, 300.0F);
			addChild(minIce);
			// Moves crushed ice from y 400 to y 260 over 1.5 s; the same MoveTo is sequenced three
			// times.
			MoveTo mt = MoveTo.make(1.5F, 240.0F, 400f, 240.0F, 260.0F);
			Sequence seq = Sequence.make(mt, mt, mt);
			minIce.runAction(seq);
			
			final MKSprite maxIce = new MKSprite(mTextureManagerUtil.createTexture(PATH + "snow1.png", remlist));
			maxIce.setPosition(255.0F, 255.0F);
			addChild(maxIce);
			
			Animation an = new Animation(1, 1.8F, mTextureManagerUtil.createTexture(PATH + "snow1.png", remlist),mTextureManagerUtil.createTexture(PATH + "snow2.png", remlist),mTextureManagerUtil.createTexture(PATH + "snow3.png", remlist));
			Animate ate = Animate.make(an);
			ate.setCallback(new Action.Callback(){

				@Override
				public void onStart(int tag) {
					HomeActivity.playMusic(crushedIce, false, HomeActivity.soundVoice);
				}

				@Override
				public void onStop(int tag) {
					// snow3.png is the final frame, the same image Step3 shows as the box
					// contents. The step ends only when this animation stops.
					maxIce.setTexture(mTextureManagerUtil.createTexture(PATH + "snow3.png", remlist));
					OperateEnd(new Step2(mOperateParent));
				}

				@Override
				public void onUpdate(int tag, float dt) {
					
				}});
			maxIce.runAction(ate);
			
		}
		if (tag == 100) {
			// Opening needs a leftward swipe of at least 40 units, e.g. a start x of 300 and an
			// end x of 255 gives 45 and opens. The lid stays disabled until pourAnimation enables
			// it again.
			if (lidState == Direction.ZUO
					&& startPoint.x - endPoint.x >= 40) {
				HomeActivity.playSound(openSound, 1f);
				lidSprite.setEnabled(false);
				RotateTo sy = RotateTo.make(1.0f, 0.0f, -180.0f);
				sy.setCallback(new Action.Callback() {

					@Override
					public void onStart(int tag) {
					}

					@Override
					public void onStop(int tag) {
						// The bag slides in from x 600 to 400 over 1 s, and tilting is enabled
						// only when it arrives. The machine and lid then both drop 150 units in
						// 0.6 s, so they stay lined up.
						MoveTo mt = MoveTo.make(1.0F, 600.0F, 680.0F, 400.0F, 680.0F);
						moveBackBag=(MoveTo) mt.reverse();
						mt.setCallback(new Action.Callback(){

							@Override
							public void onStart(int tag) {
							}

							@Override
							public void onStop(int tag) {
								isshake = true;
							}

							@Override
							public void onUpdate(int tag, float dt) {
							}});
						bagSprite.runAction(mt);
						MoveTo  mt2=MoveTo.make(0.6F, 240.0F, 350.0F, 240.0F, 200.0F);
						moveBackMachine=(MoveTo) mt2.reverse();
						machineSprite.runAction(mt2);
						MoveTo mt3=MoveTo.make(0.6F, 213.0F, 545.0F, 213.0F, 395.0F);
						moveBackLid=(MoveTo) mt3.reverse();
						lidSprite.runAction(mt3);
					}

					@Override
					public void onUpdate(int tag, float dt) {
					}
				});
				sy.autoRelease();
				lidSprite.runAction(sy);
				// The state changes as soon as the rotation starts. The close branch below checks
				// it in the same call, but it needs a difference of -40 or less, so one swipe
				// cannot both open and close the lid.
				lidState = Direction.YOU;
				gyrateSprite.setVisible(false);
			}
			// Closing needs a rightward swipe of at least 40 units.
			if (lidState == Direction.YOU
					&& startPoint.x - endPoint.x <= -40) {
				HomeActivity.playSound(closeSound, 1f);
				RotateTo sy = RotateTo.make(1.0f, -180.0f, 0.0f);
				sy.setCallback(new Action.Callback() {
					@Override
					public void onStart(int tag) {
					}

					@Override
					public void onStop(int tag) {
						machineButton.setEnabled(true);
						fingerAnimation();
					}

					@Override
					public void onUpdate(int tag, float dt) {
					}

				});
				sy.autoRelease();
				lidSprite.runAction(sy);
				lidState = Direction.ZHONG;
			}
		}
	}

	/**
	 * Called from TiltHandler once the bag is tipped past 60. Clearing isshake first stops the
	 * sensor from starting another pour. The ice flips between two frames, and that animation runs
	 * twice in sequence. When it ends, the bag moves back first; when the bag arrives, the lid and
	 * machine move back together and the lid is enabled again; when the lid arrives, the
	 * right-gyrate hint appears.
	 */
	private void pourAnimation() {

		isshake = false;
		final MKSprite iceSprite = new MKSprite(
				mTextureManagerUtil
						.createTexture(PATH + "ice.png", remlist));
		iceSprite.setPosition(320.0F, 530.0F);
		addChild(iceSprite);
		Animation an = new Animation(1, 0.3F,
				mTextureManagerUtil.createTexture(PATH + "ice.png",
						remlist), mTextureManagerUtil.createTexture(
						PATH + "ice_2.png", remlist));
		Animate ate = Animate.make(an);
		Sequence seq = Sequence.make(ate, ate);
      
		seq.setCallback(new Action.Callback() {
			
			@Override
			public void onStart(int tag) {
				HomeActivity.playMusic(ice, false, HomeActivity.soundVoice);
			}
			
			@Override
			public void onUpdate(int tag, float dt) {
				
			}
			
			@Override
			public void onStop(int tag) {
				iceSprite.setVisible(false);
				moveBackBag.setCallback(new Action.Callback(){

					@Override
					public void onStart(int tag) {
					}

					@Override
					public void onStop(int tag) {
					   moveBackLid.setCallback(new Action.Callback(){

					@Override
					public void onStart(int tag) {
						
					}

					@Override
					public void onStop(int tag) {
						showRightGyrate();
						
					}

					@Override
					public void onUpdate(int tag, float dt) {
						
					}});
					   lidSprite.runAction(moveBackLid);
					   machineSprite.runAction(moveBackMachine);
					   lidSprite.setEnabled(true);
					}

					@Override
					public void onUpdate(int tag, float dt) {
					}});
				bagSprite.runAction(moveBackBag);
			}
		});

		iceSprite.runAction(seq);
		
		
	}
	
	/**
	 * Adds a pulsing hint above the other sprites (z 2) and hides it when its sequence stops.
	 */
	private void showRightGyrate(){
		final MKSprite rightSprite = new MKSprite(mTextureManagerUtil.createTexture("images/ui/ui02_btn_rightgyrate.png", remlist));
		rightSprite.setPosition(100.0F, 650.0F);
		addChild(rightSprite,2);
		ScaleTo sy = ScaleTo.make(0.6f, 1.0f, 0.5f);
		sy.autoRelease();
		ScaleTo sy2 = (ScaleTo) sy.reverse();
		sy2.autoRelease();
		Sequence sequence = Sequence.make(sy, sy2);
		sequence.autoRelease();
		sequence.setCallback(new Action.Callback(){

			@Override
			public void onStart(int tag) {
				
			}

			@Override
			public void onStop(int tag) {
				rightSprite.setVisible(false);
			}

			@Override
			public void onUpdate(int tag, float dt) {
				
			}});
		rightSprite.runActionRepeat(sequence, 2);

	} 
	
	/**
	 * Shows a pulsing hand over the machine after the lid closes, then hides it when the sequence
	 * stops.
	 */
	private void fingerAnimation() {
		final MKSprite fingerSprite = new MKSprite(mTextureManagerUtil.createTexture(PATH + "hand.png", remlist));
		fingerSprite.setPosition(270.0f, 350.0f);
		addChild(fingerSprite,2);
		ScaleTo sy = ScaleTo.make(0.6f, 1.0f, 0.5f);
		sy.autoRelease();
		ScaleTo sy2 = (ScaleTo) sy.reverse();
		sy2.autoRelease();
		final Sequence sequence = Sequence.make(sy, sy2);
		sequence.autoRelease();
		sequence.setCallback(new Action.Callback(){

			@Override
			public void onStart(int tag) {
				
			}

			@Override
			public void onStop(int tag) {
				fingerSprite.setVisible(false);
			}

			@Override
			public void onUpdate(int tag, float dt) {
				
			}});
		fingerSprite.runActionRepeat(sequence, 2);

	}

	/**
	 * An inner class, so it reads Step1's isshake and bagSprite directly and calls pourAnimation.
	 */
	class TiltHandler extends AccelerometerHandler {

		public TiltHandler(Context context) {
			super(context);
		}

		/**
		 * lastUpdate throttles the readings, last_x holds the chosen axis value, degree is derived
		 * from it, lastDegree is the value last applied to the bag, and isrotate stops rotation
		 * after the pour starts.
		 */
		long lastUpdate = 0;
		float last_x = 0;
		float last_y = 0;
		int lastDegree = 0;
		int degree = 0;
		private boolean isrotate = true;

		@Override
		public void onSensorChanged(SensorEvent event) {
			super.onSensorChanged(event);
			if (isshake) {
				long curTime = System.currentTimeMillis();
				// At most one reading is processed every 80 ms or more.
				if (curTime - lastUpdate > 80) {
					lastUpdate = curTime;
					// this tablet model reports the tilt on the other axis
					if (Build.MODEL.equals("GT-P7510")) {
						last_x = getY();
					} else {
						last_x = getX();
					}
					if (last_x < 8 && isrotate) {
						// degree = last_x / 5 * 100, e.g. 2.0 gives 40 and 3.5 gives 70. The bag
						// turns by the change (lastDegree - degree) only when that change exceeds
						// 2, so small jitter is ignored. Readings of 8 or more are skipped.
						degree = (int) (last_x / 5 * 100);
						if (Math.abs(lastDegree - degree) > 2) {
							if (bagSprite != null)
								bagSprite.setRotation(bagSprite.getRotation() + (lastDegree - degree));
							lastDegree = degree;
						}
					}
					// Past 60, the bag is fixed at -60 and rotation stops. pourAnimation then
					// clears isshake, so this branch does not run again.
					if (degree > 60) {
						bagSprite.setRotation(-60.0F);
						isrotate = false;
						pourAnimation();
					}
				}
			}
		}
	}

}
