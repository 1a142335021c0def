/*
 * Decodes the game's drawables once, scales them and keeps them in one shared map keyed by
 * resource name, so drawing code can fetch bitmaps by string without decoding again. The
 * constructor fills 87 entries: 52 card faces and the card back scaled by scale, 10 images left at
 * decoded size, and 24 hand banners scaled by bannerScale. It then takes the public width and
 * height from the scaled back. getInstance(Resources) must run once with real resources before the
 * no-argument getInstance, which returns null until then.
 */
package selmefen.freethreecardpoker;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;

/**
 * Pre-loads Bitmaps so they can be used by the bitmap display code at draw
 * time.
 * 
 */
public class StringToBitmapCache extends HashMap<String, Bitmap> implements SASConstants
{

	/**
	 * To remove a warning .
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Factor for card faces and the back, and for getReduced. For example, a 100x150 decode
	 * becomes 90x135, and a width of 105 becomes 94 because the cast truncates 94.5.
	 */
	private double scale = .90;

	/**
	 * Factor for the hand banners only; a 300-pixel-wide banner becomes 267.
	 */
	private double bannerScale = .89;

	private Resources res;

	/**
	 * Placeholder until the constructor replaces width and height with the scaled card back's
	 * size.
	 */
	public int width = 94;

	public int height = 137;

	/**
	 * Set once on the first getInstance(Resources) call and shared from then on; later calls
	 * ignore their Resources argument.
	 */
	private static StringToBitmapCache instance = null;

	/**
	 * Private so that construction goes only through getInstance. Every resource is decoded and
	 * scaled here, so the cost is paid on the first call.
	 */
	private StringToBitmapCache(Resources res)
	{
		super(86);
		this.res = res;
		// Keys are a suit letter plus a rank from 1 to 13, each mapped to the drawable of the same
		// name.
		this.put("c1", getScaledCardBitmap(R.drawable.c1));
		this.put("c10", getScaledCardBitmap(R.drawable.c10));
		this.put("c11", getScaledCardBitmap(R.drawable.c11));
		this.put("c12", getScaledCardBitmap(R.drawable.c12));
		this.put("c13", getScaledCardBitmap(R.drawable.c13));
		this.put("c2", getScaledCardBitmap(R.drawable.c2));
		this.put("c3", getScaledCardBitmap(R.drawable.c3));
		this.put("c4", getScaledCardBitmap(R.drawable.c4));
		this.put("c5", getScaledCardBitmap(R.drawable.c5));
		this.put("c6", getScaledCardBitmap(R.drawable.c6));
		this.put("c7", getScaledCardBitmap(R.drawable.c7));
		this.put("c8", getScaledCardBitmap(R.drawable.c8));
		this.put("c9", getScaledCardBitmap(R.drawable.c9));
		this.put("d1", getScaledCardBitmap(R.drawable.d1));
		this.put("d10", getScaledCardBitmap(R.drawable.d10));
		this.put("d11", getScaledCardBitmap(R.drawable.d11));
		this.put("d12", getScaledCardBitmap(R.drawable.d12));
		this.put("d13", getScaledCardBitmap(R.drawable.d13));
		this.put("d2", getScaledCardBitmap(R.drawable.d2));
		this.put("d3", getScaledCardBitmap(R.drawable.d3));
		this.put("d4", getScaledCardBitmap(R.drawable.d4));
		this.put("d5", getScaledCardBitmap(R.drawable.d5));
		this.put("d6", getScaledCardBitmap(R.drawable.d6));
		this.put("d7", getScaledCardBitmap(R.drawable.d7));
		this.put("d8", getScaledCardBitmap(R.drawable.d8));
		this.put("d9", getScaledCardBitmap(R.drawable.d9));
		this.put("h1", getScaledCardBitmap(R.drawable.h1));
		this.put("h10", getScaledCardBitmap(R.drawable.h10));
		this.put("h11", getScaledCardBitmap(R.drawable.h11));
		this.put("h12", getScaledCardBitmap(R.drawable.h12));
		this.put("h13", getScaledCardBitmap(R.drawable.h13));
		this.put("h2", getScaledCardBitmap(R.drawable.h2));
		this.put("h3", getScaledCardBitmap(R.drawable.h3));
		this.put("h4", getScaledCardBitmap(R.drawable.h4));
		this.put("h5", getScaledCardBitmap(R.drawable.h5));
		this.put("h6", getScaledCardBitmap(R.drawable.h6));
		this.put("h7", getScaledCardBitmap(R.drawable.h7));
		this.put("h8", getScaledCardBitmap(R.drawable.h8));
		this.put("h9", getScaledCardBitmap(R.drawable.h9));
		this.put("s1", getScaledCardBitmap(R.drawable.s1));
		this.put("s10", getScaledCardBitmap(R.drawable.s10));
		this.put("s11", getScaledCardBitmap(R.drawable.s11));
		this.put("s12", getScaledCardBitmap(R.drawable.s12));
		this.put("s13", getScaledCardBitmap(R.drawable.s13));
		this.put("s2", getScaledCardBitmap(R.drawable.s2));
		this.put("s3", getScaledCardBitmap(R.drawable.s3));
		this.put("s4", getScaledCardBitmap(R.drawable.s4));
		this.put("s5", getScaledCardBitmap(R.drawable.s5));
		this.put("s6", getScaledCardBitmap(R.drawable.s6));
		this.put("s7", getScaledCardBitmap(R.drawable.s7));
		this.put("s8", getScaledCardBitmap(R.drawable.s8));
		this.put("s9", getScaledCardBitmap(R.drawable.s9));
		// These images are stored at their decoded size with no scaling.
		this.put("ante_bonus", getBitmap(R.drawable.ante_bonus));
		this.put("background", getBitmap(R.drawable.background));
		this.put("bonus", getBitmap(R.drawable.bonus));
		this.put("dnq", getBitmap(R.drawable.dnq));
		this.put("hold", getBitmap(R.drawable.hold));
		this.put("icon", getBitmap(R.drawable.icon));
		this.put("win", getBitmap(R.drawable.win));
		this.put("win1", getBitmap(R.drawable.win1));
		this.put("win2", getBitmap(R.drawable.win2));
		this.put("win3", getBitmap(R.drawable.win3));
		
		// Result banners use the separate bannerScale, so cards and banners can be resized
		// independently.
		put("ace_high", getScaledBannerBitmap(R.drawable.ace_high));
		put("did_not_qualify", getScaledBannerBitmap(R.drawable.did_not_qualify));
		put("eight_high", getScaledBannerBitmap(R.drawable.eight_high));
		put("five_high", getScaledBannerBitmap(R.drawable.five_high));
		put("flush", getScaledBannerBitmap(R.drawable.flush));
		put("four_high", getScaledBannerBitmap(R.drawable.four_high));
		put("four_of_a_kind", getScaledBannerBitmap(R.drawable.four_of_a_kind));
		put("full_house", getScaledBannerBitmap(R.drawable.full_house));
		put("jack_high", getScaledBannerBitmap(R.drawable.jack_high));
		put("jacks_or_better", getScaledBannerBitmap(R.drawable.jacks_or_better));
		put("king_high", getScaledBannerBitmap(R.drawable.king_high));
		put("kings_or_better", getScaledBannerBitmap(R.drawable.kings_or_better));
		put("nine_high", getScaledBannerBitmap(R.drawable.nine_high));
		put("pair", getScaledBannerBitmap(R.drawable.pair));
		put("queen_high", getScaledBannerBitmap(R.drawable.queen_high));
		put("royal_flush", getScaledBannerBitmap(R.drawable.royal_flush));
		put("seven_high", getScaledBannerBitmap(R.drawable.seven_high));
		put("six_high", getScaledBannerBitmap(R.drawable.six_high));
		put("straight", getScaledBannerBitmap(R.drawable.straight));
		put("straight_flush", getScaledBannerBitmap(R.drawable.straight_flush));
		put("ten_high", getScaledBannerBitmap(R.drawable.ten_high));
		put("three_of_a_kind", getScaledBannerBitmap(R.drawable.three_of_a_kind));
		put("two_pair", getScaledBannerBitmap(R.drawable.two_pair));
		put("wild_straight_flush", getScaledBannerBitmap(R.drawable.wild_straight_flush));

		// The back is stored last because the dimensions below are read from it.
		this.put("back", getScaledCardBitmap(R.drawable.back));

		// card dimensions are taken from the scaled card back
		Bitmap bm = this.get("back");
		// Every card uses the same scale, so the back's size stands for all cards; a card face of
		// a different size would not match.
		height = bm.getHeight();
		width = bm.getWidth();

	}

