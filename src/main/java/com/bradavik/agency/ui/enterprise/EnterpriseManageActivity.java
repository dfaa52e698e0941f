/*
 * Shows the enterprise profile for the org id stored in preferences and sends each row tap to
 * UpdateEnterpriseInfoActivity with the loaded DtoEnterpriseManageInfo and a numeric type. Full
 * name, short name, address, legal person, ID card and credit code go through openUpdateEditor,
 * which shows a notice dialog instead once isAuthCompany is true. Contact, mobile, tel and email
 * open the editor directly. A logo change opens a picker. onActivityResult then checks the gallery
 * (19) or camera (22) image, crops it into photoPath with request 21, and on that result shows and
 * uploads it. The static needRefresh flag lets other screens ask for a reload on the next
 * onResume.
 */
package com.bradavik.agency.ui.enterprise;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dxl.utils.utils.DateUtils;
import com.dxl.utils.utils.GetFileFromMobileUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.AppConstants;
import com.bradavik.agency.data.CityDatabase;
import com.bradavik.agency.dto.DtoEnterpriseManageInfo;
import com.bradavik.agency.entity.EntityNewCity;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.util.TextViewUtils;

import java.io.File;

import org.xutils.view.annotation.ViewInject;

/**
 * 企业信息管理页面
 */
public class EnterpriseManageActivity extends BaseActivity {

    @ViewInject(R.id.imageLogo)
    ImageView logoImage;
    @ViewInject(R.id.textCompanyName)
    TextView companyNameText;
    @ViewInject(R.id.textShortName)
    TextView shortNameText;
    @ViewInject(R.id.textAddress)
    TextView addressText;
    @ViewInject(R.id.textContact)
    TextView contactText;
    @ViewInject(R.id.textPhone)
    TextView phoneText;
    @ViewInject(R.id.textTelPhone)
    TextView telText;
    @ViewInject(R.id.textEmail)
    TextView emailText;
    @ViewInject(R.id.textCompanyLegalPerson)
    TextView legalPersonText;
    @ViewInject(R.id.textLegalPersonCard)
    TextView legalPersonCardText;
    @ViewInject(R.id.textSocialCreditCode)
    TextView creditCodeText;

    private CityDatabase cityManager;

    /**
     * Null until the profile loads. Every edit row ignores taps while it is null.
     */
    DtoEnterpriseManageInfo manageInfo;

    private int orgId;

    /**
     * Static so that other screens can set it. onResume clears it and reloads.
     */
    public static boolean needRefresh = false;

