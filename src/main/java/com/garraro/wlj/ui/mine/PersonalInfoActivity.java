/*
 * Shows the signed-in user's profile from the shared AppConfig.mUser, masking phone and ID number,
 * and lets the user change avatar and gender or open the edit screen for name, account and ID
 * number. The avatar path runs from a choice dialog through a permission check, then to a gallery
 * pick or a camera capture into tempFile. onActivityResult hands the image URI to
 * ClipImageActivity for cropping, and the cropped file is uploaded with QiniuWrapper, saved in
 * SPUtils and shown. Gender goes to the server through SmartHomeAPI.editUsers, and mUser is
 * changed only when the server reports success. tempFile is the one piece of state shared between
 * gotoCamera and the capture result, so it is saved across recreation.
 */
package com.garraro.wlj.ui.mine;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.api.SmartHomeAPI;
import com.garraro.wlj.ui.UIHelper;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.util.FileUtil;
import com.garraro.wlj.util.KeyBoardTools;
import com.garraro.wlj.util.LogUtil;
import com.garraro.wlj.util.MPermissionUtils;
import com.garraro.wlj.util.SPUtils;
import com.garraro.wlj.util.photo.ImageLoader;
import com.garraro.wlj.util.qiniu.QiniuWrapper;
import com.garraro.wlj.widget.timepicker.TextUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;

public class PersonalInfoActivity extends BaseActivity {

    @BindView(R.id.tl_head)
    Toolbar mTlHead;
    @BindView(R.id.iv_personal_img)
    ImageView mIvPersonalImg;
    @BindView(R.id.tv_personal_name)
    TextView mTvPersonalName;
    @BindView(R.id.tv_personal_ysh_number)
    TextView mTvPersonalYshNumber;
    @BindView(R.id.tv_personal_sex)
    TextView mTvPersonalSex;
    @BindView(R.id.tv_personal_phone)
    TextView mTvPersonalPhone;
    @BindView(R.id.tv_personal_id_card)
    TextView mTvPersonalIdCard;
    @BindView(R.id.ll_personal_info)
    LinearLayout mLlPersonalInfo;

    /**
     * Request code for the camera capture result; the two permission requests also pass this value
     * to MPermissionUtils.
     */
    private static final int REQUEST_CAPTURE = 100;
    private static final int REQUEST_PICK = 101;
    /**
     * Result of ClipImageActivity; its data URI points at the cropped image that gets uploaded.
     */
    private static final int REQUEST_CROP_PHOTO = 102;
    private final static int READ_EXTERNAL_STORAGE_REQUEST_CODE = 103;
    private final static int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104;

    /**
     * Target file of the running camera capture; set in gotoCamera and read when REQUEST_CAPTURE
     * returns, so it must survive recreation.
     */
    private File tempFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        ButterKnife.bind(this);
        if (savedInstanceState != null) {
            // Restores the capture file so that a REQUEST_CAPTURE result arriving after recreation
            // still has a file to crop.
            tempFile = (File) savedInstanceState.getSerializable("TEMP_FILE");
        }
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the file of a capture under way, for when the system ends this screen while the
        // camera app is in front.
        outState.putSerializable("TEMP_FILE", tempFile);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fields are refilled on every resume, so values changed in the edit screen show up on
        // return; with no user, the fields keep their old text.
        if (AppConfig.mUser != null) {
            mTvPersonalName.setText(AppConfig.mUser.getName());
            mTvPersonalYshNumber.setText(AppConfig.mUser.getAccount());
            // Gender 0 shows as male; any other value shows as female.
            mTvPersonalSex.setText(AppConfig.mUser.getGender() == 0 ? "男" : "女");
            if (AppConfig.mUser.getMobile() != null && AppConfig.mUser.getMobile().length() == 11) {
                // Keeps the first three and last four digits, e.g. 13812345678 becomes
                // 138****5678; numbers not exactly 11 long leave the text unchanged.
                mTvPersonalPhone.setText(AppConfig.mUser.getMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
            }
            if (AppConfig.mUser.getIdnumber() != null && AppConfig.mUser.getIdnumber().length() == 18) {
                // Replaces characters 6 to 13 with eight asterisks, so an 18-character ID keeps
                // its first six and last four characters.
                mTvPersonalIdCard.setText(new StringBuilder(AppConfig.mUser.getIdnumber()).replace(6, 14, "********"));
            }
        }
    }

