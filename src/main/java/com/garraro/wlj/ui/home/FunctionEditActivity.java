/*
 * Lets the user edit the home page's shortcut list. A RecyclerView shows the saved "my
 * application" items as a header, a group list sits on the left, and a grid on the right shows the
 * functions of the selected group. The edit toggle switches both areas between launching a
 * function and adding or removing it. Adds and removes go through MenuHelper's preferences and
 * then through notifyApplicationDataAdded/Removed, which refresh the header, the list adapter and
 * the grid items' add flags. Leaving edit mode saves the header order, and onDestroy broadcasts
 * "refreshMainListData" when anything changed.
 */
package com.garraro.wlj.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dnake.evertalk.util.NetWorkUtils;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.bean.EditItem;
import com.garraro.wlj.bean.FunctionItem;
import com.garraro.wlj.ui.UIHelper;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.ui.home.adapter.FunctionEditAdapter;
import com.garraro.wlj.ui.home.adapter.FunctionEditGroupAdapter;
import com.garraro.wlj.ui.home.adapter.MenuHeaderRecyclerGridAdapter;
import com.garraro.wlj.ui.home.adapter.MenuRecyclerListAdapter;
import com.garraro.wlj.ui.home.adapter.MenuRecyclerListHeaderWrapper;
import com.garraro.wlj.util.KeyBoardTools;
import com.garraro.wlj.util.LogUtil;
import com.garraro.wlj.util.MenuHelper;
import com.garraro.wlj.widget.recyclerview.OnRecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class FunctionEditActivity extends BaseActivity implements MenuHeaderRecyclerGridAdapter.OnDeleteClickListener {

    /**
     * Assigned by FunctionEditActivity_ViewBinding; mTvEdit also receives the click listener that
     * calls OnClick.
     */
    Toolbar mTlHead;
    TextView mTvEdit;
    RecyclerView mRvFunction;  //上方我的应用列表
    ListView mLvGroup;
    GridView mGvFunction;

    /**
     * Flipped by OnClick and read by both click listeners to choose between editing and launching.
     */
    private boolean mIsEdit = false;

    private List<FunctionItem> mApplicationList;       // 保存preferences中的iApplication列表
    private List<FunctionItem> mPropertyServicesList;
    /**
     * Backs the grid's clicks: ChildItemClickListener indexes this list by grid position, so it
     * must hold the same items, in the same order, as the grid adapter shows.
     */
    private List<FunctionItem> mCurrentChildFunctionList;

    private MenuRecyclerListAdapter mListAdapter;
    private MenuRecyclerListHeaderWrapper mListHeaderWrapper;
    private FunctionEditAdapter mFunctionEditAdapter;
    private FunctionEditGroupAdapter mFunctionEditGroupAdapter;
    /**
     * Set by both notify methods and read in onDestroy to decide on the broadcast.
     */
    private boolean hasChangedListData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_edit);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * The drag manager is released before super.onDestroy; the broadcast goes out if the header
     * was reordered by drag or an item was added or removed.
     */
    @Override
    protected void onDestroy() {
        mListHeaderWrapper.releaseDragManager();
        if (mListHeaderWrapper.isHasDragChanged() || hasChangedListData) {
            sendBroadcast(new Intent("refreshMainListData"));
        }
        super.onDestroy();
    }

    public void initView() {
        setSupportActionBar(mTlHead);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_left_white);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }
    }

    // 初始化list数据
    public void initData() {
        // Both lists are loaded and their add flags marked before any adapter is created, so the
        // grid draws the correct state from the start.
        mApplicationList = MenuHelper.getPreferApplicationList();

        mPropertyServicesList = MenuHelper.getPreferPropertyServicesList();
        mCurrentChildFunctionList = new ArrayList<>();
        // addAll copies references, so setAdd on an element of this list also changes the same
        // object in mPropertyServicesList.
        mCurrentChildFunctionList.addAll(mPropertyServicesList);
        initFunctionStatus();

        // The list adapter starts empty; the saved applications live only in the header added
        // below.
        List<EditItem> editItemList = new ArrayList<>();
        mListAdapter = new MenuRecyclerListAdapter(editItemList);
        mListHeaderWrapper = new MenuRecyclerListHeaderWrapper(mListAdapter);
        mListHeaderWrapper.setOnChildItemClickListener(new HeaderChildItemClickListener());
        mListHeaderWrapper.setOnDeleteClickListener(this);
        mListHeaderWrapper.addHeader(new EditItem("my_application", "", mApplicationList));
        mRvFunction.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvFunction.setAdapter(mListHeaderWrapper);

        mFunctionEditAdapter = new FunctionEditAdapter(this);
        // The grid first gets mPropertyServicesList itself and is switched to
        // mCurrentChildFunctionList after a group is tapped; both hold the same item objects.
        mFunctionEditAdapter.setData(mPropertyServicesList);
        mGvFunction.setAdapter(mFunctionEditAdapter);
        mGvFunction.setOnItemClickListener(new ChildItemClickListener());

        mFunctionEditGroupAdapter = new FunctionEditGroupAdapter(this);
        mLvGroup.setAdapter(mFunctionEditGroupAdapter);
        // Checking row 0 matches the grid's initial contents, which are group 0's functions.
        mLvGroup.setItemChecked(0, true);
        mLvGroup.setOnItemClickListener((parent, view, position, id) -> {
            mFunctionEditGroupAdapter.setSelectPosition(position);
            mCurrentChildFunctionList.clear();
            // Only position 0 has functions; the grid shows this list, so other groups show none.
            if (position == 0) {
                mCurrentChildFunctionList.addAll(mPropertyServicesList);
            }
            mFunctionEditAdapter.setData(mCurrentChildFunctionList);
        });

    }

    /**
     * Bound to tv_edit by the view binding through a debouncing listener. Turning edit mode off
     * saves the header adapter's items, in their current dragged order, to preferences.
     */
    public void OnClick(View view) {
        if (view.getId() == R.id.tv_edit) {
            mIsEdit = !mIsEdit;
            if (mIsEdit) {
                mListHeaderWrapper.setIsDrag(true);
                mListHeaderWrapper.setShowIcon(true);
                mFunctionEditAdapter.setShowAddIcon(true);
                mTvEdit.setText("完成");
                mTvEdit.setTextColor(getResources().getColor(R.color.red));

            } else {
                mListHeaderWrapper.setIsDrag(false);
                mListHeaderWrapper.setShowIcon(false);
                mFunctionEditAdapter.setShowAddIcon(false);
                mTvEdit.setText("编辑");
                mTvEdit.setTextColor(getResources().getColor(R.color.green));
                MenuHelper.savePreferApplicationList(mListHeaderWrapper.getAdapter().getRecyclerItems());
            }
            LogUtil.i("FunctionEditActivity.class->mIsEdit:" + mIsEdit);
            // Redraws the grid so the add icons appear or disappear with the mode.
            mFunctionEditAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The header's delete icon takes the same path as tapping a header item in edit mode.
     */
    @Override
    public void onDeleteClick(View view, FunctionItem item, int position) {
        // update preferences
        MenuHelper.deletePreferApplicationItem(item);
        notifyApplicationDataRemoved(item);
    }

    /**
     * Matching uses FunctionItem.equals through contains. Flags are only ever set to true here; an
     * item not in mApplicationList keeps whatever flag it had.
     */
    private void initFunctionStatus() {
        for (FunctionItem item : mPropertyServicesList) {
            if (mApplicationList.contains(item)) {
                item.setAdd(true);
            }
        }
    }


    /**
     * Guards run in order: network, then login, then house. Only after all three pass is the
     * function chosen by its display name, and an unmatched name just shows a toast.
     */
    private void ApplicationClickInCustom(final FunctionItem item) {
        if (!NetWorkUtils.isNetworkConnected(this)) {
            MyApplication.showToast("网络连接不可用");
            return;
        }

        if (AppConfig.mUser == null) {
            UIHelper.showLoginActivity(this);
            return;
        }

        if (AppConfig.mHouse == null) {
            MyApplication.showToast("您还没有房屋");
            return;
        }

        switch (item.getName()) {
            case "物业公告":
                UIHelper.showCommunityNoticeActivity(this);
                break;
            case "智能对讲":
                UIHelper.showIntelligentIntercomActivity(this);
                break;

            case "常用电话":
                UIHelper.showCommunityPhoneActivity(this);
                break;
            case "访客留影":
                UIHelper.showVisitorPictureActivity(this);
                break;

            case "小区监控":
                UIHelper.showEagleEyeMonitoringActivity(this);
                break;
            default:
                MyApplication.showToast("功能暂未开通");
                break;
        }
    }


    private void myApplicationClickInEdit(FunctionItem item) {
        MenuHelper.deletePreferApplicationItem(item);
        notifyApplicationDataRemoved(item);
    }

    /**
     * The duplicate check comes before the size check, so an item that is already present gets the
     * "already added" message even when the list is full. Both checks read mApplicationList as
     * loaded in initData. The limit is MenuHelper.MAX_PREFER_APPLICATION.
     */
    private void allApplicationClickInEdit(FunctionItem item) {
        LogUtil.i("mApplicationList.size():" + mApplicationList.size());
        for (FunctionItem mApplication : mApplicationList) {
            if (item.equals(mApplication)) {
                Toast.makeText(this, "此应用已添加到首页", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (mApplicationList.size() == MenuHelper.MAX_PREFER_APPLICATION) {
            Toast.makeText(this, "首页最多添加7个应用", Toast.LENGTH_SHORT).show();
            return;
        }

        // update preferences
        MenuHelper.addPreferApplicationItem(item);
        notifyApplicationDataAdded(item);
    }

    /**
     * Updates the header, tells the list adapter the item's group changed, marks matching grid
     * items as added, then redraws. Only items in the currently shown group list get their flag
     * changed.
     */
    private void notifyApplicationDataAdded(FunctionItem item) {
        mListHeaderWrapper.notifyChildDataAdded(item);
        mListAdapter.notifyChildDataStatusChange(item.getGroup(), item);

        for (FunctionItem item1 : mCurrentChildFunctionList) {
            if (item1.equals(item)) {
                item1.setAdd(true);
            }
        }
        mFunctionEditAdapter.notifyDataSetChanged();
        hasChangedListData = true;
    }

    /**
     * Mirrors notifyApplicationDataAdded, clearing the add flag on matching grid items instead.
     */
    private void notifyApplicationDataRemoved(FunctionItem item) {
        mListHeaderWrapper.notifyChildDataRemoved(item);
        mListAdapter.notifyChildDataStatusChange(item.getGroup(), item);

        for (FunctionItem item1 : mCurrentChildFunctionList) {
            if (item1.equals(item)) {
                item1.setAdd(false);
            }
        }
        mFunctionEditAdapter.notifyDataSetChanged();
        hasChangedListData = true;
    }

    /**
     * The home arrow sends a back key event, so onDestroy's broadcast logic runs as for a normal
     * back press.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 点击我的应用模块监听器
     */
    private class HeaderChildItemClickListener implements OnRecyclerItemClickListener<FunctionItem> {

        @Override
        public void onItemClick(View view, FunctionItem item, int group, int childPosition) {
            if (mIsEdit) {
                myApplicationClickInEdit(item);
            } else {
                ApplicationClickInCustom(item);
            }
        }
    }

    private class ChildItemClickListener implements AdapterView.OnItemClickListener {

        /**
         * The grid position indexes mCurrentChildFunctionList, which the group listener keeps
         * equal to what the grid shows.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            FunctionItem item = mCurrentChildFunctionList.get(position);
            if (mIsEdit) {
                allApplicationClickInEdit(item);
            } else {
                ApplicationClickInCustom(item);
            }
        }
    }

}
