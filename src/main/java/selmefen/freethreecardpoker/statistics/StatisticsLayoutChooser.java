/*
 * Chooses the statistics dialog layout from the display's pixel width and height. Exact 320x480
 * and 480x320 screens get the medium layouts. Screens of at least 790x470 get large landscape, and
 * screens of at least 470x790 get large portrait. Anything else falls back to medium, by
 * orientation: for example, 800x480 gives large landscape, 600x1024 gives large portrait, and a
 * square 600x600 gives medium landscape.
 */
package selmefen.freethreecardpoker.statistics;

import android.view.Display;

import selmefen.freethreecardpoker.R;

public class StatisticsLayoutChooser {

	static final int getLayout(Display display){
		int iLayout;

		final int screenHeight = display.getHeight();
		final int screenWidth = display.getWidth();

		if ((screenWidth == 320)&&(screenHeight == 480)) {
			iLayout = R.layout.sas_3card_stats_medium_portrait;
		} else if ((screenWidth == 480)&&(screenHeight == 320)) {
			iLayout = R.layout.sas_3card_stats_medium_landscape;
		} else if((screenWidth >=790 ) && (screenHeight >= 470)){ // large - landscape
			iLayout = R.layout.sas_3card_stats_large_landscape;
		} else if((screenWidth >=470 ) && (screenHeight >= 790)){ // large - portrait
			iLayout = R.layout.sas_3card_stats_large_portrait;			
		} else if (screenHeight > screenWidth) { // Unknown - switch between defaults.
			iLayout = R.layout.sas_3card_stats_medium_portrait;
		} else {
			iLayout = R.layout.sas_3card_stats_medium_landscape;
		}
		return iLayout;
	}
}
