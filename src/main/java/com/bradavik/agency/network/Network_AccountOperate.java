/*
 * Wraps the server's account endpoints in one lazily created shared instance. Most methods build
 * form pairs, resolve the endpoint name to a URL through BaseNetwork.getURL, post with
 * HttpUtils.httpClientPost and read the reply's ret field through splitRetAndMessage; in those
 * methods any exception is logged and becomes a null return. Every password parameter is sent as
 * its MD5To32 form, never as typed. login writes the shared BaseApplication state (token,
 * preferences, search info, version) and turns on push, and the token-based calls read the token
 * that login or changeMobile stored.
 */
package com.bradavik.agency.network;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.gson.Gson;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.entity.Entity_Ret;
import com.bradavik.agency.entity.Entity_Ret_Login;
import com.bradavik.agency.entity.Entity_UserInfo;
import com.bradavik.agency.receive.XGMessageReceiver;
import com.bradavik.agency.utils.HttpUtils;
import com.bradavik.agency.utils.MD5Utils;
import com.tencent.android.tpush.XGPushActivity;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 用户帐号管理接口
 * 
 */
public class Network_AccountOperate {

    /**
     * Single shared instance, created by the first getInstance call and then reused.
     */
    private static Network_AccountOperate network_AccountOperate = null;
    /**
     * Log tag used in every catch block of this class, followed by the method name.
     */
    public static String TAG = "Network_AccountOperate";
    public static String REGISTER = "REGISTER";
    public static String RETRIEVEPWD = "RETRIEVEPWD";
    public static String CHANGEMOBILE = "CHANGEMOBILE";
    public static String CHECKEMAIL = "CHECKEMAIL";
    public static String SEARCH = "SEARCH";

    /**
     * 获得网络通信对象实例
     * 
     * @return 网络通信对象实例
     */
    public static synchronized Network_AccountOperate getInstance() {
        // The method is synchronized, so two threads calling at once cannot both see null and
        // build two instances.
        if (null == network_AccountOperate) {
            network_AccountOperate = new Network_AccountOperate();
        }
        return network_AccountOperate;
    }

    /**
     * 私有构造方法，防止外部实例化
     */
    private Network_AccountOperate() {

    }

    /**
     * 发送验证码
     * 
     * @param sender
     *            手机号码或邮箱地址
     * @param cktype
     *            验证码类型
     * @return 返回信息实体
     */
    public Entity_Ret senderCode(String sender, String cktype) {

        // The endpoint name is turned into a full URL by BaseNetwork; each method that posts
        // directly repeats this pattern.
        String url = BaseNetwork.getInstance().getURL("sendercode");
        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        paramsList.add(new BasicNameValuePair("sender", sender));
        paramsList.add(new BasicNameValuePair("cktype", cktype));
        // Returned only when the post and parse succeed; the catch swaps it for null, so callers
        // must test for null before reading ret.
        Entity_Ret entity_Network_Ret = new Entity_Ret();
        try {
            String result = HttpUtils.httpClientPost(url, paramsList);
            JSONObject jsonObject = new JSONObject(result);
            // getString throws when the reply has no ret key, and that also ends in the catch and
            // a null return.
            entity_Network_Ret.splitRetAndMessage(jsonObject.getString("ret"));
        } catch (Exception e) {
            Log.i(TAG, "sendercode->" + e.getMessage());
            e.printStackTrace();
            entity_Network_Ret = null;
        }
        return entity_Network_Ret;
    }