    private void initView() {
        setSupportActionBar(mTlHead);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeAsUpIndicator(R.mipmap.arrow_left_white);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle("");
        }
        // The avatar URL comes from the launching intent's "USER_ICON" extra and is drawn as a 64
        // by 64 circle.
        ImageLoader.loadWithCircle(getIntent().getStringExtra("USER_ICON"), mIvPersonalImg, 64, 64);
    }

    /**
     * Each row dispatches on its view id; name, account and ID number open the shared edit screen
     * with field codes 0, 1 and 3, while gender is chosen here in a dialog.
     */
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.rl_personal_img:
                //上传头像
                uploadHeadImage();
                break;
            case R.id.rl_personal_name:
                //姓名
                UIHelper.showPersonalInfoEditActivity(this, 0, AppConfig.mUser.getName());
                break;
            case R.id.rl_personal_ysh_number:
                //账号
                UIHelper.showPersonalInfoEditActivity(this, 1, AppConfig.mUser.getAccount());
                break;
            case R.id.rl_personal_sex:
                //性别
                showSelectSex();
                break;
            case R.id.rl_personal_id_card:
                //身份证
                UIHelper.showPersonalInfoEditActivity(this, 3, AppConfig.mUser.getIdnumber());
                break;
            default:
                break;
        }
    }

    /**
     * 步骤：
     * 1、调用相机拍照 onActivityForResult中获得原图片
     * 2、点击相册 onActivityForResult中获得原图片
     * 3、intent 传递原图片 到ClipImageActivity 中裁剪。
     */
    private void uploadHeadImage() {
        // Item 0 opens the gallery and item 1 the camera; each first makes sure the needed
        // permissions are held.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //指定下拉列表的显示数据
        final String[] items = {"选择本地照片", "拍照"};
        //设置一个下拉的列表选择项
        builder.setItems(items, (dialog, which) -> {
            switch (which) {
                case 0:
                    // 访问相册
                    // 在android6.0之后，用户授予权限不再是在安装时获取了，而是在应用的使用过程中获取
                    if (Build.VERSION.SDK_INT >= 23) {
                        // 检查该权限是否已经获取
                        int i = MyApplication.getContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                        // 权限是否已经 授权 GRANTED---授权 DINIED---拒绝
                        if (i != PackageManager.PERMISSION_GRANTED) {
                            // 如果没有授予该权限，就去提示用户请求
                            new AlertDialog.Builder(this)
                                    .setTitle("权限申请")
                                    .setMessage("访问相册需要【存储】权限")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("授权", (dialog1, which1) -> requestPhotoPermission())
                                    .show();
                            // Returns without opening the gallery; it only opens later through the
                            // dialog's grant button.
                            return;
                        }
                        gotoPhoto();
                    } else {
                        requestPhotoPermission();
                    }
                    break;
                case 1:
                    // 打开相机
                    // 在android6.0之后，用户授予权限不再是在安装时获取了，而是在应用的使用过程中获取
                    if (Build.VERSION.SDK_INT >= 23) {
                        // 检查该权限是否已经获取
                        int i = MyApplication.getContext().checkSelfPermission(Manifest.permission.CAMERA);
                        // The camera also needs write storage, because the photo is written to a
                        // file on external storage.
                        int storage = MyApplication.getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        // 权限是否已经 授权 GRANTED---授权 DINIED---拒绝
                        if (i != PackageManager.PERMISSION_GRANTED || storage != PackageManager.PERMISSION_GRANTED) {
                            new AlertDialog.Builder(this)
                                    .setTitle("权限申请")
                                    .setMessage("拍照功能需要【相机、存储】权限")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("授权", (dialog12, which12) -> requestCameraPermission())
                                    .show();
                        } else {
                            // Camera and storage permissions already granted, so capture starts
                            // straight away.
                            gotoCamera();
                        }
                    } else {
                        requestCameraPermission();
                    }
                    break;
                default:
                    break;
            }
        });

        builder.create().show();
    }

    /**
     * 申请访问相册权限
     */
    private void requestPhotoPermission() {
        // The grant callback opens the gallery; on denial a tips dialog is shown with code 4.
        MPermissionUtils.requestPermissionsResult(this, REQUEST_CAPTURE
                , new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}
                , new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        gotoPhoto();
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(PersonalInfoActivity.this, 4);
                    }
                });
    }

    /**
     * 申请相机权限
     */
    private void requestCameraPermission() {
        // Asks for storage write and camera together; both must be granted before gotoCamera runs,
        // and denial shows the tips dialog with code 1.
        MPermissionUtils.requestPermissionsResult(this, REQUEST_CAPTURE
                , new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}
                , new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        gotoCamera();
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(PersonalInfoActivity.this, 1);
                    }
                });
    }

    private void gotoPhoto() {
        Log.d("PersonalInfo", "*****************打开图库********************");
        // Picks from the external images collection; the chosen image's URI comes back in
        // REQUEST_PICK's data.
        Intent intentPick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent innerIntent = Intent.createChooser(intentPick, "请选择图片");
        startActivityForResult(innerIntent, REQUEST_PICK);

    }

    private void gotoCamera() {
        Log.d("PersonalInfo", "*****************打开相机********************");
        //用于保存调用相机拍照后所生成的文件
        String dirPath = Environment.getExternalStorageDirectory().getPath() + "/image/";
        // Names the file after the current time in milliseconds so each capture gets a new file
        // under the image directory.
        tempFile = new File(FileUtil.checkDirPath(dirPath), System.currentTimeMillis() + ".jpg");
        //跳转到调用系统相机
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {
            //如果在Android7.0以上,使用FileProvider获取Uri
            intentCamera.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(this, "com.garraro.wlj.fileProvider", tempFile));
        } else {
            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        }
        // The camera writes straight to tempFile through EXTRA_OUTPUT, so the result intent's data
        // is not used for this request.
        startActivityForResult(intentCamera, REQUEST_CAPTURE);
    }

    public void showSelectSex() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //指定下拉列表的显示数据
        final String[] sex = {"男", "女"};
        //设置一个下拉的列表选择项
        builder.setTitle("请选择性别").setItems(sex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // The list index doubles as the gender code sent to the server: 0 for
                        // male, 1 for female.
                        editUsers("0");
                        break;
                    case 1:
                        editUsers("1");
                        break;
                    default:
                        break;
                }
            }
        });
        builder.create().show();
    }

    private void editUsers(final String sex) {
        //保存性别
        SmartHomeAPI.editUsers(String.valueOf(AppConfig.mUser.getId()), "", sex, "", "", "", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                LogUtil.i("PersonalInfoEditActivity.class->editUsers()->onSuccess:" + new String(responseBody));
                JSONObject obj = JSONObject.parseObject(new String(responseBody));
                int rstCode = obj.getIntValue("rstCode");
                // Only rstCode 1000 is handled; any other code gives no toast and leaves the label
                // unchanged.
                if (rstCode == 1000) {
                    boolean result = obj.getBooleanValue("result");

                    if (result) {
                        MyApplication.showToast("保存成功");
                        if (!TextUtil.isEmpty(sex)) {
                            // mUser is changed only after the server confirms, so a failed save
                            // leaves the stored gender as it was.
                            AppConfig.mUser.setGender(Integer.parseInt(sex));
                        }
                    } else {
                        MyApplication.showToast("保存失败");
                    }
                    // Redraws the label from mUser in both branches, so after a failure it shows
                    // the unchanged stored gender.
                    mTvPersonalSex.setText(AppConfig.mUser.getGender() == 0 ? "男" : "女");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A network or HTTP failure only shows a toast; neither mUser nor the label
                // changes.
                MyApplication.showToast("保存失败");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 调用系统相机返回
            case REQUEST_CAPTURE:
                if (resultCode == RESULT_OK) {
                    // The photo is already in tempFile, so its file URI is cropped rather than
                    // anything from data.
                    gotoClipActivity(Uri.fromFile(tempFile));
                }
                break;
            // 访问图库返回
            case REQUEST_PICK:
                if (resultCode == RESULT_OK) {
                    // The gallery returns the image URI in data; gotoClipActivity ignores a null
                    // URI.
                    gotoClipActivity(data.getData());
                }
                break;
            // 裁剪头像返回
            case REQUEST_CROP_PHOTO:
                if (resultCode == RESULT_OK) {
                    //剪切完的图片
                    Uri uri = data.getData();
                    if (uri == null) {
                        return;
                    }
                    // Turns the crop result's URI into a file path, which both the upload and the
                    // local cache use.
                    final String cropImagePath = FileUtil.getRealFilePathFromUri(this, uri);
                    // The upload key is built from the user id, e.g. id 42 gives "5-42.jpg".
                    final String icon_name = "5-" + AppConfig.mUser.getId() + ".jpg";
                    //上传七牛服务器
                    new QiniuWrapper().uploadPic(cropImagePath, icon_name, new QiniuWrapper.OnUploadSuccess() {
                        @Override
                        public void onUploadSuccess() {
                            // The upload callbacks are posted back to the main thread here before
                            // any view or toast is touched.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Sets the shared flag that records a new avatar was uploaded,
                                    // then caches the local path under the user id.
                                    AppConfig.mUpdatePic = true;
                                    //重新显示头像
                                    SPUtils.setParam("USER_ICON", String.valueOf(AppConfig.mUser.getId()), cropImagePath);
                                    // Skips loading into the view if the screen is already
                                    // closing, since the upload may finish after the user leaves.
                                    if (!isFinishing()) {
                                        ImageLoader.loadWithCircle(cropImagePath, mIvPersonalImg, 64, 64);
                                    }
                                    MyApplication.showToast("头像上传成功");
                                }
                            });
                        }

                        @Override
                        public void onUploadFailed() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyApplication.showToast("头像上传失败");
                                }
                            });
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    //跳转到裁剪界面
    public void gotoClipActivity(Uri uri) {
        // A null URI, such as a pick with no data, ends the flow quietly.
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, ClipImageActivity.class);
        intent.putExtra("type", 2);
        intent.setData(uri);
        // Waiting for REQUEST_CROP_PHOTO keeps the crop in the same result chain as capture and
        // pick.
        startActivityForResult(intent, REQUEST_CROP_PHOTO);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar up arrow is handled as a back key press, so it behaves the same as the
            // system back button.
            KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
