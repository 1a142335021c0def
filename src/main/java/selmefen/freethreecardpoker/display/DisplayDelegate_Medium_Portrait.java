package selmefen.freethreecardpoker.display;

/**
 * Used for an exact 320x480 screen, and as the fallback for any taller-than-wide screen.
 */
public class DisplayDelegate_Medium_Portrait extends DisplayDelegate{

	public DisplayDelegate_Medium_Portrait() {
		super();
		orientation = PORTRAIT;
		
		// #####################################
		// #### adjust these to change display #
		// #####################################
		
		// the Hands
		handWidth = 55;
		handHeight = 80;
		handScale = 1;  // handImages/cardBack unscaled
		
		// the banners
		bannerWidth = 329;
		bannerHeight = 56;
		resultsBannerXoffset = -3;
		resultsBannerYoffset = -15;  // results banner offset
		
		//the images
		cardBackImageScale = 1;
		bannerImageScale = 0.9;
		cardWidth = 93;
		cardHeight = 133;
		// Card x step is 103; minus cardWidth 93, that leaves a gap of 10.
		cardImageXs[0] = 8;   // x coord of 1st card in dealt hand
		cardImageXs[1] = 111;  // x coord of 2nd card in dealt hand
		cardImageXs[2] = 214;  // x coord of 3rd card in dealt hand
		
		//hand positions
		dealerHandX = 15; 
		dealerHandY = 52;
		playerHandX = 15; 
		playerHandY = 120;
		
		//text info - adjust these numbers for different phones
		textSize = 13;
		//bets 
		lastBetTextX = 90;
		// Last bet, last results and balance share x 90 and sit in the order 385, 406, 427.
		lastBetTextY = 385;
		pairPlusBetTextX = 98;
		pairPlusBetTextY = 195;
		anteBetTextX = 98;
		anteBetTextY = 215;
		playBetTextX = 98;
		playBetTextY = 236;
		
		// balance
		balanceTextX = 90;
		balanceTextY = 427;
		
		// results		
		lastResultsTextX = 90;
		lastResultsTextY = 406;

		pairPlusResultsBitmapX = 137;
		pairPlusResultsBitmapY = 182;
		anteBonusResultsBitmapX = 132;
		anteBonusResultsBitmapY = 198;
		anteResultsBitmapX = 137;
		anteResultsBitmapY = 202;
		playResultsBitmapX = 137;
		playResultsBitmapY = 222;
	
	
		pairPlusResultsTextX = 195;
		pairPlusResultsTextY = 195;
		anteResultsTextX = 195;
		anteResultsTextY = 215;
		playResultsTextX = 195;
		playResultsTextY = 236;
	}
		
}
