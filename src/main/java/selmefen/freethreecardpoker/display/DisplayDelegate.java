package selmefen.freethreecardpoker.display;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.StringTokenizer;

import selmefen.freethreecardpoker.FreeAwesome3CardPoker;
import selmefen.freethreecardpoker.GameLogic;
import selmefen.freethreecardpoker.Hand;
import selmefen.freethreecardpoker.SASConstants;
import selmefen.freethreecardpoker.StringToBitmapCache;

/**
 * Decouples drawing operations so screen size specific issues can be taken care
 * of in the right place.
 * 
 */
public abstract class DisplayDelegate implements SASConstants
{
	/**
	 * If no cache exists yet, this builds one with null Resources. The cache must therefore be
	 * created with real Resources before any delegate is constructed.
	 */
	private final StringToBitmapCache bitmapCache = StringToBitmapCache.getInstance(null);

	private TextView gameOverLabel;

	protected FreeAwesome3CardPoker activity;

	private Button foldButton;

	private Button playButton;

	private Button changeBetsButton;

	private Hand dealerHand;

	private Hand playerHand;

	private boolean showBetResults = false;

	protected Bitmap mBackgroundImage;

	/**
	 * getCardX indexes this array, so only indexes 0 to 2 are valid.
	 */
	protected int[] cardImageXs = { 5, 121, 237 };

	protected int resultsBannerXoffset = 0;

	protected int resultsBannerYoffset = 0;

	int cardWidth = 55;

	int cardHeight = 80;

	double cardScale = 1.0;

	protected int handWidth;

	protected int handHeight;

	protected double handScale;

	protected int bannerWidth = 247;

	protected int bannerHeight = 42;

	protected int orientation = 0;

	private Bitmap pairPlusResultsBitmap, anteResultsBitmap, playResultsBitmap;

	protected double cardBackImageScale = 1.0;

	protected double bannerImageScale = 1.0;

	private int anteResult;
	
	protected int 
		dealerHandX = 15,		// start of dealer hand x
		dealerHandY = 37,		// top of dealer hand 
		playerHandX = 15,		// start of player hand x
		playerHandY = 105,		// top of player hand
		textSize = 13,			// size of text on play screen
		lastBetTextX = 90,		// last bet label x
		lastBetTextY = 370,		// last bet label y
		balanceTextX = 90,		// balance label x
		balanceTextY = 412,		// balance y
		lastResultsTextX = 90,	// last results label x
		lastResultsTextY = 391, // last results label y
		pairPlusResultsBitmapX = 137,	// pair plus results banner x
		pairPlusResultsBitmapY = 167,	// pair plus results banner y
		anteBonusResultsBitmapX = 132,	// ante bonus banner x
		anteBonusResultsBitmapY = 183,	// ante bonus banner y
		anteResultsBitmapX = 137,		// ante results banner x
		anteResultsBitmapY = 187,		// ante results banner y
		playResultsBitmapX = 137, // play results banner x
		playResultsBitmapY = 207, // play results banner y
		pairPlusResultsTextX = 195, // pp results text x
		pairPlusResultsTextY = 180, // pp results text y
		anteResultsTextX = 195, // ante results text x
		anteResultsTextY = 200, // ante results text y
		playResultsTextX = 195, // play results text x
		playResultsTextY = 221, // play results text y
		pairPlusBetTextX = 98, // pp last bet  x
		pairPlusBetTextY = 180, // pp last bet  y
		anteBetTextX = 98, // ante last bet text  x
		anteBetTextY = 200, // ante last bet text y
		playBetTextX = 98, // play last bet text  x
		playBetTextY = 221; // play last bet text y

	public DisplayDelegate()
	{
		Log.i("DisplayDelegate", "Constructor: " + this.getClass());
	}

	public boolean getShowBetResults()
	{
		return showBetResults;
	}

	public final void setShowBetResults(boolean show)
	{
		this.showBetResults = show;
	}

	public int getCardX(int index)
	{
		return cardImageXs[index];
	}

	public int getResultsBannerXoffset()
	{
		return resultsBannerXoffset;
	}

	public int getResultsBannerYoffset()
	{
		return resultsBannerYoffset;
	}

