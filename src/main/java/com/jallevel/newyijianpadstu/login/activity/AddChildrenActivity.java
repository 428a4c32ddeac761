/*
 * Registration form for adding a child account. Tapping the header icon opens a single-photo album
 * picker, and UCrop crops the chosen photo square. The crop comes back through onActivityResult
 * and is uploaded; the server's relPath is kept in headIcon and the local file is shown as a round
 * preview. onAdd validates the form, gathers the field values into a map with head_icon added and
 * sends it through UserInfoApi.saveChild, closing with that map on success. ButterKnife binds the
 * views and click handlers in createContentView.
 */
package com.jallevel.newyijianpadstu.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.controls.form.HSHEditText;
import com.jallevel.core.common.controls.form.HSHFormImageView;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.tasks.HttpConnectionAsyncTask;
import com.jallevel.core.common.utils.JSONUtil;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.ObjectUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.UserInfoApi;
import com.jallevel.newyijianpadstu.me.utils.GlideEngine;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

public class AddChildrenActivity extends DialogActivity {

    HSHEditText txtPassword;
    HSHFormImageView headerIcon;

    private String gradeId = "0";
    /**
     * Holds the uploaded icon's server path. It stays empty until an upload succeeds and is never
     * null, which the Hashtable in onAdd needs because Hashtable rejects null values.
     */
    private String headIcon = "";
    /**
     * Local file path of the latest cropped image, which the upload success handler loads as the
     * preview.
     */
    String path;

    private static boolean checkSDK() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @Override
    protected void createContentView(Bundle bundle) {
        setContentView(R.layout.activity_add_children);
        ButterKnife.bind(this);
        // The typeface is set explicitly, and the transformation method masks the typed password.
        txtPassword.setTypeface(Typeface.DEFAULT);
        txtPassword.setTransformationMethod(new PasswordTransformationMethod());
    }

    public void chooseIcon() {
        setImgSelect();
    }

    private void setImgSelect() {
        // easyPhotos
        EasyPhotos.createAlbum(this, false, GlideEngine.getInstance())
                .setCount(1)
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {
                        // The album is limited to one photo, so paths holds a single entry at
                        // index 0.
                        Uri uri = Uri.fromFile(new File(paths.get(0)));
                        // The crop target is a timestamped file in the cache directory, so each
                        // crop writes a new file. The 16:16 ratio forces a square of at most 128
                        // by 128 pixels, and the result returns to this activity with
                        // UCrop.REQUEST_CROP.
                        UCrop.of(uri, Uri.fromFile(new File(getCacheDir() + "/ic" + System.currentTimeMillis() + "uCrop.jpg"))).withAspectRatio(16, 16).withMaxResultSize(128, 128).start(AddChildrenActivity.this);
                    }
                });
    }

    //裁剪结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case UCrop.REQUEST_CROP:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The output Uri was built with Uri.fromFile, so its path is the local file
                    // path the upload needs.
                    Uri contentUri = UCrop.getOutput(data);
                    path = contentUri.getPath();
                    uploadFile(path);
                } else if (resultCode == UCrop.RESULT_ERROR && data != null) {
                    UCrop.getError(data);
                }
                break;
            case UCrop.RESULT_ERROR:
                if (data != null) {
                    UCrop.getError(data);
                }

                break;
            default:
                break;
        }
    }

    private void uploadFile(String path) {
        // The progress dialog starts at 0% and is replaced with each reported percent until
        // success or error hides it.
        MsgUtil.showPercentLoading(getContext(), "上传(0%)");
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        new HttpConnectionAsyncTask().uploadFile("app", path, new HttpConnectionAsyncTask.OnProgressListener() {
            @Override
            public void onProgress(Integer percent) {
                MsgUtil.showPercentLoading(getContext(), "上传(" + percent + "%)");
            }

            @Override
            public void onIndexProgress(Integer index, Integer total, Integer percent) {

            }

            @Override
            public void onError(String error) {
                MsgUtil.hidePercentLoading();
                MsgUtil.showToastFailure(getContext(), "操作失败");
            }

            @Override
            public void onSuccess(String result) {
                MsgUtil.hidePercentLoading();
                // Only a response carrying relPath updates headIcon and the preview. Without it
                // the dialog just closes and the old icon stays.
                Map map = JSONUtil.parseJSONToMap(result);
                if (map.containsKey("relPath")) {
                    headIcon = map.get("relPath") + "";
                    Glide.with(AddChildrenActivity.this).load(path).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(headerIcon);
                }
            }
        });
    }

    public void onAdd() {
        // A true result from validateAll stops the submit here, before any map is built.
        if (ObjectUtil.validateAll(getContext(), this.getWindow().getDecorView())) {
            return;
        }
        if (gradeId == null) {
            showMsg("年级不能为空！");
            return;
        }
        Map entity = new Hashtable<>();
        // Field values are collected from all views in the window, and head_icon is added last, so
        // it overrides any field with the same key.
        ObjectUtil.setPropertyValue(this.getWindow().getDecorView(), entity);
        entity.put("head_icon", headIcon);

        UserInfoApi.saveChild(getContext(), entity, new OnActionListener() {
            @Override
            public void onSuccess(String result, Object object) {
                // The submitted map is passed to closeActivity once the save succeeds.
                closeActivity(entity);
            }
        });
    }

    @Override
    protected String getActivityStringTitle() {
        return "添加孩子注册";
    }


}
