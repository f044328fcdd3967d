/*
 * Singleton registered as lifecycle callbacks: activities are appended on creation and dropped on
 * destruction, so the list stays in opening order, its last entry is the newest, and count always
 * equals its size.
 */
package com.garraro.wlj.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity管理类：按打开顺序记录仍存在的界面
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {

    private static AppManager instance;

    private final List<Activity> activityStack = new ArrayList<>();

    /** 当前存在的界面数 */
    public int count;

    private AppManager() {
    }

    /**
     * synchronized so that two threads asking at once cannot create two instances.
     */
    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        // The contains guard keeps a manual addActivity and the lifecycle callback from listing
        // the same activity twice.
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
        count = activityStack.size();
    }

    /**
     * 应用(进程)启动时从空的界面栈开始
     */
    void clear() {
        activityStack.clear();
        count = 0;
    }

    private void removeActivity(Activity activity) {
        activityStack.remove(activity);
        count = activityStack.size();
    }

    /**
     * 获取当前Activity（最后打开的）
     */
    public Activity currentActivity() {
        // null when nothing is listed, e.g. before the first onActivityCreated.
        return activityStack.isEmpty() ? null : activityStack.get(activityStack.size() - 1);
    }

    /**
     * 结束除登录界面外的所有Activity
     */
    public void finishNOTLoginActivity() {
        // Iterates over a copy because removeActivity changes activityStack, and a for-each over
        // the list itself would throw ConcurrentModificationException. Activities are removed at
        // once so currentActivity stops returning them before onActivityDestroyed arrives, and
        // that later removal finds nothing.
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Matches by simple class name, so any class named LoginActivity, in whatever package,
            // is kept.
            if (!"LoginActivity".equals(activity.getClass().getSimpleName())) {
                activity.finish();
                removeActivity(activity);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        addActivity(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        removeActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
