/*
 * Drives the whole table through the launcher activity under native graphics. The tests launch on
 * several screen sizes, deal, play, fold and change bets by clicks and keys, then check balances,
 * payouts, button states, saved preferences, statistics, sounds and painted pixels. Drawing checks
 * go through Table.draw, which paints one frame from the current GameLogic, and compare pixels
 * with the centre colour of the expected drawables. assertButtons and assertCardsShow hold the
 * checks that most tests share.
 */
package selmefen.freethreecardpoker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static selmefen.freethreecardpoker.Table.*;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import selmefen.freethreecardpoker.display.DisplayDelegate_Large_Landscape;
import selmefen.freethreecardpoker.statistics.Statistics;
import selmefen.sound.Sound;

/** The table's jobs, played through the launcher activity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TableTest {

    @Test
    public void launchPicksTheLayoutByScreenSizeAndStartsFromDefaults() {
        // Each row gives the screen qualifiers, the display delegate expected for them, and the
        // pair plus label's left margin in pixels. The 400 by 700 and 700 by 400 screens still get
        // the medium layouts, while 480 by 800 and 800 by 480 get the large ones.
        String[][] screens = {
                {"w320dp-h480dp", "Medium_Portrait", "34"}, {"w480dp-h320dp", "Medium_Landscape", "279"},
                {"w800dp-h480dp", "Large_Landscape", "507"}, {"w480dp-h800dp", "Large_Portrait", "104"},
                {"w400dp-h700dp", "Medium_Portrait", "34"}, {"w700dp-h400dp", "Medium_Landscape", "279"}};
        for (String[] screen : screens) {
            RuntimeEnvironment.setQualifiers(screen[0]);
            FreeAwesome3CardPoker a = launch().get();
            // The delegate is checked by class name, and a screen that picks another layout fails
            // with its qualifiers as the message.
            assertEquals(screen[0], "DisplayDelegate_" + screen[1], delegate().getClass().getSimpleName());
            TextView pairPlus = (TextView) a.findViewById(R.id.pairPlusLabel);
            assertEquals(screen[0], Integer.parseInt(screen[2]),
                    ((ViewGroup.MarginLayoutParams) pairPlus.getLayoutParams()).leftMargin);
            // These labels and the ad view must be visible in every layout.
            for (int id : new int[] {R.id.anteLabel, R.id.playLabel, R.id.lastBetLabel, R.id.lastResultsLabel,
                    R.id.creditsLabel, R.id.ad_view}) {
                assertTrue(screen[0], shown(a.findViewById(id)));
            }
            assertButtons(a, "Deal", false);
            // With no saved preferences the game starts at 1000 credits, bets of 25 and sound on.
            assertEquals(1000, logic(a).getBalance());
            assertEquals(25, GameLogic.ppBet);
            assertEquals(25, GameLogic.aBet);
            assertTrue(Sound.useSound());
        }
    }

    @Test
    public void settingsAreReadAtLaunchAndSavedOnStop() throws InterruptedException {
        // The saved values are 700 credits, pair plus 10, ante 50 and sound off, and a flush count
        // of 4 is stored under its statistics key.
        savedPrefs(700, 10, 50, false);
        SharedPreferences prefs = prefsOwner().getSharedPreferences(FreeAwesome3CardPoker.PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putInt("PLAYER_flush", 4).commit();
        ActivityController<FreeAwesome3CardPoker> c = launch();
        FreeAwesome3CardPoker a = c.get();
        assertEquals(700, logic(a).getBalance());
        assertEquals(10, GameLogic.ppBet);
        assertEquals(50, GameLogic.aBet);
        assertFalse(Sound.useSound());
        // 16 is the flush's rank value, so this shows that the saved count reaches the statistics
        // at launch.
        assertEquals(4, Statistics.getInstance().getPlayerStat(16));

        a.dealButton.performClick();
        cards(logic(a).getPlayerHand(), 2, SPADE, 2, HEART, 9, CLUB);
        cards(logic(a).getDealerHand(), 3, SPADE, 3, HEART, 3, CLUB);
        a.dealButton.performClick();
        // The player's pair loses to the dealer's three threes, and both counts are in preferences
        // right after the hand, before any stop.
        assertEquals("statistics are written with each hand", 1, prefs.getInt("PLAYER_pair", 0));
        assertEquals(1, prefs.getInt("DEALER_three_of_a_kind", 0));

        int balance = logic(a).getBalance();
        // These changes exist only in memory, so the next launch can show them only if stopping
        // saved them.
        GameLogic.ppBet = 5;
        Sound.useSound(true);
        screen(a).surfaceCreated(screen(a).getHolder());
        Thread drawing = screen(a).getThread();
        c.pause().stop().destroy();
        // Waits up to two seconds, and a thread still running after that fails the test.
        drawing.join(2000);
        assertFalse("the drawing thread ends with the activity", drawing.isAlive());
        FreeAwesome3CardPoker next = launch().get();
        assertEquals(balance, logic(next).getBalance());
        assertEquals(5, GameLogic.ppBet);
        assertEquals(50, GameLogic.aBet);
        assertTrue(Sound.useSound());
    }

    @Test
    public void dealTakesTheBetsAndShowsOnlyThePlayersCards() {
        FreeAwesome3CardPoker a = launch().get();
        a.dealButton.performClick();

        GameLogic game = logic(a);
        // The deal takes 25 pair plus and 25 ante, so the balance is 950 and the last bet is 50.
        assertEquals(950, game.getBalance());
        assertEquals(50, game.getLastBet());
        assertButtons(a, "Play", true);

        Bitmap frame = draw(a);
        // In this default layout the player's row is sampled at y 270 and shows its faces, and the
        // dealer's row at y 70 shows backs.
        assertCardsShow(a, frame, 270, faces(game.getPlayerHand()));
        assertCardsShow(a, frame, 70, BACKS);
    }

    @Test
    public void keysDealPlayAndFold() {
        FreeAwesome3CardPoker a = launch().get();
        // a keyboard user's first key leaves touch mode, and the table takes the keys
        assertTrue(screen(a).requestFocusFromTouch());
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_D));
        assertEquals("Play", a.dealButton.getText().toString());
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_P));
        assertEquals("Deal", a.dealButton.getText().toString());
        // 75 is pair plus 25, ante 25, and a play equal to the ante, 25.
        assertEquals(75, logic(a).getLastBet());
        // These two keys must leave the table at Deal with justFolded set.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_P));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F));
        assertEquals("Deal", a.dealButton.getText().toString());
        assertTrue(logic(a).justFolded);
    }

    @Test
    public void playPaysByTheRulesCountsTheHandsAndPlaysItsSound() throws InterruptedException {
        List<DataSource> played = new CopyOnWriteArrayList<>();
        // Records every data source the media player is given. The info returned lets the shadow
        // treat each sound as playable.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(10, 0);
        });
        FreeAwesome3CardPoker a = launch().get();
        a.dealButton.performClick();
        GameLogic game = logic(a);
        cards(game.getPlayerHand(), 5, HEART, 6, SPADE, 7, DIAMOND);
        cards(game.getDealerHand(), 9, SPADE, 9, CLUB, 2, HEART);
        a.dealButton.performClick();

        // 5-6-7 is a straight and beats the dealer's pair of nines. Pair plus pays 7 × 25, ante
        // pays the 25 stake plus 25 even plus a 25 bonus, and play pays 25 plus 25.
        assertEquals("straight pays 6 to 1 and the stake", 175, game.getPairPlusPayout());
        assertEquals("ante even money plus the straight's bonus", 75, game.getAntePayout());
        assertEquals(50, game.getPlayPayout());
        assertEquals(75, game.getLastBet());
        // 175 + 75 + 50 = 300, added to a balance already down by the 75 staked, so 1225.
        assertEquals(300, game.getLastResults());
        assertEquals(1000 - 75 + 300, game.getBalance());
        assertButtons(a, "Deal", false);
        // 17 and 15 are the rank values of straight and pair, counted for the player and the
        // dealer.
        assertEquals(1, Statistics.getInstance().getPlayerStat(17));
        assertEquals(1, Statistics.getInstance().getDealerStat(15));

        DataSource straightSound = DataSource.toDataSource(
                "android.resource://" + a.getPackageName() + "/" + R.raw.slot_machine_win_03);
        // The sound starts on another thread, so the test polls for up to five seconds.
        for (int wait = 0; wait < 50 && !played.contains(straightSound); wait++) {
            Thread.sleep(100);
        }
        assertTrue(played.contains(straightSound));

        Sound.useSound(false);
        played.clear();
        a.dealButton.performClick();
        cards(game.getPlayerHand(), 5, HEART, 6, SPADE, 7, DIAMOND);
        // Only the player's hand is replaced; the dealer keeps the hand from the deal.
        a.dealButton.performClick();
        // A fixed wait is used, since with sound off no source ever arrives to poll for.
        Thread.sleep(300);
        assertTrue("no sound while it is off", played.isEmpty());
    }

    @Test
    public void foldLosesTheBetsAndShowsTheDealersHand() {
        FreeAwesome3CardPoker a = launch().get();
        a.dealButton.performClick();
        a.foldButton.performClick();

        GameLogic game = logic(a);
        // Folding loses both bets of 25 and pays nothing back.
        assertEquals(950, game.getBalance());
        assertEquals(0, game.getLastResults());
        assertButtons(a, "Deal", false);

        Bitmap frame = draw(a);
        // After a fold the dealer's cards are turned up and the player's are drawn as backs.
        assertCardsShow(a, frame, 70, faces(game.getDealerHand()));
        assertCardsShow(a, frame, 270, BACKS);
    }

    @Test
    public void aHandThatLeavesTheBalanceBelowMinus500ResetsIt() {
        // Starting at -460, the deal's 50 leaves -510, below -500, so the fold brings the reset.
        savedPrefs(-460, 25, 25, true);
        FreeAwesome3CardPoker a = launch().get();
        a.dealButton.performClick();
        a.foldButton.performClick();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(notice);
        assertTrue(notice.isShowing());
        assertEquals("Credits Reset", String.valueOf(shadowOf(notice).getTitle()));
        assertEquals(1000, logic(a).getBalance());

        a.dealButton.performClick();
        a.foldButton.performClick();
        // From 1000 a fold leaves 950, so the count of shown dialogs stays at one.
        assertEquals("no notice above -500", 1, ShadowDialog.getShownDialogs().size());

        // Credits are set directly on the thread. -480 less the 75 staked leaves -555 after the
        // losing hand.
        screen(a).getThread().setCredits(-480);
        a.dealButton.performClick();
        cards(logic(a).getPlayerHand(), 2, SPADE, 4, HEART, 9, CLUB);
        cards(logic(a).getDealerHand(), 3, SPADE, 3, HEART, 3, CLUB);
        a.dealButton.performClick();
        assertEquals("a played hand resets too", 2, ShadowDialog.getShownDialogs().size());
        assertEquals(1000, logic(a).getBalance());
    }

    @Test
    public void theTableIsDrawnAtTheLayoutsPositions() {
        // The large landscape layout puts the dealer's cards at y 100 and the player's at y 200.
        RuntimeEnvironment.setQualifiers("w800dp-h480dp");
        FreeAwesome3CardPoker a = launch().get();
        a.dealButton.performClick();
        GameLogic game = logic(a);
        cards(game.getPlayerHand(), 5, HEART, 6, SPADE, 7, DIAMOND);
        cards(game.getDealerHand(), 9, SPADE, 9, CLUB, 2, HEART);
        a.dealButton.performClick();
        Bitmap frame = draw(a);

        assertEquals(colour(a, "background"), frame.getPixel(450, 40));
        assertCardsShow(a, frame, 100, new String[] {"s9", "c9", "h2"});
        assertCardsShow(a, frame, 200, new String[] {"h5", "s6", "d7"});
        // Each hand's result is drawn as the drawable named for its rank and sampled in its
        // banner.
        assertEquals("dealer's result banner", colour(a, "pair"), frame.getPixel(110, 240));
        assertEquals("player's result banner", colour(a, "straight"), frame.getPixel(110, 350));
        assertEquals(colour(a, "win1"), frame.getPixel(640, 100));
        assertEquals(colour(a, "bonus"), frame.getPixel(630, 122));
        assertEquals(colour(a, "win3"), frame.getPixel(640, 164));
        // The balance and last result are found by green pixels in bands to the right, not by
        // reading the text.
        assertTrue("balance in green", hasGreenText(frame, 658, 268, 286));
        assertTrue("last result in green", hasGreenText(frame, 658, 238, 254));

        Bitmap early = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
        // A fresh delegate is given only a blank 800 by 480 background and never set up for a
        // screen, yet it must still draw.
        new DisplayDelegate_Large_Landscape() {{ setBackgroundImage(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)); }}
                .doDraw(new Canvas(early), game);
        assertTrue("a delegate whose hands are not set yet still draws the balance", hasGreenText(early, 658, 268, 286));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void changeBetsSetsTheBetsTheNextDealTakes() {
        // Saved bets of 100 pair plus and 50 ante must be the spinners' starting choices.
        savedPrefs(1000, 100, 50, true);
        FreeAwesome3CardPoker a = launch().get();
        a.changeBetsButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Spinner pairPlus = (Spinner) dialog.findViewById(R.id.ppBetSpinner);
        Spinner ante = (Spinner) dialog.findViewById(R.id.aBetSpinner);
        assertEquals("100", pairPlus.getSelectedItem());
        assertEquals("50", ante.getSelectedItem());

        // Items are found by their text in the adapter, so the test does not depend on their
        // positions.
        pairPlus.setSelection(((ArrayAdapter<CharSequence>) pairPlus.getAdapter()).getPosition("10"));
        ante.setSelection(((ArrayAdapter<CharSequence>) ante.getAdapter()).getPosition("5"));
        dialog.findViewById(R.id.adviceCloseButton).performClick();
        assertFalse(dialog.isShowing());
        a.dealButton.performClick();
        // The next deal takes the new 10 and 5, leaving 985.
        assertEquals(1000 - 15, logic(a).getBalance());
    }

    @Test
    public void aRecreatedActivityKeepsTheHandInPlay() {
        ActivityController<FreeAwesome3CardPoker> c = launch();
        c.get().dealButton.performClick();
        // Q-K-A beats J-Q-K as the higher straight.
        cards(logic(c.get()).getPlayerHand(), 12, HEART, 13, SPADE, 1, DIAMOND);
        cards(logic(c.get()).getDealerHand(), 11, CLUB, 12, DIAMOND, 13, HEART);

        FreeAwesome3CardPoker before = c.get();
        // recreate destroys the activity and builds a new one, and the hand in play must survive
        // it.
        c.recreate();
        FreeAwesome3CardPoker a = c.get();
        assertNotSame(before, a);
        assertButtons(a, "Play", true);
        assertEquals(950, logic(a).getBalance());

        a.dealButton.performClick();
        // The ace high straight beats the king high one: pair plus 175, ante 75 and play 50.
        assertEquals("Q-K-A beats J-Q-K after the restore too", 300, logic(a).getLastResults());
        c.recreate();
        GameLogic game = logic(c.get());
        // 950 less the 25 play bet plus 300 is 1225, and the payouts and the shown results must
        // last through a second recreate.
        assertEquals(1225, game.getBalance());
        assertEquals(175, game.getPairPlusPayout());
        assertEquals(75, game.getAntePayout());
        assertEquals(50, game.getPlayPayout());
        assertTrue(game.getShowBetResults());
        assertButtons(c.get(), "Deal", false);
    }

    /** Deal's word, and whether a hand is in play: Fold on and Change Bets off, or the other way round. */
    private static void assertButtons(FreeAwesome3CardPoker a, String deal, boolean handInPlay) {
        assertEquals(deal, a.dealButton.getText().toString());
        assertEquals(handInPlay, a.foldButton.isEnabled());
        assertEquals(!handInPlay, a.changeBetsButton.isEnabled());
        // The game over label is shown exactly when no hand is in play.
        assertEquals(!handInPlay, shown(a.findViewById(R.id.gameOverLabel)));
    }

    /**
     * The drawable name the tests expect for each face-down card.
     */
    private static final String[] BACKS = {"back", "back", "back"};

    /** Checks that each card of a row shows its own colour (or the back's) at its place in the frame. */
    private static void assertCardsShow(FreeAwesome3CardPoker a, Bitmap frame, int y, String[] images) {
        for (int i = 0; i < 3; i++) {
            // Samples 20 pixels right of each card's left edge, where the card's own image shows.
            assertEquals(images[i], colour(a, images[i]), frame.getPixel(delegate().getCardX(i) + 20, y));
        }
    }

    /**
     * Searches a 40 pixel wide band from x, over rows top to bottom inclusive, for any strongly
     * green pixel. The text's exact glyphs are never compared.
     */
    private static boolean hasGreenText(Bitmap frame, int x, int top, int bottom) {
        for (int y = top; y <= bottom; y++) {
            for (int dx = 0; dx < 40; dx++) {
                int p = frame.getPixel(x + dx, y);
                // Green above 200 with red and blue under 60 counts as the text colour, which
                // allows for softened glyph edges.
                if (Color.green(p) > 200 && Color.red(p) < 60 && Color.blue(p) < 60) {
                    return true;
                }
            }
        }
        return false;
    }
}
