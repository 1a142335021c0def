package selmefen.freethreecardpoker.display;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.HashMap;

import selmefen.freethreecardpoker.FreeAwesome3CardPoker;
import selmefen.freethreecardpoker.R;

/**
 * Maps each of the four layout ids to one shared delegate, built once; every caller asking for the
 * same layout gets the same object.
 */
public final class DisplayDelegateFactory {

	// keep a reference back to the main application
	private static FreeAwesome3CardPoker activity;
	
	private Bitmap mBackgroundImage;  // not final so it can be updated at will
	public final void setBackgroundImage(Bitmap bm){
		this.mBackgroundImage = bm;
	}
	// this global singleton
	private static DisplayDelegateFactory instance;
	
    private HashMap<Integer, DisplayDelegate> delegateMap = new HashMap<Integer, DisplayDelegate>(4);
	
	private DisplayDelegateFactory() {
		delegateMap.put(R.layout.a3cp_large_portrait, new DisplayDelegate_Large_Portrait());
		delegateMap.put(R.layout.a3cp_large_landscape, new DisplayDelegate_Large_Landscape());
		delegateMap.put(R.layout.a3cp_medium_landscape, new DisplayDelegate_Medium_Landscape());
		delegateMap.put(R.layout.a3cp_medium_portrait, new DisplayDelegate_Medium_Portrait()); 
	}
	
	/**
	 * Lazily creates the single instance on first call.
	 */
	public final static DisplayDelegateFactory getInstance() {
		if(instance == null) {
			instance = new DisplayDelegateFactory();
		}
		return instance;
	}
	
	/**
	 * The layout must be one of the four ids registered in the constructor. Each call pushes the
	 * current background and activity onto the shared delegate, so other holders see them too.
	 */
	public DisplayDelegate getDelegate(int a3cpLayout) {
		DisplayDelegate d = delegateMap.get(a3cpLayout);
		// hand the background image and the main activity to the delegate
		d.setBackgroundImage(mBackgroundImage);
		d.setActivity(activity);
		Log.i(this.getClass().toString(), "d: "+d.getClass().toString());
		return d;
	}
	
	/**
	 * The activity is static and read on every getDelegate call; set it first, or delegates
	 * receive null.
	 */
	public static void setActivity(FreeAwesome3CardPoker act){
		activity = act;
	}
}
