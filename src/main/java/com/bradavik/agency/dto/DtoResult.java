/*
 * Base for every response DTO here: an error code, a message, a string array and an object of type
 * T. Success is judged only by the code.
 */
package com.bradavik.agency.dto;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Arrays;

/**
 * DTO返回结果的父类
 */
public class DtoResult<T> implements Serializable {
    public String errcode;
    public String errmsg;
    public String[] data;
    public T dataObject;

    /**
     * TextUtils.equals handles null, so a null errcode gives false. Only the exact string "0"
     * succeeds, so "00" or " 0" fail.
     */
    public boolean isSuccess() {
        return TextUtils.equals(errcode, "0");
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" for an unset data array instead of throwing.
        return "DtoResult{" +
                "errcode='" + errcode + '\'' +
                ", errmsg='" + errmsg + '\'' +
                ", data=" + Arrays.toString(data) +
                ", dataObject=" + dataObject +
                '}';
    }
}
