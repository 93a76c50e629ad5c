package com.alridex.veda;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.alridex.veda.Constants.AppConstants;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.SchoolServer;

/** Starts the stand-in server for a test and waits for answers that come back on the main thread. */
public final class TestServer {

    /** With the example data, or the given JSON, and the app pointed at it. */
    public static SchoolServer start(String json) throws IOException {
        try (Reader data = json == null ? Files.newBufferedReader(Paths.get("stubs/example-data.json")) : new StringReader(json)) {
            SchoolServer server = new SchoolServer(data, 0);
            AppConstants.baseUrl = "http://localhost:" + server.port() + "/";
            return server;
        }
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Robolectric's clocks stand still, so the wait counts its sleeps
        for (int tries = 0; !condition.getAsBoolean(); tries++) {
            if (tries > 1000) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
