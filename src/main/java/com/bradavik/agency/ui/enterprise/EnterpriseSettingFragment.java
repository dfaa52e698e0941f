package com.bradavik.agency.ui.enterprise;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavik.agency.utils.HardwareStateCheck;
import com.dxl.utils.utils.ListUtils;
import com.dxl.utils.utils.NumberUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.manager.AppliedEnterpriseCache;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.base.BaseFragment;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.constants.ConstantsUrls;
import com.bradavik.agency.dto.DtoEnterpriseHomeInfo;
import com.bradavik.agency.entity.EntityEnterprise;
import com.bradavik.agency.ui.base.IdentityChooseActivity;
import com.bradavik.agency.ui.enterprise.account.EnterpriseAccountActivity;
import com.bradavik.agency.ui.enterprise.employee.EnterpriseAuthoritySettingActivity;
import com.bradavik.agency.ui.enterprise.employee.EnterpriseEmployeeManagementActivity;
import com.bradavik.agency.ui.message.MyDatabaseActivity;
import com.bradavik.agency.ui.other.BaseWebViewActivity;
import com.bradavik.agency.ui.person.PersonSettingActivity;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 企业设置界面
 */
@ContentView(R.layout.activity_enterprise_setting)
public class EnterpriseSettingFragment extends BaseFragment {
    public static final String TAG = "企业设置页面";

    /**
     * Set to true elsewhere to ask for a redraw; onResume clears it and redraws once, and initData
     * clears it because it draws the view itself.
     */
    public static boolean needRefresh = false;

    @ViewInject(R.id.imageUserHead)
    ImageView imageUserHead;
    @ViewInject(R.id.textIdentity)
    TextView textIdentity;
    @ViewInject(R.id.textShortName)
    TextView textShortName;

    @ViewInject(R.id.textVipApplication)
    TextView textVipApplication;
    @ViewInject(R.id.textVipCheck)
    TextView textVipCheck;

    @ViewInject(R.id.textEmployeeCount)
    TextView textEmployeeCount;
    @ViewInject(R.id.textAuthenticationStatus)
    TextView textAuthenticationStatus;

    @ViewInject(R.id.textMoney)
    TextView textMoney;

    @ViewInject(R.id.btnNetworkFail)
    Button btnNetworkFail;

    @ViewInject(R.id.relativeEnterpriseInfo)
    RelativeLayout relativeEnterpriseInfo;
    @ViewInject(R.id.relativeEnterpriseAuthentication)
    RelativeLayout relativeEnterpriseAuthentication;
    @ViewInject(R.id.relativeBusinessAnnouncement)
    RelativeLayout relativeBusinessAnnouncement;

    @ViewInject(R.id.relativeEnterprise)
    RelativeLayout relativeEnterprise;
    @ViewInject(R.id.relativeInfoSetting)
    RelativeLayout relativeInfoSetting;
    @ViewInject(R.id.relativeIdentityExchange)
    RelativeLayout relativeIdentityExchange;
    @ViewInject(R.id.relativeEnterpriseVip)
    RelativeLayout relativeEnterpriseVip;
    @ViewInject(R.id.relativeEnterpriseApplication)
    RelativeLayout relativeEnterpriseApplication;
    @ViewInject(R.id.relativeEmployeeManagement)
    RelativeLayout relativeEmployeeManagement;
    @ViewInject(R.id.relativeMoneyAccount)
    RelativeLayout relativeMoneyAccount;
    @ViewInject(R.id.relativeShouldPay)
    RelativeLayout relativeShouldPay;
    @ViewInject(R.id.relativeHistoryBusiness)
    RelativeLayout relativeHistoryBusiness;
    /**
     * True only when the applied-enterprise cache holds two or more entries.
     */
    private boolean needDialog;

    private int colorGray;
    private int colorOrange;
    private int colorGreen;
    private int colorRed;

    /**
     * setDefaultInfo colors the status text with these, so they must be resolved before it runs; a
     * color still at 0 would draw fully transparent text.
     */
    @Override
    protected void initView() {
        subTag = TAG;
        colorGray = ContextCompat.getColor(context, R.color.text_hint_color_deep);
        colorOrange = ContextCompat.getColor(context, R.color.text_orange_light);
        colorGreen = ContextCompat.getColor(context, R.color.text_green);
        colorRed = ContextCompat.getColor(context, R.color.red_xigua);
    }

    @Override
    protected void initData() {
        needRefresh = false;
        setDefaultInfo();
        List<EntityEnterprise> entityEnterprises = AppliedEnterpriseCache.getInstance().getAppliedEnterprises();
        // A null or empty list counts the same as a single enterprise.
        if (ListUtils.isEmpty(entityEnterprises) || entityEnterprises.size() <= 1) {
            needDialog = false;
        } else {
            needDialog = true;
        }
    }

