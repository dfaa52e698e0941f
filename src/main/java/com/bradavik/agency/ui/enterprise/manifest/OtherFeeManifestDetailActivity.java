/*
 * Shows one other-fee record passed in the intent under "entityServiceFeeManifest", filling each
 * label from its fields, or shows a toast and closes when the extra is missing.
 */
package com.bradavik.agency.ui.enterprise.manifest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dxl.utils.utils.NumberUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.entity.EntityOtherFee;
import com.bradavik.agency.util.DateFormatUtils;
import com.bradavik.agency.view.MyRelativeTitle;

import org.xutils.view.annotation.ViewInject;

public class OtherFeeManifestDetailActivity extends BaseActivity {
    @ViewInject(R.id.relativeTitle)
    MyRelativeTitle titleView;
    @ViewInject(R.id.textType)
    TextView typeText;
    @ViewInject(R.id.textPayType)
    TextView payTypeText;
    @ViewInject(R.id.textTime)
    TextView timeText;
    @ViewInject(R.id.textRelativePerson)
    TextView relativePersonText;
    @ViewInject(R.id.textMoney)
    TextView moneyText;
    @ViewInject(R.id.textServiceMoney)
    TextView serviceMoneyText;
    @ViewInject(R.id.textReason)
    TextView reasonText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_fee_manifest_detail);
        this.subTag = "其他费用详情页面";
        this.init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The caller must put an EntityOtherFee under this key; an object of another type would
        // fail the cast.
        EntityOtherFee entity = (EntityOtherFee) intent.getSerializableExtra("entityServiceFeeManifest");
        if (entity == null) {
            showShortToast("数据有误,请稍后重试");
            // finish only schedules closing, so the else branch is what keeps the labels from
            // being filled with a null entity.
            finish();
        } else {
            titleView.setTitleText(entity.bizCodeName);
            typeText.setText(entity.bizCodeName);
            // Uses the same codes as the list screen's filter: 1 shows 扣费, 2 shows 退费, and any
            // other value shows 其他费用.
            switch (entity.dealType) {
                case 1:
                    payTypeText.setText("扣费");
                    break;
                case 2:
                    payTypeText.setText("退费");
                    break;
                default:
                    payTypeText.setText("其他费用");
                    break;
            }
            timeText.setText(DateFormatUtils.formatDate(entity.createDate));
            relativePersonText.setText(entity.person);
            // Both amounts go through NumberUtils.formatFloatNumber and get the 元 suffix.
            moneyText.setText(NumberUtils.formatFloatNumber(entity.fee) + "元");
            serviceMoneyText.setText(NumberUtils.formatFloatNumber(entity.serviceFee) + "元");
            reasonText.setText(entity.description);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the return button is handled; other clicks do nothing.
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
        }
    }
}
