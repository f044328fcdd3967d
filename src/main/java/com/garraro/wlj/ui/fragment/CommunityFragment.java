/*
 * Community tab fragment holding seven grids of service entries. onCreateView inflates the layout
 * and binds the grid fields, and onViewCreated then sets touch and click behaviour, so the fields
 * are set before they are used. In this code only the property services grid is given an adapter,
 * filled from MenuHelper's preferred list minus four names, and its click handler opens a screen
 * chosen by item name. Each click handler checks the shared AppConfig.mUser and AppConfig.mHouse
 * state and the network. Every grid except property services ends in the same not-opened toast
 * whatever item is tapped.
 */
package com.garraro.wlj.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dnake.evertalk.util.NetWorkUtils;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.bean.FunctionItem;
import com.garraro.wlj.ui.UIHelper;
import com.garraro.wlj.ui.base.BaseFragment;
import com.garraro.wlj.ui.fragment.adapter.CommunityAdapter;
import com.garraro.wlj.util.AppManager;
import com.garraro.wlj.util.MenuHelper;
import com.garraro.wlj.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 社区
 *
 */
public class CommunityFragment extends BaseFragment {

    /**
     * Seven grids, one per section of the layout, each filled in by ButterKnife.bind in
     * onCreateView and used only after that call.
     */
    @BindView(R.id.gv_property_services)
    MyGridView mGvPropertyServices;
    @BindView(R.id.gv_life_center)
    MyGridView mGvLifeCenter;
    @BindView(R.id.gv_education_center)
    MyGridView mGvEducationCenter;
    @BindView(R.id.gv_health_care_facility)
    MyGridView mGvHealthCareFacility;
    @BindView(R.id.gv_information_technology_center)
    MyGridView mGvInformationTechnologyCenter;
    @BindView(R.id.gv_whole_house_custom)
    MyGridView mGvWholeHouseCustom;
    @BindView(R.id.gv_union_merchant)
    MyGridView mGvUnionMerchant;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_community, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    /**
     * Each listener returns true only for ACTION_MOVE, which consumes drag events so the grid does
     * not scroll on its own. It returns false for down and up events, which lets taps reach the
     * grid and fire item clicks.
     */
    private void initView() {
        // 拦截移动事件，网格自身不滚动
        mGvPropertyServices.setOnTouchListener((v, event) -> (MotionEvent.ACTION_MOVE == event.getAction()));
        mGvLifeCenter.setOnTouchListener((v, event) -> (MotionEvent.ACTION_MOVE == event.getAction()));
        mGvEducationCenter.setOnTouchListener((v, event) -> (MotionEvent.ACTION_MOVE == event.getAction()));
        mGvHealthCareFacility.setOnTouchListener((v, event) -> (MotionEvent.ACTION_MOVE == event.getAction()));
        mGvInformationTechnologyCenter.setOnTouchListener((v, event) -> (MotionEvent.ACTION_MOVE == event.getAction()));
        mGvWholeHouseCustom.setOnTouchListener((v, event) -> (MotionEvent.ACTION_MOVE == event.getAction()));
        mGvUnionMerchant.setOnTouchListener((v, event) -> (MotionEvent.ACTION_MOVE == event.getAction()));
    }

