/*
 * Shows an enterprise the employee has applied to join, for the organization id passed as the
 * "orgID" extra. initData checks that id, binds the same-condition enterprise list to its adapter
 * and requests the enterprise detail. The detail, invitation, by-code and info callbacks all
 * receive this activity. showApplication switches the screen to the application layout and fills
 * it from a record. showEnterpriseByCode switches to the default layout and looks the enterprise
 * up by enterpriseCode. buildInviteText turns invitationInfo into the text and link that the
 * invite button shares, and the static needRefresh flag lets other screens ask for a reload on the
 * next resume.
 */
package com.bradavik.agency.ui.employee;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.IntentUtils;
import com.dxl.utils.utils.MLog;
import com.dxl.utils.view.MListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.EnterpriseJoinAdapter;
import com.bradavik.agency.api.EnterpriseApi;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.AppConstants;
import com.bradavik.agency.data.CityDatabase;
import com.bradavik.agency.dto.DtoAddEnterpriseDetail;
import com.bradavik.agency.dto.DtoEmployeeInvitationInfo;
import com.bradavik.agency.entity.EntityByPrerequisiteEnterprise;
import com.bradavik.agency.entity.EntityMyEnterpriseApplication;
import com.bradavik.agency.entity.EntityNewCity;
import com.bradavik.agency.util.ActivityRegistry;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.util.ShareHelper;
import com.bradavik.agency.util.TextViewUtils;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 员工申请加入的企业详情界面
 *
 */
public class AddToEnterpriseDetailActivity extends BaseActivity {

    @ViewInject(R.id.textCompanyName) TextView companyNameText;
    @ViewInject(R.id.textName) TextView nameText;
    @ViewInject(R.id.textSubjectJob) TextView subjectJobText;
    @ViewInject(R.id.textHRName) TextView hrNameText;
    @ViewInject(R.id.textContactNumber) TextView contactNumberText;
    @ViewInject(R.id.textCompanyAddress) TextView companyAddressText;

    /**
     * Default enterprise section, shown by showEnterpriseByCode and hidden by showApplication;
     * both methods set applicationInfoLayout below to the opposite state.
     */
    @ViewInject(R.id.relativeEnterpriseDefaultInfo) RelativeLayout defaultInfoLayout;

    @ViewInject(R.id.textShortName) TextView shortNameText;
    @ViewInject(R.id.imageLogo) ImageView logoImage;
    @ViewInject(R.id.textApplicationHRName) TextView applicationHrNameText;
    @ViewInject(R.id.textFullName) TextView fullNameText;
    @ViewInject(R.id.textApplicationCompanyAddress) TextView applicationAddressText;

    @ViewInject(R.id.relativeApplicationEnterpriseInfo) RelativeLayout applicationInfoLayout;

    @ViewInject(R.id.textListDes) TextView listDesText;
    @ViewInject(R.id.listCanJoinEnterpriseList) MListView canJoinList;

    @ViewInject(R.id.textTips) TextView tipsText;

    @ViewInject(R.id.btnInvite) Button inviteButton;

    @ViewInject(R.id.textNotAdd) TextView notAddText;

    @ViewInject(R.id.btnSendMessage) Button sendMessageButton;

    /**
     * Application record behind this screen. Cancelling does nothing while it is null, and
     * cancellation uses its orgId rather than the orgId field.
     */
    EntityMyEnterpriseApplication myApplication;//当前企业记录
    /**
     * Its hrTel is the recipient of the send-message button.
     */
    DtoAddEnterpriseDetail hrDto;

    EnterpriseJoinAdapter canJoinAdapter;

    List<EntityByPrerequisiteEnterprise> canJoinEnterprises = new ArrayList<>();//同条件企业列表
    CityDatabase cityDao;

    /**
     * Lookup key passed to getEnterpriseByCode by showEnterpriseByCode.
     */
    String enterpriseCode;//企业编码

    private int orgId;//企业OrgID

    private String inviteMessage;//邀请文本
    private String inviteUrl;//邀请地址
    private Resources resources;

    /**
     * Static, so any screen can set it. onResume clears it and reloads the detail once, and
     * initData clears any value left over from before this screen was set up.
     */
    public static boolean needRefresh = false;//刷新数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_to_enterprise_detail);

        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Registration happens before the id check, so even an instance that finishes on a bad id
        // is added to the registry.
        ActivityRegistry.getInstance().addActivity(this);
        orgId = intent.getIntExtra("orgID",0);
        // A missing extra reads as 0, so a missing id and a non-positive id both show the error
        // toast and finish. The return skips the rest of setup, so no request is sent with an
        // invalid id.
        if (orgId <= 0){
            DialogUtils.showToast(this, "信息加载出错,请稍后重试");
            finish();
            return;
        }
        resources = getResources();

        needRefresh = false;

        cityDao = new CityDatabase(context);

        canJoinAdapter = new EnterpriseJoinAdapter(canJoinList, canJoinEnterprises,
                R.layout.list_item_enterprise_join_application);
        canJoinList.setAdapter(canJoinAdapter);

