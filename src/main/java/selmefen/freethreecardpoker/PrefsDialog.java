/*
 * Shows a dialog for choosing two bet amounts, one spinner each. Both spinners are filled from the
 * bets string array and preselected to the current GameLogic.ppBet and GameLogic.aBet. Pressing
 * the close button parses the chosen strings back into those static fields, resets GameLogic.pBet
 * to 0 and dismisses the dialog.
 */
package selmefen.freethreecardpoker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

public class PrefsDialog extends Dialog implements SASConstants
{
  GameScreenView.GameScreenThread thread;
  Spinner ppBetSpinner;
  Spinner aBetSpinner;
  
  public PrefsDialog(Context context, GameScreenView.GameScreenThread t)
  {
    super(context);
    
    
		this.thread = t;
    this.setContentView(R.layout.a3cp_bets);
    this.setTitle(R.string.app_name);
    Button buttonOK = (Button)findViewById(R.id.adviceCloseButton);
    buttonOK.setOnClickListener(new AdviceOKListener(this));

    ppBetSpinner = (Spinner) findViewById(R.id.ppBetSpinner);
    ArrayAdapter<CharSequence> ppAdapter = ArrayAdapter.createFromResource(
            context,
            R.array.bets, android.R.layout.simple_spinner_item);
    ppAdapter.setDropDownViewResource(android.R.layout
            .simple_spinner_dropdown_item);
    ppBetSpinner.setAdapter(ppAdapter);
    // getPosition compares items by equals, so the bet is turned into text first; a bet not found
    // in the array yields position -1.
    int ppPosition = ppAdapter.getPosition(GameLogic.ppBet + "");
    ppBetSpinner.setSelection(ppPosition);

    aBetSpinner = (Spinner) findViewById(R.id.aBetSpinner);
    ArrayAdapter<CharSequence> aAdapter = ArrayAdapter.createFromResource(
            context,
            R.array.bets, android.R.layout.simple_spinner_item);
    aAdapter.setDropDownViewResource(android.R.layout
            .simple_spinner_dropdown_item);
    aBetSpinner.setAdapter(aAdapter);
    int aPosition = aAdapter.getPosition(GameLogic.aBet + "");
    aBetSpinner.setSelection(aPosition);
    
	  
  }  // end constructor
  
  
  /**
   * Non-static inner class, so it reads the outer dialog's spinners directly; the dialog instance
   * is passed in only to dismiss it.
   */
  private class AdviceOKListener implements android.view.View.OnClickListener
  {
  	private PrefsDialog dialog;
  	public AdviceOKListener(PrefsDialog prefsDialog)
    {
			super();
			
      dialog = prefsDialog;
    }
    
    /**
     * Each selected item is cast to String and parsed with Integer.parseInt, so every entry in the
     * bets array must be a plain integer string or the click throws.
     */
    @Override
    public void onClick(View v)
    {
      // change bets
      GameLogic.ppBet = Integer.parseInt((String) ppBetSpinner.getSelectedItem());
      GameLogic.aBet = Integer.parseInt((String) aBetSpinner.getSelectedItem());
      GameLogic.pBet = 0;
 
      dialog.dismiss();
    }
  }
  
  
  
}
