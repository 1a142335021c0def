/*
 * Shared constants that classes such as Hand and PrefsDialog take in by implementing this
 * interface: orientations, game states, preference keys, payout codes, hand ranks, hand names and
 * colour values.
 */
package selmefen.freethreecardpoker;

public interface SASConstants
{

  int LANDSCAPE = 0;
  int PORTRAIT = 1;
  // game states for tracking current game activity
  int START = 0;
  int DEAL = 1;
  int PLAY = 2;
  int FOLD = 3;


  String PREFS_PPBET = "a3cpa_ppbet";
  String PREFS_ABET = "a3cpa_abet";

  int WIN = 100;
  int BONUS = 102;

  String KEY_CREDITS = "__CREDITS";
  boolean DEBUG = false;
  String KEY_GAME_STATE = "__GAME_LOGIC";
  String KEY_SOUND = "__SOUND";

  // paytable stuff
  int NOTHING = 0;
  int DNQ = 101;
  int WIN_NO_HELP = 111;
  int WIN_MORE_OFTEN = 222;
  int WIN_MOST = 333;
  int WIN_MOSTEST = 444;


  // hand values
  int iTWO_HIGH = 2;
  /**
   * Hand ranks ascend from 2 to 19 in the order Hand.toValue maps them. For high-card hands the
   * rank equals the high card's value, so ace high is 14 and made hands start at 15.
   */
  int iTHREE_HIGH = 3;
  int iFOUR_HIGH = 4;
  int iFIVE_HIGH = 5;
  int iSIX_HIGH = 6;
  int iSEVEN_HIGH = 7;
  int iEIGHT_HIGH = 8;
  int iNINE_HIGH = 9;
  int iTEN_HIGH = 10;
  int iJACK_HIGH = 11;
  int iQUEEN_HIGH = 12;
  int iKING_HIGH = 13;
  int iACE_HIGH = 14;
  int iPAIR = 15;
  int iFLUSH = 16;
  int iSTRAIGHT = 17;
  int iTHREE_OF_A_KIND = 18;
  int iSTRAIGHT_FLUSH = 19;

  /**
   * These names are what Hand.evaluateHand returns, and Hand.paint also uses them as bitmap cache
   * keys for the results banner.
   */
  String sTWO_HIGH = "two_high";
  String sTHREE_HIGH = "three_high";
  String sFOUR_HIGH = "four_high";
  String sFIVE_HIGH = "five_high";
  String sSIX_HIGH = "six_high";
  String sSEVEN_HIGH = "seven_high";
  String sEIGHT_HIGH = "eight_high";
  String sNINE_HIGH = "nine_high";
  String sTEN_HIGH = "ten_high";
  String sJACK_HIGH = "jack_high";
  String sQUEEN_HIGH = "queen_high";
  String sKING_HIGH = "king_high";
  String sACE_HIGH = "ace_high";
  String sPAIR = "pair";
  String sFLUSH = "flush";
  String sSTRAIGHT = "straight";
  String sTHREE_OF_A_KIND = "three_of_a_kind";
  String sSTRAIGHT_FLUSH = "straight_flush";

  // colors
  int WHITE = 0x00FFFFFF;
  /**
   * Each colour keeps its top byte at zero.
   */
  int BLACK = 0x00000000;
  int GREY = 0x00444444;
  int RED = 0x00F5003D;
  int YELLOW = 0x00FFFF66;
  int PLUMB = 0x00990033;
  int LIME = 0x0099FF33;
  int LEMON = 0x00FFFF0A;

}  // end class SASConstants
