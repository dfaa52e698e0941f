/*
 * Shows the signed-in employee's own record for the enterprise whose id is stored in preferences,
 * and opens the edit screen for a section when the loaded permissions allow it. initData takes
 * orgId from preferences and the owner employee id and header from
 * BaseApplication.enterpriseSpace. It then requests the employee info and checks
 * BaseApplication.enterpriseList to decide whether the title bar's menu button shows. Changing the
 * avatar runs in steps: pickPhoto fixes the target path, the permission result opens the gallery
 * (19) or the camera (22), and onActivityResult checks the file and crops it into that path (21).
 * The cropped image is then shown and uploaded. The static needRefresh flag makes onResume reload
 * the info once.
 */
package com.bradavik.agency.ui.employee;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.DateUtils;
import com.dxl.utils.utils.GetFileFromMobileUtils;
import com.dxl.utils.utils.ListUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.callback.ApiCallback;
import com.bradavik.agency.constants.AppConstants;
import com.bradavik.agency.dto.DtoEnterpriseSpace;
import com.bradavik.agency.dto.DtoInsured;
import com.bradavik.agency.entity.EntityEnterprise;
import com.bradavik.agency.entity.EntityEnterpriseSpace;
import com.bradavik.agency.entity.EntityInsured;
import com.bradavik.agency.entity.EntityInsuredAuthority;
import com.bradavik.agency.entity.EntityUserInfo;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.view.MyRelativeTitle;

import java.io.File;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 员工我的信息界面
 */
public class EmployeeMyInfoActivity extends BaseActivity {

    @ViewInject(R.id.imageLogo) ImageView logoImage;//头像
    @ViewInject(R.id.textTag) TextView tagText;//提示标题
    @ViewInject(R.id.textName) TextView nameText;//姓名
    @ViewInject(R.id.textIdCard) TextView idCardText;//身份证号

    @ViewInject(R.id.textHouseholdCity) TextView householdCityText;//户口城市
    @ViewInject(R.id.textHouseProperty) TextView housePropertyText;//户口性质

    @ViewInject(R.id.textAccountName) TextView accountNameText;//开户名称
    @ViewInject(R.id.textBelongBank) TextView bankNameText;//所属银行
    @ViewInject(R.id.textBankNo) TextView bankNoText;//银行账号

    @ViewInject(R.id.textContactEmail) TextView emailText;//邮箱
    @ViewInject(R.id.textContactAddress) TextView addressText;//通讯地址
    @ViewInject(R.id.textContactQQ) TextView qqText;//QQ号码
    @ViewInject(R.id.textContactWeChat) TextView wechatText;//微信号码
    @ViewInject(R.id.textContactTel) TextView telText;//联系电话

    @ViewInject(R.id.relativeMoreService) RelativeLayout moreServiceLayout;

    @ViewInject(R.id.relativeTitle) private MyRelativeTitle titleBar;//title的动态顶部事件栏

    /**
     * Destination of the cropped avatar. getPhotoPath falls back to the last path kept in
     * preferences when this is empty.
     */
    private String photoPath;
    /**
     * Owner employee id from enterpriseSpace, narrowed from long to int. It is used both to load
     * the info and to upload the photo.
     */
    int ownerId;

    DtoInsured insuredDto;//员工详细信息
    EntityInsured insured;
    EntityInsuredAuthority insuredAuthority;//用户的权限

    int orgId,employeeId;
    long userMemberId;

    GetFileFromMobileUtils fileUtils;//打开系统图库/拍照的类

    /**
     * True when orgId appears in BaseApplication.enterpriseList. While it is true, the menu button
     * is hidden and its click does nothing.
     */
    private boolean isJoinedEnterprise;//是否加入该企业

