/*
 * Keeps the user's progression and a single growing flower in one process-wide instance. The data
 * is loaded from and saved to one of two preference files, chosen by the session's login flag.
 * Experience from daily logins and finished flowers goes through addExperience into tryLevelUp,
 * which spends it against a per-level cost table. The flower moves from empty (-1) to sapling (0)
 * to grown (1). setFlowerState stamps the boot-clock time, refreshFlowerAlarm arms a wakeup alarm
 * for the next step, GrowUpReceiver calls advanceFlowerState when it fires, and finishFlower
 * returns a grown flower to empty.
 */
package com.dravinex.zqWeather.growUp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.format.DateUtils;

import com.dravinex.zqUtil.log.LogUtil;
import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.EventTracker;
import com.dravinex.zqWeather.achievement.AchievementManager;
import com.dravinex.zqWeather.widget.WidgetBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class GrowthSystem {
	/**
	 * Its loggedIn flag picks the preference file on every read and save.
	 */
	private UserProfile session = new UserProfile();
	private long lastLoginTime;
	private int dailyStreak;
	private int experience;
	private int level;
	private int token;
	private int flowerPoints;
	private int flowerState;
	private int flowerType;
	/**
	 * This is the SystemClock.elapsedRealtime value when flowerState last changed; every flower
	 * delay is measured from it on that same boot clock.
	 */
	private long stateTime;
	private Random random = new Random();
	private Context context;
	private static GrowthSystem instance;
	/**
	 * The experience needed to leave each level, indexed by level; entry 30 exists so that the
	 * level cap used in tryLevelUp still has a cost.
	 */
	private static final int levelCosts[] = {
		15, 30, 45, 67, 101, 151, 227, 341, 512, 768, 
		1153, 1729, 1816, 1907, 2002, 2102, 2207, 2318,2434, 2555, 
		2683, 2817, 2958, 3106, 3262, 3425, 3596, 3776, 3965, 4163, 10000
	};
	private ArrayList<FlowerItem> items = new ArrayList<FlowerItem>();
	/**
	 * Indexed by flowerState + 1, so -1 waits 3000 ms and 0 waits 3600000 ms; state 1 has no
	 * entry, which is why callers check for it first.
	 */
	private static final int[] stateDelays = {
		3000, // when empty
		3600000 // when sapling
		};

	private GrowthSystem() {
		this.context = App.getAppContext();
		// The items must exist before readData, because readBackup writes into each of them.
		for (int i = 0; i < 18; ++i) {
			items.add(new FlowerItem(i));
		}
		
		readData();
	}
	
	public void readData() {
		LogUtil.info("GrowthSystem", "readData start. isLogin:" + session.loggedIn);
		
		if (session.loggedIn) {
			readBackup("46583122");
		} else {
			readBackup("75463452");
		}
		
		LogUtil.info("GrowthSystem", "readData end.");
	}
	
	public void saveData() {
		LogUtil.info("GrowthSystem", "saveData start. isLogin:" + session.loggedIn);
		
		if (session.loggedIn) {
			saveBackup("46583122");
		} else {
			saveBackup("75463452");
		}
		
		LogUtil.info("GrowthSystem", "saveData end.");
	}
	
	private void readBackup(String preferenceName) {
		LogUtil.info("GrowthSystem", "readBackUp start. fileName:" + preferenceName);
		SharedPreferences prefs = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		// When keys are missing, the defaults give a fresh profile: level 0, no experience and an
		// empty flower (-1).
		this.lastLoginTime = prefs.getLong("e", 0L);
		this.dailyStreak = prefs.getInt("c", 0);
		this.experience = prefs.getInt("a", 0);
		this.level = prefs.getInt("b", 0);
		this.token = prefs.getInt("token", 0);
		this.flowerPoints = prefs.getInt("flowerx", 0);
		this.flowerState = prefs.getInt("flower_state", -1);
		this.flowerType = prefs.getInt("flower_type", 0);
		this.stateTime = prefs.getLong("time", SystemClock.elapsedRealtime());
		
		// elapsedRealtime restarts at boot, so a saved time past the current clock is pulled back
		// to now; otherwise the next delay would run longer than its length.
		if(this.stateTime > SystemClock.elapsedRealtime()){
			this.stateTime = SystemClock.elapsedRealtime();
		}
		
		for (int i = 0; i < 18; ++i) {
			this.items.get(i).level = prefs.getInt("f" + i, 0);
			// The first four items are always unlocked, whatever flag is stored.
			if (i < 4) { // initially unlocked items
				this.items.get(i).unlocked = true;
			} else {
				this.items.get(i).unlocked = prefs.getBoolean("flower_unlock" + i, false);
			}
		}
		
		LogUtil.info("GrowthSystem", "readBackUp end.");
	}
	
	private void saveBackup(String fileName){
		LogUtil.info("GrowthSystem", "saveBackUp start. fileName:" + fileName);
		SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
		
		editor.putLong("e", this.lastLoginTime);
		editor.putInt("c", this.dailyStreak);
		editor.putInt("a", this.experience);
		editor.putInt("b", this.level);
		editor.putInt("token", this.token);
		editor.putInt("flowerx", this.flowerPoints);
		editor.putInt("flower_state", this.flowerState);
		editor.putInt("flower_type", this.flowerType);
		editor.putLong("time", this.stateTime);
		
		for (int i = 0; i < items.size(); ++i) {
			editor.putInt("f" + i, this.items.get(i).level);
			editor.putBoolean("flower_unlock" + i, this.items.get(i).unlocked);
		}
		
		// commit writes synchronously before returning.
		editor.commit();	
		LogUtil.info("GrowthSystem", "readBackUp end.");
	}
	
	//还原设定值为初始值
	public void clearData(){
		// Only the file used while logged in is cleared, and the fields in memory keep their
		// values until readData runs again.
		SharedPreferences.Editor editor = context.getSharedPreferences("46583122",Context.MODE_PRIVATE).edit();
		editor.clear();
		editor.commit();
	}
	
	/**
	 * The first call builds the items and loads saved data.
	 */
	public static synchronized GrowthSystem getInstance() {
		if (instance == null) {
			instance = new GrowthSystem();
		}
		return instance;
	}
	
	public UserProfile getSession() {
		return session;
	}
	
	public boolean checkDailyLogin() {
		boolean result = true;
		if (!DateUtils.isToday(lastLoginTime)) {
			// If the last login was yesterday the streak grows; after any longer gap it restarts
			// at 1, e.g. streak 2 yesterday gives 3 and 15 experience.
			if (DateUtils.isToday(lastLoginTime + DateUtils.DAY_IN_MILLIS)) {
				++this.dailyStreak;
			} else {
				this.dailyStreak = 1;
			}

			if (this.dailyStreak < 5) {
				addExperience(this.dailyStreak * 5);
			} else {
				// From a streak of 5 onward the reward stays at 25.
				addExperience(25);
			}
		} else {
			result = false;
		}
		// The login time is refreshed and saved even when the user already logged in today.
		lastLoginTime = System.currentTimeMillis();
		saveData();
		return result;
	}

	public int getDailyStreak() {
		return this.dailyStreak;
	}

	public void setExperience(int experience) {
		this.experience = experience;
	}

	public int getExperience() {
		return this.experience;
	}

	public float getProgressRatio() {
		// At level 1, 12 experience out of a cost of 30 gives 0.4.
		return (float) (experience) / getLevelCost();
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getLevel() {
		return this.level;
	}

	public void setToken(int token) {
		this.token = token;
	}

	public void addToken(int token) {
		this.token += token;
		saveData();
	}

	public int getToken() {
		return token;
	}

	public void setFlowerPoints(int flowerPoints) {
		this.flowerPoints = flowerPoints;
	}

	public void addFlowerPoints(int points) {
		this.flowerPoints += points;
		saveData();
	}

	public int getFlowerPoints() {
		return this.flowerPoints;
	}

	public void addExperience(int experience) {
		this.experience += experience;
		tryLevelUp();
		saveData();
	}

	public void tryLevelUp() {
		// Strict comparison: experience exactly equal to the cost does not level up. At level 0
		// with 50 experience, it becomes 35 at level 1, then 5 at level 2, and stops there because
		// 5 is not above 45.
		while (this.level < 30 && experience > getLevelCost()) {
			this.experience -= getLevelCost();
			++this.level;  
			if(level == 22){
				// Leftover experience is discarded on reaching level 22, which also ends this
				// loop.
				experience = 0;
			}
			
			// Each level gained is tracked, saved and announced separately.
			EventTracker.trackEvent14(context,level);
			AchievementManager achievementManager = AchievementManager.getInstance();
			
			achievementManager.setValueK(level);
			achievementManager.checkAchievement23();
			saveData();
			
			sendFlowerBroadcast("com.dravinex.zqWeather.levelUp");
		}
	}

	public int getLevelCost() {
		// The level must be within 0 to 30 for this lookup.
		return levelCosts[this.level];
	}

	public String getLevelName() {
		if (level < 30) {
			return context.getResources().getStringArray(2131492911)[this.level];
		} else {
			return context.getResources().getStringArray(2131492911)[30];
		}
	}

	public ArrayList<FlowerItem> getItems() {
		return this.items;
	}

	public ArrayList<FlowerItem> getUnlockedItems() {
		ArrayList<FlowerItem> unlockedFlowers = new ArrayList<FlowerItem>();
		ArrayList<FlowerItem> allFlowers = getItems();
		for(int i = 0;i<allFlowers.size();i++){
			if(allFlowers.get(i).unlocked){
				unlockedFlowers.add(allFlowers.get(i));
			}
		}
		// The sort follows FlowerItem's ordering: highest level first, ties broken by lower index.
		Collections.sort(unlockedFlowers);
		return unlockedFlowers;
	}

	public void setItemLevel(int index, int level) {
		// Out-of-range indexes and negative levels are ignored, and nothing is saved.
		if (index < 18 && index >= 0 && level >= 0) {
			this.items.get(index).level = level;
		}
	}

	public void addItemLevel(int index, int levels) {
		if (index < 18 && index >= 0) {
			// levels may be negative, and no lower bound is applied here.
			this.items.get(index).level += levels;

			saveData();
		}
	}

	public void unlockItem(int index) {
		if (index < 18 && index >= 0) {
			this.items.get(index).unlocked = true;
			saveData();
		}
	}

	public int getFlowerType() {
		return this.flowerType;
	}

	public int getFlowerState() {
		return flowerState;
	}

	public void pickRandomFlower() {
		if (this.flowerState == -1) {
			// The list is never empty here, because items 0 to 3 are always unlocked. It is built
			// twice with the same ordering, so the position picked maps to the same item.
			int randomIndex = this.random.nextInt(getUnlockedItems().size());

			this.flowerType = getUnlockedItems().get(randomIndex).index;

			// Entering state 0 arms the one-hour alarm through refreshFlowerAlarm.
			setFlowerState(0, true, true);
			
			sendFlowerBroadcast("com.dravinex.zqWeather.flowerGrowUp");
			
			saveData();
		}
	}

	public synchronized void advanceFlowerState() {
		// A grown flower never advances by itself; only finishFlower moves it back to empty.
		if (this.flowerState < 1) {
			if (this.stateTime + stateDelays[this.flowerState + 1] <= SystemClock.elapsedRealtime()) {
				if (this.flowerState == -1) {
					pickRandomFlower();
				} else {
					setFlowerState(this.flowerState + 1, true, true);

					sendFlowerBroadcast("com.dravinex.zqWeather.flowerGrowUp");
					
					saveData();
				}
			} else {
				// Called before the delay is up, it re-arms the alarm for the due time instead.
				scheduleFlowerAlarm(this.stateTime + stateDelays[this.flowerState + 1]);
			}
		}
	}

	public void finishFlower() {
		if (this.flowerState == 1) {
			// The state is reset first so the new empty period starts now. The item then gains a
			// level, and the 5 experience saves through addExperience.
			setFlowerState(-1, true, true);
			this.items.get(this.flowerType).level++;
			addExperience(5);
			saveData();
		}
	}

	public long getRemainingTime() {
		long remainingTime = 0;
		
		if (this.flowerState == 0) {
			// Twenty minutes into the sapling stage, 3600000 - 1200000 leaves 2400000 ms.
			long timeLeft = stateDelays[this.flowerState + 1] - (SystemClock.elapsedRealtime() - stateTime);
			if (timeLeft < 0) {
				// An overdue sapling advances right away and reports 0.
				advanceFlowerState();
			} else {
				remainingTime = timeLeft;
			}
		}
		
		return remainingTime;
	}

	public void setFlowerState(int flowerState, boolean refreshWidgets, boolean setAlarm) {
		this.flowerState = flowerState;
		this.stateTime = SystemClock.elapsedRealtime();
		
		LogUtil.info("GrowthSystem", "state:" + this.flowerState + ", time:" + this.stateTime);
		
		if (refreshWidgets) {
			WidgetBase.refreshAllWidgets();
		}
		
		if (setAlarm) {
			refreshFlowerAlarm();
		}
	}
	
	public void refreshFlowerAlarm() {
		// Cancelling first keeps at most one alarm pending, because every alarm uses the same
		// PendingIntent.
		cancelFlowerAlarm();
		
		if (this.flowerState != 1) {
			// If the due time has already passed, the state advances now instead of waiting for an
			// alarm.
			if (this.stateTime + stateDelays[this.flowerState + 1] > SystemClock.elapsedRealtime()) {
				scheduleFlowerAlarm(this.stateTime + stateDelays[this.flowerState + 1]);
			} else {
				advanceFlowerState();
			}
		}
	}

	private void scheduleFlowerAlarm(long time) {
		LogUtil.error("GrowthSystem","setFlowerAlarm Time:"+time+", Realtime="+SystemClock.elapsedRealtime());
		PendingIntent anIntent = createAlarmIntent();
		AlarmManager alarmManager = (AlarmManager) App.getAppContext().getSystemService(Context.ALARM_SERVICE);
		// ELAPSED_REALTIME_WAKEUP uses the same boot clock as stateTime and wakes the device when
		// the alarm fires.
		alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, time, anIntent);
	}

	private void cancelFlowerAlarm() {
		LogUtil.error("GrowthSystem", "cancelFlowerAlarm");
		AlarmManager alarmMgr = (AlarmManager) App.getAppContext().getSystemService(Context.ALARM_SERVICE);
		alarmMgr.cancel(createAlarmIntent());
	}

	private PendingIntent createAlarmIntent() {
		Intent intent = new Intent(App.getAppContext(), GrowUpReceiver.class);
		intent.setAction("com.dravinex.zqWeather.growUp");
		// A fixed request code, component and action make every call match, so cancel finds the
		// alarm set earlier.
		return PendingIntent.getBroadcast(App.getAppContext(), 0, intent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	private void sendFlowerBroadcast(String action){
		// The intent carries only an action, so any receiver registered for that action gets it.
		Intent intent = new Intent();
		intent.setAction(action);
		App.getAppContext().sendBroadcast(intent);
	}
}