    /**
     * 登录
     * 
     * @param uid
     *            手机号码|邮箱地址|代理人工号
     * @param pwd
     *            密码
     * @return 返回信息实体
     */
    public Entity_Ret_Login login(Context context, String uid, String pwd) {

        String url = BaseNetwork.getInstance().getURL("login");
        // Keeps the password as the caller passed it, because that form, not the hash, is what
        // gets saved after a successful login.
        String pwdTempString = pwd;

        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();

        // Only the MD5To32 form of the password is posted.
        String md5Pwd = MD5Utils.MD5To32(pwd);
        paramsList.add(new BasicNameValuePair("uid", uid));
        paramsList.add(new BasicNameValuePair("pwd", md5Pwd));

        Entity_Ret_Login entity_Network_Ret = new Entity_Ret_Login();

        try {
            String result = HttpUtils.httpClientPost(url, paramsList);
            Gson gson = new Gson();
            // Gson replaces the placeholder entity with the whole parsed reply; if the body parses
            // to null, the next line throws and the method returns null.
            entity_Network_Ret = gson.fromJson(result, Entity_Ret_Login.class);

            entity_Network_Ret.splitRetAndMessage(entity_Network_Ret.ret);
            // Local state is written only when ret equals OK after splitRetAndMessage has run; any
            // other value returns the entity with nothing stored.
            if (entity_Network_Ret.ret.equals("OK")) {
                // The stored token is what modifyPwd, changeMobile, changeemail and the other
                // token calls read through BaseApplication.token().
                BaseApplication.setToken(entity_Network_Ret.token);

                BaseApplication.sharedPreferance.setIsRecommend(entity_Network_Ret.isrecommend);
                Entity_UserInfo userInfo = entity_Network_Ret.user;
                BaseApplication.searchInfo = entity_Network_Ret.searchaccount;
                // Each is-bound flag is compared with 1 and any other value stores null, so a
                // value left by an earlier account is cleared. If the reply has no user object,
                // this access throws and the call returns null, though the token and recommend
                // flag are already saved.
                if (userInfo.isbindusername == 1) {
                    BaseApplication.sharedPreferance.setNickName(userInfo.username);
                } else {
                    BaseApplication.sharedPreferance.setNickName(null);
                }
                {
                    // 开启信鸽推送
                    enableComponentIfNeeded(context, XGPushActivity.class.getName());
                    // Both the push activity and the message receiver are enabled before
                    // registering, and push is registered under the same uid used to log in.
                    enableComponentIfNeeded(context, XGMessageReceiver.class.getName());
                    // 注册推送
                    XGPushManager.registerPush(BaseApplication.application, uid);
                }
                // The contact flag, like the email state below, is copied from the user object
                // whatever its value.
                BaseApplication.sharedPreferance.setSpiderContactFlag(userInfo.isspidercontact);
                if (userInfo.isbindmobile == 1) {
                    BaseApplication.sharedPreferance.setPhoneNumber(userInfo.usermobile);
                } else {
                    BaseApplication.sharedPreferance.setPhoneNumber(null);
                }

                if (userInfo.isbindemail == 1) {
                    BaseApplication.sharedPreferance.setEmail(userInfo.useremail);
                } else {
                    BaseApplication.sharedPreferance.setEmail(null);
                }
                BaseApplication.sharedPreferance.setEmailState(userInfo.ischeckemail);

                if (userInfo.isbindurgent == 1) {
                    BaseApplication.sharedPreferance.setUrgencyContacts(userInfo.urgentcontact);
                    BaseApplication.sharedPreferance.setUrgencyPhone(userInfo.urgentmobile);
                } else {
                    BaseApplication.sharedPreferance.setUrgencyContacts(null);
                    BaseApplication.sharedPreferance.setUrgencyPhone(null);
                }

                // Saves the login id and the unhashed password held in pwdTempString.
                BaseApplication.sharedPreferance.setUserName(uid);
                BaseApplication.sharedPreferance.setLoginPwd(pwdTempString);

                BaseApplication.sharedPreferance.setShareString(entity_Network_Ret.share);

                BaseApplication.sharedPreferance.setIsAgreeServicesState(entity_Network_Ret.isreadservice);
                // A missing version leaves the earlier BaseApplication.entity_Version in place
                // instead of clearing it.
                if (entity_Network_Ret.version != null) {
                    BaseApplication.entity_Version = entity_Network_Ret.version;
                }
                if (entity_Network_Ret.msg != null) {
                    // The total unread count is the sum of the three categories; for example
                    // social 2, system 3 and waiting 1 give allcount 6.
                    entity_Network_Ret.msg.allcount = entity_Network_Ret.msg.socialmsgcount
                            + entity_Network_Ret.msg.sysmsgcount + entity_Network_Ret.msg.waitmsgcount;
                }
            }
        } catch (Exception e) {
            Log.i(TAG, "login->" + e.getMessage());
            e.printStackTrace();
            // Any failure discards the entity, but state written before the throw, such as the
            // token, stays as it was set.
            entity_Network_Ret = null;
        }
        return entity_Network_Ret;
    }

