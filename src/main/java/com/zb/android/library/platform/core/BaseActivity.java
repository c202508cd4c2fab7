/*
 * Base activity that restores or reads its input, sets its layout, creates the presenter, builds
 * its views and registers with AppManager, in that order. It pops itself from AppManager again in
 * onDestroy. Subclasses supply the layout ID, the presenter and the view setup.
 */
package com.zb.android.library.platform.core;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import unnamed.AppManager;
import unnamed.BundleInjector;
import unnamed.Contracts;

public abstract class BaseActivity<T extends Contracts.PresenterContract> extends AppCompatActivity implements Contracts.ViewContract{

    protected final String TAG = getClass().getSimpleName();
    public T mPresenter;

    @Override
    public void initSaveInstance(Bundle savedInstanceState){
        // On recreation, fields come back from the saved Bundle through BundleInjector and
        // loadInstance; on a first start, the Intent extras, which may be null, go to
        // initDataBundle instead.
        if(savedInstanceState != null) {
            BundleInjector.restore(this, savedInstanceState);
            loadInstance(savedInstanceState);
        }else {
            initDataBundle(getIntent().getExtras());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSaveInstance(savedInstanceState);
        // A layout ID of 0 skips setContentView.
        int layoutID = getLayoutID();
        if(layoutID != 0) {
            setContentView(layoutID);
        }
        setPresenter();
        // Runs after setPresenter, so view setup can already use mPresenter.
        initView();
        AppManager.getInstance().push(this);
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().pop(this);
        super.onDestroy();
    }

    public void loadInstance(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        BundleInjector.save(this, outState);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public abstract void initView();

}
