/*
 * Carries one boolean, which stays false when it is never set.
 */
package com.bradavik.agency.dto;

/**
 * 是否已绑定微信的Dto
 */
public class DtoWXIsBind extends DtoResult<DtoWXIsBind> {
    public boolean isBind; // 是否绑定

    @Override
    public String toString() {
        return "DtoWXIsBind{" +
                "isBind=" + isBind +
                '}';
    }
}
