/*
 * Lets the signed-in user change their nickname and avatar, open the change-password screen and
 * sign out. A nickname typed in a dialog goes to updateNickName, which saves the AVUser in the
 * background. On success it refreshes the label and the cached login user and posts
 * UpdateUserInfoEvent. An avatar goes from the picker dialog through an EasyPermissions request,
 * then the camera or album, then an optional crop (off here, since getNeedCrop returns false),
 * then Luban compression and an AVFile upload, and ends in updateHead, which stores the file URL
 * on the user. mUser, tempFile and tempCropFile are shared across these steps, and tempFile
 * survives recreation through the saved state.
 */
package com.jallarix.rdth.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.radius.RadiusEditText;
import com.aries.ui.view.radius.delegate.RadiusTextViewDelegate;
import com.aries.ui.view.title.TitleBarView;
import com.aries.ui.widget.alert.UIAlertDialog;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.ProgressCallback;
import com.avos.avoscloud.SaveCallback;
import com.vise.xsnow.event.BusManager;
import com.jallarix.rdth.Config;
import com.jallarix.rdth.R;
import com.jallarix.rdth.event.UpdateUserInfoEvent;
import com.jallarix.rdth.utils.AppUtil;
import com.jallarix.rdth.utils.CacheData;
import com.jallarix.rdth.utils.IntentUtils;
import com.jallarix.rdth.utils.PhotoUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import tech.com.commoncore.base.BaseTitleActivity;
import tech.com.commoncore.manager.GlideManager;
import tech.com.commoncore.manager.LoggerManager;
import tech.com.commoncore.utils.FastUtil;
import tech.com.commoncore.utils.FileUtils;
import tech.com.commoncore.utils.SizeUtil;
import tech.com.commoncore.utils.StackUtil;
import tech.com.commoncore.utils.ToastUtil;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The ButterKnife binding fills the view fields below and sends clicks on the four clickable views
 * to onClick.
 */
