/*
 * Collects the four document images for an enterprise certification (the legal person's ID front
 * and back, the business license and the authorization letter) and submits any new local ones.
 * initData reads the org ID and the server's auth info, and loadServerImages shows the existing
 * server images and marks those slots as server-held. Tapping a slot stores a fresh timestamped
 * destination path and opens a source dialog. The gallery or camera result comes back through
 * onActivityResult and is cropped into that path, and the crop result then clears the slot's
 * server flag and shows the image. goNextStep either moves straight on or fills submitInfo from
 * the local files that exist.
 */
package com.bradavik.agency.ui.enterprise;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dxl.utils.photoview.PhotoView;
import com.dxl.utils.utils.DateUtils;
import com.dxl.utils.utils.FileUtils;
import com.dxl.utils.utils.GetAndroidScreenSize;
import com.dxl.utils.utils.GetFileFromMobileUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.AppConstants;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.constants.ConstantsUrls;
import com.bradavik.agency.dto.DtoCompanyAuthInfo;
import com.bradavik.agency.ui.base.LoginAccountManager;
import com.bradavik.agency.ui.generalorder.DownloadAndSeeDetailActivity;
import com.bradavik.agency.util.ActivityRegistry;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.util.FileUtils2;
import com.squareup.picasso.Picasso;

import java.io.File;

import org.xutils.view.annotation.ViewInject;

/**
 * 描述 :企业资质申请信息-证件信息页
 */

public class EnterprisePapersInfoActivity extends BaseActivity {
    @ViewInject(R.id.imageCardFront)
    ImageView cardFrontImage;//证件信息:证件正面照片
    @ViewInject(R.id.imageCardOpposite)
    ImageView cardOppositeImage;//证件信息:证件反面照片
    @ViewInject(R.id.imageUploadBusinessLicense)
    ImageView businessLicenseImage;//上传照片模块:营业执照
    @ViewInject(R.id.imageUploadAuthorization)
    ImageView authorizationImage;//上传照片模块:授权书
    @ViewInject(R.id.relativeExample)
    RelativeLayout exampleLayout;//示例图模块
    @ViewInject(R.id.imageBigPic)
    PhotoView bigPicView;//示例图
    /**
     * Helper built once in initView and shared by the camera results, the ID-card gallery results
     * and every crop; the license and authorization gallery cases build their own instance only to
     * call getLibPath.
     */
    GetFileFromMobileUtils fileUtils;

    private String pickedFrontPath, pickedOppositePath, pickedLicensePath, pickedAuthorizationPath;//本地图片的路径
    private DtoCompanyAuthInfo submitInfo;//提交信息(图片路径),为本地文件,非服务器返回
    private String frontImagePath, oppositeImagePath, licenseImagePath, authorizationImagePath;//证件正面,反面,经营许可证,授权委托书的图片路径,本地路径或服务器路径(部分图片,存在本地存储后返回本地路径的情况,需要通过是否合法,判断是否发送至服务器)
    private DtoCompanyAuthInfo originalAuthInfo;//从服务器返回的企业认证信息(包含图片服务器路径)
    /**
     * Org ID from the launching intent's orgID extra; 0 means it was missing, and it is passed
     * unchanged to the legal person info screen.
     */
    int orgId;
    private int imageWidth,//营业执照,法定代表人身份证的照片的宽度
            cardHeight,//法定代表人身份证照片的高度
            licenseHeight;//营业执照的高度

    private boolean frontFromServer = false,//前,反面图片是否为服务器返回
            oppositeFromServer = false,
            licenseFromServer = false,//营业执照图片是否为服务器返回
            authorizationFromServer = false;//授权书照片是否为服务器返回

