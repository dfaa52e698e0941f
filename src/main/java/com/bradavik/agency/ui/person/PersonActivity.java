/*
 * Shows the user's profile and authentication state and lets the user change the avatar. initData
 * takes the cached auth and user info from their managers and fills the views through
 * refreshAuthInfo and refreshUserInfo, and onResume repeats this when the static needRefresh flag
 * is set. Each field row opens PersonalPartInfoUpdateActivity with a view id as updateType. For
 * the avatar, a gallery pick (request 19) or a camera shot (22) is checked and cropped into
 * photoPath with request 21, and the crop result is shown in avatarView and uploaded. photoPath is
 * also stored in preferences so that getPhotoPath can recover it.
 */
package com.bradavik.agency.ui.person;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dxl.utils.utils.DateUtils;
import com.dxl.utils.utils.GetFileFromMobileUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.AppConstants;
import com.bradavik.agency.data.AddressFormatter;
import com.bradavik.agency.data.CityDatabase;
import com.bradavik.agency.entity.EntityNewCity;
import com.bradavik.agency.entity.EntityUserAuth;
import com.bradavik.agency.entity.EntityUserInfo;
import com.bradavik.agency.manager.UserAuthManager;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.util.DateFormatUtils;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.util.InsuredTextUtils;

import java.io.File;

import org.xutils.view.annotation.ViewInject;

public class PersonActivity extends BaseActivity {

