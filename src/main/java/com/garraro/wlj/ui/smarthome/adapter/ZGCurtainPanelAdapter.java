/*
 * Renders one row per curtain device with its name, a curtain icon and open, stop and close
 * buttons, and sends the matching command when a button is tapped. The row state comes from the
 * item's val string: its first comma-separated number picks which button is highlighted (1 open, 2
 * stop, -1 close). convert marks offline rows by overwriting val with "-1", and onItemChildClick
 * refuses any command while val is exactly "-1". Each command runs ZGManager.deviceControl off the
 * main thread, reports progress through loading broadcasts, and on success rewrites val and
 * redraws every row.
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
 * 窗帘面板
 */
public class ZGCurtainPanelAdapter extends BaseQuickAdapter<ZGDevListBean.DataResponseBean.DevBean, BaseViewHolder>
        implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Starts with no data and registers the adapter as its own child-click listener, so taps on
     * the buttons bound in convert reach onItemChildClick.
     */
    public ZGCurtainPanelAdapter() {
        super(R.layout.zg_curtain_panel_item, null);
        setOnItemChildClickListener(this);
    }

    /**
     * Called for each row bind. It reads val into turnModel, then paints the row either as offline
     * (dimmed, no button highlighted) or as online, with the button matching turnModel
     * highlighted.
     */
    @Override
    protected void convert(BaseViewHolder helper, ZGDevListBean.DataResponseBean.DevBean item) {
        helper.setText(R.id.tv_curtain_type, item.getDevName());

        // Stays 0 when val is empty or cannot be parsed, and 0 highlights no button. A null val
        // throws at contains, and that exception is caught here too.
        int turnModel = 0;
        try {
            // The click handlers store values like "1,". Java's split drops the trailing empty
            // field, so "1," gives ["1"] and turnModel 1.
            if (item.getVal().contains(",")) {
                String[] values = item.getVal().split(",");
                if (values.length >= 1) {
                    turnModel = Integer.parseInt(values[0]);
                }
            } else {
                if (!TextUtils.isEmpty(item.getVal())) {
                    turnModel = Integer.parseInt(item.getVal());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Overwriting val with "-1" is what blocks commands for this row, because the click
        // handler checks for exactly that string.
        if (item.getLinkState() != 1) {//1在线，其余离线
            item.setVal("-1");
            helper.setTextColor(R.id.tv_curtain_type, mContext.getResources().getColor(R.color.house_hold_offline));
            helper.setBackgroundRes(R.id.iv_curtain, R.mipmap.icon_curtain);
            helper.setAlpha(R.id.iv_curtain, 0.3f);
            helper.setBackgroundRes(R.id.iv_curtain_open, R.mipmap.curtain_open_normal);
            helper.setBackgroundRes(R.id.iv_curtain_stop, R.mipmap.curtain_pause_normal);
            helper.setBackgroundRes(R.id.iv_curtain_close, R.mipmap.curtain_close_normal);
        } else {
            helper.setTextColor(R.id.tv_curtain_type, mContext.getResources().getColor(R.color.house_hold_online));
            helper.setBackgroundRes(R.id.iv_curtain, R.mipmap.icon_curtain);
            helper.setAlpha(R.id.iv_curtain, 1.0f);
            // These codes match the ones onItemChildClick sends: "1" open, "2" stop, "-1" close.
            helper.setBackgroundRes(R.id.iv_curtain_open, turnModel == 1 ? R.mipmap.curtain_open_press : R.mipmap.curtain_open_normal);
            helper.setBackgroundRes(R.id.iv_curtain_stop, turnModel == 2 ? R.mipmap.curtain_pause_press : R.mipmap.curtain_pause_normal);
            helper.setBackgroundRes(R.id.iv_curtain_close, turnModel == -1 ? R.mipmap.curtain_close_press : R.mipmap.curtain_close_normal);
        }
        // Listeners are added for offline rows as well, so offline taps still arrive and are
        // turned away by the "-1" check.
        helper.addOnClickListener(R.id.ll_curtain_open);
        helper.addOnClickListener(R.id.ll_curtain_stop);
        helper.addOnClickListener(R.id.ll_curtain_close);
    }


    /**
     * Looks up the tapped item by position and sends one command for the tapped button. Each
     * branch follows the same pattern: emit 100, call deviceControl on a background thread, emit
     * its result, then handle both values on the main thread.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        final ZGDevListBean.DataResponseBean.DevBean devBean = getData().get(position);
        switch (view.getId()) {
            case R.id.ll_curtain_open:
                // Only the offline marker "-1" matches here. A closed curtain is stored as "-1,",
                // so it can still be opened.
                if ("-1".equals(devBean.getVal())) {
                    MyApplication.showToast("请先开启设备");
                    return;
                }
                // subscribeOn(Schedulers.single()) runs every command on one shared worker thread,
                // so commands from quick successive taps run one after another in tap order.
                Disposable disposableOpen = Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> emitter) {
                        // 100 is emitted before the call so the observer can broadcast
                        // ACTION_LOADING while deviceControl runs.
                        emitter.onNext(100);
                        Log.i("leer", "curtain_open onClick val:"+devBean.getVal());
                        int result = ZGManager.deviceControl(devBean, "1");
                        emitter.onNext(result);
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<Integer>() {
                            @Override
                            public void onNext(Integer integer) {
                                // A result of 0 counts as success. Storing "1," makes convert
                                // highlight the open button after notifyDataSetChanged.
                                if (integer == 0) {
                                    Intent intent = new Intent("ACTION_LOADING_SUCCESS");
                                    mContext.sendBroadcast(intent);
                                    devBean.setVal("1,");
                                    notifyDataSetChanged();
                                } else if (integer == 100) {
                                    Intent intent = new Intent("ACTION_LOADING");
                                    mContext.sendBroadcast(intent);
                                } else {
                                    Intent intent = new Intent("ACTION_LOADING_FAIL");
                                    mContext.sendBroadcast(intent);
                                }
                            }

                            // Reached if deviceControl throws inside subscribe. The loading state
                            // is ended with a failure broadcast.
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
            // Same flow as open, sending code "2".
            case R.id.ll_curtain_stop:
                if ("-1".equals(devBean.getVal())) {
                    MyApplication.showToast("请先开启设备");
                    return;
                }
                Disposable disposableStop = Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> emitter) {
                        emitter.onNext(100);
                        Log.i("leer", "curtain_stop onClick val:"+devBean.getVal());
                        int result = ZGManager.deviceControl(devBean, "2");
                        emitter.onNext(result);
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<Integer>() {
                            @Override
                            public void onNext(Integer integer) {
                                Log.i("leer", "curtain_stop onClick result:"+integer);
                                if (integer == 0) {
                                    Intent intent = new Intent("ACTION_LOADING_SUCCESS");
                                    mContext.sendBroadcast(intent);
                                    // "2," makes convert highlight the stop button.
                                    devBean.setVal("2,");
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
            // Same flow, sending code "-1".
            case R.id.ll_curtain_close:
                if ("-1".equals(devBean.getVal())) {
                    MyApplication.showToast("请先开启设备");
                    return;
                }
                Disposable disposableClose = Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> emitter) {
                        emitter.onNext(100);
                        Log.i("leer", "curtain_close onClick val:"+devBean.getVal());
                        final int result = ZGManager.deviceControl(devBean, "-1");
                        emitter.onNext(result);
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<Integer>() {
                            @Override
                            public void onNext(Integer integer) {
                                Log.i("leer", "curtain_close onClick result:"+integer);

                                if (integer == 0) {
                                    Intent intent = new Intent("ACTION_LOADING_SUCCESS");
                                    mContext.sendBroadcast(intent);
                                    // The trailing comma keeps the closed state distinct from the
                                    // offline marker. For example, "-1," parses to turnModel -1,
                                    // but it is not equal to "-1", so later taps are not refused.
                                    devBean.setVal("-1,");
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
            default:
                break;
        }
    }
}
