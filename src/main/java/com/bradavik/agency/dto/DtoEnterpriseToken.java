/*
 * Carries one token string in token, which toString prints quoted.
 */
package com.bradavik.agency.dto;

public class DtoEnterpriseToken extends DtoResult<DtoEnterpriseToken> {

    public String token;

    @Override
    public String toString() {
        return "DtoEnterpriseToken{" +
                "token='" + token + '\'' +
                '}';
    }
}