    @ViewInject(R.id.imagePersonAvatar)
    public ImageView avatarView;
    @ViewInject(R.id.textAuthentication)
    public TextView authenticationView;
    @ViewInject(R.id.textName)
    public TextView nameView;
    @ViewInject(R.id.textSex)
    public TextView sexView;
    @ViewInject(R.id.textBirth)
    public TextView birthView;
    @ViewInject(R.id.textNowAddress)
    public TextView addressView;
    @ViewInject(R.id.textEmergencyContact)
    public TextView emergencyView;
    @ViewInject(R.id.textCardNumber)
    public TextView cardNumberView;
    private EntityUserAuth userAuth;
    GetFileFromMobileUtils fileUtils;
    /**
     * Target file for the cropped avatar; set in showPhotoPicker and restored from preferences by
     * getPhotoPath when empty.
     */
    private String photoPath;
    private CityDatabase areaManager;
    // When set, the page reloads the user data on the next resume.
    public static boolean needRefresh = false;
    EntityUserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_account);
        subTag = "我的信息页面";
        init();
    }

    @Override
    protected void initData() {
        needRefresh = false;
        areaManager = new CityDatabase(context);
        fileUtils = new GetFileFromMobileUtils(this);
        // Later refreshUserInfo calls read the userInfo reference taken here; it is not fetched
        // again on resume.
        userInfo = UserInfoManager.getInstance().getUserInfo();
        refreshAuthInfo();
        refreshUserInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.buttonReturn:
            finish();
            break;
        case R.id.btnLogout:
            // Logout is left to the dialog; LogoutConfirmListener and LogoutCancelListener both
            // receive this activity.
            DialogUtils.showConfirmDialog(context, "注销登录", "确定注销登录吗?", "确定", "取消",
                    new LogoutConfirmListener(this), new LogoutCancelListener(this));
            break;
        case R.id.relativeAvatar:
            showPhotoPicker();
            break;
        case R.id.relativeUserName:
            // The name row passes R.id.relativeName as updateType, not the clicked
            // relativeUserName id.
            startActivity(new Intent(context, PersonalPartInfoUpdateActivity.class).putExtra("updateType", R.id.relativeName));
            break;
        case R.id.relativeSex:
            startActivity(new Intent(context, PersonalPartInfoUpdateActivity.class).putExtra("updateType", R.id.relativeSex));
            break;
        case R.id.relativeBirth:
            startActivity(new Intent(context, PersonalPartInfoUpdateActivity.class).putExtra("updateType", R.id.relativeBirth));
            break;
        case R.id.relativeNowAddress:
            startActivity(new Intent(context, PersonalPartInfoUpdateActivity.class).putExtra("updateType", R.id.relativeNowAddress));
            break;
        case R.id.relativeEmergencyContact:
            startActivity(new Intent(context, PersonalPartInfoUpdateActivity.class).putExtra("updateType", R.id.relativeEmergencyContact));
            break;
        case R.id.btnAuthentication:
        case R.id.textAuthentication:
            // Statuses 1, 2 and 3 open AuthenticationInfoActivity; a null auth, status 0 or any
            // other value opens the mode list.
            if (userAuth != null && (userAuth.uthStatus == 1 || userAuth.uthStatus == 2 || userAuth.uthStatus == 3)) {
                startActivity(new Intent(context, AuthenticationInfoActivity.class));
            } else {
                startActivity(new Intent(context, AuthenticationModeListActivity.class));
            }
            break;
        default:
            break;
        }
    }

    private void showPhotoPicker() {
        // A timestamped name under IMAGE_DIR gives each pick its own file. It is saved to
        // preferences because the field is lost if Android recreates this activity while the
        // camera, gallery or crop screen is in front.
        photoPath = AppConstants.IMAGE_DIR + DateUtils.getNowStringDate3() + ".jpg";
        BaseApplication.preferences.setPhotoPath(photoPath);
        DialogUtils.showItemDialog(context, "", new String[] { "手机拍照", "手机图库" }, new PhotoSourceListener(this));
    }

    private void refreshAuthInfo() {
        // Reads the current auth on every call, so a refresh on resume sees changes made through
        // UserAuthManager.
        userAuth = UserAuthManager.getInstance().getUserAuth();
        if (userAuth != null) {
            // Status 0 clears the text but keeps the earlier color; unlisted statuses leave both
            // text and color as they were.
            switch (userAuth.uthStatus) {
            case 0:
                authenticationView.setText("");
                break;
            case 1:
                authenticationView.setText("认证中");
                authenticationView.setTextColor(ContextCompat.getColor(context, R.color.text_light_blue));
                break;
            case 2:
                authenticationView.setText("已认证");
                authenticationView.setTextColor(ContextCompat.getColor(context, R.color.text_light_green));
                break;
            case 3:
                authenticationView.setText("认证失败");
                authenticationView.setTextColor(ContextCompat.getColor(context, R.color.text_light_red));
                break;
            default:
                break;
            }
            String idcard = userAuth.personalIdCardNo;
            // The card number view is only updated when an auth record exists.
            InsuredTextUtils.setIdentityCardText(cardNumberView, idcard);
        }
    }

    private void refreshUserInfo() {
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.headPortrait02)) {
                // A stored avatar path is prefixed by getAdPrefixed and loaded with the circle
                // option; without one the default drawable is shown.
                BaseApplication.imageLoader.loadDrawable(avatarView, BaseApplication.getAdPrefixed(userInfo.headPortrait02),
                        BaseApplication.imageLoader.getCircleOption());
            } else {
                avatarView.setImageResource(R.drawable.user_avatar_default);
            }
            String name = userInfo.personalName;
            nameView.setText(name);
            // 0 clears the view; values other than 0, 1 or 2 leave its earlier text in place.
            switch (userInfo.personalSex) {
            case 0:
                sexView.setText("");
                break;
            case 1:
                sexView.setText("男");
                break;
            case 2:
                sexView.setText("女");
                break;
            default:
                break;
            }
            String birth = userInfo.personalBirthday;
            // Empty values or values shorter than 10 characters leave the birth view unchanged
            // instead of clearing it.
            if (!TextUtils.isEmpty(birth) && birth.length() >= 10) {
                birthView.setText(DateFormatUtils.formatDate(birth));
            }
            EntityNewCity dis = null;
            // The county id wins over the city id, and 0 counts as unset; when both are 0, dis
            // stays null and is still passed to AddressFormatter.format.
            if (userInfo.residenceCountyId != 0) {
                dis = areaManager.queryCity(userInfo.residenceCountyId, "");
            } else if (userInfo.residenceCityId != 0) {
                dis = areaManager.queryCity(userInfo.residenceCityId, "");
            }
            addressView.setText(AddressFormatter.format(dis));
            emergencyView.setText(userInfo.emergencyLinkman);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            refreshAuthInfo();
            refreshUserInfo();
        }
    }

    /**
     * Returns the field when it is set; otherwise reloads the value saved in showPhotoPicker and
     * caches it back into the field.
     */
    public String getPhotoPath() {
        if (TextUtils.isEmpty(photoPath))
            photoPath = BaseApplication.preferences.getPhotoPath();
        return photoPath;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            // Gallery pick: the path from getLibPath is percent-decoded with Uri.decode and
            // checked for type and size, then cropped into photoPath, and the crop result comes
            // back as request 21.
            case 19:
                // Calling getPhotoPath here also refills the photoPath field from preferences, and
                // the cropPhoto call below reads that field directly.
                if (TextUtils.isEmpty(getPhotoPath())) {
                    showShortToast("图片读取错误");
                    return;
                } else {
                    String fname = fileUtils.getLibPath(context, data);
                    if (TextUtils.isEmpty(fname)) {
                        showShortToast("图片读取错误，您可以尝试拍照上传");
                        return;
                    } else {
                        String path = Uri.decode(fname);
                        if (!fileUtils.checkFileClass(path)) {
                            showShortToast("请选择支持的文件类型");
                            return;
                        }
                        if (!fileUtils.checkFileSize(path)) {
                            showShortToast("文件大小不得超出10M，请重新选择");
                            return;
                        }
                        File mFile = new File(path);
                        if (mFile.exists()) {
                            fileUtils.cropPhoto(path, photoPath, 21);
                        } else {
                            showShortToast("图片读取错误");
                        }
                    }
                }
                break;
            // Crop result: the cropped file is shown in avatarView at once and then uploaded with
            // AvatarUploadCallback.
            case 21:
                if (TextUtils.isEmpty(getPhotoPath())) {
                    showShortToast("图片读取错误");
                    return;
                } else {
                    if (new File(getPhotoPath()).exists()) {

                        BaseApplication.imageLoader.loadDrawable(avatarView, getPhotoPath(), BaseApplication.imageLoader.getCircleOption());
                        InsuredService.getInstance().uploadAvatar(getPhotoPath(), 0, 0, new AvatarUploadCallback(this, context));
                    } else {
                        showShortToast("图片读取错误");
                    }
                }
                break;
            case 22:
                // Camera shot: resultFromCamera gives the captured file, and only its size is
                // checked before it is cropped with request 21.
                String cameraPath = fileUtils.resultFromCamera();
                // getPhotoPath is evaluated first and so restores the field that cropPhoto below
                // uses.
                if (TextUtils.isEmpty(getPhotoPath()) || TextUtils.isEmpty(cameraPath)) {
                    showShortToast("图片读取错误");
                    return;
                } else {
                    if (!fileUtils.checkFileSize(cameraPath)) {
                        showShortToast("文件大小不得超出10M，请重新选择");
                        return;
                    }
                    File mFile = new File(cameraPath);
                    if (mFile.exists()) {
                        fileUtils.cropPhoto(cameraPath, photoPath, 21);
                    } else {
                        showShortToast("图片读取错误");
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
        case 22:
            // An empty grantResults array, as when the request is interrupted, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A false return from getImageFromCamera shows the long toast; the same code 22 is
                // handled in onActivityResult.
                if (!fileUtils.getImageFromCamera(22, AppConstants.IMAGE_DIR)) {
                    showLongToast("SD卡不可用,请检查SD卡状态");
                }
            } else {
                DialogUtils.showDialog(context, "请同意小保的存储空间权限\n以正常使用图片选择功能");
            }
            break;
        case 19:
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Code 19 starts the gallery pick, whose result onActivityResult handles under 19.
                if (!fileUtils.getImageFromSdCard(19)) {
                    showLongToast("SD卡不可用,请检查SD卡状态");
                }
            } else {
                DialogUtils.showDialog(context, "请同意小保的存储空间权限\n以正常使用图片选择功能");
            }
            break;

        default:
            break;
        }
    }
}
