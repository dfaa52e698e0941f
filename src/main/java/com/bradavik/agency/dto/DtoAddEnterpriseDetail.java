package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityMyEnterpriseApplication;

/**
 * An enterprise as the person joining it sees it: the person's application to it (item; null
 * when the enterprise is known only by its code), the code of an enterprise not yet in the
 * service, what the person filled in about the job there, and the HR's name and telephone.
 */
public class DtoAddEnterpriseDetail extends DtoResult<DtoAddEnterpriseDetail> {
    public EntityMyEnterpriseApplication item;
    public String enterpriseCode;
    public String companyName;
    public String name;
    public String position;
    public String hrName;
    public String hrTel;
    public String companyAddress;
}
