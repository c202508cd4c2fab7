/*
 * Base dialog fragment whose arguments carry a cancelAble flag alongside subclass data. The
 * presenter is set in onCreate, and the arguments or saved state are read in onCreateView before
 * inflation. The dialog window is then given zero padding and a transparent background, and
 * initView runs once the view exists.
 */
package com.zb.android.library.platform.core;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zb.android.library.R;
import unnamed.BundleInjector;
import unnamed.Contracts;

public abstract class BaseDialogFragment<T extends Contracts.PresenterContract> extends DialogFragment implements Contracts.ViewContract{

    protected final String TAG = getClass().getSimpleName();
    protected boolean mCancelAble = true;
    public T mPresenter;

    /**
     * Returns null for a negative ID or before the view is created, rather than throwing.
     */
    public final View findViewById(int id) {
        return id >= 0 && getView() != null ? getView().findViewById(id) : null;
    }
    /**
     * Puts cancelAble into the given Bundle, or into a new one when data is null, and sets that
     * Bundle as the arguments; a null instance is returned unchanged.
     */
    public static <D extends BaseDialogFragment> D newInstance(D instance, Bundle data, boolean cancelAble){
        if(instance != null){
            if(data == null){
                data = new Bundle();
            }
            data.putBoolean("cancelAble", cancelAble);
            instance.setArguments(data);
        }
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPresenter();
    }

    @Override
    public void initSaveInstance(Bundle savedInstanceState){
        if(savedInstanceState != null) {
            BundleInjector.restore(this, savedInstanceState);
        }else {
            // The flag is read only on a first creation, not on a restore. When there are no
            // arguments, mCancelAble keeps its default of true.
            if(getArguments() != null){
                mCancelAble = getArguments().getBoolean("cancelAble", true);
            }
            initDataBundle(getArguments());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        initSaveInstance(savedInstanceState);
        View rootView = getRootView(inflater, container);
        Dialog dialog = getDialog();
        if(dialog != null){
            Window window = dialog.getWindow();
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            decorView.setBackgroundColor(
                    ResourcesCompat.getColor(getResources(), R.color.c_transparent, null));
        }
        // Applied after initSaveInstance, so the flag from the arguments takes effect.
        setCancelable(mCancelAble);
        return rootView;
    }

    /**
     * By default inflates getLayoutID without attaching it to container; subclasses can override
     * this to build the view another way.
     */
    protected View getRootView(LayoutInflater inflater, @Nullable ViewGroup container) {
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
        BundleInjector.save(this, outState);
    }

    public abstract void initView();
}
