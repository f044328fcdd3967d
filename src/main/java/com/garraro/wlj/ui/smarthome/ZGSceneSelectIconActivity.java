/*
 * Lets the user pick one item from a grid and hands the chosen index back to the caller. The
 * starting index comes from the "position" extra. Item clicks move both the adapter highlight and
 * mPosition. Only the confirm view returns mPosition, under the same extra name. ButterKnife.bind
 * in onCreate must run before initView and initData, because both use the bound views.
 */
package com.garraro.wlj.ui.smarthome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.garraro.wlj.R;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.ui.smarthome.adapter.ZGSelectIconAdapter;
import com.garraro.wlj.util.KeyBoardTools;

public class ZGSceneSelectIconActivity extends BaseActivity {

    Toolbar mTlHead;
    GridView mGvIcon;

    private ZGSelectIconAdapter mAdapter;
    /**
     * Index of the highlighted item; it starts at the incoming extra, or at 0 when the extra is
     * missing.
     */
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zg_scene_select_icon);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        setSupportActionBar(mTlHead);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_left_white);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }
    }

    private void initData() {
        mAdapter = new ZGSelectIconAdapter(this);
        mGvIcon.setAdapter(mAdapter);
        mPosition = getIntent().getIntExtra("position", 0);
        mAdapter.setSelect(mPosition);
        mGvIcon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mAdapter.setSelect(position);
                mPosition = position;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow is handled by passing the back key code to KeyBoardTools rather than
            // calling finish directly, and no result is set on this path.
            KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void OnClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.tv_sure:
                Intent intent = new Intent();
                intent.putExtra("position", mPosition);
                // Result code 1 carries the index under "position", so a caller must check for
                // code 1 rather than RESULT_OK.
                setResult(1,intent);
                finish();
                break;
            default:
                break;
        }
    }
}
