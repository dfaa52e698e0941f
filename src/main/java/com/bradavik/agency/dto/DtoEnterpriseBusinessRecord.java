/*
 * Holds an enterprise's agency order records with three totals: order count, total payment and
 * total months.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityAgencyOrder;

import java.util.List;

public class DtoEnterpriseBusinessRecord extends DtoResult<DtoEnterpriseBusinessRecord> {

    /**
     * The totals are set apart from orderlist, so nothing here keeps totalCount equal to
     * orderlist.size().
     */
    public int totalCount;
    public double totalPayment;
    public int totalMonth;

    public List<EntityAgencyOrder> orderlist;

    @Override
    public String toString() {
        return "DtoEnterpriseBusinessRecord{" +
                "totalCount=" + totalCount +
                ", totalPayment=" + totalPayment +
                ", totalMonth=" + totalMonth +
                ", orderlist=" + orderlist +
                '}';
    }
}
