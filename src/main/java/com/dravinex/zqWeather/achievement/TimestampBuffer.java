/*
 * Keeps the latest 100 timestamps in arrival order. addTimestamp fills the first slot holding 0;
 * once every slot is used, it shifts all entries one place left, dropping the oldest, and writes
 * the new one last. getElapsed returns newest minus oldest once the buffer is full; before that
 * the last slot is 0, so the result is negative.
 */
package com.dravinex.zqWeather.achievement;

class TimestampBuffer {
    private static final int SIZE = 100;
    final AchievementManager manager;
    private long[] timestamps;

    public TimestampBuffer(AchievementManager mgr) {
        this.manager = mgr;
        this.timestamps = new long[SIZE];
        int i = 0;
        while (i < SIZE) {
            this.timestamps[i] = 0;
            i++;
        }
    }

    public void addTimestamp(long ts) {
        int slot = 0;
        int i = 0;
        while (i < SIZE) {
            // A slot holding 0 counts as empty, so a timestamp of 0 would be overwritten later.
            if (this.timestamps[i] == 0) {
                this.timestamps[i] = ts;
                break;
            }
            i++;
        }
        if (i == SIZE) {
            while (slot < SIZE - 1) {
                this.timestamps[slot] = this.timestamps[slot + 1];
                slot++;
            }
            this.timestamps[SIZE - 1] = ts;
        }
    }

    public long getElapsed() {
        return this.timestamps[99] - this.timestamps[0];
    }
}
