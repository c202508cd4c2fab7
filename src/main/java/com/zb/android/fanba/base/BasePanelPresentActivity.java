/*
 * Activity base that fans its lifecycle, saved-state, new-intent, activity-result and permission
 * callbacks out to every ViewDelegate in mPanelList, in list order. Subclasses add panels to
 * mPanelList. The activity also pushes itself onto AppManager in onCreate and pops itself in
 * onDestroy. For start, restart and resume, super runs first and then the panels are notified.
 * Pause and stop notify the panels before super, so panels see the mirrored order. After onDestroy
 * the list is null and every dispatch method returns without doing anything.
 */
package com.zb.android.fanba.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import unnamed.ViewDelegate;

/**
 * 实现事件分发的BaseActivity
 */

public abstract class BasePanelPresentActivity extends AppCompatActivity {
    /**
     * 用于处理事件分发
     */
    private static final int EVENT_START = 0x01,
            EVENT_RESTART = 0x02,
            EVENT_RESUME = 0x03,
            EVENT_PAUSE = 0x04,
            EVENT_STOP = 0x05,
            EVENT_DESTROY = 0x06,
            EVENT_DETACH = 0x07;

    /**
     * Panels that receive forwarded callbacks. It is set to null in onDestroy, and each dispatcher
     * checks for null before iterating.
     */
    protected List<ViewDelegate> mPanelList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().push(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        dispatchLifecycleEvent(EVENT_START);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        dispatchLifecycleEvent(EVENT_RESTART);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        dispatchSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        dispatchNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        dispatchLifecycleEvent(EVENT_RESUME);
    }

    @Override
    protected void onPause() {
        dispatchLifecycleEvent(EVENT_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        dispatchLifecycleEvent(EVENT_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().pop(this);

        // Two full passes: every panel gets onDestroy before any panel is asked to removeViews.
        dispatchLifecycleEvent(EVENT_DESTROY);
        dispatchLifecycleEvent(EVENT_DETACH);
        // Clearing and nulling the list here turns any later dispatch into a no-op.
        if (mPanelList != null) {
            mPanelList.clear();
            mPanelList = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Panels see the result before the superclass handles it.
        dispatchActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        dispatchPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Maps the private event code to the matching ViewDelegate method and ignores unknown codes.
     * For example, EVENT_PAUSE (0x04) calls onPause on each panel up to the first null entry.
     */
    private void dispatchLifecycleEvent(int event) {
        if (mPanelList == null || mPanelList.isEmpty()) {
            return;
        }

        for (ViewDelegate delegate : mPanelList) {
            // dispatching stops at the first null panel
            if (delegate == null) {
                break;
            }

            switch (event) {
                case EVENT_START:
                    delegate.onStart();
                    break;
                case EVENT_RESTART:
                    delegate.onRestart();
                    break;
                case EVENT_RESUME:
                    delegate.onResume();
                    break;
                case EVENT_PAUSE:
                    delegate.onPause();
                    break;
                case EVENT_STOP:
                    delegate.onStop();
                    break;
                case EVENT_DESTROY:
                    delegate.onDestroy();
                    break;
                case EVENT_DETACH:
                    delegate.removeViews();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Every panel writes into the same outState bundle, so panels need distinct keys to avoid
     * overwriting each other.
     */
    private void dispatchSaveInstanceState(Bundle outState) {
        if (mPanelList == null || mPanelList.isEmpty()) {
            return;
        }

        for (ViewDelegate delegate : mPanelList) {
            delegate.onSaveInstanceState(outState);
        }
    }

    private void dispatchNewIntent(Intent intent) {
        if (mPanelList == null || mPanelList.isEmpty()) {
            return;
        }

        for (ViewDelegate delegate : mPanelList) {
            delegate.onNewIntent(intent);
        }
    }

    private void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        if (mPanelList == null || mPanelList.isEmpty()) {
            return;
        }

        for (ViewDelegate delegate : mPanelList) {
            delegate.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Every panel receives every request code together with the same arrays, so each panel has to
     * filter by requestCode itself.
     */
    private void dispatchPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (mPanelList == null || mPanelList.isEmpty()) {
            return;
        }

        for (ViewDelegate delegate : mPanelList) {
            delegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
