/*
 * Fetches the counselor message data and pages through message history, both sent with the session
 * token, through one lazily created shared instance. Each call passes its endpoint name and pairs
 * to HttpUtils.basePostReturnEntity and gets back an Entity_Ret_And_CounselorList.
 */
package com.bradavik.agency.network;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.entity.Entity_Ret_And_CounselorList;
import com.bradavik.agency.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 智能顾问接口
 * 
 */
public class Network_Counselor {
    private static Network_Counselor network_QuickInsurance = null;
    public static String TAG = "Network_QuickInsurance";

    /**
     * 获得网络通信对象实例
     * 
     * @return 网络通信对象实例
     */
    public static synchronized Network_Counselor getInstance() {
        // The synchronized check makes concurrent first calls share one instance.
        if (null == network_QuickInsurance) {
            network_QuickInsurance = new Network_Counselor();
        }
        return network_QuickInsurance;
    }

    /**
     * 私有构造方法，防止外部实例化
     */
    private Network_Counselor() {

    }

    /**
     * 加载咨询师列表
     * 
     */

    public Entity_Ret_And_CounselorList initmsgdata() {

        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        // Only the stored token is sent, so this needs a prior login.
        paramsList.add(new BasicNameValuePair("token", BaseApplication.token()));

        return HttpUtils.basePostReturnEntity("initmsgdata", paramsList, Entity_Ret_And_CounselorList.class);

    }

    /**
     * 历史聊天历史
     * 
     */

    public Entity_Ret_And_CounselorList messagehistory(String lastid, int pagesize, int pageindex) {
        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        paramsList.add(new BasicNameValuePair("token", BaseApplication.token()));
        paramsList.add(new BasicNameValuePair("lastid", lastid));
        // Numbers go as decimal strings, so pagesize 20 becomes "20"; lastid is sent as given.
        paramsList.add(new BasicNameValuePair("pagesize", pagesize + ""));

        paramsList.add(new BasicNameValuePair("pageindex", pageindex + ""));
        return HttpUtils.basePostReturnEntity("messagehistory", paramsList, Entity_Ret_And_CounselorList.class);

    }

}