    /**
     * 注册操作
     * 
     * @param uid
     *            手机号码|邮箱|代理人工号
     * @param pwd
     *            密码
     * @param verifycode
     *            验证码
     * @return 返回信息实体
     */
    public Entity_Ret_Login register(String uid, String pwd, String verifycode) {

        // Sends uid, hashed password and code but reads only ret, so the returned Entity_Ret_Login
        // carries no token and nothing is stored locally.
        String url = BaseNetwork.getInstance().getURL("register");
        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        String md5Pwd = MD5Utils.MD5To32(pwd);
        paramsList.add(new BasicNameValuePair("uid", uid));
        paramsList.add(new BasicNameValuePair("pwd", md5Pwd));

        paramsList.add(new BasicNameValuePair("verifycode", verifycode));
        Entity_Ret_Login entity_Network_Ret = new Entity_Ret_Login();
        try {
            String result = HttpUtils.httpClientPost(url, paramsList);
            JSONObject jsonObject = new JSONObject(result);
           
            entity_Network_Ret.splitRetAndMessage(jsonObject.getString("ret"));
        } catch (Exception e) {
            Log.i(TAG, "register->" + e.getMessage());
            e.printStackTrace();
            entity_Network_Ret = null;
        }
        return entity_Network_Ret;
    }

    /**
     * 找回密码
     * 
     * @param sender
     *            手机号码|邮箱
     * @param verifycode
     *            验证码
     * @return 返回信息实体
     */
    public Entity_Ret retrievePwd(String sender, String verifycode) {

        // Keyed by sender and verification code, with no token, so it works before any login.
        String url = BaseNetwork.getInstance().getURL("retrievepwd");
        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        paramsList.add(new BasicNameValuePair("sender", sender));
        paramsList.add(new BasicNameValuePair("verifycode", verifycode));
        Entity_Ret entity_Network_Ret = new Entity_Ret();
        try {
            String result = HttpUtils.httpClientPost(url, paramsList);
            JSONObject jsonObject = new JSONObject(result);
           
            entity_Network_Ret.splitRetAndMessage(jsonObject.getString("ret"));
            // optString with a null fallback leaves name null when the reply omits it, instead of
            // throwing.
            entity_Network_Ret.name=jsonObject.optString("name", null);
        } catch (Exception e) {
            Log.i(TAG, "retrievePwd->" + e.getMessage());
            e.printStackTrace();
            entity_Network_Ret = null;
        }
        return entity_Network_Ret;
    }

    /**
     * 重置密码
     * 
     * @param sender
     *            手机号码|邮箱
     * @param pwd
     *            重置后的密码
     * @param verifycode
     *            验证码
     * @return 返回信息实体
     */
    public Entity_Ret resetPwd(String sender, String pwd, String verifycode) {

        String url = BaseNetwork.getInstance().getURL("resetpwd");
        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        // Reset is keyed by sender and code rather than token; the new password is hashed the same
        // way as at login.
        String md5Pwd = MD5Utils.MD5To32(pwd);
        paramsList.add(new BasicNameValuePair("sender", sender));
        paramsList.add(new BasicNameValuePair("pwd", md5Pwd));

        paramsList.add(new BasicNameValuePair("verifycode", verifycode));
        Entity_Ret entity_Network_Ret = new Entity_Ret();
        try {
            String result = HttpUtils.httpClientPost(url, paramsList);
            JSONObject jsonObject = new JSONObject(result);
           
            entity_Network_Ret.splitRetAndMessage(jsonObject.getString("ret"));
        } catch (Exception e) {
            Log.i(TAG, "resetPwd->" + e.getMessage());
            e.printStackTrace();
            entity_Network_Ret = null;
        }
        return entity_Network_Ret;
    }

    /**
     * 修改密码
     * 
     * @param oldpwd
     *            原始密码
     * @param newpwd
     *            新密码
     * @return 返回信息实体
     */
    public Entity_Ret modifyPwd(String oldpwd, String newpwd) {

        String url = BaseNetwork.getInstance().getURL("modifypwd");
        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        // Needs the token stored by an earlier login; both old and new passwords are sent in
        // MD5To32 form.
        paramsList.add(new BasicNameValuePair("token", BaseApplication.token()));

        String md5OldPwd = MD5Utils.MD5To32(oldpwd);
        String md5NewPwd = MD5Utils.MD5To32(newpwd);
        paramsList.add(new BasicNameValuePair("oldpwd", md5OldPwd));
        paramsList.add(new BasicNameValuePair("newpwd", md5NewPwd));
        Entity_Ret entity_Network_Ret = new Entity_Ret();
        try {
            String result = HttpUtils.httpClientPost(url, paramsList);
            JSONObject jsonObject = new JSONObject(result);
           
            entity_Network_Ret.splitRetAndMessage(jsonObject.getString("ret"));
        } catch (Exception e) {
            Log.i(TAG, "modifyPwd->" + e.getMessage());
            e.printStackTrace();
            entity_Network_Ret = null;
        }
        return entity_Network_Ret;
    }

