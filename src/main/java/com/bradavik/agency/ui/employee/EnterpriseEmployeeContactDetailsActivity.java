/*
 * Shows one enterprise employee's contact card: the photo comes from the entity in the intent,
 * everything else from a detail request keyed by employeeId. loadEmployeeDetail fills name and
 * department, passes six optional values through setOptionalField, which hides each empty row, and
 * then stores the answer in employeeDetail. Row clicks hand the QQ number or email to other apps
 * or open the dialer, and the add button writes the shown values into the device contacts through
 * insertContact once WRITE_CONTACTS is held, asking first under request code 25.
 */
package com.bradavik.agency.ui.employee;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.IntentUtils;
import com.dxl.utils.utils.MLog;
import com.dxl.utils.utils.PermissionUtils;
import com.dxl.utils.utils.StringUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.api.DtoRequestCallBack;
import com.bradavik.agency.api.EnterpriseApi;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoEmployeeDetailByEmployeeId;
import com.bradavik.agency.entity.EntityEmployee;
import com.squareup.picasso.Picasso;

import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ViewInject;

/** <p/>企业联系人信息详情页面
 */
public class EnterpriseEmployeeContactDetailsActivity extends BaseActivity {
	@ViewInject(R.id.imageHeadPortrait) ImageView headPortrait;
    @ViewInject(R.id.textName) TextView nameText;
    @ViewInject(R.id.textDepartment) TextView departmentText;

    @ViewInject(R.id.relativeContactPhone) RelativeLayout contactPhoneLayout;
    @ViewInject(R.id.textContactPhone) TextView contactPhoneText;

    @ViewInject(R.id.relativeContactMobile) RelativeLayout contactMobileLayout;
    @ViewInject(R.id.textContactMobile) TextView contactMobileText;

    @ViewInject(R.id.relativeContactQQ) RelativeLayout contactQQLayout;
    @ViewInject(R.id.textContactQQ) TextView contactQQText;

    @ViewInject(R.id.relativeContactWeixin) RelativeLayout contactWeixinLayout;
    @ViewInject(R.id.textContactWeixin) TextView contactWeixinText;

    @ViewInject(R.id.relativeContactEmail) RelativeLayout contactEmailLayout;
    @ViewInject(R.id.textContactEmail) TextView contactEmailText;

    @ViewInject(R.id.relativeContactAddress) RelativeLayout contactAddressLayout;
    @ViewInject(R.id.textContactAddress) TextView contactAddressText;

    /** Activity 传值 */
    private int employeeId;

