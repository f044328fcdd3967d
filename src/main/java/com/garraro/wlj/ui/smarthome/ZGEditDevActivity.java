/*
 * Shows one device passed in the "dev_bean" extra and lets the user rename it. initView fills in
 * the name, category, online state and control type. The save click checks the edited name against
 * the original, and only a changed, non-empty name is sent through editDev, which calls
 * ZGManager.editDev on a background thread. A result of 0 posts a sticky MessageEvent(4), which
 * makes ZGDevManagerActivity fetch its list again, and closes the screen.
 */
package com.garraro.wlj.ui.smarthome;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.ui.loading.LoadingView;
import com.garraro.wlj.ui.smarthome.bean.MessageEvent;
import com.garraro.wlj.ui.smarthome.bean.ZGDevListBean;
import com.garraro.wlj.ui.smarthome.utils.ZGManager;
import com.garraro.wlj.ui.smarthome.utils.ZGUtil;
import com.garraro.wlj.util.KeyBoardTools;
import com.garraro.wlj.widget.timepicker.TextUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class ZGEditDevActivity extends BaseActivity {
    @BindView(R.id.tl_head)
    Toolbar mTlHead;
    @BindView(R.id.et_zg_dev_name)
    EditText mEtZGDevName;
    @BindView(R.id.tv_zg_dev_category)
    TextView mTvZGDevCategory;
    @BindView(R.id.tv_zg_dev_status)
    TextView mTvZGDevStatus;
    @BindView(R.id.tv_zg_dev_control_type)
    TextView mTvZGDevControlType;
    @BindView(R.id.loadingView)
    LoadingView mLoadingView;
    private ZGDevListBean.DataResponseBean.DevBean mDevBean;
    private String mRawName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout is set; if the extra is missing, initView leaves the fields at
        // their layout defaults.
        mDevBean = (ZGDevListBean.DataResponseBean.DevBean) getIntent().getSerializableExtra("dev_bean");
        setContentView(R.layout.activity_zg_edit_dev);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setSupportActionBar(mTlHead);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_left_white);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }

        if (mDevBean != null) {
            // The original name is kept so that saving can tell whether it changed.
            mRawName = mDevBean.getDevName();
            mEtZGDevName.setText(mRawName);
            mTvZGDevCategory.setText(ZGUtil.getDevCategory(mDevBean));
            // A link state of 1 shows as online; any other value shows as offline.
            mTvZGDevStatus.setText(mDevBean.getLinkState() == 1 ? "在线" : "离线");
            mTvZGDevControlType.setText(getControlType(mDevBean.getControlType()));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Sends a back key event through KeyBoardTools instead of calling finish directly.
            KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called through the view binding's debounced click listener for the save view.
     */
    public void OnClick(View view) {
        if (view.getId()==R.id.tv_save){
            String tempName = mEtZGDevName.getText().toString();
            if (TextUtil.isEmpty(tempName)) {
                MyApplication.showToast("设备名不能为空");
                return;
            }
            // An unchanged name shows success and closes without a request or an event, so the
            // device list is not fetched again.
            if (!TextUtils.equals(mRawName,tempName)) {
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.setOnClickListener(null);
                editDev(String.valueOf(mDevBean.getUuid()),tempName,String.valueOf(mDevBean.getAreaId()),String.valueOf(mDevBean.getControlType()));
            }else {
                MyApplication.showToast("保存成功");
                finish();
            }
        }
    }

    private void editDev(final String uuid, final  String devName,final  String areaId,final  String controlType) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) {
                // 100 is emitted first as a progress marker so the observer shows "saving" on the
                // main thread before the blocking edit call; the observer treats any value of 100
                // this way.
                e.onNext(100);
                int result = ZGManager.editDev(uuid, devName,areaId, controlType);
                e.onNext(result);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer result) {
                Log.e("leer", "editDev onClick result:" + result);
                // 0 means saved: hide loading, post the sticky action-4 event for the device list,
                // then close. Any other value except 100 hides loading and reports failure.
                if (result == 0) {
                    mLoadingView.setVisibility(View.GONE);
                    MyApplication.showToast("保存成功");
                    EventBus.getDefault().postSticky(new MessageEvent(4));
                    finish();
                } else if (result == 100) {
                    mLoadingView.setText("保存中");
                    mLoadingView.showLoading();
                } else {
                    mLoadingView.setVisibility(View.GONE);
                    MyApplication.showToast("保存失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                mLoadingView.setVisibility(View.GONE);
                MyApplication.showToast("保存失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Only type 1 maps to the zigbee label; every other value, including 0 or negatives, gets the
     * gateway label.
     */
    private String getControlType(int type) {
        if (type == 1) {
            return "zigbee控制";
        } else {
            return "网关控制";
        }
    }

}
