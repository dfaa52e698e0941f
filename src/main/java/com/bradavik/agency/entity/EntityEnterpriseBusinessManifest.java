package com.bradavik.agency.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Payment summary for one business type. Unpaid, paid and total are doubles, and the two lists
 * give per-city and per-business breakdowns.
 */
public class EntityEnterpriseBusinessManifest implements Serializable {

    public String bizCode;

    public String bizCodeName;

    public double unpay;

    public double paid;

    public double total;

    /**
     * Neither list is initialised here, so both stay null until assigned.
     */
    public List<EntityPayCity> cityList;

    public List<EntityBusinessCode> bizList;

    /** The kind of a business record (an EnterpriseBusinessRecordType name), its number and time. */
    public String type;

    public String refNo;

    public String tradeTime;

    @Override
    public String toString() {
        return "EntityEnterpriseBusinessManifest{" +
                "bizCode='" + bizCode + '\'' +
                ", bizCodeName='" + bizCodeName + '\'' +
                ", unpay=" + unpay +
                ", paid=" + paid +
                ", total=" + total +
                ", cityList=" + cityList +
                ", bizList=" + bizList +
                '}';
    }

//    属性bizCode
//    说明业务类型编号
//    属性bizCodeName
//    说明业务类型名称
//    属性unpay
//    说明业务划分对应的未缴
//    属性paid
//    说明业务划分对应的已缴
//    属性total
//    说明业务划分对应的全部
//    属性cityList
//    说明业务划分对应的城市缴纳
//    属性bizList
//    说明业务划分对应的业务划分
}
