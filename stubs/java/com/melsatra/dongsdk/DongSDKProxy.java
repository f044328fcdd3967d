/*
 * Stand-in for the Dong intercom cloud SDK's entry point (com.melsatra.dongsdk.DongSDKProxy).
 * Not the vendor's library: a small replacement written from the app's calls. Accounts and door stations
 * live in the back-end stand-in, so each request goes over HTTP to AppConfig.SERVER_URL + "dong/{method}"
 * on one worker thread, and every callback arrives on the main thread (the app's callbacks show toasts
 * and dialogs). A door station is a device and is played here: while its video is on, the station
 * stand-in sends a plain 64x48 frame of one colour four times a second, one packet each (width and
 * height, 2 bytes each, and the ARGB colour, 4 bytes, big-endian), which the VideoCodec stand-in hands back.
 */
package com.melsatra.dongsdk;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.garraro.wlj.AppConfig;
import com.melsatra.configuration.DongConfiguration;
import com.melsatra.jnisdk.InfoDevice;
import com.melsatra.jnisdk.InfoMediaData;
import com.melsatra.jnisdk.InfoPush;
import com.melsatra.jnisdk.InfoUser;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import standin.FormPost;

public class DongSDKProxy {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "DongSDK");
        thread.setDaemon(true);
        return thread;
    });

    private static final ScheduledExecutorService STATION = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "DongStation");
        thread.setDaemon(true);
        return thread;
    });
    /** The colour of the station stand-in's frames. */
    private static final int FRAME_COLOR = 0xFF3A6EA5;

    private static AbstractDongCallbackProxy.DongAccountCallbackImp sAccountCallback;
    private static AbstractDongCallbackProxy.DongDeviceCallbackImp sDeviceCallback;
    /** The station's frames while its video is on; touched on the main thread only. */
    private static ScheduledFuture<?> sFrames;
    private static final List<AbstractDongCallbackProxy.DongRegisterCallbackImp> sRegisterCallbacks = new CopyOnWriteArrayList<>();
    /** Touched on the main thread only. */
    private static final ArrayList<DeviceInfo> sDeviceList = new ArrayList<>();
    private static int sUserId;

    public static void registerAccountCallback(AbstractDongCallbackProxy.DongAccountCallbackImp callback) {
        sAccountCallback = callback;
    }

    public static void initDongAccount(AbstractDongCallbackProxy.DongAccountCallbackImp callback) {
        sAccountCallback = callback;
    }

    /** Logs in; answers onAuthenticate, then onNewListInfo once the user's door stations are cached, or onUserError. */
    public static void login(String user, String password) {
        call("login", new String[]{"user", user, "password", password}, answer -> {
            AbstractDongCallbackProxy.DongAccountCallbackImp callback = sAccountCallback;
            if (answer == null || answer.getIntValue("result") != 0) {
                if (callback != null) {
                    callback.onUserError(answer == null ? -1 : answer.getIntValue("result"));
                }
                return;
            }
            InfoUser infoUser = new InfoUser(answer.getIntValue("userID"));
            sUserId = infoUser.userID;
            if (callback != null) {
                callback.onAuthenticate(infoUser);
            }
            sDeviceList.clear();
            for (JSONObject device : answer.getJSONArray("devices").toJavaList(JSONObject.class)) {
                sDeviceList.add(new DeviceInfo(new InfoDevice(device.getIntValue("deviceId"), 0, 0, 0,
                        device.getBooleanValue("online"), device.getString("deviceName"), device.getString("deviceSn"),
                        null, "", 0, 0, (short) 1, (short) 1, 0, "", null)));
            }
            if (callback != null) {
                callback.onNewListInfo();
            }
        });
    }

    public static void loginOut() {
        sUserId = 0;
        sDeviceList.clear();
        DongConfiguration.mUserInfo = null;
    }

    /** Vendor push is not played by the stand-in, so the tokens stay on the phone. */
    public static int requestSetPushInfo(int enable, List<InfoPush> infoPushList) {
        return 0;
    }

    public static ArrayList<DeviceInfo> requestGetDeviceListFromCache() {
        return new ArrayList<>(sDeviceList);
    }

    /** Opens a door station for the logged-in user; answers onTunnelUnlock (0 = opened). */
    public static void requestUnlockRandom(int dwDeviceID, short random) {
        call("unlock", new String[]{"userID", String.valueOf(sUserId), "deviceID", String.valueOf(dwDeviceID),
                "random", String.valueOf(random)}, answer -> {
            if (sAccountCallback != null) {
                sAccountCallback.onTunnelUnlock(answer == null ? -1 : answer.getIntValue("result"));
            }
        });
    }

    public static void initDongDevice(AbstractDongCallbackProxy.DongDeviceCallbackImp callback) {
        sDeviceCallback = callback;
    }

    /** Plays a door station's video (answer: the station's call is answered, with the talk open); onVideo gets its packets. */
    public static void requestRealtimePlay(int dwDeviceID, boolean answer) {
        call("play", new String[]{"userID", String.valueOf(sUserId), "deviceID", String.valueOf(dwDeviceID),
                "answer", answer ? "1" : "0"}, result -> showVideo(result != null && result.getIntValue("result") == 0));
    }

    /** Opens or closes the phone's talk to the station played. */
    public static void requestTalk(boolean on) {
        call("switch", new String[]{"userID", String.valueOf(sUserId), "what", "talk", "on", on ? "1" : "0"}, result -> {
        });
    }

    /** Turns the video of the station played on or off. */
    public static void requestVideo(boolean on) {
        call("switch", new String[]{"userID", String.valueOf(sUserId), "what", "video", "on", on ? "1" : "0"},
                result -> showVideo(on && result != null && result.getIntValue("result") == 0));
    }

    /** Ends the play: the video and the talk stop, a call is hung up. */
    public static void requestStop() {
        showVideo(false);
        // a play answered after this stop has started the frames again
        call("stop", new String[]{"userID", String.valueOf(sUserId)}, result -> showVideo(false));
    }

    private static void showVideo(boolean on) {
        if (sFrames != null) {
            sFrames.cancel(false);
            sFrames = null;
        }
        if (on) {
            sFrames = STATION.scheduleAtFixedRate(() -> {
                InfoMediaData frame = new InfoMediaData();
                frame.pRawData = ByteBuffer.allocate(8).putShort((short) 64).putShort((short) 48).putInt(FRAME_COLOR).array();
                frame.nRawLen = frame.pRawData.length;
                frame.tDeviceTime = (int) (System.currentTimeMillis() / 1000);
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (sFrames != null && sDeviceCallback != null) {
                        sDeviceCallback.onVideo(frame);
                    }
                });
            }, 0, 250, TimeUnit.MILLISECONDS);
        }
    }

    public static void registerDongRegisterCallback(AbstractDongCallbackProxy.DongRegisterCallbackImp callback) {
        if (!sRegisterCallbacks.contains(callback)) {
            sRegisterCallbacks.add(callback);
        }
    }

    public static void unRegisterDongRegisterCallback(AbstractDongCallbackProxy.DongRegisterCallbackImp callback) {
        sRegisterCallbacks.remove(callback);
    }

    public static void intDongRegister(AbstractDongCallbackProxy.DongRegisterCallbackImp callback) {
        registerDongRegisterCallback(callback);
    }

    /** Answers onQueryUser: 0 = the phone is not registered, 1 = it is. */
    public static void requestQueryUser(String phone) {
        call("queryUser", new String[]{"phone", phone}, answer -> {
            for (AbstractDongCallbackProxy.DongRegisterCallbackImp callback : sRegisterCallbacks) {
                if (answer == null) {
                    callback.onRegisterError(-1);
                } else {
                    callback.onQueryUser(answer.getIntValue("registered"));
                }
            }
        });
    }

    /** Sends the app's code to the phone by SMS; answers onSmsAuth (0 = sent). */
    public static void requestSmsAuth(String code, String phone) {
        call("smsAuth", new String[]{"code", code, "phone", phone}, answer -> {
            for (AbstractDongCallbackProxy.DongRegisterCallbackImp callback : sRegisterCallbacks) {
                if (answer == null) {
                    callback.onRegisterError(-1);
                } else {
                    callback.onSmsAuth(answer.getIntValue("result"));
                }
            }
        });
    }

    /** Registers the phone with the password, or changes its password; answers onSetSecret (0 = done). */
    public static void requestSetSecret(String password, String phone) {
        call("setSecret", new String[]{"password", password, "phone", phone}, answer -> {
            for (AbstractDongCallbackProxy.DongRegisterCallbackImp callback : sRegisterCallbacks) {
                if (answer == null) {
                    callback.onRegisterError(-1);
                } else {
                    callback.onSetSecret(answer.getIntValue("result"));
                }
            }
        });
    }

    private interface Answer {
        /** answer is null when the cloud could not be reached. */
        void handle(JSONObject answer);
    }

    private static void call(String method, String[] fields, Answer answer) {
        WORKER.execute(() -> {
            JSONObject result = post(AppConfig.SERVER_URL + "dong/" + method, fields);
            new Handler(Looper.getMainLooper()).post(() -> answer.handle(result));
        });
    }

    private static JSONObject post(String url, String[] fields) {
        try {
            return FormPost.post(url, fields);
        } catch (Exception e) {
            return null;
        }
    }
}
