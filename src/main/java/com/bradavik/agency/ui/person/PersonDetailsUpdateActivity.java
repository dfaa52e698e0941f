/*
 * Lets the user edit their profile: name, sex, birthday, residence city and an emergency contact.
 * initData takes the user info held by UserInfoManager, or an empty entity, and fillFields copies
 * it into the views and into the sex, province and city fields. Sex and birthday are picked
 * through dialogs, and the city through CityChooseActivity, whose result onActivityResult writes
 * back into the same fields. On save, onClick first asks for confirmation when the auth status is
 * 2, and submit then sends the view text plus those fields to PersonInfoService with a
 * PersonUpdateCallback.
 */
package com.bradavik.agency.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.service.PersonInfoService;
import com.bradavik.agency.entity.EntityNewCity;
import com.bradavik.agency.entity.EntityUserInfo;
import com.bradavik.agency.manager.UserAuthManager;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.util.DateFormatUtils;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.ui.other.CityChooseActivity;
import com.bradavik.agency.view.TimeSelector;

import org.xutils.view.annotation.ViewInject;

/**
 * 个人信息修改
 */
public class PersonDetailsUpdateActivity extends BaseActivity {
    @ViewInject(R.id.editPersonName)
    EditText nameEditText;
    @ViewInject(R.id.textSex)
    TextView sexText;
    @ViewInject(R.id.textBirthday)
    TextView birthdayText;
    @ViewInject(R.id.textAddress)
    TextView addressText;

    @ViewInject(R.id.editUrgencyContactsName)
    EditText urgencyNameEditText;
    @ViewInject(R.id.editUrgencyContactsPhone)
    EditText urgencyPhoneEditText;

    private EntityUserInfo userInfo;

