/*
 * Loads and shows one enterprise announcement whose id comes from the "id" extra, which
 * startDetail sets. loadDetail asks EnterpriseApi for the detail with a NoticeDetailHandler. A
 * title-bar button toggles a more menu, which offers edit (ReleaseOrUpdateNoticeActivity with the
 * detail's id, title and content) and delete (a confirmation dialog). The static needRefresh flag
 * makes the next onResume reload the detail.
 */
package com.bradavik.agency.ui.enterprise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.api.EnterpriseApi;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoEnterpriseAnnouncementDetail;
import com.bradavik.agency.util.DialogUtils;

import org.xutils.view.annotation.ViewInject;

/**
 * 企业公告详情页面
 */
public class EnterpriseNoticeDetailActivity extends BaseActivity {

    @ViewInject(R.id.textAnnouncementTitle)
    TextView titleText;
    @ViewInject(R.id.textAnnouncementDate)
    TextView dateText;
    @ViewInject(R.id.textName)
    TextView nameText;
    @ViewInject(R.id.textAnnouncementContent)
    TextView contentText;
    @ViewInject(R.id.relativeMoreMenu)
    private RelativeLayout moreMenuLayout;

    int noticeId;
    /**
     * Null until the detail loads. Edit is ignored while it is null.
     */
    DtoEnterpriseAnnouncementDetail detail;

    int orgId;

    /**
     * Static so that other screens can request a reload. Only onResume acts on it.
     */
    public static boolean needRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_notice_detail);
        subTag = "企业公告详情页面";
        init();
    }

    /**
     * 公告详情
     *
     * @param context 上下文对象
     * @param id      公告id
     */
    public static void startDetail(Context context, int id) {
        // Puts the id under the "id" key that initData reads.
        context.startActivity(new Intent(context, EnterpriseNoticeDetailActivity.class).putExtra("id", id));
    }

    @Override
    protected void initData() {
        needRefresh = false;
        Intent intent =getIntent();
        orgId = BaseApplication.preferences.getOrgId();

        noticeId = intent.getIntExtra("id" ,0);
        // A missing id reads as 0, so the screen shows a toast and finishes without loading
        // anything.
        if(noticeId == 0){
            showShortToast("数据有误,请稍后重试");
            finish();
        } else {
            loadDetail();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                // 返回
                finish();
                break;
            case R.id.btnImageRight:
                // The same button both opens and closes the menu.
                if (moreMenuLayout.getVisibility() == View.VISIBLE) {
                    // 隐藏更多菜单
                    moreMenuLayout.setVisibility(View.GONE);
                }else{
                    // 显示更多菜单
                    moreMenuLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.viewMenu:
                // 隐藏更多菜单
                moreMenuLayout.setVisibility(View.GONE);
                break;
            case R.id.btnUpdate:
                // 修改
                moreMenuLayout.setVisibility(View.GONE);
                if (detail != null) {
                    ReleaseOrUpdateNoticeActivity.start(context, detail.id, detail.title,
                            detail.content);
                    // Applies the bottom-in animation to the activity just started.
                    overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_null);
                }
                break;
            case R.id.btnDelete:
                // 删除
                moreMenuLayout.setVisibility(View.GONE);
                // The delete itself belongs to DeleteNoticeConfirmListener.
                DialogUtils.showDialog(context, "提示", "确定删除该条公告", "确定", "取消",
                        new DeleteNoticeConfirmListener(this),
                        new DeleteNoticeCancelListener(this));
                break;
            default:
                break;

        }
    }

    /**
     * 加载公告详情
     */
    private void loadDetail() {
        EnterpriseApi.getInstance().getAnnouncementDetail(noticeId, new NoticeDetailHandler(this, this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so one request gives one reload.
        if(needRefresh){
            needRefresh = false;
            loadDetail();
        }
    }
}
