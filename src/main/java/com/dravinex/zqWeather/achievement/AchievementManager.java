/*
 * Keeps achievement progress in an AchievementData store and turns it into one-time unlocks worth
 * experience. The record methods (increments, setters, streak checks) update one field and mostly
 * save it at once. Each checkAchievementN method returns early when the boolean "id"+N in the
 * "nature" preferences is set. Otherwise it calls load() on the data, tests one threshold, stores
 * the flag with setUnlocked and then calls unlockAchievement. That adds POINTS[N] experience
 * through GrowthSystem, sets the flower tips setting and posts a ListenerNotifier so listeners
 * hear of the id on the main thread. buildProgressMatrix reports progress for locked ids, and
 * reset wipes both the data and all flags.
 */
package com.dravinex.zqWeather.achievement;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.dravinex.zqWeather.App;
import com.dravinex.zqWeather.AppSettings;
import com.dravinex.zqWeather.growUp.GrowthSystem;

import java.lang.reflect.Array;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

public class AchievementManager {
    /**
     * Created by the first getInstance call and reused by every later one.
     */
    private static AchievementManager instance;
    /**
     * Experience per achievement id, 0 to 23; ids 0 and 23 are never assigned and stay 0, which
     * AchievementNotice shows as empty point text.
     */
    public static final int[] POINTS;
    /**
     * Static, so listeners registered through addListener are shared by all callers;
     * ListenerNotifier walks this set on the main thread, and a listener added twice is held once.
     */
    static Set<AchievementListener> listeners;
    /**
     * Read only by map(); it holds 28 entries while achievement ids run 0 to 23, and positions 4
     * to 7 hold -1.
     */
    static final int[] ORDER_MAP;
    private AchievementData achievementData;
    private SharedPreferences preferences;
    private TimestampBuffer timeTracker;

    static {
        // One slot per achievement id; slots not set below keep Java's default 0.
        int[] iArr = new int[24];
        iArr[1] = 10;
        iArr[2] = 30;
        iArr[3] = 5;
        iArr[4] = 30;
        iArr[5] = 20;
        iArr[6] = 50;
        iArr[7] = 100;
        iArr[8] = 15;
        iArr[9] = 50;
        iArr[10] = 50;
        iArr[11] = 100;
        iArr[12] = 50;
        iArr[13] = 50;
        iArr[14] = 100;
        iArr[15] = 10;
        iArr[16] = 20;
        iArr[17] = 10;
        iArr[18] = 10;
        iArr[19] = 50;
        iArr[20] = 100;
        iArr[21] = 300;
        iArr[22] = 50;
        POINTS = iArr;
        listeners = new HashSet();
        ORDER_MAP = new int[]{0, 6, 5, 7, -1, -1, -1, -1, 1, 2, 3, 4, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23};
    }

    private AchievementManager() {
        // Holds up to 100 timestamps for recordTimestamp.
        this.timeTracker = new TimestampBuffer(this);
        // Unlock flags live here under keys "id0" to "id23", apart from the progress values in
        // AchievementData; App.getAppContext() must be ready when getInstance first runs.
        this.preferences = App.getAppContext().getSharedPreferences("nature", Context.MODE_PRIVATE);
        this.achievementData = AchievementData.getInstance();
    }

    public static final AchievementManager getInstance() {
        if (instance == null) {
            instance = new AchievementManager();
        }
        return instance;
    }

