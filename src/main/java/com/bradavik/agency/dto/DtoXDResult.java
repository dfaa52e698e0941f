/*
 * Generic serializable response envelope holding a status code, a message, a contact text, a
 * string array and one typed payload object; isSuccess looks only at the code.
 */
package com.bradavik.agency.dto;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 薪点
 */

public class DtoXDResult<T> implements Serializable {
    public String code;//返回请求结果代码  成功：OK
    public String msg; //提示信息
    public String Contacts;
    public String[] data;
    public T dataObject;//范型对象

    /**
     * True only for a non-null, non-empty code equal to exactly "OK": null, "" and "ok" all give
     * false, since equals is case-sensitive.
     */
    public boolean isSuccess() {
        return !TextUtils.isEmpty(code) && code.equals("OK");
    }


    @Override
    public String toString() {
        return "DtoXDResult{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", Contacts='" + Contacts + '\'' +
                ", data=" + Arrays.toString(data) +
                ", dataObject=" + dataObject +
                '}';
    }

}
