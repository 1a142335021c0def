/*
 * Plays raw sound resources by starting a new background thread for each play call, but only while
 * a static on/off flag is set. Each thread creates a MediaPlayer, starts it, sleeps, then stops
 * and releases it. The jackpot loop sound loops for a time the caller supplies; every other sound
 * plays once while the thread sleeps for the clip's duration. The flag is static and is not saved
 * here, so it is true again each time the process starts.
 */
package selmefen.sound;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import selmefen.freethreecardpoker.FreeAwesome3CardPoker;
import selmefen.freethreecardpoker.R;

public class Sound {
	
	public static Sound getInstance(){
		return instance;
	}
	
	private static Sound instance = new Sound();
	private Sound(){}
	
	private static boolean useSound = true;
	
	public static void useSound(boolean b){
		useSound = b;
	}
	
	public static boolean useSound(){
		return useSound;
	}
	
	/**
	 * timeToPlay only matters for the jackpot loop resource (WIN); other ids ignore it and play
	 * for their full length.
	 */
	public void play(int soundID, int timeToPlay){
		Log.i("Sound", "id: " + soundID);
		//if using sounds
		if (useSound){
			try {
				new Thread(new SoundRunnable(soundID, timeToPlay)).start();
			} catch (Exception ex){
				ex.printStackTrace();
			}
		}
	}

	/**
	 * With this overload the time stays 0, so the jackpot loop is stopped almost as soon as it
	 * starts.
	 */
	public void play(int soundID){
		Log.i("Sound", "id: " + soundID);
		//if using sounds
		if (useSound){
			try {
				new Thread(new SoundRunnable(soundID)).start();
			} catch (Exception ex){
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Captured once, when the class is first initialized, and shared by every playback thread.
	 */
	private static final Context context = FreeAwesome3CardPoker.getAppContext();

	private class SoundRunnable implements Runnable {
		private int soundID = 0;
		private int time = 0;
		
		protected SoundRunnable(int soundID){
			this.soundID = soundID;
		}
		
		protected SoundRunnable(int soundID, int time){
			this.soundID = soundID;
			this.time = time;
		}


		public void run() {
			try {
				if (soundID == R.raw.slot_machine_jackpot_win_loop){
					//get the mp
					MediaPlayer mp = MediaPlayer.create(context, R.raw.slot_machine_jackpot_win_loop);
					// set the loop so that the sound continues.
					mp.setLooping(true);
					mp.start();
					// Sleeping only blocks this worker thread, not the caller of play.
					Thread.sleep(time);
					mp.stop();
					// stop looping
					mp.setLooping(false);
					// ensure that the player is properly removed from memory.
					mp.release();
				} else {
					MediaPlayer mp = MediaPlayer.create(context, soundID);
					// getDuration returns milliseconds, the same unit Thread.sleep takes, so the
					// player is stopped when the clip ends.
					int t = mp.getDuration();
					mp.start();
					Thread.sleep(t);
					mp.stop();
					// stop looping
					mp.setLooping(false);
					// ensure that the player is properly removed from memory.
					mp.release();
				}
       } catch (Exception ex) {
           ex.printStackTrace();
       }
		}
	}
	public static final int HOLD1 = R.raw.coolmallet_g;
	public static final int HOLD2 = R.raw.coolmallet_gflat;
	public static final int HOLD3 = R.raw.coolmallet_f;
	public static final int HOLD4 = R.raw.coolmallet_e;
	public static final int HOLD5 = R.raw.coolmallet_eflat;
	
	public static final int WIN = R.raw.slot_machine_jackpot_win_loop;
	public static final int WIN2 = R.raw.slot_machine_win_jackpot_loop_03;
	
	public static final int STRAIGHT_SOUND = R.raw.slot_machine_win_03;
	public static final int FLUSH_SOUND = R.raw.gamemachine21;
	
	public static final int EASY_EASTEREGG_PIMP = R.raw.slot_machine_win_25;
}
