/*
 * Shows a new-version dialog and downloads the update APK in place. The VersionDao travels through
 * the fragment arguments or the saved state, and its isForce flag decides whether the dialog can
 * be dismissed. Pressing the action button checks storage permission, requesting it on Android M
 * and later, before startDownload swaps the text scene for a progress bar inflated from a
 * ViewStub. The DownloadListener callbacks update progress or dismiss the dialog, and onDestroy
 * cancels the entry animation and releases DownloadManager2.
 */
package com.zb.android.fanba.usercenter.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zb.android.fanba.R;
import com.zb.android.fanba.main.model.VersionDao;
import com.zb.android.fanba.platform.widget.dialog.NormalDialog;

import unnamed.DeviceUtils;
import unnamed.DialogParams;
import unnamed.DialogUtil;
import unnamed.DownloadListener;
import unnamed.DownloadManager2;
import unnamed.SelectionListener;
import android.support.annotation.Nullable;
import unnamed.ToastUtils;

public class VersionUpgradeFragment extends DialogFragment implements View.OnClickListener {

  /**
   * Stores the version under the "version" key, the same key that onCreateView reads and
   * onSaveInstanceState writes.
   */
  public static VersionUpgradeFragment newInstance(VersionDao version) {
    VersionUpgradeFragment fragment = new VersionUpgradeFragment();
    Bundle args = new Bundle();
    args.putParcelable("version", version);
    fragment.setArguments(args);

    return fragment;
  }

  public static VersionUpgradeFragment showUpgrade(VersionDao version, FragmentManager fm) {
    // Shows the dialog under the tag "version_upgrade" and returns the instance so the caller can
    // keep a handle on it.
    VersionUpgradeFragment dlg = newInstance(version);
    dlg.show(fm, "version_upgrade");

    return dlg;
  }

  VersionDao version;
  String newVersionFormat;
  ViewStub progressStub;
  View mainScene;
  ProgressBar progressBar;
  ImageView closeButton;
  Animation enterAnimation;

  @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.dialog_version_upgrade, null);

    // The arguments take priority, and the saved state is used only when there are none. A
    // fragment built without newInstance and without saved state leaves version null and fails at
    // setCancelable.
    Bundle savedState = getArguments();
    if (null == savedState) savedState = savedInstanceState;
    if (null != savedState) version = savedState.getParcelable("version");

    Dialog dialog = getDialog();
    if (null != dialog) {
      Window window = dialog.getWindow();
      View decorView = window.getDecorView();
      decorView.setPadding(0, 0, 0, 0);
      decorView.setBackgroundColor(
          ResourcesCompat.getColor(getResources(), R.color.c_transparent, null));
    }

    // A forced update makes the dialog non-cancelable. This must run before onViewCreated, which
    // reads isCancelable to hide the close button.
    setCancelable(!version.isForce);

    return view;
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (null != outState) outState.putParcelable("version", version);
  }

  @Override public void onStart() {
    super.onStart();

    if (null != getDialog() && null != getDialog().getWindow()) {
      // The width is fixed at 275 dp converted to pixels and the height wraps the content. The
      // scale animation runs only when a dialog window exists.
      getDialog().getWindow().setLayout(DeviceUtils.dipToPx(275.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
      enterAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_enter);

      View view = getView();
      if (null != view) view.startAnimation(enterAnimation);
    }
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    newVersionFormat = getResources().getString(R.string.fmt_new_version);

    TextView titleText = (TextView) view.findViewById(R.id.title);
    TextView infoText = (TextView) view.findViewById(R.id.info);
    infoText.setMovementMethod(ScrollingMovementMethod.getInstance());

    closeButton = (ImageView) view.findViewById(R.id.tv_close);
    // Visible only for a cancelable dialog, so a forced update offers no way out except the action
    // button.
    closeButton.setVisibility(isCancelable() ? View.VISIBLE : View.GONE);
    closeButton.setOnClickListener(this);
    view.findViewById(R.id.action).setOnClickListener(this);

    if (null != version) {
      titleText.setText(
          TextUtils.isEmpty(version.versionName) ? getResources().getString(R.string.cap_new_version)
              : String.format(newVersionFormat, version.versionName));
      infoText.setText(version.updateInfo);
    }

    mainScene = view.findViewById(R.id.scene1);
    progressStub = (ViewStub) view.findViewById(R.id.stub);
  }

  /**
   * A ViewStub can be inflated only once, so the bar is inflated on the first call and reused
   * afterwards. Each call also hides the text scene and the close button.
   */
  void updateProgress(int progress) {
    if (null == progressBar) {
      progressBar = (ProgressBar) progressStub.inflate().findViewById(R.id.progress);
    }
    mainScene.setVisibility(View.GONE);
    closeButton.setVisibility(View.GONE);
    progressBar.setProgress(progress);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_close:
        dismissAllowingStateLoss();
        break;
      case R.id.action:
        int ret = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (ret != PackageManager.PERMISSION_GRANTED) {
          // Before Android M there is no runtime request, so the download starts even when the
          // check fails. From M onward request code 1 is used, and handlePermissionResult matches
          // it.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
          } else {
            startDownload();
          }
        } else {
          startDownload();
        }
        break;
    }
  }

  private void startDownload() {
    // The dialog becomes non-cancelable and shows 0 before the first callback, so the user cannot
    // dismiss it mid-download.
    setCancelable(false);
    updateProgress(0);
    DownloadManager2.getInstance()
        .download(getActivity(), version.downloadUrl, "zb_fanba.apk", new DownloadListener() {
          @Override public void onProgress(float progress) {
            // Progress arrives as a fraction, so 0.42 is shown as 42. The cast truncates, so 0.999
            // shows 99.
            updateProgress((int) (progress * 100));
          }

          @Override public void onStart() {
            // This callback sets the bar to 100, shows a short toast and dismisses the dialog.
            // dismissAllowingStateLoss is used so that no state-loss exception is thrown if the
            // fragment's state has already been saved.
            updateProgress(100);
            ToastUtils.showToast(getActivity(), "下载完成");
            dismissAllowingStateLoss();
          }

          @Override public void onFailure() {
            ToastUtils.showToast(getActivity(), "下载出错");
            dismissAllowingStateLoss();
          }
        });
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // An empty grantResults array leaves allGranted true, so the download then starts.
    boolean allGranted = true;
    for (int r : grantResults) {
      if (r != PackageManager.PERMISSION_GRANTED) {
        allGranted = false;
        break;
      }
    }
    handlePermissionResult(requestCode, allGranted);
  }

  private void handlePermissionResult(int requestCode, boolean allGranted) {
    // Only request code 1 is handled. On denial the upgrade dialog is closed first and a
    // one-button explanation dialog is shown on the activity instead.
    if (1 == requestCode) {
      if (allGranted) {
        startDownload();
      } else {
        // Permission Denied
        dismissAllowingStateLoss();
        DialogParams temp = new DialogParams("为了方便更好的使用升级服务，请在设置中允许读取外部存储权限", (byte) 1);
        DialogUtil.show(getActivity(), temp, new NormalDialog(getActivity()),
            new SelectionListener() {
              @Override public void onSelectionChanged(Object outlet, boolean selected, int tag) {
                DialogUtil.dismissCurrent();
              }
            }, false);
      }
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Only a still-running entry animation is cancelled. The download manager is released with the
    // hosting activity each time the fragment is destroyed.
    if (null != enterAnimation && !enterAnimation.hasEnded()) {
      enterAnimation.cancel();
      enterAnimation = null;
    }
    DownloadManager2.getInstance().release(getActivity());
  }
}
