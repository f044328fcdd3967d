/*
 * Drives the home screen: it shows the current community name, a picture banner cached on disk per
 * community, a one-line notice ticker, a four-column grid of function entries, a tenant expiry
 * dialog and an invitation popup. onViewCreated runs initData, which loads or refetches the house
 * list and registers the data-change receiver, and then initEvents, which builds the grid and
 * registers the refresh receiver. State is shared through static AppConfig fields (mUser, mHouse,
 * mCfigBean), SPUtils keys scoped by user id, and local versus server index values in
 * IndexOperation. Comparing those index values decides when cached houses, pictures or invitations
 * must be fetched again. Network callbacks write the results back into the same preferences and
 * fields, so the next launch can read them from cache.
 */
package com.garraro.wlj.ui.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dnake.evertalk.util.NetWorkUtils;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.api.SmartHomeAPI;
import com.garraro.wlj.bean.CommunityNoticeWrapperBean;
import com.garraro.wlj.bean.FunctionItem;
import com.garraro.wlj.bean.HomeInformationBean;
import com.garraro.wlj.bean.HouseWrapperBean;
import com.garraro.wlj.bean.InvitationsWrapperBean;
import com.garraro.wlj.bean.PicWrapperBean;
import com.garraro.wlj.ui.IndexOperation;
import com.garraro.wlj.ui.UIHelper;
import com.garraro.wlj.ui.base.BaseFragment;
import com.garraro.wlj.ui.fragment.adapter.HomeInformationAdapter;
import com.garraro.wlj.ui.fragment.adapter.InvitationAdapter;
import com.garraro.wlj.ui.home.adapter.MenuRecyclerGridAdapter;
import com.garraro.wlj.util.AppManager;
import com.garraro.wlj.util.FileUtil;
import com.garraro.wlj.util.LogUtil;
import com.garraro.wlj.util.MenuHelper;
import com.garraro.wlj.util.SPUtils;
import com.garraro.wlj.util.StringUtil;
import com.garraro.wlj.util.TimeFormat;
import com.garraro.wlj.util.photo.ImageLoader;
import com.garraro.wlj.widget.ScreenUtils;
import com.garraro.wlj.widget.VerticalBannerView.VerticalBannerView;
import com.garraro.wlj.widget.recyclerview.OnRecyclerItemClickListener;
import com.garraro.wlj.widget.timepicker.TextUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.stx.xhb.xbanner.XBanner;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Receives grid clicks through onItemClick, which routes the trailing entry to the edit screen and
 * other entries by display name.
 */
public class HomeFragment extends BaseFragment implements OnRecyclerItemClickListener<FunctionItem> {

    /**
     * 新增item的Id
     */
    static final int ID_ADD_ITEM = -1;

    @BindView(R.id.ll_parent)
    LinearLayout mLlParent;
    @BindView(R.id.tv_village_name)
    TextView mTvVillageName;
    @BindView(R.id.banner_home_head)
    XBanner mBannerHomeHead;
    @BindView(R.id.vbv_information)
    VerticalBannerView mVbvInformation;
    @BindView(R.id.rv_function)
    RecyclerView mRvFunction;
    @BindView(R.id.sv_parent)
    ScrollView mSvParent;

    /**
     * The same list instance is handed to the grid adapter, so initFunctionData clears and refills
     * it in place and does not replace it; a new list would leave the adapter showing the old one.
     */
    private List<FunctionItem> mApplicationList; // 首页显示功能列表
    private MenuRecyclerGridAdapter mMenuRecyclerGridAdapter;

    private PopupWindow mPopupWindow;

    private HomeInformationAdapter mHomeInformationAdapter;
    /**
     * The ticker's backing list holds a single entry: the placeholder "暂无" at first, then the
     * latest notice title or the placeholder again, depending on the server answer.
     */
    List<HomeInformationBean> mList = new ArrayList<>();

    private RecyclerUpdateReceiver mRecyclerUpdateReceiver;
    private DataChangeReceiver mDataChangeReceiver;

    /**
     * Rebuilt on each checkTenantInfo call with the room ids of houses near expiry; joined with
     * "-" and stored under NO_TIP_ROOM_ID to suppress later reminders.
     */
    List<String> mSaveList; // 被保存的房屋id集合
    /**
     * Raw list holding one drawable resource id, used when no cached pictures exist or the user
     * has no house.
     */
    List mDefaultBannerList = new ArrayList();

