/*
 * Draws each device as a row with its name, a power switch and low and high wind buttons, and
 * turns taps on those buttons into device commands. convert and onItemChildClick parse the
 * comma-separated val the same way: the switch comes from the first piece and the mode from the
 * third. Clicks run ZGManager.deviceControl on RxJava's single background scheduler. A leading 100
 * emission triggers an ACTION_LOADING broadcast. A result of 0 then broadcasts success, rewrites
 * val as switch,0,mode and redraws, while any other result or an error broadcasts failure.
 */
package com.garraro.wlj.ui.smarthome.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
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
 * The adapter is its own child-click listener. convert registers the three child ids that
 * onItemChildClick handles.
 */
public class ZGNewWindPanelAdapter extends BaseQuickAdapter<ZGDevListBean.DataResponseBean.DevBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
    public ZGNewWindPanelAdapter() {
        super(R.layout.zg_new_wind_panel_item, null);
        setOnItemChildClickListener(this);
    }

    /**
     * Draws one row. Example: "1,0,7" gives switch 1 and mode 7. "1,0" has two pieces and matches
     * neither branch, so the switch stays 0 and the row shows off. A null or non-numeric val is
     * caught and leaves both values at 0. Only the switch and the link state change how the row is
     * drawn.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, final ZGDevListBean.DataResponseBean.DevBean devBean) {
        baseViewHolder.setText(R.id.tv_new_trend_type, devBean.getDevName());
        int bOpenSwitch = 0;
        int finalMode = 0;
        String val = devBean.getVal();

        try {
            Log.i("leer", "newWind->val:" + val);
            if (val.contains(",")) {
                String[] strings = devBean.getVal().split(",");
                if (strings.length == 1) {
                    bOpenSwitch = Integer.parseInt(strings[0]);
                } else if (strings.length >= 3) {
                    bOpenSwitch = Integer.parseInt(strings[0]);
                    finalMode = Integer.parseInt(strings[2]);
                }
            } else {
                if (!TextUtils.isEmpty(val)) {
                    bOpenSwitch = Integer.parseInt(val);
                }
            }
        } catch (Exception exx) {
            exx.printStackTrace();
        }

        // Offline rows dim the icon to 0.3 alpha and draw the switch off whatever val holds.
        // Online rows draw it on only for an exact 1.
        if (devBean.getLinkState() != 1) {
            baseViewHolder.setBackgroundRes(R.id.iv_new_trend, R.mipmap.icon_new_trend);
            baseViewHolder.setAlpha(R.id.iv_new_trend, 0.3f);
            baseViewHolder.setTextColor(R.id.tv_new_trend_type, mContext.getResources().getColor(R.color.house_hold_offline));
            baseViewHolder.setBackgroundRes(R.id.btn_turn, R.mipmap.intelligent_visitor_no_car);
        } else {
            baseViewHolder.setBackgroundRes(R.id.iv_new_trend, R.mipmap.icon_new_trend);
            baseViewHolder.setAlpha(R.id.iv_new_trend, 1f);
            baseViewHolder.setTextColor(R.id.tv_new_trend_type, mContext.getResources().getColor(R.color.house_hold_online));
            baseViewHolder.setBackgroundRes(R.id.btn_turn, bOpenSwitch == 1 ? R.mipmap.intelligent_visitor_car : R.mipmap.intelligent_visitor_no_car);
        }
        // These are the three ids onItemChildClick switches on. They are registered again each
        // time a recycled row is bound.
        baseViewHolder.addOnClickListener(R.id.btn_turn);
        baseViewHolder.addOnClickListener(R.id.ll_low_wind);
        baseViewHolder.addOnClickListener(R.id.ll_high_wind);
    }

    /**
     * Parses val again from the tapped bean with the same rules as convert, then acts on the
     * tapped child's id.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        final ZGDevListBean.DataResponseBean.DevBean devBean = getData().get(position);
        int bOpenSwitch = 0;
        int finalMode = 0;
        String val = devBean.getVal();
        try {
            if (val.contains(",")) {
                String[] strings = devBean.getVal().split(",");
                if (strings.length == 1) {
                    bOpenSwitch = Integer.parseInt(strings[0]);
                } else if (strings.length >= 3) {
                    bOpenSwitch = Integer.parseInt(strings[0]);
                    finalMode = Integer.parseInt(strings[2]);
                }
            } else {
                if (!TextUtils.isEmpty(val)) {
                    bOpenSwitch = Integer.parseInt(val);
                }
            }
        } catch (Exception exx) {
            exx.printStackTrace();
        }
        switch (view.getId()) {
            // The power switch has no link-state or switch guard here, so it sends a command
            // whatever state the device is in.
            case R.id.btn_turn:
                final int bOpenSwitchTemp = bOpenSwitch;
                final int finalModeTemp1 = finalMode;
                Disposable disposable = Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> emitter) {
                        emitter.onNext(100);
                        // Sends "-1" when the switch reads 1 and "1" otherwise, so 0, -1 and an
                        // unparsed val all turn the device on.
                        emitter.onNext(ZGManager.deviceControl(devBean, bOpenSwitchTemp == 1 ? "-1" : "1"));
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<Integer>() {
                            @Override
                            public void onNext(Integer integer) {
                                Log.i("leer", "onClick result:" + integer);
                                if (integer == 0) {
                                    Intent successIntent = new Intent("ACTION_LOADING_SUCCESS");
                                    mContext.sendBroadcast(successIntent);
                                    Log.i("leer", "newWind->bOpenSwitch:" + bOpenSwitchTemp + ",finalMode:" + finalModeTemp1);
                                    // Keeps the mode and sets the middle piece to 0. Example:
                                    // "1,0,9" sends "-1" and becomes "-1,0,9", which draws the
                                    // switch off. A plain "0" sends "1" and becomes "1,0,0". The
                                    // item is looked up by position when the result arrives,
                                    // instead of using the captured devBean.
                                    getData().get(position).setVal(bOpenSwitchTemp == 1 ? "-1,0," + finalModeTemp1 : "1,0," + finalModeTemp1);
                                    notifyDataSetChanged();
                                } else if (integer == 100) {
                                    Intent loadingIntent = new Intent("ACTION_LOADING");
                                    mContext.sendBroadcast(loadingIntent);
                                } else {
                                    Intent failIntent = new Intent("ACTION_LOADING_FAIL");
                                    mContext.sendBroadcast(failIntent);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Intent failIntent = new Intent("ACTION_LOADING_FAIL");
                                mContext.sendBroadcast(failIntent);
                            }

                            @Override
                            public void onComplete() {
                            }
                        });


                break;
            case R.id.ll_low_wind:
                // Low and high wind require the parsed switch to be exactly 1. When the mode
                // already matches the target, 7 for low and 9 for high, they show a toast and send
                // nothing.
                if (bOpenSwitch != 1) {
                    MyApplication.showToast("请先开启设备");
                    return;
                } else if (finalMode == 7) {
                    MyApplication.showToast("当前已是低风");
                    return;
                } else {
                    final int finalBOpenSwitch = bOpenSwitch;
                    Disposable disposable1 = Observable.create(new ObservableOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(ObservableEmitter<Integer> emitter) {
                            emitter.onNext(100);
                            Log.i("leer", "low_wind onClick val:" + devBean.getVal());
                            // Command "7" is sent. A success writes switch,0,7, so the next tap on
                            // this button stops at the guard above.
                            emitter.onNext(ZGManager.deviceControl(devBean, "7"));
                            emitter.onComplete();
                        }
                    }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new DisposableObserver<Integer>() {
                                @Override
                                public void onNext(Integer integer) {
                                    // Only 0 counts as success. 100 is the loading marker, and any
                                    // other result broadcasts failure and keeps the old val.
                                    if (integer == 0) {
                                        Intent successIntent = new Intent("ACTION_LOADING_SUCCESS");
                                        mContext.sendBroadcast(successIntent);
                                        devBean.setVal(finalBOpenSwitch + ",0,7");
                                        notifyDataSetChanged();
                                    } else if (integer == 100) {
                                        Intent loadingIntent = new Intent("ACTION_LOADING");
                                        mContext.sendBroadcast(loadingIntent);
                                    } else {
                                        Intent failIntent = new Intent("ACTION_LOADING_FAIL");
                                        mContext.sendBroadcast(failIntent);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Intent failIntent = new Intent("ACTION_LOADING_FAIL");
                                    mContext.sendBroadcast(failIntent);
                                }

                                @Override
                                public void onComplete() {
                                }
                            });


                }

                break;
            case R.id.ll_high_wind:
                if (bOpenSwitch != 1) {
                    MyApplication.showToast("请先开启设备");
                    return;
                } else if (finalMode == 9) {
                    MyApplication.showToast("当前已是高风");
                    return;
                } else {
                    final int finalBOpenSwitch = bOpenSwitch;
                    Disposable disposable1 = Observable.create(new ObservableOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(ObservableEmitter<Integer> emitter) {
                            emitter.onNext(100);
                            Log.i("leer", "onClick val:" + devBean.getVal());
                            // Command "9" is sent. A success writes switch,0,9; for example,
                            // "1,0,7" becomes "1,0,9".
                            emitter.onNext(ZGManager.deviceControl(devBean, "9"));
                        }
                    }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new DisposableObserver<Integer>() {
                                @Override
                                public void onNext(Integer integer) {
                                    Log.i("leer", "onClick result:" + integer);
                                    // As in the other branches, only 0 is a success. Other results
                                    // broadcast failure and leave val unchanged.
                                    if (integer == 0) {
                                        Intent successIntent = new Intent("ACTION_LOADING_SUCCESS");
                                        mContext.sendBroadcast(successIntent);
                                        devBean.setVal(finalBOpenSwitch + ",0,9");
                                        notifyDataSetChanged();
                                    } else if (integer == 100) {
                                        Intent loadingIntent = new Intent("ACTION_LOADING");
                                        mContext.sendBroadcast(loadingIntent);
                                    } else {
                                        Intent failIntent = new Intent("ACTION_LOADING_FAIL");
                                        mContext.sendBroadcast(failIntent);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Intent failIntent = new Intent("ACTION_LOADING_FAIL");
                                    mContext.sendBroadcast(failIntent);
                                }

                                @Override
                                public void onComplete() {
                                }
                            });


                }

                break;
        }
    }
}