        loadEnterpriseDetail();
    }

    @Override
    protected void initListener() {
        canJoinList.setOnItemClickListener(new CanJoinEnterpriseItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnUpdateEnterpriseInfo:
                // Passes the same id under the "orgID" key that initData reads.
                startActivity(new Intent(context, FillEnterpriseInformationActivity.class).putExtra(
                        "orgID",orgId));
                break;
            case R.id.btnCancelApplication://删除申请记录
                if(myApplication != null){
                    EnterpriseApi.getInstance().cancelApplication(myApplication.orgId,
                            new CancelApplicationCallback(this, context));
                }
                break;
            case R.id.btnInvite:
                // Sharing needs invitationInfo loaded with a non-empty key. inviteMessage and
                // inviteUrl come from buildInviteText, which reads the same object.
                if (invitationInfo == null || TextUtils.isEmpty(invitationInfo.key)){
                    DialogUtils.showToast(context, "邀请信息加载出错,请稍后重试");
                    return;
                }

                ShareHelper.share(context, "云帆助手企业邀请", inviteMessage, AppConstants.defaultSharePath,
                        inviteUrl, "", R.layout.activity_add_to_enterprise_detail);
                break;
            case R.id.btnSendMessage:
                // Any exception while building or starting the send-to intent for hrDto.hrTel is
                // logged with MLog and reported to the Umeng analytics agent instead of escaping
                // the click handler.
                try{
                    startActivity(IntentUtils.getSendToIntent(hrDto.hrTel,
                            getResources().getString(R.string.text_inform_company_join_xb_message)));
                }catch(Exception e){
                    MLog.e("AddToEnterpriseDetailActivity","onClick"+e.toString());
                    MobclickAgent.reportError(context, "TAG=加入的企业详情界面 btnSendMessage "+e);
                }
                break;
            default:
                break;
        }
    }


    /************************************************************************************************************/
    //加载企业信息与状态
    final void loadEnterpriseDetail(){
        EnterpriseApi.getInstance().getEnterpriseDetail(orgId, new EnterpriseDetailCallback(this, this));
    }

    /************************************************************************************************************/
    //加载邀请信息
    DtoEmployeeInvitationInfo invitationInfo;
    /**
     * Requests the invitation data for orgId. Until invitationInfo is set, the invite click shows
     * an error toast instead of sharing.
     */
    final void loadInvitationInfo(){
        EnterpriseApi.getInstance().getEmployeeInvitationInfo(orgId, new InvitationInfoCallback(this, context));
    }

    /**
     * 显示申请信息
     * @param myApplication
     */
    final void showApplication(EntityMyEnterpriseApplication myApplication) {
        // Switches to the application layout, where only the application section and the invite
        // button stay visible. The same-condition list, its description, the tips, the not-added
        // text and the send-message button are hidden.
        defaultInfoLayout.setVisibility(View.GONE);
        applicationInfoLayout.setVisibility(View.VISIBLE);
        canJoinList.setVisibility(View.GONE);
        listDesText.setVisibility(View.GONE);
        inviteButton.setVisibility(View.VISIBLE);
        sendMessageButton.setVisibility(View.GONE);
        tipsText.setVisibility(View.GONE);
        notAddText.setVisibility(View.GONE);

        // A separate info request starts for the application's own orgId while the fields below
        // are filled from the record already held.
        loadEnterpriseInfo(myApplication.orgId);

        shortNameText.setText(myApplication.shorterName);

        // The address joins the city names and the street address with spaces, leaving out
        // FirstName when it is empty. For example, SecondName "A", Name "B" and address "C" give
        // "A B C". If no city is found the address stays empty, so the street address is not shown
        // on its own.
        EntityNewCity city = cityDao.queryCity(myApplication.cityId, "");
        String companyAddress = "";
        if (city != null){
            if (TextUtils.isEmpty(city.FirstName)){
                companyAddress = city.SecondName+" "+city.Name+" "+myApplication.address;
            }else{
                companyAddress = city.FirstName+" "+city.SecondName+" "+city.Name+" "+myApplication.address;
            }
        }

        fullNameText.setText(TextViewUtils.toDisplayText(myApplication.companyName));
        applicationAddressText.setText(TextViewUtils.toDisplayText(companyAddress));
        // The logo path is prefixed by BaseApplication.getAdPrefixed before loading, and a failed
        // load shows the default logo drawable.
        Picasso.with(context).load(BaseApplication.getAdPrefixed(myApplication.orgSourceLogoUrl))
                .error(R.drawable.ic_default_70_non).into(logoImage);
        applicationHrNameText.setText(TextViewUtils.toDisplayText(myApplication.name));
    }

    /**
     * 显示按企业编码查找的企业信息
     */
    final void showEnterpriseByCode(){
        // Switches to the default section and hides the invite button before the lookup by
        // enterpriseCode starts.
        defaultInfoLayout.setVisibility(View.VISIBLE);
        applicationInfoLayout.setVisibility(View.GONE);
        inviteButton.setVisibility(View.GONE);
        EnterpriseApi.getInstance().getEnterpriseByCode(enterpriseCode, new EnterpriseByCodeCallback(this, context));
    }


    /**
     * 加载企业信息
     * @param orgId
     */
    private void loadEnterpriseInfo(int orgId) {
        EnterpriseApi.getInstance().getEnterpriseInfo(orgId, new EnterpriseInfoCallback(this, context));
    }



    /**
     * 准备邀请内容
     */
    final void buildInviteText() {
        // Requires invitationInfo to be set, since its fields are read directly. An empty name
        // becomes an empty string and an empty company name becomes a fixed placeholder. The link
        // appends the key as a query, so url "u" and key "k" give "u?key=k".
        String name = TextUtils.isEmpty(invitationInfo.name) ? "" : invitationInfo.name;
        String companyName = TextUtils.isEmpty(invitationInfo.companyName) ? "未知企业" :
                invitationInfo.companyName;
        inviteMessage = "您好，您在『"+companyName+"』的同事"+name + "邀请您使用云帆助手的员工社保服务。";
        inviteUrl = invitationInfo.url + "?key=" + invitationInfo.key;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(needRefresh){
            needRefresh = false;
            loadEnterpriseDetail();
        }


    }
}
