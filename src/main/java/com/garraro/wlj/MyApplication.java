/*
 * Sets up process-wide state when the app starts: the Dong SDK and its account callbacks, the
 * SDK's file paths, a shared HTTP client with persistent cookies, and a broadcast receiver for
 * intercom requests. Static fields expose the application context to toasts and other classes.
 * DongAccountProxy reacts to SDK events by updating AppConfig, sending broadcasts, showing dialogs
 * or logging the user out. Its onNewListInfo sets AppConfig.mIsHaveSdkDevice, the flag that both
 * MainActivity and onCall's case 8 poll before acting on a device. BroadRcvRegStatus records each
 * intercom request for the current user and asks whether to answer it.
 */
package com.garraro.wlj;

import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.widget.Toast;

import com.melsatra.configuration.DongConfiguration;
import com.melsatra.dongsdk.AbstractDongCallbackProxy;
import com.melsatra.dongsdk.DeviceInfo;
import com.melsatra.dongsdk.DongSDK;
import com.melsatra.dongsdk.DongSDKProxy;
import com.melsatra.jnisdk.InfoUser;
import com.dnake.evertalk.service.SmartHomeService;
import com.garraro.wlj.api.ApiHttpClient;
import com.garraro.wlj.data.ProcessType;
import com.garraro.wlj.ui.UIHelper;
import com.garraro.wlj.util.AppManager;
import com.garraro.wlj.util.ContextUtil;
import com.garraro.wlj.util.LogUtil;
import com.garraro.wlj.util.MenuHelper;
import com.garraro.wlj.util.RingUtil;
import com.garraro.wlj.util.SPUtils;
import com.garraro.wlj.util.StringUtil;
import com.garraro.wlj.util.TokenUtil;
import com.garraro.wlj.widget.timepicker.TextUtil;
import com.lechange.opensdk.api.LCOpenSDK_Api;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.lzy.okgo.OkGo;
import com.melvirex.DongPushMsgManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.linphone.ms2.Log;

/*****************************************************************************************************************************************************************
 * //自定义Application类
 *******************************************************************************************************************************************************************/
public class MyApplication extends Application {

    /**
     * A single account-callback instance, created when the class loads and registered with
     * DongSDKProxy in onCreate.
     */
    public static DongAccountProxy mDongAccountProxy = new DongAccountProxy();
    public static String mSaveFileRootPath;
    public static AppConfig mAppConfig;
    /**
     * Set in onCreate, so showToast and getContext work only after onCreate has run.
     */
    public static Context mContext;
    /**
     * Holds the last intercom dialog so that a new request can dismiss it and only one is shown at
     * a time.
     */
    private AlertDialog mDialog;

    @Override
    public void onCreate() {
        super.onCreate();
        // The Context and logging utilities are set up first so that later steps can use them.
        ContextUtil.init(getApplicationContext());//初始化Context工具类
        LogUtil.init();//自定义Log输出工具类
        if (!MenuHelper.hasEverInit()) {//初始化用户权限设置
            MenuHelper.init();
        }
        // The SDK is initialised before its account callback is registered.
        DongSDK.initDongSDK(this);//初始化DongSDK
        DongSDKProxy.registerAccountCallback(mDongAccountProxy);//注册DongSDK账号回调
        OkGo.init(this);//类似于retrofit2的网络请求框架
        mAppConfig = AppConfig.getAppConfig(this);//设置应用程序参数，例如当前用户，房屋等
        mContext = getApplicationContext();
        // Must be computed before SAP_XML_PATH below, which is built from it.
        mSaveFileRootPath = mContext.getFilesDir().getAbsolutePath();
        DongConfiguration.CAP_PIC_PATH = getExternalCacheDir() + "/temp";//SDK图片存储位置
        DongConfiguration.SAP_XML_PATH = mSaveFileRootPath + "/device/";//SDK存储设备信息的xml文件位置
        DongConfiguration.WEB_RTC_PATH = getExternalCacheDir() + "/webRtc/";//WebRTC储存日志的位置
        // One AsyncHttpClient with a PersistentCookieStore is shared through ApiHttpClient, so
        // cookies are kept across restarts. The cookie saved in mAppConfig is then restored onto
        // it.
        AsyncHttpClient httpClient = new AsyncHttpClient();
        PersistentCookieStore myCookieStore = new PersistentCookieStore(this);
        httpClient.setCookieStore(myCookieStore);
        httpClient.setTimeout(15000);//设置网络连接超时时长为15秒
        ApiHttpClient.setHttpClient(httpClient);
        ApiHttpClient.setCookie(ApiHttpClient.getCookie(mAppConfig));
        // The host is set only when ACCEPT_AGREE has been stored as true; the default read here is
        // false.
        boolean isShow = (boolean) SPUtils.getParam("ACCEPT_AGREE", false);
        if (isShow) {
            LCOpenSDK_Api.setHost("openapi.lechange.cn:443");
        }
        registerSipRegStateReceiver();//动态注册,接收来电返回消息
        TokenUtil.getPlayToken();//请求获取视频播放token
    }

