/*
 * Runs one table of three-card poker as a small state machine: playButtonPressed and
 * foldButtonPressed set currentState and then call performStateChange, which deals, settles and
 * moves the balance. It also tells the DisplayDelegate which buttons, cards and results to show.
 * The bet amounts are static, so every instance shares them. A played hand is settled by
 * checkForAnteAndPlayWin and then checkForPairPlusWin, and the payouts they write are added into
 * lastResults and the balance. toPrefsString and loadStateInfo save and restore the same fields as
 * comma-separated tokens in the same order.
 */
package selmefen.freethreecardpoker;

import android.util.Log;

import java.util.Random;
import java.util.StringTokenizer;

import selmefen.freethreecardpoker.display.DisplayDelegate;
import selmefen.freethreecardpoker.statistics.Statistics;
import selmefen.sound.Sound;

/**
 * This class contains no display logic, expects an internal Delegate to do GUI work.
 */
public class GameLogic implements SASConstants {

    /**
     * The cache is shared, and its card height sets how far down the player hand is drawn.
     */
    private static StringToBitmapCache bitmapCache = StringToBitmapCache.getInstance();

    /**
     * Pair-plus stake, taken at each deal and used as the base of every pair-plus payout.
     */
    public static int ppBet = 25;

    /**
     * Ante stake, taken at each deal; the play bet is set to this same amount when the hand is
     * played.
     */
    public static int aBet = 25;

    /**
     * Play stake: 0 while a hand is dealt or folded, and equal to aBet once PLAY is settled.
     */
    public static int pBet = 0;

    private Hand dealerHand;

    /**
     * START waits for a deal, DEAL has cards dealt, PLAY settles a played hand, and FOLD settles
     * a fold.
     */
    int currentState;

    private Hand playerHand;

    private Deck deck;

    /**
     * Source for the chance rolls in playWithWinFrequency.
     */
    private final Random random = new Random();

    // payouts
    private int pairPlusWin = 0;

    /**
     * The ante payout includes the stake, e.g. aBet 25 on a win gives 50.
     */
    private int anteWin = 0;

    private int playWin = 0;

    // results of one hand
    private int lastBet = 0;

    /**
     * Sum of all three payouts credited by the last PLAY, reset to 0 at each deal; the sound
     * choice compares it with lastBet.
     */
    private int lastResults = 0;

    // total balance of credits
    private int balance = 0;

    /**
     * Compared against the WIN_NO_HELP, WIN_MORE_OFTEN and WIN_MOST thresholds; each threshold it
     * exceeds adds one chance to redeal a weak player hand.
     */
    private int winFrequency = WIN_MORE_OFTEN;

    /**
     * True only right after a FOLD settles, because performStateChange clears it before it does
     * anything else.
     */
    public boolean justFolded = false;

    private DisplayDelegate dd;

    private boolean showBetResults = false;

    public GameLogic(DisplayDelegate dd) {
        super();
        dealerHand = new Hand(15, 40, bitmapCache);
        // The player hand sits below the dealer hand by one card height plus 105 pixels.
        playerHand = new Hand(15, bitmapCache.height + 40 + 65, bitmapCache);
        deck = new Deck();
        pairPlusWin = 0;
        this.dd = dd;
        // Starting credits; the same amount is used when the balance is restored after a reset.
        balance = 1000;
    }

    public final void setWinFrequency(int winPercentageFrequency) {
        winFrequency = winPercentageFrequency;
    }

    public final int getWinFrequency() {
        return winFrequency;
    }

    public boolean getShowBetResults() {
        return showBetResults;
    }

    /**
     * Also forwards the value so the delegate's display matches this flag.
     */
    public final void setShowBetResults(boolean b) {
        showBetResults = b;
        this.dd.setShowBetResults(b);
    }

    /**
     * Puts the display back in its waiting state without shuffling, dealing or taking any bet.
     */
    public final void setInitialStartState() {
        playerHand.clearCards();
        dealerHand.clearCards();
        dd.hideFoldButton();
        dd.setPlayButtonState(1); // start button
        showBetResults = false;
        dd.setShowBetResults(showBetResults);
        dd.hideAllResults();

        currentState = START;
    }

    /**
     * The FOLD branch credits nothing, so the ante and pair-plus stakes taken at the deal are
     * lost.
     */
    public final void foldButtonPressed() {
        currentState = FOLD;
        showBetResults = true;
        // update internal pBet to be 0
        pBet = 0;
        performStateChange();
    }

