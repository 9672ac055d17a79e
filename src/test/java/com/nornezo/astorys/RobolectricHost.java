package com.nornezo.astorys;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.soloader.SoLoader;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part for the tests and the launcher: Robolectric runs the app as Android would, but
 * has no native library folder, so SoLoader (which Fresco starts) is told to load nothing.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RobolectricHost {

    @BeforeClass
    public static void withoutNativeLibraries() {
        SoLoader.setInTestMode();
    }

    /**
     * Runs the main looper until the condition holds, as the content server's answers come in. The
     * clock moves 16 ms a round, and a round runs at most 100 tasks, so that animations that post
     * themselves again come to their end.
     */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            for (int i = 0; i < 100 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