    /**
     * 修改电话号码
     * 
     * @param newmobile
     *            新的手机号码
     * @param verifycode
     *            验证码
     * @return 返回信息实体
     */
    public Entity_Ret changeMobile(String newmobile, String verifycode) {

        String url = BaseNetwork.getInstance().getURL("changemobile");
        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        paramsList.add(new BasicNameValuePair("token", BaseApplication.token()));
        paramsList.add(new BasicNameValuePair("newmobile", newmobile));
        paramsList.add(new BasicNameValuePair("verifycode", verifycode));
        Entity_Ret entity_Network_Ret = new Entity_Ret();

        try {
            String result = HttpUtils.httpClientPost(url, paramsList);
            Gson gson = new Gson();
            // Unlike the JSONObject-based calls, the whole reply is mapped so its token field can
            // be read.
            entity_Network_Ret = gson.fromJson(result, Entity_Ret.class);

            entity_Network_Ret.splitRetAndMessage(entity_Network_Ret.ret);
            // On OK the reply's token replaces the stored one, and later token calls send the new
            // value.
            if (entity_Network_Ret.ret.equals("OK")) {
                BaseApplication.setToken(entity_Network_Ret.token);
            }
        } catch (Exception e) {

            Log.i(TAG, "changeMobile->" + e.getMessage());
            e.printStackTrace();
            entity_Network_Ret = null;
        }
        return entity_Network_Ret;
    }

    /**
     * 修改邮箱
     * 
     * @param newemail
     *            新的邮箱地址
     * @return 返回信息实体
     */
    public Entity_Ret changeemail(String newemail) {

        String url = BaseNetwork.getInstance().getURL("changeemail");
        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        paramsList.add(new BasicNameValuePair("token", BaseApplication.token()));
        // No code is sent here; checkemail posts the verification code separately with the same
        // token.
        paramsList.add(new BasicNameValuePair("newemail", newemail));
        Entity_Ret entity_Network_Ret = new Entity_Ret();
        try {
            String result = HttpUtils.httpClientPost(url, paramsList);
            JSONObject jsonObject = new JSONObject(result);
           
            entity_Network_Ret.splitRetAndMessage(jsonObject.getString("ret"));
        } catch (Exception e) {
            Log.i(TAG, "changeemail->" + e.getMessage());
            e.printStackTrace();
            entity_Network_Ret = null;
        }
        return entity_Network_Ret;
    }

    /**
     * 验证邮箱
     * 
     * @param verifycode
     *            验证码
     * @return 返回信息实体
     */
    public Entity_Ret checkemail(String verifycode) {

        String url = BaseNetwork.getInstance().getURL("checkemail");
        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        paramsList.add(new BasicNameValuePair("token", BaseApplication.token()));
        paramsList.add(new BasicNameValuePair("verifycode", verifycode));

        Entity_Ret entity_Network_Ret = new Entity_Ret();
        try {
            String result = HttpUtils.httpClientPost(url, paramsList);
            JSONObject jsonObject = new JSONObject(result);
           
            entity_Network_Ret.splitRetAndMessage(jsonObject.getString("ret"));
        } catch (Exception e) {
            Log.i(TAG, "checkemail->" + e.getMessage());
            e.printStackTrace();
            entity_Network_Ret = null;
        }
        return entity_Network_Ret;
    }

