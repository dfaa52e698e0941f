/*
 * Carries a single token string in task_agency_jwt, next to the shared result fields.
 */
package com.bradavik.agency.dto;

/**
 * 进入查询的Token
 */
public class DtoSearchToken extends DtoResult<DtoSearchToken> {
    public String task_agency_jwt; // 进入查询的Token

    @Override
    public String toString() {
        return "DtoSearchToken{" +
                "task_agency_jwt='" + task_agency_jwt + '\'' +
                '}';
    }
}
