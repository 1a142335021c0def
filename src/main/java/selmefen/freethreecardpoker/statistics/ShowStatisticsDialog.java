/*
 * Shows a dialog with how many times the player and the dealer have made each of five poker hand
 * types, reading the counts from the shared Statistics singleton. The constructor picks a layout
 * for the screen size through StatisticsLayoutChooser, collects the count labels, wires the clear
 * and close buttons, and then fills the labels. The clear button empties the stored counts and
 * redraws the labels from the now-empty maps, so every label then reads 0.
 */
package selmefen.freethreecardpoker.statistics;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import selmefen.freethreecardpoker.FreeAwesome3CardPoker;
import selmefen.freethreecardpoker.R;
import selmefen.freethreecardpoker.SASConstants;

public class ShowStatisticsDialog extends Dialog implements SASConstants {

	private TextView[] playerHandCounts;
	private TextView[] dealerHandCounts;
	
	public ShowStatisticsDialog(FreeAwesome3CardPoker app, int orientation){
		super(app);
		setContentView(StatisticsLayoutChooser.getLayout(app.getDisplay()));
		setTitle(R.string.threecard_statistics);
		
		playerHandCounts = new TextView[6];
		// Slots run from the best hand down; setValues must fill them with hand ids in the same
		// order, slot 0 getting iSTRAIGHT_FLUSH and slot 4 getting iPAIR.
		playerHandCounts[0] = (TextView)findViewById(R.id.playerValueTextLabel1);
		playerHandCounts[1] = (TextView)findViewById(R.id.playerValueTextLabel2);
		playerHandCounts[2] = (TextView)findViewById(R.id.playerValueTextLabel3);
		playerHandCounts[3] = (TextView)findViewById(R.id.playerValueTextLabel4);
		playerHandCounts[4] = (TextView)findViewById(R.id.playerValueTextLabel5);
		
		dealerHandCounts = new TextView[6];
		dealerHandCounts[0] = (TextView)findViewById(R.id.dealerValueTextLabel1);
		dealerHandCounts[1] = (TextView)findViewById(R.id.dealerValueTextLabel2);
		dealerHandCounts[2] = (TextView)findViewById(R.id.dealerValueTextLabel3);
		dealerHandCounts[3] = (TextView)findViewById(R.id.dealerValueTextLabel4);
		dealerHandCounts[4] = (TextView)findViewById(R.id.dealerValueTextLabel5);
		
		Button buttonClear = (Button) findViewById(R.id.statsClearButton);
		buttonClear.setOnClickListener(new StatsClearListener());
		
		Button closeButton = (Button) findViewById(R.id.closebutton); 
		closeButton.setOnClickListener(new CloseListener(this));
		
		// This must run last, because it writes into the labels looked up above.
		setValues();
	}
	
	/**
	 * Absent keys come back from Statistics as 0, so a fresh or cleared store shows "0"
	 * everywhere. Appending "" turns each int into a String so the CharSequence overload of
	 * setText is used; setText(int) would treat the number as a string resource id.
	 */
	public void setValues(){
		Statistics objStats = Statistics.getInstance();
		playerHandCounts[0].setText(objStats.getPlayerStat(iSTRAIGHT_FLUSH) + "");
		playerHandCounts[1].setText(objStats.getPlayerStat(iTHREE_OF_A_KIND) + "");
		playerHandCounts[2].setText(objStats.getPlayerStat(iSTRAIGHT) + "");
		playerHandCounts[3].setText(objStats.getPlayerStat(iFLUSH) + "");
		playerHandCounts[4].setText(objStats.getPlayerStat(iPAIR) + "");
		
		dealerHandCounts[0].setText(objStats.getDealerStat(iSTRAIGHT_FLUSH) + "");
		dealerHandCounts[1].setText(objStats.getDealerStat(iTHREE_OF_A_KIND) + "");
		dealerHandCounts[2].setText(objStats.getDealerStat(iSTRAIGHT) + "");
		dealerHandCounts[3].setText(objStats.getDealerStat(iFLUSH) + "");
		dealerHandCounts[4].setText(objStats.getDealerStat(iPAIR) + "");
	}
	
	/**
	 * Keeps its own reference to the dialog so a click dismisses that dialog.
	 */
	protected class CloseListener implements android.view.View.OnClickListener {
		private ShowStatisticsDialog dialog;

		public CloseListener(ShowStatisticsDialog dialog){
			this.dialog = dialog;
		}
		
		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
		
	}
	
	/**
	 * Inner (non-static) so it can call the enclosing dialog's setValues. Clearing comes first so
	 * the redraw reads the emptied counts.
	 */
	private class StatsClearListener implements android.view.View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			Statistics.getInstance().clearStatistics();
			setValues();
		}
	}
}
