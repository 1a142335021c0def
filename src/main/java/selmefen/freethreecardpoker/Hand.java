/*
 * Holds three cards for one player position, ranks them as a three-card poker hand and draws them
 * at a fixed vertical position. Ranking starts in evaluateHand, which returns a category name such
 * as flush or pair. paint uses that name as the bitmap cache key for the results banner, and
 * toValue turns it into the numeric rank from SASConstants. The pair, kicker, high, middle and low
 * helpers read the card values directly. toPrefsString and loadStateInfo write and read the same
 * pipe-separated field order, so a change to one must be matched in the other.
 */
package selmefen.freethreecardpoker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import java.util.Arrays;
import java.util.StringTokenizer;

import selmefen.freethreecardpoker.display.DisplayDelegate;

public class Hand implements SASConstants
{
  /**
   * Cache key for the bitmap drawn in place of any hidden or empty card slot.
   */
  static final String CARD_BACK = "back";
  
  /**
   * Static, so width and height are shared by every Hand; setting them through one instance, or
   * through loadStateInfo, changes them for all.
   */
  static int width;
  static int height;
  
  /**
   * Starts at -1 and is written here only by loadStateInfo; it is saved and restored with the rest
   * of the state.
   */
  public int handValue = -1;
  
  // from top
  private int y = 0;
  
  /**
   * Three slots; a slot is null until setCardAt fills it, and again after clearCards.
   */
  private Card[] cards;
  private boolean showCards = false;
  private boolean showResultsBanner = false;
  
  private StringToBitmapCache bitmapCache;
  
  /**
   * Sets height but not width; width keeps its previous static value until setXYOrientation copies
   * it from the cache.
   */
  public Hand(int handX, int handY, StringToBitmapCache cache)
  {
    bitmapCache = cache;
    height = 137;

    // from top
    y = handY;
    
    cards = new Card[3];
    
    showCards = false;
    showResultsBanner = false;
  }
  
  public final void setXYOrientation(int handX, int handY)
  {
    width = bitmapCache.width; 
    height = 137;
    
    // from top
    y = handY;
  }
  
  public final void showResultsBanner() {showResultsBanner = true;}
  public final void hideResultsBanner() {showResultsBanner = false;}
  
  public final void showCards() {showCards = true;}
  public final void hideCards() {showCards = false;}
  
  public final void setCardAt(int index, Card toAdd) {cards[index] = toAdd;}
  public final void clearCards() {for (int i = 0; i < cards.length; i++) cards[i] = null;}
  
