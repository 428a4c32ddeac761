package com.huantansheng.easyphotos.Builder;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Stand-in for EasyPhotos 2.x AlbumBuilder: start() opens the system image picker (ACTION_GET_CONTENT)
 * from a headless fragment and hands the picked image's file path to the callback (a content:// image is
 * copied into the cache dir first). Nothing is called back when the user cancels. One image is picked.
 */
public class AlbumBuilder {
    private final Activity activity;

    public AlbumBuilder(Activity activity) {
        this.activity = activity;
    }

    /**
     * Ignored here, while EasyPhotos lets the user select up to this many photos in its album.
     */
    public AlbumBuilder setCount(int selectorMaxCount) {
        return this;
    }

    /**
     * Ignored, because the system picker has no puzzle menu, unlike the EasyPhotos album.
     */
    public AlbumBuilder setPuzzleMenu(boolean shouldShow) {
        return this;
    }

    public AlbumBuilder setCleanMenu(boolean shouldShow) {
        return this;
    }

    public void start(SelectCallback callback) {
        HolderFragment fragment = new HolderFragment();
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, "EasyPhotos").commitAllowingStateLoss();
    }

    public static class HolderFragment extends Fragment {
        SelectCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            if (savedInstanceState == null) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE), 1);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null || callback == null) {
                return;
            }
            try {
                String path = path(data.getData());
                ArrayList<Photo> photos = new ArrayList<>();
                ArrayList<String> paths = new ArrayList<>();
                photos.add(new Photo(new File(path).getName(), path));
                paths.add(path);
                // isOriginal is always false here, while EasyPhotos reports whether the user
                // ticked its original-image option.
                callback.onResult(photos, paths, false);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        private String path(Uri uri) throws IOException {
            if ("file".equals(uri.getScheme())) {
                return uri.getPath();
            }
            File file = new File(getActivity().getCacheDir(), "easyphotos" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = getActivity().getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return file.getPath();
        }
    }
}