    public final void playButtonPressed() {
        // The first press from START deals (DEAL). Any later press plays the hand (PLAY). Both the
        // play and fold outcomes return the state to START.
        if (currentState == START) {
            currentState = DEAL;
            showBetResults = false;
            // update internal pBet to be 0
            pBet = 0;
        } else {
            currentState = PLAY;
            showBetResults = true;
            // update internal pBet to be the ante

            pBet = aBet;
        }
        performStateChange();
    }

    /**
     * Acts on currentState, which the button methods set just before calling it; after FOLD or
     * PLAY it leaves the state at START, so the next play press deals again.
     */
    private final void performStateChange() {
        justFolded = false;
        if (currentState == START) {
            deck.shuffle();
            playerHand.clearCards();
            dealerHand.clearCards();
            dd.hideFoldButton();
            dd.setPlayButtonState(1);// this is the start button
            showBetResults = false;
            dd.setShowBetResults(showBetResults);
            dd.hideAllResults();

            currentState = DEAL;
            pairPlusWin = -1;
        } // start bet
        else if (DEAL == currentState) {
            // Both side stakes are taken up front, e.g. 25 + 25 = 50 leaves a 1000 balance at 950.
            lastBet = (ppBet + aBet);
            balance -= lastBet;
            lastResults = 0;// reset this
            pairPlusWin = 0; // reset this
            anteWin = 0;
            playWin = 0;
            // The deck is reshuffled before all six cards are drawn for this deal.
            deck.shuffle();
            playerHand.setCardAt(0, deck.getNextRandomCard());
            playerHand.setCardAt(1, deck.getNextRandomCard());
            playerHand.setCardAt(2, deck.getNextRandomCard());
            playerHand.showCards();

            dealerHand.setCardAt(0, deck.getNextRandomCard());
            dealerHand.setCardAt(1, deck.getNextRandomCard());
            dealerHand.setCardAt(2, deck.getNextRandomCard());
            // Dealer cards stay face down until the hand is folded or played.
            dealerHand.hideCards();

            // View the cards & see if we should cheat;
            playWithWinFrequency();

            dd.setPlayButtonState(2);
            dd.showFoldButton();
            dd.disableChangeBetsButton();
            // make sure all old results are hidden
            dd.hideAllResults();
        }// deal after bet
        else if (FOLD == currentState) {
            // On a fold the dealer cards are revealed and the player cards are turned over.
            dealerHand.showCards();
            playerHand.hideCards();
            dd.setPlayButtonState(1);// set the button to play it again
            dd.hideFoldButton();
            dd.enableChangeBetsButton();

            currentState = START;
            justFolded = true;

            // The reset dialog opens only when the balance drops strictly below -500, e.g. at
            // -525.
            if (getBalance() < -500) {
                dd.startResetCreditsDialog();
            }
            maybePlaySomeSound(FOLD);
        } else if (PLAY == currentState) {
            // update internal pBet to be the ante
            pBet = aBet;
            // lastBet counts all three stakes, e.g. 75, but only pBet is taken here because 50 was
            // already taken at the deal.
            lastBet = (ppBet + aBet + pBet);
            balance -= pBet;
            // display the results
            dealerHand.showCards();
            playerHand.showCards();

            dd.enableChangeBetsButton();
            dd.setPlayButtonState(1);// set the button to play it again
            dd.hideFoldButton();

            // set up the banner...
            dealerHand.showResultsBanner();
            playerHand.showResultsBanner();

            // Set before settling, so the next play press deals a new hand.
            currentState = START;

            // calculate the win
            checkForAnteAndPlayWin();
            checkForPairPlusWin();

            // the sum of the parts
            lastResults = pairPlusWin + anteWin + playWin;
            // Example with 25 stakes and a dealer that does not qualify: ante 50 + play 25 + pair
            // plus 0 = 75, which makes up for the 50 taken at the deal and the 25 taken at play.
            balance += lastResults;
            // add the player/dealer stats here
            Statistics.getInstance().addPlayerStat(playerHand.toValue());

            Statistics.getInstance().addDealerStat(dealerHand.toValue());
            // Must follow the sum above, because the sound choice reads lastResults.
            maybePlaySomeSound(PLAY);

            if (getBalance() < -500) {
                dd.startResetCreditsDialog();
            }
            showBetResults = true;
            dd.setShowBetResults(showBetResults);
        }
    }

