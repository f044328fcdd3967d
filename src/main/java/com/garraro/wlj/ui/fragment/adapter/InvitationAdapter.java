/*
 * Lists pending house invitations in a ListView, each row showing the house address with accept
 * and reject buttons. setData supplies the list and redraws. A button press sends the choice to
 * the server through SmartHomeAPI.inviteOperation. On a confirmed result the row is removed from
 * the list, and broadcasts tell the rest of the app that a house changed or that no invitations
 * remain.
 */
package com.garraro.wlj.ui.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.api.SmartHomeAPI;
import com.garraro.wlj.bean.InvitationsWrapperBean;
import com.garraro.wlj.util.ErrorCodeUtil;
import com.garraro.wlj.util.LogUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class InvitationAdapter extends BaseAdapter {
    private LayoutInflater mInflater;

    private Context mContext;

    private List<InvitationsWrapperBean.InvitationBean> mData;

    public InvitationAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list object itself, so the removals made after a successful operation
     * change that same list.
     */
    public void setData(List<InvitationsWrapperBean.InvitationBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // setData must be called before the ListView asks for its count, because mData starts
        // unset.
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Recycled rows carry their ViewHolder in the view tag, so findViewById runs only when a
        // row is first inflated.
        if (view == null) {
            view = mInflater.inflate(R.layout.invitation_pop_item, null);
            holder = new ViewHolder();
            holder.tvHouseName = view.findViewById(R.id.tv_house_name);
            holder.btnAccept = view.findViewById(R.id.btn_accept);
            holder.btnReject = view.findViewById(R.id.btn_reject);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final InvitationsWrapperBean.InvitationBean invitationBean = mData.get(i);
        // Joins community, zone, building, unit and room number with dashes plus a trailing room
        // suffix. For example, community A, zone B, building 3, unit 2 and room 101 give
        // "A-B-3-2-101室".
        holder.tvHouseName.setText(invitationBean.getCommunityName() + "-" + invitationBean.getZoneName() +
                "-" + invitationBean.getBuildingName() + "-" +
                invitationBean.getUnitName() + "-" + invitationBean.getRoomNum() + "室");
        // Listeners are replaced on every bind, so a recycled row acts on the invitation it now
        // shows and not on the one it showed before.
        holder.btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.i("llAccept_onClick");
                inviteOperation(invitationBean, 2);
            }
        });
        holder.btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.i("llReject->onClick");
                inviteOperation(invitationBean, 1);
            }
        });
        return view;
    }

    /**
     * status is sent as text: 2 when the accept button is pressed and 1 for the reject button.
     */
    private void inviteOperation(final InvitationsWrapperBean.InvitationBean invitationBean, final int status) {
        SmartHomeAPI.inviteOperation(invitationBean.getHouseholdId(), String.valueOf(status), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String str = new String(bytes);
                LogUtil.i("InvitationAdapter.class->inviteOperation()->onSuccess:" + str);
                JSONObject object = JSONObject.parseObject(str);
                int rstCode = object.getIntValue("rstCode");
                // Only rstCode 1000 with result true counts as done. Any other code is logged with
                // its tip from ErrorCodeUtil and shows a failure toast, just like result false,
                // and the row is kept.
                if (rstCode == 1000) {
                    boolean result = object.getBoolean("result");
                    if (result) {
                        MyApplication.showToast("操作成功");
                        // A reject (status 1) sends no broadcast here, so only an accept sends
                        // ACTION_HOUSE_CHANGE.
                        if (status != 1) {
                            Intent intent = new Intent("ACTION_HOUSE_CHANGE");
                            mContext.sendBroadcast(intent);
                        }
                        // Removal uses the object captured at bind time rather than a position, so
                        // it targets the clicked invitation even if rows shifted since the click.
                        mData.remove(invitationBean);
                        notifyDataSetChanged();
                        // Once the last invitation is handled, ACTION_NO_INVITE lets listeners
                        // react to the empty list.
                        if (mData.size() == 0) {
                            Intent intent = new Intent("ACTION_NO_INVITE");
                            mContext.sendBroadcast(intent);
                        }
                    } else {
                        MyApplication.showToast("操作失败");
                    }
                } else {
                    LogUtil.i("InvitationAdapter.class->inviteOperation()->onSuccess:" + ErrorCodeUtil.getErrorTip(rstCode));
                    MyApplication.showToast("操作失败");
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Every transport failure ends here, not only timeouts; the row stays so the user
                // can try again.
                MyApplication.showToast("请求超时");
            }
        });
    }

    static class ViewHolder {
        TextView tvHouseName;
        Button btnAccept;
        Button btnReject;
    }
}
