/*
 * Shows the user's profile tab (avatar, name, masked phone number and current house label) using
 * the static AppConfig state instead of fragment arguments. onViewCreated builds the avatar URL,
 * stores it under "USER_ICON" plus the user id, and loads it. onResume and onHiddenChanged then
 * refresh the text from AppConfig.mUser and AppConfig.mHouse. onClick sends a logged-out user to
 * login, and otherwise opens the profile, face, house, member, QR code or settings screen.
 */
package com.garraro.wlj.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dnake.evertalk.util.NetWorkUtils;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.ui.UIHelper;
import com.garraro.wlj.ui.base.BaseFragment;
import com.garraro.wlj.util.AppManager;
import com.garraro.wlj.util.SPUtils;
import com.garraro.wlj.util.photo.ImageLoader;

public class MineFragment extends BaseFragment
{
    /**
     * Read by onViewCreated and onResume, so each must point at a view of the inflated layout
     * before those callbacks run.
     */
    ImageView mIvPersonalIcon;
    TextView mTvCurrentHouse;
    TextView mTvPersonalName;
    TextView mTvPhone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; attaching here would add it twice.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding happens before the view is returned, so the view fields are ready when
        // onViewCreated runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // 显示头像
        if (AppConfig.mUser != null)
        {
            // The base URL depends on AppConfig.mIsFormal; the suffix is "5-", the user id and a
            // timestamp, e.g. id 42 gives base + "5-42.jpg?v=" plus the current milliseconds.
            String url = AppConfig.mIsFormal ? AppConfig.USER_IMAGE_FORMAL_URL : AppConfig.USER_IMAGE_TEST_URL;
            // The timestamp makes the URL differ on every view creation, so a cache keyed on the
            // full URL cannot return an older picture.
            url += ("5-" + AppConfig.mUser.getId() + ".jpg?v=" + System.currentTimeMillis());
            // Saves the URL under "USER_ICON" and the user id so onResume and onClick can reuse
            // this exact URL without rebuilding it.
            SPUtils.setParam("USER_ICON", String.valueOf(AppConfig.mUser.getId()), url);
            ImageLoader.loadWithCircle(url, mIvPersonalIcon, 80, 80);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Builds "zone-building-unit-room室", e.g. A, 3, 2 and 101 give "A-3-2-101室"; with no house
        // it shows "暂无房屋" (no house yet).
        if (AppConfig.mHouse != null)
            mTvCurrentHouse.setText(String.format("%s-%s-%s-%s%s", AppConfig.mHouse.getZoneName(), AppConfig.mHouse.getBuildingName(), AppConfig.mHouse.getUnitName(), AppConfig.mHouse.getRoomName(), "室"));
        else
            mTvCurrentHouse.setText("暂无房屋");

        if (AppConfig.mUser != null)
        {
            // mUpdatePic is cleared before reloading, so the avatar is reloaded once per setting
            // of the flag rather than on every resume.
            if (AppConfig.mUpdatePic)
            {
                AppConfig.mUpdatePic = false;
                // Reads back the URL saved in onViewCreated; if none was saved, the default is an
                // empty string and that is what gets loaded.
                String url = (String) SPUtils.getParam("USER_ICON", String.valueOf(AppConfig.mUser.getId()), "");
                ImageLoader.loadWithCircle(url, mIvPersonalIcon, 80, 80);
            }

            mTvPersonalName.setText(AppConfig.mUser.getName());

            // Only an 11-character mobile is masked, e.g. "12345678901" becomes "123****8901"; any
            // other length or a null mobile leaves the phone view unchanged.
            if (AppConfig.mUser.getMobile() != null && AppConfig.mUser.getMobile().length() == 11)
            {
                String mobile = AppConfig.mUser.getMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                mTvPhone.setText(mobile);
            }
        }
        else
        {
            // Without a user, the name view asks the user to log in first and the phone view shows
            // a fixed placeholder.
            mTvPersonalName.setText("请先登录");
            mTvPhone.setText("88888888");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);

        // Repeats the house label from onResume, because a fragment switched with hide/show gets
        // onHiddenChanged instead of onResume.
        if (AppConfig.mHouse != null)
            mTvCurrentHouse.setText(String.format("%s-%s-%s-%s%s", AppConfig.mHouse.getZoneName(), AppConfig.mHouse.getBuildingName(), AppConfig.mHouse.getUnitName(), AppConfig.mHouse.getRoomName(), "室"));
        else
            mTvCurrentHouse.setText("暂无房屋");
    }

    public void onClick(View v)
    {
        // Any click while logged out opens login, whichever view was clicked.
        if (AppConfig.mUser == null)
        {
            UIHelper.showLoginActivity(getActivity());
            AppManager.getAppManager().finishNOTLoginActivity();
        }
        else
        {
            switch (v.getId())
            {
                // Passes the avatar URL stored under the user id, or "" if none was stored.
                case R.id.rl_personal_info:
                {
                    String url = (String) SPUtils.getParam("USER_ICON", String.valueOf(AppConfig.mUser.getId()), "");
                    UIHelper.showPersonalInfoActivity(getActivity(), url);
                }
                break;

                case R.id.rv_face_upload:
                {
                    // The network check comes before the house check, and its return leaves
                    // onClick entirely, so no house message is shown while offline.
                    if (!NetWorkUtils.isNetworkConnected(getActivity()))
                    {
                        MyApplication.showToast("网络连接不可用");
                        return;
                    }

                    // Face upload, house, member and QR code screens all need AppConfig.mHouse;
                    // without it a toast says the user has no house yet.
                    if (AppConfig.mHouse != null)
                        UIHelper.showMemberFaceActivity(getActivity());
                    else
                        MyApplication.showToast("您还没有房屋");
                }
                break;

                case R.id.rv_my_house:
                {
                    if (!NetWorkUtils.isNetworkConnected(getActivity()))
                    {
                        MyApplication.showToast("网络连接不可用");
                        return;
                    }

                    if (AppConfig.mHouse != null)
                        UIHelper.showMyHouseActivity(getActivity());
                    else
                        MyApplication.showToast("您还没有房屋");
                }
                break;

                case R.id.rv_my_member:
                {
                    if (!NetWorkUtils.isNetworkConnected(getActivity()))
                    {
                        MyApplication.showToast("网络连接不可用");
                        return;
                    }

                    if (AppConfig.mHouse != null)
                        UIHelper.showMyMemberActivity(getActivity());
                    else
                        MyApplication.showToast("您还没有房屋");
                }
                break;

                case R.id.rv_qr_code:
                {
                    if (!NetWorkUtils.isNetworkConnected(getActivity()))
                    {
                        MyApplication.showToast("网络连接不可用");
                        return;
                    }

                    if (AppConfig.mHouse != null)
                        UIHelper.showQrCodeActivity(getActivity());
                    else
                        MyApplication.showToast("您还没有房屋");
                }
                break;

                // Settings is the only destination opened without a network or house check.
                case R.id.rv_settings:
                    UIHelper.showSettingsActivity(getActivity());
                    break;
            }
        }
    }
}
