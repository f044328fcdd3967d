/*
 * Renders one row per floor-heating device with a power button and buttons to raise or lower the
 * temperature, and sends control commands when they are tapped. State lives in the item's val
 * string: field 0 is the switch (1 on, -1 off) and field 3 is the temperature in degrees. convert
 * parses val to draw the row. onItemChildClick parses it again, sends either a switch code or a
 * target temperature through ZGManager.deviceControl on a background thread, and on success writes
 * a new val in the same layout and redraws. Progress and results go out as loading broadcasts.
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
import com.garraro.wlj.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * 地暖面板
 */
public class ZGFloorHeatPanelAdapter extends BaseQuickAdapter<ZGDevListBean.DataResponseBean.DevBean, BaseViewHolder>
        implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Starts with no data and receives child clicks on the buttons that convert registers for
     * online rows.
     */
    public ZGFloorHeatPanelAdapter() {
        super(R.layout.zg_floor_heat_panel_item, null);
        setOnItemChildClickListener(this);
    }

    /**
     * Reads switch and temperature from val, then draws either the offline look (dimmed icon,
     * "--℃", no listeners) or the online look with the current values.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final ZGDevListBean.DataResponseBean.DevBean item) {
        helper.setText(R.id.tv_dev_name, item.getDevName());
        // Both stay 0 if val is empty or unparsable, which online shows as switch off and "0℃".
        int turnModel = 0;
        int curTemperature = 0;
        try {
            // Example: "1,0,0,22" gives switch 1 and temperature 22. With "1," the switch is
            // parsed before values[3] throws, so turnModel stays 1, the exception is caught, and
            // the temperature remains 0. A null val throws at contains and is caught, keeping both
            // at 0.
            if (item.getVal().contains(",")) {
                String[] values = item.getVal().split(",");
                if (values.length >= 1) {
                    turnModel = Integer.parseInt(values[0]);
                    curTemperature = Integer.parseInt(values[3]);
                }
            } else {
                // Covers values without a comma, such as the "-1" written for offline rows.
                if (!TextUtils.isEmpty(item.getVal())) {
                    turnModel = Integer.parseInt(item.getVal());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Offline rows get val "-1", so the click handler reads the switch as off and refuses
        // temperature changes. No button listeners are added for offline rows here.
        if (item.getLinkState() != 1) {//1在线，其余离线
            item.setVal("-1");
            helper.setBackgroundRes(R.id.iv_floor_heat, R.mipmap.icon_floor_heat);
            helper.setAlpha(R.id.iv_floor_heat, 0.3f);
            helper.setTextColor(R.id.tv_current_temperature, mContext.getResources().getColor(R.color.house_hold_offline));
            helper.setBackgroundRes(R.id.btn_turn, R.mipmap.intelligent_visitor_no_car);
            helper.setText(R.id.tv_current_temperature, "--℃");
        } else {
            helper.setBackgroundRes(R.id.iv_floor_heat, R.mipmap.icon_floor_heat);
            helper.setAlpha(R.id.iv_floor_heat, 1.0f);
            helper.setTextColor(R.id.tv_current_temperature, mContext.getResources().getColor(R.color.house_hold_online));
            // Only switch value 1 shows the on image. Both -1 and 0 show the off image.
            helper.setBackgroundRes(R.id.btn_turn, turnModel == 1 ? R.mipmap.intelligent_visitor_car : R.mipmap.intelligent_visitor_no_car);
            helper.setText(R.id.tv_current_temperature, curTemperature + "℃");
            helper.addOnClickListener(R.id.btn_turn);
            helper.addOnClickListener(R.id.iv_temperature_add);
            helper.addOnClickListener(R.id.iv_temperature_reduce);

        }
    }


    /**
     * Parses val again at tap time. Without a comma the whole val is the switch, as in convert.
     * Examples: "1," splits to ["1"] and gives switch 1 with temperature 0; "1, , ,22" gives switch
     * 1 with temperature 22.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        final ZGDevListBean.DataResponseBean.DevBean devBean = getData().get(position);
        // A null val makes contains throw below, which is caught, leaving both values at 0.
        String val = devBean.getVal();
        LogUtil.i("ZGF->val:" + val);
        int openSwitch = 0;
        int curTemperature = 0;
        try {
            if (val.contains(",")) {
                String[] values = devBean.getVal().split(",");
                // Only lengths 1 and 4 or more are read. For example, "1,0" gives length 2 and
                // leaves both values at 0.
                if (values.length == 1) {
                    openSwitch = Integer.parseInt(values[0]);
                } else if (values.length >= 4) {
                    openSwitch = Integer.parseInt(values[0]);
                    curTemperature = Integer.parseInt(values[3]);
                }
            } else if (!TextUtils.isEmpty(val)) {
                openSwitch = Integer.parseInt(val);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A temperature of 0 is treated as no reading, and the add branch then targets 25 instead
        // of incrementing.
        final boolean temperatureEmpty = (curTemperature == 0);
        // Copied into finals so the anonymous subscriber and observer classes can capture them.
        final int finalOpenSwitch = openSwitch;
        final int finalCurTemperature = curTemperature;

        switch (view.getId()) {
            case R.id.btn_turn:
                // The power button also checks linkState directly, rather than relying on val,
                // before sending anything.
                if (devBean.getLinkState() != 1) {
                    MyApplication.showToast("设备离线");
                    return;
                }
                Disposable disposable = Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> emitter) {
                        emitter.onNext(100);
                        // Sends the opposite state: "-1" when currently on, otherwise "1". So both
                        // 0 and -1 turn the device on.
                        int result = ZGManager.deviceControl(devBean, finalOpenSwitch == 1 ? "-1" : "1");
                        emitter.onNext(result);
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<Integer>() {
                            @Override
                            public void onNext(Integer integer) {
                                if (integer == 0) {
                                    Intent intent = new Intent("ACTION_LOADING_SUCCESS");
                                    mContext.sendBroadcast(intent);
                                    // Rebuilds all four fields so both parsers can read the result
                                    // back. For example, on with 22 becomes "-1,0,0,22".
                                    devBean.setVal(finalOpenSwitch == 1 ? "-1,0,0," + finalCurTemperature : "1,0,0," + finalCurTemperature);
                                    notifyDataSetChanged();
                                } else if (integer == 100) {
                                    Intent intent = new Intent("ACTION_LOADING");
                                    mContext.sendBroadcast(intent);
                                } else {
                                    Intent intent = new Intent("ACTION_LOADING_FAIL");
                                    mContext.sendBroadcast(intent);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Intent intent = new Intent("ACTION_LOADING_FAIL");
                                mContext.sendBroadcast(intent);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });

                break;
            case R.id.iv_temperature_add:
                LogUtil.i("ZGF->finalOpenSwitch:" + finalOpenSwitch);
                // Temperature changes need the parsed switch to be exactly 1.
                if (finalOpenSwitch != 1) {
                    MyApplication.showToast("请先开启设备");
                    return;
                }
                // The ceiling is 31. From 30 the command sends 31, and any further tap is refused.
                if (finalCurTemperature >= 31) {
                    MyApplication.showToast("已是最高温度");
                    return;
                }
                Disposable disposableAdd = Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> emitter) {
                        emitter.onNext(100);
                        // Example: val "1," parses to switch 1 and temperature 0, so the command
                        // sends "25". With 22 it sends "23".
                        int result = ZGManager.deviceControl(devBean, temperatureEmpty ? "25" : String.valueOf(finalCurTemperature + 1));
                        emitter.onNext(result);
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<Integer>() {
                            @Override
                            public void onNext(Integer integer) {
                                if (integer == 0) {
                                    Intent intent = new Intent("ACTION_LOADING_SUCCESS");
                                    mContext.sendBroadcast(intent);
                                    // Stored as, for example, "1, , ,23". Splitting gives ["1","
                                    // "," ","23"], so field 0 and field 3 parse while the blank
                                    // middle fields are never read.
                                    devBean.setVal(temperatureEmpty ? finalOpenSwitch + ", , ,25" : finalOpenSwitch + ", , ," + (finalCurTemperature + 1));
                                    notifyDataSetChanged();
                                } else if (integer == 100) {
                                    Intent intent = new Intent("ACTION_LOADING");
                                    mContext.sendBroadcast(intent);
                                } else {
                                    Intent intent = new Intent("ACTION_LOADING_FAIL");
                                    mContext.sendBroadcast(intent);
                                }
                            }

                            // Reached if deviceControl throws. The failure broadcast ends the
                            // loading state.
                            @Override
                            public void onError(Throwable e) {
                                Intent intent = new Intent("ACTION_LOADING_FAIL");
                                mContext.sendBroadcast(intent);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
            case R.id.iv_temperature_reduce:
                if (finalOpenSwitch != 1) {
                    MyApplication.showToast("请先开启设备");
                    return;
                }
                // The floor is 16. From 17 the command sends 16. A temperature of 0 is also
                // refused here, because 0 is at most 16.
                if (finalCurTemperature <= 16) {
                    MyApplication.showToast("已是最低温度");
                    return;
                }
                Disposable disposableReduce = Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> emitter) {
                        emitter.onNext(100);
                        // Example: 22 sends "21".
                        int result = ZGManager.deviceControl(devBean, temperatureEmpty ? "25" : String.valueOf(finalCurTemperature - 1));
                        emitter.onNext(result);
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<Integer>() {
                            @Override
                            public void onNext(Integer integer) {
                                if (integer == 0) {
                                    Intent intent = new Intent("ACTION_LOADING_SUCCESS");
                                    mContext.sendBroadcast(intent);
                                    // Stored in the same four-field form, for example "1, , ,21".
                                    devBean.setVal(temperatureEmpty ? finalOpenSwitch + ", , ,25" : finalOpenSwitch + ", , ," + (finalCurTemperature - 1));
                                    notifyDataSetChanged();
                                } else if (integer == 100) {
                                    Intent intent = new Intent("ACTION_LOADING");
                                    mContext.sendBroadcast(intent);
                                } else {
                                    Intent intent = new Intent("ACTION_LOADING_FAIL");
                                    mContext.sendBroadcast(intent);
                                }
                            }

                            // Failure broadcast for an exception thrown inside subscribe.
                            @Override
                            public void onError(Throwable e) {
                                Intent intent = new Intent("ACTION_LOADING_FAIL");
                                mContext.sendBroadcast(intent);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });

                break;
            default:
                break;
        }
    }
}
