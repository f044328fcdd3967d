/*
 * Runs the launch screen. After a one-second delay it does one of three things: sends first-time
 * users to the guide page, shows a random locally cached ad image behind a three-second skip
 * countdown, or goes straight to the saved-login flow. That flow (showActivity) replays stored
 * credentials against the server. On success it saves the account and re-downloads the ad images
 * when the server's ad index differs from the stored one. It then fetches call credentials, starts
 * SmartHomeService and opens the main screen. Push payloads carried in the launch intent are
 * forwarded first. The delayed task, the countdown and mIsClick are shared state that the
 * lifecycle callbacks cancel or act on.
 */
package com.garraro.wlj;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.melsatra.dongsdk.DongSDKProxy;
import com.melsatra.util.AndtoidRomUtil;
import com.dnake.evertalk.bean.LoginInfoBean;
import com.dnake.evertalk.service.SmartHomeService;
import com.dnake.evertalk.util.CommonUtils;
import com.dnake.evertalk.util.NetWorkUtils;
import com.dnake.evertalk.util.net.HttpResultBack;
import com.dnake.evertalk.util.net.HttpTaskListener;
import com.garraro.wlj.api.SmartHomeAPI;
import com.garraro.wlj.bean.PicWrapperBean;
import com.garraro.wlj.bean.UserWrapper;
import com.garraro.wlj.data.ProcessType;
import com.garraro.wlj.ui.UIHelper;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.util.FileUtil;
import com.garraro.wlj.util.LogUtil;
import com.garraro.wlj.util.SPUtils;
import com.garraro.wlj.util.photo.ImageLoader;
import com.garraro.wlj.widget.timepicker.TextUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melvirex.DongPushMsgManager;
import com.xiaomi.mipush.sdk.MiPushMessage;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

public class LogoSplashActivity extends BaseActivity {

    final private String TAG = LogoSplashActivity.class.getSimpleName();

    @BindView(R.id.iv_picture)
    ImageView mIvPicture;
    @BindView(R.id.btn_jump_tip)
    Button mBtnJumpTip;
    /**
     * Stays null unless an ad image is shown, so every cancel call checks for null first.
     */
    private TimeCount mTime;
    /**
     * Holds the delayed launcher choice so that onDestroy can drop it if the activity is closed
     * within the first second.
     */
    private final Handler mHandler = new Handler();

