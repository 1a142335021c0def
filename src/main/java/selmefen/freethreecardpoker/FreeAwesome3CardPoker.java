package selmefen.freethreecardpoker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import selmefen.freethreecardpoker.display.DisplayDelegator;
import selmefen.freethreecardpoker.statistics.ShowStatisticsDialog;
import selmefen.freethreecardpoker.statistics.Statistics;
import selmefen.sound.ShowSoundOptionDialog;
import selmefen.sound.Sound;

public class FreeAwesome3CardPoker extends Activity implements SASConstants
{
	private static final int MENU_ABOUT = 0;
	private static final int MENU_PAYTABLES_PAYS = 10;
	public static final String PREFS_NAME = "SASPrefsFile";
	public static final String CREDITS_PREFS = "a3c_credits";
	public static final String SOUND_PREFS = "threecardpoker_sound";
	public static final String WIN_FREQUENCY_PREFS = "threecardpoker_win_frequency_evals";
	private static final int MENU_PREFS = 7;
	private static final int MENU_SOUND = 8;
	private static final int MENU_WIN_FREQUENCY = 9;
	private static final int MENU_STATISTICS = 11;
	private static final int MENU_RESET_BALANCE = 12;
	/**
	 * Holds the application context from onCreate; it is null until the first onCreate runs.
	 */
	private static Context context;

	/** A handle to the thread that's actually running the animation. */
	private GameScreenView.GameScreenThread mGameScreenThread;

	/** A handle to the View in which the game is running. */
	private GameScreenView mGameScreenView;
	
	public Button dealButton, foldButton, changeBetsButton;
	private Display display;
	private TextView gameOverLabel;
	
	private AlertDialog.Builder resetCreditsDialog;
	private PrefsDialog prefsDialog;
	
	public Display getDisplay()
	{
		return display;
	}

	public static Context getAppContext()
	{
		return context;
	}

	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		menu.add(0, MENU_PAYTABLES_PAYS, 0, R.string.menu_pairPlusPays);
		menu.add(0, MENU_STATISTICS, 0, R.string.threecard_statistics);
		menu.add(0, MENU_WIN_FREQUENCY, 0, R.string.win_frequency);
		menu.add(0, MENU_SOUND, 0, R.string.sound);
		menu.add(0, MENU_RESET_BALANCE, 0, R.string.menu_resetBalance);
		menu.add(0, MENU_PREFS, 0, R.string.menu_bets);
		menu.add(0, MENU_ABOUT, 0, R.string.menu_about);
		
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Unknown item ids fall through and return false, leaving the item to other handlers. Each
		// dialog case swallows its own exceptions and still reports the item as handled.
		boolean retVal = false;

