/*
 * Shows a dialog whose toggle switches the global Sound flag on or off, plus a close button. The
 * toggle is set to the current flag after the listeners are attached. setChecked does not fire an
 * OnClickListener, so opening the dialog never changes the setting; only a user tap does.
 */
package selmefen.sound;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

import selmefen.freethreecardpoker.FreeAwesome3CardPoker;
import selmefen.freethreecardpoker.R;
import selmefen.freethreecardpoker.SASConstants;

public class ShowSoundOptionDialog extends Dialog implements SASConstants {
    
	FreeAwesome3CardPoker app;
	public ShowSoundOptionDialog(final FreeAwesome3CardPoker app, int orientation){
		super(app);
		this.app = app;
		setContentView(R.layout.sas_sound_option_dialog);
		setTitle(R.string.sound);
		// The flag is read before any views are touched and is applied to the toggle at the end.
		final boolean useSound = Sound.useSound();
		
		ToggleButton soundToggleButton = (ToggleButton)findViewById(R.id.soundToggleButton);
		soundToggleButton.setOnClickListener(new ToggleButtonListener(soundToggleButton));
		
		Button closeButton = (Button) findViewById(R.id.soundCloseButton); 
		closeButton.setOnClickListener(new CloseListener(this));
		soundToggleButton.setChecked(useSound);
	}
	
	protected class CloseListener implements android.view.View.OnClickListener {
		private ShowSoundOptionDialog dialog;

		public CloseListener(ShowSoundOptionDialog dialog){
			this.dialog = dialog;
		}
		
		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
		
	}
	
	protected class ToggleButtonListener implements android.view.View.OnClickListener {
		private ToggleButton soundToggleButton = null;
		
		public ToggleButtonListener(ToggleButton soundToggleButton){
			this.soundToggleButton = soundToggleButton;
		}
		
		@Override
		public void onClick(View v) {
			// A ToggleButton flips its own state before calling its click listener, so isChecked
			// here is already the user's new choice.
			Sound.useSound(soundToggleButton.isChecked());
		}
		
	}
}