    /**
     * Labels for the sex dialog. fillFields shows code 1 as 男 and code 2 as 女; turning a dialog
     * choice back into a code is left to SexSelectListener.
     */
    String[] sexOptions = {"男", "女"};
    /**
     * These are the values submit sends. fillFields seeds them, and onActivityResult replaces the
     * province and city ones. province and city are kept alongside the ids, but submit sends only
     * sex, provinceId and cityId.
     */
    int provinceId, cityId, sex;
    String province, city;
    private TimeSelector timeSelector;
    /**
     * The date that seeds the birthday picker. It stays empty until the birthday view has held a
     * value when the picker is opened.
     */
    private String birthday = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_details_update);
        subTag = "个人信息修改页面";
        init();
    }

    @Override
    protected void initData() {
        userInfo = UserInfoManager.getInstance().getUserInfo();
        // Falls back to an empty entity so fillFields can read fields without null checks. Its int
        // fields default to 0, so the sex and address views come out blank.
        if (null == userInfo) {
            userInfo = new EntityUserInfo();
        }
        fillFields();
    }

    @Override
    protected void initListener() {
        // Built once and reused by every birthday click; the chosen date goes to
        // BirthdaySelectCallback.
        timeSelector = new TimeSelector(this, new BirthdaySelectCallback(this));
    }

    /**
     * 点击事件处理
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.buttonCustom://修改
                //已通过实名认证时需先确认
                if (null != UserAuthManager.getInstance().getUserAuth() && UserAuthManager.getInstance().getUserAuth().uthStatus == 2) {
                    String title = "提示";
                    String msg = "您当前已经经过实名认证，若您修改个人信息中的姓名、生日、性别等内容，则有可能导致您的实名认证信息失效，是否确认修改？";
                    // Only the confirm button gets a listener, ConfirmModifyListener; the other
                    // button is given null.
                    DialogUtils.showConfirmDialog(context, title, msg, "立即修改", "以后再说", new ConfirmModifyListener(this), null);
                } else {
                    submit();
                }
                break;
            case R.id.textSex:
                DialogUtils.showItemDialog(context, "选择性别", sexOptions, new SexSelectListener(this));
                break;
            case R.id.textBirthday:
                // Prefers the date currently shown, so reopening the picker starts from the last
                // choice. When the view is empty, the previous value of the birthday field is
                // kept.
                String s_birthday = birthdayText.getText().toString().trim();
                if (!TextUtils.isEmpty(s_birthday)) {
                    birthday = s_birthday;
                }
                timeSelector.setTime(birthday, "", "yyyy-MM-dd");
                timeSelector.setMode(TimeSelector.MODE.YMD);
                timeSelector.show();
                break;
            case R.id.textAddress:
                Intent addressIntent = new Intent(context, CityChooseActivity.class);
                addressIntent.putExtra("isShow", true)
                        .putExtra("CityType", 3);
                // The layout id doubles as the request code. onActivityResult matches on the same
                // constant, so both must change together.
                startActivityForResult(addressIntent, R.layout.activity_person_details_update);
                break;
        }
    }

    /**
     * 提交修改
     */
    final void submit() {
        String name = nameEditText.getText().toString().trim();
        // This local hides the birthday field and is read from the view, so the date submitted is
        // exactly the one displayed.
        String birthday = birthdayText.getText().toString().trim();

        String ucName = urgencyNameEditText.getText().toString().trim();
        String ucPhone = urgencyPhoneEditText.getText().toString().trim();
        // The same trimmed name, birthday and contact values are also handed to the callback, so
        // it sees exactly what was sent.
        PersonInfoService.getInstance().updatePersonInfo(name, birthday, sex, provinceId, cityId, ucName, ucPhone, new PersonUpdateCallback(this, this, ucName, ucPhone, name, birthday));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing intent leaves the current address and ids untouched.
        if (resultCode != RESULT_OK || null == data) {
            return;
        }
        switch (requestCode) {
            case R.layout.activity_person_details_update:
                String cityName = data.getStringExtra("cityName");
                EntityNewCity city = (EntityNewCity) data.getSerializableExtra("city");
                // With no first-level name, the second level is taken as the province. For
                // example, FirstName "" with SecondId 5 gives provinceId 5 and province
                // SecondName; cityId always comes from city.ID.
                if (TextUtils.isEmpty(city.FirstName)) {
                    provinceId = city.SecondId;
                    province = city.SecondName;
                } else {
                    provinceId = city.FirstId;
                    province = city.FirstName;
                }
                cityId = city.ID;
                this.city = city.Name;

                // Shows the picker's cityName extra, not the "province city" string that
                // fillFields builds.
                addressText.setText(cityName);
                break;
            default:
                break;
        }
    }

    /**
     * 填充信息
     */
    private void fillFields() {
        nameEditText.setText(userInfo.personalName);
        sex = userInfo.personalSex;
        province = userInfo.residenceProvince;
        provinceId = userInfo.residenceProvinceId;
        city = userInfo.residenceCity;
        cityId = userInfo.residenceCityId;
        // Code 0 clears the view, 1 shows 男 and 2 shows 女. Any other code leaves the view's text
        // as it was.
        switch (sex) {
            case 0:
                sexText.setText("");
                break;
            case 1:
                sexText.setText("男");
                break;
            case 2:
                sexText.setText("女");
                break;
        }
        // Only a birthday of at least 10 characters is formatted and shown; an empty or shorter
        // value leaves the view unchanged.
        if (!TextUtils.isEmpty(userInfo.personalBirthday) && userInfo.personalBirthday.length() >= 10)
            birthdayText.setText(DateFormatUtils.formatDate(userInfo.personalBirthday));
        // The address is shown only when both ids are nonzero. If either id is 0, the view is
        // cleared even when the names are present.
        if (userInfo.residenceProvinceId == 0 || userInfo.residenceCityId == 0) {
            addressText.setText("");
        } else {
            addressText.setText(userInfo.residenceProvince + " " + userInfo.residenceCity);
        }

        urgencyNameEditText.setText(userInfo.emergencyLinkman);
        urgencyPhoneEditText.setText(userInfo.emergencyContactInfo);
    }


}
