/*
 * Shows the insured person's summary and one row each for business types 1, 2 and 3 on the
 * service-record screen. loadPageData requests the data with a callback built with this entity and
 * the activity. updateUI reads dtoServiceRecord, which must be set before it runs, and copies its
 * values onto the activity's views and fields.
 */
package com.bradavik.agency.uientity.servicerecord;

import android.text.TextUtils;

import com.bradavik.agency.base.BaseUIEntity;
import com.bradavik.agency.api.ServiceRecordApi;
import com.bradavik.agency.dto.DtoServiceRecord;
import com.bradavik.agency.entity.EntityServiceRecord;
import com.bradavik.agency.ui.servicerecord.QQXBServiceRecordActivity;

public class UIEntityServiceRecord extends BaseUIEntity {

    private QQXBServiceRecordActivity activity;
    public DtoServiceRecord dtoServiceRecord;
    /**
     * Each starts as an empty record, so a type missing from the item list still has an object to
     * read, with an empty lastDate and the default serverTimes.
     */
    public EntityServiceRecord siServiceRecord = new EntityServiceRecord();
    public EntityServiceRecord afServiceRecord = new EntityServiceRecord();
    public EntityServiceRecord itServiceRecord = new EntityServiceRecord();

    public UIEntityServiceRecord(QQXBServiceRecordActivity activity) {
        this.activity = activity;
    }

    public void updateUI() {
        // Kept on the activity so it can use the person's ID and name after the views are filled.
        activity.personalIdCardNo = dtoServiceRecord.PersonalIdCardNo;
        activity.personalName = dtoServiceRecord.personalName;
        // The avatar shows only the first character of the name; a null or empty name shows an
        // empty string.
        activity.avatarView.setText(TextUtils.isEmpty(dtoServiceRecord.personalName) ? "" : dtoServiceRecord.personalName.substring(0, 1));
        activity.insuredNameView.setText(dtoServiceRecord.personalName);
        activity.insuredIdView.setText(dtoServiceRecord.PersonalIdCardNo);

        // A later item of the same type replaces an earlier one, and unknown types are ignored.
        // The fields keep their values between calls, so a type that is missing on a later call
        // still shows the item from before.
        for (EntityServiceRecord item : dtoServiceRecord.itemList) {
            switch (item.ReqBusinessType) {
                case 1:
                    siServiceRecord = item;
                    break;
                case 2:
                    afServiceRecord = item;
                    break;
                case 3:
                    itServiceRecord = item;
                    break;
            }
        }

        // An empty or null lastDate shows the no-record text; otherwise the date is shown after a
        // prefix.
        activity.siLastTimeView.setText(TextUtils.isEmpty(siServiceRecord.lastDate) ? "暂无缴费记录" : "最新记录：" + siServiceRecord.lastDate);
        activity.siCountView.setText(String.valueOf(siServiceRecord.serverTimes));

        activity.afLastTimeView.setText(TextUtils.isEmpty(afServiceRecord.lastDate) ? "暂无缴费记录" : "最新记录：" + afServiceRecord.lastDate);
        activity.afCountView.setText(String.valueOf(afServiceRecord.serverTimes));

        activity.itLastTimeView.setText(TextUtils.isEmpty(itServiceRecord.lastDate) ? "暂无缴费记录" : "最新记录：" + itServiceRecord.lastDate);
        activity.itCountView.setText(String.valueOf(itServiceRecord.serverTimes));

    }

    public void loadPageData() {
        ServiceRecordApi.getInstance().getServiceRecord(new ServiceRecordCallback(this, activity));
    }

}