    public static void addListener(AchievementListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(AchievementListener listener) {
        listeners.remove(listener);
    }

    /**
     * Runs right after setUnlocked has committed the flag. The listener callbacks are posted
     * rather than called, so they run later on the main looper whatever thread ran the check,
     * after the experience has already been added.
     */
    private static void unlockAchievement(int id) {
        GrowthSystem.getInstance().addExperience(POINTS[id]);
        AppSettings.getInstance().setFlowerUpdateTips(1);
        new Handler(Looper.getMainLooper()).post(new ListenerNotifier(id));
    }

    /**
     * Each increment method reads the current count, stores count + 1 and saves at once; nothing
     * in this class lowers these counters apart from reset().
     */
    public void incrementCountA() {
        int value = this.achievementData.getDeflowerNum().intValue();
        this.achievementData.setDeflowerNum(Integer.valueOf(value + 1));
        this.achievementData.save();
    }

    public void incrementCountB() {
        int value = this.achievementData.getShareNum().intValue();
        this.achievementData.setShareNum(Integer.valueOf(value + 1));
        this.achievementData.save();
    }

    /**
     * Stores the span, in whole seconds, between the oldest and newest of the last 100 timestamps;
     * achievement 2 needs 1 to 30, e.g. 100 calls spread over 20,500 ms give 20. Until 100 calls
     * have been made the last slot is still 0, so the span is negative and achievement 2 stays
     * locked. No save runs here, so the value reaches storage with the next save call.
     */
    public void recordTimestamp() {
        this.timeTracker.addTimestamp(System.currentTimeMillis());
        long elapsed = this.timeTracker.getElapsed();
        this.achievementData.setReservedNum(Integer.valueOf((int) (elapsed / 1000)));
    }

    /**
     * Overwrites rather than adds; achievement 3 unlocks once the stored value is 60 or more.
     */
    public void setRecordLevel(int level) {
        this.achievementData.setMainDel(Integer.valueOf(level));
        this.achievementData.save();
    }

    /**
     * Overwrites; achievement 4 needs 9 or more, and buildProgressMatrix shows values 1 to 8 as
     * progress toward 9.
     */
    public void setRecordScore(int score) {
        this.achievementData.setAddCityNum(Integer.valueOf(score));
        this.achievementData.save();
    }

    /**
     * Feeds two achievements: 5 at a count of 1 and 20 at a count of 5.
     */
    public void incrementCountD() {
        int value = this.achievementData.getUnlockFlowerNum();
        this.achievementData.setUnlockFlowerNum(Integer.valueOf(value + 1));
        this.achievementData.save();
    }

    /**
     * Keeps a streak counter in step with its stored start date. daysBetween counts one-day steps
     * from the start time, so with start Monday 09:00 and counter 1, a call Monday 15:00 gives
     * diff 1 and changes nothing. Tuesday 10:00 gives 2, so the counter becomes 2. A first call on
     * Thursday 10:00 instead gives 4, which is not counter + 1, so the streak restarts at 1 from
     * now. Save runs only when something changed; achievement 6 needs exactly 5 and achievement 7
     * needs 20 or more.
     */
    public void checkDailyStreak() {
        Calendar now = Calendar.getInstance();
        int diff = daysBetween(this.achievementData.getContinuousDeflowerDate(), now);
        int streak = this.achievementData.getContinuousDeflowerCode();
        if (diff != streak) {
            if (diff == streak + 1) {
                this.achievementData.setContinuousDeflowerCode(Integer.valueOf(diff));
            } else {
                this.achievementData.setContinuousDeflowerCode(Integer.valueOf(1));
                this.achievementData.setContinuousDeflowerDate(now);
            }
            this.achievementData.save();
        }
    }

    /**
     * Stores the local hour, 0 to 23; achievement 8 unlocks for hours 1 to 5.
     */
    public void recordHourOfDay() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        this.achievementData.setNowDeflowerTime(Integer.valueOf(hour));
        this.achievementData.save();
    }

    /**
     * Same streak rule as checkDailyStreak for readings of 35 or more. A cooler reading sets the
     * counter to 0 and the date to now, so the next hot reading within a day gives diff 1 = 0 + 1
     * and the counter becomes 1. When diff equals the counter the method returns before save;
     * achievement 9 needs 3.
     */
    public void checkConsecutiveDaysA(int temperature) {
        Calendar now = Calendar.getInstance();
        if (temperature >= 35) {
            int diff = daysBetween(this.achievementData.getContinuousT35Date(), now);
            int code = this.achievementData.getContinuousT35Code();
            if (diff == code) {
                return;
            }
            if (diff == code + 1) {
                this.achievementData.setContinuousT35Code(Integer.valueOf(diff));
            } else {
                this.achievementData.setContinuousT35Code(Integer.valueOf(1));
                this.achievementData.setContinuousT35Date(now);
            }
        } else {
            this.achievementData.setContinuousT35Code(Integer.valueOf(0));
            this.achievementData.setContinuousT35Date(now);
        }
        this.achievementData.save();
    }