    private void initData() {
        // Builds the list shown in the property services grid. Every entry of the preferred list
        // is copied in order except those whose name matches one of the four cases below, which
        // break without adding. For example, a preferred list of six items containing two of those
        // names yields four grid cells.
        List<FunctionItem> originPropertyServerList = MenuHelper.getPreferPropertyServicesList();
        List<FunctionItem> propertyServerList = new ArrayList<>();
        for (FunctionItem bean : originPropertyServerList) {
            switch (bean.getName()) {
                case "智慧访客":
                    break;
                case "智能家居":
                    break;
                case "小区监控":
                    break;
                case "亲人关怀":
                    break;
                default:
                    propertyServerList.add(bean);
                    break;
            }
        }
        // The adapter is kept in a local variable captured by the click lambda, which reads items
        // back through it by position, so positions refer to the filtered list rather than the
        // original one.
        CommunityAdapter propertyServiceAdapter = new CommunityAdapter(propertyServerList, getActivity());
        mGvPropertyServices.setAdapter(propertyServiceAdapter);
        // Gates run in order. With no logged-in user, the user is sent to the login screen and
        // finishNOTLoginActivity is called. With no network, or with no house, a toast is shown.
        // Only when all three pass is the tapped item dispatched by name to its screen, and a name
        // with no case gets the not-opened toast.
        mGvPropertyServices.setOnItemClickListener((parent, view, position, id) -> {
                if (AppConfig.mUser == null) {
                    UIHelper.showLoginActivity(getActivity());
                    AppManager.getAppManager().finishNOTLoginActivity();
                    return;
                }
                if (!NetWorkUtils.isNetworkConnected(getActivity())) {
                    MyApplication.showToast("网络连接不可用");
                    return;
                }
                if (AppConfig.mHouse == null) {
                    MyApplication.showToast("您还没有房屋");
                    return;
                }
                FunctionItem functionItem = (FunctionItem) propertyServiceAdapter.getItem(position);
                // Dispatch is by display name, so renaming an item in the menu data without
                // updating these cases sends it to the default toast.
                switch (functionItem.getName()) {
                    case "智慧访客":
                        UIHelper.showIntelligentVisitorActivity(getActivity());
                        break;
                    case "智能对讲":
                        UIHelper.showIntelligentIntercomActivity(getActivity());
                        break;
                    case "访客留影":
                        UIHelper.showVisitorPictureActivity(getActivity());
                        break;
                    case "物业公告":
                        UIHelper.showCommunityNoticeActivity(getActivity());
                        break;
                    case "智能家居":
                        UIHelper.showSmartHomeActivity(getActivity());
                        break;
                    case "小区监控":
                        UIHelper.showEagleEyeMonitoringActivity(getActivity());
                        break;
                    case "常用电话":
                        UIHelper.showCommunityPhoneActivity(getActivity());
                        break;
                    case "亲人关怀":
                        UIHelper.showFamilyCareSettingsActivity(getActivity());
                        break;
                    default:
                        MyApplication.showToast("功能暂未开通");
                }
            });
        // Uses the same gates as the property grid but checks the house before the network, so a
        // user with neither sees the house toast here and the network toast on the property grid.
        // Passing every gate still only shows the not-opened toast, whatever the position.
        mGvLifeCenter.setOnItemClickListener((parent, view, position, id) -> {
                if (AppConfig.mUser == null) {
                    UIHelper.showLoginActivity(getActivity());
                    AppManager.getAppManager().finishNOTLoginActivity();
                    return;
                }
                if (AppConfig.mHouse == null) {
                    MyApplication.showToast("您还没有房屋");
                    return;
                }
                if (!NetWorkUtils.isNetworkConnected(getActivity())) {
                    MyApplication.showToast("网络连接不可用");
                    return;
                }
                MyApplication.showToast("功能暂未开通");
            });
        // Same gate sequence as the life center grid, ending in the same toast for every item.
        mGvEducationCenter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (AppConfig.mUser == null) {
                    UIHelper.showLoginActivity(getActivity());
                    AppManager.getAppManager().finishNOTLoginActivity();
                    return;
                }
                if (AppConfig.mHouse == null) {
                    MyApplication.showToast("您还没有房屋");
                    return;
                }
                if (!NetWorkUtils.isNetworkConnected(getActivity())) {
                    MyApplication.showToast("网络连接不可用");
                    return;
                }
                MyApplication.showToast("功能暂未开通");
            }
        });
        // Same login, house, network order as the other non-property grids; position is unused.
        mGvHealthCareFacility.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (AppConfig.mUser == null) {
                    UIHelper.showLoginActivity(getActivity());
                    AppManager.getAppManager().finishNOTLoginActivity();
                    return;
                }
                if (AppConfig.mHouse == null) {
                    MyApplication.showToast("您还没有房屋");
                    return;
                }
                if (!NetWorkUtils.isNetworkConnected(getActivity())) {
                    MyApplication.showToast("网络连接不可用");
                    return;
                }
                MyApplication.showToast("功能暂未开通");
            }
        });
        // Same login, house, network order as the other non-property grids; position is unused.
        mGvInformationTechnologyCenter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (AppConfig.mUser == null) {
                    UIHelper.showLoginActivity(getActivity());
                    AppManager.getAppManager().finishNOTLoginActivity();
                    return;
                }
                if (AppConfig.mHouse == null) {
                    MyApplication.showToast("您还没有房屋");
                    return;
                }
                if (!NetWorkUtils.isNetworkConnected(getActivity())) {
                    MyApplication.showToast("网络连接不可用");
                    return;
                }
                MyApplication.showToast("功能暂未开通");
            }
        });
        // Same login, house, network order as the other non-property grids; position is unused.
        mGvWholeHouseCustom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (AppConfig.mUser == null) {
                    UIHelper.showLoginActivity(getActivity());
                    AppManager.getAppManager().finishNOTLoginActivity();
                    return;
                }
                if (AppConfig.mHouse == null) {
                    MyApplication.showToast("您还没有房屋");
                    return;
                }
                if (!NetWorkUtils.isNetworkConnected(getActivity())) {
                    MyApplication.showToast("网络连接不可用");
                    return;
                }
                MyApplication.showToast("功能暂未开通");
            }
        });
        // Same login, house, network order as the other non-property grids; position is unused.
        mGvUnionMerchant.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (AppConfig.mUser == null) {
                    UIHelper.showLoginActivity(getActivity());
                    AppManager.getAppManager().finishNOTLoginActivity();
                    return;
                }
                if (AppConfig.mHouse == null) {
                    MyApplication.showToast("您还没有房屋");
                    return;
                }
                if (!NetWorkUtils.isNetworkConnected(getActivity())) {
                    MyApplication.showToast("网络连接不可用");
                    return;
                }
                MyApplication.showToast("功能暂未开通");
            }
        });
    }
}
