/*
 * Carries the workbench summary: one balance flag and three order counts, read as plain public
 * fields. Any count that is never set stays at its Java default of 0.
 */
package com.bradavik.agency.dto;

/**
 * 工作台详情Dto
 */
public class DtoPersonalInfoPrompt extends DtoResult<DtoPersonalInfoPrompt> {
    public boolean recharge; // false 余额不大于0  true 余额大于0
    public int zxzdd; // 执行中单量
    public int ywcdd; // 已完成单量
    public int ysxdd; // 失效单量

    @Override
    public String toString() {
        return "DtoPersonalInfoPrompt{" +
                "recharge=" + recharge +
                ", zxzdd=" + zxzdd +
                ", ywcdd=" + ywcdd +
                ", ysxdd=" + ysxdd +
                '}';
    }
}
