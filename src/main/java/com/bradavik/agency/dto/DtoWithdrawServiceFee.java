/*
 * Describes the terms for a withdrawal: a fee ratio, a floor on the fee, a floor on the amount and
 * a rules text, all public fields filled from outside.
 */
package com.bradavik.agency.dto;

/**
 * 提现手续费
 */

public class DtoWithdrawServiceFee extends DtoResult<DtoWithdrawServiceFee> {

    /**
     * A plain double with no range check here; it reads 0 when never assigned.
     */
    public double serviceFeeRatio;//手续费比例
    public double minServiceFee;//最低手续费
    public double minApplyMoney;//最低提现金额
    public String withdrawRules;//提现规则

    @Override
    public String toString() {
        return "DtoWithdrawServiceFee{" +
                "serviceFeeRatio=" + serviceFeeRatio +
                ", minServiceFee=" + minServiceFee +
                ", minApplyMoney=" + minApplyMoney +
                ", withdrawRules='" + withdrawRules + '\'' +
                '}';
    }
}
