/*
 * Checks the call-order screen for a house. A simulated touch drag on the first row's handle moves
 * it below the second, and after saving a freshly built screen must show the new order from the
 * server. A house with only one member refuses to save. The fixed screen size gives rows real
 * heights, so the drag distances mean something.
 */
package com.garraro.wlj.ui.mine;

import static com.garraro.wlj.Backend.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.Backend;
import com.garraro.wlj.R;
import com.garraro.wlj.api.SmartHomeAPI;
import com.garraro.wlj.bean.HouseWrapperBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CallSettingActivityTest {

    @Rule
    public Backend backend = new Backend();

    /** The screen once its list is in, and the names it shows in order. */
    private CallSettingActivity mActivity;

    /**
     * Builds a new screen on every call, which makes the second call after saving a real reload
     * from the server, not a read of the old list.
     */
    private String names() {
        mActivity = Robolectric.buildActivity(CallSettingActivity.class).setup().get();
        RecyclerView list = mActivity.findViewById(R.id.rcv_phone);
        // Waits for adapter items and laid-out children together, because rows are read through
        // getChildAt.
        Backend.idleUntil(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_member_name)).getText()).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void ownerDragsSavesAndTheOrderComesBack() {
        Backend.signIn("13800000001", "123456");
        assertEquals("张伟 李娜 王芳", names());
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.btn_save).getVisibility());

        // Drags the first row by its handle below the second.
        RecyclerView list = mActivity.findViewById(R.id.rcv_phone);
        View first = list.getChildAt(0);
        View handle = first.findViewById(R.id.tv_drag);
        // Touch points are in the list's coordinates: the row's top plus the handle's offset
        // inside the row, at the handle's centre.
        float x = handle.getLeft() + handle.getWidth() / 2f;
        float y = first.getTop() + handle.getTop() + handle.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 0.15 of a row's height each add up to 1.5 rows. Idling after each move lets
        // the drag handling keep up. The release at 1.5 rows leaves the first row below the
        // second.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20, MotionEvent.ACTION_MOVE, x, y + i * first.getHeight() * 0.15f, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 250, MotionEvent.ACTION_UP, x, y + first.getHeight() * 1.5f, 0));
        shadowOf(Looper.getMainLooper()).idle();

        click(mActivity.findViewById(R.id.btn_save));
        Backend.idleUntil(() -> "顺序保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("李娜 张伟 王芳", names());
    }

    @Test
    public void fewerThanTwoAreRefused() {
        Backend.signIn("13800000001", "123456");
        // The second house from getHouse is put into AppConfig.mHouse before names() builds the
        // screen, so the screen loads that house's single member.
        AppConfig.mHouse = JSON.parseObject(Backend.call(h -> SmartHomeAPI.getHouse("1", h)).toJSONString(),
                HouseWrapperBean.class).getHouses().get(1);
        assertEquals("张伟", names());
        click(mActivity.findViewById(R.id.btn_save));
        // With one name listed, saving is refused at once with this toast.
        assertEquals("至少两人才能设置", ShadowToast.getTextOfLatestToast());
    }

    /** A tap; the looper then runs what the tap posted (ButterKnife takes the next tap only after that). */
}
