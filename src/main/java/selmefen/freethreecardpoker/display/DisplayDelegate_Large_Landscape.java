package selmefen.freethreecardpoker.display;

/**
 * Landscape layout for screens at least 790x470, per DisplayDelegator's checks.
 */
public class DisplayDelegate_Large_Landscape extends DisplayDelegate{

	public DisplayDelegate_Large_Landscape() {
		super();
		orientation = LANDSCAPE;
		
		// #####################################
		// #### adjust these to change display #
		// #####################################
		
		// the Hands
		handHeight = 109;
		handWidth = 76;
		handScale = 0.83;  // handImages/cardBack scaled to 83%
		
		// the banners
		bannerWidth = 398;
		bannerHeight = 61;
		resultsBannerXoffset = -3;
		resultsBannerYoffset = 30;  // results banner offset
		
		//the images
		cardBackImageScale = 0.80;
		bannerImageScale = 1;
		cardWidth = 93;
		cardHeight = 133;
		// Card x steps are 138 and 136; minus cardWidth 93, that leaves gaps of about 45 and 43.
		cardImageXs[0] = 10;   // x coord of 1st card in dealt hand
		cardImageXs[1] = 148;  // x coord of 2nd card in dealt hand
		cardImageXs[2] = 284;  // x coord of 3rd card in dealt hand
		
		//hand positions
		dealerHandX = 5; 
		dealerHandY = 80;
		playerHandX = 5; 
		playerHandY = 60;
		
		//text info - adjust these numbers for different phones
		textSize = 18;
		//bets 
		lastBetTextX = 658;
		// Last bet, last results and balance share x 658 and sit in the order 223, 254, 286, about
		// 31 apart.
		lastBetTextY = 223;
		
		// balance
		balanceTextX = 658;
		balanceTextY = 286;
		
		// results		
		lastResultsTextX = 658;
		lastResultsTextY = 254;

		pairPlusResultsBitmapX = 620;
		pairPlusResultsBitmapY = 91;
		anteBonusResultsBitmapX = 611;
		anteBonusResultsBitmapY = 113;
		anteResultsBitmapX = 620;
		anteResultsBitmapY = 121;
		playResultsBitmapX = 620;
		playResultsBitmapY = 155;

		// Result amounts line up with the bet amounts at x 571, in rows for pair plus, ante and
		// play.
		pairPlusResultsTextX = 723;
		pairPlusResultsTextY = 110;
		anteResultsTextX = 723;
		anteResultsTextY = 140;
		playResultsTextX = 723;
		playResultsTextY = 172;
		
		pairPlusBetTextX = 571;
		pairPlusBetTextY = 108;
		anteBetTextX = 571;
		anteBetTextY = 141;
		playBetTextX = 571;
		playBetTextY = 170;
		
	}
	
}
