/*
 * Shows one community notice passed in the launching Intent: its title, its content indented with
 * two full-width spaces, and the date part of its timestamp rewritten with year, month and day
 * characters. The IS_NOTICE extra, false when absent, replaces the heading text when it is false.
 */
package com.garraro.wlj.ui.function;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.wlj.R;
import com.garraro.wlj.bean.CommunityNoticeWrapperBean;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.util.KeyBoardTools;

public class CommunityNoticeDetailActivity extends BaseActivity {
    @BindView(R.id.tl_head)
    Toolbar mTlHead;
    @BindView(R.id.tv_notice_title)
    TextView mTvNoticeTitle;
    @BindView(R.id.tv_notice_content)
    TextView mTvNoticeContent;
    @BindView(R.id.tv_notice_time)
    TextView mTvNoticeTime;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_notice_detail);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setSupportActionBar(mTlHead);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setHomeAsUpIndicator(R.mipmap.arrow_left_white);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle("");
        }
        Intent intent = getIntent();
        CommunityNoticeWrapperBean.CommunityNoticeBean bean =
                (CommunityNoticeWrapperBean.CommunityNoticeBean) intent.getSerializableExtra("COMMUNITY_NOTICE");
        boolean isNotice = intent.getBooleanExtra("IS_NOTICE", false);
        if (!isNotice) {
            mTvTitle.setText("活动推荐详情");
        }

        mTvNoticeTitle.setText(bean.getTitle());
        mTvNoticeContent.setText("　　" + bean.getNotice());
        // When the timestamp is null or empty, the date line keeps the text from the layout.
        if (!TextUtils.isEmpty(bean.getTimestamp())) {
            String timestamp = bean.getTimestamp();
            // Takes the text before the first space, splits it on dashes and joins the first three
            // parts with year, month and day characters. For example, a timestamp shaped
            // yyyy-MM-dd HH:mm:ss yields yyyy, MM and dd.
            String[] tmp0 = timestamp.split(" ");
            String date = tmp0[0];
            String[] tmp = date.split("[-]");
            mTvNoticeTime.setText(tmp[0] + "年" + tmp[1] + "月" + tmp[2] + "日");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow is passed to KeyBoardTools as a back key press.
            KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