    public static Context getContext() {
        return mContext;
    }

    public static void showToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        Toast.makeText(mContext, mContext.getString(resId), Toast.LENGTH_SHORT).show();
    }

    /**
     * Stays null until registerSipRegStateReceiver runs; a non-null value marks the receiver as
     * registered.
     */
    private BroadRcvRegStatus receiver = null;//可视对讲请求广播接收器

    //初始化回调
    public static class DongAccountProxy extends AbstractDongCallbackProxy.DongAccountCallbackImp {

        private DongAccountProxy() {
            super();
        }

        //认证回调，主要返回用户信息
        @Override
        public int onAuthenticate(InfoUser infoUser) {
            LogUtil.i("DongAccountProxy.class->onAuthenticate()->infoUser:" + infoUser);
            DongConfiguration.mUserInfo = infoUser;
            // The cid is the user ID followed by the current milliseconds. For example, user 42 at
            // 5000 ms gives "425000".
            SPUtils.setParam("getui_cid", "" + infoUser.userID + System.currentTimeMillis());//保存推送cid
            // Passes 1 here; onLoginOtherPlace passes 0 with the same push info list.
            DongSDKProxy.requestSetPushInfo(1, DongPushMsgManager.getPushInfoList());//请求设置推送
            return 0;
        }

        @Override
        public int onNewListInfo() {
            Log.i("MyApplication.class->onNewListInfo");
            // Sets AppConfig.mIsHaveSdkDevice as soon as any cached device has an ID above 0. This
            // method never resets the flag to false.
            for (DeviceInfo deviceInfo : DongSDKProxy.requestGetDeviceListFromCache()) {
                if (deviceInfo.dwDeviceID > 0) {
                    AppConfig.mIsHaveSdkDevice = true;
                    break;
                }
            }
            return 0;
        }

        //用户信息错误回调
        @Override
        public int onUserError(int errorNo) {
            return 0;
        }

        //被叫提醒回调
        @Override
        public int onCall(ArrayList<DeviceInfo> infoDeviceArrayList) {
            LogUtil.i("DongAccountProxy.class->onCall()");
            // Each event is handled by its alarmTye: 108 and 109 only broadcast an action, 8 waits
            // for device info, and every other type rings and shows a dialog.
            for (DeviceInfo deviceInfo : infoDeviceArrayList) {
                LogUtil.i("DongAccountProxy.class->onCall()->type:" + deviceInfo.alarmTye + ",msg:" + deviceInfo.msg);
                switch (deviceInfo.alarmTye) {
                    case 108://邀请变更
                        Intent intent1 = new Intent("ACTION_INVITE_CHANGE");
                        mContext.sendBroadcast(intent1);
                        break;
                    case 109://房屋变更
                        Intent intent = new Intent("ACTION_HOUSE_CHANGE");
                        mContext.sendBroadcast(intent);
                        break;
                    case 8:
                        // Same polling as in MainActivity: a check runs at once and then every
                        // second. When the eleventh check fails, count passes 10, a toast appears
                        // and nothing is posted again.
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            int count = 0;

                            @Override
                            public void run() {
                                if (AppConfig.mIsHaveSdkDevice) {
                                    handler.removeCallbacks(this);
                                    // deviceInfo is captured from the loop, so each delayed
                                    // message keeps its own DeviceInfo.
                                    String params = deviceInfo.msg;
                                    DongPushMsgManager.pushMessageChangeOnline(MyApplication.getContext(), params);
                                } else if (++count > 10) {//最多等待约10秒，与MainActivity一致
                                    MyApplication.showToast("获取设备信息超时");
                                } else {
                                    handler.postDelayed(this, 1000);
                                }
                            }
                        }, 0);
                        break;
                    default://被叫提醒
                        RingUtil.playMusic(2);
                        // The dialog cannot be cancelled, so only its OK button closes it, and
                        // that button also stops the ring started just above. The title comes from
                        // ProcessType.getNotifyType for the alarm type.
                        new AlertDialog.Builder(AppManager.getAppManager().currentActivity()).setTitle(ProcessType.getNotifyType(deviceInfo.alarmTye)).setMessage(deviceInfo.msg).setCancelable(false).setPositiveButton("确定", (dialog, which) -> RingUtil.stopMusic()).show();
                        break;
                }
            }
            return 0;
        }

        //用户在异地登录回调
        @Override
        public int onLoginOtherPlace(String s) {
            LogUtil.i("DongAccountProxy.class->onLoginOtherPlace()->time:" + s);
            // Push info is sent with 0 before loginOut. After that the service is stopped and the
            // saved login flag, user and house are cleared, and then the login screen opens with
            // the SDK's text.
            DongSDKProxy.requestSetPushInfo(0, DongPushMsgManager.getPushInfoList());
            DongSDKProxy.loginOut();
            mContext.stopService(new Intent(mContext, SmartHomeService.class));
            SPUtils.setParam("IS_LOGIN", false);
            //同时清空房屋和用户信息
            AppConfig.mUser = null;
            AppConfig.mHouse = null;
            UIHelper.showLoginActivity(mContext, s);
            AppManager.getAppManager().finishNOTLoginActivity();
            return 0;
        }

        @Override
        public int onTunnelUnlock(int i) {
            // 0 means the door opened; any other value shows the failure toast.
            if (i == 0) {
                MyApplication.showToast("门开了");
            } else {
                MyApplication.showToast("开门失败");
            }
            return 0;
        }
    }

    /**
     * 内部类  可视对讲请求广播
     */
    private class BroadRcvRegStatus extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this action is handled, and it is the only action registerSipRegStateReceiver's
            // filter accepts.
            if ("com.dnake.evertalk.alarmAction".equals(intent.getAction())) {
                if (AppConfig.mUser != null) {
                    // The record is a comma-separated list of times, newest first, stored under
                    // the user's ID.
                    String intercomRecord = (String) SPUtils.getParam("INTERCOM_RECORD", String.valueOf(AppConfig.mUser.getId()), "");
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(System.currentTimeMillis());
                    String time = sdf.format(date); // 当期日期
                    if (!TextUtil.isEmpty(intercomRecord)) {
                        String[] split = intercomRecord.split(",");
                        List<String> list = new ArrayList<>();
                        // With 10 or more stored entries only the newest 9 are kept, so the list
                        // holds at most 10 after the new time is prepended. For example, 12
                        // entries become 9 plus the new time.
                        if (split.length >= 10) {
                            for (int i = 0; i < 9; i++) {
                                list.add(split[i]);
                            }
                            intercomRecord = StringUtil.listToString(list, ",");
                        }
                        SPUtils.setParam("INTERCOM_RECORD", String.valueOf(AppConfig.mUser.getId()), time + "," + intercomRecord);
                    } else {
                        SPUtils.setParam("INTERCOM_RECORD", String.valueOf(AppConfig.mUser.getId()), time);
                    }
                }

                // Read before the dialog is built so that the accept button opens the intercom
                // video for this request's device.
                String deviceId = intent.getStringExtra("device_sip");
                if (!AppManager.getAppManager().currentActivity().isFinishing()) {
                    // An earlier dialog that is still showing is dismissed and its ring stopped
                    // first, so only the newest request is shown.
                    if (mDialog != null && mDialog.isShowing()) {
                        RingUtil.stopMusic();
                        mDialog.dismiss();
                    }
                    RingUtil.playMusic(1);
                    AlertDialog.Builder builder = new AlertDialog.Builder(AppManager.getAppManager().currentActivity());
                    builder.setMessage("有可视对讲请求,请问您接听吗？").setCancelable(false);
                    builder.setPositiveButton("接听", (dialog, which) -> {
                        RingUtil.stopMusic();
                        UIHelper.showIntercomVideoActivity(AppManager.getAppManager().currentActivity(), deviceId);
                    });
                    builder.setNegativeButton("拒绝", (dialog, which) -> RingUtil.stopMusic());
                    mDialog = builder.create();
                    mDialog.show();
                }
            }
        }
    }

    //注册广播信息
    private void registerSipRegStateReceiver() {
        // Checking the field keeps the receiver from being registered twice.
        if (null != receiver) {
            return;
        }
        IntentFilter if1 = new IntentFilter();
        if1.addAction("com.dnake.evertalk.alarmAction");
        receiver = this.new BroadRcvRegStatus();
        // Only senders that hold Manifest.permission.INTERCOM_CALL can deliver this action to the
        // receiver.
        registerReceiver(receiver, if1, Manifest.permission.INTERCOM_CALL, null);//只收本应用（同签名）发出的对讲请求
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install runs here, before onCreate, so classes in the secondary dex files can
        // be loaded by the time onCreate uses them.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
