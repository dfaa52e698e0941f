/*
 * Pairs an enterprise's service record (orderitem) with its counselor contact entity
 * (sysmemberitem). toString prints both through the entities' own string forms.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityEnterpriseCounselorInfo;
import com.bradavik.agency.entity.EntityEnterpriseServiceRecord;

public class DtoEnterpriseInfo extends DtoResult<DtoEnterpriseInfo> {

    public EntityEnterpriseServiceRecord orderitem;
    public EntityEnterpriseCounselorInfo sysmemberitem;

    @Override
    public String toString() {
        return "DtoEnterpriseInfo{" +
                "orderitem=" + orderitem +
                ", sysmemberitem=" + sysmemberitem +
                '}';
    }
}
