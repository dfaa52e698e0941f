/*
 * Shows a pushed identity notice whose content comes from the Serializable push message under the
 * "entity1" extra: identity label, image, company name, title and body. Identity 1 is personal
 * user, 2 enterprise staff and 3 enterprise administrator. Only 2 and 3 fill the company line, and
 * any other value leaves the layout's defaults. The change-identity button passes the same message
 * to IdentityChooseActivity under the same key, where it decides whether a choice logs in straight
 * from the push.
 */
package com.bradavik.agency.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.entity.EntityXGReceiveMessage;

import org.xutils.view.annotation.ViewInject;

/**
 * 身份推送页面
 *
 */
public class IdentityPromptActivity extends BaseActivity {

    @ViewInject(R.id.imageIdentity)
    ImageView identityImage;    //身份图片
    @ViewInject(R.id.textIdentity)
    TextView identityText;     //身份文字
    @ViewInject(R.id.textCompany)
    TextView companyText;       //公司名
    @ViewInject(R.id.textPushTitle)
    TextView pushTitleText;    //推送标题
    @ViewInject(R.id.textContent)
    TextView contentText;      //推送内容

    private EntityXGReceiveMessage message;      //推送消息实体
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_prompt);
        subTag = "IdentityPromptActivity";
        init();
    }

    @Override
    protected void initData() {

        message = (EntityXGReceiveMessage) getIntent().getSerializableExtra("entity1");
        // Without a message the screen closes at once; onClick also checks for null before
        // forwarding, since a click can still arrive.
        if (message == null){
            finish();
        }else{
            //修改界面
            switch (message.identity){
                case 1:
                    identityText.setText("个人用户");
                    identityImage.setImageResource(R.drawable.pic_user_non);
                    break;
                case 2:
                    identityText.setText("企业员工");
                    identityImage.setImageResource(R.drawable.pic_staff_non);
                    companyText.setText(message.orgName);
                    break;
                case 3:
                    identityText.setText("企业管理员");
                    identityImage.setImageResource(R.drawable.pic_admin_non);
                    companyText.setText(message.orgName);
                    break;
            }
            //修改推送内容
            pushTitleText.setText(message.title);
            contentText.setText(message.content);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.buttonReturn:
                finish();
                break;

            case R.id.btnChangeIdentity:
                //切换身份
                if (message != null){
                    startActivity(new Intent(context, IdentityChooseActivity.class).putExtra("entity1", message));
                }
                break;
        }
    }

}