    // redeals a weak player hand, more often with higher win frequencies
    private final void playWithWinFrequency() {
        // Up to three separate redraws of all three player cards, each gated by a higher frequency
        // threshold and a 33-in-100 roll (nextInt(100) is 0 to 32); a redraw happens only while
        // the hand is below iQUEEN_HIGH, and the dealer hand is never touched.
        int results = playerHand.toValue();
        if (results < iQUEEN_HIGH && winFrequency > WIN_NO_HELP
                && random.nextInt(100) < 33) {
            playerHand.setCardAt(0, deck.getNextRandomCard());
            playerHand.setCardAt(1, deck.getNextRandomCard());
            playerHand.setCardAt(2, deck.getNextRandomCard());
            Log.i("playWithWinFrequency", "> WIN_NO_HELP   old results: "
                    + results);
            results = playerHand.toValue();

        }
        // Uses the value from any earlier redraw, so a redrawn hand that reached iQUEEN_HIGH stops
        // the later checks.
        if (results < iQUEEN_HIGH && winFrequency > WIN_MORE_OFTEN
                && random.nextInt(100) < 33) {
            playerHand.setCardAt(0, deck.getNextRandomCard());
            playerHand.setCardAt(1, deck.getNextRandomCard());
            playerHand.setCardAt(2, deck.getNextRandomCard());
            Log.i("playWithWinFrequency", "> WIN_MORE_OFTEN   old results: "
                    + results);
            results = playerHand.toValue();

        }
        if (results < iQUEEN_HIGH && winFrequency > WIN_MOST
                && random.nextInt(100) < 33) {
            playerHand.setCardAt(0, deck.getNextRandomCard());
            playerHand.setCardAt(1, deck.getNextRandomCard());
            playerHand.setCardAt(2, deck.getNextRandomCard());
            Log.i("playWithWinFrequency", "> WIN_MOST   old results: "
                    + results);
            results = playerHand.toValue();
        }
    }

    /**
     * The player hand category picks the sound first; only hands below a flush and a straight fall
     * back to comparing lastResults with lastBet.
     */
    private final void maybePlaySomeSound(int type) {
        Log.i("maybePlaySomeSound", "lastResults: " + lastResults);
        int results = playerHand.toValue();
        // Every hand value at or above iTHREE_OF_A_KIND shares this sound.
        if (results >= iTHREE_OF_A_KIND) {
            Sound.getInstance().play(R.raw.slot_machine_win_25);
        } else if (results == iSTRAIGHT) { // bonus i
            Sound.getInstance().play(R.raw.slot_machine_win_03);
        } else if (results == iFLUSH) { //bonus ii
            Sound.getInstance().play(R.raw.gamemachine21);
        } else {
            // E.g. with lastBet 75, a return above 150 takes this branch.
            if (lastResults > lastBet * 2) {
                Sound.getInstance().play(R.raw.slot_machine_win_jackpot_loop_03);
            } else {
                // epic win !
                int factorShowingOff = lastResults / lastBet * 500;
                if (factorShowingOff > 800) {
                    Sound.getInstance().play(R.raw.slot_machine_jackpot_win_loop,
                            lastResults / lastBet * 900);
                } else if (FOLD == type) {
                    // Only the FOLD path reaches this call when no other sound applies.
                    Sound.getInstance().play(0);
                }
            }
        }
    }

    private final void checkForPairPlusWin() {
        //evaluate Pair Plus Wins
        String res = playerHand.evaluateHand();
        // Pair plus pays only above iACE_HIGH, and each payout returns the stake plus a multiple,
        // e.g. ppBet 25 on a straight gives 25 + 150 = 175.
        if (playerHand.toValue() > iACE_HIGH) {
        	dd.setPairPlusResult(WIN);
            if (res.equalsIgnoreCase(sSTRAIGHT_FLUSH)) {
                pairPlusWin = (ppBet) + (ppBet * 40);
            } else if (res.equalsIgnoreCase(sFLUSH)) {
                pairPlusWin = (ppBet) + (ppBet * 3);
            } else if (res.equalsIgnoreCase(sSTRAIGHT)) {
                pairPlusWin = (ppBet) + (ppBet * 6);
            } else if (res.equalsIgnoreCase(sTHREE_OF_A_KIND)) {
                pairPlusWin = (ppBet) + (ppBet * 30);
            } else if (res.equalsIgnoreCase(sPAIR)) {
                pairPlusWin = (ppBet) + (ppBet);
            }
        } else {
            // A hand at or below iACE_HIGH loses the pair-plus stake, which was already taken at
            // the deal.
            pairPlusWin = 0;
        }
    }