    /**
     * Copied only when the shared home info exists; otherwise it stays 0.
     */
    private int authStatus;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_manage);
        subTag = "企业信息管理页面";
        init();
    }

    @Override
    protected void initData() {
        orgId = BaseApplication.preferences.getOrgId();
        // Cleared here so that a flag left over from earlier does not trigger a second load on the
        // first onResume.
        needRefresh = false;
        // Must exist before any onActivityResult call, because every photo branch uses it.
        fileUtils = new GetFileFromMobileUtils(this);
        cityManager = new CityDatabase(context);
        if (BaseApplication.enterpriseHomeInfo != null) {
            authStatus = BaseApplication.enterpriseHomeInfo.uthStatus;
        }
        loadEnterpriseInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.relativeCompanyLogo:
                // 更换logo
                showPhotoPicker();
                break;
            case R.id.relativeCompanyFullName:
                // 修改企业全称
                if (manageInfo != null) {
                    // Types 1, 2, 8, 10, 3 and 9 pass through the authentication check in
                    // openUpdateEditor. Types 4 to 7 below skip it.
                    openUpdateEditor(1);
                }
                break;
            case R.id.relativeCompanyShortName:
                // 修改企业简称
                if (manageInfo != null) {
                    openUpdateEditor(2);
                }
                break;
            case R.id.relativeCompanyLegalPerson:
                // 修改法人
                if (manageInfo != null) {
                    openUpdateEditor(8);
                }
                break;
            case R.id.relativeSocialCreditCode:
                // 修改信用代码
                if (manageInfo != null) {
                    openUpdateEditor(10);
                }
                break;
            case R.id.relativeCompanyAddress:
                // 修改地址
                if (manageInfo != null) {
                    openUpdateEditor(3);
                }
                break;
            case R.id.relativeContactName:
                // 修改联系人
                if (manageInfo != null) {
                    // Contact rows open the editor even for an authenticated company.
                    startActivity(new Intent(context, UpdateEnterpriseInfoActivity.class)
                            .putExtra("dtoEnterpriseManageInfo", manageInfo)
                            .putExtra("UpdateEnterpriseInfoType", 4));
                }
                break;
            case R.id.relativeContactPhone:
                // 修改手机号
                if (manageInfo != null) {
                    startActivity(new Intent(context, UpdateEnterpriseInfoActivity.class)
                            .putExtra("dtoEnterpriseManageInfo", manageInfo)
                            .putExtra("UpdateEnterpriseInfoType", 5));
                }
                break;
            case R.id.relativeContactTel:
                // 修改电话
                if (manageInfo != null) {
                    startActivity(new Intent(context, UpdateEnterpriseInfoActivity.class)
                            .putExtra("dtoEnterpriseManageInfo", manageInfo)
                            .putExtra("UpdateEnterpriseInfoType", 6));
                }
                break;
            case R.id.relativeContactEmail:
                // 修改邮箱
                if (manageInfo != null) {
                    startActivity(new Intent(context, UpdateEnterpriseInfoActivity.class)
                            .putExtra("dtoEnterpriseManageInfo", manageInfo)
                            .putExtra("UpdateEnterpriseInfoType", 7));
                }
                break;
            case R.id.btnLogout:
                // 注销登录
                DialogUtils.showDialog(context, "注销登录", "确定注销登录吗?", "确定", "取消",
                        new LogoutConfirmListener(this),
                        new LogoutCancelListener(this));
                break;
            case R.id.relativeLegalPersonCard:
                // 修改法人身份证信息
                if (manageInfo != null) {
                    openUpdateEditor(9);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 跳转修改信息页面
     *
     * @param updateType 修改类型
     */
    private void openUpdateEditor(int updateType) {
        // Callers check manageInfo for null first. An authenticated company gets an informational
        // dialog only, and the editor is not opened.
        if (manageInfo.isAuthCompany) {
            DialogUtils.showDialog(context, "提示", "企业信息已认证通过，不允许修改此项；"
                            + "如果该项信息发生了变更，请重新认证", "知道了", null, new AuthNoticeConfirmListener(this), null
            );
        } else {
            startActivity(new Intent(context, UpdateEnterpriseInfoActivity.class)
                    .putExtra("dtoEnterpriseManageInfo", manageInfo)
                    .putExtra("UpdateEnterpriseInfoType", updateType));
        }
    }

    /**
     * 加载企业基本信息
     */
    private void loadEnterpriseInfo() {
        // LoadManageInfoHandler receives the result of the request for this orgId.
        AccountDataManager.getInstance().getEnterpriseInfo(orgId, new LoadManageInfoHandler(this, context));
    }

    /**
     * 显示内容
     */
    final void refreshViews() {
        // Does nothing before the profile has loaded.
        if (manageInfo != null) {
            if (!TextUtils.isEmpty(manageInfo.logoUrl)) {
                BaseApplication.imageLoader.loadDrawable(logoImage,
                        BaseApplication.getAdPrefixed(manageInfo.logoUrl));
            }
            companyNameText.setText(TextViewUtils.toDisplayText(manageInfo.orgFullName));
            shortNameText.setText(TextViewUtils.toDisplayText(manageInfo.orgShortName));
            String address;
            // A positive townId is resolved to region names. If FirstName is empty, only two
            // levels are used: SecondName "A", Name "B" and address "C" give "A B C".
            if (manageInfo.townId > 0) {
                EntityNewCity city = cityManager.queryCity(manageInfo.townId, "");
                if (TextUtils.isEmpty(city.FirstName)) {
                    address = city.SecondName + " " + city.Name + " " + manageInfo.companyAddress;
                } else {
                    address = city.FirstName + " " + city.SecondName + " " + city.Name + " "
                            + manageInfo.companyAddress;
                }
            } else {
                // Without a town the raw address is shown, not passed through toDisplayText like
                // the other fields.
                address = manageInfo.companyAddress;
            }
            addressText.setText(address);
            contactText.setText(TextViewUtils.toDisplayText(manageInfo.contactPerson));
            phoneText.setText(TextViewUtils.toDisplayText(manageInfo.contactMobile));
            telText.setText(TextViewUtils.toDisplayText(manageInfo.contactTel));
            emailText.setText(TextViewUtils.toDisplayText(manageInfo.email));
            legalPersonText.setText(TextViewUtils.toDisplayText(manageInfo.legalPersonName));
            legalPersonCardText.setText(TextViewUtils.toDisplayText(manageInfo.legalPersonID));
            creditCodeText.setText(TextViewUtils.toDisplayText(manageInfo.creditNumber));
        }
    }


    /**
     * photopath照片的路径
     */
    private String photoPath;
    /**
     * 从手机获取文件的工具类
     */
    GetFileFromMobileUtils fileUtils;

    /**
     * 弹出照片选择框
     */
    private void showPhotoPicker() {
        // Each picker opening creates a new date-based file name. It is also saved in preferences
        // so getPhotoPath can recover it if the field is empty when the result returns.
        photoPath = AppConstants.IMAGE_DIR + DateUtils.getNowStringDate3() + ".jpg";
        BaseApplication.preferences.setPhotoPath(photoPath);
        String[] items = {"手机拍照", "手机图库"};
        DialogUtils.showItemDialog(context, "", items, new PhotoPickerItemListener(this));
    }

    /**
     * 处理三种情况1、图库返回的的图片uri，必须进行剪裁2、拍照返回的图片的uri剪裁
     * 3、截取剪裁后返回的图片的uri
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        返回的intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Gallery result: the path is resolved and decoded, then checked for file type,
                // size and existence before cropping into photoPath. Request 21 routes the crop
                // result back here.
                case 19:
                    if (TextUtils.isEmpty(getPhotoPath())) {
                        showShortToast("图片读取错误");
                        break;
                    }
                    String textureUri = fileUtils.getLibPath(context, data);
                    if (TextUtils.isEmpty(textureUri)) {
                        showShortToast("图片读取错误，您可以尝试拍照上传");
                        break;
                    }
                    String texturePath = Uri.decode(textureUri);
                    //判断文件类型
                    boolean classBoolean = fileUtils.checkFileClass(texturePath);
                    if (!classBoolean) {
                        showShortToast("请选择支持的文件类型");
                        break;
                    }
                    boolean isPass = fileUtils.checkFileSize(texturePath);
                    if (!isPass) {
                        showShortToast("文件大小不得超出10M，请重新选择");
                        break;
                    }
                    File tPostFile = new File(texturePath);
                    if (tPostFile.exists()) {
                        fileUtils.cropPhoto(texturePath, photoPath, 21);
                    } else {
                        showShortToast("图片读取错误");
                    }
                    break;
                // The cropped file replaces the logo on screen before the upload to the server is
                // sent.
                case 21://裁剪显示成头像页面
                    if (TextUtils.isEmpty(getPhotoPath())) {
                        showShortToast("图片读取错误");
                        break;
                    }
                    File cropPic = new File(getPhotoPath());
                    if (cropPic.exists()) {
                        BaseApplication.imageLoader.loadDrawable(logoImage, getPhotoPath());
                        AccountDataManager.getInstance().uploadLogo(orgId, getPhotoPath(),
                                new UploadLogoHandler(this, context));
                    } else {
                        showShortToast("图片读取错误");
                    }
                    break;
                // Camera result: unlike the gallery branch, there is no file-type check, only size
                // and existence.
                case 22:
                    String out = fileUtils.resultFromCamera();
                    if (TextUtils.isEmpty(getPhotoPath()) || TextUtils.isEmpty(out)) {
                        showShortToast("图片读取错误");
                        break;
                    }

                    boolean isImagePass = fileUtils.checkFileSize(out);
                    if (!isImagePass) {
                        showShortToast("文件大小不得超出10M，请重新选择");
                        break;
                    }
                    File cameraPostFile = new File(out);
                    if (cameraPostFile.exists()) {
                        // 把需要截取的图片url传递给剪裁页面
                        fileUtils.cropPhoto(out, photoPath, 21);
                    } else {
                        showShortToast("图片读取错误");
                    }
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * 上传的照片的路径，为空时从本地存储中读取
     *
     * @return 照片的路径
     */
    public String getPhotoPath() {
        // Falls back to the path saved in preferences when the field is empty, so it works even
        // when photoPath was never set in this instance.
        if (TextUtils.isEmpty(photoPath)) {
            photoPath = BaseApplication.preferences.getPhotoPath();
        }
        return photoPath;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            // The flag is cleared before reloading, so one request gives one reload.
            needRefresh = false;
            loadEnterpriseInfo();
        }
    }
}
