package com.bradavik.agency.adapter;

import com.bradavik.agency.entity.EntityRequisitionList;

/**
 * The buttons of a join application row: agree (bind the applicant) or refuse.
 */
public interface ApplicationClickListener {
    void onAgree(EntityRequisitionList application);

    void onRefuse(EntityRequisitionList application);
}
