/*
 * Puts a two-row ListView in a SmartRefreshLayout inside a bare Activity, drives it with synthetic
 * drags, and counts how often the refresh and load-more listeners fire. The listeners follow the
 * screens' pattern: a refresh reopens paging, and a load closes it when mLastPageShort is set. The
 * test steers paging by flipping that field between drags.
 */
package com.garraro.wlj.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The paging contract the list screens rest on: autoRefresh loads the first page through onRefresh, pulling up
 * at the end of the list loads the next page, and no more once setLoadmoreFinished(true) until a refresh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RefreshLayoutPagingTest {

    private SmartRefreshLayout mLayout;
    /**
     * Counts of listener calls; every drag ends with an idle, so the counts are current when the
     * test reads them.
     */
    private int mRefreshes;
    private int mLoads;
    /** What the screens pass to setLoadmoreFinished after a page: a page shorter than a full one. */
    private boolean mLastPageShort;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        mLayout = new SmartRefreshLayout(activity);
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"1", "2"}));
        mLayout.addView(list);
        activity.setContentView(mLayout);
        // The two rows do not fill the 800 px height, so load-more has to be allowed on content
        // that is not full before any pull-up can load.
        mLayout.setEnableLoadmoreWhenContentNotFull(true);
        // As the screens do it.
        mLayout.setOnRefreshListener((RefreshLayout refreshLayout) -> {
            mRefreshes++;
            // Reopens paging, so a refresh after the last page lets the next pull-up load again.
            refreshLayout.setLoadmoreFinished(false);
            refreshLayout.finishRefresh();
        });
        mLayout.setOnLoadmoreListener((RefreshLayout refreshLayout) -> {
            mLoads++;
            refreshLayout.setLoadmoreFinished(mLastPageShort);
            refreshLayout.finishLoadmore();
        });
        layOut();
    }

    /**
     * Measures and lays out at exactly 480 by 800 px; drag repeats this so each drag starts from a
     * laid-out view.
     */
    private void layOut() {
        mLayout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        mLayout.layout(0, 0, 480, 800);
    }

    private void drag(float fromY, float toY) {
        long time = SystemClock.uptimeMillis();
        mLayout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 240, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten equal steps 10 ms apart; from 700 to 100 each step moves 60 px up.
            float y = fromY + (toY - fromY) * i / 10;
            mLayout.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, 240, y, 0));
        }
        mLayout.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, 240, toY, 0));
        // Idling lets the layout's finish callbacks and animations run before the counts are read.
        shadowOf(Looper.getMainLooper()).idle();
        layOut();
    }

    @Test
    public void refreshThenLoadMoreUntilFinished() {
        // With a delay of 0 the refresh runs on the next idle of the main looper.
        mLayout.autoRefresh(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, mRefreshes);

        drag(700, 100);
        assertEquals("pulling up at the end loads the next page", 1, mLoads);

        mLastPageShort = true;
        drag(700, 100);
        assertEquals(2, mLoads);
        // The previous load marked the last page short, so load-more is finished and this pull-up
        // loads nothing.
        drag(700, 100);
        assertEquals("no more after the last page", 2, mLoads);

        drag(100, 700);
        assertEquals("pulling down at the top refreshes", 2, mRefreshes);
        mLastPageShort = false;
        drag(700, 100);
        assertEquals("a refresh opens paging again", 3, mLoads);
    }
}
