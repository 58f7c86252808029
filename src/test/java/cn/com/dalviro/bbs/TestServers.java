package cn.com.dalviro.bbs;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.LbsServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the replacement servers once per JVM (call from @BeforeClass) and waits on the paused main looper. */
public final class TestServers {
    private static AppServer server;

    public static synchronized AppServer start() throws Exception {
        if (server == null) {
            server = new AppServer();
            System.setProperty("bbs.server.url", server.start(0));
            LbsServer.start();
        }
        return server;
    }

    /** Runs the main looper (clock included) until the condition holds, for at most five seconds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        if (!condition.getAsBoolean()) throw new AssertionError("condition not reached in time");
    }
}