		// orientation 1 is portrait, 0 is landscape
		switch (item.getItemId()) 
		{
		case MENU_PREFS:
			try
			{				
				prefsDialog.show();
			}
			catch(Exception ex){}

			retVal = true;
			break;

		case MENU_WIN_FREQUENCY:
			try
			{
				// PORTRAIT or LANDSCAPE is passed on so the dialog can choose its layout.
				if(display.getOrientation()==PORTRAIT)
				{
					ShowWinFrequencyDialog winFreqDialog = new ShowWinFrequencyDialog(this,PORTRAIT);
					winFreqDialog.show();
				}
				else
				{
					ShowWinFrequencyDialog winFreqDialog = new ShowWinFrequencyDialog(this,LANDSCAPE);
					winFreqDialog.show();
				}
			}
			catch(Exception ex){ex.printStackTrace();}
			
			retVal = true;
			break;
				
		case MENU_SOUND:
			try
			{
				if(display.getOrientation()==PORTRAIT)
				{
					ShowSoundOptionDialog soundDialog = new ShowSoundOptionDialog(this,PORTRAIT);
					soundDialog.show();
				}
				else
				{
					ShowSoundOptionDialog soundDialog = new ShowSoundOptionDialog(this,LANDSCAPE);
					soundDialog.show();
				}
			}
			catch(Exception ex){ex.printStackTrace();}
			
			retVal = true;
			break;
			
		case MENU_PAYTABLES_PAYS:
			try
			{
   				Dialog dialog = new Dialog(this);

   				// different layouts in different orientations
   				if(display.getOrientation()==PORTRAIT) dialog.setContentView(R.layout.a3cp_paytables_portrait);
   				else dialog.setContentView(R.layout.a3cp_paytables_landscape);
   				dialog.setTitle("Pay Tables");
   				
   				Button buttonOK = (Button)dialog.findViewById(R.id.close_button);
   				buttonOK.setOnClickListener(new OKListener(dialog)); 
   				dialog.show();
			}
			catch(Exception ex){}

			retVal = true;
			break;

		case MENU_ABOUT:
			try
			{
   				Dialog dialog = new Dialog(this);
   				dialog.setContentView(R.layout.about_layout);
   				dialog.setTitle(R.string.app_name);
   				
   				Button buttonOK = (Button)dialog.findViewById(R.id.about_close_button);
   				buttonOK.setOnClickListener(new OKListener(dialog)); 
   				dialog.show();
			}
			catch(Exception ex){}

			retVal = true;
			break;
		
		case MENU_STATISTICS:
			
			try
			{
				if(display.getOrientation()==PORTRAIT)
				{
					ShowStatisticsDialog statisticsDialog = new ShowStatisticsDialog(this,PORTRAIT);
	   				statisticsDialog.show();
				}
				else
				{
					ShowStatisticsDialog statisticsDialog = new ShowStatisticsDialog(this,LANDSCAPE);
	   				statisticsDialog.show();
				}
			}
			catch(Exception ex){}

			retVal = true;
			break;
			
		case MENU_RESET_BALANCE:
			this.doResetCreditsDialog();
			retVal = true;
			break;
		}