    /**
     * On the "refreshMainListData" broadcast, refills mApplicationList in place and tells the
     * adapter, so edits made on the function edit screen show up here.
     */
    private class RecyclerUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.i("RecyclerUpdate");
            initFunctionData();
            mMenuRecyclerGridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Views must be bound here, because onViewCreated's initData and initEvents use the bound
        // fields at once.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initData must run before initEvents: initFunctionData creates mApplicationList, and
        // initEvents passes that list to the adapter, which would otherwise get null.
        initData();

        initEvents();
    }

    private void initData() {

        if (AppConfig.mUser != null) {
            // ROOM_INDEX is stored per user and defaults to 0; when it differs from the config's
            // room index, the cached house list is treated as stale and fetched again.
            int roomIndex = (int) SPUtils.getParam("ROOM_INDEX", String.valueOf(AppConfig.mUser.getId()), 0);
            if (roomIndex != AppConfig.mCfigBean.getRoomIndex()) {
                getHouse(AppConfig.mUser.getId());
            } else {
                // Cached house list as JSON; an empty value also forces a fetch, because there is
                // nothing to pick a default from.
                String houseResult = (String) SPUtils.getParam("HOUSE_LIST", String.valueOf(AppConfig.mUser.getId()), "");
                if (TextUtil.isEmpty(houseResult)) {
                    getHouse(AppConfig.mUser.getId());
                } else {
                    // Picks AppConfig.mHouse from the cache before showLocalPicture runs, since
                    // that method reads the community id from mHouse.
                    setDefaultHouse();
                    // A changed arch index triggers a background refetch, but the cached house
                    // stays in use until that answer arrives.
                    if (IndexOperation.getComIndex().getArchIndex() != IndexOperation.getLocalArchIndex()) {
                        getHouse(AppConfig.mUser.getId());
                    }
                    // 显示本地图片
                    showLocalPicture();
                    // Runs the expiry check on the cached list; a later getHouse success runs it
                    // again on the fresh list.
                    checkTenantInfo(houseResult);
                }
            }

            // getHouse is asynchronous, so mHouse here is whatever the cache or earlier state
            // left. Pictures are downloaded only when the local picture index differs from the
            // server's; otherwise the disk copy is shown.
            if (AppConfig.mHouse != null) {
                if (IndexOperation.getComIndex() != null) {
                    if (IndexOperation.getLocalPicIndex() != IndexOperation.getComIndex().getPicIndex()) {
                        // 远程获取图片
                        getHomePictures(AppConfig.mHouse.getCommunityId());
                    } else {
                        // 显示本地图片
                        showLocalPicture();
                    }
                } else {
                    // 显示本地图片
                    showLocalPicture();
                }
            }

        }

        //监听邀请与房屋数据变化
        IntentFilter dataChangeFilter = new IntentFilter();
        // These three actions are dispatched by DataChangeReceiver to dismiss the popup, refetch
        // invitations or refetch houses.
        dataChangeFilter.addAction("ACTION_NO_INVITE");
        dataChangeFilter.addAction("ACTION_INVITE_CHANGE");
        dataChangeFilter.addAction("ACTION_HOUSE_CHANGE");
        mDataChangeReceiver = new DataChangeReceiver();
        // Registered on the hosting activity, so it must be unregistered in onDestroyView.
        getActivity().registerReceiver(mDataChangeReceiver, dataChangeFilter);

        // Built before the ticker setup and before initEvents, which reads mApplicationList.
        initFunctionData();

        // 添加假数据
        mList.add(new HomeInformationBean(1, "暂无"));
        // The placeholder entry keeps the ticker non-empty until getCommunityNotice replaces it.
        mHomeInformationAdapter = new HomeInformationAdapter(mList);
        mVbvInformation.setAdapter(mHomeInformationAdapter);
        mVbvInformation.start();

    }

    private void initEvents() {


        // Four columns, so the appended "全部应用" entry lands after the preferred items in row order.
        mRvFunction.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mMenuRecyclerGridAdapter = new MenuRecyclerGridAdapter(mApplicationList);
        mMenuRecyclerGridAdapter.setOnRecyclerItemClickListener(this);
        mRvFunction.setAdapter(mMenuRecyclerGridAdapter);

        mRecyclerUpdateReceiver = new RecyclerUpdateReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority only orders this receiver among others for an ordered broadcast of the same
        // action.
        filter.setPriority(1000);
        filter.addAction("refreshMainListData");
        getActivity().registerReceiver(mRecyclerUpdateReceiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the community name drawn above the banner, which is rebuilt with removeAllViews
        // and setData.
        mTvVillageName.bringToFront();
        if (AppConfig.mUser != null) {
            // Invitations are fetched here only when the local invite index differs from the
            // config's; getInvitations stores the new index, so later resumes skip the call until
            // the index changes again.
            if (IndexOperation.getLocalInviteIndex() != AppConfig.mCfigBean.getInviteIndex()) {
                getInvitations(AppConfig.mUser.getId());
            }
        }

        LogUtil.i("HomeFragment.class->onResume()->mHouse:" + AppConfig.mHouse);
        if (AppConfig.mHouse != null) {
            mTvVillageName.setText(AppConfig.mHouse.getCommunityName());
            // Replaces the ticker's placeholder with the newest notice of the current community.
            getCommunityNotice();

        } else {
            // Without a house, both the banner and the ticker fall back to their defaults.
            mTvVillageName.setText("暂无房屋");
            loadDefaultPhoto();
            mHomeInformationAdapter.setData(mList);
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When hidden, the invitation popup is closed so it does not stay over another tab, and
        // autoplay stops.
        if (hidden) {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            // 停止轮播
            mBannerHomeHead.stopAutoPlay();
        } else {
            // Unlike onResume, showing the fragment again fetches invitations without comparing
            // invite indexes.
            if (AppConfig.mUser != null) {
                getInvitations(AppConfig.mUser.getId());
            }
            if (AppConfig.mHouse != null) {
                // Reads the directory again, so pictures saved while the fragment was hidden
                // appear.
                showLocalPicture();
            }
            // 开始轮播
            mBannerHomeHead.startAutoPlay();
        }
    }

    @Override
    public void onDestroyView() {
        // The null checks cover a view destroyed before initData or initEvents created the
        // receivers.
        if (mRecyclerUpdateReceiver != null) {
            getActivity().unregisterReceiver(mRecyclerUpdateReceiver);
        }
        if (mDataChangeReceiver != null) {
            getActivity().unregisterReceiver(mDataChangeReceiver);
        }
        super.onDestroyView();
    }

    //房屋到期提醒
    private void checkTenantInfo(String houses) {
        // NO_TIP_ROOM_ID holds "-"-joined room ids; for example "12-35" becomes ["12", "35"], and
        // an empty value gives an empty list.
        String noTipRoom = (String) SPUtils.getParam("NO_TIP_ROOM_ID", String.valueOf(AppConfig.mUser.getId()), "");
        LogUtil.i("HomeFragment.class->checkTenantInfo()->noTipRoom:" + noTipRoom);
        final List<String> noTipRooms = new ArrayList<>();
        if (!TextUtil.isEmpty(noTipRoom)) {
            String[] ids = noTipRoom.split("-");
            for (int i = 0; i < ids.length; i++) {
                noTipRooms.add(ids[i]);
            }
        }
        // Houses arrive as a JSON array string, either from the HOUSE_LIST cache or re-serialized
        // from a fresh getHouse answer.
        List<HouseWrapperBean.House> newHouses = JSON.parseArray(houses, HouseWrapperBean.House.class);
        List<String> houseList = new ArrayList<>();
        mSaveList = new ArrayList<>();
        List<HouseWrapperBean.House> houseTempList = new ArrayList<>();
        for (HouseWrapperBean.House house : newHouses) {
            if (house.getType() == 4) {//租户
                // Today's date is formatted and parsed back, so the time of day is dropped and
                // both stamps use the same day boundary.
                Long stamp = Long.valueOf(TimeFormat.date2TimeStamp(new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()), "yyyy-MM-dd"));
                Long predictTime = Long.valueOf(TimeFormat.date2TimeStamp(house.getResidenceTime(), "yyyy-MM-dd"));
                Long time = predictTime - stamp;
                LogUtil.i("HomeFragment.class->checkTenantInfo()->time:" + time);
                // The limit is 60*60*24*7 = 604800. With a residence date three days ahead, the
                // difference is 259200 in the same units, so that house is kept. A date already
                // passed gives a negative difference and is kept too.
                if (time <= 60 * 60 * 24 * 7) { //剩余时间小于七天
                    houseTempList.add(house);
                }
            }
        }
        // mSaveList is still empty at this point, so storing it writes an empty string and drops
        // every suppressed id.
        if (houseTempList.size() == 0) { //没有将要到期的住房，清空历史数据
            SPUtils.setParam("NO_TIP_ROOM_ID", String.valueOf(AppConfig.mUser.getId()), StringUtil.listToString(mSaveList, "-"));
        }

        // Each near-expiry house goes into mSaveList even when it is suppressed. Choosing "不再提醒"
        // then stores the whole current set, and ids of houses no longer near expiry drop out.
        for (HouseWrapperBean.House house : houseTempList) {
            if (!noTipRooms.contains(String.valueOf(house.getRoomId()))) {
                // Community, zone, building, unit and room are joined with no separator, and the
                // expiry date is shown in red through the HTML passed to Html.fromHtml.
                houseList.add(String.format("%s%s%s%s%s室<br/><font color='#FF0000'>到期时间:%s</font>",
                        house.getCommunityName(), house.getZoneName(), house.getBuildingName(), house.getUnitName(), house.getRoomName(), house.getResidenceTime()));
            }
            mSaveList.add(String.valueOf(house.getRoomId())); //添加将要到期的住房ID
        }
        // The dialog appears only when at least one near-expiry house has not been suppressed.
        if (houseList.size() != 0) {
            StringBuilder tips = new StringBuilder();
            tips.append("尊敬的租客，您好！您的房屋即将到期，详情如下:<br/>");
            for (String tempDetails : houseList) {
                tips.append("<br/>").append(tempDetails);
            }

            // Not cancelable, so the user must press one of the two buttons.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("房屋到期提醒")
                    .setMessage(Html.fromHtml(tips.toString()))
                    .setCancelable(false)
                    .setNegativeButton("不再提醒", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Saving writes the near-expiry ids, including any already suppressed,
                            // so the reminder stays off for all of them.
                            SPUtils.setParam("NO_TIP_ROOM_ID", String.valueOf(AppConfig.mUser.getId()), StringUtil.listToString(mSaveList, "-"));

                        }
                    })
                    .setPositiveButton("知道了", null);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            // The buttons are looked up after show(), because the dialog creates its button views
            // when it is shown.
            Button one = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            one.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_6));
            Button two = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            two.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_5));
        }
    }

    private void setDefaultHouse() {
        // Reads the list back from SPUtils, so getHouse must save HOUSE_LIST before calling this.
        String houses = (String) SPUtils.getParam("HOUSE_LIST", String.valueOf(AppConfig.mUser.getId()), "");
        LogUtil.i("HomeFragment.class->setDefaultHouse()->houses:" + houses);
        if (!TextUtil.isEmpty(houses)) {
            List<HouseWrapperBean.House> newHouses = JSON.parseArray(houses, HouseWrapperBean.House.class);
            // ROOM_ID is the last chosen room for this user; 0 means none has been saved.
            int savedRoomId = (int) SPUtils.getParam("ROOM_ID", String.valueOf(AppConfig.mUser.getId()), 0);
            if (savedRoomId == 0) { // 首次设置默认房屋
                AppConfig.mHouse = newHouses.get(0);
            } else {
                List<Integer> roomIdList = new ArrayList<>();
                for (HouseWrapperBean.House house : newHouses) {
                    roomIdList.add(house.getRoomId());
                }
                // A saved room that is still in the list is selected again; otherwise the first
                // house becomes the default.
                if (roomIdList.contains(savedRoomId)) {
                    for (HouseWrapperBean.House house : newHouses) {
                        if (house.getRoomId() == savedRoomId) {
                            AppConfig.mHouse = house;
                        }
                    }
                } else {
                    AppConfig.mHouse = newHouses.get(0);
                }
            }
            // Saving the chosen room keeps the same house selected on later launches.
            SPUtils.setParam("ROOM_ID", String.valueOf(AppConfig.mUser.getId()), AppConfig.mHouse.getRoomId());
            // The ticker follows the newly chosen house's community.
            getCommunityNotice();
        }
    }

    private void initFunctionData() {// 初始化当前功能列表
        if (mApplicationList != null) {
            mApplicationList.clear();
        } else {
            mApplicationList = new ArrayList<>();
        }

        // When any preferred item is named "智能家居", the menu config is cleared and initialized
        // again, and the preferred list is then read a second time below. That second read, not
        // this one, fills the grid.
        List<FunctionItem> preferItems = MenuHelper.getPreferApplicationList();
        for (FunctionItem itemFunction : preferItems) {
            if (itemFunction.getName().equals("智能家居")) {
                MenuHelper.clearMenuDataConfig();
                MenuHelper.init();
            }
        }

        mApplicationList.addAll(MenuHelper.getPreferApplicationList());

        // Always appended last; its item id ID_ADD_ITEM makes onItemClick open the function edit
        // screen instead of a feature.
        FunctionItem functionItem = new FunctionItem();
        functionItem.setName("全部应用");
        functionItem.setIcon("function_icon_all");
        functionItem.setItemId(ID_ADD_ITEM);
        mApplicationList.add(functionItem);
    }

    private void getCommunityNotice() {
        // Only the first notice of the answer is used.
        SmartHomeAPI.getCommunityNotices(AppConfig.mHouse.getCommunityId(), 0, 0, 1, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                LogUtil.i("HomeFragment.class->getCommunityNotice()->onSuccess:" + result);
                JSONObject jsonObject = JSONObject.parseObject(result);
                int rstCode = jsonObject.getIntValue("rstCode");
                // With rstCode 1000 the first notice's title replaces mList's contents, and 1015
                // restores the placeholder. Any other code leaves mList as it was, and it is still
                // passed to the adapter below.
                if (rstCode == 1000) {
                    CommunityNoticeWrapperBean wrapperBean = JSON.parseObject(result, CommunityNoticeWrapperBean.class);
                    if (wrapperBean != null) {
                        mList.clear();
                        CommunityNoticeWrapperBean.CommunityNoticeBean communityNoticeBean = wrapperBean.getNotices().get(0);
                        mList.add(new HomeInformationBean(1, communityNoticeBean.getTitle()));
                    }
                } else if (rstCode == 1015) {
                    mList.clear();
                    mList.add(new HomeInformationBean(1, "暂无"));
                }

                LogUtil.i("HomeFragment.class->getCommunityNotice()->onSuccess:" + mList);

                mHomeInformationAdapter.setData(mList);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failure keeps the current ticker text and only shows a toast.
                MyApplication.showToast("网络请求超时");
            }
        });
    }

    private void getHouse(int userId) {
        SmartHomeAPI.getHouse(String.valueOf(userId), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                LogUtil.i("HomeFragment.class->getHouse()->onSuccess:" + result);
                JSONObject jsonObject = JSONObject.parseObject(result);
                int rstCode = jsonObject.getIntValue("rstCode");
                // Parsed before the code check, because both branches read the room index from it.
                HouseWrapperBean houseWrapperBean = JSON.parseObject(result, HouseWrapperBean.class);
                if (rstCode == 1000) {
                    // The list must be saved before setDefaultHouse, which reads HOUSE_LIST back
                    // from SPUtils.
                    SPUtils.setParam("HOUSE_LIST", String.valueOf(AppConfig.mUser.getId()), JSON.toJSONString(houseWrapperBean.getHouses()));
                    setDefaultHouse();
                    // Storing the room index locally and in the config makes them match, so
                    // initData uses the cache next time.
                    IndexOperation.setLocalRoomIndex(houseWrapperBean.getRoomIndex());
                    if (AppConfig.mHouse != null) {
                        IndexOperation.setLocalArchIndex(IndexOperation.getComIndex().getArchIndex());
                    }
                    AppConfig.mCfigBean.setRoomIndex(houseWrapperBean.getRoomIndex());

                    mTvVillageName.setText(AppConfig.mHouse.getCommunityName());

                    // The fresh list is re-serialized so the expiry check takes the same JSON form
                    // as the cached path.
                    checkTenantInfo(JSON.toJSONString(houseWrapperBean.getHouses()));
                } else if (rstCode == 1015) {
                    IndexOperation.setLocalRoomIndex(houseWrapperBean.getRoomIndex());
                    if (AppConfig.mHouse != null) {
                        IndexOperation.setLocalArchIndex(IndexOperation.getComIndex().getArchIndex());
                    }
                    AppConfig.mCfigBean.setRoomIndex(houseWrapperBean.getRoomIndex());
                    // With rstCode 1015 the cached list and saved room are cleared and mHouse is
                    // set to null, so other screens see no house.
                    SPUtils.setParam("HOUSE_LIST", String.valueOf(AppConfig.mUser.getId()), "");
                    SPUtils.setParam("ROOM_ID", String.valueOf(AppConfig.mUser.getId()), 0);
                    mTvVillageName.setText("暂无房屋");
                    AppConfig.mHouse = null;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    private void getInvitations(int userId) {
        SmartHomeAPI.getInvitations(String.valueOf(userId), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                LogUtil.i("HomeFragment.class->getInvitations()->onSuccess:" + result);
                JSONObject jsonObject = JSONObject.parseObject(result);
                int rstCode = jsonObject.getIntValue("rstCode");
                // The invite index is saved whatever the rstCode is, so onResume stops refetching
                // until the server index changes.
                InvitationsWrapperBean bean = JSON.parseObject(result, InvitationsWrapperBean.class);

                // 保存待处理邀请indexcode
                IndexOperation.setLocalInviteIndex(bean.getInviteIndex());
                AppConfig.mCfigBean.setInviteIndex(bean.getInviteIndex());

                if (rstCode == 1000) {//有邀请时显示窗口
                    // The popup opens only for a non-empty invitation list.
                    if (bean.getInvitations().size() != 0) {
                        showInvitations(bean.getInvitations());

                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Each call builds a new popup and stores it in mPopupWindow, so onHiddenChanged and
     * ACTION_NO_INVITE dismiss the latest one. The popup is as tall as the screen minus 80dp and
     * anchored at the top of mLlParent.
     */
    public void showInvitations(List<InvitationsWrapperBean.InvitationBean> invitations) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.invitation_pop, null);
        ListView lvInvitation = (ListView) view.findViewById(R.id.lv_invitation);

        InvitationAdapter invitationAdapter = new InvitationAdapter(getActivity());
        invitationAdapter.setData(invitations);

        lvInvitation.setAdapter(invitationAdapter);

        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenH() - ScreenUtils.dp2px(80));
        mRvFunction.setVisibility(View.VISIBLE);

        mPopupWindow.showAtLocation(mLlParent, Gravity.TOP, 0, 0);
    }

    /**
     * Checks are ordered: network first, then login, which opens the login screen and finishes
     * other activities, then the house.
     */
    @OnClick({R.id.ll_property_announcement, R.id.ll_activity_recommended, R.id.ll_alarm_information, R.id.ll_care_record})
    public void OnClick(View view) {
        //无网络时提示用户
        if (!NetWorkUtils.isNetworkConnected(getActivity())) {
            MyApplication.showToast("网络连接不可用");
            return;
        }

        if (AppConfig.mUser == null) {
            UIHelper.showLoginActivity(getActivity());
            AppManager.getAppManager().finishNOTLoginActivity();
            return;
        }

        // The guide opens without a house; the other pages need one.
        if (view.getId() != R.id.ll_property_announcement && AppConfig.mHouse == null) {
            MyApplication.showToast("您还没有房屋");
            return;
        }

        switch (view.getId()) {
            case R.id.ll_property_announcement:
                UIHelper.showCommunityFunctionActivity(getActivity(), "新手指南");
                break;
            case R.id.ll_activity_recommended:
                UIHelper.showActivityRecommendationActivity(getActivity());
                break;
            case R.id.ll_alarm_information:
                UIHelper.showAlarmInformationActivity(getActivity());
                break;
            case R.id.ll_care_record:
                UIHelper.showCareRecordActivity(getActivity());
                break;
        }
    }

    /**
     * 功能界面item点击
     *
     * @param v
     * @param data
     * @param position
     */
    @Override
    public void onItemClick(View v, FunctionItem data, int position, int layoutPosition) {
        // The "全部应用" entry skips the network, login and house checks, so the grid can be edited
        // offline or signed out.
        if (data.getItemId() == ID_ADD_ITEM) {
            UIHelper.showFunctionEditActivity(getActivity());
        } else {
            //无网络时提示用户
            if (!NetWorkUtils.isNetworkConnected(getActivity())) {
                MyApplication.showToast("网络连接不可用");
                return;
            }

            if (AppConfig.mUser == null) {
                UIHelper.showLoginActivity(getActivity());
                AppManager.getAppManager().finishNOTLoginActivity();
                return;
            }

            if (AppConfig.mHouse == null) {
                MyApplication.showToast("您还没有房屋");
                return;
            }
            // Dispatches on the entry's display name, so a renamed entry matches no case.
            showActivity(data.getName());
        }
    }

    private void showActivity(String name) {
        // Unknown names do nothing, and two names only show a toast instead of opening a screen.
        switch (name) {
            case "亲人关怀":
                UIHelper.showFamilyCareSettingsActivity(getActivity());
                break;
            case "智能家居":
                UIHelper.showSmartHomeActivity(getActivity());
                break;
            case "智慧访客":
                UIHelper.showIntelligentVisitorActivity(getActivity());
                break;
            case "物业公告":
                UIHelper.showCommunityNoticeActivity(getActivity());
                break;
            case "小区监控":
                UIHelper.showEagleEyeMonitoringActivity(getActivity());
                break;
            case "物业报修":
                MyApplication.showToast("此小区暂未开通此服务");
                break;
            case "智能对讲":
                UIHelper.showIntelligentIntercomActivity(getActivity());
                break;
            case "常用电话":
                UIHelper.showCommunityPhoneActivity(getActivity());
                break;
            case "访客留影":
                UIHelper.showVisitorPictureActivity(getActivity());
                break;
            case "社区团购":
                MyApplication.showToast("此小区暂未开通此服务");
                break;
            default:
                break;
        }
    }

    private void loadDefaultPhoto() {

        // Cleared first, so repeated calls keep exactly one resource in the list.
        mDefaultBannerList.clear();
        mDefaultBannerList.add(R.mipmap.img_banner);

        // Old banner views are removed before new data is set, so pictures from an earlier source
        // do not remain.
        mBannerHomeHead.removeAllViews();
        mBannerHomeHead.setData(mDefaultBannerList, null);
        mBannerHomeHead.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, View view, int position) {
                Glide.with(getActivity())
                        .load(mDefaultBannerList.get(position))
                        .into((ImageView) view);
            }
        });
        // The default banner has no link, so its click listener is removed.
        mBannerHomeHead.setOnItemClickListener(null);
    }

    private void showLocalPicture() {
        // One directory per community; getHomePictures and saveBitmap build the same path.
        final String filePath = MyApplication.mSaveFileRootPath + "/HomeImage" + AppConfig.mHouse.getCommunityId();
        final List imageNameList = FileUtil.getAllFilesName(filePath);

        // An empty or missing set of files falls back to the default banner.
        if (imageNameList.size() != 0) {
            mBannerHomeHead.removeAllViews();
            mBannerHomeHead.setData(imageNameList, null);
            mBannerHomeHead.setmAdapter(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, View view, int position) {
                    String picName = (String) imageNameList.get(position);
                    ImageLoader.loadAll(filePath + "/" + picName, (ImageView) view);
                }
            });
            mBannerHomeHead.setOnItemClickListener(new XBanner.OnItemClickListener() {
                @Override
                public void onItemClick(XBanner banner, int position) {
                    String picName = (String) imageNameList.get(position);
                    // This is the key written in getHomePictures(), the name without its format. An
                    // empty value means the picture has no link, and clicking does nothing.
                    String url = (String) SPUtils.getParam(picName.replaceAll("\\.[^.]*$", ""), "");
                    if (!TextUtil.isEmpty(url)) {
                        UIHelper.showPicJumpActivity(HomeFragment.this.getContext(), url);
                    }
                }
            });
        } else {
            loadDefaultPhoto();
        }

    }

    /**
     * 远程获取图片
     *
     * @param communityId 小区id
     */
    private void getHomePictures(int communityId) {

        // File names are built as "1-" + parentid + "-" + index + format; for example parentid 7,
        // index 2 and format ".jpg" give "1-7-2.jpg".
        SmartHomeAPI.getPictures(1, communityId, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                LogUtil.i("HomeFragment.class->getPictures result:" + result);
                JSONObject jsonObject = JSONObject.parseObject(result);
                int rstCode = jsonObject.getIntValue("rstCode");
                if (rstCode == 1000) {
                    PicWrapperBean pictureWrapperBean = JSON.parseObject(result, PicWrapperBean.class);
                    List<PicWrapperBean.PicInfo> picInfoList = pictureWrapperBean.getPictures();

                    // Old files are deleted before the downloads start; until those asynchronous
                    // downloads finish, the directory can be empty.
                    FileUtil.deleteAllFile(new File
                            (MyApplication.mSaveFileRootPath + "/HomeImage" + AppConfig.mHouse.getCommunityId()));//删之前的文件

                    for (PicWrapperBean.PicInfo picInfo : picInfoList) {//保存图片到本地
                        // The "?v=" timestamp makes each request URL different, so Glide does not
                        // reuse an earlier cached copy.
                        String url = (AppConfig.mIsFormal ? AppConfig.USER_IMAGE_FORMAL_URL : AppConfig.USER_IMAGE_TEST_URL) +
                                "1-" + picInfo.getParentid() + "-" + picInfo.getIndex() + picInfo.getFormat() + "?v=" + System.currentTimeMillis();
                        LogUtil.i("HomeFragment.class->picUrl:" + url);
                        // Final so the download callback below can use it as the file name.
                        final String picName = "1-" + picInfo.getParentid()
                                + "-" + picInfo.getIndex() + picInfo.getFormat();
                        // The click URL is stored under the file name without its format suffix.
                        SPUtils.setParam("1-" + picInfo.getParentid() + "-" + picInfo.getIndex(), picInfo.getOnClickURL());

                        // Each picture is fetched as bytes and written in its own callback; a
                        // failed download simply leaves that file out.
                        Glide.with(getActivity()).load(url).asBitmap().toBytes().into(new SimpleTarget<byte[]>() {
                            @Override
                            public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                                try {
                                    saveBitmap(picName, resource);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });


    }

    private void saveBitmap(String fileName, byte[] resourceBytes) {

        FileOutputStream outStream = null;

        try {

            // The directory is created when missing, because deleteAllFile may have removed it.
            String filePath = MyApplication.mSaveFileRootPath + "/HomeImage" + AppConfig.mHouse.getCommunityId();
            File mFile = new File(filePath);
            if (!mFile.exists()) {//判断文件夹是否存在，不存在则创建
                mFile.mkdirs();
            }
            filePath = filePath + "/" + fileName;

            File mFile1 = new File(filePath);
            outStream = new FileOutputStream(mFile1);
            outStream.write(resourceBytes);
            // The local picture index is updated after each successful write, so a single saved
            // picture marks the cache as current for initData.
            IndexOperation.setLocalPicIndex(IndexOperation.getComIndex().getPicIndex());

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * 监听数据改变
     */
    class DataChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.i("HomeFragment.class->DataChangeReceiver");
            if (intent != null) {
                // A null action returns early, because a switch on a null String throws a
                // NullPointerException.
                if (intent.getAction() == null) {
                    return;
                }
                switch (intent.getAction()) {
                    case "ACTION_NO_INVITE"://小区没有邀请数据
                        if (mPopupWindow != null && mPopupWindow.isShowing()) {
                            mPopupWindow.dismiss();
                        }
                        break;
                    // Refetches invitations even when the invite index is unchanged.
                    case "ACTION_INVITE_CHANGE":
                        getInvitations(AppConfig.mUser.getId());
                        break;
                    // Refetching the house list also re-selects the default house and runs the
                    // expiry check.
                    case "ACTION_HOUSE_CHANGE":
                        getHouse(AppConfig.mUser.getId());
                        break;
                }
            }

        }
    }

}
