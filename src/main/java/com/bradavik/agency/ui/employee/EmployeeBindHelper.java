package com.bradavik.agency.ui.employee;

import android.app.Activity;
import android.content.Intent;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.ui.message.EmployeeBindEnterpriseActivity;
import com.bradavik.agency.utils.HttpUtils;

/**
 * Starts binding the signed-in person to an enterprise as its employee (setting the work
 * information): the server's bind page, posted the person's token.
 */
public class EmployeeBindHelper {

    private static EmployeeBindHelper instance;

    public static EmployeeBindHelper getInstance() {
        if (instance == null) {
            instance = new EmployeeBindHelper();
        }
        return instance;
    }

    /**
     * Opens the bind page. personal: the person binds with the personal token (else the employee
     * token); returnResult: the page is started for a result, so the caller hears when it closes.
     */
    public void startBind(Activity activity, boolean personal, boolean returnResult) {
        if (activity == null) {
            return;
        }
        ConstantTokenType tokenType = personal ? ConstantTokenType.PERSONAL_TOKEN : ConstantTokenType.EMPLOYEE_TOKEN;
        Intent intent = new Intent(activity, EmployeeBindEnterpriseActivity.class)
                .putExtra("title", "设置工作信息")
                .putExtra("url", HttpUtils.getUrl("web/employee_bind.html"))
                .putExtra("params", "token=" + BaseApplication.getEncodedToken(tokenType));
        if (returnResult) {
            activity.startActivityForResult(intent, REQUEST_CODE_BIND);
        } else {
            activity.startActivity(intent);
        }
    }

    /** The request code of the bind page when it is started for a result. */
    public static final int REQUEST_CODE_BIND = 41;
}