		return retVal;
	}

	/**
	 * show() does not wait for the user, so credits are reset at once and the dialog only informs.
	 */
	public void doResetCreditsDialog()
	{
		resetCreditsDialog.show();
		mGameScreenThread.resetCredits();
	}
		
	public final void setWinFrequency(int freq)
	{
		mGameScreenThread.setWinFrequency(freq);
	}
	
	public int getWinFrequency()
	{
		return mGameScreenThread.getWinFrequency();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Stored first so getAppContext works for anything created below.
		context = getApplicationContext();
				
		// get the display
		display=this.getWindow().getWindowManager().getDefaultDisplay();
				
		// pick the layout that fits this display
		DisplayDelegator displayDelegator = new DisplayDelegator(display);
		displayDelegator.setActivity(this);
		
        // tell system to use the layout defined in our XML file
		Log.i("dm: ", displayDelegator.toString());
		// The layout must be set before any findViewById below, or those lookups find nothing.
		setContentView(displayDelegator.getAppropriateLayout());		
		
      //Create an ad.
	    AdView ad = (AdView)findViewById(R.id.ad_view);
	   
		//Initiate a generic request to load it with an ad.
		ad.loadAd(new AdRequest());
 
		// specific references to GameScreenThread
		mGameScreenView=(GameScreenView)this.findViewById(R.id.game_screen);
		// The thread comes from the view, so the view must be found first; PrefsDialog and the
		// button handlers all drive this thread.
		mGameScreenThread = mGameScreenView.getThread();
		
		// deal button event
		dealButton = (Button)this.findViewById(R.id.dealButton);
		dealButton.setOnClickListener(new View.OnClickListener()
		{	
			public void onClick(View v)
			{
				mGameScreenThread.playButtonPressed();
			}
		});
		
		// fold button event
		foldButton = (Button)this.findViewById(R.id.foldButton);
		foldButton.setOnClickListener(new View.OnClickListener()
		{	
			public void onClick(View v)
			{
				mGameScreenThread.foldButtonPressed();				
			}
		});
		
		// changebets button event
		changeBetsButton = (Button)this.findViewById(R.id.changeBetsButton);
		changeBetsButton.setOnClickListener(new View.OnClickListener()
		{	
			public void onClick(View v)
			{				
				try
				{					
					prefsDialog.show();
				}
				catch(Exception ex){}
			}
		});
		
		gameOverLabel=(TextView)this.findViewById(R.id.gameOverLabel);
		gameOverLabel.setVisibility(View.INVISIBLE);
		
		// Dialog Builder for "Reset Credits"
    	resetCreditsDialog=new AlertDialog.Builder(this);
    	
		// set title 
    	resetCreditsDialog.setTitle("Credits Reset");
    				
		// set message
    	resetCreditsDialog.setMessage("Your balance has been reset to 1000");
    				    			    			    		
		// set the positive button and also just pass in null
    	// for the event handling because all we want is for the
    	// dialog to disappear - we don't want to do anything else
    	resetCreditsDialog.setPositiveButton("ok", null);
    	
    	// The thread keeps the builder so it can show the reset notice itself.
    	mGameScreenThread.setResetCreditsDialog(resetCreditsDialog);
		
		// pass in the needed references
		mGameScreenThread.setDisplayAndButtons(display, dealButton, foldButton, changeBetsButton, gameOverLabel);
		
		Statistics statistics=Statistics.getInstance();
		
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		
		statistics.setPreferences(settings);
				
		// read in the credits
		int credits=settings.getInt(CREDITS_PREFS, 1000);
	    // Credits default to 1000 when nothing has been saved, matching the reset message.
	    mGameScreenThread.setCredits(credits);
	    
	    boolean playSound = settings.getBoolean(SOUND_PREFS,true);
	    Sound.useSound(playSound);
	    
	    // Both bets default to 25; these keys must match the ones written in onStop.
	    GameLogic.aBet = settings.getInt(PREFS_ABET, 25);
	    GameLogic.ppBet = settings.getInt(PREFS_PPBET, 25);
	    
		// A non-null bundle means a previous instance was destroyed; its game state reaches the
		// thread only after all settings above are applied.
		if (savedInstanceState == null)
		{
			// we were just launched: set up a new game
			Log.w(this.getClass().getName(), "SIS is null");
			
		}
		else
		{
			// we are being restored: resume a previous game
			mGameScreenThread.restoreState(savedInstanceState);
			Log.w(this.getClass().getName(), "SIS is nonnull");
		}

		// built once the bets are read, so its spinners start at the current bets
		prefsDialog = new PrefsDialog(this,mGameScreenThread);


	}
	
	/**
	 * Invoked when the Activity is no longer visible; saves credits, bets and sound setting.
	 */
	@Override
	protected void onStop()
	{
		super.onStop();
		
		// Saved in onStop so credits, bets and the sound setting survive the process; commit
		// writes before returning.
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(CREDITS_PREFS, mGameScreenThread.getCredits());
		
		editor.putInt(PREFS_ABET, GameLogic.aBet);
		editor.putInt(PREFS_PPBET, GameLogic.ppBet);
		  		
	    editor.putBoolean(SOUND_PREFS, Sound.useSound());
	    
	    // Commit the edits!
	    editor.commit();
	}
	
	/**
	 * Ends the drawing thread, which would otherwise keep running and hold this activity.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		mGameScreenThread.interrupt();
	}

	@Override
	protected void onPause() 
	{
	    super.onPause();
	}
	
	/**
	 * Saves the game state into the bundle.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{	
		// The state saved here returns as savedInstanceState in onCreate and is passed to
		// restoreState.
		super.onSaveInstanceState(outState);
		mGameScreenThread.saveState(outState);
		Log.w(this.getClass().getName(), "SIS called");
	}
	
	
	/**
	 * Dismisses the dialog it was built with; the pay table and about dialogs both use it.
	 */
	protected class OKListener implements View.OnClickListener
	{
		private final Dialog dialog;
		public OKListener(Dialog dialog){this.dialog=dialog;}
		public void onClick(View v)
		{
			dialog.dismiss();
		}
	}

}