    @Override
    protected void initListener() {
        btnNetworkFail.setOnClickListener(this);

        relativeIdentityExchange.setOnClickListener(this);
        relativeEnterprise.setOnClickListener(this);

        relativeEnterpriseAuthentication.setOnClickListener(this);
        relativeBusinessAnnouncement.setOnClickListener(this);
        relativeEnterpriseInfo.setOnClickListener(this);
        relativeInfoSetting.setOnClickListener(this);
        relativeEnterpriseApplication.setOnClickListener(this);
        relativeEnterpriseVip.setOnClickListener(this);
        relativeEmployeeManagement.setOnClickListener(this);

        relativeMoneyAccount.setOnClickListener(this);
        relativeShouldPay.setOnClickListener(this);
        relativeHistoryBusiness.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeShouldPay://应支付
                // The encoded enterprise token is appended as-is after the URL constant, so the
                // constant must end exactly where the token value belongs.
                startActivity(new Intent(context, BaseWebViewActivity.class)
                        .putExtra("url", ConstantsUrls.SHOULD_PAY_URL + BaseApplication.getEncodedToken(ConstantTokenType.ENTERPRISE_TOKEN)));
                break;
            case R.id.relativeEnterpriseInfo://资料库
                startActivity(new Intent(context, MyDatabaseActivity.class).putExtra("tokenType", ConstantTokenType.ENTERPRISE_TOKEN));
                break;
            // Retry only hides the button and redraws from the home info already held by the
            // application; nothing is fetched here.
            case R.id.btnNetworkFail:
                if (HardwareStateCheck.isConectInternet(context)) {
                    btnNetworkFail.setVisibility(View.GONE);
                    setDefaultInfo();
                } else {
                    showShortToast("请检查您的网络");
                }
                break;
            case R.id.relativeIdentityExchange://切换身份
                startActivity(new Intent(context, IdentityChooseActivity.class));
                break;
            case R.id.relativeInfoSetting:// 基本设置
                startActivity(new Intent(context, PersonSettingActivity.class).putExtra("tokenType", ConstantTokenType.ENTERPRISE_TOKEN));
                break;

            case R.id.relativeEnterprise:// 我的企业
                startActivity(new Intent(context, EnterpriseManageActivity.class));
                break;
            case R.id.relativeEmployeeManagement://员工管理
                startActivity(new Intent(context, EnterpriseEmployeeManagementActivity.class));
                break;
            case R.id.relativeMoneyAccount://资金管理
                startActivity(new Intent(context, EnterpriseAccountActivity.class));
                break;
            case R.id.relativeHistoryBusiness:
                context.startActivity(new Intent(context, BaseWebViewActivity.class)
                        .putExtra("url", ConstantsUrls.HISTORY_BUSINESS_URL + BaseApplication.getEncodedToken(ConstantTokenType.ENTERPRISE_TOKEN)));
                break;
            case R.id.relativeEnterpriseAuthentication:// 企业认证
                // Without home info the tap does nothing. Status 0 opens the business-license
                // flow; every other value, including one outside 0–3, opens the authentication
                // page.
                if (BaseApplication.enterpriseHomeInfo != null) {
                    if (BaseApplication.enterpriseHomeInfo.uthStatus == 0) {
                        startActivity(new Intent(context, AuthenticationBusinessLicenseActivity.class));
                    } else {
                        startActivity(new Intent(context, EnterpriseAuthenticationActivity.class));
                    }
                }
                break;
            case R.id.relativeBusinessAnnouncement:// 业务公告
                startActivity(new Intent(context, EnterpriseNoticeListActivity.class));
                break;
            case R.id.relativeEnterpriseVip://企业VIP
                startActivity(new Intent(context, SeniorVipEnterpriseActivity.class));
                break;
            case R.id.relativeEnterpriseApplication://申请企业管理员
                startActivity(new Intent(context, EnterpriseAuthoritySettingActivity.class));
                break;
        }
    }

    /**
     * Fills the header from BaseApplication.enterpriseHomeInfo. When that is null every view keeps
     * what it already shows, and it is never cleared here.
     */
    private void setDefaultInfo() {
        DtoEnterpriseHomeInfo enterpriseHomeInfo = BaseApplication.enterpriseHomeInfo;
        if (enterpriseHomeInfo != null) {
            // An empty logo URL leaves the current image in place rather than blanking it.
            if (!TextUtils.isEmpty(enterpriseHomeInfo.logoUrl)) {
                BaseApplication.imageLoader.loadDrawable(imageUserHead, BaseApplication.getAdPrefixed(enterpriseHomeInfo.logoUrl));
            }
            textIdentity.setText(enterpriseHomeInfo.orgFullName);
            textShortName.setText(enterpriseHomeInfo.orgShortName);
            if (enterpriseHomeInfo.isVIP) {
                textVipApplication.setVisibility(View.GONE);
                textVipCheck.setVisibility(View.VISIBLE);
            } else {
                textVipApplication.setVisibility(View.VISIBLE);
                textVipCheck.setVisibility(View.GONE);
            }
            // A status outside 0–3 leaves the previous text and color unchanged.
            switch (enterpriseHomeInfo.uthStatus) {
                case 0://认证状态:0表示未认证，1表示审核中，2表示认证通过，3表示认证失败
                    textAuthenticationStatus.setText("未认证");
                    textAuthenticationStatus.setTextColor(colorGray);
                    break;
                case 1:
                    textAuthenticationStatus.setText("审核中");
                    textAuthenticationStatus.setTextColor(colorOrange);
                    break;
                case 2:
                    textAuthenticationStatus.setText("已认证");
                    textAuthenticationStatus.setTextColor(colorGreen);
                    break;
                case 3:
                    textAuthenticationStatus.setText("认证失败");
                    textAuthenticationStatus.setTextColor(colorRed);
                    break;
            }
            textMoney.setText(NumberUtils.formatFloatNumber(enterpriseHomeInfo.balance) + "元");

            // A count of zero or less leaves the view's previous or layout text, so "0人" is never
            // shown.
            if (enterpriseHomeInfo.totalEmployee > 0) {
                textEmployeeCount.setText(enterpriseHomeInfo.totalEmployee + "人");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            setDefaultInfo();
        }
    }
}
