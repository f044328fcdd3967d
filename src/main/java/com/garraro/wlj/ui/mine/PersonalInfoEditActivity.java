/*
 * Lets the user edit one profile item, chosen by the int extra PERSONAL_INFO_EDIT_TYPE (0 name, 1
 * YshNumber, 2 phone, 3 ID card, 4 password). displayContent shows only that item's layout and
 * prefills it from PERSONAL_EDIT_CONTENT, and the save click validates the entry in
 * clickInDifferentType. Name, YshNumber and ID card changes go to SmartHomeAPI.editUsers, whose
 * response updates AppConfig.mUser and closes the screen. Password changes go through
 * DongSDKProxy, whose results arrive later in the DongRegisterProxy callbacks. The SMS code is
 * made here and kept in mRandomCode, and TimeCount locks the code button for 60 seconds after a
 * successful send.
 */
package com.garraro.wlj.ui.mine;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.melsatra.dongsdk.AbstractDongCallbackProxy;
import com.melsatra.dongsdk.DongSDKProxy;
import com.melsatra.util.LogUtils;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.api.SmartHomeAPI;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.util.DataCheckUtil;
import com.garraro.wlj.util.EmojiFilter;
import com.garraro.wlj.util.KeyBoardTools;
import com.garraro.wlj.util.LogUtil;
import com.garraro.wlj.util.SPUtils;
import com.garraro.wlj.util.StringUtil;
import com.garraro.wlj.widget.timepicker.TextUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.security.SecureRandom;
import java.util.regex.Pattern;

public class PersonalInfoEditActivity extends BaseActivity {
    /**
     * The view fields below are assigned by PersonalInfoEditActivity_ViewBinding when
     * ButterKnife.bind runs in onCreate, so they are not private and stay null until then; that
     * class's unbind sets them back to null.
     */
    Toolbar mTlHead;
    TextView mTvTitle;
    LinearLayout mLlPersonalName;
    LinearLayout mLlPersonalYshNumber;
    LinearLayout mLlPersonalPhone;
    LinearLayout mLlUpdatePwd;
    LinearLayout mLlIdCard;

    EditText mEtPersonalName;
    EditText mEtPersonalYshNumber;
    EditText mEtPersonalMobile;
    EditText mEtPhoneIdentityCode;
    Button mBtnPhoneIdentityCode;
    EditText mEtIdCard;
    EditText mEtPasswordIdentityCode;
    Button mBtnPasswordIdentityCode;
    EditText mEtPassword;
    EditText mEtConfirmPassword;
    ImageView mIvPwdVisible;

    /**
     * Which item is edited, read once from the intent; it selects the layout in displayContent,
     * the checks in clickInDifferentType and the button TimeCount updates (2 uses the phone
     * button, any other value the password button); a missing extra gives 0, the name case.
     */
    private int mOperationType;
    /**
     * Current value handed in by the caller; it prefills the field and lets an unchanged entry
     * finish without a request; when the extra is absent it is null, equals then returns false and
     * the entry is sent.
     */
    private String mContent;
    private boolean mPwdIsVisible = false;  // 密码是否可见，默认为不可见
    private String mPhone;
    /**
     * Six-digit code last sent by SMS, checked against the typed code in case 4; it starts empty,
     * so before any request no non-empty entry can match.
     */
    private String mRandomCode = "";
    private TimeCount mTime;