public class UserActivity extends BaseTitleActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.ll_head)
    LinearLayout ll_head;
    @BindView(R.id.ll_user_name)
    LinearLayout ll_user_name;
    @BindView(R.id.ll_change_pw)
    LinearLayout ll_change_pw;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.iv_userHead)
    ImageView ivUserHead;
    @BindView(R.id.btn_sign_out)
    Button btn_sign_out;


    /**
     * Request codes: the two *_PERMISSIONS values are matched in onPermissionsGranted and
     * onPermissionsDenied, and the other three in onActivityResult. They must all differ from one
     * another so each result reaches its own branch.
     */
    public static final int RC_CAMERA_PERMISSIONS = 111;
    public static final int RC_ALBUM_PERMISSIONS = 222;
    public static final int RC_CAMERA = 333;
    public static final int RC_ALBUM = 444;
    public static final int RC_CROP = 555;
    /**
     * Target file of the crop step, set just before PhotoUtils.toCrop and read by the RC_CROP
     * branch; unlike tempFile it is not written to the saved state.
     */
    protected File tempCropFile;
    /**
     * Created fresh in doCamera before the camera starts, and kept in the saved state. The
     * RC_CAMERA branch reads the photo back from this file.
     */
    private File tempFile;
    /**
     * Folder at Config.PHOTO_PATH, created in initPhotoPicker when absent; doCamera places each
     * camera photo inside it.
     */
    private File dirFile;
    /**
     * Login user read once from CacheData in initView; when it is null the nickname and avatar
     * updates only show a failure toast and save nothing.
     */
    private AVUser mUser;

    /**
     * The camera needs storage too because the photo is written to a file; the album only reads,
     * so it asks for storage alone.
     */
    private String[] permsCamera = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private String[] permsAlbum = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Built once by initPicDialog and shown again on each tap, so initView must have run before
     * the avatar row is clicked.
     */
    private AlertDialog picDialog;


    @OnClick({R.id.ll_user_name,R.id.ll_change_pw,R.id.ll_head,R.id.btn_sign_out})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_user_name:
                showNickNameDialog();
                break;
            case R.id.ll_change_pw:
                IntentUtils.goChangePassword(mContext);
                break;
            case R.id.ll_head:
                showPhotoDialog();
                break;
            case R.id.btn_sign_out:
                getSignOut();
                break;
            default:
                break;
        }
    }

    /**
     * Ends the AVOS session and blanks the cached id, user and password. The login screen is
     * started before the stack is popped, so LoginActivity is already on the stack when
     * popAllExceptCurrent is given its class.
     */
    private void getSignOut() {
        AVUser.logOut();
        CacheData.setLoginUserId(mContext,"");
        CacheData.setLoginUser(null);
        CacheData.setLoginPassword(mContext,"");
        FastUtil.startActivity(mContext, LoginActivity.class);
        StackUtil.getInstance().popAllExceptCurrent(LoginActivity.class);
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        titleBarView
                .setTitleMainText("个人信息")
                .setOnLeftTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }).setStatusBarLightMode(false);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_user;
    }


    /**
     * tempFile is restored first so that a camera result delivered after the activity was
     * recreated can still find the photo. The avatar falls back to icon_user_head, and both views
     * stay at their layout defaults when no user is cached.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            tempFile = (File) savedInstanceState.getSerializable("tempFile");
        }
        mUser = CacheData.getLoginUser();
        if (mUser != null) {
            GlideManager.loadCircleImg(mUser.get("headUrl"), ivUserHead,R.mipmap.icon_user_head);
            tvNickname.setText(mUser.getString("nickName"));
        }
        initPhotoPicker();
    }

    /**
     * The folder must exist before doCamera creates a file inside it, so it is made here, ahead of
     * building the picker dialog.
     */
    private void initPhotoPicker() {
        dirFile = new File(Config.PHOTO_PATH);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        initPicDialog();
    }

    /**
     * Builds a rounded edit field in code, prefilled with the current nickname and with the cursor
     * at its end. The positive button trims the input; a blank entry only shows a toast, and
     * anything else goes to updateNickName, so "  Tom  " is saved as "Tom".
     */
    private void showNickNameDialog() {
        RadiusEditText editText = new RadiusEditText(mContext);
        ViewGroup.MarginLayoutParams et_layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RadiusTextViewDelegate delegate = editText.getDelegate().setTextColor(Color.GRAY).setRadius(6).setBackgroundColor(Color.WHITE).setStrokeColor(Color.GRAY);
        delegate.setStrokeWidth(SizeUtil.dp2px(0.5f));
        editText.setMinHeight(SizeUtil.dp2px(40));
        editText.setGravity(Gravity.CENTER_VERTICAL);
        editText.setPadding(SizeUtil.dp2px(12), 0, SizeUtil.dp2px(12), 0);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        editText.setHint("请输入昵称");
        editText.setText(tvNickname.getText().toString());
        editText.setSelection(editText.getText().length());
        // Caps typed and pasted text at 20 characters, so the trimmed nickname is never longer
        // than that.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        editText.setLayoutParams(et_layoutParams);
        UIAlertDialog alertDialog = new UIAlertDialog.DividerIOSBuilder(this)
                .setTitle("设置昵称")
                .setView(editText)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String nickName = editText.getText().toString().trim();
                        if (TextUtils.isEmpty(nickName)) {
                            ToastUtil.show("请输入新昵称");
                        } else {
                            updateNickName(nickName);
                        }
                    }
                })
                .create().setDimAmount(0.6f);
        alertDialog.show();
    }

    /**
     * Uploads the compressed image as an AVFile named by FileUtils.splitFileName, and only after
     * the upload succeeds passes its server URL to updateHead. The progress callback does nothing,
     * and a missing file is only printed.
     */
    private void upLoadHead(String filePath) {
        try {
            final AVFile avFile = AVFile.withAbsoluteLocalPath(FileUtils.splitFileName(filePath), filePath);
            avFile.saveInBackground(new SaveCallback() {
                @Override
                public void done(AVException e) {
                    if (e == null) {
                        updateHead(avFile.getUrl());
                    } else {
                        ToastUtil.show("图片上传失败");
                    }
                }
            }, new ProgressCallback() {
                @Override
                public void done(Integer integer) {
                }
            });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts headUrl on the user and saves it in the background. On success it redraws the avatar
     * from the new URL, stores the user back in CacheData and posts UpdateUserInfoEvent so other
     * listeners can refresh; on failure only a toast appears.
     */
    private void updateHead(final String headUrl) {
        if (mUser == null) {
            ToastUtil.show("更改头像失败");
            return;
        }
        mUser.put("headUrl", headUrl);
        mUser.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    GlideManager.loadCircleImg(headUrl, ivUserHead);
                    LoggerManager.e("headUrl:" + headUrl);
                    CacheData.setLoginUser(mUser);
                    BusManager.getBus().post(new UpdateUserInfoEvent());
                    ToastUtil.show("更改头像成功");
                } else {
                    ToastUtil.show("更改头像失败");
                }
            }
        });
    }

    /**
     * Works the same way as updateHead, but for "nickName". On success the label is read back from
     * mUser rather than from the argument, so it shows the value as stored on the user object.
     */
    private void updateNickName(String nickName) {
        if (mUser == null) {
            ToastUtil.show("更改昵称失败");
            return;
        }
        mUser.put("nickName", nickName);
        mUser.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    tvNickname.setText(mUser.getString("nickName"));
                    CacheData.setLoginUser(mUser);
                    BusManager.getBus().post(new UpdateUserInfoEvent());
                    ToastUtil.show("更改昵称成功");
                } else {
                    ToastUtil.show("更改昵称失败");
                }
            }
        });
    }

    /**
     * Uses AVUser.getCurrentUser() for both the put and the save. On success it stores mUser in
     * CacheData and posts no UpdateUserInfoEvent.
     */
    private void updateSignature(String signature) {
        AVUser.getCurrentUser().put("signature", signature);
        AVUser.getCurrentUser().saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    CacheData.setLoginUser(mUser);
                    ToastUtil.show("更改签名成功");
                } else {
                    ToastUtil.show("更改签名失败");
                }
            }
        });
    }

    /**
     * Item 0 asks for the camera permissions and any other item asks for the album permission. The
     * outcome returns through onRequestPermissionsResult to onPermissionsGranted or
     * onPermissionsDenied with the matching code.
     */
    public void initPicDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (i == 0) {//拍照
                    EasyPermissions.requestPermissions(mContext, "拍照需要开启相机和存储空间权限", RC_CAMERA_PERMISSIONS, permsCamera);
                } else {//相册
                    EasyPermissions.requestPermissions(mContext, "打开相册需要开启存储空间权限", RC_ALBUM_PERMISSIONS, permsAlbum);
                }
            }
        });
        picDialog = builder.create();
    }

    public void showPhotoDialog() {
        picDialog.show();
    }

    /**
     * A new file named by the current millisecond time is made for each shot, so an earlier photo
     * is not overwritten; onActivityResult later reads this same field.
     */
    public void doCamera() {
        tempFile = new File(dirFile, System.currentTimeMillis() + ".jpg");
        PhotoUtils.toCamera(this, tempFile, RC_CAMERA);
    }

    /**
     * EasyPermissions calls this after the system dialog, and the request code decides whether the
     * album or the camera opens.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (RC_ALBUM_PERMISSIONS == requestCode) {
            PhotoUtils.toAlbum(this, RC_ALBUM);
        } else if (RC_CAMERA_PERMISSIONS == requestCode) {
            doCamera();
        }
    }

    /**
     * Explains which permissions to enable in the system settings; both buttons share
     * onAlertClick.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (RC_CAMERA_PERMISSIONS == requestCode) {
            UIAlertDialog alertDialog =new UIAlertDialog.DividerIOSBuilder(this)
                    .setTitle("权限申请")
                    .setMessage("在设置-应用-" + getString(R.string.app_name) + "-权限中开启相机权限和存储空间权限，以正常使用拍照功能")
                    .setNegativeButton("取消",onAlertClick)
                    .setPositiveButton("去设置",onAlertClick)
                    .setMinHeight(SizeUtil.dp2px(160))
                    .create();
            alertDialog.show();
        } else if (RC_ALBUM_PERMISSIONS == requestCode) {
            UIAlertDialog alertDialog =new UIAlertDialog.DividerIOSBuilder(this)
                    .setTitle("权限申请")
                    .setMessage("在设置-应用-" + getString(R.string.app_name) + "-权限中开启存储空间权限，以正常使用相册功能")
                    .setNegativeButton("取消",onAlertClick)
                    .setPositiveButton("去设置",onAlertClick)
                    .setMinHeight(SizeUtil.dp2px(160))
                    .create();
            alertDialog.show();
        }
    }

    /**
     * Only the positive button opens this app's settings page; any other button does nothing
     * further.
     */
    private DialogInterface.OnClickListener onAlertClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which){
                case DialogInterface.BUTTON_POSITIVE:
                    AppUtil.startAppSettings(UserActivity.this);
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * Without this forwarding EasyPermissions never reaches the granted or denied callbacks above.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * tempFile is the only field saved, and java.io.File is Serializable, so putSerializable
     * accepts it.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("tempFile", tempFile);
    }

    /**
     * A hook for subclasses: returning true sends camera and album photos through
     * PhotoUtils.toCrop and the RC_CROP branch before compression. With false, both go straight to
     * compressPhoto.
     */
    protected boolean getNeedCrop() {
        return false;
    }


    /**
     * Cancelled results return early. Each branch checks that its image file has a path and is not
     * empty before going on, and shows a toast otherwise.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        if (RC_CAMERA == requestCode) {
            // Relies on tempFile from doCamera, or from the saved state when the activity was
            // recreated while the camera was open.
            String photoPath = tempFile.getPath();
            if (TextUtils.isEmpty(photoPath) || tempFile.length() <= 0) {
                ToastUtil.show("获取拍照照片失败");
                return;
            }
            if (getNeedCrop()) {
                // The name is nanoTime plus "_cropped.jpg", joined to PHOTO_PATH with no separator
                // added, and any old file of that name is removed first.
                tempCropFile = new File(Config.PHOTO_PATH + Long.toString(System.nanoTime()) + "_cropped.jpg");
                if (tempCropFile.exists()) {
                    tempCropFile.delete();
                }

                PhotoUtils.toCrop(this, tempFile, tempCropFile, 0, RC_CROP);//裁剪
            } else {
                compressPhoto(requestCode, photoPath);

            }
        } else if (RC_ALBUM == requestCode) {

            // The album can return OK with no intent, and then there is no URI to read.
            if (data == null) {
                ToastUtil.show("获取相册照片失败");
                return;
            }

            // Turns the returned content URI into a file path; the path is then checked for being
            // empty, missing or zero-length before use.
            String realFilePath = PhotoUtils.uriToPath(this, data.getData());
            final File file = new File(realFilePath);

            if (TextUtils.isEmpty(realFilePath) || !file.exists() || file.length() <= 0) {
                ToastUtil.show("获取相册照片失败");
                return;
            }
            if (getNeedCrop()) {
                tempCropFile = new File(Config.PHOTO_PATH + Long.toString(System.nanoTime()) + "_cropped.jpg");
                if (tempCropFile.exists()) {
                    tempCropFile.delete();
                }
                PhotoUtils.toCrop(this, new File(realFilePath), tempCropFile, 0, RC_CROP);//裁剪
            } else {
                compressPhoto(requestCode, file.getPath());
            }
        } else if (RC_CROP == requestCode) {
            // The camera original in tempFile is deleted before the crop output is checked, so it
            // is gone even when the crop produced nothing usable.
            String photoPath = tempCropFile.getPath();
            if (tempFile != null) {
                tempFile.delete();
            }
            if (TextUtils.isEmpty(photoPath) || tempCropFile.length() <= 0) {
                ToastUtil.show("获取照片失败");
                return;
            }
            compressPhoto(requestCode, photoPath);
        }
    }

    /**
     * Luban writes the compressed copy into PHOTO_PATH and skips compression for images of about
     * 100 KB or less, as ignoreBy is in kilobytes. The resulting file goes to upLoadHead, and a
     * failure shows the same toast as a failed upload.
     */
    private void compressPhoto(int requestCode, String photoPath) {
        Luban.with(this)
                .load(photoPath)
                .ignoreBy(100)
                .setTargetDir(Config.PHOTO_PATH)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        upLoadHead(file.getPath());
                    }
                    @Override
                    public void onError(Throwable e) {
                        LoggerManager.e("图片压缩失败"+e.getMessage());
                        ToastUtil.show("图片上传失败");
                    }
                })
                .launch();
    }
}
