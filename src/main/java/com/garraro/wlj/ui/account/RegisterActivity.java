/*
 * Runs phone-number registration: the user requests an SMS code, enters it along with a password
 * typed twice, and on success the number is saved and the screen closes. Every button tap goes
 * through OnClick, which validates input and issues DongSDKProxy requests. The results arrive
 * asynchronously in DongRegisterProxy, whose callbacks share the activity's mPhone, mRandomCode
 * and mTime. Getting a code is a chain: requestQueryUser leads to onQueryUser, which for an
 * unregistered number creates the code and calls requestSmsAuth, and its onSmsAuth then starts the
 * 60 second TimeCount that locks the code button.
 */
package com.garraro.wlj.ui.account;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsatra.dongsdk.AbstractDongCallbackProxy;
import com.melsatra.dongsdk.DongSDKProxy;
import com.melsatra.util.LogUtils;
import com.dnake.evertalk.util.NetWorkUtils;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.ui.UIHelper;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.util.DataCheckUtil;
import com.garraro.wlj.util.EmojiFilter;
import com.garraro.wlj.util.KeyBoardTools;
import com.garraro.wlj.util.SPUtils;
import com.garraro.wlj.util.StringUtil;
import com.garraro.wlj.widget.timepicker.TextUtil;

import java.security.SecureRandom;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.tl_head)
    Toolbar mTlHead;
    @BindView(R.id.et_username)
    EditText mEtUserName;
    @BindView(R.id.et_identity_code)
    EditText mEtIdentityCode;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.et_confirm_password)
    EditText mEtConfirmPassword;
    @BindView(R.id.iv_pwd_visible)
    ImageView mIvPwdVisible;
    @BindView(R.id.btn_identity_code)
    Button mBtnIdentityCode;
    @BindView(R.id.tv_service_agreement)
    TextView mTvServiceAgreement;

    /**
     * Flipped after every toggle tap, so the next tap reverses the display mode of both password
     * fields together.
     */
    private boolean mPwdIsVisible = false;
    private TimeCount mTime;

    /**
     * Trimmed phone text captured at the start of every click; the SDK callbacks read it later, so
     * they see the number as of the most recent click rather than as of the request.
     */
    private String mPhone;
    /**
     * Holds the phone number from the last code request; register compares it with mPhone so that
     * a code obtained for one number is rejected once the number field has changed.
     */
    private String mGetCodePhone;
    /**
     * Six-digit code made in onQueryUser and sent through requestSmsAuth; it stays null until a
     * query succeeds.
     */
    private String mRandomCode;

    /**
     * The same instance is passed to callback registration, to unregistration and to
     * intDongRegister.
     */
    private DongRegisterProxy mDongRegisterProxy = new DongRegisterProxy();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must come before initView, which hands the bound mTlHead to setSupportActionBar.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    public void initView() {
        setSupportActionBar(mTlHead);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_left_white);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }
    }

    private void initData() {
        // Runs 60000 ms in total with a tick every 1000 ms; this single instance is started again
        // by onSmsAuth after each successful code request.
        mTime = new TimeCount(60000, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so the proxy is only registered with the
        // SDK while the activity is in the foreground.
        DongSDKProxy.registerDongRegisterCallback(mDongRegisterProxy);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DongSDKProxy.unRegisterDongRegisterCallback(mDongRegisterProxy);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so that TimeCount no longer updates mBtnIdentityCode after the
        // activity is gone.
        mTime.cancel();//取消倒计时
    }

    @OnClick({R.id.iv_pwd_visible, R.id.btn_register, R.id.tv_login, R.id.btn_identity_code, R.id.tv_service_agreement})
    public void OnClick(View view) {

        mPhone = mEtUserName.getText().toString().trim();
        switch (view.getId()) {
            case R.id.iv_pwd_visible://显示或者隐藏密码
                if (mPwdIsVisible) {
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEtConfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mIvPwdVisible.setImageResource(R.mipmap.pwd_invisible);
                } else {
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEtConfirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mIvPwdVisible.setImageResource(R.mipmap.pwd_visible);
                }
                mEtPassword.setSelection(mEtPassword.getText().toString().length());
                mEtConfirmPassword.setSelection(mEtConfirmPassword.getText().toString().length());
                mPwdIsVisible = !mPwdIsVisible;
                break;
            case R.id.btn_identity_code://获取验证码

                if (!NetWorkUtils.isNetworkConnected(this)) {//判断网络是否连通
                    MyApplication.showToast("网络连接不可用");
                    return;
                }

                // Recorded before validation, so even a rejected number replaces the previous one,
                // and a later register using the old code fails the phone match.
                mGetCodePhone = mPhone;
                if (TextUtil.isEmpty(mGetCodePhone)) {
                    MyApplication.showToast("手机号不能为空");
                } else if (mPhone.length() != 11 || !DataCheckUtil.isMobile(mPhone)) {
                    MyApplication.showToast("非法手机号");
                } else {
                    DongSDKProxy.intDongRegister(mDongRegisterProxy);
                    DongSDKProxy.requestQueryUser(mPhone);
                }
                break;
            case R.id.btn_register:

                if (!NetWorkUtils.isNetworkConnected(this)) {//判断网络是否连通
                    MyApplication.showToast("网络连接不可用");
                    return;
                }

                String password = mEtPassword.getText().toString().trim();
                String confirmPassword = mEtConfirmPassword.getText().toString().trim();
                String identityCode = mEtIdentityCode.getText().toString().trim();
                // Rules are checked in order and stop at the first failure, which shows its own
                // toast; only when all of them pass is requestSetSecret sent, and its outcome is
                // reported in onSetSecret. Passwords are trimmed first, so "12345 " becomes
                // "12345", which has length 5 and fails the six-character minimum.
                if (TextUtil.isEmpty(mPhone)) {
                    MyApplication.showToast("手机号不能为空");
                } else if (mPhone.length() != 11 || !DataCheckUtil.isMobile(mPhone)) {
                    MyApplication.showToast("非法手机号");
                } else if (TextUtil.isEmpty(identityCode)) {
                    MyApplication.showToast("验证码不能为空");
                } else if (!identityCode.equals(mRandomCode) || !mPhone.equals(mGetCodePhone)) {
                    MyApplication.showToast("验证码不正确");
                } else if (TextUtil.isEmpty(password)) {
                    MyApplication.showToast("密码不能为空");
                } else if (EmojiFilter.containsEmoji(password) || StringUtil.isContainChinese(password)) {
                    MyApplication.showToast("密码不能包含表情符号或汉字");
                } else if (password.length() < 6) {
                    MyApplication.showToast("密码长度不得小于6位");
                } else if (TextUtil.isEmpty(confirmPassword)) {
                    MyApplication.showToast("确认密码不能为空");
                } else if (!password.equals(confirmPassword)) {
                    MyApplication.showToast("确认密码与密码不一致");
                } else {
                    DongSDKProxy.requestSetSecret(password, mPhone);
                }


                break;
            case R.id.tv_login:
                finish();
                break;
            case R.id.tv_service_agreement:
                UIHelper.showAgreementActivity(this, mTvServiceAgreement.getText().toString());
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow is handled as a back key press through KeyBoardTools; returning true
            // stops the default handling.
            KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class TimeCount extends CountDownTimer {

        private TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            mBtnIdentityCode.setText("获取验证码");
            mBtnIdentityCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mBtnIdentityCode.setClickable(false);
            // Integer division truncates, so 42800 ms left shows as "42s". The button is made
            // unclickable on every tick, and only onFinish enables it again.
            mBtnIdentityCode.setText(String.format("%s", millisUntilFinished / 1000 + "s"));
        }
    }

    /**
     * 注册异步回调
     */
    private class DongRegisterProxy extends AbstractDongCallbackProxy.DongRegisterCallbackImp {
        @Override
        public int onQueryUser(int nReason) {
            LogUtils.i("RegisterActivity.clazz--->>>OnQueryUser........nReason:" + nReason);

            // A reason of 0 means the number is not registered; any other value is treated as
            // already registered.
            if (nReason == 0) {//查询用户返回 0表示没有注册
                SecureRandom random = new SecureRandom();
                // nextInt(900000) gives a value from 0 to 899999, so the sum lies between 100000
                // and 999999 and always has six digits; after = 7 yields "100007".
                int after = random.nextInt(900000);
                mRandomCode = (100000 + after) + "";
                DongSDKProxy.requestSmsAuth(mRandomCode + "", mPhone);
            } else {
                MyApplication.showToast("此手机号已注册");
            }
            return 0;
        }

        @Override
        public int onSmsAuth(int nReason) {
            if (nReason == 0) {//验证码获取成功
                // The countdown starts only once the SMS request succeeds, so a failed request
                // leaves the button clickable.
                mTime.start();
            } else {
                MyApplication.showToast("验证码获取失败");
            }
            LogUtils.i("RegisterActivity.clazz--->>>OnSmsAuth........nReason:" + nReason);
            return 0;
        }

        @Override
        public int onSetSecret(int nReason) {
            if (nReason == 0) {
                MyApplication.showToast("注册成功");
                // Stores the number under the USERNAME key before closing; mPhone here is whatever
                // the last click read.
                SPUtils.setParam("USERNAME", mPhone);
                finish();
            } else {
                MyApplication.showToast("注册失败");
            }
            return 0;
        }

        @Override
        public int onRegisterError(int nReason) {
            // Errors are only logged; no toast is shown.
            LogUtils.i("RegisterActivity.clazz--->>>OnRegisterError........nReason:" + nReason);
            return 0;
        }
    }


}
