/*
 * Shows one enterprise employee's contact card from an EntityEmployee passed in the launching
 * Intent, and lets the user dial, text, or copy the employee into the device address book.
 * initData fills the text views and hides rows and buttons whose source field is empty. onClick
 * reads the name and numbers back out of those views rather than from the entity, so what is
 * dialed, texted or saved is what is displayed. addContact writes one raw contact plus one Data
 * row per non-empty field through the ContactsContract provider.
 */
package com.bradavik.agency.ui.enterprise;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.common.IntentUtils;
import com.dxl.utils.common.LogUtils;
import com.dxl.utils.common.ValidateUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.AvatarColors;
import com.bradavik.agency.entity.EntityEmployee;
import com.lidroid.xutils.view.annotation.ViewInject;

public class EnterpriseEmployeeContactDetails extends BaseActivity {

	@ViewInject(R.id.textContactAvatar)
    public TextView avatarText;
	@ViewInject(R.id.textName)
    public TextView nameText;
	@ViewInject(R.id.textGroup1)
    public TextView group1Text;
	@ViewInject(R.id.textGroup2)
    public TextView group2Text;
	@ViewInject(R.id.textContactPhone)
    public TextView phoneText;
	@ViewInject(R.id.textContactMobile)
    public TextView mobileText;
	@ViewInject(R.id.textContactQQ)
    public TextView qqText;
	@ViewInject(R.id.textContactWeixin)
    public TextView weixinText;
	@ViewInject(R.id.textContactEmail)
    public TextView emailText;
	@ViewInject(R.id.relativeContactQQ)
    public RelativeLayout qqLayout;
	@ViewInject(R.id.relativeContactWeixin)
    public RelativeLayout weixinLayout;
	@ViewInject(R.id.relativeContactEmail)
    public RelativeLayout emailLayout;
	@ViewInject(R.id.btnContactSendMobileMessage)
    public Button sendMobileMessageButton;
	@ViewInject(R.id.relativeContactMobile)
    public RelativeLayout mobileLayout;
    @ViewInject(R.id.btnContactSendPhoneMessage)
    public Button sendPhoneMessageButton;
	@ViewInject(R.id.btnContactPhoneCall)
    public Button phoneCallButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_contact_details);
		subTag = "企业联系人详情列表";
		init();
	}
	
	@Override
	protected void initData() {
		Intent intent = getIntent();
		// "entity1" holds the employee and "position" its row index in the caller's list; a
		// missing position falls back to 0, which picks the first avatar background.
		EntityEmployee e = (EntityEmployee) intent.getSerializableExtra("entity1");
		int position = intent.getIntExtra("position", 0);
		// With no entity only a toast is shown, and every view keeps its layout defaults.
		if (e == null) {
			showShortToast("联系人信息有误,请返回刷新数据");
		} else {
			// The position picks one of the avatar backgrounds in turn: position 7
			// gives index 2. BACKGROUND_RESOURCES holds five entries.
			avatarText.setBackgroundResource(AvatarColors.BACKGROUND_RESOURCES[position % AvatarColors.BACKGROUND_RESOURCES.length]);
			// The avatar letter is the name's first character, so "张三" shows "张"; a null or empty
			// name shows "无" instead.
			avatarText.setText(TextUtils.isEmpty(e.name) ? "无" : e.name.substring(0, 1));
			nameText.setText(e.name);
			// Only the first two group names are shown. A null or empty array, or an empty entry,
			// reads "未分组", and group2Text is made visible only when the array has at least two
			// entries.
			if (e.groupName == null || e.groupName.length == 0) {
				group1Text.setText("未分组");
			} else {
				if ((e.groupName.length) == 1) {
					group1Text.setText(TextUtils.isEmpty(e.groupName[0]) ? "未分组" : e.groupName[0].trim());
				} else {
					group1Text.setText(TextUtils.isEmpty(e.groupName[0]) ? "未分组" : e.groupName[0].trim());
					group2Text.setVisibility(View.VISIBLE);
					group2Text.setText(TextUtils.isEmpty(e.groupName[1]) ? "未分组" : e.groupName[1].trim());
				}
			}
			// phoneText holds e.mobile and mobileText holds e.tel. The click handlers read the
			// numbers back from these views, so the "phone" buttons act on e.mobile.
			if (!TextUtils.isEmpty(e.mobile)) {
				phoneText.setText(e.mobile);
				sendPhoneMessageButton.setVisibility(View.VISIBLE);
				phoneCallButton.setVisibility(View.VISIBLE);
			} else {
				phoneText.setText("暂未设置手机");
				sendPhoneMessageButton.setVisibility(View.GONE);
				phoneCallButton.setVisibility(View.GONE);
			}
			// e.tel may be null, in which case the view shows nothing and later reads back as "".
			mobileText.setText(e.tel);
			if (!TextUtils.isEmpty(e.tel)) {
				mobileLayout.setVisibility(View.VISIBLE);
			} else {
				mobileLayout.setVisibility(View.GONE);
			}
			// This row shows for any non-empty e.tel, but its SMS button appears only when
			// e.tel passes the mobile-number check.
			if(ValidateUtils.isMobileNumber(e.tel))
				sendMobileMessageButton.setVisibility(View.VISIBLE);
			else 
				sendMobileMessageButton.setVisibility(View.GONE);
			// The QQ, WeChat and email rows each appear only when their field is non-empty.
			if (!TextUtils.isEmpty(e.qqNo)) {
				qqLayout.setVisibility(View.VISIBLE);
				qqText.setText(e.qqNo);
			} else {
				qqLayout.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(e.wechatNo)) {
				weixinLayout.setVisibility(View.VISIBLE);
				weixinText.setText(e.wechatNo);
			} else {
				weixinLayout.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(e.email)) {
				emailLayout.setVisibility(View.VISIBLE);
				emailText.setText(e.email);
			} else {
				emailLayout.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonReturn:
			finish();
			break;
		// The SMS and dial handlers re-check the number with isMobileNumber, so a tap with a
		// number that fails the check does nothing.
		case R.id.btnContactSendPhoneMessage:
			String phoneMobile = phoneText.getText().toString().trim();
			if(ValidateUtils.isMobileNumber(phoneMobile)) {
				startActivity(IntentUtils.createSmsIntent(phoneMobile, ""));
			}
			break;
		case R.id.btnContactPhoneCall:
			String phoneNumber = phoneText.getText().toString().trim();
			if(ValidateUtils.isMobileNumber(phoneNumber)) {
				// ACTION_DIAL opens the dialer with the number filled in and leaves placing the
				// call to the user.
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
			}
			break;
		case R.id.btnContactMobileCall:
			// The landline row's dial button checks with isPhoneNumber rather than isMobileNumber,
			// which the SMS button below uses for the same field.
			if(ValidateUtils.isPhoneNumber(mobileText.getText().toString().trim())) {
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobileText.getText().toString().trim())));
			}
			break;
		case R.id.btnContactSendMobileMessage:
			String mobile = mobileText.getText().toString().trim();
			if(ValidateUtils.isMobileNumber(mobile)) {
				startActivity(IntentUtils.createSmsIntent(mobile, ""));
			}
			break;
		case R.id.btnAddToContacts:
			String strName = nameText.getText().toString().trim();
			String strPhone = phoneText.getText().toString().trim();
			// The placeholder written when e.mobile is empty is turned back into "", so addContact
			// skips the phone row instead of saving the placeholder text.
			if ("暂未设置手机".equals(strPhone)) {
				strPhone = "";
			}
			String strMobile = mobileText.getText().toString().trim();
			String strQQ = qqText.getText().toString().trim();
			String strEmail = emailText.getText().toString().trim();
			// The WeChat number is not passed, so it is not stored in the address book.
			if(addContact(strName, strPhone, strMobile, strQQ, strEmail)) {
				showShortToast("添加成功");
			} else {
				showShortToast("添加失败");
			}
			break;
		}
	}
	
	/**
	 * Returns true only when every insert ran without throwing. Each parameter must be non-null,
	 * since each is compared with equals(""), and an empty string skips that row.
	 */
	private boolean addContact(String name, String phone, String mobile, String qq, String email){
		boolean flag = false;
		try {
			ContentValues values = new ContentValues();
			// An empty RawContacts insert creates the contact record and returns its Uri; parseId
			// takes the trailing row id, which links every Data row below to it. If insert returns
			// null, parseId throws and the method reports failure.
			long contact_id = ContentUris.parseId(getContentResolver().insert(RawContacts.CONTENT_URI, values));
			if (!name.equals("")) {
				// values is reused for every row, so it is cleared first; otherwise keys from the
				// previous row, such as Phone.TYPE, would carry into the next insert.
				values.clear();
				values.put(Data.RAW_CONTACT_ID, contact_id);
				values.put(StructuredName.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
				values.put(StructuredName.GIVEN_NAME, name);
				getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
			}
			if (!phone.equals("")) {				
				values.clear();
				values.put(Data.RAW_CONTACT_ID, contact_id);
				values.put(Phone.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
				values.put(Phone.NUMBER, phone);
				// The value from e.mobile is saved as a mobile number, and e.tel as TYPE_OTHER.
				values.put(Phone.TYPE, Phone.TYPE_MOBILE);
				getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
			}
			if (!mobile.equals("")) {
				values.clear();
				values.put(Data.RAW_CONTACT_ID, contact_id);
				values.put(Phone.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
				values.put(Phone.NUMBER, mobile);
				values.put(Phone.TYPE, Phone.TYPE_OTHER);
				getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
			}
			if (!email.equals("")) {
				values.clear();
				values.put(Data.RAW_CONTACT_ID, contact_id);
				values.put(Email.MIMETYPE, Email.CONTENT_ITEM_TYPE);
				// Email.DATA is the address column, and TYPE_WORK labels it as a work address.
				values.put(Email.DATA, email);
				values.put(Email.TYPE, Email.TYPE_WORK);
				getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
			}
			if (!qq.equals("")) {
				values.clear();
				values.put(Data.RAW_CONTACT_ID, contact_id);
				values.put(Im.MIMETYPE, Im.CONTENT_ITEM_TYPE);
				values.put(Im.DATA, qq);
				// PROTOCOL_QQ tags the IM row as a QQ account.
				values.put(Im.PROTOCOL, Im.PROTOCOL_QQ);
				getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
			}
			flag = true;
		} catch (Exception e) {
			LogUtils.log("EnterpriseEmployeeContactDetails", " insert e = " + e);
		}
		return flag;
	}
}
