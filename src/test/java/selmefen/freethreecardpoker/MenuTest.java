/*
 * Opens each entry of the activity's options menu in Robolectric and checks the dialog it shows.
 * pick finds the item by its title, selects it and hands back the dialog now showing, and text
 * reads one label from that dialog. Most tests then press the dialog's own close button and check
 * that it hides. The statistics, win frequency, sound and reset tests also check what the choice
 * changed in the game.
 */
package selmefen.freethreecardpoker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static selmefen.freethreecardpoker.Table.*;

import android.app.Dialog;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import selmefen.sound.Sound;

/** The dialogs of the options menu, each opened by its title as a player picks it. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Walks the menu's items in order and takes the first whose title matches. The item must
     * report that it handled the selection, and the newest dialog must be showing, otherwise the
     * test fails with the title as its message.
     */
    private static Dialog pick(FreeAwesome3CardPoker a, String title) {
        Menu menu = shadowOf(a).getOptionsMenu();
        for (int i = 0; i < menu.size(); i++) {
            // contentEquals compares the title as a CharSequence, so a styled title still matches
            // its plain text.
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                assertTrue(a.onOptionsItemSelected(menu.getItem(i)));
                Dialog dialog = ShadowDialog.getLatestDialog();
                assertTrue(title, dialog.isShowing());
                return dialog;
            }
        }
        // Reached only when no item carries the title, so a renamed entry fails here rather than
        // with a null dialog.
        throw new AssertionError("no menu item " + title);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void payTablesShowTheTableAndClose() {
        Dialog dialog = pick(launch().get(), "Pay Tables");
        assertEquals("Pay Tables", String.valueOf(shadowOf(dialog).getTitle()));
        assertNotNull(((ImageView) dialog.findViewById(R.id.paytablesimgview)).getDrawable());
        dialog.findViewById(R.id.close_button).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void statisticsShowThePlayedHandsAndClearAtOnce() {
        // Runs once on a small portrait screen and once on a large landscape one, so the
        // statistics dialog is checked in both layouts.
        for (String screen : new String[] {"w320dp-h480dp", "w800dp-h480dp"}) {
            RuntimeEnvironment.setQualifiers(screen);
            FreeAwesome3CardPoker a = launch().get();
            // The first click deals and the second plays. The hands are replaced between them so
            // the counts are known: one player straight flush and one dealer pair.
            a.dealButton.performClick();
            cards(logic(a).getPlayerHand(), 4, HEART, 5, HEART, 6, HEART);
            cards(logic(a).getDealerHand(), 8, SPADE, 8, CLUB, 2, DIAMOND);
            a.dealButton.performClick();

            Dialog dialog = pick(a, "Statistics");
            assertEquals("1", text(dialog, R.id.playerValueTextLabel1));
            // Row 5 is the pair row, so the player's 0 and the dealer's 1 there show that the two
            // sides are counted apart.
            assertEquals("0", text(dialog, R.id.playerValueTextLabel5));
            assertEquals("1", text(dialog, R.id.dealerValueTextLabel5));
            assertEquals("Straight Flush", text(dialog, R.id.statsTextLabel1));
            assertEquals("Pair", text(dialog, R.id.statsTextLabel5));

            // The counts must read 0 straight away, while the same dialog is still open, not only
            // after it is reopened.
            dialog.findViewById(R.id.statsClearButton).performClick();
            assertEquals("0", text(dialog, R.id.playerValueTextLabel1));
            assertEquals("0", text(dialog, R.id.dealerValueTextLabel5));
            dialog.findViewById(R.id.closebutton).performClick();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void winFrequencyShowsTheLevelAndStoresAClick() {
        FreeAwesome3CardPoker a = launch().get();
        Dialog dialog = pick(a, "Win Frequency");
        // The second level is the one checked on a fresh launch.
        assertTrue(((RadioButton) dialog.findViewById(R.id.freq_2_radiobutton)).isChecked());
        dialog.findViewById(R.id.freq_4_radiobutton).performClick();
        // Clicking the fourth level stores 444 at once, before the dialog is closed.
        assertEquals(444, a.getWinFrequency());
        dialog.findViewById(R.id.freqCloseButton).performClick();
        assertFalse(dialog.isShowing());

        // Reopening must show the stored level checked and the old one unchecked.
        dialog = pick(a, "Win Frequency");
        assertTrue(((RadioButton) dialog.findViewById(R.id.freq_4_radiobutton)).isChecked());
        assertFalse(((RadioButton) dialog.findViewById(R.id.freq_2_radiobutton)).isChecked());
    }

    @Test
    public void soundToggleShowsAndSetsTheSetting() {
        Dialog dialog = pick(launch().get(), "Sound");
        ToggleButton toggle = (ToggleButton) dialog.findViewById(R.id.soundToggleButton);
        // Sound starts on, and each click flips Sound.useSound, so two clicks bring it back.
        assertTrue(toggle.isChecked());
        toggle.performClick();
        assertFalse(Sound.useSound());
        toggle.performClick();
        assertTrue(Sound.useSound());
        dialog.findViewById(R.id.soundCloseButton).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void resetBalanceShowsTheNoticeAndSetsTheBalanceTo1000() {
        FreeAwesome3CardPoker a = launch().get();
        a.dealButton.performClick();
        // One deal at the default bets takes 25 pair plus and 25 ante, so 1000 becomes 950.
        assertEquals(950, logic(a).getBalance());
        Dialog notice = pick(a, "Reset Balance");
        // The reset answers with an alert, not a custom dialog, and the balance is back to 1000
        // once that alert shows.
        assertEquals(notice, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Credits Reset", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        assertEquals(1000, logic(a).getBalance());
    }

    @Test
    public void betsOpensTheBetsDialog() {
        Dialog dialog = pick(launch().get(), "Bets");
        assertNotNull(dialog.findViewById(R.id.ppBetSpinner));
        assertNotNull(dialog.findViewById(R.id.aBetSpinner));
    }

    @Test
    public void aboutShowsTheAppsNameAndCloses() {
        FreeAwesome3CardPoker a = launch().get();
        Dialog dialog = pick(a, "About");
        assertEquals(a.getString(R.string.app_name), text(dialog, R.id.aboutlabel));
        dialog.findViewById(R.id.about_close_button).performClick();
        assertFalse(dialog.isShowing());
    }
}
