/*
 * Shows one managed enterprise, identified by the orgID extra, and loads its details through
 * DataManager with EnterpriseDetailCallback. Other screens can set the static isNeedRefresh flag,
 * which makes onResume reload the details once. The delete row asks for confirmation, using
 * listener objects that receive this activity. The apply-again row opens EnterpriseServiceActivity
 * with the loaded detail and org id. loadInvitation requests the employee invitation for the same
 * org id through InvitationCallback.
 */
package com.bradavik.agency.ui.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.data.DataManager;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.data.CityDatabase;
import com.bradavik.agency.dto.DtoMyManageEnterpriseDetail;
import com.bradavik.agency.util.DialogUtils;

import org.xutils.view.annotation.ViewInject;

public class EnterpriseDetailsActivity extends BaseActivity {

    @ViewInject(R.id.textEnterpriseFullName)
    TextView fullNameText;
    @ViewInject(R.id.textEnterpriseShortName)
    TextView shortNameText;
    @ViewInject(R.id.textStatus)
    TextView statusText;
    @ViewInject(R.id.textUserNameName)
    TextView userNameText;
    @ViewInject(R.id.textContact)
    TextView contactText;
    @ViewInject(R.id.textAddress)
    TextView addressText;
    @ViewInject(R.id.textEmail)
    TextView emailText;
    @ViewInject(R.id.rlAuditingResult)
    RelativeLayout auditResultLayout;
    @ViewInject(R.id.textResultTips)
    TextView resultTipsText;
    @ViewInject(R.id.relativeAddTips)
    RelativeLayout addTipsLayout;
    @ViewInject(R.id.linearDeleteOrUpdate)
    LinearLayout deleteOrUpdateLayout;
    @ViewInject(R.id.relativeDeleteEnterpriseInfo)
    RelativeLayout deleteInfoLayout;
    @ViewInject(R.id.relativeInvitation)
    RelativeLayout invitationLayout;

    CityDatabase cityHelper;

    /**
     * Static, so it is shared across instances and can be set from other screens without a
     * reference to this one.
     */
    public static boolean isNeedRefresh = false;
    int orgId;

    DtoMyManageEnterpriseDetail detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_list_detail);
        subTag="管理的企业列表详情页面";

        init();
    }

    @Override
    protected void initData() {
        orgId = getIntent().getIntExtra("orgID", 0);
        // Rejects a missing extra (default 0) as well as negative ids, closing the screen before
        // any request is made.
        if (orgId <= 0) {
            showLongToast("信息加载错误，请稍后重试！");
            finish();
            return;
        }

        // Clears a flag left over from an earlier screen, so the onResume that follows onCreate
        // does not start a second load right after this one.
        isNeedRefresh = false;

        cityHelper = new CityDatabase(context);

        loadDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;

            case R.id.relativeDeleteEnterpriseInfo:
                DialogUtils.showConfirmDialog(context, "", "您确定要删除该企业信息吗", "确定", "取消",
                        new ConfirmDeleteListener(this), new CancelDeleteListener(this));
                break;

            case R.id.relativeApplyAgain:

                // detail stays null until it is loaded, so the button does nothing before then.
                if (detail != null) {
                    startActivity(new Intent(context, EnterpriseServiceActivity.class)
                            .putExtra("dtoMyManageEnterpriseDetail", detail)
                            .putExtra("orgID", orgId));
                }
                break;


        }
    }

    private void loadDetail() {
        DataManager.getInstance().getEnterpriseDetail(orgId, new EnterpriseDetailCallback(this, context));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedRefresh) {
            // Cleared before reloading so that one request for a refresh causes exactly one
            // reload.
            isNeedRefresh = false;
            loadDetail();
        }
    }


    /**
     * Package-visible so a callback can trigger it; it reuses the orgId checked in initData.
     */
    final void loadInvitation(){
        DataManager.getInstance().getEmployeeInvitation(orgId,new InvitationCallback(this,context));
    }

}
