/*
 * Lists the scenes of the current house gateway and lets the user add, edit or delete them. Each
 * onResume shows a loading view and fetches the list on a background scheduler through the
 * UiotClient from ZGManager, then installs a new adapter on the main thread. Tapping an item child
 * opens the edit screen with that scene, and the add button opens it with null. Swiping an item
 * shows a right-side delete menu whose click calls delScene, which first emits 100 to show
 * progress and then ZGManager's result code. A successful deletion sets the static mHadEdit, and
 * when it is set, leaving by back or up posts a sticky MessageEvent(1) on the default EventBus.
 */
package com.garraro.wlj.ui.smarthome;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.ui.UIHelper;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.ui.loading.LoadingView;
import com.garraro.wlj.ui.smarthome.adapter.ZGSceneManagerAdapter;
import com.garraro.wlj.ui.smarthome.bean.MessageEvent;
import com.garraro.wlj.ui.smarthome.bean.ZGSceneListBean;
import com.garraro.wlj.ui.smarthome.utils.ZGManager;
import com.lanrebex.iot.api.UiotClient;
import com.lanrebex.iot.api.request.scene.SceneListRequest;
import com.lanrebex.iot.api.response.scene.SceneListResponse;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ZGSceneManagerActivity extends BaseActivity {

    @BindView(R.id.tl_head)
    Toolbar mTlHead;

    @BindView(R.id.recycler_scene)
    SwipeMenuRecyclerView mRecyclerView;
    private ZGSceneManagerAdapter mAdapter;

    @BindView(R.id.loadingView)
    LoadingView mLoadingView;

    /**
     * Static, so it is shared by all instances; set after a successful deletion and reset to false
     * in onDestroy.
     */
    public static boolean mHadEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zg_scene_manager);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the edit screen, so the list is fetched
        // again each time.
        showLoadingView();
        mLoadingView.setText("加载中");
        mLoadingView.showLoading();
        getZGSceneList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reset so the next instance starts with no pending edit.
        mHadEdit = false;
    }

    private void initView() {
        setSupportActionBar(mTlHead);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_left_white);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);// 布局管理器。
        // The creator and click listener are field initializers, so they are already set when
        // onCreate runs this.
        mRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);// 设置Item快捷菜单创建器。
        mRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);// 设置Item的Menu点击监听。

    }



    @OnClick({R.id.tv_scene_add})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_scene_add:
                // Passing null opens the edit screen with no scene, for adding one.
                UIHelper.showZGEditSceneActivity(this,null);
                break;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {//返回图标的id
            // Sticky posting keeps the event on EventBus, so a subscriber that registers later
            // still receives it.
            if (mHadEdit){
                EventBus.getDefault().postSticky(new MessageEvent(1));
            }
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (mHadEdit){
            EventBus.getDefault().postSticky(new MessageEvent(1));
        }
        // finish is called directly instead of super.onBackPressed, after the same sticky post as
        // the up button.
        this.finish();
    }

    private void getZGSceneList() {
        // Schedulers.single uses one shared thread, so list fetches and deletions run one at a
        // time in the order they are subscribed.
        Disposable flowable = Observable.create(new ObservableOnSubscribe<List<ZGSceneListBean.DataResponseBean.SceneBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ZGSceneListBean.DataResponseBean.SceneBean>> emitter) throws Exception {
                UiotClient client = ZGManager.getClient();
                SceneListRequest request = new SceneListRequest();
                // Needs AppConfig.mHouse to be set, since its gateway serial chooses whose scenes
                // are listed.
                request.setHostSn(AppConfig.mHouse.getGatewaySn());
                SceneListResponse sceneListResponse = client.execute(request);
                // A result of 0 parses the JSON body into scenes; any other result is turned into
                // onError carrying the response message.
                if (sceneListResponse.getResult() == 0) {
                    String body = sceneListResponse.getBody();
                    ZGSceneListBean zgSceneListBean = JSON.parseObject(body, ZGSceneListBean.class);
                    List<ZGSceneListBean.DataResponseBean.SceneBean> sceneList = zgSceneListBean.getDataResponse().getData();
                    emitter.onNext(sceneList);
                } else {
                    emitter.onError(new Throwable(sceneListResponse.getMsg()));
                }
            }
        })
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<ZGSceneListBean.DataResponseBean.SceneBean>>() {
                    @Override
                    public void onNext(List<ZGSceneListBean.DataResponseBean.SceneBean> scenes) {
                        Log.i("leer", "getZGSceneList scene :" + scenes);
                        mLoadingView.setVisibility(View.GONE);
                        // A new adapter is made on each load, so positions used by the swipe menu
                        // always refer to the latest list.
                        mAdapter = new ZGSceneManagerAdapter();
                        mRecyclerView.setAdapter(mAdapter);
                        mAdapter.setNewData(scenes);
                        // Child clicks open the edit screen with the scene at that position in the
                        // current adapter.
                        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                //编辑要删除的场景
                                UIHelper.showZGEditSceneActivity(ZGSceneManagerActivity.this,mAdapter.getItem(position));
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoadingView.setVisibility(View.GONE);
                        MyApplication.showToast("场景列表获取失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void delScene(int sceneId, int position) {
        // 先发出100显示执行中，再发出删除结果
        Disposable subscribe = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                emitter.onNext(100);
                Log.i("leer", "subscribe will delete sceneId:" + sceneId + ",position:" + position);
                // The blocking delete runs on the background thread, and its int result is passed
                // on unchanged, with 0 meaning success.
                emitter.onNext(ZGManager.delScene(sceneId));
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer result) {
                        Log.i("leer", "onClick result:" + result + ",position:" + position);
                        // A successful delete yields the sequence 100 then 0: the first shows
                        // "执行中", and the second shows success, sets mHadEdit and removes the row
                        // at the swiped position.
                        if (result == 0) {
                            showLoadingSuccess();
                            mHadEdit = true;
                            // Removes by the position captured when the menu was clicked, which
                            // matches the row only while the list is unchanged in between.
                            mAdapter.remove(position);
                            mAdapter.notifyDataSetChanged();
                        } else if (result == 100) {
                            // Shows the loading view and stops clicks from passing through it
                            // before the progress text is set.
                            showLoadingView();
                            showLoading();
                        } else {
                            // Any result other than 0 or 100 is shown as failure; the row stays in
                            // the list.
                            showLoadingFail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showLoadingFail();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showLoadingView() {
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setOnClickListener(null);
    }

    private void showLoading() {
        mLoadingView.setText("执行中");
        mLoadingView.showLoading();
    }

    private void showLoadingSuccess() {
        mLoadingView.setText("执行成功");
        mLoadingView.showSuccess();
        // The Handler is created on the main thread, since this runs from onNext, and hides the
        // success view after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mLoadingView.setVisibility(View.GONE);
            }
        }, 1000);
    }

    private void showLoadingFail() {
        mLoadingView.setText("执行失败");
        mLoadingView.showFail();
        // Same as success: the failure state is shown for 1000 ms and then hidden.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mLoadingView.setVisibility(View.GONE);
            }
        }, 1000);
    }

    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
            // 2. 指定具体的高，比如80;
            // 3. WRAP_CONTENT，自身高度，不推荐;
            SwipeMenuItem deleteItem = new SwipeMenuItem(ZGSceneManagerActivity.this)
                    .setBackground(R.color.red)// 背景色
                    .setText("删除")// 文字，还可以设置文字颜色，大小等。。
                    .setTextColor(Color.WHITE)
                    .setWidth(150)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Only a right-side item is added, which is why the click listener acts only on
            // direction -1.
            rightMenu.addMenuItem(deleteItem);// 添加菜单到右侧。
        }
    };

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            menuBridge.closeMenu();

            // 左侧还是右侧菜单：
            int direction = menuBridge.getDirection();
            // RecyclerView的Item的position。
            int adapterPosition = menuBridge.getAdapterPosition();
            // 菜单在RecyclerView的Item中的Position。
            menuBridge.getPosition();
            Log.i("leer", "onClick adapterPosition:" + adapterPosition);

            // -1 为右侧菜单
            if (direction == -1) {
                // adapterPosition indexes the current adapter's data, and the scene id there is
                // what the server deletes.
                ZGSceneListBean.DataResponseBean.SceneBean sceneBean = mAdapter.getData().get(adapterPosition);
                int sceneId = sceneBean.getSceneId();
                delScene(sceneId, adapterPosition);
            }
        }
    };

}
