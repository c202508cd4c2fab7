/*
 * Shows a QR code for qrContent over a rounded background image, with optional tip text. onCreate
 * inflates and binds the views, loads the background by resource URI, and picks the corner
 * rounding from whether a tip is shown. It then encodes the QR bitmap with a logo on a new thread
 * and sets it on the main thread. The subscription is the shared state that dismiss and window
 * detach both release.
 */
package com.zb.android.fanba.invite.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zb.android.fanba.R;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import unnamed.BaseDialog;
import unnamed.DeviceUtils;
import unnamed.QrCodeUtils;
import unnamed.SubscriptionUtil;

public class QrShareDialog extends BaseDialog {
    /**
     * Holds the QR encoding work. It stays null when qrContent is empty.
     */
    Subscription subscription;

    @BindView(R.id.close_iv)
    ImageView closeIv;
    @BindView(R.id.content_root_ll)

    LinearLayout contentRootLl;
    @BindView(R.id.tip_tv)
    TextView tipTv;
    @BindView(R.id.qr_iv)
    ImageView qrIv;
    @BindView(R.id.qrbg_iv)
    SimpleDraweeView qrbgIv;

    private String qrContent, tipText;

    /**
     * qrContent and tipText are set after this(...) returns but before onCreate reads them. A
     * dialog made with the theme-only constructor leaves both null, so it shows no tip and no QR
     * code.
     */
    public QrShareDialog(Context context, String qrContent, String tipText) {
        this(context, R.style.base_dialog);
        this.qrContent = qrContent;
        this.tipText = tipText;
    }

    /**
     * 动态设置预设置弹窗主题
     */
    public QrShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.qr_share_dialog, null);

        setContentView(contentView);
        ButterKnife.bind(this, contentView);

        String res = "res://" + getContext().getPackageName() + "/2130903217";
        qrbgIv.setImageURI(Uri.parse(res));
        RoundingParams roundingParams;

        int cornerRadius = DeviceUtils.dipToPx(5);
        // With no tip, all four corners are rounded. With a tip, only the top-left and top-right
        // corners are, for example 15px at density 3.
        if (TextUtils.isEmpty(tipText)) {
            tipTv.setVisibility(View.GONE);
            roundingParams = RoundingParams.fromCornersRadius(cornerRadius);

        } else {
            tipTv.setText(tipText);
            roundingParams = RoundingParams.fromCornersRadii(cornerRadius, cornerRadius, 0, 0);
        }
        qrbgIv.getHierarchy().setRoundingParams(roundingParams);

        if(!TextUtils.isEmpty(qrContent)) {
            // The map step runs on a new thread because of subscribeOn. It decodes the logo and
            // encodes a 170dp QR code, and observeOn delivers the bitmap on the main thread so it
            // can be set on qrIv.
            subscription = Observable.just(qrContent).map(new Func1<String, Bitmap>() {
                @Override
                public Bitmap call(String content) {
                    Bitmap qrLogo = BitmapFactory.decodeResource(
                            getContext().getResources(), R.mipmap.qr_logo);
                    return QrCodeUtils.encodeQrCode(content, DeviceUtils.dipToPx(170), qrLogo);
                }
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Bitmap>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Bitmap bitmap) {
                    showQrBitmap(bitmap);
                }

                private void showQrBitmap(Bitmap bitmap) {
                    qrIv.setImageBitmap(bitmap);
                }
            });
        }
    }

    @OnClick(R.id.close_iv)
    public void onViewClicked() {
        dismiss();
    }

    @Override
    public void dismiss() {
        // Unsubscribing stops a pending bitmap from reaching qrIv after the dialog is dismissed.
        super.dismiss();
        SubscriptionUtil.unsubscribe(subscription);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This also covers the window being torn down without dismiss being called.
        SubscriptionUtil.unsubscribe(subscription);
    }
}
