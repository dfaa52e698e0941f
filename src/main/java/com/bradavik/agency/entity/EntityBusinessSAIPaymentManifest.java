/*
 * Serializable detail row for one insurance type in a market-survey record, giving individual and
 * company base, money, ratio and base addition amount side by side; nothing is computed here.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * 市调明细
 */

public class EntityBusinessSAIPaymentManifest implements Serializable {

    public int insuranceType;//险种类型
    public String insuranceTypeName;//险种类型名称
    public double individualBaseNumber;//个人基数
    public double individualMoney;//个人金额
    public double individualRatio;//个人比例
    /**
     * The addition amounts are separate doubles; this class never adds them to the base.
     */
    public double individualAdditionAmount;//个人基数上浮额
    public double companyBaseNumber;//企业基数
    public double companyMoney;//企业金额
    public double companyRatio;//企业比例
    public double companyAdditionAmount;//企业基数上浮额

    /**
     * Prints insuranceTypeName without quotes, so a null name shows as insuranceTypeName=null.
     */
    @Override
    public String toString() {
        return "EntityBusinessSAIPaymentManifest{" +
                "insuranceType=" + insuranceType +
                ", insuranceTypeName=" + insuranceTypeName +
                ", individualBaseNumber=" + individualBaseNumber +
                ", individualMoney=" + individualMoney +
                ", individualRatio=" + individualRatio +
                ", individualAdditionAmount=" + individualAdditionAmount +
                ", companyBaseNumber=" + companyBaseNumber +
                ", companyMoney=" + companyMoney +
                ", companyRatio=" + companyRatio +
                ", companyAdditionAmount=" + companyAdditionAmount +
                '}';
    }
}
