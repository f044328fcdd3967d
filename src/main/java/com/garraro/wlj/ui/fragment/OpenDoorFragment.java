/*
 * Shows the door devices in a horizontal circular list backed by the shared
 * AppConfig.mDeviceInfoLIst. onViewCreated sets up the list with whatever that shared list holds.
 * If the list is empty and a user is logged in, it asks the server through getDeviceByApp. The
 * response callback replaces the shared list, refreshes the adapter and shows or hides the list,
 * so other code reading AppConfig.mDeviceInfoLIst sees the server result afterwards.
 */
package com.garraro.wlj.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melsatra.dongsdk.DeviceInfo;
import com.melsatra.jnisdk.InfoDevice;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.api.SmartHomeAPI;
import com.garraro.wlj.bean.DeviceInfoWrapperBean;
import com.garraro.wlj.data.ProcessType;
import com.garraro.wlj.ui.base.BaseFragment;
import com.garraro.wlj.ui.fragment.adapter.OpenDoorAdapter;
import com.garraro.wlj.util.LogUtil;
import com.garraro.wlj.widget.circlerecyclerview.CircleRecyclerView;
import com.garraro.wlj.widget.circlerecyclerview.CircularHorizontalMode;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class OpenDoorFragment extends BaseFragment
{
    /**
     * Bound to R.id.crv_device; its visibility is switched by the device count and by the server
     * result.
     */
    CircleRecyclerView mCrvDevice;

    OpenDoorAdapter mOpenDoorAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_open_door, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        LogUtil.i("OpenDoorFragment.class->onViewCreated()->AppConfig.mDeviceInfoLIst.size:" + AppConfig.mDeviceInfoLIst.size());

        // The circular mode is set after a horizontal LinearLayoutManager, so the ring runs left
        // to right.
        mCrvDevice.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mCrvDevice.setViewMode(new CircularHorizontalMode());

        mOpenDoorAdapter = new OpenDoorAdapter(getActivity());
        // The adapter gets the shared list itself, which getDeviceByApp later clears and refills.
        mOpenDoorAdapter.setData(AppConfig.mDeviceInfoLIst);
        mCrvDevice.setAdapter(mOpenDoorAdapter);

        // 显示设备
        if (AppConfig.mDeviceInfoLIst.size() > 0)
        {
            mCrvDevice.setVisibility(View.VISIBLE);

            // With more than three devices the list starts at size × 1000, e.g. 5 devices give
            // position 5000, a multiple of the size, far from index 0; three or fewer start at the
            // beginning.
            if (AppConfig.mDeviceInfoLIst.size() > 3)
                mCrvDevice.scrollToPosition(AppConfig.mDeviceInfoLIst.size() * 1000);
        }
        else
        { if (AppConfig.mUser != null) getDeviceByApp(); }
    }

    /**
     * Needs a non-null AppConfig.mUser, because the request is keyed on the user id; onViewCreated
     * checks that before calling.
     */
    private void getDeviceByApp()
    {
        SmartHomeAPI.getDeviceByApp(String.valueOf(AppConfig.mUser.getId()), new AsyncHttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
            {
                String content = new String(responseBody);
                LogUtil.i("OpenDoorFragment.class->onSuccess:" + content);

                // A body of exactly "null" is dropped with no change to the list or the view.
                if (content.equals("null")) return;

                JSONObject jsonObject = JSONObject.parseObject(content);
                int rstCode = jsonObject.getIntValue("rstCode");
                // Only rstCode 1000 rebuilds the list and 1015 hides it; any other code leaves the
                // list and the view as they were.
                if (rstCode == 1000)
                {
                    DeviceInfoWrapperBean deviceInfoWrapperBean = JSON.parseObject(content, DeviceInfoWrapperBean.class);

                    if (deviceInfoWrapperBean != null)
                    {
                        List<DeviceInfoWrapperBean.DeviceInfoBean> devices = deviceInfoWrapperBean.getDevices();

                        // Clearing first makes each response replace the shared list instead of
                        // appending, so repeated fetches do not duplicate devices.
                        AppConfig.mDeviceInfoLIst.clear();
                        // Devices are added in the order ProcessType.getOrderDeviceList returns
                        // them.
                        for (DeviceInfoWrapperBean.DeviceInfoBean item : ProcessType.getOrderDeviceList(devices))
                        {
                            // deviceId goes through Integer.parseInt, so a non-numeric id throws
                            // NumberFormatException from this callback; the online flag is true
                            // for any non-zero value.
                            AppConfig.mDeviceInfoLIst.add(new DeviceInfo(new InfoDevice(
                                    Integer.parseInt(item.getDeviceId()), 0, 0,
                                    0, (item.getOnline() != 0), item.getDeviceName(),
                                    item.getDeviceSn(), null, "", 0,
                                    0, new Short("1"), new Short("1"),
                                    0, "", null)));
                        }

                        // setData and notifyDataSetChanged run together so the adapter redraws
                        // from the rebuilt shared list.
                        mOpenDoorAdapter.setData(AppConfig.mDeviceInfoLIst);
                        mOpenDoorAdapter.notifyDataSetChanged();

                        // Repeats the visibility and start-position rule from onViewCreated on the
                        // fresh data, and hides the view when the server list is empty.
                        if (AppConfig.mDeviceInfoLIst.size() > 0)
                        {
                            mCrvDevice.setVisibility(View.VISIBLE);

                            if (AppConfig.mDeviceInfoLIst.size() > 3)
                                mCrvDevice.scrollToPosition(AppConfig.mDeviceInfoLIst.size() * 1000);
                        }
                        else
                            mCrvDevice.setVisibility(View.GONE);
                    }
                }
                else if (rstCode == 1015)
                {
                    mCrvDevice.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
            {
                // Every failure, not only a timeout, shows the same "device list timed out" toast;
                // the list is left unchanged.
                MyApplication.showToast("设备列表信息获取超时");
            }
        });
    }
}