    /**
     * Set true only when an ad click opens the jump page; onResume then continues to login once
     * the user comes back.
     */
    private boolean mIsClick = false;
    //广告图片点击跳转地址
    private String mAdvClickUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo_splash);
        ButterKnife.bind(this);

        // Push setup and the notification channel are skipped until the agreement flag has been
        // stored as accepted.
        if ((Boolean) SPUtils.getParam("ACCEPT_AGREE", false)) {
            //初始化PUSH
            DongPushMsgManager.initPush();
            //创建消息通知渠道
            createNotificationChannel();
        }

        //判断是否点击通知栏消息跳转到app, 然后处理app离线消息
        Intent intent = getIntent();
        Bundle bun = intent.getExtras();
        if (bun != null) {
            // A non-empty "content" extra means the app was opened from a notification that
            // carried its message in the extras bundle.
            String data = (String) bun.get("content");
            LogUtil.i("receive data from push, HW msg:" + data);
            if (!TextUtils.isEmpty(data)) {
                DongPushMsgManager.pushMessageChangeOnline(this, data);
            }
        }
        // The same payload can instead arrive as a serialized MiPushMessage under "key_message";
        // both paths forward the text the same way.
        MiPushMessage msg = (MiPushMessage) intent.getSerializableExtra("key_message");
        if (msg != null) {
            LogUtil.i("receive data from push, XM msg:" + msg.getContent());
            if (!TextUtils.isEmpty(msg.getContent())) {
                DongPushMsgManager.pushMessageChangeOnline(this, msg.getContent());
            }
        }

        selectLauncherActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume after onCreate does nothing because the flag is still false.
        if (mIsClick) {
            showActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this cancel, onFinish could still call showActivity and open screens from a
        // destroyed activity.
        if (mTime != null) {
            mTime.cancel();//取消倒计时
        }
        mHandler.removeCallbacksAndMessages(null);//取消未执行的启动页选择
    }

    /**
     * android8.0及以上创建高重要性的通知渠道
     */
    private void createNotificationChannel() {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // NotificationChannel exists only from API 26, so older devices create no channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("call_channel", "call_channel", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * 启动主页面
     */
    private void showActivity() {
        boolean loginType = (Boolean) SPUtils.getParam("LOGIN_TYPE", false);//true: 账号密码登录  false : 身份证号码登录
        String username = String.valueOf(SPUtils.getParam("USERNAME", ""));
        String password = String.valueOf(SPUtils.getParam("PASSWORD", ""));
        boolean isLoginSuccess = (Boolean) SPUtils.getParam("IS_LOGIN", false);
        // Without a network connection the saved login is never attempted, and the user always
        // lands on the login page.
        if (NetWorkUtils.isNetworkConnected(this)) {
            // IS_LOGIN is written as true only by a successful login below, so a fresh install
            // goes to the login page.
            if (isLoginSuccess) { //已经登录过
                LogUtil.i(TAG + ".class->loginType:" + loginType);
                if (loginType) {//用户名 登录
                    if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                        login(username, password);
                    }
                } else {//身份证号 登录
                    if (!TextUtils.isEmpty(username)) {
                        identityCodeLogin(username);
                    }
                }
            } else {//未登陆过
                UIHelper.showLoginActivity(this);
                finish();
            }
        } else {
            MyApplication.showToast("网络连接不可用");
            UIHelper.showLoginActivity(this);
            finish();
        }
    }

    /**
     * 跳过 广告图片
     */
    public void OnClick(View view) {
        // Only the skip button is handled; cancelling the timer first stops onFinish from running
        // showActivity a second time.
        switch (view.getId()) {
            case R.id.btn_jump_tip:
                if (mTime != null) {
                    mTime.cancel();//取消倒计时
                }
                showActivity();
                break;
        }
    }

    /**
     * 身份证号码 登录
     *
     * @param id 身份证号
     */
    private void identityCodeLogin(String id) {
        // Builds the password from the date in a fixed GMT+8 zone. For example, on the 5th the day
        // part becomes "05", followed by ProcessType.getDayOfWeek applied to Calendar's weekday,
        // where 1 is Sunday and 7 is Saturday.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));//日
        String dayOfWeek = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));//星期几
        if (Integer.parseInt(day) < 10) {
            day = "0" + day;
        }
        LogUtil.i(TAG + ".class->" + "identityCodeLogin()");
        login(id, day + ProcessType.getDayOfWeek(Integer.parseInt(dayOfWeek)));
    }

    /**
     * 登录
     *
     * @param username 用户名
     * @param password 密码
     */
    private void login(final String username, final String password) {
        SmartHomeAPI.login(username, password, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                LogUtil.i(TAG + ".class->" + "login()->onSuccess:" + result);

                JSONObject jsonObject = JSONObject.parseObject(result);
                int rstCode = jsonObject.getIntValue("rstCode");
                // Only rstCode 1000 counts as success; any other code is treated as bad
                // credentials and returns to the login page.
                if (rstCode == 1000) {
                    //登录  成功
                    UserWrapper.UserBean users = JSON.parseObject(jsonObject.getString("users"), UserWrapper.UserBean.class);
                    UserWrapper.CfigBean cfig = JSON.parseObject(jsonObject.getString("cfig"), UserWrapper.CfigBean.class);
                    int advPicIndex = (int) SPUtils.getParam("AD_PIC_INDEX", 0);
                    LogUtil.i("advPicIndex:" + advPicIndex + ",cfigAdPicIndex:" + cfig.getAdPicIndex());
                    // A changed index starts the asynchronous re-download. Its callbacks read
                    // AppConfig.mCfigBean, which is assigned a few lines below in this same
                    // handler.
                    if (advPicIndex != cfig.getAdPicIndex()) {//advPicIndex不相等，说明后台更换了广告图片，则重新更新广告图片
                        getAdvPictures();
                    }

                    //初始化咚咚账号资源
                    DongSDKProxy.initDongAccount(MyApplication.mDongAccountProxy);
                    //咚咚账号登录
                    DongSDKProxy.login(username, password);

                    //保存用户名和密码(账号和身份证号码都保存)
                    SPUtils.setParam("USERNAME", username);
                    SPUtils.setParam("PASSWORD", password);
                    SPUtils.setParam("IS_LOGIN", true);
                    // Must be set before getSipAccount, which reads AppConfig.mUser.getMobile().
                    AppConfig.mUser = users;
                    AppConfig.mCfigBean = cfig;
                    getSipAccount();
                    LogUtil.i(TAG + ".class->mDeviceId:" + AppConfig.mDeviceId);
                    //1.当mDeviceId没有赋值时，进入MainActivity
                    //2.当mDeviceId已经赋值，则携带mDeviceId进入MainActivity
                    if (TextUtil.isEmpty(AppConfig.mDeviceId)) {
                        UIHelper.showMainActivity(LogoSplashActivity.this);
                    } else {
                        UIHelper.showMainActivity(LogoSplashActivity.this, AppConfig.mDeviceId);
                    }
                    finish();
                } else {
                    Toast.makeText(LogoSplashActivity.this, "账号名或密码错误", Toast.LENGTH_SHORT).show();
                    UIHelper.showLoginActivity(LogoSplashActivity.this);
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Any transport failure, whatever its status code, is treated like a timeout and
                // falls back to the login page.
                Toast.makeText(LogoSplashActivity.this, "网络连接超时", Toast.LENGTH_SHORT).show();
                UIHelper.showLoginActivity(LogoSplashActivity.this);
                finish();
            }
        });

    }

    /**
     * a.第一次打开app，进入引导页面
     * b.如果检测到本地没有广告图片，则调用showActivity()
     * c.如果检测到本地存在广告图片，则显示广告图片，并显示跳过按钮，点击跳过按钮或者倒计时结束，则
     * 调用showActivity()
     */
    private void selectLauncherActivity() {
        // The one-second delay keeps the logo visible; onDestroy removes this runnable if the
        // activity ends first.
        mHandler.postDelayed(() -> {
            // FIRST_OPEN defaults to true, so the guide page shows until something stores false.
            boolean firstOpen = (Boolean) SPUtils.getParam("FIRST_OPEN", true);
            if (firstOpen) {
                //第一次打开app,进入到引导页面
                UIHelper.showGuidePageActivity(LogoSplashActivity.this);
                LogoSplashActivity.this.finish();
            } else {
                String advImageFolderPath = MyApplication.mSaveFileRootPath + "/" + "AdvImage";
                List<String> adArrayList = FileUtil.getAllFilesName(advImageFolderPath);
                // An empty AdvImage folder means no ad is shown and the flow goes straight to
                // showActivity.
                if (adArrayList.size() != 0) {//广告图片
                    mBtnJumpTip.setVisibility(View.VISIBLE);
                    //获取图片的name，拼接全路径
                    Random random = new Random();
                    // The click URL is looked up under the file name without its extension. For
                    // example, "6-StartAD-2.jpg" becomes the key "6-StartAD-2", which
                    // getAdvPictures stored when it downloaded that image.
                    int index = random.nextInt(adArrayList.size());//随机显示图片
                    //设置广告图片点击跳转地址
                    mAdvClickUrl = (String)
                            SPUtils.getParam(adArrayList.get(index).replaceAll("\\.[^.]*$", ""), "");
                    LogUtil.i(TAG + ".class->mAdvClickUrl:" + mAdvClickUrl);
                    ImageLoader.loadAll(advImageFolderPath + "/" + adArrayList.get(index), mIvPicture);
                    //显示广告倒计时
                    mTime = new TimeCount(3000, 1000);
                    mTime.start();
                } else {//启动页面
                    LogUtil.i(TAG + ".class" + "->selectLauncherActivity()->showActivity()");
                    showActivity();
                }
                //点击广告图片跳转到对应页面
                mIvPicture.setOnClickListener((View v) -> {
                            // The listener is attached in both branches, but it only opens a page
                            // when a non-empty click URL was loaded with the image.
                            if (!NetWorkUtils.isNetworkConnected(this)) {
                                MyApplication.showToast("网络连接不可用");
                            } else {
                                if (!TextUtil.isEmpty(mAdvClickUrl)) {
                                    // The flag is set before opening the jump page so that
                                    // onResume resumes the login flow when the user returns.
                                    mIsClick = true;
                                    if (mTime != null) {
                                        mTime.cancel();//取消倒计时
                                    }
                                    UIHelper.showPicJumpActivity(this, mAdvClickUrl);
                                }
                            }
                        }
                );
            }
        }, 1000);
    }

    private void getSipAccount() {
        SharedPreferences sharedPreferences =
                MyApplication.mContext.getSharedPreferences(SPUtils.FILE_NAME, MODE_PRIVATE);
        String token = "";
        // Type 1 with the "jiguang_regid" token is the default when neither ROM check matches; the
        // two ROM-specific branches use types 2 and 3.
        int type = 1;
        if (AndtoidRomUtil.isEMUI()) {
            token = sharedPreferences.getString("huawei_token", "");
            type = 2;
        } else if (AndtoidRomUtil.isMIUI()) {
            token = sharedPreferences.getString("xiaomi_regid", "");
            type = 3;
        } else {
            token = sharedPreferences.getString("jiguang_regid", "");
        }

        LogUtil.i("LoginActivity.class->getSipCount()->token:" + token);

        // The server reply is parsed into LoginInfoBean; an empty reply stores nothing and starts
        // no service.
        HttpResultBack.getLoginSuccessInfo(this, AppConfig.mUser.getMobile(),
                "123456", token, type + "",
                new HttpTaskListener() {
                    @Override
                    public void onSuccess(String responseJson) {
                        if (!TextUtils.isEmpty(responseJson)) {
                            LoginInfoBean info = JSON.parseObject(responseJson, LoginInfoBean.class);
                            //保存id到本地
                            SPUtils.setParam(LogoSplashActivity.this,
                                    "dnake_yunduijiang", "dnake_share_app_user_id", info.getAppUserId());
                            SPUtils.setParam(LogoSplashActivity.this,
                                    "dnake_yunduijiang", "dnake_share_app_uuid", info.getUuid());
                            SPUtils.setParam(LogoSplashActivity.this,
                                    "dnake_yunduijiang", "dnake_share_app_sip_switch", info.getSipSwitch());
                            SPUtils.setParam(LogoSplashActivity.this,
                                    "dnake_yunduijiang", "dnake_share_app_sip_account", info.getSipAccount());
                            SPUtils.setParam(LogoSplashActivity.this,
                                    "dnake_yunduijiang", "dnake_share_app_sip_password", info.getSipPassword());
                            //开启SmartHomeService服务
                            openService(info.getSipAccount(), info.getSipPassword());

                        }
                    }

                    @Override
                    public void NotNet() {

                    }

                    @Override
                    public void fail() {

                    }
                });
    }

    private void openService(String sipAccount, String sipPassword) {
        // Checking first avoids sending a second start intent with credentials to a service that
        // is already running.
        boolean flag = CommonUtils.isServiceRunning(this, SmartHomeService.class.getName());
        if (!flag) {
            //启动服务
            Intent intent = new Intent(this, SmartHomeService.class);
            Bundle bundle = new Bundle();
            bundle.putString("name", sipAccount);
            bundle.putString("psw", sipPassword);
            intent.putExtras(bundle);
            startService(intent);
        }
    }

    /**
     * 广告倒计时，计时结束后切换到主页面
     */
    private class TimeCount extends CountDownTimer {
        private TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            showActivity();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds are truncated; for example, 2400 ms remaining shows "2S" above the
            // skip text.
            mBtnJumpTip.setText(String
                    .format("%s", millisUntilFinished / 1000 + "S") + "\n跳过");
        }
    }

    /**
     * 开屏广告图片更新
     */
    private void getAdvPictures() {
        // Only rstCode 1000 triggers a download and 1015 clears the folder; other codes and
        // failures leave the cached images untouched.
        SmartHomeAPI.getPictures(6, 0, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String result = new String(bytes);
                LogUtil.i(TAG + ".class" + "->getAdvPictures->result:" + result);
                JSONObject jsonObject = JSONObject.parseObject(result);
                int rstCode = jsonObject.getIntValue("rstCode");
                if (rstCode == 1000) {
                    PicWrapperBean picWrapper = JSON.parseObject(result, PicWrapperBean.class);
                    // The folder is cleared before downloading, so images the server no longer
                    // lists do not survive.
                    List<PicWrapperBean.PicInfo> pictures = picWrapper.getPictures();
                    //删除目录所有文件
                    FileUtil.deleteAllFile(new File(MyApplication.mSaveFileRootPath + "/AdvImage"));
                    //重新下载文件
                    for (PicWrapperBean.PicInfo picInfo : pictures) {
                        // The current-time query parameter makes every URL distinct, so cached
                        // responses for the same image name are not reused.
                        String urlAddress = (AppConfig.mIsFormal
                                ? AppConfig.USER_IMAGE_FORMAL_URL
                                : AppConfig.USER_IMAGE_TEST_URL) + "6-StartAD-" + picInfo.getIndex()
                                + picInfo.getFormat() + "?v=" + System.currentTimeMillis();
                        LogUtil.i("picUrl:" + urlAddress);
                        // The local file name drops the query string. For example, index 2 and
                        // format ".jpg" give "6-StartAD-2.jpg", matching the click-URL key written
                        // next.
                        final String path = "6-StartAD-" + picInfo.getIndex() + picInfo.getFormat();
                        //保存点击图片URL地址
                        SPUtils.setParam("6-StartAD-" + picInfo.getIndex(), picInfo.getOnClickURL());
                        // The bytes arrive later on a Glide callback; an exception while saving is
                        // only printed, so that image is skipped.
                        Glide.with(getApplicationContext()).load(urlAddress).asBitmap().
                                toBytes().into(new SimpleTarget<byte[]>() {
                            @Override
                            public void onResourceReady
                                    (byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                                try {
                                    LogUtil.i("getAdvPictures saveBitmap");
                                    //保存广告图片到本地
                                    saveBitmap(path, resource);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                } else if (rstCode == 1015) {//删除广告图片文件夹
                    // Code 1015 clears the cached ads and records the new index at once, so later
                    // logins no longer see a mismatch.
                    FileUtil.deleteAllFile(new File(MyApplication.mSaveFileRootPath + "/AdvImage"));
                    //保存图片更新的AdPicIndex
                    SPUtils.setParam("AD_PIC_INDEX", AppConfig.mCfigBean.getAdPicIndex());
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    /**
     * 保存Bitmap到本地
     *
     * @param imagePath 图片名称
     * @param bitmap    图片数据
     */
    private void saveBitmap(String imagePath, byte[] bitmap) {
        FileOutputStream fos = null;
        try {
            // Recreates AdvImage if it was removed, because deleteAllFile may have emptied or
            // removed it before the downloads finished.
            String advImageFolderPath = MyApplication.mSaveFileRootPath + "/" + "AdvImage";
            File localFile = new File(advImageFolderPath);
            if (!localFile.exists()) {
                localFile.mkdirs();
            }
            String filePath = advImageFolderPath + "/" + imagePath;
            File file = new File(filePath);
            String folderCanonicalPath = localFile.getCanonicalPath() + File.separator;
            // Comparing canonical paths rejects any name that resolves outside AdvImage, for
            // example one containing "../"; such bytes are not written.
            if (!file.getCanonicalPath().startsWith(folderCanonicalPath)) {
                LogUtil.i("saveBitmap invalid image path:" + imagePath);
                return;
            }
            fos = new FileOutputStream(file);
            fos.write(bitmap);
            // The index is stored after each successful write, so even one saved image stops the
            // next login from re-downloading.
            LogUtil.i("saveBitmap adPicIndex:" + AppConfig.mCfigBean.getAdPicIndex());
            //保存图片更新的AdPicIndex
            SPUtils.setParam("AD_PIC_INDEX", AppConfig.mCfigBean.getAdPicIndex());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
