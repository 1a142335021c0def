/*
 * Shows a dialog for picking one of four win-frequency levels, each radio button tied to one
 * constant, plus a close button. On creation it reads the app's current level and checks the
 * matching button. Each radio click writes its constant straight back to the app, so the choice
 * applies at once. Closing only dismisses the dialog and stores nothing more.
 */
package selmefen.freethreecardpoker;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

public class ShowWinFrequencyDialog extends Dialog implements SASConstants
{

	FreeAwesome3CardPoker app;

	/**
	 * Wires all listeners before reading the stored level, so the initial setChecked call only
	 * sets the visual state; it does not go through the click listeners.
	 */
	ShowWinFrequencyDialog(FreeAwesome3CardPoker app, int orientation)
	{
		super(app);
		this.app = app;
		this.setContentView(R.layout.sas_win_frequency_dialog);
		this.setTitle(R.string.win_frequency);

		RadioButton freq1Button = (RadioButton) this.findViewById(R.id.freq_1_radiobutton);
		freq1Button.setOnClickListener(new FreqRBListener(this, WIN_NO_HELP));

		RadioButton freq2Button = (RadioButton) this.findViewById(R.id.freq_2_radiobutton);
		freq2Button.setOnClickListener(new FreqRBListener(this, WIN_MORE_OFTEN));

		RadioButton freq3Button = (RadioButton) this.findViewById(R.id.freq_3_radiobutton);
		freq3Button.setOnClickListener(new FreqRBListener(this, WIN_MOST));

		RadioButton freq4Button = (RadioButton) this.findViewById(R.id.freq_4_radiobutton);
		freq4Button.setOnClickListener(new FreqRBListener(this, WIN_MOSTEST));

		Button closeButton = (Button) this.findViewById(R.id.freqCloseButton);
		closeButton.setOnClickListener(new CloseListener(this));

		// The level is read from the app on each construction, so a new dialog always reflects the
		// current setting.
		int freq = app.getWinFrequency();

		// Any stored value other than WIN_NO_HELP, WIN_MORE_OFTEN or WIN_MOST checks the fourth button. The stored value
		// itself is not changed.
		switch (freq)
		{
		case WIN_NO_HELP:
			freq1Button.setChecked(true);
			break;
		case WIN_MORE_OFTEN:
			freq2Button.setChecked(true);
			break;
		case WIN_MOST:
			freq3Button.setChecked(true);
			break;
		default:
			freq4Button.setChecked(true);
			break;
		}

	}

	/**
	 * Passes the chosen level straight to the app; there is no separate confirm step.
	 */
	public void setWinFrequency(int frequency)
	{
		app.setWinFrequency(frequency);
	}

	/**
	 * Each instance carries one fixed level and reports it on every click, even when the button is
	 * already checked.
	 */
	protected class FreqRBListener implements View.OnClickListener
	{
		private ShowWinFrequencyDialog dialog;
		/**
		 * The default of 1 is always overwritten by the constructor.
		 */
		private int frequency = 1;
		public FreqRBListener(ShowWinFrequencyDialog dialog, int frequency)
		{
			this.dialog = dialog;
			this.frequency = frequency;
		}

		public void onClick(View v)
		{
			dialog.setWinFrequency(frequency);
		}
	}

	/**
	 * Closes the dialog without reading the radio buttons, since each selection was already stored
	 * when it was clicked.
	 */
	protected class CloseListener implements View.OnClickListener
	{
		private ShowWinFrequencyDialog dialog;
		public CloseListener(ShowWinFrequencyDialog dialog)
		{
			this.dialog = dialog;
		}

		public void onClick(View v)
		{
			dialog.dismiss();
		}
	}
}
