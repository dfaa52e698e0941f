/*
 * Pairs an enterprise space entity with the counselor contact entity. Either one stays null until
 * set, and toString prints both through their own string forms.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityEnterpriseCounselorInfo;
import com.bradavik.agency.entity.EntityEnterpriseSpace;

public class DtoEnterpriseSpace extends DtoResult<DtoEnterpriseSpace> {

    public EntityEnterpriseSpace item;//企业空间

    public EntityEnterpriseCounselorInfo sysmemberitem;//顾问联系方式

    @Override
    public String toString() {
        return "DtoEnterpriseSpace{" +
                "item=" + item +
                ", sysmemberitem=" + sysmemberitem +
                '}';
    }
}
