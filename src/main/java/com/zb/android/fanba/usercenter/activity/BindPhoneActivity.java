/*
 * Binds a phone number to a third-party login: the caller passes the login user in the launch
 * bundle, the screen collects a phone number and a verification code, and the presenter requests
 * the code and performs the login. Clicks on the code and login buttons feed one RxJava stream
 * that batches them in 500 ms windows and acts only on the last click of each batch. A successful
 * code request disables both buttons and starts a countdown that re-enables the code button. It
 * also ties the login button to both inputs being filled. onDestroy tears down the countdown, that
 * text binding and the click stream.
 */
package com.zb.android.fanba.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zb.android.fanba.R;
import com.zb.android.fanba.platform.widget.dialog.NormalDialog;
import com.zb.android.fanba.usercenter.entity.UserEntity;
import com.zb.android.fanba.usercenter.entity.VerifyCodeDao;
import com.zb.android.fanba.usercenter.widget.EditDelView;
import com.zb.android.library.net.entity.MsgTO;
import com.zb.android.library.platform.core.BaseFragmentActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

import unnamed.BaseLoginPresenter;
import unnamed.BundleField;
import unnamed.CountDownHelper;
import unnamed.DeviceUtils;
import unnamed.DialogParams;
import unnamed.DialogUtil;
import unnamed.IntentNavigator;
import unnamed.SelectionListener;
import unnamed.StringUtils;
import unnamed.TextInputEnabler;
import unnamed.UserLoginContracts;

/**
 * 描述: 三方登录 绑定电话
 */
public class BindPhoneActivity extends BaseFragmentActivity<UserLoginContracts.Presenter> implements UserLoginContracts.View2 {

    /**
     * Read from the launch bundle under the key "socialUser" in initDataBundle; while it is null,
     * tapping login does nothing.
     */
    @BundleField
    UserEntity user;

    TextView loginTv;

    TextView verifyCodeTv;

    EditDelView phoneView;

    EditText verifyCodeEt;

    CheckBox agreementCb;
    TextView agreementTv;

    /**
     * The whole launch bundle, handed unchanged to the presenter's login call.
     */
    @BundleField
    Bundle extras;

    /**
     * Owns the click stream; unsubscribing it in onDestroy also detaches both button listeners
     * through doOnUnsubscribe.
     */
    Subscription clickSubscription;

    /**
     * Puts user into the given bundle, or into a new one when bundle is null, under "socialUser",
     * the key initDataBundle reads back. A bundle passed in by the caller is modified in place.
     */
    public static void newInstance(Context cxt, Bundle bundle, UserEntity user) {
        final Intent i = new Intent(cxt, BindPhoneActivity.class);
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putParcelable("socialUser", user);
        i.putExtras(bundle);
        cxt.startActivity(i);
    }

    @Override
    public void initView() {
        loginTv = (TextView) findViewById(R.id.login);
        loginTv.setText(R.string.login);
        verifyCodeTv = (TextView) findViewById(R.id.verify_code);
        phoneView = (EditDelView) findViewById(R.id.tel);

        phoneView.getEditText().setHint(R.string.cap_phone_num);
        verifyCodeEt = (EditText) findViewById(R.id.code);
        agreementTv = (TextView) findViewById(R.id.tv_agreement);
        agreementCb = (CheckBox) findViewById(R.id.cb_agreement);

        String content = getString(R.string.fb_agreement_tip);
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        ForegroundColorSpan c1 = new ForegroundColorSpan(getResources().getColor(R.color.c_text_normal_gray));
        ForegroundColorSpan c2 = new ForegroundColorSpan(getResources().getColor(R.color.c_text_normal));
        // The first 20 characters of the tip are drawn gray and the rest in the normal text color,
        // so the tip string must be at least 20 characters long or setSpan throws.
        ssb.setSpan(c1, 0, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(c2, 20, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementTv.setText(ssb);
        agreementTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentNavigator.openAltWebPage(BindPhoneActivity.this, R.string.fb_agreement_title, "agree/useragree.html");
            }
        });

