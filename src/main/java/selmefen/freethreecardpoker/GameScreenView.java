package selmefen.freethreecardpoker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.TextView;

import selmefen.freethreecardpoker.display.DisplayDelegator;
import selmefen.sound.Sound;

/**
 * View that draws, takes keystrokes, etc. for the actual game. Has a thread
 * that can actually draw the game as well.
 */
class GameScreenView extends SurfaceView implements SurfaceHolder.Callback,
        SASConstants {



    /** The thread that actually draws the animation */
    private GameScreenThread thread;

    /**
     * Static, so it is shared by every view instance. Drawing is skipped while it is null.
     */
    private static DisplayDelegator displayDelegator;


    public GameScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // register our interest in hearing about changes to our surface
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);

        // create thread only; it's started in surfaceCreated()
        thread = new GameScreenThread(holder, context, new Handler() {
            @Override
            public void handleMessage(Message m) {
            }
        });

        setFocusable(true); // make sure we get key events
    }

    /**
     * Fetches the animation thread corresponding to this view.
     * 
     * @return the animation thread
     */
    public GameScreenThread getThread() {
        return thread;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        return thread.doKeyDown(keyCode, msg);
    }

    /**
     * Standard override to handle key-up events. Passes them to the thread.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent msg) {
        return thread.doKeyUp(keyCode, msg);
    }

    /**
     * Standard window-focus override. Does nothing.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {

    }

    /**
     * Callback invoked when the surface dimensions change.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
        thread.setSurfaceSize(width, height);
    }

    /**
     * Callback invoked when the Surface has been created and is ready to be
     * used.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        // start animation thread
        try {
            // A Thread can be started only once, so a later surfaceCreated throws here. The catch
            // then just redraws the current state.
            thread.keepRunning = true;
            thread.start();
        } catch (Exception e) {
            // this happens if we already started the thread
            thread.doDrawOutsideOfThread();
        }
    }

    /**
     * Callback invoked when the Surface has been destroyed and must no longer
     * be touched. WARNING: after this method returns, the Surface/Canvas must
     * never be touched again!
     */
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * Thread to actually control the game logic, etc. Draws the SurfaceView
     * every 200ms or so.
     */
    class GameScreenThread extends Thread {

        private GameLogic gameLogic;

        protected int orientation = 0;

        /* Indicate whether the surface has been created & is ready to draw */
        boolean keepRunning = true;

        private SurfaceHolder mSurfaceHolder;

        // cards
        private StringToBitmapCache bitmapCache;

        Deck deck;

        Hand dealerHand;

        Hand playerHand;

        private Bitmap mBackgroundImage;

        /** The background as decoded, which each surface size is scaled from. */
        private Bitmap mBackgroundSource;

        private AlertDialog.Builder resetCreditsDialog;

        /**
         * Constructs the animation view.
         * 
         * @param context
         *            - The context for the SurfaceView
         * @param surfaceHolder
         *            - The SurfaceHolder for the SurfaceView
         * @param handler
         *            - A Handler that will return messages to its parent
         *            SurfaceView. No current effect.
         */
        public GameScreenThread(SurfaceHolder surfaceHolder, Context context,
                Handler handler) {

            mSurfaceHolder = surfaceHolder;
            Resources res = context.getResources();

            bitmapCache = StringToBitmapCache.getInstance(res);
            deck = new Deck();
            dealerHand = new Hand(15, 40, bitmapCache);
            playerHand = new Hand(15, bitmapCache.height + 40 + 65, bitmapCache);

            // Load background image as a Bitmap instead of a Drawable b/c
            // we don't need to transform it and it's faster to draw this way
            mBackgroundImage = mBackgroundSource = BitmapFactory.decodeResource(res,
                    R.drawable.background);
        }

        /**
         * Sets the Display and info for the buttons & label
         * 
         * @param gameOverLabel
         */
        public void setDisplayAndButtons(Display display, Button dealButton,
                Button foldButton, Button changeBetsButton, TextView gameOverLabel) {
            // GameLogic exists only after this runs. restoreState and setCredits skip work until
            // then, but the other game calls dereference it directly.
            displayDelegator = new DisplayDelegator(display);
            displayDelegator.getDelegate().setDealButton(dealButton);
            displayDelegator.getDelegate().setFoldButton(foldButton);
            displayDelegator.getDelegate().setChangeBetsButton(changeBetsButton);
            displayDelegator.getDelegate().setGameOverLabel(gameOverLabel);
            // The same Hand objects go to the delegate and to GameLogic, replacing the hands made
            // in the GameLogic constructor, so both draw and score the same cards.
            displayDelegator.getDelegate().setHands(playerHand, dealerHand);

            gameLogic = new GameLogic(displayDelegator.getDelegate());
            gameLogic.setDealerHand(dealerHand);
            gameLogic.setPlayerHand(playerHand);

            gameLogic.setInitialStartState();

            doDrawOutsideOfThread();
        }

        /**
         * Sets the reset credits dialog
         * 
         * @param resetCreditsDialog
         *            - the dialog to set
         */
        public void setResetCreditsDialog(AlertDialog.Builder resetCreditsDialog) {
            this.resetCreditsDialog = resetCreditsDialog;
        }

        /**
         * Restores game state from the indicated Bundle. Typically called when
         * the Activity is being restored after having been previously
         * destroyed.
         * 
         * @param savedState
         *            Bundle containing the game state
         */
        public synchronized void restoreState(Bundle savedState) {
            synchronized (mSurfaceHolder) {
                if (gameLogic != null) {
                    // KEY_CREDITS and KEY_SOUND are applied after the game string and override the
                    // balance and sound values it contained.
                    gameLogic.loadStateInfo(savedState
                            .getString(KEY_GAME_STATE));
                    gameLogic.setBalance(savedState.getInt(KEY_CREDITS));
                    Sound.useSound(savedState.getBoolean(KEY_SOUND));
                }
            }
        }

        public void stopRunning() {
            keepRunning = false;
        }

        @Override
        public void run() {
            Log.i("SAS_THREAD", "run...");
            keepRunning = true;
            // The loop ends when the thread is interrupted, as the activity is destroyed. stopRunning
            // only stops the sleep and drawing, while the thread keeps looping.
            while (true) {
                if (keepRunning) {

                    try {
                        sleep(200);

                        doDrawOutsideOfThread();
                    } catch (InterruptedException e) {
                        Log.i("GameScreenView", "thread - InterruptedException");
                        return;
                    }
                }
            }
        }

        public void doDrawOutsideOfThread() {
            Canvas c = null;
            try {
                c = mSurfaceHolder.lockCanvas(null);
                // Drawing holds the same lock as key handling and state saving, so a frame never
                // shows a half-applied state change.
                synchronized (mSurfaceHolder) {
                    if (displayDelegator != null) {
                        displayDelegator.doDraw(c, gameLogic);
                    }
                }
            } finally {
                // Unlocking happens only when the lock succeeded.
                if (c != null) {
                    mSurfaceHolder.unlockCanvasAndPost(c);
                }
            }
        }

        /**
         * Dump game state to the provided Bundle. Typically called when the
         * Activity is being suspended.
         * 
         * @return Bundle with this view's state
         */
        public Bundle saveState(Bundle map) {
            synchronized (mSurfaceHolder) {
                // A null bundle is returned unchanged. Saving needs gameLogic to exist.
                if (map != null) {
                    map.putString(KEY_GAME_STATE, gameLogic.toPrefsString());
                    map.putInt(KEY_CREDITS, gameLogic.getBalance());
                    map.putBoolean(KEY_SOUND, Sound.useSound());
                }
                return map;
            }
        }

        /**
         * Sets the current mode for the animation.
         * 
         * @param mode
         *            the mode to set
         */
        public void setState(int mode) {
            synchronized (mSurfaceHolder) {
                setState(mode, null);
            }
        }

        /**
         * Sets the current mode for the animation. Currently does nothing.
         * 
         * @param mode
         *            the mode to set
         * @param message
         *            String
         */
        public void setState(int mode, CharSequence message) {
            synchronized (mSurfaceHolder) {
            }
        }

        /* Callback invoked when the surface dimensions change. */
        public void setSurfaceSize(int width, int height) {
            // synchronized to make sure these all change atomically
            synchronized (mSurfaceHolder) {
                // resize the background image
                mBackgroundImage = Bitmap.createScaledBitmap(mBackgroundSource,
                        width, height, true);

                if (displayDelegator != null) {
                    displayDelegator.setBackgroundImage(mBackgroundImage);
                }

            }
        }

        
        public void setWinFrequency(int frequency) {
        	gameLogic.setWinFrequency(frequency);
        }
        
        public int getWinFrequency() {
        	return gameLogic.getWinFrequency();
        }
        
        /**
         * Handles a key-down event.
         * 
         * @param keyCode
         *            the key that was pressed
         * @param msg
         *            the original event object
         * @return true if the key was handled, or else false
         */
        boolean doKeyDown(int keyCode, KeyEvent msg) {
            synchronized (mSurfaceHolder) {

                boolean okStart = false;
                // P or D plays, while Q, F or DEL folds. Only these keys report the event as
                // handled.
                switch (keyCode) {
                case KeyEvent.KEYCODE_P:
                case KeyEvent.KEYCODE_D:
                    playButtonPressed();
                    okStart = true;
                    break;
                case KeyEvent.KEYCODE_Q:
                case KeyEvent.KEYCODE_F:
                case KeyEvent.KEYCODE_DEL:
                    foldButtonPressed();
                    okStart = true;
                    break;

                }

                return okStart;
            }
        }

        /**
         * Handles a key-up event.
         * 
         * @param keyCode
         *            the key that was pressed
         * @param msg
         *            the original event object
         * @return true if the key was handled and consumed, or else false
         */
        boolean doKeyUp(int keyCode, KeyEvent msg) {
            boolean handled = false;

            synchronized (mSurfaceHolder) {
            }

            return handled;
        }
        


        public void playButtonPressed() {
            gameLogic.playButtonPressed();
        }

        public void foldButtonPressed() {
            gameLogic.foldButtonPressed();
        }



        public void resetCredits() {
            gameLogic.setBalance(1000);
        }
        /**
         * Shows the reset credits dialog and resets the credits to 1000.
         */
        public void startResetCreditsDialog() {
            // Credits are reset to 1000 as soon as the dialog is shown, whatever the answer.
            resetCreditsDialog.show();
            resetCredits();
        }

        public void setCredits(int amount) {
            if (gameLogic != null) {
                gameLogic.setBalance(amount);
            }
        }

        public int getCredits() {
            return gameLogic.getBalance();
        }
    }
}
