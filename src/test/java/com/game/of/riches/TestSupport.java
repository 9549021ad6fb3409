package com.game.of.riches;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.game.of.riches.model.profile.Profile;
import com.game.of.riches.retrofitconfig.HandelCalls;
import com.game.of.riches.retrofitconfig.RestRetrofit;
import com.game.of.riches.utlitites.DataEnum;
import com.game.of.riches.utlitites.PrefsUtil;
import com.google.gson.Gson;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import stubserver.ApiStubServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the API stand-in on the port the app's base_url default names, a wait for
 * network replies on the main looper, and a signed-in user made through the server.
 */
public final class TestSupport {
    public static final String API = "http://127.0.0.1:8089/api/";

    private TestSupport() {
    }

    /**
     * Starts the server once per JVM and forgets the app's singletons, which keep the context of
     * an earlier test's application.
     */
    public static void startServer() {
        try {
            ApiStubServer.startOnce(8089);
        } catch (UncheckedIOException alreadyRunning) {
            // started by another Robolectric sandbox of this JVM
        }
        clearStatic(HandelCalls.class, "instance");
        clearStatic(RestRetrofit.class, "instance");
    }

    private static void clearStatic(Class<?> cls, String name) {
        try {
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper, its clock too, until the condition holds (network replies arrive there). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity started by this one, waiting for it. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    public static String uniqueEmail() {
        return "u" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
    }

    /** Sends a form to the server and returns the answer's body. */
    public static String post(String path, String token, String... keysAndValues) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(API + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            if (token != null) connection.setRequestProperty("Authorization", token);
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < keysAndValues.length; i += 2) {
                if (body.length() > 0) body.append('&');
                body.append(keysAndValues[i]).append('=').append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            return read(connection);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static String get(String path, String token) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(API + path).openConnection();
            if (token != null) connection.setRequestProperty("Authorization", token);
            return read(connection);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String read(HttpURLConnection connection) throws Exception {
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        return bytes.toString("UTF-8");
    }

    /** Registers a user on the server and stores profile and token as the app does after login. */
    public static Profile signIn(Context context, String name, String level) {
        Profile profile = new Gson().fromJson(post("register", null, "email", uniqueEmail(), "full_name", name,
                "password", "secret1", "level", level, "transactionId", ""), Profile.class);
        PrefsUtil.getBuilder(context).put(DataEnum.shProfile.name(), profile.getData())
                .put(DataEnum.AuthToken.name(), profile.getData().getToken()).save();
        return profile;
    }
}