    /**
     * 修改紧急联系人与号码
     * 
     * @param urgentcontact
     *            联系人姓名汉字
     * @param urgentmobile
     *            手机号码
     * @return 返回信息实体
     */
    public Entity_Ret changeurgent(String urgentcontact, String urgentmobile) {

        String url = BaseNetwork.getInstance().getURL("changeurgent");
        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        // Both urgent-contact fields are sent together, and this call writes nothing to local
        // preferences.
        paramsList.add(new BasicNameValuePair("token", BaseApplication.token()));
        paramsList.add(new BasicNameValuePair("urgentcontact", urgentcontact));
        paramsList.add(new BasicNameValuePair("urgentmobile", urgentmobile));

        Entity_Ret entity_Network_Ret = new Entity_Ret();

        try {
            String result = HttpUtils.httpClientPost(url, paramsList);
            JSONObject jsonObject = new JSONObject(result);
           
            entity_Network_Ret.splitRetAndMessage(jsonObject.getString("ret"));
        } catch (Exception e) {
            Log.i(TAG, "changeurgent->" + e.getMessage());
            e.printStackTrace();
            entity_Network_Ret = null;
        }
        return entity_Network_Ret;
    }

    /**
     * 用户信息接口
     * 
     * @param token
     *            token 调用api标识
     * @return 返回信息实体
     */
    public Entity_Ret userinfo(String token) {

        String url = BaseNetwork.getInstance().getURL("userinfo");
        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        // Uses the token passed in rather than BaseApplication.token(), so the caller chooses
        // which session to query.
        paramsList.add(new BasicNameValuePair("token", token));
        Entity_Ret entity_Network_Ret = new Entity_Ret();

        try {
            String result = HttpUtils.httpClientPost(url, paramsList);
            
            Gson gson = new Gson();
            
            
            
            // The reply is mapped whole and returned as parsed; nothing is stored locally.
            entity_Network_Ret = gson.fromJson(result, Entity_Ret.class);
            
            
            entity_Network_Ret.splitRetAndMessage(entity_Network_Ret.ret);
        } catch (Exception e) {

            Log.i(TAG, "userinfo->" + e.getMessage());
            e.printStackTrace();
            entity_Network_Ret = null;
        }
        return entity_Network_Ret;
    }

    /**
     * 设置用户名与密码
     * 
     * @param username
     *            用户名
     * @param pwd
     *            密码
     * @return 返回信息实体
     */
    public Entity_Ret setusername(String username, String pwd) {

        // This method and the next two pass the endpoint name, pairs and result class to
        // HttpUtils.basePostReturnEntity, which does the URL lookup, post and parse; they have no
        // catch of their own.
        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        String md5Pwd = MD5Utils.MD5To32(pwd);
        paramsList.add(new BasicNameValuePair("token", BaseApplication.token()));
        paramsList.add(new BasicNameValuePair("username", username));
        paramsList.add(new BasicNameValuePair("pwd", md5Pwd));
        // The username is sent as given next to the hashed password.
        return HttpUtils.basePostReturnEntity("setusername", paramsList, Entity_Ret.class);
    }

    /**
     * 标记为已读服务说明
     * 
     * 
     * @return 返回信息实体
     */
    public Entity_Ret isreadservice() {

        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        paramsList.add(new BasicNameValuePair("token", BaseApplication.token()));
        // Only the token is sent; the reply is mapped into an Entity_Ret.
        return HttpUtils.basePostReturnEntity("isreadservice", paramsList, Entity_Ret.class);
    }

    /**
     * 是否开启社交化平台服务
     * 
     * @param contacts
     *            参加社交化平台的朋友
     * 
     * @return 返回信息实体
     */
    public Entity_Ret spidercontact(String contacts) {

        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        paramsList.add(new BasicNameValuePair("token", BaseApplication.token()));
        // contacts is sent as one string, in whatever form the caller built it.
        paramsList.add(new BasicNameValuePair("contacts", contacts));
        return HttpUtils.basePostReturnEntity("spidercontact", paramsList, Entity_Ret.class);
    }

    /**
     * 组件未启用时将其启用
     */
    private static void enableComponentIfNeeded(Context context, String name) {
        // getComponentEnabledSetting gives the default state for a component never changed at
        // runtime, which is not ENABLED, so the first call enables it explicitly and later calls
        // find it enabled and do nothing.
        PackageManager pm = context.getPackageManager();
        {
            if (pm != null) {
                ComponentName cn = new ComponentName(context.getPackageName(), name);

                int st = pm.getComponentEnabledSetting(cn);
                if (st != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                    // DONT_KILL_APP keeps the running app process alive while the component state
                    // changes.
                    pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP);
                }
            }
        }
    }
}
