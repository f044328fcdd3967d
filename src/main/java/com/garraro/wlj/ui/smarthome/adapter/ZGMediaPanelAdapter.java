/*
 * Draws each media device as a row with its name, a power switch and previous, play/pause and next
 * buttons, and turns taps on those buttons into device commands. convert splits the device's
 * comma-separated val into a switch value and a mode, then draws the row from those and the link
 * state. onItemChildClick parses val again, runs ZGManager.deviceControl on RxJava's single
 * background scheduler, and on success rewrites val locally and redraws. The val written after a
 * success is what the next convert and click parse, so the layout written and the layout parsed
 * must stay in step.
 */
package com.garraro.wlj.ui.smarthome.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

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
 * The adapter is its own child-click listener. Only child views registered with addOnClickListener
 * in convert reach onItemChildClick, and the position it receives indexes getData().
 */
public class ZGMediaPanelAdapter extends BaseQuickAdapter<ZGDevListBean.DataResponseBean.DevBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    public ZGMediaPanelAdapter() {
        super(R.layout.zg_medial_panel_item, null);
        // Registering itself here is what sends the child clicks set up in convert to
        // onItemChildClick below.
        setOnItemChildClickListener(this);
    }

    /**
     * Draws one row. Switch and mode both start at 0 and stay there when val is null, empty or not
     * numeric: on null, contains throws a NullPointerException and the catch swallows it. A val of
     * "1,8" gives switch 1 and mode 8. A val of "1," splits to a single piece, and unlike in
     * onItemChildClick this branch then sets neither value.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, final ZGDevListBean.DataResponseBean.DevBean devBean) {
        baseViewHolder.setText(R.id.tv_av_type, devBean.getDevName());
        int bOpenSwitch = 0;
        int finalMode = 0;
        String val = devBean.getVal();
        try {
            if (val.contains(",")) {
                String[] strings = devBean.getVal().split(",");
                Log.i("leer", "Media devVal:" + strings.length);
                if (strings.length >= 2) {
                    // If strings[0] parses and strings[1] does not, as in "1,x", the switch keeps
                    // 1 and the mode stays 0.
                    bOpenSwitch = Integer.parseInt(strings[0]);
                    finalMode = Integer.parseInt(strings[1]);
                }
            } else {
                // A plain value with no comma, such as "1", sets only the switch and leaves the
                // mode at 0.
                if (!TextUtils.isEmpty(val)) {
                    bOpenSwitch = Integer.parseInt(val);
                }
            }
        } catch (Exception exx) {
            exx.printStackTrace();
        }

        // Any link state other than 1 draws the row offline. The icon is dimmed, the switch is
        // drawn off and the play icon and label are shown, whatever val holds.
        if (devBean.getLinkState() != 1) {
            baseViewHolder.setTextColor(R.id.tv_av_type, mContext.getResources().getColor(R.color.house_hold_offline));
            baseViewHolder.setBackgroundRes(R.id.iv_av, R.mipmap.icon_music);
            baseViewHolder.setAlpha(R.id.iv_av, 0.3f);
            baseViewHolder.setBackgroundRes(R.id.btn_turn, R.mipmap.intelligent_visitor_no_car);
            baseViewHolder.setBackgroundRes(R.id.iv_play_or_pause, R.mipmap.av_play_normal);
            baseViewHolder.setText(R.id.tv_play_or_pause, "播放");
            baseViewHolder.setBackgroundRes(R.id.iv_av_previous, R.mipmap.av_previous_normal);
            baseViewHolder.setBackgroundRes(R.id.iv_next, R.mipmap.av_next_normal);
        } else {
            // Online rows draw the switch on only for the exact value 1, so a stored "-1" or "0"
            // both draw it off. The pause icon and its label appear only for mode 8; every other
            // mode shows the play icon.
            baseViewHolder.setTextColor(R.id.tv_av_type, mContext.getResources().getColor(R.color.house_hold_online));
            baseViewHolder.setBackgroundRes(R.id.iv_av, R.mipmap.icon_music);
            baseViewHolder.setAlpha(R.id.iv_av, 1f);
            baseViewHolder.setBackgroundRes(R.id.btn_turn, bOpenSwitch == 1 ? R.mipmap.intelligent_visitor_car : R.mipmap.intelligent_visitor_no_car);
            baseViewHolder.setBackgroundRes(R.id.iv_play_or_pause, finalMode == 8 ? R.mipmap.curtain_pause_normal : R.mipmap.av_play_normal);
            baseViewHolder.setText(R.id.tv_play_or_pause, finalMode == 8 ? "暂停" : "播放");
            baseViewHolder.setBackgroundRes(R.id.iv_av_previous, R.mipmap.av_previous_normal);
            baseViewHolder.setBackgroundRes(R.id.iv_next, R.mipmap.av_next_normal);
        }
        // These four ids are the ones onItemChildClick switches on. They are registered again on
        // every bind because row views are recycled.
        baseViewHolder.addOnClickListener(R.id.btn_turn);
        baseViewHolder.addOnClickListener(R.id.ll_av_previous);
        baseViewHolder.addOnClickListener(R.id.ll_play_or_pause);
        baseViewHolder.addOnClickListener(R.id.ll_av_next);
    }

    /**
     * Parses val again from the tapped bean rather than using what convert drew, so the current
     * val decides the command. Each branch copies the parsed values into finals that the anonymous
     * Rx callbacks capture.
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
                // A val like "1," splits to one piece here because split drops trailing empty
                // strings, giving switch 1 and mode 0.
                if (strings.length == 1) {
                    bOpenSwitch = Integer.parseInt(strings[0]);
                } else if (strings.length >= 2) {
                    bOpenSwitch = Integer.parseInt(strings[0]);
                    finalMode = Integer.parseInt(strings[1]);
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
            case R.id.btn_turn:
                // Only the power switch checks link state. An offline device gets a toast and no
                // command is sent.
                if (devBean.getLinkState() != 1) {
                    MyApplication.showToast("设备离线");
                    return;
                } else {
                    final boolean isOpen = bOpenSwitch == 1;
                    final int finalMode1 = finalMode;
                    // deviceControl runs on Schedulers.single(), so commands issued here run one
                    // at a time on RxJava's shared single background thread. Results are delivered
                    // on the main thread, where the broadcasts and notifyDataSetChanged run.
                    Disposable disposable = Observable.create(new ObservableOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(ObservableEmitter<Integer> emitter) {
                            // 100 is a marker emitted before the blocking control call so the
                            // observer can broadcast ACTION_LOADING at once. The call's own result
                            // follows as the second item.
                            emitter.onNext(100);
                            // Sends "-1" when the switch reads 1 and "1" otherwise, so any other
                            // value (0, -1 or an unparsed val) turns the device on.
                            emitter.onNext(ZGManager.deviceControl(devBean, isOpen ? "-1" : "1"));
                            emitter.onComplete();
                        }
                    }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new DisposableObserver<Integer>() {
                                @Override
                                public void onNext(Integer integer) {
                                    Log.i("leer", "ZGMediaPanelAdapter onClick result:" + integer);
                                    // 0 is the only result treated as success. Any value other
                                    // than 0 and 100 broadcasts failure and leaves val untouched,
                                    // so the row keeps its old look.
                                    if (integer == 0) {
                                        Intent successIntent = new Intent("ACTION_LOADING_SUCCESS");
                                        mContext.sendBroadcast(successIntent);
                                        // Flips the mode between 8 and 9 along with the switch.
                                        // Example: val "1,8" sends "-1" and becomes "-1,9", which
                                        // convert draws as switch off with the play icon. Val "0"
                                        // sends "1" and becomes "1,8", drawn as switch on with the
                                        // pause icon.
                                        int finalModeTemp = (finalMode1 == 8 ? 9 : 8);
                                        devBean.setVal(isOpen ? "-1," + finalModeTemp : "1," + finalModeTemp);
                                        // Redraws every row, not just this one, so each row's
                                        // convert parses its val again.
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
            case R.id.ll_av_previous:
                // Previous, next and play/pause are gated on the parsed switch value alone. They
                // go ahead whatever the link state, as long as val starts with 1.
                if (bOpenSwitch != 1) {
                    MyApplication.showToast("请先开启设备");
                    return;
                } else {
                    Disposable disposable = Observable.create(new ObservableOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(ObservableEmitter<Integer> emitter) {
                            emitter.onNext(100);
                            // Command "6" is sent for previous. On success val is overwritten with
                            // "1,8", so the row then shows the switch on and the pause icon
                            // whatever the mode was before.
                            emitter.onNext(ZGManager.deviceControl(devBean, "6"));
                            emitter.onComplete();
                        }
                    }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new DisposableObserver<Integer>() {
                                @Override
                                public void onNext(Integer integer) {
                                    if (integer == 0) {
                                        Intent successIntent = new Intent("ACTION_LOADING_SUCCESS");
                                        mContext.sendBroadcast(successIntent);
                                        devBean.setVal("1,8");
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

            case R.id.ll_av_next:
                if (bOpenSwitch != 1) {
                    // This branch shows its toast directly on the application context instead of
                    // going through MyApplication.showToast.
                    Toast.makeText(MyApplication.getContext(), "请先打开音乐", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Disposable disposable = Observable.create(new ObservableOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(ObservableEmitter<Integer> emitter) {
                            emitter.onNext(100);
                            Log.i("leer", "av_next onClick val:" + devBean.getVal());
                            // Command "7" is sent for next. A success writes the same "1,8" as
                            // previous does.
                            emitter.onNext(ZGManager.deviceControl(devBean, "7"));
                            emitter.onComplete();
                        }
                    }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new DisposableObserver<Integer>() {
                                @Override
                                public void onNext(Integer integer) {
                                    if (integer == 0) {
                                        Intent successIntent = new Intent("ACTION_LOADING_SUCCESS");
                                        mContext.sendBroadcast(successIntent);
                                        devBean.setVal("1,8");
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

            case R.id.ll_play_or_pause:
                if (bOpenSwitch != 1) {
                    MyApplication.showToast("请先开启设备");
                    return;
                } else {
                    final int finalBOpenSwitch = bOpenSwitch;
                    // Mode 8 sends "9" and every other mode sends "8", so an unparsed mode of 0
                    // sends "8".
                    final boolean isPlay = finalMode == 8;
                    Disposable disposable = Observable.create(new ObservableOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(ObservableEmitter<Integer> emitter) {
                            emitter.onNext(100);
                            emitter.onNext(ZGManager.deviceControl(devBean, isPlay ? "9" : "8"));
                            emitter.onComplete();
                        }
                    }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new DisposableObserver<Integer>() {
                                @Override
                                public void onNext(Integer integer) {
                                    if (integer == 0) {
                                        Intent successIntent = new Intent("ACTION_LOADING_SUCCESS");
                                        mContext.sendBroadcast(successIntent);
                                        // The switch is 1 here because of the guard above, so val
                                        // becomes "1,9," or "1,8,". The trailing comma does no
                                        // harm: split drops the empty last piece and leaves two
                                        // parts for convert. For example, "1,9," draws the switch
                                        // on with the play icon.
                                        devBean.setVal(isPlay ? finalBOpenSwitch + ",9," : finalBOpenSwitch + ",8,");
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
