package com.bradavik.agency.dto;

/**
 * An enterprise as the person joining it sees it: the HR's telephone to contact.
 */
public class DtoAddEnterpriseDetail extends DtoResult<DtoAddEnterpriseDetail> {
    public String hrTel;
}
