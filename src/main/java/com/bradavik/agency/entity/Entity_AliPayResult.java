package com.bradavik.agency.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * The older Alipay SDK's answer to a payment, e.g.
 * resultStatus={9000};memo={...};result={...&success="true"&sign_type="RSA"&sign="..."}.
 * parseResult fills resultStatus with the status's text, success with the result's success
 * value and isSignOk with whether the result carries a signature.
 */
public class Entity_AliPayResult {

    private static final Map<String, String> STATUS_TEXTS = new HashMap<String, String>();

    static {
        STATUS_TEXTS.put("9000", "支付成功");
        STATUS_TEXTS.put("8000", "正在处理中");
        STATUS_TEXTS.put("4000", "订单支付失败");
        STATUS_TEXTS.put("6001", "用户中途取消");
        STATUS_TEXTS.put("6002", "网络连接出错");
    }

    private final String rawResult;

    public String resultStatus;
    public String memo;
    public String result;
    public String success = "";
    public boolean isSignOk;

    public Entity_AliPayResult(String rawResult) {
        this.rawResult = rawResult;
    }

    public void parseResult() {
        String status = valueOf("resultStatus");
        resultStatus = STATUS_TEXTS.containsKey(status) ? STATUS_TEXTS.get(status) : "支付失败";
        memo = valueOf("memo");
        result = valueOf("result");
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String name = pair.substring(0, eq);
                String value = pair.substring(eq + 1).replace("\"", "");
                if (name.equals("success")) {
                    success = value;
                } else if (name.equals("sign")) {
                    isSignOk = value.length() > 0;
                }
            }
        }
    }

    /** The text between "name={" and the next "}", "" when absent. */
    private String valueOf(String name) {
        String start = name + "={";
        int from = rawResult.indexOf(start);
        if (from < 0) {
            return "";
        }
        from += start.length();
        int to = rawResult.indexOf('}', from);
        return to < 0 ? "" : rawResult.substring(from, to);
    }
}
