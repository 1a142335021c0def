package selmefen.freethreecardpoker.display;

/**
 * Used for an exact 480x320 screen, and as the fallback for any screen not taller than it is wide.
 */
public class DisplayDelegate_Medium_Landscape extends DisplayDelegate{

	public DisplayDelegate_Medium_Landscape() {
		super();
		orientation = LANDSCAPE;
		
		// #####################################
		// #### adjust these to change display #
		// #####################################
		
		// the Hands
		handHeight = 109;
		handWidth = 76;
		handScale = 0.80;  // handImages/cardBack scaled to 80%
		
		// the banners
		bannerWidth = 329;
		bannerHeight = 56;
		resultsBannerXoffset = -3;
		// A negative offset here, unlike the large landscape +30.
		resultsBannerYoffset = -30;  // results banner offset
		
		//the images
		cardBackImageScale = 0.75;
		bannerImageScale = 0.75;
		cardWidth = 93;
		cardHeight = 133;
		// Card x step is 86, less than cardWidth 93, so cards drawn at full width would overlap by
		// 7.
		cardImageXs[0] = 5;   // x coord of 1st card in dealt hand
		cardImageXs[1] = 91;  // x coord of 2nd card in dealt hand
		cardImageXs[2] = 177;  // x coord of 3rd card in dealt hand
		
		//hand positions
		dealerHandX = 5; 
		dealerHandY = 55;
		playerHandX = 5; 
		playerHandY = 45;
		
		//text info - adjust these numbers for different phones
		textSize = 13;
		//bets 
		lastBetTextX = 395;
		// Last bet, last results and balance share x 395 and sit in the order 160, 181, 202.
		lastBetTextY = 160;
		pairPlusBetTextX = 343;
		pairPlusBetTextY = 85;
		anteBetTextX = 343;
		anteBetTextY = 105;
		playBetTextX = 343;
		playBetTextY = 125;

		
		// balance
		balanceTextX = 395;
		balanceTextY = 202;
		
		// results		
		lastResultsTextX = 395;
		lastResultsTextY = 181;

		pairPlusResultsBitmapX = 372;
		pairPlusResultsBitmapY = 72;
		anteBonusResultsBitmapX = 367;
		anteBonusResultsBitmapY = 88;
		anteResultsBitmapX = 372;
		anteResultsBitmapY = 92;
		playResultsBitmapX = 372;
		playResultsBitmapY = 112;

	
		pairPlusResultsTextX = 434;
		pairPlusResultsTextY = 85;
		anteResultsTextX = 434;
		anteResultsTextY = 105;
		playResultsTextX = 434;
		playResultsTextY = 126;
	}
		
}
