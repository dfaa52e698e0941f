package com.bradavik.agency.server;

import com.bradavik.agency.server.Store.User;

/**
 * The stand-in's web pages that the app opens in its web view (paths under web/, answered as
 * text/html): the login/registration help page, the job agency page and the insurance page.
 * Pages opened with "?token=" greet the caller the token names.
 */
public class WebPages {

    static void register(AgencyServer server) {
        final Store store = server.store;
        server.on("web/help.html", request -> page("遇到问题",
                "<h3>收不到验证码</h3>"
                        + "<p>请确认手机号码填写正确、手机信号正常，60秒后可重新获取验证码。</p>"
                        + "<h3>忘记密码</h3>"
                        + "<p>在登录页点击“忘记密码”，通过手机验证码设置新密码。</p>"
                        + "<h3>手机号码已注册</h3>"
                        + "<p>该号码可直接登录；如忘记密码，请通过“忘记密码”找回。</p>"));
        server.on("web/job_agency.html", request -> page("求职代理",
                greeting(store.userOf(request))
                        + "<p>提交求职意向后，顾问会为您推荐合适的职位并协助办理入职手续。</p>"));
        server.on("web/insurance.html", request -> page("保险服务",
                "<p>为您和家人提供补充医疗、意外等商业保险的咨询与投保服务。</p>"));
        server.on("mobile/agent/social.jsp", request -> page("社保代缴", "<p>按月为您代缴社会保险，不断缴。</p>"));
        server.on("mobile/agent/fund.jsp", request -> page("公积金代缴", "<p>按月为您代缴住房公积金。</p>"));
        server.on("mobile/agent/tax.jsp", request -> page("个税代缴", "<p>按月为您申报缴纳个人所得税。</p>"));
        server.on("mobile/agent/com_ins.jsp", request -> page("商业保险", "<p>为您提供补充商业保险的咨询与投保服务。</p>"));
        server.on("csfw/gscx.htm", request -> page("个税缴纳查询", "<p>输入纳税人识别号查询个人所得税缴纳记录。</p>"));
        server.on("sharenew/sharenew.aspx", request -> page("分享", "<p>资讯 " + escape(String.valueOf(request.get("id"))) + "</p>"));
    }

    /** Names the caller when the token is known; otherwise asks to log in. */
    private static String greeting(User user) {
        if (user == null) {
            return "<p>登录后可查看为您推荐的职位。</p>";
        }
        String name = user.nickname != null && !user.nickname.isEmpty() ? user.nickname : user.phone;
        return "<p>您好，" + escape(name) + "</p>";
    }

    /** A plain HTML page with the title shown in the app's title bar and as a heading. */
    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + escape(title) + "</title></head><body>"
                + "<h2>" + escape(title) + "</h2>" + body + "</body></html>";
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
