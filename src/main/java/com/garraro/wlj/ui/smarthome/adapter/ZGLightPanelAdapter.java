/*
 * Light panel list. convert draws each light's name, icon and switch button, dimmed when the
 * device is offline, and registers the button for child clicks, which the adapter handles itself.
 * A click on an online light sends the opposite switch value through ZGManager.deviceControl on a
 * background thread. Progress is reported by broadcasting loading, success or failure intents. On
 * success the new value is written into the bean and the list is redrawn.
 */
package com.garraro.wlj.ui.smarthome.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.ui.smarthome.bean.ZGDevListBean;
import com.garraro.wlj.ui.smarthome.utils.ZGManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * 灯光面板：val 的第一个字段为开关，1 开，-1 关
 */
public class ZGLightPanelAdapter extends BaseQuickAdapter<ZGDevListBean.DataResponseBean.DevBean, BaseViewHolder>
        implements BaseQuickAdapter.OnItemChildClickListener {

    public ZGLightPanelAdapter() {
        // Passing null starts the adapter with an empty list; rows are supplied later.
        super(R.layout.zg_light_panel_item, null);
        // The adapter is its own child-click listener, so the btn_turn registration in convert
        // leads to onItemChildClick.
        setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZGDevListBean.DataResponseBean.DevBean item) {
        helper.setText(R.id.tv_light_name, item.getDevName());
        // For a val of "1,…" this gives 1 and the button shows the on image. A value of -1, 0 or
        // anything else shows the off image.
        int turnModel = getSwitch(item.getVal());
        helper.setBackgroundRes(R.id.iv_light, R.mipmap.icon_light);
        if (item.getLinkState() != 1) {//1在线，其余离线
            helper.setAlpha(R.id.iv_light, 0.3f);
            helper.setTextColor(R.id.tv_light_name, mContext.getResources().getColor(R.color.house_hold_offline));
            // An offline light always shows the off image, whatever its val says.
            helper.setBackgroundRes(R.id.btn_turn, R.mipmap.intelligent_visitor_no_car);
        } else {
            helper.setAlpha(R.id.iv_light, 1.0f);
            helper.setTextColor(R.id.tv_light_name, mContext.getResources().getColor(R.color.house_hold_online));
            helper.setBackgroundRes(R.id.btn_turn, turnModel == 1 ? R.mipmap.intelligent_visitor_car : R.mipmap.intelligent_visitor_no_car);
        }
        // Registered on every bind, so button clicks reach onItemChildClick with the row's
        // position.
        helper.addOnClickListener(R.id.btn_turn);
    }

    /**
     * The first comma field of val, 0 when it is missing or not a number.
     */
    private int getSwitch(String val) {
        // For " 1 ,50" the split gives " 1 ", which is trimmed to 1. For "abc" parseInt throws,
        // the exception is caught, and the result is 0.
        try {
            if (!TextUtils.isEmpty(val)) {
                return Integer.parseInt(val.split(",")[0].trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // Captured as final because both the background task and the observer use the bean after
        // this method returns.
        final ZGDevListBean.DataResponseBean.DevBean devBean = getData().get(position);
        if (view.getId() != R.id.btn_turn) {
            return;
        }
        // An offline device gets a toast and no request is sent.
        if (devBean.getLinkState() != 1) {
            MyApplication.showToast("设备离线");
            return;
        }
        // The value before the click decides the command. A value of 1 sends "-1"; anything else,
        // including 0 for an unreadable val, sends "1".
        final int openSwitch = getSwitch(devBean.getVal());
        Disposable disposable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                // 100 shows the loading view; then the control result, 0 = success.
                emitter.onNext(100);
                // deviceControl blocks, so the work is subscribed on Schedulers.single(). That
                // single shared thread also runs repeated clicks one after another.
                emitter.onNext(ZGManager.deviceControl(devBean, openSwitch == 1 ? "-1" : "1"));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        // A result of 0 means success, 100 is the loading marker, and any other
                        // result is treated as failure.
                        if (integer == 0) {
                            mContext.sendBroadcast(new Intent("ACTION_LOADING_SUCCESS"));
                            // val becomes only the new switch value, for example "-1", with no
                            // further fields, and then the whole list is redrawn.
                            devBean.setVal(openSwitch == 1 ? "-1" : "1");
                            notifyDataSetChanged();
                        } else if (integer == 100) {
                            mContext.sendBroadcast(new Intent("ACTION_LOADING"));
                        } else {
                            mContext.sendBroadcast(new Intent("ACTION_LOADING_FAIL"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An exception thrown by deviceControl arrives here and is reported the
                        // same way as a failed result.
                        mContext.sendBroadcast(new Intent("ACTION_LOADING_FAIL"));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