    /**
     * Set only after the detail request succeeds; the QQ and email clicks do nothing while it is
     * null.
     */
    DtoEmployeeDetailByEmployeeId employeeDetail;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_contact_details);
        subTag = "企业联系人详情列表";
        init();
    }

    @Override protected void initData() {
        Intent intent = getIntent();
        // The employee id and the serialized entity both come from the intent; the entity only
        // supplies the photo.
        employeeId = intent.getIntExtra("employeeId", 0);
        EntityEmployee employee = (EntityEmployee) intent.getSerializableExtra("entity1");

        // Both a positive id and the entity are required; otherwise a toast is shown and the
        // screen closes.
        if (employeeId > 0 && employee != null) {
            if (!TextUtils.isEmpty(employee.photo)) {
                // A non-empty photo path is prefixed by BaseApplication and drawn with the image
                // loader's circle option; otherwise a bundled icon is loaded with Picasso.
                BaseApplication.imageLoader.loadDrawable(headPortrait,BaseApplication.getAdPrefixed(employee.photo),BaseApplication.imageLoader.getCircleOption());
            }else {
                Picasso.with(context).load(R.drawable.address_icon_individiual_48).into(headPortrait);
            }

            loadEmployeeDetail();
        } else {
        	showLongToast("信息加载错误，请稍后重试！");
        	finish();
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.relativeContactQQ:
                // Needs a loaded detail with a non-empty qq; if starting the QQ intent throws, a
                // toast says no QQ client is installed and the error is logged.
                if (employeeDetail != null && !TextUtils.isEmpty(employeeDetail.qq)) {
                    try {
                        startActivity(IntentUtils.getQQIntent(employeeDetail.qq));
                        break;
                    } catch (Exception e) {
                        showShortToast("您的手机上没有安装QQ客户端");
                        MLog.e("EnterprisePersonnelCounselorActivity", "onClick" + e.toString());
                        break;
                    }
                }
                break;
            case R.id.relativeContactEmail:
                if (employeeDetail != null && !TextUtils.isEmpty(employeeDetail.email)) {
                    // The address must also pass StringUtils.isEmail before the email intent
                    // starts.
                    if (StringUtils.isEmail(employeeDetail.email)) {
                        try {
                            startActivity(IntentUtils.getEmailIntent(employeeDetail.email));
                        } catch (Exception e) {
                            showShortToast("您的手机上没有安装邮箱客户端");
                            MLog.e("EnterprisePersonnelCounselor", "onClick" + e.toString());
                        }
                    }
                }
                break;
            case R.id.relativeContactPhone:
                try {
                    // The number is read back from the shown text view rather than from
                    // employeeDetail and must pass StringUtils.isPhoneNumber; ACTION_DIAL only
                    // opens the dialer with the number filled in.
                    String phone = contactPhoneText.getText().toString().trim();
                    if (StringUtils.isPhoneNumber(phone)) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    MLog.e("EnterpriseEmployeeContactDetailsActivity", "onClick" + e.toString());
                }
                break;
            case R.id.relativeContactMobile:
                try {
                    // The mobile number is checked with StringUtils.isTelNumber instead.
                    String mobile = contactMobileText.getText().toString().trim();
                    if (StringUtils.isTelNumber(mobile)) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    MLog.e("EnterpriseEmployeeContactDetailsActivity", "onClick" + e.toString());
                }
                break;
            case R.id.relativeContactWeixin:
                try {
                    com.tencent.b.b.h.d.a(this, "WX_APP_ID_PLACEHOLDER").b();
                } catch (Exception e) {
                    MLog.e("EnterpriseEmployeeContactDetailsActivity", "onClick" + e.toString());
                }
                break;
            case R.id.btnAddToContacts:
            	// The insert runs at once when WRITE_CONTACTS is held; otherwise it waits for
            	// onRequestPermissionsResult with the same request code 25.
            	if(PermissionUtils.havePermission(this,Manifest.permission.WRITE_CONTACTS,25)){
                    addToContacts();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies the trimmed texts of the name, phone, mobile, QQ and email views, so it saves what
     * the screen shows, and reports the outcome with a toast.
     */
    private void addToContacts(){
        if (insertContact(nameText.getText().toString().trim(), contactPhoneText.getText().toString().trim(), contactMobileText.getText().toString().trim()
                , contactQQText.getText().toString().trim(), contactEmailText.getText().toString().trim())) {
            showShortToast("添加成功");
        } else {
            showShortToast("添加失败");
        }
    }

    /** 获得联系人详情 */
    private void loadEmployeeDetail() {
        EnterpriseApi.getInstance().getEmployeeDetail(employeeId, new DtoRequestCallBack<DtoEmployeeDetailByEmployeeId>(context) {
			@Override public void onSuccess(DtoEmployeeDetailByEmployeeId data) {
			    nameText.setText(data.name);
			    // Department is the first tag's groupName, or empty when tag is null or empty.
			    departmentText.setText(data.tag == null || data.tag.isEmpty() ? "" : data.tag.get(0).groupName);

			    // showBG is true for all six rows, so each row is hidden exactly when its value is
			    // null or empty.
			    setOptionalField(data.tel, contactPhoneText, contactPhoneLayout, true);
			    setOptionalField(data.mobile, contactMobileText, contactMobileLayout, true);
			    setOptionalField(data.qq, contactQQText, contactQQLayout, true);
			    setOptionalField(data.weiXin, contactWeixinText, contactWeixinLayout, true);
			    setOptionalField(data.email, contactEmailText, contactEmailLayout, true);
			    setOptionalField(data.address, contactAddressText, contactAddressLayout, true);

			    // Stored last, after the views are filled; the QQ and email clicks read it.
			    employeeDetail = data;
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
    }

    /**
     * Hides the row when showBG is false or info is empty, otherwise shows it and sets its text; a
     * hidden row's text view keeps whatever text it had.
     */
    final void setOptionalField(String info, TextView textView, RelativeLayout layout, boolean showBG) {
        if (!showBG || TextUtils.isEmpty(info)) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            textView.setText(info);
        }
    }

    /**
     * Inserts an empty raw contact first and links each non-empty field to it as a Data row
     * through RAW_CONTACT_ID, reusing one ContentValues cleared before each row. Any exception is
     * logged and gives false, and rows written before it stay. Example: a name and a mobile only
     * give a raw contact with one name row and one MOBILE phone row.
     */
    private boolean insertContact(String name, String phoneNumber, String tetMobile, String im, String email) {
        try {
            // 创建一个空的ContentValues
            ContentValues values = new ContentValues();
            // 向RawContacts.CONTENT_URI空值插入
            // 先获取Uri再通过ContentUris类获取ID
            Uri rawContactUri = getContentResolver().insert(RawContacts.CONTENT_URI, values);
            // parseId reads the new raw contact's id from the end of the returned Uri.
            long rawContactId = ContentUris.parseId(rawContactUri);

            // 往data表入姓名数据
            if (!name.equals("")) {
                values.clear();
                values.put(Data.RAW_CONTACT_ID, rawContactId);
                values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
                // The whole shown name is stored as the given name.
                values.put(StructuredName.GIVEN_NAME, name);
                getContentResolver().insert(Data.CONTENT_URI, values);
            }

            // 往data表入电话数据
            if (!phoneNumber.equals("")) {
                values.clear();
                values.put(Data.RAW_CONTACT_ID, rawContactId);
                values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
                values.put(Phone.NUMBER, phoneNumber);
                // The work phone is saved with type WORK and the mobile number with type MOBILE
                // below.
                values.put(Phone.TYPE, Phone.TYPE_WORK);
                getContentResolver().insert(Data.CONTENT_URI, values);
            }
            if (!tetMobile.equals("")) {
                values.clear();
                values.put(Data.RAW_CONTACT_ID, rawContactId);
                values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
                values.put(Phone.NUMBER, tetMobile);
                values.put(Phone.TYPE, Phone.TYPE_MOBILE);
                getContentResolver().insert(Data.CONTENT_URI, values);
            }

            //添加邮箱
            if (!email.equals("")) {
                values.clear();
                values.put(Data.RAW_CONTACT_ID, rawContactId);
                values.put(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE);
                values.put(Email.DATA, email);
                values.put(Email.TYPE, Email.TYPE_WORK);
                getContentResolver().insert(Data.CONTENT_URI, values);
            }

            //添加QQ
            if (!im.equals("")) {
                values.clear();
                values.put(Data.RAW_CONTACT_ID, rawContactId);
                values.put(Data.MIMETYPE, Im.CONTENT_ITEM_TYPE);
                values.put(Im.DATA, im);
                // PROTOCOL_QQ marks the IM address as a QQ number.
                values.put(Im.PROTOCOL, Im.PROTOCOL_QQ);
                getContentResolver().insert(Data.CONTENT_URI, values);
            }

            return true;
        } catch (Exception e) {
            MLog.e("EnterpriseEmployeeContactDetailsActivity", " insert e = " + e);
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 25 with the first result granted runs the insert; a denial does
        // nothing.
        switch (requestCode){
            case 25:
                if(grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    addToContacts();
                }
                break;
        }
    }
}
