/*
 * Counts how often the player and the dealer make each of five hand types, as a single
 * process-wide instance whose maps live in static fields. Counts are kept in memory and mirrored
 * to SharedPreferences under keys such as PLAYER_pair or DEALER_flush. Until setPreferences is
 * called, loads and saves do nothing, so counts last only as long as the process. Each increment
 * writes all ten counts back to storage. A failure while loading, incrementing or saving resets
 * every count to zero.
 */
package selmefen.freethreecardpoker.statistics;

import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;

import selmefen.freethreecardpoker.SASConstants;

public class Statistics implements SASConstants {
	static final String DEALER = "DEALER_";
	static final String PLAYER = "PLAYER_";

	/**
	 * Five hand types; each map's initial capacity is one more than this.
	 */
	protected static final int iMAX_HAND_TYPES = 5;
	static HashMap<Integer, Integer> playerCounts; 
	static HashMap<Integer, Integer> dealerCounts;
	static HashMap<Integer, String> gameNames;
	static HashMap<Integer, String> handNames;
	
	private static SharedPreferences settings;
	private static Statistics instance = null;
	
	/**
	 * Created on the first call; every later call returns that same object.
	 */
	public static Statistics getInstance(){
		if (instance == null){
			instance = new Statistics();
		}
		return instance;
	}
	
	private Statistics (){
		playerCounts = new HashMap<Integer, Integer>(iMAX_HAND_TYPES + 1);
		dealerCounts = new HashMap<Integer, Integer>(iMAX_HAND_TYPES + 1);
		gameNames = new HashMap<Integer, String>();
		handNames = new HashMap<Integer, String>();
		handNames.put(iSTRAIGHT_FLUSH, "Straight Flush");
		handNames.put(iFLUSH, "Flush");
		handNames.put(iSTRAIGHT, "Straight");
		handNames.put(iTHREE_OF_A_KIND, "Three of a Kind");
		handNames.put(iPAIR, "Pair");
	}
	
	public final String getHandName(int iHandID){
		return handNames.get(iHandID);
	}

	public final String getGameName(int iGameID){
		return gameNames.get(iGameID);
	}
	
	
	/**
	 * Attaching the store reloads all ten counts from it and overwrites whatever the maps held in
	 * memory; a key that is not stored loads as 0.
	 */
	public final void setPreferences(SharedPreferences preferences){
		Statistics.settings = preferences;
		loadStats();
	}
	
	/**
	 * After the maps are emptied, saveStats writes 0 for every key, because getStat reports a
	 * missing key as 0.
	 */
	public final void clearStatistics(){
		playerCounts.clear();
		dealerCounts.clear();
		saveStats();
	}

	public final void addDealerStat(int iResults){
		addStat(iResults, dealerCounts);
	}
	public final void addPlayerStat(int iResults){
		addStat(iResults, playerCounts);
	}
	
	/**
	 * Example: the first addPlayerStat(iPAIR) stores 1 and the second stores 2. The finally block
	 * saves after every call, including after an exception has reset the counts.
	 */
	private final void addStat(int iResults, HashMap<Integer, Integer> dataMap){	
		try{
			final int count =  (dataMap.get(iResults) == null) ?// if null
				1
				: dataMap.get(iResults).intValue() + 1;
	
			dataMap.put(iResults, count);
		} catch (Exception ex){
			clearStatistics();
		} finally {
			saveStats();
		}

	}
	
	public final int getDealerStat(int iIndex){
		return getStat(iIndex, dealerCounts);
	}
	public final int getPlayerStat(int iIndex){
		return getStat(iIndex, playerCounts);
	}

	/**
	 * A hand type with no entry counts as 0, so callers never see null.
	 */
	public final int getStat(int iIndex, HashMap<Integer, Integer> dataMap){
		return (dataMap.get(iIndex) == null) ? 0 : dataMap.get(iIndex);
	}

	/**
	 * Every hand type gets an explicit entry, 0 when nothing is stored, so the maps hold all five
	 * keys after a load.
	 */
	private final void loadStats(){
		if ( settings != null){
			try{
				playerCounts.put(iSTRAIGHT_FLUSH, settings.getInt(PLAYER + "straight_flush", 0));
				playerCounts.put(iTHREE_OF_A_KIND, settings.getInt(PLAYER + "three_of_a_kind", 0));
				playerCounts.put(iSTRAIGHT, settings.getInt(PLAYER + "straight", 0));
				playerCounts.put(iFLUSH, settings.getInt(PLAYER + "flush", 0));
				playerCounts.put(iPAIR, settings.getInt(PLAYER + "pair", 0));
	
				
				dealerCounts.put(iSTRAIGHT_FLUSH, settings.getInt(DEALER + "straight_flush", 0));
				dealerCounts.put(iTHREE_OF_A_KIND, settings.getInt(DEALER + "three_of_a_kind", 0));
				dealerCounts.put(iSTRAIGHT, settings.getInt(DEALER + "straight", 0));
				dealerCounts.put(iFLUSH, settings.getInt(DEALER + "flush", 0));
				dealerCounts.put(iPAIR, settings.getInt(DEALER + "pair", 0));
			} catch (Exception ex) {
				// corrupt stored statistics are reset
				clearStatistics();
			}
		}
	}
	/**
	 * commit writes synchronously on the calling thread. On failure the exception is logged and
	 * the counts are reset to zero.
	 */
	public final void saveStats(){
		if ( settings != null){
			try{
				// Save user preferences. We need an Editor object to
				// make changes.
				final SharedPreferences.Editor editor = settings.edit();
				editor.putInt(PLAYER+"straight_flush", getPlayerStat(iSTRAIGHT_FLUSH));
				editor.putInt(PLAYER+"three_of_a_kind", getPlayerStat(iTHREE_OF_A_KIND));
				editor.putInt(PLAYER+"straight", getPlayerStat(iSTRAIGHT));
				editor.putInt(PLAYER+"flush", getPlayerStat(iFLUSH));
				editor.putInt(PLAYER+"pair", getPlayerStat(iPAIR));
	
				
				editor.putInt(DEALER+"straight_flush", getDealerStat(iSTRAIGHT_FLUSH));
				editor.putInt(DEALER+"three_of_a_kind", getDealerStat(iTHREE_OF_A_KIND));
				editor.putInt(DEALER+"straight", getDealerStat(iSTRAIGHT));
				editor.putInt(DEALER+"flush", getDealerStat(iFLUSH));
				editor.putInt(DEALER+"pair", getDealerStat(iPAIR));
	
				editor.commit();
			} catch (Exception ex) {
				Log.i("unable to load stats", ex.toString());
				clearStatistics();
			}
		}
	}
}
