/*
 * Shows a camera preview that decodes codes with ZBar, hands the first decoded text to callback,
 * and then closes. The scanner view is built once when the content is created. Its camera starts
 * on each resume, after a permission prompt if needed, and stops on each pause. A null result
 * schedules another frame after two seconds.
 */
package com.jallevel.newyijianpadstu.errorbook;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.szx.simplescanner.zbar.Result;
import cn.szx.simplescanner.zbar.ZBarScannerView;

import com.jallevel.core.common.activity.BaseActivity;
import com.jallevel.core.common.utils.PermissionUtils;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.errorbook.utils.ViewFinderView;

/**
 * 二维码扫描
 */
public class ScanActivity extends BaseActivity implements ZBarScannerView.ResultHandler {

  private ZBarScannerView zBarScannerView;
  private Handler handler = new Handler();

  @Override
  protected void createContentView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_scan);
    ButterKnife.bind(this);
    ViewGroup scanContainer = (ViewGroup) findViewById(R.id.scan_container);
    // ViewFinderView draws the overlay on top of the preview, and this activity is passed as the
    // ResultHandler that receives each decode.
    zBarScannerView = new ZBarScannerView(getContext(), new ViewFinderView(getContext()), this);
    zBarScannerView.setShouldAdjustFocusArea(true);
    scanContainer.addView(zBarScannerView);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Checked on every resume, since permission can be revoked while the screen is paused.
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED) {
      zBarScannerView.startCamera();
    } else {
      requestPermissions();
    }
  }

  private void requestPermissions() {
    // The runtime prompt is issued only on API 23 and above. 101 is the request code for this
    // prompt.
    if (Build.VERSION.SDK_INT >= 23) {
      PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 101, "扫描试卷二维码需要相机功能", new PermissionUtils.OnPermissionResult() {
        @Override
        public void granted(int requestCode) {
          // 权限申请通过，开始预览
          zBarScannerView.startCamera();
        }

        @Override
        public void denied(int requestCode) {
          // 权限申请失败
          finish();
        }
      });
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Drops any pending two-second retry first, so getOneMoreFrame never runs after the camera has
    // stopped.
    handler.removeCallbacksAndMessages(null);
    zBarScannerView.stopCamera();
  }

  @Override
  public void handleResult(Result result) {
    // 开发者需要自己判断扫描的内容，过滤无效内容
    // 有效内容则返回数据退出
    // 无效内容，则掉用zBarScannerView.getOneMoreFrame()重新获取更多一帧内容
    if(result != null){
      // Finishing right after the first non-null result means the caller receives exactly one
      // value per scan.
      callback.onCallback(result.getContents());
      finish();
    } else {
      // 2秒后重新获取更多一帧
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          zBarScannerView.getOneMoreFrame();
        }
      }, 2000);
    }
  }

  @Override
  protected String getActivityStringTitle() {
    return "批改试卷";
  }
}