  /**
   * For each of the three slots, draws the face bitmap only when cards are shown and the slot is
   * filled, otherwise the back bitmap, at dd.getCardX(i) and the shared y. Each draw has its own
   * try, so a failure in one slot still lets the others draw.
   */
  public final void paint(Canvas canvas, DisplayDelegate dd)
  {
    // draw cards
    for (int i = 0; i < 3; i++)
    {
      // draw back or card
      if (showCards && cards[i] != null)
      {
        try
        {
          dd.drawScaledCardBitmap(bitmapCache.get(cards[i].fileString()), canvas, dd.getCardX(i), y);
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
        }
      }
      else
      {
        try
        {
          dd.drawScaledBackBitmap(bitmapCache.get(CARD_BACK), canvas, dd.getCardX(i), y);
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
        }
      }
    }
    
    // draw banner
    if (showResultsBanner)
    {
      try
      {
        Bitmap bm = bitmapCache.get(evaluateHand());
        // Bottom-aligns the banner with the hand, e.g. y 400, offset 0, height 137 and a 40-pixel
        // banner put its top at 497. If any slot is empty, evaluateHand throws on the null card
        // and the catch skips the banner.
        dd.drawScaledBannerBitmap(
                                           bm, 
                                           canvas, 
                                           dd.getCardX(0) + dd.getResultsBannerXoffset(), 
                                           y + dd.getResultsBannerYoffset() + height - bm.getHeight());
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
    }
  }  // end paint
  
  /**
   * Tests categories in a fixed order and the first match wins. A flush that is also a straight
   * becomes straight_flush, and three of a kind is tested before pair because isPair is also true
   * for three equal values. Otherwise a value of 1 anywhere gives ace_high. Failing that, the card
   * strictly above both others names the result, e.g. values 5, 9, 3 in mixed suits give
   * cards[1].getValueString() + "_high". An empty string is returned if no branch matches.
   */
  public final String evaluateHand()
  {
    String ret = "";
    if (isFlush()) 
    {
      if (isStraight()) ret = sSTRAIGHT_FLUSH; else ret = sFLUSH;
    }
    else if (isStraight()) ret = sSTRAIGHT;
    else if (isThreeOfAKind()) 
    {
      ret = sTHREE_OF_A_KIND;
    }
    else if (isPair())
    {
      ret = sPAIR;
    }
    else if (cards[0].value == 1 || cards[1].value == 1 || cards[2].value == 1) ret = sACE_HIGH;
    else if (cards[0].value > cards[1].value && cards[0].value > cards[2].value)
    {
      ret = cards[0].getValueString() + "_high";
    }
    else if (cards[1].value > cards[0].value && cards[1].value > cards[2].value)
    {
      ret = cards[1].getValueString() + "_high";
    }
    else if (cards[2].value > cards[0].value && cards[2].value > cards[1].value)
    {
      ret = cards[2].getValueString() + "_high";
    }      
    
    return ret;
  }  // end evaluateHand
  
  private final boolean isFlush()
  {
    return cards[0].suite == cards[1].suite && cards[1].suite == cards[2].suite;
  }
  
  private final boolean isStraight()
  {
    // straight
    int[] vals = {cards[0].value, cards[1].value, cards[2].value};
    // Sorts a copy of the values so card order does not matter, e.g. 4, 2, 3 becomes 2, 3, 4 and
    // passes the consecutive test.
    Arrays.sort(vals, 0, 3);
    if (vals[0] == vals[1] - 1 && vals[1] == vals[2] - 1)
      return true;
    
    // ace used as high or low
    if (vals[2] == 14 && vals[0] == 2 && vals[1] == 3)
      return true;
    
    if (vals[0] == 14 && vals[1] == 12 && vals[2] == 13)
      return true;
    
    // After sorting, a value of 1 sits first, so 1, 12, 13 is matched in this order.
    if (vals[0] == 1 && vals[1] == 12 && vals[2] == 13)
      return true;
    
    return false;
  }
  
  private final boolean isThreeOfAKind()
  {
      if (
              cards[0].value == cards[1].value
              && cards[1].value == cards[2].value
         )
      {
        return true;
      }
      return false;
  }
  
  private final boolean isPair()
  {
    int[] vals = {cards[0].value, cards[1].value, cards[2].value};
    Arrays.sort(vals, 0, 3);
    // Sorting puts equal values next to each other, so checking the two adjacent pairs is enough;
    // three equal values also pass.
    if (vals[0] == vals[1] || vals[1] == vals[2])
      return true;
    
    return false;
  }
  
  /**
   * Returns the value shared by two cards, or NOTHING (0) when none match. A value of 1 is
   * returned as 14 so it compares above 13. With three equal values, the first comparison answers.
   */
  public final int getPairValue()
  {
    int val = NOTHING;
    if (cards[0].value == cards[1].value) val = cards[0].value;
    else if (cards[0].value == cards[2].value) val = cards[0].value;
    else if (cards[1].value == cards[2].value) val = cards[1].value;
    if (val == 1) val = 14;
    return val;
  }
  
  /**
   * Returns the card left over after the first matching pair is found, with 1 mapped to 14 as in
   * getPairValue, or NOTHING when no two values match.
   */
  public final int getNonPairCard()
  {
    int val = NOTHING;
    if (cards[0].value == cards[1].value) val = cards[2].value;
    else if (cards[0].value == cards[2].value) val = cards[1].value;
    else if (cards[1].value == cards[2].value) val = cards[0].value;
    if (val == 1) val = 14;
    return val;
  }
  
  /**
   * Compares raw values, so an ace counts as 14 here.
   */
  public final int highCard()
  {
    int highValue = cards[0].value;
    if (cards[1].value > highValue) highValue = cards[1].value;
    if (cards[2].value > highValue) highValue = cards[2].value;
    return highValue;
  }
  
  /**
   * Finds the value that is neither the low nor the high; when values repeat, the repeated one is
   * returned. For 2, 7, 5 the first two match low and high, so twoVal 5 is the middle. For 4, 9, 4
   * all three match and zeroVal equals twoVal, giving 4.
   */
  public final int midCard()
  {
    int mid = 0;
    int lowVal = lowCard();
    int highVal = highCard();
    
    int zeroVal = cards[0].value;
    int oneVal = cards[1].value;
    int twoVal = cards[2].value;
    if (zeroVal == highVal || zeroVal == lowVal)
    {
      if (oneVal == highVal || oneVal == lowVal)
      {
        if (twoVal == highVal || twoVal == lowVal)
        {
          if (zeroVal == oneVal || zeroVal == twoVal) mid = zeroVal;
          else if (oneVal == twoVal) mid = oneVal;
        }
        else mid = twoVal;
      }
      else mid = oneVal;
    }
    else mid = zeroVal;
    
    return mid;
  }
  
  public final int lowCard()
  {
    // Uses raw values, so a 1 is the lowest here even though getPairValue ranks it as 14.
    int lowValue = cards[0].value;
    if (cards[1].value < lowValue) lowValue = cards[1].value;
    if (cards[2].value < lowValue) lowValue = cards[2].value;
    return lowValue;
  }
  
  /**
   * Maps evaluateHand's name back to its SASConstants number by case-insensitive comparison. Any
   * name not listed, including the empty string, gives -1.
   */
  public final int toValue()
  {
    String res = evaluateHand();
    if (res.equalsIgnoreCase(sSTRAIGHT_FLUSH)) return iSTRAIGHT_FLUSH;
    if (res.equalsIgnoreCase(sTHREE_OF_A_KIND)) return iTHREE_OF_A_KIND;
    if (res.equalsIgnoreCase(sSTRAIGHT)) return iSTRAIGHT;
    if (res.equalsIgnoreCase(sFLUSH)) return iFLUSH;
    if (res.equalsIgnoreCase(sPAIR)) return iPAIR;
    if (res.equalsIgnoreCase(sACE_HIGH)) return iACE_HIGH;
    if (res.equalsIgnoreCase(sKING_HIGH)) return iKING_HIGH;
    if (res.equalsIgnoreCase(sQUEEN_HIGH)) return iQUEEN_HIGH;
    if (res.equalsIgnoreCase(sJACK_HIGH)) return iJACK_HIGH;
    if (res.equalsIgnoreCase(sTEN_HIGH))  return iTEN_HIGH;
    if (res.equalsIgnoreCase(sNINE_HIGH)) return iNINE_HIGH;
    if (res.equalsIgnoreCase(sEIGHT_HIGH)) return iEIGHT_HIGH;
    if (res.equalsIgnoreCase(sSEVEN_HIGH)) return iSEVEN_HIGH;
    if (res.equalsIgnoreCase(sSIX_HIGH)) return iSIX_HIGH;
    if (res.equalsIgnoreCase(sFIVE_HIGH)) return iFIVE_HIGH;
    if (res.equalsIgnoreCase(sFOUR_HIGH)) return iFOUR_HIGH;
    if (res.equalsIgnoreCase(sTHREE_HIGH)) return iTHREE_HIGH;
    if (res.equalsIgnoreCase(sTWO_HIGH)) return iTWO_HIGH;
    
    return -1;
  }  // end toValue
  
  // creates and returns a string which can be reloaded
  // to initialize a hand
  public String toPrefsString()
  {
    // Nine fields, each followed by a pipe, in the order loadStateInfo reads them. Cards are
    // appended through String.valueOf, so an empty slot is written as the text null.
    StringBuilder ret = new StringBuilder(255);
    
    ret.append(width).append("|")
       .append(height).append("|")
       .append(handValue).append("|")
       .append(y).append("|")
       .append(showCards).append("|")
       .append(showResultsBanner).append("|");
    ret.append(cards[0]).append("|");
    ret.append(cards[1]).append("|");
    ret.append(cards[2]).append("|");
    
    return ret.toString();
  }  // end toPrefsString
  
  public void loadStateInfo(String stateString)
  {
    try
    {
      Log.i("loadStateInfo", "stateString: |" + stateString + "|");
      // Null or empty input leaves the hand unchanged. Tokens are consumed in toPrefsString's
      // order. A malformed or missing token throws and the catch prints it, while fields read
      // before the failure keep their new values.
      if (stateString != null && stateString.length() != 0)
      {
        StringTokenizer st = new StringTokenizer(stateString, "|");
        width = Integer.parseInt(st.nextToken());
        height = Integer.parseInt(st.nextToken());
        handValue = Integer.parseInt(st.nextToken());
        y = Integer.parseInt(st.nextToken());
        showCards = Boolean.parseBoolean(st.nextToken());
        showResultsBanner = Boolean.parseBoolean(st.nextToken());
        
        // Each card is rebuilt from its saved text by the Card(String) constructor, replacing
        // whatever the slot held.
        setCardAt(0, new Card(st.nextToken()));
        setCardAt(1, new Card(st.nextToken()));
        setCardAt(2, new Card(st.nextToken()));
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }


}  // end class Hand