    /**
     * Source choices for the license and authorization pickers only; the two ID-card slots show
     * their own two-item array.
     */
    String[] photoSourceOptions = new String[]{"拍摄照片", "选择照片"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_pagers_info);
        subTag = "企业法人信息页面";
        init();
    }

    @Override
    protected void initView() {
        // Image width is the screen width less the horizontal margin on both sides, e.g. a 1080 px
        // screen with a 30 px margin gives 1020.
        imageWidth = GetAndroidScreenSize.getScreenPixelsWidth(context)
                - getResources().getDimensionPixelSize(R.dimen.ac_hor_margin) * 2;

        // Heights keep the crop aspect ratios used in onActivityResult (856×540 for ID cards,
        // 1050×1485 for license and authorization); with width 1020, integer division gives
        // 1020*540/856 = 643 and 1020*1485/1050 = 1442.
        cardHeight = imageWidth * 540 / 856;
        licenseHeight = imageWidth * 1485 / 1050;

        fileUtils = new GetFileFromMobileUtils(this);
    }

    @Override
    protected void initData() {
        ActivityRegistry.getInstance().addActivity(this);
        Intent intent = getIntent();
        // A missing extra yields 0, which is treated as bad data: a toast is shown and the screen
        // closes without loading anything.
        orgId = intent.getIntExtra("orgID", 0);
        if (orgId == 0) {
            showShortToast("数据有误,请稍后重试!");
            finish();
        } else {
            originalAuthInfo = (DtoCompanyAuthInfo) intent.getSerializableExtra("dtoCompanyAuthInfoData");
            // submitInfo is created once and reused, so a second Next press overwrites the fields
            // of the same object rather than starting from an empty one.
            submitInfo = new DtoCompanyAuthInfo();
            loadServerImages();
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNextStep://下一步
                goNextStep();
                break;
            case R.id.buttonReturn://返回按钮
                finish();
                break;
            case R.id.buttonBigPicClose://关闭示例图的按钮
                exampleLayout.setVisibility(View.GONE);
                break;
            case R.id.imageUploadBusinessLicense://上传营业执照图片
                pickLicenseImage();
                break;
            case R.id.imageUploadAuthorization://上传授权委托书图片
                pickAuthorizationImage();
                break;
            case R.id.textCheckExampleLicense:
                //查看营业执照的示例图
                exampleLayout.setVisibility(View.VISIBLE);
                // The example overlay is one full-size PhotoView reused for every sample image;
                // only its drawable changes.
                bigPicView.setImageResource(R.drawable.pic_yingyezhizhao_non);
                break;
            case R.id.checkAuthorization:
                //查看授权委托书模板
                ConstantTokenType type = LoginAccountManager.getInstance().getTokenType();
                // Opens the template through DownloadAndSeeDetailActivity, passing the template
                // URL twice along with its file name and the current login token type.
                DownloadAndSeeDetailActivity.startDetailActivityWithJoinUrl(context, ConstantsUrls.authorizationTemplateUrl
                        , ConstantsUrls.authorizationTemplateUrl, FileUtils2.getFileName(ConstantsUrls.authorizationTemplateUrl), "", "", "", type
                        , false);
                break;
            case R.id.textCheckExampleFront://查看正面示例图
                exampleLayout.setVisibility(View.VISIBLE);
                bigPicView.setImageResource(R.drawable.card_front);
                break;
            case R.id.imageCardFront://法定代表人身份证正面照片
                // The destination path is replaced before the dialog opens, using a timestamp name
                // under IMAGE_DIR. frontFromServer keeps its value until a crop result arrives in
                // case 17, so if the image came from the server and the pick is cancelled,
                // goNextStep still treats the slot as server-held.
                frontImagePath = AppConstants.IMAGE_DIR + DateUtils.getNowStringDate3() + ".jpg";
                DialogUtils.showListDialog(context
                        , "选择图片"
                        , new String[]{"手机拍照", "手机图库",}
                        , new CardFrontSourceListener(this));
                break;
            case R.id.textCheckExampleOpposite://查看反面示例图
                exampleLayout.setVisibility(View.VISIBLE);
                bigPicView.setImageResource(R.drawable.card_opposite);
                break;
            case R.id.imageCardOpposite://法定代表人身份证反面照片
                // Same handling as the front slot; this crop result returns through case 21.
                oppositeImagePath = AppConstants.IMAGE_DIR + DateUtils.getNowStringDate3() + ".jpg";
                DialogUtils.showListDialog(context
                        , "选择图片"
                        , new String[]{"手机拍照", "手机图库",}
                        , new CardOppositeSourceListener(this));
                break;
            default:
                break;
        }
    }


    /**
     * 加载服务器返回图片
     */
    private void loadServerImages() {
        // With no server info every path stays null and every server flag stays false, so
        // goNextStep sees only what the user picks here.
        if (originalAuthInfo != null) {
            if (!TextUtils.isEmpty(originalAuthInfo.businessLicenseImg)) {
                // Each non-empty server image field is passed through getThirdTokenWithSuffix,
                // stored as that slot's path, flagged as server-held and loaded into its
                // ImageView; an empty field leaves its slot untouched.
                licenseImagePath = BaseApplication.getThirdTokenWithSuffix(originalAuthInfo.businessLicenseImg);
                licenseFromServer = true;
                BaseApplication.imageLoader.loadDrawable(businessLicenseImage, licenseImagePath);
            }
            if (!TextUtils.isEmpty(originalAuthInfo.legalPersonIDImg01)) {
                frontImagePath = BaseApplication.getThirdTokenWithSuffix(originalAuthInfo.legalPersonIDImg01);
                frontFromServer = true;
                BaseApplication.imageLoader.loadDrawable(cardFrontImage, frontImagePath);
            }
            if (!TextUtils.isEmpty(originalAuthInfo.legalPersonIDImg02)) {
                oppositeImagePath = BaseApplication.getThirdTokenWithSuffix(originalAuthInfo.legalPersonIDImg02);
                oppositeFromServer = true;
                BaseApplication.imageLoader.loadDrawable(cardOppositeImage, oppositeImagePath);
            }
            if (!TextUtils.isEmpty(originalAuthInfo.attorneyPowerUrl_file)) {
                authorizationImagePath = BaseApplication.getThirdTokenWithSuffix(originalAuthInfo.attorneyPowerUrl_file);
                authorizationFromServer = true;
                BaseApplication.imageLoader.loadDrawable(authorizationImage, authorizationImagePath);
            }
        }
    }

    /**
     * 选择图片（营业执照)
     */
    private void pickLicenseImage() {
        // The path only names the crop destination; no file exists there until a crop result lands
        // in case 23, which is why goNextStep checks that the file exists.
        licenseImagePath = AppConstants.IMAGE_DIR + DateUtils.getNowStringDate3() + ".jpg";
        DialogUtils.showListDialog(context
                , "请选择上传方式"
                , photoSourceOptions
                , new LicenseSourceListener(this));
    }

    /**
     * 选择图片（授权委托书)
     */
    private void pickAuthorizationImage() {
        authorizationImagePath = AppConstants.IMAGE_DIR + DateUtils.getNowStringDate3() + ".jpg";
        DialogUtils.showListDialog(context
                , "请选择上传方式"
                , photoSourceOptions
                , new AuthorizationSourceListener(this));
    }

    /**
     * 下一步
     */
    private void goNextStep() {
        // All four paths empty means nothing was loaded or picked, so nothing is submitted and the
        // next screen opens with the org ID.
        if (TextUtils.isEmpty(licenseImagePath) && TextUtils.isEmpty(frontImagePath) && TextUtils.isEmpty(oppositeImagePath) && TextUtils.isEmpty(authorizationImagePath)) {
            startActivity(new Intent(context, EnterpriseLegalPersonInfoActivity.class)
                    .putExtra("orgID", orgId));
        } else {//检查是否含有本地文件图片,若有则发送至服务器处理
            // Every slot follows the same rule: a server-held image sends an empty string, a local
            // path whose file is missing sends an empty string, and only an existing local file
            // sends its path; an empty path leaves that submitInfo field unchanged. Example: a
            // license from the server plus a freshly cropped front image gives businessLicenseImg
            // "" and legalPersonIDImg01 set to the local path.
            if (!TextUtils.isEmpty(licenseImagePath)) {//若营业执照图片路径不为空
                if (licenseFromServer) {
                    submitInfo.businessLicenseImg = "";
                } else {
                    if (!new File(licenseImagePath).exists()) {
                        submitInfo.businessLicenseImg = "";
                    } else {
                        submitInfo.businessLicenseImg = licenseImagePath;
                    }
                }
            }
            if (!TextUtils.isEmpty(frontImagePath)) {//若法定代表人身份证正面照片路径不为空
                if (frontFromServer) {
                    submitInfo.legalPersonIDImg01 = "";
                } else {
                    if (!new File(frontImagePath).exists()) {
                        submitInfo.legalPersonIDImg01 = "";
                    } else {
                        submitInfo.legalPersonIDImg01 = frontImagePath;
                    }
                }
            }

            if (!TextUtils.isEmpty(oppositeImagePath)) {//若法定代表人身份证反面照片路径不为空
                if (oppositeFromServer) {
                    submitInfo.legalPersonIDImg02 = "";
                } else {
                    if (!new File(oppositeImagePath).exists()) {
                        submitInfo.legalPersonIDImg02 = "";
                    } else {
                        submitInfo.legalPersonIDImg02 = oppositeImagePath;
                    }
                }
            }

            if (!TextUtils.isEmpty(authorizationImagePath)) {//若授权委托书图片路径不为空
                if (authorizationFromServer) {
                    submitInfo.attorneyPowerUrl_file = "";
                } else {
                    if (!new File(authorizationImagePath).exists()) {
                        submitInfo.attorneyPowerUrl_file = "";
                    } else {
                        submitInfo.attorneyPowerUrl_file = authorizationImagePath;
                    }
                }
            }
            // Set on every submission made here, even when every image field ends up empty.
            submitInfo.isChangeStatus = true;
            AccountDataManager.getInstance().submitCompanyAuthInfo(submitInfo, new SubmitPapersCallback(this, context));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; cancelled or failed results are ignored, and the pre-assigned
        // destination path stays in place.
        if (resultCode == -1) {
            switch (requestCode) {
                // Cases 17, 21, 23 and 24 receive the crop results under the request codes passed
                // to cropPhoto below; a slot stops being server-held only here, and only when the
                // cropped file exists.
                case 17://加载法定代表人身份证正面照片
                    if (TextUtils.isEmpty(frontImagePath)) {
                        showShortToast("图片读取错误");
                    } else if (new File(frontImagePath).exists()) {
                        frontFromServer = false;
                        loadImage(frontImagePath, imageWidth, cardHeight, cardFrontImage);
                    } else {
                        showShortToast("图片读取错误");
                    }
                    break;
                case 21://加载法定代表人身份证反面照片
                    if (TextUtils.isEmpty(oppositeImagePath)) {
                        showShortToast("图片读取错误");
                    } else if (new File(oppositeImagePath).exists()) {
                        oppositeFromServer = false;
                        loadImage(oppositeImagePath, imageWidth, cardHeight, cardOppositeImage);
                    } else {
                        showShortToast("图片读取错误");
                    }
                    break;
                case 23://加载营业执照照片
                    if (TextUtils.isEmpty(licenseImagePath)) {
                        showShortToast("图片读取错误");
                    } else if (new File(licenseImagePath).exists()) {
                        licenseFromServer = false;
                        loadImage(licenseImagePath, imageWidth, licenseHeight, businessLicenseImage);
                    } else {
                        showShortToast("图片读取错误");
                    }
                    break;
                case 24://加载授权委托书照片
                    if (TextUtils.isEmpty(authorizationImagePath)) {
                        showShortToast("图片读取错误");
                    } else if (new File(authorizationImagePath).exists()) {
                        authorizationFromServer = false;
                        loadImage(authorizationImagePath, imageWidth, licenseHeight, authorizationImage);
                    } else {
                        showShortToast("图片读取错误");
                    }
                    break;
                // For gallery picks, the returned path is percent-decoded and its file type
                // checked, and the file is then cropped into the slot's destination at 856×540
                // with request code 17, which the case above handles.
                case 19://发送法定代表人身份证正面照片(从相册中选择)
                    pickedFrontPath = fileUtils.getLibPath(context, data);
                    if (TextUtils.isEmpty(pickedFrontPath)) {
                        showShortToast("图片读取错误，您可以尝试拍照上传");
                    } else {
                        pickedFrontPath = Uri.decode(pickedFrontPath);
                        if (!fileUtils.checkFileClass(pickedFrontPath)) {
                            showShortToast("请选择支持的文件类型");
                        } else if (new File(pickedFrontPath).exists()) {
                            fileUtils.cropPhoto(pickedFrontPath, frontImagePath, 17, 856, 540);
                        } else {
                            showShortToast("图片读取错误");
                        }
                    }
                    break;
                case 35://发送营业执照照片(从相册中选择)
                    // The license and authorization gallery cases get the path from a new helper
                    // and check the type with the static FileUtils.checkFileClass. They clear the
                    // picked path when the type is rejected, and their crop still goes through the
                    // shared fileUtils at 1050×1485.
                    GetFileFromMobileUtils pickFromLibraryUtil = new GetFileFromMobileUtils(this);
                    pickedLicensePath = pickFromLibraryUtil.getLibPath(context, data);
                    if (pickedLicensePath == null || pickedLicensePath.equals("")) {
                        showShortToast("选择文件失败，请检查SD卡状态");
                    } else {
                        pickedLicensePath = Uri.decode(pickedLicensePath);
                        if (!FileUtils.checkFileClass(pickedLicensePath)) {
                            pickedLicensePath = "";
                            showShortToast("请选择支持的文件类型");
                        } else if (new File(pickedLicensePath).exists()) {
                            fileUtils.cropPhoto(pickedLicensePath, licenseImagePath, 23, 1050, 1485);
                        } else {
                            showShortToast("图片读取错误");
                        }
                    }
                    break;
                case 38://发送授权委托书照片(从相册中选择)
                    pickedAuthorizationPath = new GetFileFromMobileUtils(this).getLibPath(context, data);
                    if (pickedAuthorizationPath == null || pickedAuthorizationPath.equals("")) {
                        showShortToast("选择文件失败，请检查SD卡状态");
                    } else {
                        pickedAuthorizationPath = Uri.decode(pickedAuthorizationPath);
                        if (!FileUtils.checkFileClass(pickedAuthorizationPath)) {
                            pickedAuthorizationPath = "";
                            showShortToast("请选择支持的文件类型");
                        } else if (new File(pickedAuthorizationPath).exists()) {
                            fileUtils.cropPhoto(pickedAuthorizationPath, authorizationImagePath, 24, 1050, 1485);
                        } else {
                            showShortToast("图片读取错误");
                        }
                    }
                    break;
                case 25://发送法定代表人身份证反面照片(从相册中选择)
                    pickedOppositePath = fileUtils.getLibPath(context, data);
                    if (TextUtils.isEmpty(pickedOppositePath)) {
                        showShortToast("图片读取错误，您可以尝试拍照上传");
                    } else {
                        pickedOppositePath = Uri.decode(pickedOppositePath);
                        if (!fileUtils.checkFileClass(pickedOppositePath)) {
                            showShortToast("请选择支持的文件类型");
                        } else if (new File(pickedOppositePath).exists()) {
                            fileUtils.cropPhoto(pickedOppositePath, oppositeImagePath, 21, 856, 540);
                        } else {
                            showShortToast("图片读取错误");
                        }
                    }
                    break;
                // Camera results are read from the shared helper's resultFromCamera rather than
                // from the intent data, then go through the same existence check and crop as the
                // gallery cases.
                case 22://发送法定代表人身份证正面照片(拍摄照片)
                    pickedFrontPath = fileUtils.resultFromCamera();
                    if (TextUtils.isEmpty(pickedFrontPath)) {
                        showShortToast("图片读取错误");
                    } else if (new File(pickedFrontPath).exists()) {
                        fileUtils.cropPhoto(pickedFrontPath, frontImagePath, 17, 856, 540);
                    } else {
                        showShortToast("图片读取错误");
                    }
                    break;
                case 33://发送法定代表人身份证反面照片(拍摄照片)
                    pickedOppositePath = fileUtils.resultFromCamera();
                    if (TextUtils.isEmpty(pickedOppositePath)) {
                        showShortToast("图片读取错误");
                    } else if (new File(pickedOppositePath).exists()) {
                        fileUtils.cropPhoto(pickedOppositePath, oppositeImagePath, 21, 856, 540);
                    } else {
                        showShortToast("图片读取错误");
                    }
                    break;
                case 37://发送营业执照照片(拍摄照片)
                    pickedLicensePath = fileUtils.resultFromCamera();
                    if (TextUtils.isEmpty(pickedLicensePath)) {
                        showShortToast("图片读取错误");
                    } else if (new File(pickedLicensePath).exists()) {
                        fileUtils.cropPhoto(pickedLicensePath, licenseImagePath, 23, 1050, 1485);
                    } else {
                        showShortToast("图片读取错误");
                    }
                    break;
                case 36://发送授权委托书照片(拍摄照片)
                    pickedAuthorizationPath = fileUtils.resultFromCamera();
                    if (TextUtils.isEmpty(pickedAuthorizationPath)) {
                        showShortToast("图片读取错误");
                    } else if (new File(pickedAuthorizationPath).exists()) {
                        fileUtils.cropPhoto(pickedAuthorizationPath, authorizationImagePath, 24, 1050, 1485);
                    } else {
                        showShortToast("图片读取错误");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the example overlay is open, Back only hides it; the screen closes on the next
        // press.
        if (exampleLayout.getVisibility() == View.VISIBLE) {
            exampleLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    private void loadImage(String imagePath, int width, int height, ImageView target) {
        if (!TextUtils.isEmpty(imagePath)) {
            if (imagePath.startsWith("http")) {
                Picasso.with(context)
                        .load(imagePath)
                        .resize(width, height)
                        .into(target);
            } else {
                Picasso.with(context)
                        .load("file://" + imagePath)
                        .resize(width, height)
                        .into(target);
            }
        }
    }
}
