/*
 * Fetches one announcement by the announcementId extra and fills its title, readable date, author
 * and HTML body once the answer arrives.
 */
package com.bradavik.agency.ui.employee;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.dxl.utils.utils.DateUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.api.DtoRequestCallBack;
import com.bradavik.agency.api.EnterpriseApi;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.dto.DtoEnterpriseAnnouncementDetail;
import com.bradavik.agency.util.DialogUtils;

import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ViewInject;

/** <p/>公告详情页面
 */
public class EnterpriseAnnouncementDetailActivity extends BaseActivity {
    /** 详情页面信息 */
    @ViewInject(R.id.textAnnouncementTitle) TextView titleText;
    @ViewInject(R.id.textAnnouncementDate) TextView dateText;
    @ViewInject(R.id.textName) TextView nameText;
    @ViewInject(R.id.textAnnouncementContent) TextView contentText;
    
    /** 公告id */
    private int announcementId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_announcement_detail);
        subTag = "企业公告详情界面";
        init();
    }

    @Override
    protected void initData() {
        announcementId = getIntent().getIntExtra("announcementId", 0);
        // A missing extra reads as 0, which shows an error toast and closes the screen.
        if (announcementId == 0) {
            DialogUtils.showToast(context, "信息加载错误,请稍后重试");
            finish();
        }
        loadDetail();
    }

    /** 加载公告详情 */
    private void loadDetail() {
        EnterpriseApi.getInstance().getAnnouncementDetail(announcementId, new DtoRequestCallBack<DtoEnterpriseAnnouncementDetail>(this) {
            @Override
            public void onSuccess(DtoEnterpriseAnnouncementDetail data) {
                titleText.setText(data.title);
                dateText.setText(DateUtils.getReadableCNDaytime(data.createdate));
                
                // With no author the name view keeps its layout text.
                if (data.createby != null) {
                	nameText.setText(data.createby);
				}
                // content is parsed as HTML, so its markup is rendered as styled text rather than
                // shown raw.
                contentText.setText(Html.fromHtml(data.content));
            }

            // A failed request leaves every field as laid out.
            @Override
            public void onFailure(HttpException httpException, String s) {
            }
        });
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            default:
                break;
        }
    }
}
