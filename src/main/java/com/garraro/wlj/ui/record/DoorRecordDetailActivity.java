/*
 * Shows the details of one door-opening record passed in through the launching intent. onCreate
 * inflates the layout, lets ButterKnife fill the view fields and sets up the toolbar through
 * initView. It then writes six record values into their text views, where an empty or missing text
 * falls back to a fixed placeholder and the type text comes from ProcessType.openDoorType applied
 * to the record's reason code. The toolbar's up arrow is turned into a back key press.
 */
package com.garraro.wlj.ui.record;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garraro.wlj.R;
import com.garraro.wlj.bean.OpenDoorRecordWrapperBean;
import com.garraro.wlj.data.ProcessType;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.util.KeyBoardTools;
import com.garraro.wlj.widget.timepicker.TextUtil;

public class DoorRecordDetailActivity extends BaseActivity {

    Toolbar mTlHead;

    TextView     mTvRoomNumber;
    TextView     mTvType;
    TextView     mTvTime;
    TextView     mTvDeviceName;
    TextView     mTvMan;
    TextView     mTvPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_door_record_detail);
        // Binding must follow setContentView, because the fields are looked up in the inflated
        // layout, and must come before initView, which uses mTlHead.
        ButterKnife.bind(this);
        initView();
        // Precondition: the intent carries a record under DOOR_RECORD, since every getter below is
        // called on it without a null check.
        OpenDoorRecordWrapperBean.OpenDoorRecordBean record = (OpenDoorRecordWrapperBean.OpenDoorRecordBean) getIntent().getSerializableExtra("DOOR_RECORD");
        String roomNumber = record.getRoomNum();
        mTvRoomNumber.setText(TextUtil.isEmpty(roomNumber) ? "未知" : roomNumber);
        int doorType = record.getReason();
        mTvType.setText(ProcessType.openDoorType(doorType));
        String openDoorTime = record.getTimestamp();
        mTvTime.setText(TextUtil.isEmpty(openDoorTime) ? "未知" : openDoorTime);
        String deviceName = record.getDeviceName();
        mTvDeviceName.setText(TextUtil.isEmpty(deviceName) ? "未知" : deviceName);
        String user = record.getUserName();
        mTvMan.setText(TextUtil.isEmpty(user) ? "未知" : user);
        String phone = record.getMobilePhone();
        mTvPhone.setText(TextUtil.isEmpty(phone) ? "未知" : phone);
    }

    public void initView() {
        setSupportActionBar(mTlHead);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_left_white);
            actionBar.setDisplayHomeAsUpEnabled(true);
            // An empty title leaves only the up arrow in the toolbar.
            actionBar.setTitle("");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is answered by sending KEYCODE_BACK through KeyBoardTools and consuming the event,
        // while any other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
