package com.lornelix.ui;

import static org.robolectric.Shadows.shadowOf;

import com.lornelix.R;

import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import com.sun.net.httpserver.HttpServer;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: serves stubs/content, the content server's stand-in, on the port of base_url, and
 * does the host's part that Robolectric leaves out (creating Picasso's provider).
 */
public final class ContentServer {

    /**
     * One server per JVM, shared across tests. start() reuses it and stop() drops it.
     */
    private static HttpServer server;

    public static synchronized void start() throws Exception {
        // Picasso takes its context from this provider, so images load only once the provider
        // exists.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.lornelix.com.squareup.picasso");
        // ButterKnife's click debounce is static and re-enabled by a main-looper task, which
        // Robolectric drops between tests.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        // FileProvider keeps its roots statically, and each test has its own data folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The static resets above run for every test, but the server is created only once.
        if (server != null) {
            return;
        }
        // The port comes from base_url, so the app's requests reach this server without any config
        // change.
        int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort();
        try {
            server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        } catch (BindException alreadyServed) {
            return;
        }
        server.createContext("/", exchange -> {
            // The request path maps onto files under stubs/content, relative to the working
            // folder. For example, /boy/json/1.json reads stubs/content/boy/json/1.json.
            Path file = Paths.get("stubs/content", exchange.getRequestURI().getPath());
            if (Files.isRegularFile(file)) {
                byte[] body = Files.readAllBytes(file);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                // -1 sends a 404 with no body, which the app sees as an unsuccessful response.
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        // A thread pool lets page and image requests be answered at the same time.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Stops serving, as when the content server can't be reached; start() serves again. */
    public static synchronized void stop() {
        if (server != null) {
            // A delay of 0 closes the server at once, so the next request cannot connect.
            server.stop(0);
            server = null;
        }
    }

    /** Taps the view as a user does: the main looper runs before the next tap. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for a moment, so that requests already chained can answer. */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** Runs the main looper until the condition holds, while the network and tasks answer. */
    public static void waitUntil(BooleanSupplier condition) {
        // Gives up after 10 seconds, so a hang fails the test instead of blocking it.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Both steps are needed. idleFor runs due main-looper tasks and advances its clock,
            // and sleep gives the server and network threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