    /**
     * Mirror of checkConsecutiveDaysA for readings of 0 or below; achievement 10 needs 3.
     */
    public void checkConsecutiveDaysB(int temperature) {
        Calendar now = Calendar.getInstance();
        if (temperature <= 0) {
            int diff = daysBetween(this.achievementData.getContinuousT0Date(), now);
            int code = this.achievementData.getContinuousT0Code();
            if (diff == code) {
                return;
            }
            if (diff == code + 1) {
                this.achievementData.setContinuousT0Code(Integer.valueOf(diff));
            } else {
                this.achievementData.setContinuousT0Code(Integer.valueOf(1));
                this.achievementData.setContinuousT0Date(now);
            }
        } else {
            this.achievementData.setContinuousT0Code(Integer.valueOf(0));
            this.achievementData.setContinuousT0Date(now);
        }
        this.achievementData.save();
    }

    /**
     * Passes the name to the data's city collection; achievement 11 unlocks when getAutoCities()
     * holds 4 or more entries.
     */
    public void setLastTitle(String city) {
        this.achievementData.addAutoCity(city);
        this.achievementData.save();
    }

    /**
     * Feeds the two-slot array that achievement 12 reads, where -255 marks an empty slot.
     */
    public void setBestValue(int value) {
        this.achievementData.addTwoDayHighTmp(Integer.valueOf(value));
        this.achievementData.save();
    }

    /**
     * Feeds the three-slot array read by achievement 13, where -255 marks an empty slot, and moves
     * the start time to now on every accepted call. gap counts one-day steps since the previous
     * accepted call: a call 30 hours later gives 2 and keeps the array, while any other gap calls
     * resetThreeDayHighTmp before adding. A gap of 1 with slot 2 already filled skips the call
     * entirely, including the save.
     */
    public void recordSession(int value) {
        Calendar now = Calendar.getInstance();
        int gap = daysBetween(this.achievementData.getThreeDayStartTime(), now);
        if (gap != 1 || this.achievementData.getThreeDayHighTmp()[2].intValue() == -255) {
            if (gap != 2) {
                this.achievementData.resetThreeDayHighTmp();
            }
            this.achievementData.addThreeDayHighTmp(Integer.valueOf(value));
            this.achievementData.setThreeDayStartTime(now);
            this.achievementData.save();
        }
    }

    /**
     * Achievement 14 unlocks when getWeatherTypes() holds 13 or more entries.
     */
    public void setLastValue(int value) {
        this.achievementData.addWeatherType(Integer.valueOf(value));
        this.achievementData.save();
    }

    /**
     * Achievement 15 unlocks after the first counted call.
     */
    public void incrementCountG() {
        int value = this.achievementData.getFeedbackNum().intValue();
        this.achievementData.setFeedbackNum(Integer.valueOf(value + 1));
        this.achievementData.save();
    }

    /**
     * ORs the given bits into the stored value, so repeats change nothing. Achievement 16 needs
     * exactly 7, e.g. markFlag(1), markFlag(2) and markFlag(4) in any order, and any higher bit
     * keeps the value from matching.
     */
    public void markFlag(int flag) {
        int type = this.achievementData.getControlType().intValue();
        this.achievementData.setControlType(Integer.valueOf(type | flag));
        this.achievementData.save();
    }

    /**
     * Achievement 17 unlocks after the first counted call.
     */
    public void incrementCountH() {
        int value = this.achievementData.getShareTipsNum().intValue();
        this.achievementData.setShareTipsNum(Integer.valueOf(value + 1));
        this.achievementData.save();
    }

    /**
     * Achievement 18 unlocks after the first counted call.
     */
    public void incrementCountI() {
        int value = this.achievementData.getEnterWorkModeNum().intValue();
        this.achievementData.setEnterWorkModeNum(Integer.valueOf(value + 1));
        this.achievementData.save();
    }

