/*
 * Decides what to report to the single registered listener: a festival, a guess-game prompt or
 * nothing. checkAndNotify prefers the first loaded festival if its end time differs from
 * Festivalhandler's time flag. Otherwise it checks the current three-hour slot against an
 * eight-character flag string in AppSettings and the guess-game setting. markHourSlot writes that
 * string with one '1' for a given hour. On first app entry the constructor marks the current slot,
 * which makes isHourEnabled false for that slot and true for the other seven.
 */
package com.dravinex.zqWeather;

import com.dravinex.zqWeather.Festival.Festivalhandler;
import com.dravinex.zqWeather.Festival.FestivalModel;

import java.util.ArrayList;
import java.util.Calendar;

public class FestivalNotifier {

    /**
     * The instance is created eagerly, so the constructor's first-entry check runs when the class
     * is first loaded.
     */
    private static FestivalNotifier instance = new FestivalNotifier();
    private FestivalListener listener;

    public static FestivalNotifier getInstance() {
        return instance;
    }

    private FestivalNotifier() {
        if (AppSettings.getInstance().isFirstEnterApp()) {
            markHourSlot(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        }
    }

    /**
     * Only one listener is held: a new one replaces the old, and null makes every notification a
     * no-op.
     */
    public void setListener(FestivalListener listener) {
        this.listener = listener;
    }

    private void notifyListener(int type, FestivalModel festival) {
        if (listener != null) {
            listener.onFestival(type, festival);
        }
    }

    private void notifyNoFestival() {
        if (listener != null) {
            listener.onNoFestival();
        }
    }

    // 每三小时为一个时段，对应标记串中的一位，'0' 表示该时段可用
    public static boolean isHourEnabled(int hour) {
        String activities = AppSettings.getInstance().getActivities();

        if (inRange(hour, 0, 3)) {
            if (activities.charAt(0) != '0') {
                return false;
            }
        } else if (inRange(hour, 3, 6)) {
            if (activities.charAt(1) != '0') {
                return false;
            }
        } else if (inRange(hour, 6, 9)) {
            if (activities.charAt(2) != '0') {
                return false;
            }
        } else if (inRange(hour, 9, 12)) {
            if (activities.charAt(3) != '0') {
                return false;
            }
        } else if (inRange(hour, 12, 15)) {
            if (activities.charAt(4) != '0') {
                return false;
            }
        } else if (inRange(hour, 15, 18)) {
            if (activities.charAt(5) != '0') {
                return false;
            }
        } else if (inRange(hour, 18, 21)) {
            if (activities.charAt(6) != '0') {
                return false;
            }
        } else if (inRange(hour, 21, 24)) {
            if (activities.charAt(7) != '0') {
                return false;
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * The whole string is replaced, so each call leaves exactly one slot marked; for example, hour
     * 20 writes "00000010". Hours outside 0–23 write nothing.
     */
    public static void markHourSlot(int hour) {
        if (inRange(hour, 0, 3)) {
            AppSettings.getInstance().setActivities("10000000");
        } else if (inRange(hour, 3, 6)) {
            AppSettings.getInstance().setActivities("01000000");
        } else if (inRange(hour, 6, 9)) {
            AppSettings.getInstance().setActivities("00100000");
        } else if (inRange(hour, 9, 12)) {
            AppSettings.getInstance().setActivities("00010000");
        } else if (inRange(hour, 12, 15)) {
            AppSettings.getInstance().setActivities("00001000");
        } else if (inRange(hour, 15, 18)) {
            AppSettings.getInstance().setActivities("00000100");
        } else if (inRange(hour, 18, 21)) {
            AppSettings.getInstance().setActivities("00000010");
        } else if (inRange(hour, 21, 24)) {
            AppSettings.getInstance().setActivities("00000001");
        }
    }

    /**
     * The range is half-open: min is included and max is not, so hour 3 belongs to the second
     * slot.
     */
    private static final boolean inRange(int number, int min, int max) {
        return number >= min && number < max;
    }

    /**
     * Only the first festival in the loaded list is checked. If its end time equals the time flag,
     * control falls through to the hour check. Type 2 is sent only when both the current slot and
     * the guess game are enabled. With no listener, nothing happens.
     */
    public void checkAndNotify() {
        ArrayList<FestivalModel> festivals = Festivalhandler.loadAllFestivals(App.getAppContext());

        if (festivals.size() > 0) {
            FestivalModel model = festivals.get(0);
            if (!Festivalhandler.getTimeFlag().equals(model.getEndTime())) {
                notifyListener(1, model);
                return;
            }
        }

        if (FestivalNotifier.isHourEnabled(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) && AppSettings.getInstance().isGuessGameEnabled()) {
            notifyListener(2, null);
        } else {
            notifyNoFestival();
        }
    }
}
