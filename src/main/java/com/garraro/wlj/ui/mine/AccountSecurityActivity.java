/*
 * Shows the account security menu with two rows: changing the password and cancelling the account.
 * Row taps reach OnClick through the generated binding. The password row opens the personal info
 * edit screen, and the cancel row opens AccountCancelActivity. The toolbar's home item sends a
 * back key event.
 */
package com.garraro.wlj.ui.mine;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import com.garraro.wlj.R;
import com.garraro.wlj.ui.UIHelper;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.util.KeyBoardTools;

/**
 * 帐号安全设置
 */
public class AccountSecurityActivity extends BaseActivity {

    Toolbar mTbTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setSupportActionBar(mTbTitle);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_left_white);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }
    }

    /**
     * Called by the binding for the two rows; any other id is ignored.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_account_password:
                // 4: edit type for changing the password
                UIHelper.showPersonalInfoEditActivity(this, 4, "");
                break;
            case R.id.rl_account_cancel:
                UIHelper.showAccountCancelActivity(this);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Goes back through an injected back key, so the hardware back handling applies.
            KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
