/*
 * Carries one logo image URL in imgUrl, which toString prints quoted.
 */
package com.bradavik.agency.dto;

public class DtoEnterpriseLogo extends DtoResult<DtoEnterpriseLogo> {

    public String imgUrl;

    @Override
    public String toString() {
        return "DtoEnterpriseLogo{" +
                "imgUrl='" + imgUrl + '\'' +
                '}';
    }
}