	public int getCardWidth()
	{
		return cardWidth;
	}

	public int getCardHeight()
	{
		return cardHeight;
	}

	public double getCardScale()
	{
		return cardScale;
	}

	public int getBannerWidth()
	{
		return bannerWidth;
	}

	public int getBannerHeight()
	{
		return bannerHeight;
	}

	public int getOrientation()
	{
		return orientation;
	}

	protected final void setBackgroundImage(Bitmap bm)
	{
		mBackgroundImage = bm;
	}

	public void drawScaledBannerBitmap(Bitmap bitmap, Canvas canvas, int xOffset, int yOffset)
	{
		// The banner is stretched to bannerWidth by bannerHeight times bannerImageScale, whatever
		// the source size. At the defaults that is 247x42. A new bitmap is created on every call.
		bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bannerWidth * bannerImageScale), (int) (bannerHeight * bannerImageScale),
				true);
		canvas.drawBitmap(bitmap, xOffset, yOffset, null);
	}

	public void drawScaledCardBitmap(Bitmap bitmap, Canvas canvas, int xOffset, int yOffset)
	{
		drawScaledBitmap(bitmap, canvas, xOffset, yOffset);
	}

	public void drawScaledBackBitmap(Bitmap bitmap, Canvas canvas, int xOffset, int yOffset)
	{
		try
		{
			bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * cardBackImageScale),
					(int) (bitmap.getHeight() * cardBackImageScale), true);
			canvas.drawBitmap(bitmap, xOffset, yOffset, null);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public void drawScaledBitmap(Bitmap bitmap, Canvas canvas, int xOffset, int yOffset)
	{
		try
		{
			// handScale has no initializer here, so a subclass must set it before cards are drawn.
			bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * handScale), (int) (bitmap.getHeight() * handScale),
					true);
			canvas.drawBitmap(bitmap, xOffset, yOffset, null);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

	}

	/**
	 * Drawing stops before the text if the canvas or background is missing, and a null gameLogic
	 * draws only the background. The hands are painted last so they sit on top of the text and
	 * banners.
	 */
	public void doDraw(Canvas canvas, GameLogic gameLogic)
	{
		if (canvas == null)
		{
			return;
		}

		if (mBackgroundImage == null)
		{
			return;
		}
		canvas.drawBitmap(mBackgroundImage, 0, 0, null);

		// the background is drawn a second time, shifted to the right
		canvas.drawBitmap(mBackgroundImage, 200, 0, null);

		if (gameLogic == null)
		{
			return;
		}

		if (dealerHand != null)
			dealerHand.setXYOrientation(dealerHandX, dealerHandY);
		// The player hand is pushed down by the scaled card height taken from the bitmap cache.
		if (playerHand != null)
			playerHand.setXYOrientation(playerHandX, (playerHandY + bitmapCache.height));

		try
		{
			Paint paint = new Paint();
			paint.setTextSize(textSize);
			paint.setFakeBoldText(true);
			paint.setAntiAlias(true);
			paint.setColor(Color.WHITE);

			// green text
			paint.setColor(Color.GREEN);

			// show the last wager total
			canvas.drawText("" + gameLogic.getLastBet(), lastBetTextX, lastBetTextY, paint);

			// going to show balance as red if 0 or less
			if (gameLogic.getBalance() < 1)
			{
				paint.setColor(Color.RED);
			}
			else
			{
				paint.setColor(Color.GREEN);
			}

			// show the balance
			canvas.drawText("" + gameLogic.getBalance(), balanceTextX, balanceTextY, paint);

			// show the result of the last hand
			if (gameLogic.getShowBetResults() || gameLogic.justFolded)
			{
				// The last bet is compared with the amount returned. With a bet of 30 and a return
				// of 10, "-20" is shown in red. An equal return shows "Push", and a larger one
				// shows the full returned amount.
				if (gameLogic.getLastResults() == gameLogic.getLastBet())
				{
					paint.setColor(Color.YELLOW);
					canvas.drawText("Push", lastResultsTextX, lastResultsTextY, paint);

				}
				else if (gameLogic.getLastResults() < gameLogic.getLastBet())
				{
					paint.setColor(Color.RED);
					canvas.drawText("-" + (gameLogic.getLastBet() - gameLogic.getLastResults()), lastResultsTextX, lastResultsTextY,
							paint);
				}
				else
				{
					paint.setColor(Color.GREEN);

					canvas.drawText("" + gameLogic.getLastResults(), lastResultsTextX, lastResultsTextY, paint);

				}
			}

			if (pairPlusResultsBitmap != null)
				canvas.drawBitmap(pairPlusResultsBitmap, pairPlusResultsBitmapX, pairPlusResultsBitmapY, null);
			
			if (anteResultsBitmap != null)
			{
				// the ante bonus banner has its own position
				if (anteResult == BONUS)
				{
					canvas.drawBitmap(anteResultsBitmap, anteBonusResultsBitmapX, anteBonusResultsBitmapY, null);
				}
				else
				{
					canvas.drawBitmap(anteResultsBitmap, anteResultsBitmapX, anteResultsBitmapY, null);
				}
			}
			
			if (playResultsBitmap != null)
				canvas.drawBitmap(playResultsBitmap, playResultsBitmapX, playResultsBitmapY, null);

			
			// Payout figures appear only when results are shown, not just after a fold, unlike the
			// last-result line above.
			if (gameLogic.getShowBetResults())
			{
				paint.setColor(Color.WHITE);
				canvas.drawText("" + gameLogic.getPairPlusPayout(), pairPlusResultsTextX, pairPlusResultsTextY, paint);
				canvas.drawText("" + gameLogic.getAntePayout(), anteResultsTextX, anteResultsTextY, paint);
				canvas.drawText("" + gameLogic.getPlayPayout(), playResultsTextX, playResultsTextY,paint);
			}

			// white text
			paint.setColor(Color.WHITE);
			// show pair plus bet
			canvas.drawText("" + GameLogic.ppBet, pairPlusBetTextX, pairPlusBetTextY, paint);

			// show ante bet
			canvas.drawText("" + GameLogic.aBet, anteBetTextX, anteBetTextY, paint);

			// show play bet
			if (GameLogic.pBet > 0)
				canvas.drawText("" + GameLogic.pBet, playBetTextX, playBetTextY, paint);

			// hands may not be set yet
			if (dealerHand != null)
			{
				dealerHand.paint(canvas, this);
			}
			else
			{
				Log.i(this.getClass().toString(), "dealerHand: " + dealerHand);
			}
			if (playerHand != null)
			{
				playerHand.paint(canvas, this);
			}
			else
			{
				Log.i(this.getClass().toString(), "playerHand: " + playerHand);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public void setActivity(FreeAwesome3CardPoker activity)
	{
		this.activity = activity;
	}

	/**
	 * setHands must be called first, because both hands are used here without a null check.
	 */
	public final void hideAllResults()
	{
		setPairPlusResult(NOTHING);
		setAnteResult(NOTHING);
		setPlayResult(NOTHING);

		dealerHand.hideResultsBanner();
		playerHand.hideResultsBanner();

		showBetResults = false;
	}

	/**
	 * NOTHING clears the banner, WIN shows a win, DNQ shows did-not-qualify and BONUS shows bonus.
	 * Any other code leaves the current banner in place.
	 */
	public final void setPairPlusResult(int result)
	{
		if (result == NOTHING)
		{
			pairPlusResultsBitmap = null;
		}
		else if (result == WIN)
		{
			pairPlusResultsBitmap = bitmapCache.get("win1");
		}
		else if (result == DNQ)
		{
			pairPlusResultsBitmap = bitmapCache.get("dnq");
		}
		else if (result == BONUS)
		{
			pairPlusResultsBitmap = bitmapCache.get("bonus");
		}
	}

	public final void setAnteResult(int result)
	{
		// The code is kept even when it matches no banner, because doDraw uses it to place the
		// banner and toPrefsString saves it.
		anteResult = result;
		if (result == NOTHING)
		{
			anteResultsBitmap = null;
		}
		else if (result == WIN)
		{
			anteResultsBitmap = bitmapCache.get("win2");
		}
		else if (result == DNQ)
		{
			anteResultsBitmap = bitmapCache.get("dnq");
		}
		else if (result == BONUS)
		{
			anteResultsBitmap = bitmapCache.get("bonus");
		}
	}

	public final void setPlayResult(int result)
	{
		if (result == NOTHING)
		{
			playResultsBitmap = null;
		}
		else if (result == WIN)
		{
			playResultsBitmap = bitmapCache.get("win3");
		}
		else if (result == DNQ)
		{
			playResultsBitmap = bitmapCache.get("dnq");
		}
		else if (result == BONUS)
		{
			playResultsBitmap = bitmapCache.get("bonus");
		}
	}

	public final void hideFoldButton()
	{
		// Only foldButton is checked, so gameOverLabel must be set whenever foldButton is.
		if (foldButton != null)
		{
			gameOverLabel.setVisibility(View.VISIBLE);
			foldButton.setEnabled(false);
		}
	}

	public final void showFoldButton()
	{
		if (foldButton != null)
		{
			foldButton.setEnabled(true);
			gameOverLabel.setVisibility(View.INVISIBLE);
		}
	}

	public void setFoldButton(Button foldButton)
	{
		this.foldButton = foldButton;
	}

	public void setDealButton(Button dealButton)
	{
		this.playButton = dealButton;
	}

	public void setChangeBetsButton(Button changeBetsButton)
	{
		this.changeBetsButton = changeBetsButton;
	}

	public void setGameOverLabel(TextView gameOverLabel)
	{
		this.gameOverLabel = gameOverLabel;
	}

	public final void setHands(Hand playerHand, Hand dealerHand)
	{
		this.playerHand = playerHand;
		this.dealerHand = dealerHand;
	}

	public final void setPlayButtonState(int playButtonState)
	{
		if (playButton != null)
		{
			// State 2 labels the button "Play". Every other value labels it "Deal".
			if (playButtonState == 2)
			{
				playButton.setText("Play");
			}
			else
			{
				playButton.setText("Deal");
			}
		}
	}

	public final void startResetCreditsDialog()
	{
		activity.doResetCreditsDialog();
	}

	/**
	 * Nine fields are joined by '*' in a fixed order, and loadStateInfo reads them back by
	 * position. Button text containing '*' would shift every later field. The play button, fold
	 * button and game-over label must all be set before this runs.
	 */
	public String toPrefsString()
	{
		StringBuilder sb = new StringBuilder(255);
		sb.append(anteResult).append('*').append(playButton.isEnabled()).append('*').append(playButton.getVisibility()).append(
				'*').append(playButton.getText()).append('*').append(foldButton.isEnabled()).append('*').append(
				foldButton.getVisibility()).append('*').append(foldButton.getText()).append('*').append(
				gameOverLabel.getVisibility()).append('*').append(showBetResults);

		return sb.toString();
	}

	public void loadStateInfo(String stateString)
	{
		StringTokenizer st = new StringTokenizer(stateString, "*");
		// A malformed number throws NumberFormatException, and a short string throws
		// NoSuchElementException from nextToken.
		anteResult = Integer.parseInt(st.nextToken());
		setAnteResult(anteResult);
		playButton.setEnabled(Boolean.parseBoolean(st.nextToken()));
		playButton.setVisibility(Integer.parseInt(st.nextToken()));
		playButton.setText(st.nextToken());
		foldButton.setEnabled(Boolean.parseBoolean(st.nextToken()));
		// Change Bets is off exactly while Fold is on, during a hand in play
		changeBetsButton.setEnabled(!foldButton.isEnabled());
		// The fold button's visibility token is read past but not applied. It must still be
		// consumed to keep the later fields aligned.
		st.nextToken();
		foldButton.setText(st.nextToken());
		gameOverLabel.setVisibility(Integer.parseInt(st.nextToken()));
		showBetResults = Boolean.parseBoolean(st.nextToken());
	}

	public void disableChangeBetsButton()
	{
		changeBetsButton.setEnabled(false);
	}

	public void enableChangeBetsButton()
	{
		changeBetsButton.setEnabled(true);
	}

}