    private final void checkForAnteAndPlayWin() {
        //evaluate Ante & Play Wins
        boolean doWin = false;
        int bonus = 0;
        int playerRes = playerHand.toValue();
        int dealerRes = dealerHand.toValue();
        // The dealer qualifies only above iJACK_HIGH. Without a qualifying dealer the ante pays
        // double and the play stake is only returned, e.g. 50 and 25 for a 25 ante.
        if (dealerRes <= iJACK_HIGH) {
            // dealer does not qualify
        	dd.setAnteResult(DNQ);
        	dd.setPlayResult(DNQ);
            anteWin = aBet * 2;
            playWin = aBet;
        } else {
            // The ante bonus applies only to a straight flush, three of a kind or a straight, and
            // is added only if the player wins.
            if (playerRes == iSTRAIGHT_FLUSH) {
                bonus = aBet * 5;
            } else if (playerRes == iTHREE_OF_A_KIND) {
                bonus = aBet * 4;
            } else if (playerRes == iSTRAIGHT) {
                bonus = aBet;
            }

            // compare hands case
            if (playerRes == dealerRes) { // could be NoHand or PlayerWins or
                // Ties
                // first check for ties
                if ((playerRes == iSTRAIGHT_FLUSH || playerRes == iSTRAIGHT || playerRes == iFLUSH
                        || playerRes == iTHREE_OF_A_KIND || playerRes < iPAIR)
                        && (compareHands() == 1)) {
                    // For a tie in any category other than a pair, compareHands decides, and its 1
                    // result includes an exact tie, so the player wins equal hands.
                    doWin = true;
                }
                // is a real comparison
                if (playerRes == iPAIR) {
                    // Equal pairs are split first by the pair rank and then by the remaining card;
                    // if those are equal too, the dealer wins.
                    if (playerHand.getPairValue() < dealerHand.getPairValue()) { // dealer pair wins
                        doWin = false;
                    } else if (playerHand.getPairValue() > dealerHand.getPairValue()) {
                        doWin = true;
                    } else if (playerHand.getPairValue() == dealerHand.getPairValue()) {
                        // case where there is a tie in the pair value...still doesn't matter which suit...
                        if (playerHand.getNonPairCard() > dealerHand
                                .getNonPairCard()) {
                            doWin = true;
                        } else {
                            doWin = false; // dealer wins if tie on pair and
                            // both kickers
                        }
                    }
                    
                }
            } else {
                // Different categories: the higher hand value wins, and a lower player value stays
                // a loss.
                if (playerRes > dealerRes) {
                    // player wins
                	
                    doWin = true;
                }
            }
            if (doWin) {
            	
                if (bonus > 0) {
                	dd.setAnteResult(BONUS);
                } else {
                	dd.setAnteResult(WIN);
                }
            	dd.setPlayResult(WIN);
                
                // E.g. ante 25 with a straight: ante 50 + 25 bonus = 75, play 50.
                anteWin = aBet * 2 + bonus;
                playWin = aBet * 2;
            } else {
                // A loss credits nothing, because every stake was already taken from the balance.
                anteWin = 0;
                playWin = 0;
            }
        }

    }

