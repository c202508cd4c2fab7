/*
 * Orders the fragment lifecycle for MVP views. onCreate calls setPresenter; onCreateView restores
 * saved fields or reads the arguments, then inflates getLayoutID; onViewCreated calls initView.
 * onSaveInstanceState writes fields back through BundleInjector, so after recreation the saved
 * state is used instead of the arguments.
 */
package com.zb.android.library.platform.core;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.BundleInjector;
import unnamed.Contracts;

/**
 * Base of the MVP fragments, the fragment counterpart of BaseDialogFragment: the presenter is set
 * in onCreate, the layout of getLayoutID is inflated in onCreateView, and initView runs once the
 * view exists (so getView() is ready there).
 */
public abstract class BaseFragment<T extends Contracts.PresenterContract> extends Fragment implements Contracts.ViewContract {

    protected final String TAG = getClass().getSimpleName();
    public T mPresenter;

    public final View findViewById(int id) {
        // Returns null for a negative id, or whenever the fragment has no view yet or no longer
        // has one.
        return id >= 0 && getView() != null ? getView().findViewById(id) : null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPresenter();
    }

    @Override
    public void initSaveInstance(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // On recreation only the saved fields are restored; the arguments are not read again.
            BundleInjector.restore(this, savedInstanceState);
        } else {
            initDataBundle(getArguments());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        initSaveInstance(savedInstanceState);
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(getLayoutID(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs after super, so the injected fields are added alongside the framework's own saved
        // state.
        BundleInjector.save(this, outState);
    }

    protected abstract void initView();
}
