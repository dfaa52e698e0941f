package com.bradavik.agency.data;

import android.content.Context;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoAddEnterpriseList;
import com.bradavik.agency.dto.DtoEmployeeInvitationInfo;
import com.bradavik.agency.dto.DtoMyManageEnterpriseDetail;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The server's lists of the person's own enterprise data. Each sends its request on the wire and
 * hands the parsed answer to the callback on the main thread.
 */
public class DataManager {

    private static DataManager instance;

    public static DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    /**
     * Gets a server answer on the main thread. When the server cannot be reached the user is told
     * so and processResult is not called.
     */
    public abstract static class DataManagerCallBack<T> implements HttpUtils.ResultCallback<T> {
        protected Context context;

        public DataManagerCallBack(Context context) {
            this.context = context;
        }

        @Override
        public void onResult(T result) {
            if (result == null) {
                DialogUtils.showToast(context, "网络连接失败，请稍后重试");
            } else {
                processResult(result);
            }
        }

        protected abstract void processResult(T result);
    }

    /** The enterprises the person works in or applied to join. */
    public void getMyEnterpriseList(DataManagerCallBack<DtoAddEnterpriseList> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        HttpUtils.post("employee/myEnterprises", params, DtoAddEnterpriseList.class, callBack);
    }

    /** One enterprise the person administers, with its authentication state. */
    public void getEnterpriseDetail(int orgId, DataManagerCallBack<DtoMyManageEnterpriseDetail> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("orgID", String.valueOf(orgId));
        HttpUtils.post("enterprise/detail", params, DtoMyManageEnterpriseDetail.class, callBack);
    }

    /** The invitation with which the administrator of the enterprise invites its employees. */
    public void getEmployeeInvitation(int orgId, DataManagerCallBack<DtoEmployeeInvitationInfo> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("orgID", String.valueOf(orgId));
        HttpUtils.post("enterprise/managerInvitation", params, DtoEmployeeInvitationInfo.class, callBack);
    }

    /** Deletes an enterprise the person administers and that is not authenticated. */
    public void deleteEnterprise(int orgId, DataManagerCallBack<DtoResult> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("orgID", String.valueOf(orgId));
        HttpUtils.post("enterprise/delete", params, DtoResult.class, callBack);
    }
}