        // The same listener is installed on both buttons when the stream is subscribed, so a click
        // on either becomes an item. The isUnsubscribed check drops clicks that arrive after the
        // stream has ended.
        clickSubscription = Observable.unsafeCreate(new Observable.OnSubscribe<View>() {
            @Override
            public void call(final Subscriber<? super View> subscriber) {
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(v);
                        }
                    }
                };
                verifyCodeTv.setOnClickListener(listener);
                loginTv.setOnClickListener(listener);
            }
        }).buffer(500, TimeUnit.MILLISECONDS)
                .doOnUnsubscribe(new Action0() {
                    // Clearing the listeners on unsubscribe stops the buttons from holding on to
                    // the finished subscriber.
                    @Override
                    public void call() {
                        verifyCodeTv.setOnClickListener(null);
                        loginTv.setOnClickListener(null);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<View>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    // observeOn moves delivery to the main thread, because the time-based buffer
                    // emits on a background scheduler and this handler touches views and shows
                    // dialogs.
                    @Override
                    public void onNext(List<View> views) {
                        handleClicks(views);
                    }

                    public void handleClicks(List<View> views) {
                        String phone = phoneView.getData();
                        // buffer emits a list at the end of every 500 ms window, even when nothing
                        // was clicked, so empty batches are ignored.
                        if (views.size() == 0) {
                            return;
                        }
                        // Only the last click of a batch is handled, so a fast double tap gives
                        // one action. For example, tapping the code button and then login within
                        // one window only attempts the login.
                        switch (views.get(views.size() - 1).getId()) {
                            case R.id.verify_code:
                                // isPhoneValid shows the wrong-number dialog itself, so an invalid
                                // number just stops here.
                                if (isPhoneValid(phone)) {
                                    mPresenter.requestVerifyCode(phone);
                                }
                                break;

                            case R.id.login:
                                // Login checks run in this order: valid phone, non-empty trimmed
                                // code, ticked agreement box, user present. The first failing
                                // check shows its message and stops, except a null user, which
                                // does nothing silently.
                                if (isPhoneValid(phone)) {
                                    String code = verifyCodeEt.getText().toString().trim();
                                    if (TextUtils.isEmpty(code)) {
                                        showMessage(getString(R.string.msg_verify_code_required));
                                    } else {
                                        if (!agreementCb.isChecked()) {
                                            DialogUtil.showMessage(BindPhoneActivity.this, "请同意用户协议");
                                            DeviceUtils.hideKeyboard(BindPhoneActivity.this);
                                        } else if (user != null) {
                                            // Sends the third-party openId, nickname and avatar
                                            // together with the phone, the code and the launch
                                            // extras; success comes back through afterLogin.
                                            mPresenter.login(phone, user.openId, code, user.nickName, user.userImage, extras);
                                        }
                                    }
                                }
                                break;
                        }
                    }
                });
    }

    @Override
    public void setPresenter() {
        // The activity is both the context and the View2 callback receiver for the presenter.
        mPresenter = new BaseLoginPresenter<>(this, this);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initDataBundle(Bundle bundle) {
        // extras keeps the bundle even when it is null; user is read only when a bundle exists,
        // and stays null otherwise.
        extras = bundle;
        if (bundle != null) {
            user = bundle.getParcelable("socialUser");
        }
    }

    private void showMessage(String message) {
        // One-button dialog whose confirm button just dismisses the current dialog, whatever the
        // selection arguments are.
        DialogUtil.show(this, new DialogParams(message, getString(R.string.dialog_confirm), "", (byte) 0),
                            new NormalDialog(this), new SelectionListener() {
                    @Override
                    public void onSelectionChanged(Object input1, boolean success, int which) {
                        DialogUtil.dismissCurrent();
                    }
                });
    }

    /**
     * Checks the number with StringUtils.isPhoneNumber and shows the wrong-number dialog before
     * returning false, so callers don't report the error themselves.
     */
    private boolean isPhoneValid(String phone) {
        if (!StringUtils.isPhoneNumber(phone)) {
            showMessage(getString(R.string.msg_wrong_phone_num));
            return false;
        }
        return true;
    }

    // ****************************** callback after api actions ******************************

    @Override
    public void afterLogin(UserEntity user) {
        // Closes the screen once login succeeds; the returned user is not used here.
        finish();
    }

    @Override
    public void afterGetVerifyCode(VerifyCodeDao verifyCodeDao) {
        // Both buttons are disabled as soon as a code is sent. The countdown's finish brings back
        // the code button; the login button comes back only through the text binding below, once
        // both fields have text.
        verifyCodeTv.setEnabled(false);
        loginTv.setEnabled(false);

        TextInputEnabler.enableWhenFilled(loginTv, phoneView.getEditText(), verifyCodeEt);
        // Counts down from 60 in steps of 1 and shows each remaining value inside the code
        // button's caption.
        CountDownHelper.startCountDown(60, 1, new CountDownHelper.CountDownCallback() {
            @Override
            public void onTick2(long seconds) {
                verifyCodeTv.setText(String.format(getString(R.string.cap_code_send), seconds + ""));
            }

            @Override
            public void onFinish2() {
                CountDownHelper.cancelCountDown();
                verifyCodeTv.setText(R.string.cap_get_verify_code);
                verifyCodeTv.setEnabled(true);
            }
        });

    }

    @Override
    public void afterVerifyCodeFailed(MsgTO msgTO) {
        // Shows the message text from the server's reply in the one-button dialog.
        showMessage(msgTO.msg);
    }

    @Override
    public void onDestroy() {
        // Releases the text binding and stops the countdown so its callbacks no longer touch this
        // screen's views. Then it unsubscribes the click stream, which also clears the button
        // listeners, and only after that lets the base class finish.
        TextInputEnabler.unbind();
        CountDownHelper.stopCountDown();
        if (clickSubscription != null && !clickSubscription.isUnsubscribed()) {
            clickSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