    /**
     * Overwrites; achievement 19 needs a value above 120.
     */
    public void setValueI(int value) {
        this.achievementData.setWorkModeTime(Integer.valueOf(value));
        this.achievementData.save();
    }

    /**
     * Overwrites; achievement 21 needs 500 or more, and its check sets this value to 0 in the data
     * object when it is lower.
     */
    public void setValueJ(int value) {
        this.achievementData.setExtraNum(Integer.valueOf(value));
        this.achievementData.save();
    }

    /**
     * Same streak rule as checkDailyStreak on its own date and counter; achievement 22 needs
     * exactly 7.
     */
    public void checkDailyStreakB() {
        Calendar now = Calendar.getInstance();
        int diff = daysBetween(this.achievementData.getContPerfectTradeDate(), now);
        int days = this.achievementData.getContPerfectTradeDays();
        if (diff != days) {
            if (diff == days + 1) {
                this.achievementData.setContPerfectTradeDays(Integer.valueOf(diff));
            } else {
                this.achievementData.setContPerfectTradeDays(Integer.valueOf(1));
                this.achievementData.setContPerfectTradeDate(now);
            }
            this.achievementData.save();
        }
    }

    /**
     * Achievement 23 needs exactly 30, and buildProgressMatrix shows 0 to 29 as progress.
     */
    public void setValueK(int value) {
        this.achievementData.setUserLevel(Integer.valueOf(value));
        this.achievementData.save();
    }

    /**
     * Reads the same "id"+id key that each check method reads inline; a missing key counts as
     * locked.
     */
    public boolean isUnlocked(int id) {
        return this.preferences.getBoolean("id" + id, false);
    }

