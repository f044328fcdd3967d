/*
 * Hosts the app's main screen. A bottom RadioGroup of four tabs switches among four fragments kept
 * in a list; each fragment is added to the container the first time it is chosen and is only
 * hidden and shown after that. On creation the activity also fetches the logged-in user's devices
 * over HTTP and rebuilds the shared AppConfig.mDeviceInfoLIst from the reply. If
 * AppConfig.mDeviceId names a device to open, it polls once a second until
 * AppConfig.mIsHaveSdkDevice is true and then opens the video screen. That flag is set by the SDK
 * account callback in MyApplication, so the two classes meet only through AppConfig's static
 * fields.
 */
package com.garraro.wlj;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melsatra.dongsdk.DeviceInfo;
import com.melsatra.jnisdk.InfoDevice;
import com.dnake.evertalk.util.NetWorkUtils;
import com.garraro.wlj.api.SmartHomeAPI;
import com.garraro.wlj.bean.DeviceInfoWrapperBean;
import com.garraro.wlj.data.ProcessType;
import com.garraro.wlj.ui.UIHelper;
import com.garraro.wlj.ui.base.BaseFragment;
import com.garraro.wlj.ui.fragment.CommunityFragment;
import com.garraro.wlj.ui.fragment.HomeFragment;
import com.garraro.wlj.ui.fragment.MineFragment;
import com.garraro.wlj.ui.fragment.RecordFragment;
import com.garraro.wlj.util.AppManager;
import com.garraro.wlj.util.DoubleClickExitHelper;
import com.garraro.wlj.util.LogUtil;
import com.garraro.wlj.util.StatusBarCompatUtils;
import com.garraro.wlj.widget.ScreenUtils;
import com.garraro.wlj.widget.timepicker.TextUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/*****************************************************************************************************************************************************************
 * 应用首页Activity
 ****************************************************************************************************************************************************************/
public class MainActivity extends FragmentActivity {

    /**
     * Bound by ButterKnife in onCreate; initListener maps its checked button id to a fragment
     * index.
     */
    @BindView(R.id.rg_tabs)
    RadioGroup mRgTabs;

    /**
     * Tab fragments in a fixed order that matches the positions set in initListener: 0 home, 1
     * record, 2 community, 3 mine.
     */
    private ArrayList<BaseFragment> fragments;
    /**
     * The fragment now shown in fl_container, null until initFragment shows the first one.
     * switchFragment compares against it to skip reselecting the same tab, and hides it when
     * moving away.
     */
    private Fragment tempFragment;

    /**
     * Index of the last selected tab, written by the checked-change listener.
     */
    private int position = 0;
    /**
     * Receives every back key press from onKeyDown.
     */
    private DoubleClickExitHelper mDoubleClickExit;

    @BindView(R.id.fl_container)
    FrameLayout mFlContainer;

