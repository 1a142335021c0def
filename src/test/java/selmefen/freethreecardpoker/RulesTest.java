/*
 * Plays chosen hands through GameLogic at the default bets of 25 and checks what each rule yields.
 * The tests cover rank names and values, ante and play against a qualifying dealer, pair
 * comparisons, pair plus payouts, restoring from a saved state string, and dealing without
 * repeats. Each played case deals with a first click, swaps in the wanted cards, plays with a
 * second click, and reads the amount paid back, stakes included.
 */
package selmefen.freethreecardpoker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static selmefen.freethreecardpoker.Table.*;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import selmefen.sound.Sound;

/** The rules a hand is ranked and paid by, at the default bets of 25. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private FreeAwesome3CardPoker activity;
    private GameLogic game;

    @Before
    public void launchTheTable() {
        activity = launch().get();
        game = logic(activity);
    }

    /** Deals, puts the given cards in both hands, plays, and gives what the hand paid back. */
    private int play(int[] player, int[] dealer) {
        // The dealt cards are overwritten between the two clicks, so the shuffle has no effect on
        // the result.
        activity.dealButton.performClick();
        cards(game.getPlayerHand(), player);
        cards(game.getDealerHand(), dealer);
        activity.dealButton.performClick();
        return game.getLastResults();
    }

    /**
     * Returns its varargs array as it is; it only makes the value and suit pairs of a case read as
     * one hand.
     */
    private static int[] hand(int... valueSuit) {
        return valueSuit;
    }

    @Test
    public void handsRankFromStraightFlushDownToHighCard() {
        // Each case holds the value toValue must give, the name evaluateHand must give, and six
        // value and suit numbers. A-2-3 and Q-K-A both count as straights, while K-A-2 is only ace
        // high, so the ace ends a straight at either end but never wraps.
        Object[][] cases = {
                {19, "straight_flush", hand(4, HEART, 5, HEART, 6, HEART)},
                {18, "three_of_a_kind", hand(7, SPADE, 7, HEART, 7, CLUB)},
                {17, "straight", hand(1, SPADE, 2, HEART, 3, CLUB)},
                {17, "straight", hand(12, SPADE, 13, HEART, 1, CLUB)},
                {16, "flush", hand(2, CLUB, 9, CLUB, 13, CLUB)},
                {15, "pair", hand(9, SPADE, 4, CLUB, 9, HEART)},
                {14, "ace_high", hand(13, SPADE, 1, HEART, 2, CLUB)},
                {9, "nine_high", hand(2, SPADE, 9, HEART, 4, CLUB)}};
        Hand hand = game.getPlayerHand();
        for (Object[] c : cases) {
            cards(hand, (int[]) c[2]);
            assertEquals(c[1], hand.evaluateHand());
            // The case's name is the failure message, so a wrong value says which hand it was.
            assertEquals((String) c[1], c[0], hand.toValue());
        }
    }

    @Test
    public void anteAndPlayArePaidAgainstAQualifyingDealer() {
        // Worked numbers: the ante of 25 paid even comes back as 50, the play of 25 is returned as
        // 25, and the pair plus is lost, 75 in all. With a king high win, ante and play each pay
        // 50, so 100.
        assertEquals("dealer below queen high: ante even money, play returned, whatever the player holds", 75,
                play(hand(9, SPADE, 4, HEART, 2, CLUB), hand(11, SPADE, 4, CLUB, 2, HEART)));
        assertEquals("queen high qualifies and loses to king high", 100,
                play(hand(13, SPADE, 4, HEART, 2, CLUB), hand(12, SPADE, 5, CLUB, 3, HEART)));
        assertEquals("a qualifying dealer's better hand takes both", 0,
                play(hand(13, SPADE, 4, HEART, 2, CLUB), hand(8, SPADE, 8, CLUB, 3, HEART)));
        play(hand(7, SPADE, 7, HEART, 7, CLUB), hand(8, SPADE, 8, CLUB, 3, HEART));
        // The ante payout of 150 is the 25 stake, 25 even money and a 4 to 1 bonus of 100.
        assertEquals("three of a kind adds a bonus of 4 to 1 on the ante", 150, game.getAntePayout());
        assertEquals("equal high cards go to the player", 100,
                play(hand(13, SPADE, 9, HEART, 4, CLUB), hand(13, HEART, 9, CLUB, 4, SPADE)));
        assertEquals("the next card decides equal high cards", 0,
                play(hand(13, SPADE, 9, HEART, 4, CLUB), hand(13, HEART, 9, CLUB, 5, SPADE)));
        // 2-3-4 beats A-2-3, so ante and play are lost and only the straight's pair plus of 7 × 25
        // = 175 comes back.
        assertEquals("A-2-3 is the lowest straight: pair plus only", 175,
                play(hand(1, SPADE, 2, HEART, 3, CLUB), hand(2, CLUB, 3, SPADE, 4, HEART)));
    }

    @Test
    public void pairsAreComparedByPairThenKickerAndTheDealerTakesATie() {
        // Each win pays 50 pair plus, 50 ante and 50 play. The third case shows a pair of aces
        // ranking above a pair of kings.
        assertEquals(150, play(hand(9, SPADE, 9, HEART, 4, CLUB), hand(8, SPADE, 8, CLUB, 13, HEART)));
        assertEquals(150, play(hand(9, SPADE, 9, HEART, 13, CLUB), hand(9, CLUB, 9, DIAMOND, 4, HEART)));
        assertEquals(150, play(hand(1, SPADE, 1, HEART, 2, CLUB), hand(13, CLUB, 13, DIAMOND, 4, HEART)));
        // With identical pairs and kickers the dealer takes ante and play, leaving the pair plus
        // of 50.
        assertEquals("pair plus alone", 50, play(hand(9, SPADE, 9, HEART, 4, CLUB), hand(9, CLUB, 9, DIAMOND, 4, HEART)));
    }

    @Test
    public void pairPlusPaysByThePlayersHandWhateverTheDealerHolds() {
        // Each amount includes the stake: 41 × 25 for a straight flush is 40 to 1 plus the 25
        // staked, down to 2 × 25 for a pair. High card pays nothing.
        Object[][] table = {
                {41 * 25, hand(4, HEART, 5, HEART, 6, HEART)},
                {31 * 25, hand(7, SPADE, 7, HEART, 7, CLUB)},
                {7 * 25, hand(12, SPADE, 13, HEART, 1, CLUB)},
                {4 * 25, hand(2, CLUB, 9, CLUB, 13, CLUB)},
                {2 * 25, hand(9, SPADE, 4, CLUB, 9, HEART)},
                {0, hand(1, SPADE, 9, HEART, 4, CLUB)}};
        for (Object[] row : table) {
            // The dealer holds three kings in every row, showing that the pair plus depends only
            // on the player's hand.
            play((int[]) row[1], hand(13, SPADE, 13, CLUB, 13, DIAMOND));
            assertEquals(row[0], game.getPairPlusPayout());
        }
    }

    @Test
    public void aGameRestoredFromItsStateStringScoresAsDealt() {
        activity.dealButton.performClick();
        cards(game.getPlayerHand(), 1, SPADE, 1, HEART, 1, CLUB);
        cards(game.getDealerHand(), 13, SPADE, 13, CLUB, 13, DIAMOND);
        Sound.useSound(false);
        // The string is taken after the sound is turned off, so it carries the flag as false.
        String saved = game.toPrefsString();

        GameLogic restored = logic(launch().get());
        restored.loadStateInfo(saved);
        assertArrayEquals(faces(game.getPlayerHand()), faces(restored.getPlayerHand()));
        assertEquals(950, restored.getBalance());
        assertFalse(Sound.useSound());
        restored.playButtonPressed();
        // Three aces beat three kings: pair plus 31 × 25 = 775, ante 150 with its bonus, and play
        // 50, 975 in all.
        assertEquals("aces beat kings after the restore", 25 * 31 + 150 + 50, restored.getLastResults());

        Sound.useSound(true);
        // Cutting at the last "false" drops the saved sound flag, and loading must then leave the
        // sound setting as it is.
        restored.loadStateInfo(saved.substring(0, saved.lastIndexOf("false")));
        assertTrue("an older save without the sound flag leaves it", Sound.useSound());
        restored.loadStateInfo(null);
        assertEquals("a missing save changes nothing", 950, restored.getBalance());
    }

    @Test
    public void aDeckDealsNoCardTwiceBeforeItIsShuffled() {
        // Two hundred shuffles make a card left over from an earlier round likely to show. Each
        // card is identified by its image name.
        Deck deck = new Deck();
        for (int round = 0; round < 200; round++) {
            deck.shuffle();
            Set<String> dealt = new HashSet<>();
            // six cards and three redeals of the player's hand at the highest win frequency
            for (int i = 0; i < 15; i++) {
                // add returns false on a name already seen, so the test fails at the first
                // repeated card.
                assertTrue(dealt.add(deck.getNextRandomCard().fileString()));
            }
        }
    }
}