    /**
     * commit() writes synchronously, so the flag is stored before unlockAchievement runs and a
     * later check on the same id returns at once.
     */
    public void setUnlocked(int id) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putBoolean("id" + id, true);
        editor.commit();
    }

    /**
     * Template for every check below: the stored flag short-circuits, load() refreshes the data,
     * and the flag is written before the points, so a repeat call adds no more experience.
     */
    public void checkAchievement0() {
        if (!this.preferences.getBoolean("id" + 0, false)) {
            this.achievementData.load();
            if (this.achievementData.getDeflowerNum().intValue() > 0) {
                setUnlocked(0);
                unlockAchievement(0);
            }
        }
    }

    public void checkAchievement1() {
        if (!this.preferences.getBoolean("id" + 1, false)) {
            this.achievementData.load();
            if (this.achievementData.getShareNum().intValue() > 0) {
                setUnlocked(1);
                unlockAchievement(1);
            }
        }
    }

    /**
     * Unlocks for a span from 1 to 30 seconds; 0 and negative spans fail.
     */
    public void checkAchievement2() {
        if (!this.preferences.getBoolean("id" + 2, false)) {
            this.achievementData.load();
            int value = this.achievementData.getReservedNum();
            if (value > 0 && value <= 30) {
                setUnlocked(2);
                unlockAchievement(2);
            }
        }
    }

    public void checkAchievement3() {
        if (!this.preferences.getBoolean("id" + 3, false)) {
            this.achievementData.load();
            if (this.achievementData.getMainDel().intValue() >= 60) {
                setUnlocked(3);
                unlockAchievement(3);
            }
        }
    }

    public void checkAchievement4() {
        if (!this.preferences.getBoolean("id" + 4, false)) {
            this.achievementData.load();
            if (this.achievementData.getAddCityNum().intValue() >= 9) {
                setUnlocked(4);
                unlockAchievement(4);
            }
        }
    }

    public void checkAchievement5() {
        if (!this.preferences.getBoolean("id" + 5, false)) {
            this.achievementData.load();
            if (this.achievementData.getUnlockFlowerNum().intValue() >= 1) {
                setUnlocked(5);
                unlockAchievement(5);
            }
        }
    }

    /**
     * Exact match, so a counter that moves past 5 between two checks never unlocks this one,
     * unlike the 20-day check below.
     */
    public void checkAchievement6() {
        if (!this.preferences.getBoolean("id" + 6, false)) {
            this.achievementData.load();
            if (this.achievementData.getContinuousDeflowerCode().intValue() == 5) {
                setUnlocked(6);
                unlockAchievement(6);
            }
        }
    }

    public void checkAchievement7() {
        if (!this.preferences.getBoolean("id" + 7, false)) {
            this.achievementData.load();
            if (this.achievementData.getContinuousDeflowerCode().intValue() >= 20) {
                setUnlocked(7);
                unlockAchievement(7);
            }
        }
    }

    /**
     * Hours 1 to 5 inclusive; 0 and 6 fail.
     */
    public void checkAchievement8() {
        if (!this.preferences.getBoolean("id" + 8, false)) {
            this.achievementData.load();
            int value = this.achievementData.getNowDeflowerTime();
            if (value >= 1 && value < 6) {
                setUnlocked(8);
                unlockAchievement(8);
            }
        }
    }

    public void checkAchievement9() {
        if (!this.preferences.getBoolean("id" + 9, false)) {
            this.achievementData.load();
            if (this.achievementData.getContinuousT35Code().intValue() >= 3) {
                setUnlocked(9);
                unlockAchievement(9);
            }
        }
    }

    public void checkAchievement10() {
        if (!this.preferences.getBoolean("id" + 10, false)) {
            this.achievementData.load();
            if (this.achievementData.getContinuousT0Code().intValue() >= 3) {
                setUnlocked(10);
                unlockAchievement(10);
            }
        }
    }

    public void checkAchievement11() {
        if (!this.preferences.getBoolean("id" + 11, false)) {
            this.achievementData.load();
            if (this.achievementData.getAutoCities().size() >= 4) {
                setUnlocked(11);
                unlockAchievement(11);
            }
        }
    }

    public void checkAchievement12() {
        if (!this.preferences.getBoolean("id" + 12, false)) {
            this.achievementData.load();
            Integer[] tmpArray = this.achievementData.getTwoDayHighTmp();
            // Unlocks when both slots hold values and slot 0 is at least 10 above slot 1, e.g. 30
            // and 18 (difference 12) unlock while 30 and 25 don't.
            if (!(tmpArray[0].intValue() == -255 || tmpArray[1].intValue() == -255 || tmpArray[0].intValue() - tmpArray[1].intValue() < 10)) {
                setUnlocked(12);
                unlockAchievement(12);
            }
        }
    }

    public void checkAchievement13() {
        if (!this.preferences.getBoolean("id" + 13, false)) {
            this.achievementData.load();
            Integer[] tmpArray = this.achievementData.getThreeDayHighTmp();
            // Needs three filled slots rising strictly with the last at least 10 above the first,
            // e.g. 20, 25, 31 unlock while 20, 25, 29 don't.
            if (tmpArray[0].intValue() != -255 && tmpArray[1].intValue() != -255 && tmpArray[2].intValue() != -255 && tmpArray[2].intValue() > tmpArray[1].intValue() && tmpArray[1].intValue() > tmpArray[0].intValue() && tmpArray[2].intValue() >= tmpArray[0].intValue() + 10) {
                setUnlocked(13);
                unlockAchievement(13);
            }
        }
    }

    public void checkAchievement14() {
        if (!this.preferences.getBoolean("id" + 14, false)) {
            this.achievementData.load();
            if (this.achievementData.getWeatherTypes().size() >= 13) {
                setUnlocked(14);
                unlockAchievement(14);
            }
        }
    }

    public void checkAchievement15() {
        if (!this.preferences.getBoolean("id" + 15, false)) {
            this.achievementData.load();
            if (this.achievementData.getFeedbackNum().intValue() > 0) {
                setUnlocked(15);
                unlockAchievement(15);
            }
        }
    }

    public void checkAchievement16() {
        if (!this.preferences.getBoolean("id" + 16, false)) {
            this.achievementData.load();
            if (this.achievementData.getControlType().intValue() == 7) {
                setUnlocked(16);
                unlockAchievement(16);
            }
        }
    }

    public void checkAchievement17() {
        if (!this.preferences.getBoolean("id" + 17, false)) {
            this.achievementData.load();
            if (this.achievementData.getShareTipsNum().intValue() > 0) {
                setUnlocked(17);
                unlockAchievement(17);
            }
        }
    }

    public void checkAchievement18() {
        if (!this.preferences.getBoolean("id" + 18, false)) {
            this.achievementData.load();
            if (this.achievementData.getEnterWorkModeNum().intValue() > 0) {
                setUnlocked(18);
                unlockAchievement(18);
            }
        }
    }

    public void checkAchievement19() {
        if (!this.preferences.getBoolean("id" + 19, false)) {
            this.achievementData.load();
            // Strictly above 120, so exactly 120 fails.
            if (this.achievementData.getWorkModeTime().intValue() > 120) {
                setUnlocked(19);
                unlockAchievement(19);
            }
        }
    }

    public void checkAchievement20() {
        if (!this.preferences.getBoolean("id" + 20, false)) {
            this.achievementData.load();
            if (this.achievementData.getUnlockFlowerNum().intValue() >= 5) {
                setUnlocked(20);
                unlockAchievement(20);
            }
        }
    }

    public void checkAchievement21() {
        if (!this.preferences.getBoolean("id" + 21, false)) {
            this.achievementData.load();
            if (this.achievementData.getExtraNum().intValue() >= 500) {
                setUnlocked(21);
                unlockAchievement(21);
            } else {
                // This sets the value in the data object only; no save call follows here.
                this.achievementData.setExtraNum(0);
            }
        }
    }

    public void checkAchievement22() {
        if (!this.preferences.getBoolean("id" + 22, false)) {
            this.achievementData.load();
            if (this.achievementData.getContPerfectTradeDays().intValue() == 7) {
                setUnlocked(22);
                unlockAchievement(22);
            }
        }
    }

    public void checkAchievement23() {
        if (!this.preferences.getBoolean("id" + 23, false)) {
            this.achievementData.load();
            if (this.achievementData.getUserLevel().intValue() == 30) {
                setUnlocked(23);
                unlockAchievement(23);
            }
        }
    }

    /**
     * Returns -1 for any index past ORDER_MAP's 28 entries, e.g. map(1) is 6, map(4) is -1 and
     * map(30) is -1; a negative index throws.
     */
    public final int map(int index) {
        return index < ORDER_MAP.length ? ORDER_MAP[index] : -1;
    }

    // Each row holds the current progress and the target of a locked achievement.
    public final int[][] buildProgressMatrix() {
        // 24 rows of two ints, all 0 at the start; rows of unlocked ids stay {0, 0}.
        int[][] result = (int[][]) Array.newInstance(Integer.TYPE, new int[]{24, 2});
        for (int i = 0; i < 24; i++) {
            // Reads the data as it stands in memory; unlike the checks, this method never calls
            // load().
            if (!this.preferences.getBoolean("id" + i, false)) {
                switch (i) {
                    case 0:
                        result[i][0] = 0;
                        result[i][1] = 1;
                        break;
                    case 1:
                        result[i][0] = 0;
                        result[i][1] = 1;
                        break;
                    case 2:
                        result[i][0] = 0;
                        result[i][1] = 1;
                        break;
                    case 3:
                        result[i][0] = 0;
                        result[i][1] = 1;
                        break;
                    case 4:
                        // Unlike the other counted rows, 0 is excluded here, so a value of 0, or
                        // of 9 or more, leaves the row {0, 0}, while 3 gives {3, 9}.
                        int dels = this.achievementData.getAddCityNum().intValue();
                        if (dels > 0 && dels < 9) {
                            result[i][0] = dels;
                            result[i][1] = 9;
                        }
                        break;
                    case 5:
                        result[i][0] = 0;
                        result[i][1] = 1;
                        break;
                    case 6:
                        // Counted rows report {value, target} only while the value is below the
                        // target, e.g. a 2-day streak gives {2, 5}; ids without a count report {0,
                        // 1}.
                        int deflowerDays = this.achievementData.getContinuousDeflowerCode().intValue();
                        if (deflowerDays >= 0 && deflowerDays < 5) {
                            result[i][0] = deflowerDays;
                            result[i][1] = 5;
                        }
                        break;
                    case 7:
                        int deflowerGoal = this.achievementData.getContinuousDeflowerCode().intValue();
                        if (deflowerGoal >= 0 && deflowerGoal < 20) {
                            result[i][0] = deflowerGoal;
                            result[i][1] = 20;
                        }
                        break;
                    case 8:
                        result[i][0] = 0;
                        result[i][1] = 1;
                        break;
                    case 9:
                        int tmp35Days = this.achievementData.getContinuousT35Code().intValue();
                        if (tmp35Days >= 0 && tmp35Days < 3) {
                            result[i][0] = tmp35Days;
                            result[i][1] = 3;
                        }
                        break;
                    case 10:
                        int tmp0Days = this.achievementData.getContinuousT0Code().intValue();
                        if (tmp0Days >= 0 && tmp0Days < 3) {
                            result[i][0] = tmp0Days;
                            result[i][1] = 3;
                        }
                        break;
                    case 11:
                        int cities = this.achievementData.getAutoCities().size();
                        if (cities >= 0 && cities < 4) {
                            result[i][0] = cities;
                            result[i][1] = 4;
                        }
                        break;
                    case 12:
                        result[i][0] = 0;
                        result[i][1] = 1;
                        break;
                    case 13:
                        result[i][0] = 0;
                        result[i][1] = 1;
                        break;
                    case 14:
                        int weatherCount = this.achievementData.getWeatherTypes().size();
                        if (weatherCount < 13 && weatherCount >= 0) {
                            result[i][0] = weatherCount;
                            result[i][1] = 13;
                        }
                        break;
                    case 15:
                        result[i][0] = 0;
                        result[i][1] = 1;
                        break;
                    case 16:
                        result[i][0] = 0;
                        result[i][1] = 1;
                        break;
                    case 17:
                        result[i][0] = 0;
                        result[i][1] = 1;
                        break;
                    case 18:
                        result[i][0] = 0;
                        result[i][1] = 1;
                        break;
                    case 19:
                        result[i][0] = 0;
                        result[i][1] = 1;
                        break;
                    case 20:
                        int flowerCount = this.achievementData.getUnlockFlowerNum().intValue();
                        if (flowerCount < 5 && flowerCount >= 0) {
                            result[i][0] = flowerCount;
                            result[i][1] = 5;
                        }
                        break;
                    case 21:
                        result[i][0] = 0;
                        result[i][1] = 1;
                        break;
                    case 22:
                        int perfectTradeDays = this.achievementData.getContPerfectTradeDays().intValue();
                        if (perfectTradeDays >= 0 && perfectTradeDays < 7) {
                            result[i][0] = perfectTradeDays;
                            result[i][1] = 7;
                        }
                        break;
                    case 23:
                        int currentLevel = this.achievementData.getUserLevel().intValue();
                        if (currentLevel < 30 && currentLevel >= 0) {
                            result[i][0] = currentLevel;
                            result[i][1] = 30;
                        }
                        break;
                    default:
                        result[i][0] = 0;
                        result[i][1] = 1;
                        break;
                }
            }
        }
        return result;
    }

    /**
     * clear() removes every key in the "nature" preferences, not only the "id" flags; progress
     * values go through deleteData.
     */
    public void reset() {
        if (this.achievementData != null) {
            this.achievementData.deleteData();
        }
        if (this.preferences != null) {
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.clear();
            editor.commit();
        }
    }

    /**
     * Adds one day at a time to a copy of start until it is no longer before end, so a partly
     * elapsed day counts as a whole one, and the result is 0 when start is not before end. Monday
     * 09:00 to Wednesday 08:00 gives 2, and to Wednesday 10:00 gives 3. The clone leaves the
     * caller's Calendar unchanged.
     */
    private int daysBetween(Calendar start, Calendar end) {
        Calendar day = (Calendar) start.clone();
        int diff = 0;
        while (day.before(end)) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            diff++;
        }
        return diff;
    }
}
