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
        BZ0003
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
}
