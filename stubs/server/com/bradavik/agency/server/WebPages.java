package com.bradavik.agency.server;

import com.bradavik.agency.server.Store.User;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The stand-in's web pages that the app opens in its web view (paths under web/, answered as
 * text/html): the login/registration help page, the job agency page (with a resume template to
 * download), the insurance page and the enterprise service page.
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
                        + "<p>提交求职意向后，顾问会为您推荐合适的职位并协助办理入职手续。</p>"
                        + link("下载简历模板", "downloadFile", "", "简历模板", ServiceEndpoints.pageUrl("web/resume_template.html"))
                        + link("推荐给好友", "generalShare", "", "求职代理", ServiceEndpoints.pageUrl("web/job_agency.html"))));
        server.on("web/resume_template.html", request -> page("个人简历",
                "<p>姓名：</p><p>联系电话：</p><p>求职意向：</p><p>工作经历：</p><p>教育经历：</p>"));
        // The enterprise service page: a person creates an enterprise (the app's own create screen).
        server.on("web/enterprise_service.html", request -> page("企业服务",
                "<p>创建企业后，您可以为员工办理社保、公积金代缴，管理员工、部门和账单。</p>"
                        + link("创建企业", "native", "", "创建企业", ".ui.enterprise.EnterpriseCreateActivity")));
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

    /** A link the app opens the way its pmode says (web, native, share, generalShare, downloadFile ...). */
    static String link(String text, String pmode, String id, String name, String url) {
        try {
            return "<p><a href=\"?pmode=" + pmode + (id.isEmpty() ? "" : "&amp;pid=" + id)
                    + "&amp;pname=" + URLEncoder.encode(name, "UTF-8")
                    + "&amp;url=" + URLEncoder.encode(url, "UTF-8") + "\">" + escape(text) + "</a></p>";
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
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
