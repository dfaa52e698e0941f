/*
 * Opens ConversationActivity for the logged-in user's counselor, taking the counselor from
 * BaseApplication.counselorInfo and the user from UserInfoManager.
 */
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

    private static ConsultManager instance;

    /**
     * Made on the first call; the same instance is returned after that.
     */
    public static ConsultManager getInstance() {
        if (instance == null) {
            instance = new ConsultManager();
        }
        return instance;
    }

    /**
     * Opens the conversation with the counselor; needAnimation is handed to the conversation
     * screen.
     */
    public void open(Activity activity, boolean needAnimation) {
        DtoCounselorInfo counselor = BaseApplication.counselorInfo;
        EntityUserInfo user = UserInfoManager.getInstance().getUserInfo();
        // Both must be loaded first; until then only a toast is shown and no screen opens, so the
        // person can try again later.
        if (counselor == null || user == null) {
            DialogUtils.showToast(activity, "正在获取您的职业顾问信息，请稍后重试");
            return;
        }
        // IdentityType 1 goes with the counselor's ryManagerUserId as the chat id, and the user's
        // member id is passed as a string.
        Intent intent = new Intent(activity, ConversationActivity.class)
                .putExtra("IdentityType", 1)
                .putExtra("chatId", counselor.ryManagerUserId)
                .putExtra("user", String.valueOf(user.userMemberId))
                .putExtra("needAnimation", needAnimation);
        activity.startActivity(intent);
    }
}
