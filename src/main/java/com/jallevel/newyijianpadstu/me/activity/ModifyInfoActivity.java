/*
 * Lets the user view and edit their profile. On creation it fetches the stored user info map,
 * fills the form views from it and shows a round avatar. Tapping the avatar checks storage
 * permission, opens a one-photo album picker and hands the picked file to UCrop for a square crop.
 * The crop result arrives in onActivityResult and is uploaded while progress is shown. The
 * upload's returned relPath replaces headIcon, the shared field that onAdd sends with the form's
 * user_name, so a new avatar is saved only if its upload succeeded before the edit button is
 * pressed.
 */
package com.jallevel.newyijianpadstu.me.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.tasks.HttpConnectionAsyncTask;
import com.jallevel.core.common.utils.JSONUtil;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.ObjectUtil;
import com.jallevel.core.common.utils.PermissionUtils;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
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

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class ModifyInfoActivity extends DialogActivity {
    /**
     * User info map from Session, kept for the life of the screen; it stays null until the
     * getUserInfo callback runs.
     */
    private Map mapData;
    @BindView(R.id.header_icon)
    ImageView headerIcon;
    private String gradeId = "";
    /**
     * Avatar value sent on save: it starts as the stored head_icon and is replaced by the server's
     * relPath after a successful upload.
     */
    private String headIcon = "";

    /**
     * True on Android 6.0 (API 23) and later, where storage permissions are granted at run time.
     */
    private static boolean checkSDK() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @Override
    protected String getActivityStringTitle() {
        return "我的资料";
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify_info);
        ButterKnife.bind(this);
        // The form is filled straight from this map, so the layout's controls rely on
        // ObjectUtil.setControlValue matching them to the map's keys.
        Session.getUserInfo(getContext(), new Callback() {
            @Override
            public void onCallback(Object obj) {
                mapData = (Map) obj;
                //设置界面值
                ObjectUtil.setControlValue(getWindow().getDecorView(), mapData);
                gradeId = StringUtil.getTrim(mapData.get("grade_id"));
                headIcon = StringUtil.getTrim(mapData.get("head_icon"));
                // Only a non-empty avatar value is loaded; CircleCrop draws it as a circle in the
                // header image.
                if (!"".equals(headIcon)) {
                    Glide.with((Context) getContext())
                            .load(headIcon)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(headerIcon);
                }
            }
        });
    }

    @OnClick(R.id.header_icon)
    public void chooseIcon() {
         //选择头像

        setImgSelect();
    }

    /**
     * 显示对话框选择相册内的照片
     */
    private void setImgSelect() {
        String[] permissionList = {
                READ_EXTERNAL_STORAGE,
                WRITE_EXTERNAL_STORAGE
        };
        // Both read and write storage must already be granted to open the album at once; otherwise
        // a dialog asks for storage access and its callback opens the album.
        if (PermissionUtils.IscheckMorePermissions(getContext(), permissionList)) {
            getAlbumInfo();
        } else {
            PermissionUtils.showApply(getContext(), "权限申请", "需要获取存储权限来访问相册，是否允许？", new Callback() {
                @Override
                public void onCallback(Object arg) {
                    getAlbumInfo();
                }
            });
        }
    }

    private void getAlbumInfo() {
        // setCount(1) limits the picker to a single photo, and the puzzle and clean menus are
        // hidden.
        EasyPhotos.createAlbum(this, false, GlideEngine.getInstance())
                .setCount(1)
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {
                        // Only the first path is used, matching the count of one. The crop output
                        // goes to a new cache file named with the current millisecond, so repeated
                        // crops don't overwrite each other.
                        Uri uri = Uri.fromFile(new File(paths.get(0)));
                        Uri resultUri = Uri.fromFile(new File(getCacheDir() + "/ic" + System.currentTimeMillis() + "uCrop.jpg"));
                        UCrop uCrop = UCrop.of(uri, resultUri);
                        // A 16:16 ratio is 1:1, so the crop box is square, and the output is
                        // scaled to at most 128 by 128 pixels. UCrop then returns here through
                        // onActivityResult with REQUEST_CROP.
                        uCrop.withAspectRatio(16, 16);
                        uCrop.withMaxResultSize(128, 128);
                        uCrop.start(ModifyInfoActivity.this);
                    }
                });
    }

    /**
     * 图片裁剪结果返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An error result is checked before the request code, so any RESULT_ERROR coming back
        // lands in this branch.
        if (resultCode == UCrop.RESULT_ERROR) {
            if (data != null) {
                UCrop.getError(data);
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            if (data != null) {
                Uri resultUri = UCrop.getOutput(data);
                path = resultUri.getPath();
                uploadFile(path);
            }
        }
    }

    String path;

    private void uploadFile(final String path) {

        MsgUtil.showPercentLoading(getContext(), "上传(0%)");
        HttpConnectionAsyncTask task = new HttpConnectionAsyncTask();
        // The dialog starts at 0% and is redrawn for each progress value; onProgress posts to the
        // UI thread because the task may report from a worker thread.
        task.uploadFile("paper", path, new HttpConnectionAsyncTask.OnProgressListener() {
            @Override
            public void onError(String error) {
                MsgUtil.hidePercentLoading();
                MsgUtil.showToastFailure(getContext(), "操作失败");
            }

            @Override
            public void onProgress(final Integer progress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MsgUtil.showPercentLoading(getContext(), "上传(" + String.valueOf(progress) + "%)");
                    }
                });


            }

            @Override
            public void onSuccess(String result) {
                MsgUtil.hidePercentLoading();
                Map map = JSONUtil.parseJSONToMap(result);
                // A response without relPath leaves headIcon and the shown avatar unchanged. With
                // it, the server's relPath becomes the value to save, while the preview is drawn
                // from the local cropped file.
                if (map.containsKey("relPath")) {
                    headIcon = "" + map.get("relPath");
                    Glide.with(ModifyInfoActivity.this).load(path).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(headerIcon);

                }
            }

            @Override
            public void onIndexProgress(Integer s, Integer f, Integer total) {
            }
        });

    }

    @OnClick(R.id.btn_edit)
    public void onAdd() {
        // A true result from validateAll stops the save. Otherwise the form's values are read into
        // a fresh map, and only user_name plus headIcon are sent.
        if (ObjectUtil.validateAll(getContext(), getWindow().getDecorView())) {
            return;
        }
        Map map = new Hashtable();
        ObjectUtil.setPropertyValue(getWindow().getDecorView(), map);
        UserInfoApi.modifyInfo(getContext(), headIcon,
                StringUtil.getString(map.get("user_name")), new OnActionListener() {
                    @Override
                    public void onSuccess(String message, Object data) {

                        // On success the screen closes and hands the response data back to its
                        // caller.
                        closeActivity(data);
                    }
                });
    }
}
