/*
 * Runs the camera or a gallery pick for one Activity or Fragment and delivers a local image file
 * through the listener. A start method first checks the runtime permission. If the permission is
 * missing, a request goes out and the flow resumes only when the host forwards
 * onRequestPermissionsResult here. The picker is then launched for a result, and the host must
 * forward onActivityResult to attachToActivityForResult. That method writes or copies the picture
 * into the cache and reports the outcome.
 */
package com.dalmevex.mall.nursemallnew.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照 / 相册选图。由 Activity 或 Fragment 创建，宿主把 onActivityResult 和 onRequestPermissionsResult 转给这里，
 * 结果通过 takePictureCallBackListener 回调（图片都复制成本地文件）。
 */
public class TakePictureManager {
    /** 没有权限 */
    public static final int ERROR_PERMISSION = 0;
    /** 取消或没有返回图片 */
    public static final int ERROR_CANCEL = 1;
    /** 读写图片文件失败 */
    public static final int ERROR_FILE = 2;

    /**
     * Request codes for results and permissions. The forwarding methods ignore any other code, so
     * these must not clash with codes the host uses itself.
     */
    private static final int CODE_CAMERA = 0x1A01;
    private static final int CODE_ALBUM = 0x1A02;
    private static final int CODE_PERMISSION_CAMERA = 0x1A03;
    private static final int CODE_PERMISSION_ALBUM = 0x1A04;

    /**
     * The constructor sets exactly one of mActivity and mFragment, and every launch and permission
     * request branches on which one is set.
     */
    private Activity mActivity;
    private Fragment mFragment;
    /**
     * Camera target file, created in openCamera and cleared once a result is delivered.
     */
    private File outFile;
    private takePictureCallBackListener listener;

    public TakePictureManager(Activity activity) {
        mActivity = activity;
    }

    public TakePictureManager(Fragment fragment) {
        mFragment = fragment;
    }

    public void setTakePictureCallBackListener(takePictureCallBackListener listener) {
        this.listener = listener;
    }

    private Context getContext() {
        // For a Fragment this is its Activity, which is null while the Fragment is detached.
        return mActivity != null ? mActivity : mFragment.getActivity();
    }

    /** 拍照 */
    public void startTakeWayByCarema() {
        if (checkPermissions(CODE_PERMISSION_CAMERA, Manifest.permission.CAMERA)) {
            openCamera();
        }
    }

    /** 相册 */
    public void startTakeWayByAlbum() {
        if (checkPermissions(CODE_PERMISSION_ALBUM, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            openAlbum();
        }
    }

    /**
     * Returns true only when all permissions are granted. Otherwise it requests just the missing
     * ones through the host and returns false, leaving the next step to
     * onRequestPermissionsResult.
     */
    private boolean checkPermissions(int requestCode, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            return true;
        }
        String[] request = denied.toArray(new String[denied.size()]);
        if (mActivity != null) {
            ActivityCompat.requestPermissions(mActivity, request, requestCode);
        } else {
            mFragment.requestPermissions(request, requestCode);
        }
        return false;
    }

    private File newImageFile() {
        // Files go in a take_picture folder under the cache dir, named by the current millisecond.
        File dir = new File(getContext().getCacheDir(), "take_picture");
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    private void openCamera() {
        outFile = newImageFile();
        Context context = getContext();
        // The authority must match a FileProvider declared in the manifest as the package name
        // plus ".fileprovider". The content Uri and grant flags let the camera app write into the
        // private cache file.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", outFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent, CODE_CAMERA);
    }

    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        start(intent, CODE_ALBUM);
    }

    private void start(Intent intent, int requestCode) {
        if (mActivity != null) {
            mActivity.startActivityForResult(intent, requestCode);
        } else {
            mFragment.startActivityForResult(intent, requestCode);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != CODE_PERMISSION_CAMERA && requestCode != CODE_PERMISSION_ALBUM) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // An empty grantResults array means the request was interrupted, so it is reported as a
        // permission error with an empty denied list.
        if (!denied.isEmpty() || grantResults.length == 0) {
            failed(ERROR_PERMISSION, denied);
        } else if (requestCode == CODE_PERMISSION_CAMERA) {
            openCamera();
        } else {
            openAlbum();
        }
    }

    /**
     * 相机：图片写在 EXTRA_OUTPUT 的文件里，或（不支持 EXTRA_OUTPUT 的相机）以缩略图放在 extra "data"；
     * 相册：data.getData() 是所选图片的 Uri，复制到本地文件。
     */
    public void attachToActivityForResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != CODE_CAMERA && requestCode != CODE_ALBUM) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            failed(ERROR_CANCEL, new ArrayList<String>());
            return;
        }
        try {
            if (requestCode == CODE_CAMERA) {
                // outFile is null when the result arrives on a fresh manager, e.g. after the host
                // was recreated. A new empty file is made so the thumbnail path below can fill it.
                if (outFile == null) {
                    outFile = newImageFile();
                }
                // A zero-length file means the camera ignored EXTRA_OUTPUT or the file was just
                // recreated. In that case the small Bitmap in the "data" extra is saved as a JPEG
                // at quality 90 instead.
                if (outFile.length() == 0) {
                    Object bitmap = data == null || data.getExtras() == null ? null : data.getExtras().get("data");
                    if (!(bitmap instanceof Bitmap)) {
                        failed(ERROR_CANCEL, new ArrayList<String>());
                        return;
                    }
                    OutputStream out = new FileOutputStream(outFile);
                    ((Bitmap) bitmap).compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                }
                File file = outFile;
                // Cleared before the callback so a later result cannot reuse this file.
                outFile = null;
                successful(file, Uri.fromFile(file));
            } else {
                Uri uri = data == null ? null : data.getData();
                if (uri == null) {
                    failed(ERROR_CANCEL, new ArrayList<String>());
                    return;
                }
                // A content Uri can only be read through the resolver, so its bytes are copied in
                // 8 KB chunks into a cache file the caller can treat as a plain File.
                File file = newImageFile();
                InputStream in = getContext().getContentResolver().openInputStream(uri);
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }
                in.close();
                out.close();
                successful(file, uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any read or write error ends in ERROR_FILE with an empty list.
            failed(ERROR_FILE, new ArrayList<String>());
        }
    }

    private void successful(File file, Uri uri) {
        if (listener != null) {
            // isTailor is passed as false because no cropping happens here.
            listener.successful(false, file, uri);
        }
    }

    private void failed(int errorCode, List<String> deniedPermissions) {
        if (listener != null) {
            listener.failed(errorCode, deniedPermissions);
        }
    }

    public interface takePictureCallBackListener {
        /**
         * @param isTailor 是否裁剪过
         * @param outFile  本地图片文件
         * @param filePath 图片的 Uri
         */
        void successful(boolean isTailor, File outFile, Uri filePath);

        void failed(int errorCode, List<String> deniedPermissions);
    }
}
