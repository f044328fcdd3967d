/*
 * Runs the sign-in screen, with account-and-password login or phone login by SMS code, and a
 * first-launch consent dialog whose stored ACCEPT_AGREE flag gates both paths. The code button
 * goes through DongRegisterProxy callbacks, which make a six-digit code, request its SMS and start
 * the 60-second TimeCount. The login button checks the input and calls login. A successful reply
 * stores the user in AppConfig and preferences, signs into the Dong SDK and opens the main screen.
 * Through getSipAccount and mHandler it also starts SmartHomeService with the stored SIP
 * credentials. The register callback stays attached only between onResume and onPause.
 */
package com.garraro.wlj.ui.account;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melsatra.dongsdk.AbstractDongCallbackProxy;
import com.melsatra.dongsdk.DongSDKProxy;
import com.melsatra.util.AndtoidRomUtil;
import com.melsatra.util.LogUtils;
import com.dnake.evertalk.bean.LoginInfoBean;
import com.dnake.evertalk.service.SmartHomeService;
import com.dnake.evertalk.util.CommonUtils;
import com.dnake.evertalk.util.NetWorkUtils;
import com.dnake.evertalk.util.net.HttpResultBack;
import com.dnake.evertalk.util.net.HttpTaskListener;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.api.SmartHomeAPI;
import com.garraro.wlj.bean.UserWrapper;
import com.garraro.wlj.data.ProcessType;
import com.garraro.wlj.ui.UIHelper;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.ui.loading.LoadingView;
import com.garraro.wlj.util.DataCheckUtil;
import com.garraro.wlj.util.DoubleClickExitHelper;
import com.garraro.wlj.util.LogUtil;
import com.garraro.wlj.util.SPUtils;
import com.garraro.wlj.util.StatusBarCompatUtils;
import com.garraro.wlj.util.WidgetUtil;
import com.garraro.wlj.widget.timepicker.TextUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melvirex.DongPushMsgManager;

import cz.msebera.android.httpclient.Header;

import java.security.SecureRandom;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * @Desc 登录
 */

