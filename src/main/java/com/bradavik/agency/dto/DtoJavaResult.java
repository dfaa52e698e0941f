/*
 * Generic envelope holding code, message, a String array and a typed dataObject; it does not
 * extend DtoResult, and isSuccess reads only code.
 */
package com.bradavik.agency.dto;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Arrays;

public class DtoJavaResult<T> implements Serializable {
    public String code;
    public String message;
    public String[] data;
    public T dataObject;// 数据体
    @Override
    public String toString() {
        return "DtoJavaResult{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", data=" + Arrays.toString(data) +
                ", dataObject=" + dataObject +
                '}';
    }

    public boolean isSuccess() {
        // TextUtils.isEmpty catches null and "", so both give false; only exactly "200" gives
        // true, while "201" or " 200" give false.
        return !TextUtils.isEmpty(code)&&code.equals("200");
    }
}
