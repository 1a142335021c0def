/*
 * Chooses one of four layout resources from the display's width and height at construction, then
 * gets the matching delegate from the shared factory and hands drawing to it. getDelegate replaces
 * the cached delegate, while doDraw fetches one only if none is cached yet. setActivity should
 * come before any delegate lookup, because the factory copies the stored activity into the
 * delegate on each lookup.
 */
package selmefen.freethreecardpoker.display;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.Display;

import selmefen.freethreecardpoker.FreeAwesome3CardPoker;
import selmefen.freethreecardpoker.GameLogic;
import selmefen.freethreecardpoker.R;
import selmefen.freethreecardpoker.SASConstants;

public class DisplayDelegator implements SASConstants {
	
	private DisplayDelegate displayDelegate;
	
    private int orientation = 0;
    private int height = 0;
    private int width = 0;
    private int layout = 0;
    
	private Bitmap mBackgroundImage;  // not final so it can be updated at will
	public final void setBackgroundImage(Bitmap bm){
		this.mBackgroundImage = bm;
	}
    
    public DisplayDelegator(Display display){
    	
		this.orientation = display.getOrientation();
		this.height = display.getHeight();
		this.width = display.getWidth();
    	Log.i("DisplayDelegator", "  height: "+height+"  width: "+width+"  orientation: "+orientation);

	    // The exact medium sizes are tested first, then thresholds for large screens; e.g. 800x480
	    // passes width >= 790 and height >= 470, so it gets the large landscape layout.
	    if( width == 320 && height == 480 ){
	    	layout = R.layout.a3cp_medium_portrait;
	    	Log.i("DisplayDelegator", "using display: a3cp_medium_portrait");
	    } else if( width == 480 && height == 320 ){
	    	layout = R.layout.a3cp_medium_landscape;
	    	Log.i("DisplayDelegator", "using display: a3cp_medium_landscape");
	    } else if( width >= 790 && height >= 470 ){
	    	layout = R.layout.a3cp_large_landscape;
	    	Log.i("DisplayDelegator", "using display: a3cp_large_landscape");
	    } else if( width >= 470 && height >= 790 ){
	    	layout = R.layout.a3cp_large_portrait;
	    	Log.i("DisplayDelegator", "using display: a3cp_large_portrait");
	    } else if( height > width){
	    	// assume portrait
	    	layout = R.layout.a3cp_medium_portrait;
	    	Log.i("DisplayDelegator", "using display: a3cp_medium_portrait  *** default ***");
	    } else{
	    	// assume a3cp_medium_landscape
	    	layout = R.layout.a3cp_medium_landscape;
	    	Log.i("DisplayDelegator", "using display: a3cp_medium_landscape  *** default ***");
	    } 
    }

	
	public int getAppropriateLayout(){
		return layout;
	}
 
	public DisplayDelegate getDelegate() { 
		// The assignment also caches the delegate, so later doDraw calls reuse it.
		return this.displayDelegate = DisplayDelegateFactory.getInstance().getDelegate(layout);
	}

	public void setActivity(FreeAwesome3CardPoker activity) {
		DisplayDelegateFactory.setActivity(activity);	
	}
	
	public void doDraw(Canvas canvas, GameLogic gameLogic) {
    	if(displayDelegate == null) { 
    		Log.i("DisplayDelegator", "doDraw - displayDelegate is null");
    		displayDelegate = DisplayDelegateFactory.getInstance().getDelegate(layout);
			Log.i("DisplayDelegator", "doDraw - new displayDelegate: "+displayDelegate);
    	}
    	
    	// Pushed on every draw so a bitmap set after the delegate was fetched still reaches it.
    	displayDelegate.setBackgroundImage(mBackgroundImage);
    	displayDelegate.doDraw(canvas, gameLogic);
	}
    	
    @Override
    public String toString() {
    	return "DisplayMagig - orientation: "+orientation+"  height: "+height+"  width: "+width;
    }
}
