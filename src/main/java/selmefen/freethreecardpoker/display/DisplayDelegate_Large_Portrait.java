package selmefen.freethreecardpoker.display;

/**
 * Portrait layout for screens at least 470x790, per DisplayDelegator's checks.
 */
public class DisplayDelegate_Large_Portrait extends DisplayDelegate{

	public DisplayDelegate_Large_Portrait() {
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
		bannerWidth = 548;
		bannerHeight = 84;
		resultsBannerXoffset = -3;
		resultsBannerYoffset = 55;  // results banner offset
		
		//the images
		cardBackImageScale = 1;
		bannerImageScale = 0.82;
		cardWidth = 93;
		cardHeight = 133;
		// Card x steps are 159 and 157; minus cardWidth 93, that leaves gaps of 66 and 64.
		cardImageXs[0] = 11;   // x coord of 1st card in dealt hand
		cardImageXs[1] = 170;  // x coord of 2nd card in dealt hand
		cardImageXs[2] = 327;  // x coord of 3rd card in dealt hand
		
		//hand positions
		dealerHandX = 25; 
		dealerHandY = 91;
		playerHandX = 25; 
		playerHandY = 193;
		
		//text info - adjust these numbers for different phones
		textSize = 18;
		//bets 
		lastBetTextX = 150;
		// Last bet, last results and balance share x 150 and sit in the order 590, 622, 653.
		lastBetTextY = 590;
		
		// balance
		balanceTextX = 150;
		balanceTextY = 653;
		
		// results		
		lastResultsTextX = 150;
		lastResultsTextY = 622;

		pairPlusResultsBitmapX = 228;
		pairPlusResultsBitmapY = 286;
		anteBonusResultsBitmapX = 220;
		anteBonusResultsBitmapY = 310;
		anteResultsBitmapX = 228;
		anteResultsBitmapY = 316;
		playResultsBitmapX = 228;
		playResultsBitmapY = 346;

		pairPlusResultsTextX = 325;
		pairPlusResultsTextY = 310;
		anteResultsTextX = 325;
		anteResultsTextY = 335;
		playResultsTextX = 325;
		playResultsTextY = 367;

		// Bet amounts at x 163 and result amounts at x 325 share row heights for ante and play.
		pairPlusBetTextX = 163;
		pairPlusBetTextY = 305;
		anteBetTextX = 163;
		anteBetTextY = 335;
		playBetTextX = 163;
		playBetTextY = 367;
	}
	
}
