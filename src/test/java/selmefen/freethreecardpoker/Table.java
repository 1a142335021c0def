/*
 * Gives the tests one way into the running game. launch builds the activity through its full
 * start, and screen and logic reach the game view and its GameLogic by reflection. cards
 * overwrites a hand, while draw, delegate, colour and faces let a test compare what is painted
 * with what a hand holds. savedPrefs writes the settings that a later launch reads.
 */
package selmefen.freethreecardpoker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.view.View;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import selmefen.freethreecardpoker.display.DisplayDelegate;
import selmefen.freethreecardpoker.display.DisplayDelegator;

/** Starts the game as the launcher does and reaches the parts a player sees. */
final class Table {
    /**
     * Suit numbers as Card's constructor takes them.
     */
    static final int SPADE = 0, DIAMOND = 1, HEART = 2, CLUB = 3;

    private Table() {}

    static ActivityController<FreeAwesome3CardPoker> launch() {
        // setup runs the activity through create, start and resume, so the menu and the layout are
        // ready.
        return Robolectric.buildActivity(FreeAwesome3CardPoker.class).setup();
    }

    static Context prefsOwner() {
        return RuntimeEnvironment.getApplication();
    }

    static void savedPrefs(int credits, int ppBet, int aBet, boolean sound) {
        // commit writes synchronously, so a launch right after this reads these values.
        prefsOwner().getSharedPreferences(FreeAwesome3CardPoker.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putInt(FreeAwesome3CardPoker.CREDITS_PREFS, credits).putInt(SASConstants.PREFS_PPBET, ppBet)
                .putInt(SASConstants.PREFS_ABET, aBet).putBoolean(FreeAwesome3CardPoker.SOUND_PREFS, sound).commit();
    }

    static GameScreenView screen(FreeAwesome3CardPoker a) {
        return (GameScreenView) a.findViewById(R.id.game_screen);
    }

    static GameLogic logic(FreeAwesome3CardPoker a) {
        // The GameLogic is a private field of the view's drawing thread; it is read without being
        // changed.
        return (GameLogic) field(screen(a).getThread(), "gameLogic");
    }

    /** Puts the given cards, as value and suit pairs, into a hand. */
    static void cards(Hand hand, int... valueSuit) {
        // Needs six numbers, a value then a suit for each card. Fewer throw
        // ArrayIndexOutOfBoundsException, and extra ones are ignored.
        for (int i = 0; i < 3; i++) {
            hand.setCardAt(i, new Card(valueSuit[2 * i], valueSuit[2 * i + 1]));
        }
    }

    /** Does the host's part for one frame: the surface gets the view's size, then the thread's delegator paints. */
    static Bitmap draw(FreeAwesome3CardPoker a) {
        GameScreenView view = screen(a);
        view.surfaceChanged(view.getHolder(), PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
        Bitmap frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        ((DisplayDelegator) field(null, GameScreenView.class, "displayDelegator")).doDraw(new Canvas(frame), logic(a));
        return frame;
    }

    static DisplayDelegate delegate() {
        // displayDelegator is static, so the null owner reads it without an instance.
        return ((DisplayDelegator) field(null, GameScreenView.class, "displayDelegator")).getDelegate();
    }

    /** The colour a drawable shows, read from its middle. */
    static int colour(FreeAwesome3CardPoker a, String drawable) {
        Bitmap b = BitmapFactory.decodeResource(a.getResources(),
                a.getResources().getIdentifier(drawable, "drawable", a.getPackageName()));
        // Takes the middle pixel, which the tests compare with pixels painted on the table.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** The image names of a hand's cards, as the hand saves them. */
    static String[] faces(Hand hand) {
        // Fields 6 to 8 of the saved form hold the three cards. Each is turned back into a Card so
        // its image name comes out the same way as elsewhere.
        String[] fields = hand.toPrefsString().split("\\|");
        String[] faces = new String[3];
        for (int i = 0; i < 3; i++) {
            faces[i] = new Card(fields[6 + i]).fileString();
        }
        return faces;
    }

    static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }

    private static Object field(Object owner, String name) {
        return field(owner, owner.getClass(), name);
    }

    private static Object field(Object owner, Class<?> type, String name) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become an AssertionError, so a renamed field fails the test and
            // no caller has to handle a checked exception.
            throw new AssertionError(e);
        }
    }
}
