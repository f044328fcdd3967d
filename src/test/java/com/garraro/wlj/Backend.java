/*
 * A JUnit rule that gives each test a fresh in-process BackendServer and resets the app's static
 * state. It also provides helpers that drive Robolectric's paused main looper until the app's
 * asynchronous work lands. before() clears the AppConfig and DongConfiguration fields, re-enables
 * ButterKnife clicks, and swaps the HTTP client's thread pool for one that counts handed-over
 * requests. after() waits for that count to reach zero and for the main looper to go idle, then
 * stops the server. The static helpers work without the rule's fields, but settle needs before()
 * to have found a client.
 */
package com.garraro.wlj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garraro.wlj.api.ApiHttpClient;
import com.garraro.wlj.api.SmartHomeAPI;
import com.garraro.wlj.bean.HouseWrapperBean;
import com.garraro.wlj.bean.UserWrapper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melsatra.configuration.DongConfiguration;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;
import cz.msebera.android.httpclient.Header;
import io.reactivex.schedulers.Schedulers;

/**
 * Starts the back-end stand-in in-process on the port of the app's setting, fresh for each test, and
 * clears the app's static state (Robolectric keeps static fields from one test to the next).
 */
public class Backend extends ExternalResource {

    /**
     * Public so tests can register handlers on it; restart replaces it.
     */
    public BackendServer server;

    /** Requests handed to the app's HTTP client's threads whose answers are not yet posted (null without the app). */
    private AtomicInteger requests;

    @Override
    protected void before() throws Throwable {
        // Each field goes back to a fresh value because statics set by the previous test are still
        // there.
        AppConfig.mUser = null;
        AppConfig.mCfigBean = null;
        AppConfig.mHouse = null;
        AppConfig.mDeviceInfoLIst = new ArrayList<>();
        AppConfig.mDeviceId = "";
        AppConfig.mIsMonitoring = false;
        AppConfig.mIsHaveSdkDevice = false;
        AppConfig.mUpdatePic = false;
        DongConfiguration.mUserInfo = null;
        DongConfiguration.mDeviceInfo = null;
        // ButterKnife re-enables clicks through a post to the main looper, which a test's end drops
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        // The field is static, so the target is null. Setting it true lets this test's first click
        // through.
        clicks.setBoolean(null, true);
        // The client's own pool counts a request only once a thread has taken it: this one counts it when handed over.
        Field field = ApiHttpClient.class.getDeclaredField("client");
        field.setAccessible(true);
        // Read from the static field. If no client exists yet, requests stays null and after()
        // skips settle.
        AsyncHttpClient client = (AsyncHttpClient) field.get(null);
        if (client != null) {
            requests = new AtomicInteger();
            // Core size 0, an unbounded maximum and a SynchronousQueue make each request start on
            // its own thread at once, so no request waits in a queue.
            client.setThreadPool(new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<>()) {
                @Override
                public void execute(Runnable command) {
                    // Counting before super.execute covers the gap after a request is handed over
                    // and before any thread has started it, when a check of active threads would
                    // read 0.
                    requests.incrementAndGet();
                    super.execute(command);
                }

                @Override
                protected void afterExecute(Runnable r, Throwable t) {
                    // Lowered once the task's run has finished on its thread. Whatever it posted
                    // is then on the main looper, which settle also waits on.
                    requests.decrementAndGet();
                }
            });
        }
        // Every test uses the same fixed port, which after() frees by stopping the server.
        server = BackendServer.start(BackendServer.DEFAULT_PORT);
    }

    @Override
    protected void after() {
        // Answers still on their way land in this test: in the next one the app's state is already reset.
        try {
            // Skipped when before() found no client.
            if (requests != null) {
                settle();
            }
        } finally {
            // The server stops even if settle timed out, so the next test's server can start on
            // the same port.
            server.stop();
        }
    }

    /** Makes the stand-in answer the method with a server error, until {@link #restart()}. */
    public void fail(String method) {
        // fail("login") makes the path "/login" answer with status 500 and no body (length -1),
        // then close the exchange.
        server.context("/" + method, exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
    }

    /** A fresh stand-in on the same seed, as when the network is back. */
    public void restart() throws IOException {
        // The old server and any handlers set by fail() are dropped. The new one starts on the
        // same default port.
        server.stop();
        server = BackendServer.start(BackendServer.DEFAULT_PORT);
    }

    /** Lets the app's HTTP requests under way land, with what their answers start on the main looper. */
    public void settle() {
        // Both conditions must hold together: a finished request may have posted its answer, and
        // handling that answer on the looper may start another request.
        idleUntil(() -> requests.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier done) {
        // A wall-clock deadline, separate from Robolectric's paused clock.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            // Runs everything due on the paused main looper, then sleeps 10 ms so that background
            // threads can move forward.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Lets every request queued on Rx's single thread land, with the ones their answers chain on the
     * main looper (the smart-home screens load their lists one after another on that one thread). A
     * test that then holds the stand-in's lock has no earlier request waiting on it ahead of the app's.
     */
    public static void settleSingleThread() {
        while (true) {
            // Each pass schedules a marker on Rx's single scheduler. That scheduler runs tasks one
            // at a time in order, so the marker runs only after every earlier task.
            CountDownLatch flushed = new CountDownLatch(1);
            Schedulers.single().scheduleDirect(flushed::countDown);
            try {
                if (!flushed.await(10, TimeUnit.SECONDS)) {
                    throw new AssertionError("timed out waiting for the app");
                }
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // If the looper has nothing pending, no answer can queue more single-thread work, so
            // the loop ends. Otherwise the looper is drained and the single thread flushed again.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Clicks as a user does and lets the app handle it (ButterKnife takes one click per frame). */
    public static void click(View view) {
        view.performClick();
        // One idle runs the click handler and whatever it posts before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /**
     * Signs in through the app's SmartHomeAPI as a login does (the user and config in AppConfig) and makes
     * the user's first house the current one, for tests of screens that open behind the login.
     */
    public static void signIn(String account, String password) {
        // call waits for the answer, so the user is set before the house request reads its id.
        JSONObject login = call(handler -> SmartHomeAPI.login(account, password, handler));
        AppConfig.mUser = JSON.parseObject(login.getString("users"), UserWrapper.UserBean.class);
        AppConfig.mCfigBean = JSON.parseObject(login.getString("cfig"), UserWrapper.CfigBean.class);
        JSONObject houses = call(handler -> SmartHomeAPI.getHouse(String.valueOf(AppConfig.mUser.getId()), handler));
        // Only a rstCode of 1000 sets the house; any other code leaves mHouse null.
        if (houses.getIntValue("rstCode") == 1000) {
            // Takes the first house; an empty house list throws.
            AppConfig.mHouse = JSON.parseObject(houses.toJSONString(), HouseWrapperBean.class).getHouses().get(0);
        }
    }

    /** Sends one request through the app's client and waits for its JSON answer. */
    public static JSONObject call(java.util.function.Consumer<AsyncHttpResponseHandler> request) {
        // A one-element array lets the anonymous handler store the result that the lambda below
        // reads.
        JSONObject[] answer = new JSONObject[1];
        request.accept(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform's default charset.
                answer[0] = JSON.parseObject(new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request raises an AssertionError when its callback runs, rather than
                // leaving call to wait for the timeout.
                throw new AssertionError("request failed", error);
            }
        });
        // Waits up to ten seconds for onSuccess, idling the main looper where the client delivers
        // its callbacks.
        idleUntil(() -> answer[0] != null);
        return answer[0];
    }
}
