/*
 * Turns incoming push messages into app actions through three processPushMsg overloads: a
 * structured device push, a plain text message, and a titled notification. The structured push may
 * open the video view for a device or store its id. The text message either launches the app or
 * posts a notification, and the titled one posts a fixed notification. The static formatter and
 * the list of seen push times are shared by all calls.
 */
package com.melvirex.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melsatra.configuration.DongConfiguration;
import com.melsatra.dongsdk.PushMsgBean;
import com.fenvoVel.util.LogUtils;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.LogoSplashActivity;
import com.garraro.wlj.R;
import com.garraro.wlj.ui.UIHelper;
import com.garraro.wlj.util.AppManager;
import com.garraro.wlj.util.SPUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ProcessPushMsgProxy {
    private static final ThreadLocal<SimpleDateFormat> mDateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        }
    };
    /**
     * Push times already handled. The list only grows, so a repeated time is ignored for the life
     * of the process.
     */
    private static final ArrayList<String> mPushTimeList = new ArrayList<>();

    public static void processPushMsg(Context context, PushMsgBean pushMsgBean) {
        String deviceID = pushMsgBean.getDeviceId();
        String pushTime = pushMsgBean.getPushTime();
        LogUtils.i("ProcessPushMsgProxy.class--->>>pushMessageReceiver PushMsgBean:" + pushMsgBean);
        if (!mPushTimeList.contains(pushTime)) {
            mPushTimeList.add(pushTime);
            Date date;
            // An empty or unparseable time counts as now, which gives an age near 0 that passes
            // the one-hour check.
            if (TextUtils.isEmpty(pushTime)) {
                date = new Date();
            } else {
                try {
                    date = mDateFormat.get().parse(pushTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                    date = new Date();
                }
            }
            // Age of the push in whole seconds: one sent at 10:00:00 and handled at 10:30:00 gives
            // 1800.
            long delSecond = (new Date(System.currentTimeMillis()).getTime() - date.getTime()) / 1000;
            LogUtils.i("ProcessPushMsgProxy.class-->delSecond " + delSecond);
            int pushState = pushMsgBean.getPushState();
            // Only states 11 and 12 are rejected, because 8 already passes the second test; state
            // 3 or 8 goes on, while 11 stops here.
            if (pushState == 8 ||
                    (pushState != 11
                            && pushState != 12)) {
                // Pushes older than an hour (3600 seconds) are ignored.
                if (delSecond <= 60 * 60) {
                    // A non-null mUserInfo leads to the video view, which opens only when no
                    // monitoring is running and the device list is non-empty. Otherwise the device
                    // id is only stored in AppConfig.
                    if (DongConfiguration.mUserInfo != null) {
                        LogUtils.i("ProcessPushMsgProxy.class-->>is login willshowVideoViewActivity push time is 0 and deviceID:" + deviceID);
                        if (!AppConfig.mIsMonitoring && AppConfig.mDeviceInfoLIst.size() > 0)
                            UIHelper.showVideoViewActivity(context, false, deviceID);
                    } else {
                        LogUtils.i("ProcessPushMsgProxy.class-->>not login and we will jump MainActivity push time is 0 and deviceID:" + deviceID);
                        AppConfig.mDeviceId = deviceID;
                    }
                }
            }
        }
    }

    public static void processPushMsg(Context context, String msg) {
        LogUtils.i("ProcessPushMsgProxy.clazz----------->>>message define msg:" + msg);
        // msg must not be null. The fixed call-request text starts the splash screen only when the
        // AppManager count is 0; NEW_TASK is needed because context need not be an activity.
        if (msg.equals("您有一条新的通话请求，请注意接听:).")) {
            if (AppManager.getAppManager().count == 0) {
                context.startActivity(new Intent(context, LogoSplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } else {
            // The last shown text is kept in SPUtils under "msg", so the same text twice in a row
            // posts only one notification.
            String oldMsg = (String) SPUtils.getParam("msg", "");
            if (!oldMsg.equals(msg)) {
                SPUtils.setParam("msg", msg);
                NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                Notification.Builder builder1 = new Notification.Builder(context);
                builder1.setSmallIcon(R.mipmap.app_icon);
                builder1.setContentTitle("示例社区");
                builder1.setContentText(msg);
                builder1.setWhen(System.currentTimeMillis());
                builder1.setDefaults(Notification.DEFAULT_ALL);
                builder1.setAutoCancel(true);
                Intent intent1 = new Intent(Intent.ACTION_MAIN);
                // Tapping the notification opens the splash screen when the count is 0, and
                // otherwise the class of the given context.
                if (AppManager.getAppManager().count == 0) {
                    intent1.setClass(context, LogoSplashActivity.class);
                } else {
                    intent1.setClass(context, context.getClass());
                }
                PendingIntent pintent = PendingIntent.getActivity(context, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                builder1.setContentIntent(pintent);
                Notification notify = builder1.build();
                // The current time serves as the id, so successive notifications usually stack
                // instead of replacing each other.
                mNotificationManager.notify((int) System.currentTimeMillis(), notify);
            }
        }
    }

    public static void processPushMsg(Context context, String notifyTitle, String notifyContent) {
        // The title and content are only logged; the notification shows fixed text.
        LogUtils.i("ProcessPushMsgProxy.class->notifyTitle:" + notifyTitle + ",notifyContent:" + notifyContent);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder1 = new Notification.Builder(context);
        builder1.setSmallIcon(R.mipmap.app_icon);
        builder1.setContentTitle("云对讲");
        builder1.setContentText("有一条新的视频请求通知");
        builder1.setWhen(System.currentTimeMillis());
        builder1.setDefaults(Notification.DEFAULT_ALL);
        builder1.setAutoCancel(true);
        Intent intent1 = new Intent(Intent.ACTION_MAIN);
        if (AppManager.getAppManager().count == 0) {
            intent1.setClass(context, LogoSplashActivity.class);
        } else {
            intent1.setClass(context, context.getClass());
        }
        PendingIntent pintent = PendingIntent.getActivity(context, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        builder1.setContentIntent(pintent);
        // Fixed id 0, so each notification posted here replaces the previous one.
        mNotificationManager.notify(0, builder1.build());
    }
}
