/*
 * Resets the app's singletons by reflection and drives Robolectric's main looper so that each test
 * sees the app as after a restart and lets background work finish. restart builds a new
 * AppSettings through its no-argument constructor and stores it in the static field named
 * instance, and reset clears that same field for other classes. Both need that field to exist, or
 * they throw NoSuchFieldException. waitFor and waitForThenIdle poll a condition by advancing
 * looper time and sleeping the real thread, then settle the looper in different ways. idle
 * advances time in 16 ms steps only.
 */
package com.dravinex.zqWeather;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Set-ups the tests share: the app's singletons as after a restart, and time passing while the app works.
 * (Not named TestApp: Robolectric would take a class of that name for the test's Application.)
 */
public final class TestSettings {

    private TestSettings() {
    }

    /** A new AppSettings, as after a restart of the app. */
    public static AppSettings restart() throws ReflectiveOperationException {
        // getDeclaredConstructor also finds a private constructor, and setAccessible opens it; a
        // class with no no-argument constructor throws NoSuchMethodException.
        Constructor<AppSettings> c = AppSettings.class.getDeclaredConstructor();
        c.setAccessible(true);
        AppSettings settings = c.newInstance();
        setInstance(AppSettings.class, settings);
        return settings;
    }

    /** Drops these singletons (their field instance), as after a restart of the app. */
    public static void reset(Class<?>... singletons) throws ReflectiveOperationException {
        for (Class<?> c : singletons) {
            setInstance(c, null);
        }
    }

    private static void setInstance(Class<?> c, Object instance) throws ReflectiveOperationException {
        Field f = c.getDeclaredField("instance");
        f.setAccessible(true);
        // The null target works only because instance is static; on an instance field Field.set
        // would throw NullPointerException.
        f.set(null, instance);
    }

    /** Lets the app's threads and the stand-in server work while the main looper runs, then 500 ms more pass. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        poll(done);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** As {@link #waitFor}, but after it the main looper runs only what is due, with no more time passing. */
    public static void waitForThenIdle(BooleanSupplier done) throws InterruptedException {
        poll(done);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void poll(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds, which is 30 s of looper time and at least 6 s of real sleep. After
        // that it returns even if done never became true, so the caller's assertions report the
        // failure.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Lets time pass frame by frame, as on a device. */
    public static void idle(long millis) {
        // Rounds up to whole frames: idle(1000) runs 63 steps, which is 1008 ms, and idle(0) runs
        // none.
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }
}
