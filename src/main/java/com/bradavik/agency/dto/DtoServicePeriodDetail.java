/*
 * Holds one period's task fields flat: the employee, the province and city each as a name plus an
 * id, the task type, the dates, the flags and the amounts. Nothing here checks or derives any
 * value.
 */
package com.bradavik.agency.dto;

public class DtoServicePeriodDetail extends DtoResult<DtoServicePeriodDetail> {
    public String employeeName;
    public String employeeId; // 员工Id
    public String insuredProvince; // 参保省份(如:上海,天津)
    public int insuredProvinceId; // 参保省
    public String insuredCity; // 参保社保城市(如:上海市,天津市,北京市)
    public int insuredCityId; // 参保城市
    public String typeName; // 任务类型(如:创建,调基...)
    public String typeId; // 任务Id
    public String bizCode; // 任务ID
    /**
     * Both dates are kept as unparsed strings, so their format and order are not enforced here.
     */
    public String begin; // 起始日期
    public String end; // 结束日期
    public boolean isAutoCreate; // 是否自动生成
    /**
     * state and businessType are plain ints, and no mapping from code to meaning exists in this
     * class.
     */
    public int state; // 状态
    /**
     * The amounts are doubles, so adding them can carry binary rounding: 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    public double totalDeduction; // 总代扣
    public double totalRefund; // 总应退
    public int businessType; // 类型（1=创建，2=补缴，3=调基...）
    public double payment; // 任务金额

    @Override
    public String toString() {
        // String fields are wrapped in quotes, so a null employeeName prints as
        // employeeName='null'.
        return "DtoServicePeriodDetail{" +
                "employeeName='" + employeeName + '\'' +
                ", employeeId='" + employeeId + '\'' +
                ", insuredProvince='" + insuredProvince + '\'' +
                ", insuredProvinceId=" + insuredProvinceId +
                ", insuredCity='" + insuredCity + '\'' +
                ", insuredCityId=" + insuredCityId +
                ", typeName='" + typeName + '\'' +
                ", typeId='" + typeId + '\'' +
                ", bizCode='" + bizCode + '\'' +
                ", begin='" + begin + '\'' +
                ", end='" + end + '\'' +
                ", isAutoCreate=" + isAutoCreate +
                ", state=" + state +
                ", totalDeduction=" + totalDeduction +
                ", totalRefund=" + totalRefund +
                ", businessType=" + businessType +
                ", payment=" + payment +
                '}';
    }
}