    /**
     * Order matters here: the title feature must be requested before setContentView, ButterKnife
     * can bind only after the layout is set, and the fragments must exist before initListener's
     * listener can switch among them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);//不恢复保存的Fragment，由initFragment()重新创建，以免新旧Fragment重叠
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 则将活动的标题栏隐藏掉
        StatusBarCompatUtils.setTranslucentStatus(this);//状态栏透明
        AppManager.getAppManager().addActivity(this);//加入Activity管理队列

        ScreenUtils.initScreen(this);
        mDoubleClickExit = new DoubleClickExitHelper(this);//双击返回按钮退出
        setContentView(R.layout.activity_main);//设置视图
        ButterKnife.bind(this);//绑定ButterKnife
        initFragment();//初始化 Fragment
        initListener();//初始化监听器

        if (AppConfig.mUser != null) {//如果用户已登录
            getDeviceByApp();//获取智能家居设备信息
        }

        if (!TextUtil.isEmpty(AppConfig.mDeviceId) && !AppConfig.mIsMonitoring) {//如果有待打开的设备，则等设备信息就绪后打开视频界面，最多等待约10秒
            // Polling trace: the first run happens at once, and each run that finds no device
            // raises count. The runs at about 0, 1, ... 10 seconds can fail; the eleventh failure
            // makes count 11, which shows a toast instead of posting again.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                int count = 0;

                @Override
                public void run() {
                    Log.i("OffPush", "MainActivity.class->onCreate()->mIsHaveSdkDevice:" + AppConfig.mIsHaveSdkDevice + ",AppConfig.mDeviceId:" + AppConfig.mDeviceId);
                    // Set by MyApplication's onNewListInfo once the SDK cache holds a device with
                    // an ID above 0.
                    if (AppConfig.mIsHaveSdkDevice) {
                        handler.removeCallbacks(this);
                        UIHelper.showVideoViewActivity(MainActivity.this, false, AppConfig.mDeviceId);
                        // Clearing the ID makes the isEmpty check above false, so a later creation
                        // of this activity does not open the same device again.
                        AppConfig.mDeviceId = "";
                    }
                    else {
                        if (++count > 10) {
                            handler.removeCallbacks(this);
                            MyApplication.showToast("获取设备信息超时");
                        } else {
                            handler.postDelayed(this, 1000);
                        }
                    }
                }
            }, 0);
        }
    }

    /**
     * Handles the door button. The checks run in order: network, then login, then house, and the
     * first one that fails stops with a toast or the login screen. A missing login opens the login
     * screen and then calls finishNOTLoginActivity.
     */
    public void OnClick(View v) {
        if (v.getId() == R.id.iv_door) {//如果点击的是开门按钮，进入开门界面
            if (!NetWorkUtils.isNetworkConnected(MainActivity.this)) {
                MyApplication.showToast("网络连接不可用");
                return;
            }
            if (AppConfig.mUser == null) {
                UIHelper.showLoginActivity(MainActivity.this);
                AppManager.getAppManager().finishNOTLoginActivity();
                return;
            }
            if (AppConfig.mHouse == null) {
                MyApplication.showToast("您还没有房屋");
                return;
            }
            UIHelper.showOpenDoorActivity(MainActivity.this);
            // Replaces the default transition for the activity just started with the up_in and
            // up_out animations.
            overridePendingTransition(R.anim.up_in, R.anim.up_out);
        }
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        // The home button is checked before the listener is attached, so this check does not
        // switch fragments; initFragment has already shown fragment 0.
        mRgTabs.check(R.id.rb_home_tab);
        mRgTabs.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_home_tab:
                    position = 0;
                    break;
                case R.id.rb_record_tab:
                    position = 1;
                    break;
                case R.id.rb_community_tab:
                    position = 2;
                    break;
                case R.id.rb_me_tab:
                    position = 3;
                    break;
                // Any other id falls back to the home tab.
                default:
                    position = 0;
                    break;
            }
            BaseFragment fragment = getFragment(position);//获取 Fragment
            switchFragment(tempFragment, fragment);//切换 Fragment
        });
    }

    /******************************************************************************************************************************************************************************************************************************
     * 初始化Fragment的代码
     ******************************************************************************************************************************************************************************************************************************/
    private void initFragment() {
        // The order of this list defines the tab positions, and getFragment indexes into it
        // directly.
        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new RecordFragment());
        fragments.add(new CommunityFragment());
        fragments.add(new MineFragment());
        BaseFragment fragment = getFragment(0);
        switchFragment(tempFragment, fragment);
    }

    /******************************************************************************************************************************************************************************************************************************
     * 根据位置得到对应的 Fragment
     *
     * @param position 需要得到的 Fragment 的位置
     * @return 对应的 Fragment，列表为空时返回 null
     ******************************************************************************************************************************************************************************************************************************/
    private BaseFragment getFragment(int position) {
        // Returns null only when the list is missing or empty. Callers must pass an index from 0
        // to 3, the size of the list.
        if (fragments != null && fragments.size() > 0) {
            BaseFragment baseFragment = fragments.get(position);
            return baseFragment;
        }
        return null;
    }

    /******************************************************************************************************************************************************************************************************************************
     * 切换Fragment
     ******************************************************************************************************************************************************************************************************************************/
    private void switchFragment(Fragment fromFragment, BaseFragment nextFragment) {
        // Reselecting the shown fragment does nothing. tempFragment is updated before the
        // transaction, so the next call hides this fragment.
        if (tempFragment != nextFragment) {
            tempFragment = nextFragment;
            if (nextFragment != null) {
                // The first selection adds the fragment to fl_container; later selections only
                // hide and show it, so each fragment keeps its view and state across tab changes.
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                //判断nextFragment是否添加
                if (!nextFragment.isAdded()) {
                    //隐藏当前的Fragment
                    if (fromFragment != null) {
                        ft.hide(fromFragment);
                    }
                    //添加Fragment
                    ft.add(R.id.fl_container, nextFragment).commit();
                } else {
                    //隐藏当前的Fragment
                    if (fromFragment != null) {
                        ft.hide(fromFragment);
                    }
                    //显示nextFragment
                    ft.show(nextFragment).commit();
                }
            }
        }
    }

    /******************************************************************************************************************************************************************************************************************************
     * 获取设备列表信息
     ******************************************************************************************************************************************************************************************************************************/
    private void getDeviceByApp() {
        // The user ID is sent as a string. On success the callback replaces the contents of the
        // shared device list; on failure it leaves them alone.
        SmartHomeAPI.getDeviceByApp(String.valueOf(AppConfig.mUser.getId()), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);

                LogUtil.i("MainActivity.class->onSuccess:" + result);

                // A body that is the literal text null is taken as no data and leaves the device
                // list untouched.
                if (result.equals("null")) {
                    return;
                }
                JSONObject preJsonObj = JSONObject.parseObject(result);
                int status = preJsonObj.getIntValue("rstCode");
                // Only an rstCode of 1000 leads to parsing. With any other code, or a null bean,
                // AppConfig.mDeviceInfoLIst keeps its previous contents, because it is cleared
                // only below.
                if (status == 1000) {
                    DeviceInfoWrapperBean mDeviceInfoWrapperBean = JSON.parseObject(result, DeviceInfoWrapperBean.class);
                    if (mDeviceInfoWrapperBean != null) {
                        List<DeviceInfoWrapperBean.DeviceInfoBean> mDeviceInfoBeanList = mDeviceInfoWrapperBean.getDevices();

                        // Cleared just before refilling, so the list holds only this response's
                        // devices, in the order ProcessType.getOrderDeviceList returns.
                        AppConfig.mDeviceInfoLIst.clear();

                        List<DeviceInfoWrapperBean.DeviceInfoBean> mOrderedDeviceInfoBeans = ProcessType.getOrderDeviceList(mDeviceInfoBeanList);

                        for (DeviceInfoWrapperBean.DeviceInfoBean deviceInfoBean : mOrderedDeviceInfoBeans ) {
                            // The device ID string must be a decimal integer; otherwise
                            // Integer.parseInt throws NumberFormatException.
                            int dwDeviceID = Integer.parseInt(deviceInfoBean.getDeviceId());
                            // Any nonzero online value counts as online; for example, 2 gives
                            // true.
                            boolean isOnline = deviceInfoBean.getOnline() == 0 ? false : true;
                            String pszDeviceName = deviceInfoBean.getDeviceName();
                            // The serial number is passed in the position InfoDevice uses for the
                            // address.
                            String pszAddress = deviceInfoBean.getDeviceSn();
                            Short SubDevCount = new Short("1");
                            Short DevType = new Short("1");
                            InfoDevice mInfoDevice = new InfoDevice(dwDeviceID, 0, 0, 0, isOnline, pszDeviceName, pszAddress, null, "", 0, 0, SubDevCount, DevType, 0, "", null);
                            AppConfig.mDeviceInfoLIst.add(new DeviceInfo(mInfoDevice));
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Any failure shows a timeout toast, and the device list keeps its previous
                // contents.
                MyApplication.showToast("设备列表信息获取超时");
            }
        });
    }

    /**
     * The back key is handed entirely to DoubleClickExitHelper and its result is returned; all
     * other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return mDoubleClickExit.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
