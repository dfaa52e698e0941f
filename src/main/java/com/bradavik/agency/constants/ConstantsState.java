package com.bradavik.agency.constants;

/**
 * States and event names the screens share.
 */
public class ConstantsState {

    /** What an EventBus message asks its receivers to do. */
    public enum EventBusMsgWhatEnum {
        updateEnterpriseInfo,
        showOtherDialog,
        updateRongYunUnreadMsgCount,
        updateCreateEnterprise
    }

    /** The agency businesses by code: social security, housing fund, income tax. */
    public enum EnterpriseBusinessRecordType {
        BZ0001,
        BZ0002,
        BZ0003,
        BZ0008,
        BZ0009
    }

    /** The state of an employee's service period of a business, by id (0: none, not listed). */
    public enum EnterpriseBusinessRecordStatus {
        ID1(1, "服务中"),
        ID2(2, "已开通"),
        ID3(3, "已停保");

        public final int statusId;
        public final String status;

        EnterpriseBusinessRecordStatus(int statusId, String status) {
            this.statusId = statusId;
            this.status = status;
        }
    }

    /** The ways of paying into an account by remittance, by id (the account to pay into, a remittance). */
    public enum RemittanceType {
        银行卡转账(1),
        支付宝(2),
        现金汇款(3),
        支票(4),
        其他(5);

        public final int id;

        RemittanceType(int id) {
            this.id = id;
        }
    }

    /** The kinds of change an account record is (EntityMoneyAccountItem.accountCode), by id. */
    public enum AccountRecordType {
        充值(1),
        提现(2),
        退款(7),
        冻结(8),
        退还(9);

        public final int id;

        AccountRecordType(int id) {
            this.id = id;
        }
    }

    /** The states of an agency order (EntityAgencyOrder.currentStatus / EntityInsured.siStatus ...), by id. */
    public enum AgencyOrderType {
        待扣费(1),
        审核中(2),
        已扣费(3),
        已关闭(4),
        缴费失败(5),
        缴费办理中(6),
        缴费成功(7),
        已退费(8),
        停缴办理中(9),
        退费处理中(10),
        本月将停缴(11),
        本月已停缴(12);

        public final int id;

        AgencyOrderType(int id) {
            this.id = id;
        }
    }

    /** The kinds of system message (EntityMessage.msgType), by id. */
    public enum SystemMessageType {
        线下汇款成功(1),
        在线充值成功(2),
        社保代理订单扣费(3),
        公积金代理订单扣费(4),
        个税代理订单扣费(5),
        通用订单消息(6),
        红包列表(7),
        功能推广(8);

        public final int id;

        SystemMessageType(int id) {
            this.id = id;
        }
    }

    /** Why recommending a friend failed (Entity_Ret.status of addrecommend), by "id" + status. */
    public enum AddRecommendResultState {
        id1("该号码已注册"),
        id2("该号码已被推荐过"),
        id3("不能推荐自己"),
        id4("手机号码格式不正确");

        public final String type;

        AddRecommendResultState(String type) {
            this.type = type;
        }
    }

    /** The kinds of to-do (EntityWaitToDo.activityType, upper case). */
    public enum ScheduleType {
        SETUSERNAME,
        FILE
    }
}
