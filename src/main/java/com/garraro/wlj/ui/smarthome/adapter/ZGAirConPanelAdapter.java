/*
 * Binds each air-conditioner device to a row of a list panel and turns taps on that row into
 * control commands. Each device's state lives in one comma-separated string on the item: switch,
 * mode, fan speed and temperature. convert and onItemChildClick parse that string the same way.
 * convert paints icons, text colors and visible controls from it, and which controls appear
 * depends on the device model. A tap checks the parsed state, runs ZGManager.deviceControl on a
 * background thread, and reports progress through three broadcast actions on the main thread; on
 * success the adapter rewrites the item's state string itself and redraws the list, so the next
 * bind and the next tap read the updated values.
 */
package com.garraro.wlj.ui.smarthome.adapter;

import android.content.Intent;
import android.graphics.Color;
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
 * Rows are DevBean items and the adapter keeps no fields of its own, so all per-device state lives
 * in each bean's val string, which this class both reads and writes.
 */
public class ZGAirConPanelAdapter extends BaseQuickAdapter<ZGDevListBean.DataResponseBean.DevBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
    public ZGAirConPanelAdapter() {
        // Every row inflates the same panel layout and the list starts with no data;
        // model-specific controls are shown or hidden per row during binding rather than through
        // separate layouts.
        super(R.layout.zg_air_conditioner_panel_item,null);
        // Registering itself as the child-click listener connects the listeners added in convert
        // to onItemChildClick; without this call the adapter itself would not receive those taps.
        setOnItemChildClickListener(this);
    }

    /**
     * Runs for each bound row, including recycled views, so visibility is set explicitly on both
     * branches of each model check and no setting carries over from a previously bound row.
     */
    @Override
    protected void convert(BaseViewHolder helper, ZGDevListBean.DataResponseBean.DevBean item) {
        // With BaseViewHolder.setGone the boolean means visible, so passing false hides the view:
        // these five models lose the auto-mode row and all other models show it.
        if(item.getModel().equals("air_midea_ac") || item.getModel().equals("air_hitachi_ac") || item.getModel().equals("air_iracc_central_ac") || item.getModel().equals("air_toshiba_ac") || item.getModel().equals("ir_air_conditioner")){
            helper.setGone(R.id.ll_air_condition_mode_auto,false);
        }else {
            helper.setGone(R.id.ll_air_condition_mode_auto,true);
        }
        // Only ir_air_conditioner hides the dehumidify and air-supply icons; every other model
        // shows both.
        if(item.getModel().equals("ir_air_conditioner")){
            helper.setGone(R.id.iv_air_condition_mode_dehumidify,false);
            helper.setGone(R.id.iv_air_condition_mode_air_supply,false);
        }else {
            helper.setGone(R.id.iv_air_condition_mode_dehumidify,true);
            helper.setGone(R.id.iv_air_condition_mode_air_supply,true);
        }
        // The middle fan-speed label is likewise hidden only for ir_air_conditioner, which also
        // loses the auto speed label in the next check, leaving it only low and high.
        if(item.getModel().equals("ir_air_conditioner")){
            helper.setGone(R.id.tv_wind_middle,false);
        }else {
            helper.setGone(R.id.tv_wind_middle,true);
        }
        // Seven models, ir_air_conditioner among them, hide the auto fan-speed label; every other
        // model shows it.
        if(item.getModel().equals("air_mcquay_central_ac") ||  item.getModel().equals("air_daikin_central_ac") || item.getModel().equals("air_midea_ac") || item.getModel().equals("air_hitachi_ac")||  item.getModel().equals("air_iracc_central_ac")  || item.getModel().equals("air_toshiba_ac") || item.getModel().equals("ir_air_conditioner")){
            helper.setGone(R.id.tv_wind_auto,false);
        }else {
            helper.setGone(R.id.tv_wind_auto,true);
        }
        // Zero defaults stand for any field the state string lacks or fails to parse, so a device
        // reported as just "1" renders with mode 0, fan 0 and 0℃.
        int openSwitch = 0;
        int mode = 0;
        int windMode = 0;
        int temperature = 0;
        // The device name is set before the online check, so offline rows still show it, only in
        // the offline color.
        helper.setText(R.id.tv_air_conditioner_type,item.getDevName());
        // val holds "switch,mode,windMode,temperature" or just the switch state
        try {
            // A null val throws on contains and is swallowed by the catch below, leaving all four
            // values at zero.
            String val = item.getVal();
            Log.i("leer","ZGAirConPanelAdapter convert  val:" + val);
            // split drops trailing empty strings, so "1," yields one element and takes the
            // length-1 branch; "1,,7,24" keeps an empty field whose parseInt throws, and because
            // assignments run in order openSwitch keeps 1 while mode, windMode and temperature
            // stay 0.
            if(val.contains(",")){
                String[] value = item.getVal().split(",");
                Log.i("leer","AirConditioner devVal:" + value.length);
                // Each branch fills fields left to right; a string with five or more fields
                // matches none of them, so even its switch state stays 0.
                if(value.length == 1){
                    openSwitch = Integer.parseInt(value[0]);
                }else if(value.length == 2){
                    openSwitch = Integer.parseInt(value[0]);
                    mode = Integer.parseInt(value[1]);
                }else if(value.length == 3) {
                    openSwitch = Integer.parseInt(value[0]);
                    mode = Integer.parseInt(value[1]);
                    windMode = Integer.parseInt(value[2]);
                }else if(value.length == 4){
                    openSwitch = Integer.parseInt(value[0]);
                    mode = Integer.parseInt(value[1]);
                    windMode = Integer.parseInt(value[2]);
                    temperature = Integer.parseInt(value[3]);
                }
            }else {

                // An empty string skips parsing and counts as switched off; a single non-numeric
                // token throws and also leaves zero.
                if(!TextUtils.isEmpty(val)){
                    openSwitch = Integer.parseInt(val);
                }
            }
        } catch (Exception e) {
            // Parse failures only print a stack trace; the row still binds with whatever fields
            // were parsed before the failure.
            e.printStackTrace();
        }
        // Any linkState other than 1 counts as offline: the device icon is drawn at 30% opacity,
        // the switch uses its off image and all five mode icons use their normal images regardless
        // of the parsed mode.
        if (item.getLinkState() != 1) {
            helper.setBackgroundRes(R.id.iv_air_conditioner, R.mipmap.icon_condition);
            helper.setAlpha(R.id.iv_air_conditioner, 0.3f);
            helper.setBackgroundRes(R.id.btn_turn, R.mipmap.intelligent_visitor_no_car);
            helper.setBackgroundRes(R.id.iv_air_condition_mode_cool, R.mipmap.cool_normal);
            helper.setBackgroundRes(R.id.iv_air_condition_mode_hot, R.mipmap.hot_normal);
            helper.setBackgroundRes(R.id.iv_air_condition_mode_dehumidify, R.mipmap.dehumidify_normal);
            helper.setBackgroundRes(R.id.iv_air_condition_mode_auto, R.mipmap.auto_normal);
            helper.setBackgroundRes(R.id.iv_air_condition_mode_air_supply, R.mipmap.air_supply_normal);
            helper.setTextColor(R.id.tv_air_conditioner_type, mContext.getResources().getColor(R.color.house_hold_offline));
        } else {
            helper.setTextColor(R.id.tv_air_conditioner_type, mContext.getResources().getColor(R.color.house_hold_online));
            helper.setAlpha(R.id.iv_air_conditioner, 1.0f);
            helper.setBackgroundRes(R.id.iv_air_conditioner, R.mipmap.icon_condition);
            // The switch image shows the on state only for exactly 1; a stored -1, which the
            // switch handler writes when turning off, or a 0 both show off.
            helper.setBackgroundRes(R.id.btn_turn, openSwitch == 1 ? R.mipmap.intelligent_visitor_car : R.mipmap.intelligent_visitor_no_car);
            // The temperature is shown even when zero, so "1,2,7" displays "0℃".
            helper.setText(R.id.tv_current_temperature, temperature + "℃");
            // ir_air_conditioner uses its own code table, where several mode codes light each icon
            // and several fan codes highlight each label; other models use one code per control.
            if(item.getModel().equals("ir_air_conditioner")){
                // For example mode 9 lights the cool icon and mode 4 the hot icon; codes outside
                // both sets leave both icons normal.
                helper.setBackgroundRes(R.id.iv_air_condition_mode_cool, (mode == 8 || mode == 9 || mode == 10 || mode == 13) ? R.mipmap.cool_press : R.mipmap.cool_normal);
                helper.setBackgroundRes(R.id.iv_air_condition_mode_hot, (mode == 3 || mode == 4 || mode == 5 || mode == 6 || mode == 7) ? R.mipmap.hot_press : R.mipmap.hot_normal);
                // Here fan code 10 highlights the low label, while for other models the same code
                // 10 means auto speed; codes 4, 5, 7, 8, 9 and 13 highlight high.
                helper.setTextColor(R.id.tv_wind_low,(windMode == 6 || windMode == 10) ? Color.parseColor("#bf9b31") : Color.BLACK);
                helper.setTextColor(R.id.tv_wind_high,(windMode == 4 || windMode == 5 || windMode == 7 || windMode == 8 || windMode == 9 || windMode == 13) ? Color.parseColor("#bf9b31") : Color.BLACK);
            }else {
                // Other models use single codes: modes 2 to 6 select cool, hot, dehumidify, auto
                // and air supply in that order, the same codes onItemChildClick sends and writes
                // back.
                helper.setBackgroundRes(R.id.iv_air_condition_mode_cool, mode == 2 ? R.mipmap.cool_press : R.mipmap.cool_normal);
                helper.setBackgroundRes(R.id.iv_air_condition_mode_hot, mode == 3 ? R.mipmap.hot_press : R.mipmap.hot_normal);
                helper.setBackgroundRes(R.id.iv_air_condition_mode_dehumidify, mode == 4 ? R.mipmap.dehumidify_press : R.mipmap.dehumidify_normal);
                helper.setBackgroundRes(R.id.iv_air_condition_mode_auto, mode == 5 ? R.mipmap.auto_press : R.mipmap.auto_normal);
                helper.setBackgroundRes(R.id.iv_air_condition_mode_air_supply, mode == 6 ? R.mipmap.air_supply_press : R.mipmap.air_supply_normal);
                // Fan codes 7 to 10 mark low, middle, high and auto; the selected label takes the
                // highlight color and the rest turn black.
                helper.setTextColor(R.id.tv_wind_low, windMode == 7 ? Color.parseColor("#bf9b31") : Color.BLACK);
                helper.setTextColor(R.id.tv_wind_middle, windMode == 8 ? Color.parseColor("#bf9b31") : Color.BLACK);
                helper.setTextColor(R.id.tv_wind_high, windMode == 9 ? Color.parseColor("#bf9b31") : Color.BLACK);
                helper.setTextColor(R.id.tv_wind_auto, windMode == 10 ? Color.parseColor("#bf9b31") : Color.BLACK);
            }
        }
        // Listeners are added on every bind, including for views hidden above; each tap reaches
        // onItemChildClick, which dispatches on the view id.
        helper.addOnClickListener(R.id.btn_turn);
        helper.addOnClickListener(R.id.iv_air_conditioner_add);
        helper.addOnClickListener(R.id.iv_air_conditioner_reduce);
        helper.addOnClickListener(R.id.ll_air_condition_mode_auto);
        helper.addOnClickListener(R.id.ll_air_condition_mode_cool);
        helper.addOnClickListener(R.id.ll_air_condition_mode_hot);
        helper.addOnClickListener(R.id.ll_air_condition_mode_dehumidify);
        helper.addOnClickListener(R.id.ll_air_condition_mode_air_supply);
        helper.addOnClickListener(R.id.tv_wind_low);
        helper.addOnClickListener(R.id.tv_wind_middle);
        helper.addOnClickListener(R.id.tv_wind_high);
        helper.addOnClickListener(R.id.tv_wind_auto);
    }

    /**
     * Handles taps on a row's registered controls. It reparses the bean's state and rejects taps
     * that would change nothing or that the device cannot take. Otherwise it sends one command
     * and, on success, rewrites the state string with only the matching field changed.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        boolean isZero;
        // The bean is looked up by adapter position at tap time and captured by the observers
        // below, so the success handler updates this object directly, not whatever row sits at
        // that position later.
        ZGDevListBean.DataResponseBean.DevBean devBean = getData().get(position);
        int openSwitch = 0;
        int mode = 0;
        int windMode = 0;
        int temperature = 0;
        // Same parsing as in convert, repeated so the guards use the bean's current val; failures
        // again leave zeros.
        try {
            String val = devBean.getVal();
            if(val.contains(",")){
                String[] value = devBean.getVal().split(",");
                if(value.length == 1){
                    openSwitch = Integer.parseInt(value[0]);
                }else if(value.length == 2){
                    openSwitch = Integer.parseInt(value[0]);
                    mode = Integer.parseInt(value[1]);
                }else if(value.length == 3) {
                    openSwitch = Integer.parseInt(value[0]);
                    mode = Integer.parseInt(value[1]);
                    windMode = Integer.parseInt(value[2]);
                }else if(value.length == 4){
                    openSwitch = Integer.parseInt(value[0]);
                    mode = Integer.parseInt(value[1]);
                    windMode = Integer.parseInt(value[2]);
                    temperature = Integer.parseInt(value[3]);
                }
            }else {
                if(!TextUtils.isEmpty(val)){
                    openSwitch = Integer.parseInt(val);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This covers a missing, unparsable or zero temperature field; temperature changes then
        // target 25 instead of stepping from 0.
        if (temperature == 0){
            isZero = true;
        }else {
            isZero = false;
        }
        Disposable subscribe;
        // The anonymous Rx classes below need effectively final copies to capture. The copies also
        // freeze the state read at tap time, and each success handler rebuilds the whole
        // four-field string from them, so any change to val between the tap and the result is
        // overwritten.
        boolean finalIsZero = isZero;
        int finalTemperature = temperature;
        int finalOpenSwitch = openSwitch;
        int finalMode = mode;
        int finalWindMode = windMode;
        // Each case follows one pattern: guard checks that show a toast and return early, then a
        // single command on the shared single-thread scheduler, then main-thread handling of the
        // two emitted values.
        switch (view.getId()) {
            case R.id.btn_turn:
                // This is the only case that checks linkState; the other cases gate only on the
                // parsed switch state.
                if (devBean.getLinkState() != 1) {
                    MyApplication.showToast("设备离线");
                    return;
                }
                // Observable.create emits 100 first as a local progress marker, then the integer
                // result of deviceControl, then completes. Schedulers.single() runs this on one
                // shared background thread, so commands from quick repeated taps execute one after
                // another in tap order.
                subscribe = Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> e) {
                        // Emitting 100 before the call lets the main thread broadcast the loading
                        // action while deviceControl is still running.
                        e.onNext(100);
                        Log.i("leer","btn_turn onClick val:" + devBean.getVal());
                        // Turning off sends "-1" and turning on sends "1"; any switch value other
                        // than 1, including 0 from an empty or unparsable val, counts as off and
                        // sends "1".
                        e.onNext(ZGManager.deviceControl(devBean, finalOpenSwitch == 1 ? "-1" : "1"));
                        e.onComplete();
                    }
                }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Integer>() {
                    // Runs on the main thread because of observeOn, so it can broadcast and redraw
                    // the list directly.
                    @Override
                    public void onNext(Integer o) {
                        // 0 is the only success result and 100 is the progress marker emitted
                        // first; any other value is reported as failure.
                        if(o == 0){
                            Intent intent = new Intent("ACTION_LOADING_SUCCESS");
                            mContext.sendBroadcast(intent);
                            // Example: from "1,2,7,24" success writes "-1,2,7,24", and from
                            // "-1,2,7,24" it writes "1,2,7,24"; a bare "1" becomes "-1,0,0,0", so
                            // after a successful command here the string has four fields.
                            devBean.setVal(finalOpenSwitch == 1 ? "-1,"+finalMode+","+finalWindMode+","+finalTemperature : "1,"+finalMode+","+finalWindMode+","+finalTemperature);
                            // notifyDataSetChanged rebinds the rows, so convert repaints this one
                            // from the new val.
                            notifyDataSetChanged();
                        }else if(o == 100){
                            Intent intent = new Intent("ACTION_LOADING");
                            mContext.sendBroadcast(intent);
                        }else {
                            Intent intent = new Intent("ACTION_LOADING_FAIL");
                            mContext.sendBroadcast(intent);
                        }
                    }
                    // An exception thrown by deviceControl ends the stream here; it gets the same
                    // failure broadcast as a nonzero result, and val stays unchanged.
                    @Override
                    public void onError(Throwable e) {
                        Intent intent = new Intent("ACTION_LOADING_FAIL");
                        mContext.sendBroadcast(intent);
                    }

                    // Nothing happens on completion because all feedback is sent per emitted
                    // value.
                    @Override
                    public void onComplete() {

                    }
                });
                break;
            case R.id.iv_air_conditioner_add:
                // Raising the temperature requires the switch to be exactly 1, so a device stored
                // at -1 or 0 gets the prompt to turn it on first.
                if (finalOpenSwitch != 1) {
                    MyApplication.showToast("请先开启设备");
                    return;
                }
                // The upper limit is 30: at 30 or above nothing is sent.
                if (finalTemperature >= 30) {
                    MyApplication.showToast("已是最高温度");
                    return;
                }
                subscribe = Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> e) {
                        e.onNext(100);
                        Log.i("leer","air_conditioner_add onClick val:" + devBean.getVal());
                        // A known temperature steps up by one, so 24 sends "25"; a zero
                        // temperature jumps straight to "25".
                        e.onNext(ZGManager.deviceControl(devBean, finalIsZero ? "25" : String.valueOf(finalTemperature+1)));
                        e.onComplete();
                    }
                }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer o) {
                        Log.i("leer","air_conditioner_add onClick result:" + o);
                        if(o == 0){
                            Intent intent = new Intent("ACTION_LOADING_SUCCESS");
                            mContext.sendBroadcast(intent);
                            // Only the fourth field changes, e.g. "1,2,7,24" becomes "1,2,7,25",
                            // and "1,2,7" with no temperature also becomes "1,2,7,25".
                            devBean.setVal(finalIsZero ? finalOpenSwitch+","+finalMode+","+finalWindMode+",25" : finalOpenSwitch+","+finalMode+","+finalWindMode+","+(finalTemperature+1));
                            notifyDataSetChanged();
                        }else if(o == 100){
                            Intent intent = new Intent("ACTION_LOADING");
                            mContext.sendBroadcast(intent);
                        }else {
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
            case R.id.iv_air_conditioner_reduce:
                // Lowering the temperature has the same switch guard as raising it.
                if (finalOpenSwitch != 1) {
                    MyApplication.showToast("请先开启设备");
                    return;
                }
                // The lower limit is 17 and is checked before the zero case, so a zero or missing
                // temperature is refused here with the lowest-temperature prompt.
                if (finalTemperature <= 17) {
                    MyApplication.showToast("已是最低温度");
                    return;
                }
                subscribe = Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> e) {
                        e.onNext(100);
                        // A value of 18 sends "17", the lowest value this path can send; the next
                        // tap is then refused by the check above.
                        e.onNext(ZGManager.deviceControl(devBean, finalIsZero ? "25" : String.valueOf(finalTemperature-1)));
                        e.onComplete();
                    }
                }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer result) {
                        if(result == 0){
                            Intent intent = new Intent("ACTION_LOADING_SUCCESS");
                            mContext.sendBroadcast(intent);
                            // Example: "1,3,8,18" becomes "1,3,8,17" on success.
                            devBean.setVal(finalIsZero ? finalOpenSwitch+","+finalMode+","+finalWindMode+",25" : finalOpenSwitch+","+finalMode+","+finalWindMode+","+(finalTemperature-1));
                            notifyDataSetChanged();
                        }else if(result == 100){
                            Intent intent = new Intent("ACTION_LOADING");
                            mContext.sendBroadcast(intent);
                        }else {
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
            // Cool is mode 2: the tap is refused when the switch is not 1 or the parsed mode is
            // already 2, otherwise "2" is sent.
            case R.id.ll_air_condition_mode_cool:
                if (finalOpenSwitch != 1) {
                    MyApplication.showToast("请先开启设备");
                    return;
                }
                if (finalMode == 2) {
                    MyApplication.showToast("当前已是制冷模式");
                    return;
                }
                subscribe = Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> e) {
                        e.onNext(100);
                        e.onNext(ZGManager.deviceControl(devBean, "2"));
                        e.onComplete();
                    }
                }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer o) {
                        Log.i("leer","air_condition_mode_cool onClick result:" + o);
                        if(o == 0){
                            Intent intent = new Intent("ACTION_LOADING_SUCCESS");
                            mContext.sendBroadcast(intent);
                            // Only the mode field changes, e.g. "1,3,7,24" becomes "1,2,7,24".
                            devBean.setVal(finalOpenSwitch+","+2+","+finalWindMode+","+finalTemperature);
                            notifyDataSetChanged();
                        }else if(o == 100){
                            Intent intent = new Intent("ACTION_LOADING");
                            mContext.sendBroadcast(intent);
                        }else {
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
            // Hot is mode 3, the value the hot icon's check in convert lights for non-ir models.
            case R.id.ll_air_condition_mode_hot:
                if (finalOpenSwitch != 1) {
                    MyApplication.showToast("请先开启设备");
                    return;
                }
                if (finalMode == 3) {
                    MyApplication.showToast("当前已是制热模式");
                    return;
                }
                subscribe = Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> e) {
                        e.onNext(100);
                        Log.i("leer","air_condition_mode_hot onClick val:" + devBean.getVal());
                        e.onNext(ZGManager.deviceControl(devBean, "3"));
                        e.onComplete();
                    }
                }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer o) {
                        Log.i("leer","air_condition_mode_hot onClick result:" + o);
                        if(o == 0){
                            Intent intent = new Intent("ACTION_LOADING_SUCCESS");
                            mContext.sendBroadcast(intent);
                            // Only the second field changes, e.g. "1,2,7,24" becomes "1,3,7,24".
                            devBean.setVal(finalOpenSwitch+","+3+","+finalWindMode+","+finalTemperature);
                            notifyDataSetChanged();
                        }else if(o == 100){
                            Intent intent = new Intent("ACTION_LOADING");
                            mContext.sendBroadcast(intent);
                        }else {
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
            // Dehumidify is mode 4 and, like the other mode cases, is stored in the second field
            // on success.
            case R.id.ll_air_condition_mode_dehumidify:
                if (finalOpenSwitch != 1) {
                    MyApplication.showToast("请先开启设备");
                    return;
                }
                //除湿
                if (finalMode == 4) {
                    MyApplication.showToast("当前已是除湿模式");
                    return;
                }
                subscribe = Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> e) {
                        e.onNext(100);
                        Log.i("leer","air_condition_mode_dehumidify onClick val:" + devBean.getVal());
                        e.onNext(ZGManager.deviceControl(devBean, "4"));
                        e.onComplete();
                    }
                }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer result) {
                        if(result == 0){
                            Intent intent = new Intent("ACTION_LOADING_SUCCESS");
                            mContext.sendBroadcast(intent);
                            devBean.setVal(finalOpenSwitch+","+4+","+finalWindMode+","+finalTemperature);
                            notifyDataSetChanged();
                        }else if(result == 100){
                            Intent intent = new Intent("ACTION_LOADING");
                            mContext.sendBroadcast(intent);
                        }else {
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
            // Auto mode is code 5; convert hides the auto row for five models, so taps here come
            // only from rows of the other models.
            case R.id.ll_air_condition_mode_auto:
                if (finalOpenSwitch != 1) {
                    MyApplication.showToast("请先开启设备");
                    return;
                }
                if (finalMode == 5) {
                    MyApplication.showToast("当前已是自动模式");
                    return;
                }
                subscribe = Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> e) {
                        e.onNext(100);
                        Log.i("leer","air_condition_mode_auto onClick val:" + devBean.getVal());
                        e.onNext(ZGManager.deviceControl(devBean, "5"));
                        e.onComplete();
                    }
                }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer o) {
                        Log.i("leer","air_condition_mode_auto onClick result:" + o);
                        if(o == 0){
                            Intent intent = new Intent("ACTION_LOADING_SUCCESS");
                            mContext.sendBroadcast(intent);
                            devBean.setVal(finalOpenSwitch+","+5+","+finalWindMode+","+finalTemperature);
                            notifyDataSetChanged();
                        }else if(o == 100){
                            Intent intent = new Intent("ACTION_LOADING");
                            mContext.sendBroadcast(intent);
                        }else {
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
            // Air supply is mode 6 and, like the other modes, is refused when already active.
            case R.id.ll_air_condition_mode_air_supply:
                if (finalOpenSwitch != 1) {
                    MyApplication.showToast("请先开启设备");
                    return;
                }
                if (finalMode == 6) {
                    MyApplication.showToast("当前已是送风模式");
                    return;
                }
                subscribe = Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> e) {
                        e.onNext(100);
                        e.onNext(ZGManager.deviceControl(devBean, "6"));
                        e.onComplete();
                    }
                }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer o) {
                        if(o == 0){
                            Intent intent = new Intent("ACTION_LOADING_SUCCESS");
                            mContext.sendBroadcast(intent);
                            devBean.setVal(finalOpenSwitch+","+6+","+finalWindMode+","+finalTemperature);
                            notifyDataSetChanged();
                        }else if(o == 100){
                            Intent intent = new Intent("ACTION_LOADING");
                            mContext.sendBroadcast(intent);
                        }else {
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
            // Fan speeds 7 to 10 go in the third field. The duplicate check compares against that
            // single code, so for ir_air_conditioner, whose convert also highlights low for code
            // 6, a stored 6 still allows sending 7.
            case R.id.tv_wind_low:
                if (finalOpenSwitch != 1) {
                    MyApplication.showToast("请先开启设备");
                    return;
                }
                if (finalWindMode == 7) {
                    MyApplication.showToast("当前风速已是低风");
                    return;
                }
                subscribe = Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> e) {
                        e.onNext(100);
                        e.onNext(ZGManager.deviceControl(devBean, "7"));
                        e.onComplete();
                    }
                }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer result) {
                        Log.i("leer","wind_low onClick result:" + result);
                        if(result == 0){
                            Intent intent = new Intent("ACTION_LOADING_SUCCESS");
                            mContext.sendBroadcast(intent);
                            // Example: "1,2,9,24" becomes "1,2,7,24".
                            devBean.setVal(finalOpenSwitch+","+finalMode+","+7+","+finalTemperature);
                            notifyDataSetChanged();
                        }else if(result == 100){
                            Intent intent = new Intent("ACTION_LOADING");
                            mContext.sendBroadcast(intent);
                        }else {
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
            // Middle speed is code 8; convert hides this label for ir_air_conditioner.
            case R.id.tv_wind_middle:
                if (finalOpenSwitch != 1) {
                    MyApplication.showToast("请先开启设备");
                    return;
                }
                if (finalWindMode == 8) {
                    MyApplication.showToast("当前风速已是中风");
                    return;
                }
                subscribe = Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> e) {
                        e.onNext(100);
                        e.onNext(ZGManager.deviceControl(devBean, "8"));
                        e.onComplete();
                    }
                }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer o) {
                        if(o == 0){
                            Intent intent = new Intent("ACTION_LOADING_SUCCESS");
                            mContext.sendBroadcast(intent);
                            devBean.setVal(finalOpenSwitch+","+finalMode+","+8+","+finalTemperature);
                            notifyDataSetChanged();
                        }else if(o == 100){
                            Intent intent = new Intent("ACTION_LOADING");
                            mContext.sendBroadcast(intent);
                        }else {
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
            // High speed is code 9, stored in the third field like the other fan speeds.
            case R.id.tv_wind_high:
                if (finalOpenSwitch != 1) {
                    MyApplication.showToast("请先开启设备");
                    return;
                }
                if (finalWindMode == 9) {
                    MyApplication.showToast("当前风速已是强风");
                    return;
                }
                subscribe = Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> e) {
                        e.onNext(100);
                        e.onNext(ZGManager.deviceControl(devBean, "9"));
                        e.onComplete();
                    }
                }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer o) {
                        if(o == 0){
                            Intent intent = new Intent("ACTION_LOADING_SUCCESS");
                            mContext.sendBroadcast(intent);
                            devBean.setVal(finalOpenSwitch+","+finalMode+","+9+","+finalTemperature);
                            notifyDataSetChanged();
                        }else if(o == 100){
                            Intent intent = new Intent("ACTION_LOADING");
                            mContext.sendBroadcast(intent);
                        }else {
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
            // Auto speed is code 10; convert hides this label for seven models.
            case R.id.tv_wind_auto:
                if (finalOpenSwitch != 1) {
                    MyApplication.showToast("请先开启设备");
                    return;
                }
                if (finalWindMode == 10) {
                    MyApplication.showToast("当前风速已是自动风");
                    return;
                }
                subscribe = Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> e) {
                        e.onNext(100);
                        Log.i("leer","wind_auto onClick val:" + devBean.getVal());
                        e.onNext(ZGManager.deviceControl(devBean, "10"));
                        e.onComplete();
                    }
                }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer o) {
                        if(o == 0){
                            Intent intent = new Intent("ACTION_LOADING_SUCCESS");
                            mContext.sendBroadcast(intent);
                            // Only the third field changes, e.g. "1,2,7,24" becomes "1,2,10,24".
                            // The list is then rebound, so the auto label takes the highlight
                            // color on models that show it.
                            devBean.setVal(finalOpenSwitch+","+finalMode+","+10+","+finalTemperature);
                            notifyDataSetChanged();
                        }else if(o == 100){
                            Intent intent = new Intent("ACTION_LOADING");
                            mContext.sendBroadcast(intent);
                        }else {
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
        }

    }
}
