/*
 * Runs the login screen: a phone number plus a verification code, or WeChat authorization through
 * the Umeng UMShareAPI, with the network work handed to a UnionLoginPresenter and its results
 * coming back through the view callbacks. initView builds the views once, and onResume and onPause
 * install and remove a click pipeline that handles only the last tap in each 500 ms window. A
 * successful login finishes with RESULT_OK so that a caller started with a request code can react.
 * onDestroy releases the countdown, the input watcher, the event bus registration and the share
 * API.
 */
package com.zb.android.fanba.usercenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zb.android.fanba.BaseApplication;
import com.zb.android.fanba.R;
import com.zb.android.fanba.platform.widget.dialog.NormalDialog;
import com.zb.android.fanba.usercenter.entity.UserEntity;
import com.zb.android.fanba.usercenter.entity.VerifyCodeDao;
import com.zb.android.fanba.usercenter.widget.EditDelView;
import com.zb.android.library.net.entity.MsgTO;
import com.zb.android.library.platform.core.BaseFragmentActivity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

import unnamed.AppNavigator;
import unnamed.BundleField;
import unnamed.CountDownHelper;
import unnamed.DeviceUtils;
import unnamed.DialogParams;
import unnamed.DialogUtil;
import unnamed.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;
import unnamed.EventMessages;
import unnamed.LoadingDialogManager;
import unnamed.IntentNavigator;
import unnamed.SelectionListener;
import unnamed.StringUtils;
import unnamed.SubscriptionUtil;
import unnamed.TextInputEnabler;
import unnamed.TextViewUtils;
import unnamed.UnionLoginContract;
import unnamed.UnionLoginPresenter;