    /**
     * @return - 1 if playerHand wins or ties, 2 if dealerHand wins.
     */
    private final int compareHands() {
        // Each array is ordered low, mid, high so that ranks can be compared from the top down.
        int[] x = { playerHand.lowCard(), playerHand.midCard(),
                playerHand.highCard() };
        int[] y = { dealerHand.lowCard(), dealerHand.midCard(),
                dealerHand.highCard() };
        // make sure Ace can be low
        if (x[2] == 14 && x[0] == 2 && x[1] == 3) {
            // Rotates A-2-3 from {2,3,14} to {14,2,3}, so 3 becomes the high card, 2 the mid card
            // and the ace the low card.
            int c = x[0];
            x[0] = x[2];
            x[2] = x[1];
            x[1] = c;
        }
        if (y[2] == 14 && y[0] == 2 && y[1] == 3) {
            int c = y[0];
            y[0] = y[2];
            y[2] = y[1];
            y[1] = c;
        }
        // compare high card
        if (x[2] == y[2]) {
            // compare mid card
            if (x[1] == y[1]) {
                // compare low card
                if (x[0] == y[0]) {
                    // Equal ranks count as a player win.
                    return 1; // tie
                } else if (x[0] < y[0]) {
                    return 2; // dealer wins
                } else if (x[0] > y[0]) {
                    return 1; // player wins
                }
            } else if (x[1] < y[1]) {
                return 2; // dealer wins
            } else if (x[1] > y[1]) {
                return 1; // player wins
            }
        } else if (x[2] < y[2]) {
            return 2; // dealer wins
        } else if (x[2] > y[2]) {
            return 1; // player wins
        }

        // Reached only if none of the comparisons above returned.
        return 1;
    }

    public final void setBalance(int b) {
        balance = b;
    }

    public final int getBalance() {
        return balance;
    }

    public final int getLastResults() {
        return lastResults;
    }

    public final int getLastBet() {
        return lastBet;
    }

    public final int getPairPlusPayout() {
        return pairPlusWin;
    }

    public final int getAntePayout() {
        return anteWin;
    }

    public final int getPlayPayout() {
        return playWin;
    }

    public final Hand getDealerHand() {
        return dealerHand;
    }

    public final void setDealerHand(Hand h) {
        dealerHand = h;
    }

    public final Hand getPlayerHand() {
        return playerHand;
    }

    public final void setPlayerHand(Hand h) {
        playerHand = h;
    }

    /**
     * Writes 16 comma-terminated tokens in the order loadStateInfo reads them. The hand and
     * delegate strings must contain no comma, or every later token is read into the wrong field.
     */
    public String toPrefsString() {
        StringBuilder sb = new StringBuilder(255);
        sb.append(dealerHand.toPrefsString()).append(",");
        sb.append(playerHand.toPrefsString()).append(",");

        sb.append(ppBet).append(",");
        sb.append(aBet).append(",");
        sb.append(pBet).append(",");

        sb.append(pairPlusWin).append(",");
        sb.append(anteWin).append(",");
        sb.append(playWin).append(",");

        sb.append(lastBet).append(",");
        sb.append(lastResults).append(",");

        sb.append(balance).append(",");
        sb.append(justFolded).append(",");

        sb.append(currentState).append(",");
        sb.append(showBetResults).append(",");

        sb.append(dd.toPrefsString()).append(",");

        sb.append(Sound.useSound()).append(",");

        Log.i("GameLogic toPrefsString", sb.toString());
        return sb.toString();
    }

    /**
     * A null or short string throws inside the first try block, which prints the trace and
     * returns. Fields already read keep their new values, and the rest are left as they were.
     */
    public void loadStateInfo(String content) {

        StringTokenizer st = null;
        try {
            if (content == null) {
                content = "";
            }
            // The tokenizer skips empty tokens, so two commas in a row count as one separator.
            st = new StringTokenizer(content, ",");
            dealerHand.loadStateInfo(st.nextToken());
            playerHand.loadStateInfo(st.nextToken());

            ppBet = Integer.parseInt(st.nextToken());
            aBet = Integer.parseInt(st.nextToken());
            pBet = Integer.parseInt(st.nextToken());

            pairPlusWin = Integer.parseInt(st.nextToken());
            anteWin = Integer.parseInt(st.nextToken());
            playWin = Integer.parseInt(st.nextToken());

            lastBet = Integer.parseInt(st.nextToken());
            lastResults = Integer.parseInt(st.nextToken());

            balance = Integer.parseInt(st.nextToken());
            justFolded = Boolean.parseBoolean(st.nextToken());

            currentState = Integer.parseInt(st.nextToken());
            showBetResults = Boolean.parseBoolean(st.nextToken());
            dd.loadStateInfo(st.nextToken());

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The sound token is optional; a string saved without it leaves the sound setting
        // unchanged.
        try {
        boolean useSound = Boolean.parseBoolean(st.nextToken());
        Sound.useSound(useSound);
        } catch (Exception ex) {
            //continue like normal, if this was saved before
        }
    }

}
