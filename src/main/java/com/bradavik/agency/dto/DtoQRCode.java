/*
 * Holds one base64 string next to the shared result fields. toString prints it in single quotes,
 * so an unset value shows as 'null'.
 */
package com.bradavik.agency.dto;

/**
 * 验证码Dto
 */
public class DtoQRCode extends DtoResult<DtoQRCode> {
    public String base64;

    @Override
    public String toString() {
        return "DtoQRCode{" +
                "base64='" + base64 + '\'' +
                '}';
    }
}