    /**
     * Static, so other screens can set it. onResume clears it and reloads the employee info once.
     */
    public static boolean needRefresh = false;//是否需要刷新

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_my_info);
        subTag = "员工的个人信息页面";
        init();

    }

    @Override
    protected void initData() {
        needRefresh = false;
        orgId = BaseApplication.preferences.getOrgId();
        DtoEnterpriseSpace dto = BaseApplication.enterpriseSpace;
        EntityUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if(userInfo != null){
            userMemberId = userInfo.userMemberId;
        }
        // Header and avatar are set only when the enterprise space and its item exist. Otherwise
        // ownerId stays 0 and the info request below is sent with 0.
        if (dto != null && dto.item != null){
            EntityEnterpriseSpace space = dto.item;
            ownerId = (int) space.ownerEmployeeID;
            tagText.setText("* 以下是您在"+space.shorterName+"的员工信息");
            String photoUrl = BaseApplication.getAdPrefixed(space.photo);
            BaseApplication.imageLoader.loadDrawable(logoImage, photoUrl,
                    BaseApplication.imageLoader.getCircleOption());
        }
        fileUtils = new GetFileFromMobileUtils(EmployeeMyInfoActivity.this);
        loadEmployeeInfo();
        updateJoinState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.relativeEmployeeLogo:
                pickPhoto();
                break;
            case R.id.relativeName:
                // The edit screen takes a section code: 1 name, 2 ID card, 3 household, 4 bank, 5
                // contact. Name and ID card each need their own permission flag, and bank needs
                // any one of the three bank flags. Household and contact rows open with no check.
                // A null authority blocks the checked rows with a toast.
                if(insuredAuthority != null && insuredAuthority.canEditName){
                    UpdateEmployeeMyInfoActivity.start(context, 1, insured, insuredAuthority);
                }else{
                    showShortToast("姓名暂不可修改");
                }
                break;
            case R.id.relativeIdCard:
                if(insuredAuthority != null && insuredAuthority.canEditCardNo){
                    UpdateEmployeeMyInfoActivity.start(context, 2, insured, insuredAuthority);
                }else{
                    showShortToast("身份证暂不可修改");
                }
                break;
            case R.id.relativeHouseholdCity:
            case R.id.relativeHouseProperty:
                UpdateEmployeeMyInfoActivity.start(context, 3, insured, insuredAuthority);
                break;
            case R.id.relativeAccountName:
            case R.id.relativeBelongBank:
            case R.id.relativeBankNo:
                if(insuredAuthority != null && (insuredAuthority.canEditBankAccountName ||
                        insuredAuthority.canEditBankFullname || insuredAuthority.canEditBankCardNo)){
                    UpdateEmployeeMyInfoActivity.start(context, 4, insured, insuredAuthority);
                }else{
                    showShortToast("银行信息暂不可修改");
                }
                break;
            case R.id.relativeContactEmail:
            case R.id.relativeContactAddress:
            case R.id.relativeContactQQ:
            case R.id.relativeContactWeChat:
            case R.id.relativeContactTel:
                UpdateEmployeeMyInfoActivity.start(context, 5, insured, insuredAuthority);
                break;
            case R.id.viewMenu:
                moreServiceLayout.setVisibility(View.GONE);
                break;
            // The menu is hidden before the exit confirmation dialog opens.
            case R.id.btnExitEnterprise:
                moreServiceLayout.setVisibility(View.GONE);
                confirmExitEnterprise();
                break;
            case R.id.btnLogout:
                DialogUtils.showConfirmDialog(context, "注销登录", "确定注销登录吗?", "确定", "取消",
                        new LogoutConfirmListener(this), new LogoutCancelListener(this));
                break;
            case R.id.btnImageRight:
                // Toggles the menu between visible and gone, but only for a user who has not
                // joined this enterprise.
                if(!isJoinedEnterprise){//未绑定的用户弹出退出菜单
                    if (moreServiceLayout.getVisibility() == View.VISIBLE){
                        moreServiceLayout.setVisibility(View.GONE);
                    }else{
                        moreServiceLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:break;
        }
    }

    /**
     * 加载员工信息
     */
    private void loadEmployeeInfo() {
        // ownerId is widened back to long for the request, and the callback receives this
        // activity.
        AccountDataManager.getInstance().getEmployeeInfo((long) ownerId, orgId,
                (ApiCallback) new EmployeeInfoCallback(this, context));
    }

    /**
     * 更新绑定状态
     */
    private void updateJoinState() {
        // Scans the whole list and sets the flag if any orgId matches; a null or empty list leaves
        // it false, which shows the menu button. For example, with orgId 5 and list ids 3 and 5,
        // the user counts as joined and the button is hidden.
        List<EntityEnterprise> enterprises = BaseApplication.enterpriseList;
        isJoinedEnterprise = false;
        if (!ListUtils.isEmpty(enterprises)){
            for (EntityEnterprise enterprise : enterprises){
                if (enterprise.orgId == orgId){
                    isJoinedEnterprise = true;
                }
            }
        }
        if(isJoinedEnterprise){
            titleBar.setImageRightVisible(View.GONE);
        }else{
            titleBar.setImageRightVisible(View.VISIBLE);
        }
    }

    /**
     * 确认退出绑定
     */
    private void confirmExitEnterprise() {
        DialogUtils.showConfirmDialog(context, "", "您确定要退出该企业吗", "确定", "取消",
                new ExitEnterpriseConfirmListener(this), new ExitEnterpriseCancelListener(this));
    }

    private void pickPhoto() {
        // Each pick gets a fresh path in PHOTO_DIR, named by the current date string plus .jpg. It
        // is set before the source dialog, so the crop step later writes to this path.
        photoPath = AppConstants.PHOTO_DIR+ DateUtils.getNowStringDate3()+".jpg";
        DialogUtils.showItemDialog(context, "请选择上传方式", new String[]{"手机拍照","手机图库"},
                new PhotoSourceListener(this));
    }

    public String getPhotoPath(){
        if(TextUtils.isEmpty(photoPath)){
            photoPath = BaseApplication.preferences.getLastPhotoPath();
        }
        return photoPath;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Any result other than RESULT_OK, such as a cancel, is ignored.
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode) {
                case 19://图库选图
                    // Gallery case: the target path must be known first. The picked result is then
                    // resolved to a file path, percent-decoded by Uri.decode, and checked for
                    // type, size and existence before cropping.
                    if(TextUtils.isEmpty(getPhotoPath())){
                        showShortToast("图片读取错误");
                        return;
                    }
                    String uriPath = fileUtils.getLibPath(context, result);
                    if (TextUtils.isEmpty(uriPath)){
                        showShortToast("图片读取错误，您可以尝试拍照上传");
                        return;
                    }
                    uriPath = Uri.decode(uriPath);
                    if (!fileUtils.checkFileClass(uriPath)){//类型错误
                        showShortToast("请选择支持的文件类型");
                        return;
                    }
                    if (!fileUtils.checkFileSize(uriPath)){
                        showShortToast("文件大小不得超出10M，请重新选择");
                        return;
                    }
                    File file = new File(uriPath);
                    if(file.exists()){
                        // Cropping uses request code 21, so the cropped result comes back to the
                        // crop-done case below.
                        fileUtils.cropPhoto(uriPath,photoPath,21);
                    }else{
                        showShortToast("图片读取错误");
                    }
                    break;
                case 22://拍照
                    // Camera case: the captured file is checked for size and existence, but not
                    // for type.
                    String cameraPhotoUrl = fileUtils.resultFromCamera();
                    if(TextUtils.isEmpty(getPhotoPath()) || TextUtils.isEmpty(cameraPhotoUrl)){
                        showShortToast("图片读取错误");
                        return;
                    }
                    if (!fileUtils.checkFileSize(cameraPhotoUrl)){
                        showShortToast("文件大小不得超出10M，请重新选择");
                        return;
                    }
                    File cameraFile = new File(cameraPhotoUrl);
                    if(cameraFile.exists()){
                        fileUtils.cropPhoto(cameraPhotoUrl,photoPath,21);
                    }else{
                        showShortToast("图片读取错误");
                    }
                    break;
                case 21://裁剪完成
                    if(TextUtils.isEmpty(getPhotoPath())){
                        showShortToast("图片读取错误");
                        return;
                    }
                    // The cropped file is shown locally first and then uploaded with employeeId
                    // and ownerId; a missing file only shows a toast.
                    File file2 = new File(getPhotoPath());
                    if(file2.exists()){
                        BaseApplication.imageLoader.loadDrawable(logoImage, getPhotoPath(),
                                BaseApplication.imageLoader.getCircleOption());
                        InsuredService.getInstance().uploadPhoto(getPhotoPath(), employeeId, ownerId,
                                new UploadPhotoCallback(this, context));
                    }else{
                        showShortToast("图片读取错误");
                    }
                    break;
            }
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so one signal causes one reload.
        if(needRefresh){
            needRefresh = false;
            loadEmployeeInfo();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case 19:
                // Request codes 19 and 22 match the onActivityResult cases, so a granted
                // permission starts the gallery or camera with the same code. An empty
                // grantResults, as when the request is interrupted, is treated like a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ){
                    // A false return from the launcher is reported as an unavailable SD card.
                    if (!fileUtils.getImageFromSdCard(19)) {
                        showLongToast("SD卡不可用,请检查SD卡状态");
                    }
                }else{
                    DialogUtils.showToast(context, "请同意云帆助手的存储空间权限\n以正常使用图片选择功能");
                }
                break;
            case 22:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!fileUtils.getImageFromCamera(22, AppConstants.PHOTO_DIR)) {
                        showLongToast("SD卡不可用,请检查SD卡状态");
                    }
                }else{
                    DialogUtils.showToast(context, "请同意云帆助手的存储空间权限\n以正常使用图片选择功能");
                }
                break;
            default:break;
        }
    }

}
