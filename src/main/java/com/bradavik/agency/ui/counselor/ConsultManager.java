package com.bradavik.agency.ui.counselor;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoCounselorInfo;
import com.bradavik.agency.entity.EntityUserInfo;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.util.DialogUtils;

/**
 * Opens the conversation with the personal user's career counselor
 * (BaseApplication.counselorInfo, loaded by CounselorInfoManager).
 */
public class ConsultManager {

    /** The conversation screen; named, so this class does not depend on it being built. */
    static final String CONVERSATION_SCREEN = "com.bradavik.agency.ui.counselor.ConversationActivity";

    private static ConsultManager instance;

    public static ConsultManager getInstance() {
        if (instance == null) {
            instance = new ConsultManager();
        }
        return instance;
    }

    /**
     * Opens the conversation with the counselor; needAnimation is handed to the conversation
     * screen. When the conversation screen is not in the app, the counselor's contact details are
     * shown instead.
     */
    public void open(Activity activity, boolean needAnimation) {
        DtoCounselorInfo counselor = BaseApplication.counselorInfo;
        EntityUserInfo user = UserInfoManager.getInstance().getUserInfo();
        if (counselor == null || user == null) {
            DialogUtils.showToast(activity, "正在获取您的职业顾问信息，请稍后重试");
            return;
        }
        Intent intent = new Intent().setClassName(activity, CONVERSATION_SCREEN)
                .putExtra("IdentityType", 1)
                .putExtra("chatId", counselor.ryManagerUserId)
                .putExtra("user", String.valueOf(user.userMemberId))
                .putExtra("needAnimation", needAnimation);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            String phone = TextUtils.isEmpty(counselor.mobile) ? counselor.phone : counselor.mobile;
            DialogUtils.showDialog(activity, "您的职业顾问：" + counselor.trueName + "\n电话：" + phone);
        }
    }
}
