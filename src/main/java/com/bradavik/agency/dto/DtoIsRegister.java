/*
 * Holds two flags from a registration check, isWhether and IsCheck, both false until set; toString
 * prints both.
 */
package com.bradavik.agency.dto;

public class DtoIsRegister extends DtoResult<DtoIsRegister> {

    /**是否注册*/
    public boolean isWhether;
    /**是否验证码正确*/
    public boolean IsCheck;

    public DtoIsRegister() {
    }

    @Override
    public String toString() {
        return "DtoIsRegister{" +
                "isWhether=" + isWhether +
                ", IsCheck=" + IsCheck +
                '}';
    }
}