public class LoginActivity extends BaseActivity {
    /**
     * Views below are injected by ButterKnife.bind in onCreate, so they are null until
     * setContentView and bind have both run.
     */
    @BindView(R.id.tv_accept_agree)
    TextView mTvAcceptAgree;
    @BindView(R.id.et_user_name)
    EditText mEtUserName;
    @BindView(R.id.rl_identity_code)
    RelativeLayout mRlIdentityCode;
    @BindView(R.id.et_identity_code)
    EditText mEtIdentityCode;
    @BindView(R.id.btn_identity_code)
    Button mBtnIdentityCode;
    @BindView(R.id.rl_password)
    RelativeLayout mRlPassword;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.tv_login_type)
    TextView mTvLoginType;
    @BindView(R.id.iv_pwd_visible)
    ImageView mIvPwdVisible;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    @BindView(R.id.tv_go)
    TextView mTvGo;
    @BindView(R.id.loadingView)
    LoadingView mLoadingView;

    /**
     * 60-second countdown created in initData and started only when the SMS request reports
     * success; it locks the code button while running.
     */
    private TimeCount mTime;
    /**
     * Trimmed text of the user-name field, refreshed at the start of every click and read later by
     * the SDK callbacks.
     */
    private String mPhone;
    /**
     * Six-digit code generated in onQueryUser; it stays null until a code is requested, so code
     * login fails the equals check before that.
     */
    private String mRandomCode;
    /**
     * Phone number the last code was requested for; code login requires the current number to
     * match it, so editing the number after requesting a code makes that code invalid.
     */
    private String mRandomPhone;
    /**
     * Starts in password mode; tv_login_type toggles it and swaps the visible input rows.
     */
    private boolean mIsPasswordLogin = true;
    private boolean mPwdIsVisible = false;
    private DoubleClickExitHelper mDoubleClickExit;// 双击退出

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompatUtils.setTranslucentStatus(this);
        setContentView(R.layout.activity_login);
        // Must run after setContentView so the bound views exist before initView and initData use
        // them.
        ButterKnife.bind(this);
        mDoubleClickExit = new DoubleClickExitHelper(this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the stored consent flag and the last saved user name each time the screen comes
        // to the front, so the checkbox and field match what setAcceptAgree and login stored.
        setAcceptAgree((Boolean) SPUtils.getParam("ACCEPT_AGREE", false));
        mEtUserName.setText(String.valueOf(SPUtils.getParam("USERNAME", "")));
        // Pairs with the unregister in onPause, keeping the proxy attached only while the screen
        // is in the foreground.
        DongSDKProxy.registerDongRegisterCallback(mDongRegisterProxy);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DongSDKProxy.unRegisterDongRegisterCallback(mDongRegisterProxy);
    }

    private void initView() {
        /*是否第一次启动APP*/
        if ((Boolean) SPUtils.getParam("FIRST_OPEN", true)) {
            SPUtils.setParam("FIRST_OPEN", false);
            startDialog();
        }
    }

    private void initData() {
        String loginOtherTime = getIntent().getStringExtra("LOGIN_OTHER_TIME");
        // When a caller passes LOGIN_OTHER_TIME, a non-cancelable alert shows that time and must
        // be confirmed.
        if (!TextUtil.isEmpty(loginOtherTime)) {
            new android.app.AlertDialog.Builder(LoginActivity.this).setTitle("异地登录提示").setMessage("您的账号于" + loginOtherTime + "在异地登录，若非本人操作，请尽快修改密码").setCancelable(false).setPositiveButton("确定", null).create().show();
        }
        // 60000 ms in total with 1000 ms ticks, a 60-second countdown updated once per second.
        mTime = new TimeCount(60000, 1000);
    }

    /**
     * @Desc android 8.0弹出通知
     */
    private void createNotificationChannel() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from API 26 (Android 8.0), so nothing is created on older versions;
        // the fixed id call_channel means calling this on every login adds no duplicates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("call_channel", "call_channel", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * @Desc 第一个启动APP对话框
     */
    private void startDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        final android.support.v7.app.AlertDialog dialog = builder.create();
        // The custom layout is installed on the window after show(), replacing the builder's empty
        // content; setCancelable(false) leaves the two buttons as the only way to close it.
        dialog.show();
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.agree_dialog);
            window.setGravity(Gravity.CENTER);
            TextView tv_content = window.findViewById(R.id.tv_content);
            TextView tv_cancel = window.findViewById(R.id.tv_cancel);
            TextView tv_agree = window.findViewById(R.id.tv_agree);
            SpannableStringBuilder builder1 = new SpannableStringBuilder();
            builder1.append("    感谢您使用物联居APP!本公司非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私协议》和《用户协议》内的所有条款，尤其是:\n"+
                    " 1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款;\n"+
                    " 2.约定我们的限制责任、免责条款;\n"+
                    " 3.其他以颜色或加粗进行标识的重要条款。\n" + "如您同意以上协议内容，请点击“同意”，开始使用我们的产品和服务!");

            // The span offsets 67-73 and 74-80 are fixed character positions in the text above, so
            // any edit to that text moves what is clickable.
            builder1.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    UIHelper.showAgreementActivity(LoginActivity.this, "隐私协议");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Keeps the default link drawing but recolors it orange and removes the
                    // underline.
                    ds.setColor(getResources().getColor(R.color.orange));
                    ds.setUnderlineText(false);
                }
            },67, 73, 0);
            builder1.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    UIHelper.showAgreementActivity(LoginActivity.this, "用户协议");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.orange));
                    ds.setUnderlineText(false);
                }
            },74, 80, 0);
            // LinkMovementMethod is what makes the ClickableSpans respond to taps; without it the
            // text would only be colored.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            tv_content.setText(builder1, TextView.BufferType.SPANNABLE);
            // 给两个TextView设置点击事件
            tv_cancel.setOnClickListener(v -> dialog.cancel());
            // Only agreeing stores ACCEPT_AGREE as true; cancel leaves the flag false, so the user
            // must tick the checkbox before any login passes.
            tv_agree.setOnClickListener(v -> {
                setAcceptAgree(true);
                dialog.cancel();
            });
        }
    }

    /**
     * Persists the consent flag and switches the checkbox icon; login attempts read the stored
     * flag, not the icon.
     */
    private void setAcceptAgree(boolean isAccept) {
        SPUtils.setParam("ACCEPT_AGREE", isAccept);
        WidgetUtil.setTextViewDrawable(mTvAcceptAgree, 0, isAccept ? R.mipmap.eagle_eye_unauthorized_device_checked : R.mipmap.eagle_eye_unauthorized_device_unchecked);
    }

    private void getSipAccount() {
        // Push registration ids come from the shared SPUtils file; the ROM decides which key is
        // read and which sipType value is sent, and a missing id becomes an empty string.
        SharedPreferences pushSP = MyApplication.mContext.getSharedPreferences(SPUtils.FILE_NAME, MODE_PRIVATE);
        String rid;
        int sipType;
        if (AndtoidRomUtil.isEMUI()) {
            rid = pushSP.getString("huawei_token", "");
            sipType = 2;
        } else if (AndtoidRomUtil.isMIUI()){
            rid = pushSP.getString("xiaomi_regid", "");
            sipType = 3;
        } else {
            rid = pushSP.getString("jiguang_regid", "");
            sipType = 1;
        }
        LogUtil.i("LoginActivity.class->rid:" + rid);
        // Reads AppConfig.mUser, so it must run after login has stored the user bean.
        HttpResultBack.getLoginSuccessInfo(this, AppConfig.mUser.getMobile(), "123456", rid, sipType + "", new HttpTaskListener() {
            @Override
            public void onSuccess(String response) {
                // An empty response is ignored, and fail and NotNet do nothing, so in those cases
                // the SIP service is not started for this login.
                if (!TextUtils.isEmpty(response)) {
                    LoginInfoBean loginInfoBean = JSON.parseObject(response, LoginInfoBean.class);
                    // The five values go to the dnake_yunduijiang preferences file, which mHandler
                    // reads back right afterwards.
                    SPUtils.setParam(LoginActivity.this, "dnake_yunduijiang", "dnake_share_app_user_id", loginInfoBean.getAppUserId());
                    SPUtils.setParam(LoginActivity.this, "dnake_yunduijiang", "dnake_share_app_uuid", loginInfoBean.getUuid());
                    SPUtils.setParam(LoginActivity.this, "dnake_yunduijiang", "dnake_share_app_sip_switch", loginInfoBean.getSipSwitch());
                    SPUtils.setParam(LoginActivity.this, "dnake_yunduijiang", "dnake_share_app_sip_account", loginInfoBean.getSipAccount());
                    SPUtils.setParam(LoginActivity.this, "dnake_yunduijiang", "dnake_share_app_sip_password", loginInfoBean.getSipPassword());
                    // Message 0 hands off to mHandler, which starts the service on the main
                    // thread.
                    mHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void fail() {

            }

            @Override
            public void NotNet() {

            }
        });
    }
    // SmartHomeService未运行时启动它，登陆sip
    private void openService(String account, String password) {
        // Starts the service only if it is not already running, so a running instance keeps
        // whatever name and psw it was started with.
        if (!CommonUtils.isServiceRunning(this, "com.dnake.evertalk.service.SmartHomeService")) {
            Intent intentService = new Intent(LoginActivity.this, SmartHomeService.class);
            Bundle bundle = new Bundle();
            bundle.putString("name", account);
            bundle.putString("psw", password);
            intentService.putExtras(bundle);
            startService(intentService);
        }
    }
    /**
     * Created during activity construction, so it runs on the main looper; only what == 0 is acted
     * on.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Reads back the values getSipAccount just saved, defaulting to empty strings when
                // absent.
                String sipAccount = (String) SPUtils.getParam(LoginActivity.this, "dnake_yunduijiang", "dnake_share_app_sip_account", "");
                String sipPassword = (String) SPUtils.getParam(LoginActivity.this, "dnake_yunduijiang", "dnake_share_app_sip_password", "");
                LogUtil.i("LoginActivity.class->sipAccount:" + sipAccount);
                openService(sipAccount, sipPassword);
            }
        }
    };

    @OnClick({R.id.btn_identity_code, R.id.tv_user_agree, R.id.tv_private_agree, R.id.tv_accept_agree, R.id.btn_login, R.id.tv_register, R.id.tv_go, R.id.tv_login_type, R.id.iv_pwd_visible})
    public void OnClick(View v) {
        // Read on every click, whichever view was clicked; the SDK callbacks later send the SMS to
        // this value.
        mPhone = mEtUserName.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btn_identity_code:
                // Code request checks run in order: network, then non-empty, then exactly 11
                // characters accepted by DataCheckUtil.isMobile; a 10-digit number, for example,
                // is rejected as illegal.
                if (!NetWorkUtils.isNetworkConnected(this)) {
                    MyApplication.showToast("网络连接不可用");
                    break;
                }
                if (TextUtil.isEmpty(mPhone)) {
                    MyApplication.showToast("手机号不能为空");
                } else if (mPhone.length() != 11 || !DataCheckUtil.isMobile(mPhone)) {
                    MyApplication.showToast("非法手机号");
                }  else {
                    // Attaches the proxy before asking whether the phone is registered; the answer
                    // arrives in onQueryUser.
                    DongSDKProxy.intDongRegister(mDongRegisterProxy);
                    DongSDKProxy.requestQueryUser(mPhone);
                    mRandomPhone = mPhone;
                }
                break;
            case R.id.tv_user_agree:
                UIHelper.showCommunityFunctionActivity(this, "用户协议");
                break;
            case R.id.tv_private_agree:
                UIHelper.showAgreementActivity(this, "隐私协议");
                break;
            case R.id.tv_accept_agree:
                // Toggles the stored flag, not the icon; setAcceptAgree keeps the two in step.
                setAcceptAgree(!(Boolean) SPUtils.getParam("ACCEPT_AGREE", false));
                break;
            case R.id.btn_login:
                // Consent is checked last in each branch, so input errors are reported before the
                // consent prompt.
                boolean isAcceptAgree = (Boolean) SPUtils.getParam("ACCEPT_AGREE", false);
                if (!NetWorkUtils.isNetworkConnected(this)) {
                    MyApplication.showToast("网络连接不可用");
                } else if (mIsPasswordLogin) {
                    String password = mEtPassword.getText().toString().trim();
                    if (TextUtil.isEmpty(mPhone)) {
                        MyApplication.showToast("帐号名不能为空");
                    } else if (mPhone.length() < 10) {
                        MyApplication.showToast("帐号名格式错误，长度不低于10位");
                    } else if (TextUtil.isEmpty(password)) {
                        MyApplication.showToast("密码不能为空");
                    } else if (!isAcceptAgree){
                        MyApplication.showToast("请先阅读并同意相关协议");
                    } else {
                        DongPushMsgManager.initPush();
                        createNotificationChannel();
                        // The loader stays visible until one of login's callbacks hides it, on
                        // success, rejection or failure.
                        mLoadingView.setVisibility(View.VISIBLE);
                        mLoadingView.setOnClickListener(null);
                        mLoadingView.setText("登录中");
                        mLoadingView.showLoading();//显示加载布局
                        login(mPhone, password);
                    }
                } else {
                    String identityCode = mEtIdentityCode.getText().toString().trim();
                    if (TextUtil.isEmpty(mPhone)) {
                        MyApplication.showToast("手机号不能为空");
                    } else if (mPhone.length() != 11 || !DataCheckUtil.isMobile(mPhone)) {
                        MyApplication.showToast("非法手机号");
                    } else if (TextUtil.isEmpty(identityCode)) {
                        MyApplication.showToast("验证码不能为空");
                    } else if (!identityCode.equals(mRandomCode) || !mPhone.equals(mRandomPhone)) {
                        MyApplication.showToast("验证码不正确");
                    } else if (!isAcceptAgree){
                        MyApplication.showToast("请先阅读并同意相关协议");
                    } else {
                        DongPushMsgManager.initPush();
                        createNotificationChannel();
                        // Code mode shows no loader and logs in through identityCodeLogin.
                        identityCodeLogin();
                    }
                }
                break;
            case R.id.tv_register:
                UIHelper.showRegisterActivity(this);
                break;
            case R.id.tv_go:
                UIHelper.showMainActivity(this);
                break;
            case R.id.tv_login_type:
                // Both branches set the same hint; both inputs are cleared and the flag is flipped
                // after the rows are swapped.
                if (mIsPasswordLogin) {
                    mRlPassword.setVisibility(View.GONE);
                    mRlIdentityCode.setVisibility(View.VISIBLE);
                    mTvLoginType.setText("账号密码登录");
                    mEtUserName.setHint("请输入手机号");
                } else {
                    mRlPassword.setVisibility(View.VISIBLE);
                    mRlIdentityCode.setVisibility(View.GONE);
                    mTvLoginType.setText("手机验证登录");
                    mEtUserName.setHint("请输入手机号");
                }
                mEtPassword.setText("");
                mEtIdentityCode.setText("");
                mIsPasswordLogin = !mIsPasswordLogin;
                break;
            case R.id.iv_pwd_visible:
                if (mPwdIsVisible) {
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mIvPwdVisible.setImageResource(R.mipmap.pwd_invisible);
                } else {
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mIvPwdVisible.setImageResource(R.mipmap.pwd_visible);
                }
                // Swapping the transformation can move the cursor, so it is put back at the end of
                // the text.
                mEtPassword.setSelection(mEtPassword.getText().toString().length());
                mPwdIsVisible = !mPwdIsVisible;
                break;
        }
    }

    private void identityCodeLogin() {
        // The password sent is built from the current date in GMT+8: the day of month padded to
        // two digits (7 becomes 07), followed by ProcessType.getDayOfWeek for Calendar's
        // day-of-week number, where Sunday is 1.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String day = String.valueOf(calendar.get(Calendar.DATE));
        String dayOfWeek = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        if (Integer.parseInt(day) < 10) {
            day = "0" + day;
        }
        LogUtil.i("LoginActivity.class->identityCodeLogin()");
        login(mPhone, day + ProcessType.getDayOfWeek(Integer.parseInt(dayOfWeek)));
    }

    private void login(String Account, String password) {
        // HTTP success only means the call completed; rstCode in the body decides the outcome,
        // with 1000 accepted and any other value shown as a wrong account or password.
        SmartHomeAPI.login(Account, password, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                LogUtil.i("LoginActivity.class->login()->onSuccess:" + new String(responseBody));
                JSONObject response = JSONObject.parseObject(new String(responseBody));
                if (response.getIntValue("rstCode") == 1000) {
                    mLoadingView.setVisibility(View.GONE);
                    UserWrapper.UserBean userBean = JSON.parseObject(response.getString("users"), UserWrapper.UserBean.class);
                    UserWrapper.CfigBean cfigBean = JSON.parseObject(response.getString("cfig"), UserWrapper.CfigBean.class);
                    // Signs into the Dong SDK with the same credentials, then stores login mode,
                    // name, password and IS_LOGIN; USERNAME is what onResume puts back in the
                    // field.
                    DongSDKProxy.initDongAccount(MyApplication.mDongAccountProxy);
                    DongSDKProxy.login(Account, password);
                    SPUtils.setParam("LOGIN_TYPE", mIsPasswordLogin);
                    SPUtils.setParam("USERNAME", Account);
                    SPUtils.setParam("PASSWORD", password);
                    SPUtils.setParam("IS_LOGIN", true);
                    // AppConfig.mUser must be set before getSipAccount, which reads its mobile
                    // number.
                    AppConfig.mUser = userBean;
                    AppConfig.mCfigBean = cfigBean;
                    getSipAccount();
                    // The main screen opens without waiting for the SIP request, whose listener
                    // still runs after finish.
                    UIHelper.showMainActivity(LoginActivity.this);
                    finish();
                } else {
                    mLoadingView.setVisibility(View.GONE);
                    MyApplication.showToast("帐号名或密码错误");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Any transport failure hides the loader and shows a timeout message, whatever the
                // status code.
                mLoadingView.setVisibility(View.GONE);
                MyApplication.showToast("网络连接超时");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handed to DoubleClickExitHelper, whose result decides whether the key is
        // consumed; other keys keep default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return mDoubleClickExit.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 定义一个倒计时的内部类
     */
    private class TimeCount extends CountDownTimer {

        private TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the label and makes the button clickable again when the 60 seconds are up.
            mBtnIdentityCode.setText("获取验证码");
            mBtnIdentityCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Shows whole seconds left, so 42300 ms gives 42s, and keeps the button unclickable so
            // no second code is requested mid-count.
            mBtnIdentityCode.setClickable(false);
            mBtnIdentityCode.setText(String.format("%s", (millisUntilFinished / 1000) + "s"));
        }
    }

    /**
     * One instance, so the same object is registered, unregistered and passed to intDongRegister.
     */
    private DongRegisterProxy mDongRegisterProxy = new DongRegisterProxy();

    /**
     * Receives the SDK results for the code flow; each method returns 0 whatever nReason is.
     */
    private class DongRegisterProxy extends AbstractDongCallbackProxy.DongRegisterCallbackImp {

        @Override
        public int onQueryUser(int nReason) {
            // nReason 0 is treated as an unregistered number; any other value makes a code from
            // 100000 to 999999, always six digits, and asks the SDK to text it to mPhone as it
            // stands at callback time.
            if (nReason == 0) {
                MyApplication.showToast("此手机号未注册,请先注册");
            } else {
                mRandomCode = "" + (new SecureRandom().nextInt(900000) + 100000);
                DongSDKProxy.requestSmsAuth("" + mRandomCode, mPhone);
            }
            LogUtils.i("LoginActivity.class->OnQueryUser()->nReason:" + nReason);
            return 0;
        }

        @Override
        public int onSmsAuth(int nReason) {
            // Only nReason 0 starts the countdown; a failure leaves the button usable for another
            // try.
            if (nReason == 0) {
                mTime.start();
            } else {
                MyApplication.showToast("验证码获取失败");
            }
            LogUtils.i("LoginActivity.class->OnSmsAuth()->nReason:" + nReason);
            return 0;
        }

        @Override
        public int onRegisterError(int nReason) {
            // Registration errors are only logged.
            LogUtils.i("LoginActivity.class->OnRegisterError()->nReason:" + nReason);
            return 0;
        }
    }
}
