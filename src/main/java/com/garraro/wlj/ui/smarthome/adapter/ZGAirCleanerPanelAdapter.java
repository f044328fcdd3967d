/*
 * Binds and controls air-cleaner rows whose state lives in each device bean's val string, read
 * either as "power,middle,wind" or as a single power number. convert parses that string to draw
 * the power button and highlight one of five wind buttons. For devices that are not linked, it
 * rewrites val to "-1", so later taps see them as off. onItemChildClick parses val the same way,
 * checks the tapped control, then runs ZGManager.deviceControl on RxJava's single scheduler and
 * handles the result on the main thread. A result of 0 writes the new state back into val and
 * redraws the list, and each step is reported as a broadcast.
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

public class ZGAirCleanerPanelAdapter extends BaseQuickAdapter<ZGDevListBean.DataResponseBean.DevBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    public ZGAirCleanerPanelAdapter() {
        super(R.layout.zg_air_cleaner_panel_item, null);
        // Only views registered with addOnClickListener in convert deliver clicks here, so each
        // clickable id must appear in both places.
        setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZGDevListBean.DataResponseBean.DevBean item) {
        helper.setText(R.id.tv_air_cleaner_name, item.getDevName());

        String val = item.getVal();
        int isOpen = 0; //1：开 其他：关
        int wind = 0; // 6-10:风速1-5档
        // A null val makes contains throw, and a non-numeric part makes parseInt throw. Both are
        // caught, leaving power 0 and wind 0, so the row draws as off with no wind selected.
        try {

            Log.i("leer", "val" + val);
            if (val.contains(",")) {
                String[] vals = item.getVal().split(",");
                // Only three or more parts are read, taking power from the first and wind from the
                // third. "1,0,8" gives on with wind 8 (button 3), while "1,0" keeps both defaults.
                if (vals.length >= 3) {
                    isOpen = Integer.parseInt(vals[0]);
                    wind = Integer.parseInt(vals[2]);
                }
            } else {
                // Without a comma the whole string is the power code; an empty string keeps the
                // default 0.
                if (!TextUtils.isEmpty(val)) {
                    isOpen = Integer.parseInt(val);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A link state other than 1 counts as offline. val is overwritten with "-1", so
        // onItemChildClick parses it as off and rejects wind taps. The icon is dimmed to 30% alpha
        // and the power button shows its off image. The wind buttons are not restyled in this
        // branch.
        if (item.getLinkState() != 1) {
            item.setVal("-1");
            helper.setTextColor(R.id.tv_air_cleaner_name, mContext.getResources().getColor(R.color.house_hold_offline));
            helper.setBackgroundRes(R.id.iv_air_cleaner, R.mipmap.icon_aircleaner);
            helper.setAlpha(R.id.iv_air_cleaner, 0.3f);
            helper.setBackgroundRes(R.id.btn_turn, R.mipmap.intelligent_visitor_no_car);
        } else {
            helper.setTextColor(R.id.tv_air_cleaner_name, mContext.getResources().getColor(R.color.house_hold_online));
            helper.setBackgroundRes(R.id.iv_air_cleaner, R.mipmap.icon_aircleaner);
            helper.setAlpha(R.id.iv_air_cleaner, 1);
            // The power button shows its on image only for power code 1; the -1 written on
            // switch-off or when offline reads as off.
            helper.setBackgroundRes(R.id.btn_turn, (isOpen == 1) ? R.mipmap.intelligent_visitor_car : R.mipmap.intelligent_visitor_no_car);
            Log.i("leer", "windValue" + wind);
            // The one wind button whose code equals wind gets white text on the main-colour
            // background. Codes outside 6 to 10, such as the default 0, leave all five white with
            // black text.
            helper.setTextColor(R.id.tv_wind_01, wind == 6 ? 0xffffffff : 0xff000000);
            helper.setBackgroundRes(R.id.tv_wind_01, wind == 6 ? R.drawable.edit_background_round_main_color : R.drawable.edit_background_round_white);
            helper.setTextColor(R.id.tv_wind_02, wind == 7 ? 0xffffffff : 0xff000000);
            helper.setBackgroundRes(R.id.tv_wind_02, wind == 7 ? R.drawable.edit_background_round_main_color : R.drawable.edit_background_round_white);
            helper.setTextColor(R.id.tv_wind_03, wind == 8 ? 0xffffffff : 0xff000000);
            helper.setBackgroundRes(R.id.tv_wind_03, wind == 8 ? R.drawable.edit_background_round_main_color : R.drawable.edit_background_round_white);
            helper.setTextColor(R.id.tv_wind_04, wind == 9 ? 0xffffffff : 0xff000000);
            helper.setBackgroundRes(R.id.tv_wind_04, wind == 9 ? R.drawable.edit_background_round_main_color : R.drawable.edit_background_round_white);
            helper.setTextColor(R.id.tv_wind_05, wind == 10 ? 0xffffffff : 0xff000000);
            helper.setBackgroundRes(R.id.tv_wind_05, wind == 10 ? R.drawable.edit_background_round_main_color : R.drawable.edit_background_round_white);
        }

        // Registration happens on every bind, online or offline, so taps on offline rows still
        // reach onItemChildClick, which rejects them there.
        helper.addOnClickListener(R.id.btn_turn);
        helper.addOnClickListener(R.id.tv_wind_01);
        helper.addOnClickListener(R.id.tv_wind_02);
        helper.addOnClickListener(R.id.tv_wind_03);
        helper.addOnClickListener(R.id.tv_wind_04);
        helper.addOnClickListener(R.id.tv_wind_05);
    }


    /**
     * Re-reads the tapped row's bean by position and parses val again, so checks and commands use
     * what convert last left there, including the "-1" written for offline devices.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        final ZGDevListBean.DataResponseBean.DevBean devBean = getData().get(position);

        String val = devBean.getVal();
        int isOpen = 0; //1：开 其他：关
        int wind = 0; // 6-10:风速1-5档
        String middle = "0";
        try {
            // This parse also keeps the middle part so it can be written back unchanged. "1,"
            // splits to one part, because split drops trailing empty strings, and gives power 1. A
            // two-part value like "1,0" keeps all defaults.
            if (val.contains(",")) {
                String[] vals = devBean.getVal().split(",");
                if (vals.length == 1) {
                    isOpen = Integer.parseInt(vals[0]);
                } else if (vals.length >= 3) {
                    isOpen = Integer.parseInt(vals[0]);
                    middle = vals[1];
                    wind = Integer.parseInt(vals[2]);
                }
            } else {
                if (!TextUtils.isEmpty(val)) {
                    isOpen = Integer.parseInt(val);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Copied to a final local so the anonymous observers below can capture it.
        final String finalMiddle = middle;
        switch (view.getId()) {
            case R.id.btn_turn:
                // Power toggling checks link state directly and shows the offline toast, rather
                // than relying on the "-1" that convert wrote.
                if (devBean.getLinkState() != 1) {
                    MyApplication.showToast("设备离线");
                    return;
                }
                // Sends "-1" to switch off when currently on, and "1" otherwise. With val "1,0,7"
                // the command is "-1", and on success val becomes "-1,0,7".
                final boolean finalOpen = (isOpen == 1);
                final int finalWindValue = wind;
                // The emitter pushes 100 first as a loading marker, then the control result.
                // subscribeOn(Schedulers.single()) runs the blocking deviceControl call on
                // RxJava's one shared worker thread, so queued commands run one at a time.
                // observeOn moves onNext to the main thread, so broadcasts and
                // notifyDataSetChanged run there.
                Disposable disposable = Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> emitter) {
                        emitter.onNext(100);
                        emitter.onNext(ZGManager.deviceControl(devBean, finalOpen ? "-1" : "1"));
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        // 0 counts as success, 100 as the loading marker, and any other result as
                        // failure, which leaves val unchanged.
                        if (integer == 0) {
                            Intent intent = new Intent("ACTION_LOADING_SUCCESS");
                            mContext.sendBroadcast(intent);
                            // Updates the cached value to the new on state and keeps the previous
                            // wind code, so the list redraws without a refetch. The bean is the
                            // one tapped, whatever the list holds by now.
                            devBean.setVal((finalOpen ? "-1," : "1,") + finalMiddle + "," + finalWindValue);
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
            case R.id.tv_wind_01:
                // Wind changes need power code 1. An offline row fails this check because convert
                // set its val to "-1", so it shows the turn-on-first toast instead of the offline
                // one.
                if (isOpen != 1) {
                    MyApplication.showToast("请先开启设备");
                    return;
                }
                // Tapping the wind speed that is already set only shows a toast and sends no
                // command.
                if (wind == 6) {
                    MyApplication.showToast("已是风速1");
                    return;
                }
                Disposable disposable1 = Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> emitter) {
                        emitter.onNext(100);
                        // Each wind button sends its code as the command value: "6" through "10"
                        // for buttons 1 to 5.
                        emitter.onNext(ZGManager.deviceControl(devBean, "6"));
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        if (integer == 0) {
                            Intent intent = new Intent("ACTION_LOADING_SUCCESS");
                            mContext.sendBroadcast(intent);
                            // On success the value becomes "on, wind 6" in the layout convert
                            // reads.
                            devBean.setVal("1," + finalMiddle + ",6");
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
            // Same flow as the first wind button with code 7: requires power on, rejects a repeat,
            // then sends "7".
            case R.id.tv_wind_02:
                if (isOpen != 1) {
                    MyApplication.showToast("请先开启设备");
                    return;
                }
                if (wind == 7) {
                    MyApplication.showToast("已是风速2");
                    return;
                }
                Disposable disposable2 = Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> emitter) {
                        emitter.onNext(100);
                        emitter.onNext(ZGManager.deviceControl(devBean, "7"));
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        if (integer == 0) {
                            Intent intent = new Intent("ACTION_LOADING_SUCCESS");
                            mContext.sendBroadcast(intent);
                            // Power is written back as 1, since the tap was only allowed while the
                            // device was on.
                            devBean.setVal("1," + finalMiddle + ",7");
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
            // Same flow with code 8 for the third wind button.
            case R.id.tv_wind_03:
                if (isOpen != 1) {
                    MyApplication.showToast("请先开启设备");
                    return;
                }
                if (wind == 8) {
                    MyApplication.showToast("已是风速3");
                    return;
                }
                Disposable disposable3 = Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> emitter) {
                        emitter.onNext(100);
                        emitter.onNext(ZGManager.deviceControl(devBean, "8"));
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        if (integer == 0) {
                            Intent intent = new Intent("ACTION_LOADING_SUCCESS");
                            mContext.sendBroadcast(intent);
                            devBean.setVal("1," + finalMiddle + ",8");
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
            // Same flow with code 9 for the fourth wind button.
            case R.id.tv_wind_04:
                if (isOpen != 1) {
                    MyApplication.showToast("请先开启设备");
                    return;
                }
                if (wind == 9) {
                    MyApplication.showToast("已是风速4");
                    return;
                }
                Disposable disposable4 = Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> emitter) {
                        emitter.onNext(100);
                        emitter.onNext(ZGManager.deviceControl(devBean, "9"));
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        if (integer == 0) {
                            Intent intent = new Intent("ACTION_LOADING_SUCCESS");
                            mContext.sendBroadcast(intent);
                            devBean.setVal("1," + finalMiddle + ",9");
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
            // Same flow with code 10 for the fifth wind button. Its two-digit code is still parsed
            // as one comma-separated part.
            case R.id.tv_wind_05:
                if (isOpen != 1) {
                    MyApplication.showToast("请先开启设备");
                    return;
                }
                if (wind == 10) {
                    MyApplication.showToast("已是风速5");
                    return;
                }
                Disposable disposable5 = Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> emitter) {
                        emitter.onNext(100);
                        emitter.onNext(ZGManager.deviceControl(devBean, "10"));
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        if (integer == 0) {
                            Intent intent = new Intent("ACTION_LOADING_SUCCESS");
                            mContext.sendBroadcast(intent);
                            devBean.setVal("1," + finalMiddle + ",10");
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
            // Other child ids need no handling, since only the six registered in convert are
            // delivered here.
            default:
                break;
        }

    }
}
