/*
 * Shows the record tab and opens one of five record screens from its click handler. Each click
 * must pass three checks in order: network, login, then house. The lifecycle overrides only call
 * super.
 */
package com.garraro.wlj.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dnake.evertalk.util.NetWorkUtils;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.ui.UIHelper;
import com.garraro.wlj.ui.base.BaseFragment;
import com.garraro.wlj.util.AppManager;

public class RecordFragment extends BaseFragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_record, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
    }

    /**
     * The network check comes first, so an offline user gets the network toast even when logged
     * out.
     */
    public void OnClick(View v)
    {
        if (!NetWorkUtils.isNetworkConnected(getActivity()))
        {
            MyApplication.showToast("网络连接不可用");
            return;
        }

        // When logged out, the user is sent to login and the method returns before the switch.
        if (AppConfig.mUser == null)
        {
            UIHelper.showLoginActivity(getActivity());
            AppManager.getAppManager().finishNOTLoginActivity();
            return;
        }
        else
        {
            // A logged-in user without AppConfig.mHouse gets a toast and no screen, since every
            // record screen below needs a house.
            if (AppConfig.mHouse == null) {MyApplication.showToast("您还没有房屋"); return;}
        }

        // An id that matches no case does nothing.
        switch (v.getId())
        {
            case R.id.rl_alarm_record:
                UIHelper.showAlarmInformationActivity(getActivity());
                break;

            case R.id.rl_open_door_record:
                UIHelper.showOpenDoorRecordActivity(getActivity());
                break;

            case R.id.rl_visiting_record:
                UIHelper.showVisitingRecordActivity(getActivity());
                break;

            case R.id.rl_visited_record:
                UIHelper.showVisitedRecordActivity(getActivity());
                break;

            case R.id.rl_care_record:
                UIHelper.showCareRecordActivity(getActivity());
                break;

        }
    }
}
