/*
 * Builds reusable engine actions: a looping pulse that grows a node, squeezes it and returns it to
 * normal size, and a one-shot pass that slides a node in from the right edge to the screen center,
 * holds it there, and sends it out past the left edge.
 */
package com.zalranex.android_make_snowcones_ladapter;

import com.zenlerix.framework.app.base.BaseApplication;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;

public class ActionCreate{

	public static Action createScale(){

		ScaleTo scaleUpAction = ScaleTo.make(0.4f, 1.0f, 1.1f);  
		   
		   
		ScaleTo bumpAction = ScaleTo.make(0.8f, 1.1f, 0.9f);  
		
		ScaleTo scaleDownAction = ScaleTo.make(0.4f, 0.9f, 1.0f);  		 
		
	    // One cycle lasts 1.6 s (0.4 + 0.8 + 0.4) and ends at scale 1.0, where it started, so
	    // repeating it has no visible jump.
	    Sequence sequence = Sequence.make (scaleUpAction,bumpAction,scaleDownAction);
	    
	    RepeatForever repeatForever = RepeatForever.make (sequence);
	    
	    return repeatForever;
	}
	
	
	 public static Action eatAction()
	 {
		   // Both moves stay at height BASE_HEIGHT - 130 and start or end 178 units off screen, so
		   // the node enters and leaves fully hidden; the whole sequence takes 1.8 s and does not
		   // repeat.
		   MoveTo eat1 = (MoveTo) MoveTo.make(0.5f, BaseApplication.BASE_WIDTH + 178, BaseApplication.BASE_HEIGHT - 130, BaseApplication.BASE_WIDTH/2, BaseApplication.BASE_HEIGHT - 130).autoRelease();
		   DelayTime delay = (DelayTime) DelayTime.make(0.8f).autoRelease();
		   MoveTo eat2 = (MoveTo) MoveTo.make(0.5f, BaseApplication.BASE_WIDTH/2, BaseApplication.BASE_HEIGHT - 130, -178, BaseApplication.BASE_HEIGHT - 130).autoRelease();
           
		   return Sequence.make(eat1, delay, eat2).autoRelease();
	 }
	  
}