public class LoginActivity extends BaseFragmentActivity<UnionLoginContract.UnionLoginPresenterApi>
        implements UnionLoginContract.UnionLoginView {
    /**
     * Extras this screen was opened with. initDataBundle replaces them only with a non-null
     * bundle, and they are passed on unchanged to unionLogin, onLoginSuccess and
     * BindPhoneActivity.
     */
    @BundleField
    Bundle bundle;

    /**
     * Starts the screen as a plain startActivity call, adding no task flag unless the context is
     * null.
     */
    public static void newInstance(Context context, Bundle bundle) {
        newInstance(context, bundle, false);
    }

    public static void newInstance(Context context, Bundle bundle, boolean clear) {
        // With no context the start falls back to BaseApplication.a and forces clear to true, so
        // the intent always carries FLAG_ACTIVITY_NEW_TASK on that path.
        if (context == null) {
            context = BaseApplication.a;
            clear = true;
        }
        Intent i = new Intent(context, LoginActivity.class);
        if (clear) {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // A null bundle simply leaves the intent without extras, and initDataBundle then keeps
        // whatever bundle the field already holds.
        if (bundle != null) {
            i.putExtras(bundle);
        }

        context.startActivity(i);
    }

    /**
     * Result-returning variant: finishWithSuccess sets RESULT_OK, which SettingActivity matches
     * against its REQUEST_LOGIN code.
     */
    public static void newInstance(Activity context, Bundle bundle, int requestCode) {
        Intent i = new Intent(context, LoginActivity.class);

        if (bundle != null) {
            i.putExtras(bundle);
        }

        context.startActivityForResult(i, requestCode);
    }

    EditDelView phoneInput;
    EditText codeInput;
    TextView verifyCodeButton;
    TextView loginButton;
    TextView agreementText;
    CheckBox agreementCheck;
    int screenHeight;
    /**
     * Created anew in every onResume and unsubscribed in onPause, so the click listeners exist
     * only while the screen is in the foreground.
     */
    Subscription clickSubscription;

    @Override
    public void initView() {
        screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        loginButton = (TextView) findViewById(R.id.login);
        verifyCodeButton = (TextView) findViewById(R.id.verify_code);
        agreementText = (TextView) findViewById(R.id.tv_agreement);
        agreementCheck = (CheckBox) findViewById(R.id.cb_agreement);

        phoneInput = (EditDelView) findViewById(R.id.tel);
        phoneInput.getEditText().setHint(R.string.cap_phone_num);
        codeInput = (EditText) findViewById(R.id.code);

        String agreementTxt = getString(R.string.fb_agreement_tip);

        SpannableStringBuilder ssb = new SpannableStringBuilder(agreementTxt);
        ForegroundColorSpan span1 = new ForegroundColorSpan(getResources().getColor(R.color.c_text_normal_gray));
        ForegroundColorSpan span2 = new ForegroundColorSpan(getResources().getColor(R.color.c_text_normal));

        // Assumes fb_agreement_tip is at least 20 characters long, or setSpan throws. With a
        // 30-character text, characters 0 to 19 turn gray and 20 to 29 get the normal colour.
        ssb.setSpan(span1, 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(span2, 20, agreementTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreementText.setText(ssb);

        agreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentNavigator.openAltWebPage(LoginActivity.this, R.string.fb_agreement_title, "agree/useragree.html");
            }
        });

        TextViewUtils.scrollAboveKeyboard(findViewById(R.id.root), loginButton);
        // Registration is paired with EventBusHelper.unregister in onDestroy. It is what lets
        // onEvent receive PaymentChoiceEvent.
        EventBusHelper.registerIfNeeded(this);
    }

    /**
     * Receives the outcome of the WeChat getPlatformInfo call started in the wx_login branch.
     * Every callback first dismisses the loading dialog shown there.
     */
    private UMAuthListener shareAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            LoadingDialogManager.dismiss();
            // Null data ends the flow silently. Otherwise the openid, name and profile_image_url
            // values go to the presenter, and any absent key arrives as null.
            if (data != null) {
                mPresenter.unionLoginWithProfile(data.get("openid"), data.get("name"), data.get("profile_image_url"));
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            LoadingDialogManager.dismiss();
            Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LoadingDialogManager.dismiss();
            Toast.makeText(getApplicationContext(), "授权被取消", Toast.LENGTH_SHORT).show();
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        final View closeView = findViewById(R.id.tv_close);
        final View wxLoginView = findViewById(R.id.wx_login);


        // Clicks are buffered over 500 ms and only the last one in each batch is handled
        clickSubscription = Observable.unsafeCreate(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                bindClicks((Subscriber<? super View>) o);
            }

            // One shared listener is set on all four views, and it forwards a click only while the
            // subscriber is still subscribed, so taps after onPause are dropped.
            public void bindClicks(final Subscriber<? super View> subscriber) {
                final View.OnClickListener onClick = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(v);
                        }
                    }
                };
                loginButton.setOnClickListener(onClick);
                verifyCodeButton.setOnClickListener(onClick);
                closeView.setOnClickListener(onClick);
                wxLoginView.setOnClickListener(onClick);

            }

        }).buffer(500, TimeUnit.MILLISECONDS).doOnUnsubscribe(new Action0() {
            // Runs when onPause unsubscribes. It clears all four listeners so that no view holds a
            // reference into the dead pipeline, and the next onResume installs them again.
            @Override
            public void call() {
                loginButton.setOnClickListener(null);
                verifyCodeButton.setOnClickListener(null);
                closeView.setOnClickListener(null);
                wxLoginView.setOnClickListener(null);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleClicks((List<View>) o);
                    }

                    // buffer emits a list every 500 ms even when nothing was tapped, so an empty
                    // list returns at once. Only the last view counts: login tapped at 100 ms and
                    // close at 300 ms in the same window run only the close case.
                    void handleClicks(List<View> v) {
                        if (v.size() == 0) {
                            return;
                        }

                        int id = v.get(v.size() - 1).getId();
                        // The phone number is read for every click, including close, but only the
                        // login and verify_code cases use it.
                        String phone = phoneInput.getData();
                        switch (id) {
                            case R.id.login:
                                // isPhoneValid shows its own error dialog when it returns false,
                                // so the failing branch only has to break.
                                if (isPhoneValid(phone)) {
                                    String code = codeInput.getText().toString().trim();

                                    // The checks run in a fixed order, with an empty code first
                                    // and the unchecked agreement second, and each check stops
                                    // before the presenter is called.
                                    if (TextUtils.isEmpty(code)) {
                                        showError(getString(R.string.msg_verify_code_required));
                                        return;
                                    }

                                    if (!agreementCheck.isChecked()) {
                                        DialogUtil.showMessage(LoginActivity.this, "请同意用户协议");
                                        DeviceUtils.hideKeyboard(LoginActivity.this);
                                        return;
                                    }

                                    mPresenter.unionLogin(phone, code, bundle);
                                }
                                break;
                            case R.id.verify_code:
                                if (isPhoneValid(phone)) {
                                    mPresenter.requestVerifyCode(phone);
                                }
                                break;
                            case R.id.tv_close:
                                finish();
                                break;
                            case R.id.wx_login:
                                UMShareAPI umShareAPI = UMShareAPI.get(LoginActivity.this);
                                // Authorization starts only when WeChat is installed. Otherwise a
                                // one-button dialog that just dismisses itself is shown, and no
                                // loading dialog is left open.
                                if (umShareAPI.isInstall(LoginActivity.this, SHARE_MEDIA.WEIXIN)) {
                                    LoadingDialogManager.show(LoginActivity.this);
                                    UMShareConfig umShareConfig = new UMShareConfig();
                                    // The config is set on the shared UMShareAPI instance before
                                    // getPlatformInfo, so it applies to this request.
                                    umShareConfig.isNeedAuthOnGetUserInfo(true);
                                    umShareAPI.setShareConfig(umShareConfig);
                                    umShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, shareAuthListener);
                                } else {
                                    NormalDialog<DialogParams> normalDialog = new NormalDialog<>(LoginActivity.this);

                                    DialogParams dialogParams = new DialogParams(getString(R.string.cap_wx_not_installed), (byte) 1);

                                    DialogUtil.show(LoginActivity.this, dialogParams, normalDialog, new SelectionListener() {
                                        @Override
                                        public void onSelectionChanged(Object outlet, boolean selected, int tag) {
                                            DialogUtil.dismissCurrent();
                                        }
                                    });
                                }
                                break;
                        }
                    }
                });

    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    public void initDataBundle(Bundle bundle) {
        if (bundle != null) {
            this.bundle = bundle;
        }
    }

    @Override
    public void setPresenter() {
        mPresenter = new UnionLoginPresenter(this, this);
    }

    /**
     * Validation relies entirely on StringUtils.isPhoneNumber. A false result shows
     * msg_error_phone_number in the standard error dialog.
     */
    private boolean isPhoneValid(String phone) {
        if (!StringUtils.isPhoneNumber(phone)) {
            showError(getString(R.string.msg_error_phone_number));

            return false;
        }

        return true;
    }

    @Override
    public void afterLogin(UserEntity userEntity) {
        finishWithSuccess();
    }

    private void finishWithSuccess() {
        // RESULT_OK is set before finish so that the result reaches a caller that used the
        // requestCode variant of newInstance.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void afterGetVerifyCode(VerifyCodeDao verifyCodeResult) {
        // Both buttons stay disabled until TextInputEnabler re-enables loginButton from the phone
        // and code fields. verifyCodeButton comes back only in onFinish2, which blocks repeat code
        // requests during the countdown.
        verifyCodeButton.setEnabled(false);
        loginButton.setEnabled(false);

        TextInputEnabler.enableWhenFilled(loginButton, phoneInput.getEditText(), codeInput);

        // Counts down from 60 in steps of 1. Each tick writes the remaining value into the
        // cap_code_send format, and the finish step cancels the helper and restores the original
        // label.
        CountDownHelper.startCountDown(60, 1, new CountDownHelper.CountDownCallback() {
            @Override
            public void onTick2(long millisUntilFinished) {
                verifyCodeButton.setText(String.format(getString(R.string.cap_code_send), millisUntilFinished + ""));
            }

            @Override
            public void onFinish2() {
                CountDownHelper.cancelCountDown();
                verifyCodeButton.setText(R.string.cap_get_verify_code);
                verifyCodeButton.setEnabled(true);
            }
        });
    }

    @Override
    public void afterVerifyCodeFailed(MsgTO msgTo) {
        showError(msgTo.msg);
    }

    @Override
    public void afterUnionLogin(UserEntity userEntity) {
        // Unlike afterLogin, this path also hands the user and the original bundle to AppNavigator
        // before finishing with RESULT_OK.
        AppNavigator.getInstance().onLoginSuccess(this, userEntity, bundle);
        finishWithSuccess();
    }

    @Override
    public void afterBindPhoneRequired(UserEntity userEntity) {
        // The login screen stays open beneath BindPhoneActivity and receives the same bundle, and
        // the user entity goes along with it.
        BindPhoneActivity.newInstance(this, bundle, userEntity);
    }

    private void showError(String error) {
        NormalDialog<DialogParams> normalDialog = new NormalDialog<>(LoginActivity.this);

        DialogParams dialogParams = new DialogParams(error, getString(R.string.dialog_confirm), "", (byte) 0);

        DialogUtil.show(this, dialogParams, normalDialog, new SelectionListener() {
            @Override
            public void onSelectionChanged(Object outlet, boolean selected, int tag) {
                DialogUtil.dismissCurrent();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the helpers set up by this screen: the input watcher from afterGetVerifyCode,
        // the countdown, the bus registration from initView and the Umeng share API.
        TextInputEnabler.unbind();
        AppNavigator.getInstance().clearCallback();
        CountDownHelper.stopCountDown();
        EventBusHelper.unregister(this);
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessages.PaymentChoiceEvent event) {
        // Only a selected payment choice closes the screen, and it does so with RESULT_OK.
        // Unselected events are ignored.
        if (event.selected) {
            finishWithSuccess();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded to UMShareAPI so the WeChat authorization started here can
        // report back to shareAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onPause() {
        // Dismissing here means no loading dialog outlives the foreground state. Unsubscribing
        // fires doOnUnsubscribe, which clears the click listeners.
        LoadingDialogManager.dismiss();
        SubscriptionUtil.unsubscribe(clickSubscription);
        super.onPause();
    }
}