	/**
	 * Only the first call's Resources are used, and they must not be null, because the constructor
	 * decodes with them at once.
	 */
	public static StringToBitmapCache getInstance(Resources res)
	{
		if (instance == null)
		{
			instance = new StringToBitmapCache(res);
		}
		return instance;
	}

	/**
	 * Returns null until getInstance(Resources) has run.
	 */
	public static StringToBitmapCache getInstance()
	{
		return instance;
	}

	/**
	 * Scales an entry that is already scaled, so a card ends up at 0.81 of its decoded size (for
	 * example, 100 to 90 to 81). Each call builds a new bitmap and leaves the map unchanged. An
	 * unknown key gets null from the map, and the getHeight call then throws a
	 * NullPointerException.
	 */
	public Bitmap getReduced(String resource)
	{
		Bitmap bm = get(resource);
		int reducedHeight = (int) (bm.getHeight() * scale);
		int reducedWidth = (int) (bm.getWidth() * scale);
		bm = Bitmap.createScaledBitmap(bm, reducedWidth, reducedHeight, true);
		return bm;
	}

	/**
	 * Decodes through the stored Resources with no scaling applied.
	 */
	private Bitmap getBitmap(int resource)
	{
		return BitmapFactory.decodeResource(res, resource);
	}

	/**
	 * Decodes the image and then resizes it by scale with filtering on. The int casts truncate, so
	 * the result can be one pixel smaller than exact rounding would give.
	 */
	private Bitmap getScaledCardBitmap(int resource)
	{
		Bitmap bm = BitmapFactory.decodeResource(res, resource);
		int scaledHeight = (int) (bm.getHeight() * scale);
		int scaledWidth = (int) (bm.getWidth() * scale);
		bm = Bitmap.createScaledBitmap(bm, scaledWidth, scaledHeight, true);
		return bm;
	}

	/**
	 * Works the same as the card scaling, but uses bannerScale.
	 */
	private Bitmap getScaledBannerBitmap(int resource)
	{
		Bitmap bm = BitmapFactory.decodeResource(res, resource);
		int bannerHeight = (int) (bm.getHeight() * bannerScale);
		int bannerWidth = (int) (bm.getWidth() * bannerScale);
		bm = Bitmap.createScaledBitmap(bm, bannerWidth, bannerHeight, true);
		return bm;
	}

}