    /**
     * One callback instance, so the object registered in onResume, passed to intDongRegister and
     * unregistered in onPause is always the same.
     */
    private DongRegisterProxy mDongRegisterProxy = new DongRegisterProxy();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info_edit);
        // Binding must come before initView, which uses mTlHead, mTvTitle and the edit fields.
        ButterKnife.bind(this);

        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so SDK results are handled here only while the
        // screen is in the foreground.
        DongSDKProxy.registerDongRegisterCallback(mDongRegisterProxy);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DongSDKProxy.unRegisterDongRegisterCallback(mDongRegisterProxy);
    }

    private void initView() {
        // The toolbar becomes the action bar with a custom back arrow; its own title is cleared
        // because mTvTitle carries the title.
        setSupportActionBar(mTlHead);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_left_white);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }

        mOperationType = getIntent().getIntExtra("PERSONAL_INFO_EDIT_TYPE", 0);
        mContent = getIntent().getStringExtra("PERSONAL_EDIT_CONTENT");
        displayContent();
    }

    private void initData() {
        mTime = new TimeCount(60000, 1000);
    }

    private void displayContent() {
        // Makes only the current type's layout visible; case 2 sets no title or prefill, and an
        // unknown type makes no layout visible.
        switch (mOperationType) {
            case 0:
                mTvTitle.setText("姓名");
                mLlPersonalName.setVisibility(View.VISIBLE);
                mEtPersonalName.setText(mContent);
                break;
            case 1:
                mTvTitle.setText("悦生活号");
                mLlPersonalYshNumber.setVisibility(View.VISIBLE);
                mEtPersonalYshNumber.setText(mContent);
                break;
            case 2:
                mLlPersonalPhone.setVisibility(View.VISIBLE);
                break;
            case 3:
                mTvTitle.setText("身份证");
                mLlIdCard.setVisibility(View.VISIBLE);
                mEtIdCard.setText(mContent);
                break;
            case 4:
                mTvTitle.setText("修改密码");
                mLlUpdatePwd.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Single click handler that the binding class wires to both code buttons, the visibility icon
     * and the save button.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_phone_identity_code:
                String mobile = mEtPersonalMobile.getText().toString().trim();

                break;
            case R.id.btn_password_identity_code:
                // The callback is registered with the SDK before the request, so onSmsAuth can
                // report whether the code was sent.
                DongSDKProxy.intDongRegister(mDongRegisterProxy);
                // 100000 + nextInt(900000) gives 100000 to 999999, always six digits, e.g. nextInt
                // returning 42 yields "100042"; a second tap replaces the code the save check
                // expects.
                mRandomCode = (100000 + new SecureRandom().nextInt(900000)) + "";
                // The code goes to the logged-in user's mobile from AppConfig.mUser, not to a
                // typed number.
                DongSDKProxy.requestSmsAuth(mRandomCode + "", AppConfig.mUser.getMobile());
                break;
            case R.id.iv_pwd_visible:
                // mPwdIsVisible holds the state before this click: visible fields become masked,
                // masked fields show their characters, and both fields always change together.
                if (mPwdIsVisible) {    // 密码可见
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEtConfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mIvPwdVisible.setImageResource(R.mipmap.pwd_invisible);
                } else {
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEtConfirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mIvPwdVisible.setImageResource(R.mipmap.pwd_visible);
                }
                // Places the cursor after the last character in both fields once the display mode
                // has changed.
                mEtPassword.setSelection(mEtPassword.getText().toString().length());
                mEtConfirmPassword.setSelection(mEtConfirmPassword.getText().toString().length());
                // Flipped only after the fields and icon are updated, so it matches what is now
                // shown.
                mPwdIsVisible = !mPwdIsVisible;
                break;
            case R.id.btn_save:
                clickInDifferentType();
                break;
        }
    }

    /**
     * Runs the checks for the current type in order, shows a toast and stops at the first that
     * fails, and sends a change only when all pass; only types 0, 1, 3 and 4 have a case.
     */
    private void clickInDifferentType() {
        switch (mOperationType) {
            case 0:
                String name = mEtPersonalName.getText().toString().trim();
                if (TextUtil.isEmpty(name)) {
                    MyApplication.showToast("姓名不能为空");
                } else if (StringUtil.isContainSpecial(name)) {
                    MyApplication.showToast("姓名不能输入特殊字符");
                } else if (name.equals(mContent)) {
                    MyApplication.showToast("保存成功");
                    finish();
                } else {
                    editUsers(name, "", "");
                }
                break;
            case 1:
                String yshNumber = mEtPersonalYshNumber.getText().toString().trim();
                if (TextUtil.isEmpty(yshNumber)) {
                    MyApplication.showToast("悦生活号不能为空");
                } else if (yshNumber.length() < 10) {
                    MyApplication.showToast("悦生活号格式错误，长度应不低于10位");
                } else if (!StringUtil.isContainAll(yshNumber)) {
                    MyApplication.showToast("悦生活号必须包含字母和数字");
                } else if (yshNumber.equals(mContent)) {
                    MyApplication.showToast("保存成功");
                    finish();
                } else {
                    editUsers("", yshNumber, "");
                }
                break;
            case 3:
                String idCard = mEtIdCard.getText().toString().trim();
                if (TextUtil.isEmpty(idCard)) {
                    MyApplication.showToast("身份证号不能为空");
                } else if (idCard.length() != 18 || !DataCheckUtil.CheckIdCard(idCard)) {
                    MyApplication.showToast("无效的身份证");
                } else if (idCard.equals(mContent)) {
                    MyApplication.showToast("保存成功");
                    finish();
                } else {
                    editUsers("", "", idCard);
                }
                break;
            case 4:
                String identityCode = mEtPasswordIdentityCode.getText().toString().trim();
                String pwd = mEtPassword.getText().toString().trim();
                String confirmPwd = mEtConfirmPassword.getText().toString().trim();
                Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
                if (TextUtil.isEmpty(identityCode)) {
                    MyApplication.showToast("验证码不能为空");
                } else if (!mRandomCode.equals(identityCode)) {
                    MyApplication.showToast("验证码不正确");
                } else if (TextUtil.isEmpty(pwd)) {
                    MyApplication.showToast("密码不能为空");
                } else if (EmojiFilter.containsEmoji(pwd) || StringUtil.isContainChinese(pwd)) {
                    MyApplication.showToast("密码不能包含表情符号或汉字");
                } else if (pwd.length() < 6) {
                    MyApplication.showToast("密码长度不得小于6位");
                } else if (TextUtil.isEmpty(confirmPwd)) {
                    MyApplication.showToast("确认密码不能为空");
                } else if (!pwd.equals(confirmPwd)) {
                    MyApplication.showToast("确认密码与密码不一致");
                } else {
                    // Nothing changes locally here; onSetSecret handles the result and reads the
                    // password field again to store it.
                    DongSDKProxy.requestSetSecret(pwd, AppConfig.mUser.getMobile());
                }
                break;
        }
    }

    /**
     * Sends one changed field for the current user id; callers pass exactly one non-empty value
     * among name, account and idNumber, and the other request arguments are empty strings.
     */
    private void editUsers(final String name, final String account, final String idNumber) {
        SmartHomeAPI.editUsers(String.valueOf(AppConfig.mUser.getId()), name, "", idNumber, account,
                "", new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        LogUtil.i("PersonalInfoEditActivity.class->editUsers()->onSuccess:" + new String(bytes));
                        JSONObject jsonObject = JSONObject.parseObject(new String(bytes));
                        // rstCode 1000 means the request was handled and "result" says whether it
                        // was saved; 1024 is shown as the account name already taken; any other
                        // code leaves the screen open with no toast.
                        int rstCode = jsonObject.getIntValue("rstCode");
                        if (rstCode == 1000) {
                            if (jsonObject.getBooleanValue("result")) {
                                MyApplication.showToast("保存成功");
                                // The first non-empty argument picks the local field (name, then
                                // account, then ID number), which relies on callers passing
                                // exactly one value.
                                if (!TextUtil.isEmpty(name)) {
                                    AppConfig.mUser.setName(name);
                                } else if (!TextUtil.isEmpty(account)) {
                                    AppConfig.mUser.setAccount(account);
                                } else {
                                    AppConfig.mUser.setIdnumber(idNumber);
                                }
                                finish();
                            } else {
                                MyApplication.showToast("保存失败");
                            }
                        } else if (rstCode == 1024) {
                            MyApplication.showToast("该帐户名已被使用");
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

                    }
                });
    }

    /**
     * Receives the SDK's register-flow results while registered between onResume and onPause; each
     * handler returns 0.
     */
    private class DongRegisterProxy extends AbstractDongCallbackProxy.DongRegisterCallbackImp {
        @Override
        public int onQueryUser(int nReason) {
            // Zero means the number may be used, so a new code is made and requested for mPhone;
            // any other value is shown as already registered.
            if (nReason == 0) {
                mRandomCode = (100000 + new SecureRandom().nextInt(999999)) + "";
                DongSDKProxy.requestSmsAuth(mRandomCode + "", mPhone);
            } else {
                MyApplication.showToast("此手机号已经注册");
            }
            LogUtils.i("PersonalInfoEditActivity.class->OnQueryUser()->nReason:" + nReason);
            return 0;
        }

        @Override
        public int onSmsAuth(int nReason) {
            // Zero starts the 60-second countdown that locks the code button; on failure the
            // button stays usable.
            if (nReason == 0) {
                MyApplication.showToast("验证码已发送");
                mTime.start();
            } else {
                MyApplication.showToast("验证码获取失败");
            }
            LogUtils.i("PersonalInfoEditActivity.class->OnSmsAuth()->nReason:" + nReason);
            return 0;
        }

        @Override
        public int onSetSecret(int nReason) {
            if (nReason == 0) {
                MyApplication.showToast("修改密码成功");
                // Stores the new password under PASSWORD, read again from the field and trimmed as
                // it was when checked, then closes the screen.
                SPUtils.setParam("PASSWORD", mEtPassword.getText().toString().trim());
                finish();
            } else {
                MyApplication.showToast("修改密码失败");
            }
            return 0;
        }

        @Override
        public int onRegisterError(int nReason) {
            // Only logs the reason; nothing is shown to the user.
            LogUtils.i("PersonalInfoEditActivity.class->OnRegisterError()->nReason:" + nReason);
            return 0;
        }
    }

    /**
     * Countdown built in initData as 60000 ms with a tick every 1000 ms; mOperationType picks
     * which code button it changes.
     */
    private class TimeCount extends CountDownTimer {

        private TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the label and re-enables the button when the time runs out.
            switch (mOperationType) {
                case 2:
                    mBtnPhoneIdentityCode.setText("获取验证码");
                    mBtnPhoneIdentityCode.setClickable(true);
                    break;
                default:
                    mBtnPasswordIdentityCode.setText("获取验证码");
                    mBtnPasswordIdentityCode.setClickable(true);
                    break;
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Shows whole seconds left with integer division, e.g. 59400 ms becomes "59s"; each
            // tick also sets the button unclickable again.
            switch (mOperationType) {
                case 2:
                    mBtnPhoneIdentityCode.setClickable(false);
                    mBtnPhoneIdentityCode.setText(String.format("%s", (millisUntilFinished / 1000) +"s"));
                    break;
                default:
                    mBtnPasswordIdentityCode.setClickable(false);
                    mBtnPasswordIdentityCode.setText(String.format("%s", (millisUntilFinished / 1000) +"s"));
                    break;
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar arrow hands KEYCODE_BACK to KeyBoardTools.actionKey rather than calling
            // finish directly.
            case android.R.id.home:
                KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
