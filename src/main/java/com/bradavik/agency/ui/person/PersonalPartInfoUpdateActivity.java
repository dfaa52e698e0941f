/*
 * Edits one part of the signed-in user's profile at a time. The caller passes an updateType id,
 * and initData shows only the matching form section and fills every field from the cached user
 * info. Sex, birthday and residence are chosen through a list dialog, a TimeSelector and a city
 * chooser started for result, and the picks are held in fields until submission. Tapping the
 * update button validates only the visible section and calls submitUpdate, which passes empty
 * strings and zeros for every field outside that section and hands a ProfileUpdateCallback this
 * activity and the submitted values.
 */
package com.bradavik.agency.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.data.AddressFormatter;
import com.bradavik.agency.data.CityDatabase;
import com.bradavik.agency.entity.EntityNewCity;
import com.bradavik.agency.entity.EntityUserAuth;
import com.bradavik.agency.entity.EntityUserInfo;
import com.bradavik.agency.entity.custom_menu.EntityMenu;
import com.bradavik.agency.manager.UserAuthManager;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.util.DateFormatUtils;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.util.FormValidator;
import com.bradavik.agency.ui.other.CityChooseActivity;
import com.bradavik.agency.view.TimeSelector;

import org.xutils.view.annotation.ViewInject;

public class PersonalPartInfoUpdateActivity extends BaseActivity {

    @ViewInject(R.id.relativeUserName)
    RelativeLayout nameLayout;
    @ViewInject(R.id.relativeUserSex)
    RelativeLayout sexLayout;
    @ViewInject(R.id.relativeUserBirth)
    RelativeLayout birthLayout;
    @ViewInject(R.id.relativeNowAddress)
    RelativeLayout addressLayout;
    @ViewInject(R.id.relativeEmergencyContact)
    RelativeLayout emergencyLayout;

    @ViewInject(R.id.editPersonName)
    EditText nameEdit;
    @ViewInject(R.id.textSex)
    TextView sexText;
    @ViewInject(R.id.textBirthday)
    TextView birthText;
    @ViewInject(R.id.textNowAddress)
    TextView addressText;
    @ViewInject(R.id.editNowDetailAddress)
    EditText detailAddressEdit;
    @ViewInject(R.id.editEmergencyContactName)
    EditText emergencyNameEdit;
    @ViewInject(R.id.editEmergencyContactNumber)
    EditText emergencyNumberEdit;

    /**
     * Value sent as personalSex when the sex section is submitted. It starts at 0, and fillForm
     * sets only the label, not this field, so submitting before a pick sends 0.
     */
    int sex;
    /**
     * Labels offered by the sex dialog; fillForm shows the same two strings for stored codes 1 and
     * 2.
     */
    String[] sexOptions = new String[]{"男", "女"};
    /**
     * Residence ids sent with the address section. fillForm loads them from the stored profile and
     * onActivityResult replaces them, and the address submit requires a cityId above zero.
     */
    private int cityId;
    private int provinceId;
    private int countyId;
    private CityDatabase areaDao;
    EntityUserInfo userInfo;
    EntityUserAuth userAuth;

    private TimeSelector timeSelector;
    /**
     * Starting value for the date picker. It stays empty until textBirthday is tapped while the
     * birth field already shows text.
     */
    private String birthday = "";
    /**
     * Row id that selects which section this screen edits. It is 0 when the extra is absent, which
     * matches no case, so no section visibility is changed and the update button does nothing.
     */
    int updateType;
    EntityMenu menuEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_part_info_update);
        subTag = "修改部分个人信息页面";
        init();
    }


    @Override
    protected void initData() {
        //通过intent获取到上一个页面传递过来的值
        Intent intent = getIntent();
        updateType = intent.getIntExtra("updateType", 0);
        menuEntity = (EntityMenu) intent.getSerializableExtra("entity1");
        // Missing cached objects are replaced with empty ones so fillForm and the real-name check
        // can run without a stored profile.
        userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo == null) {
            userInfo = new EntityUserInfo();
        }
        userAuth = UserAuthManager.getInstance().getUserAuth();
        if (userAuth == null) {
            userAuth = new EntityUserAuth();
        }
        // Each known type shows exactly one of the five sections and hides the other four.
        switch (updateType) {
            case R.id.relativeName:
                nameLayout.setVisibility(View.VISIBLE);
                birthLayout.setVisibility(View.GONE);
                sexLayout.setVisibility(View.GONE);
                addressLayout.setVisibility(View.GONE);
                emergencyLayout.setVisibility(View.GONE);
                break;
            case R.id.relativeSex:
                sexLayout.setVisibility(View.VISIBLE);
                birthLayout.setVisibility(View.GONE);
                nameLayout.setVisibility(View.GONE);
                addressLayout.setVisibility(View.GONE);
                emergencyLayout.setVisibility(View.GONE);
                break;
            case R.id.relativeBirth:
                birthLayout.setVisibility(View.VISIBLE);
                nameLayout.setVisibility(View.GONE);
                sexLayout.setVisibility(View.GONE);
                addressLayout.setVisibility(View.GONE);
                emergencyLayout.setVisibility(View.GONE);
                break;
            case R.id.relativeNowAddress:
                birthLayout.setVisibility(View.GONE);
                nameLayout.setVisibility(View.GONE);
                sexLayout.setVisibility(View.GONE);
                addressLayout.setVisibility(View.VISIBLE);
                emergencyLayout.setVisibility(View.GONE);
                break;
            case R.id.relativeEmergencyContact:
                birthLayout.setVisibility(View.GONE);
                nameLayout.setVisibility(View.GONE);
                sexLayout.setVisibility(View.GONE);
                addressLayout.setVisibility(View.GONE);
                emergencyLayout.setVisibility(View.VISIBLE);
                break;
        }
        // Must exist before fillForm, which uses it to look up the stored county or city.
        areaDao = new CityDatabase(context);
        //填充表单
        fillForm();
    }

    @Override
    protected void initListener() {
        //时间选择器
        timeSelector = new TimeSelector(this, new BirthdayPickListener(this));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                this.finish();
                break;
            case R.id.btnUpdate:
                switch (updateType) {
                    case R.id.relativeName:
                        final String personalName = nameEdit.getText().toString().trim();
                        if (FormValidator.validateName(context, false, personalName, "")) {
                            //提交数据
                            if (!TextUtils.isEmpty(personalName) && userAuth != null && userAuth.uthStatus == 2 && userInfo != null
                                    && !TextUtils.equals(userInfo.personalName, personalName)) {
                                DialogUtils.showConfirmDialog(context, "温馨提示", "您的账户已经实名认证，如果修改真实姓名，则需要重新认证，是否确认提交信息？",
                                        "确认", "取消",
                                        new ConfirmNameListener(this, personalName), new CancelNameListener(this));
                            } else {
                                submitUpdate(personalName, 0, "", 0, 0, 0, "", "", "");
                            }
                        }
                        break;
                    case R.id.relativeSex:
                        submitUpdate("", sex, "", 0, 0, 0, "", "", "");
                        break;
                    case R.id.relativeBirth:
                        // The birthday is sent exactly as displayed in the birth field, so it is
                        // whatever the picker or fillForm last wrote there.
                        submitUpdate("", 0, birthText.getText().toString().trim(), 0, 0, 0, "", "", "");
                        break;
                    case R.id.relativeNowAddress:
                        final String personalAddress = detailAddressEdit.getText().toString().trim();
                        // cityId is checked rather than countyId because a city-level pick sets
                        // countyId to 0.
                        if (cityId <= 0) {
                            showShortToast("请选择当前居住地");
                            break;
                        }
                        if (TextUtils.isEmpty(personalAddress)) {
                            showShortToast("请填写详细地址");
                            break;
                        } else {
                            submitUpdate("", 0, "", provinceId, cityId, countyId, personalAddress, "", "");
                            break;
                        }
                    case R.id.relativeEmergencyContact:
                        final String emergencyContactName = emergencyNameEdit.getText().toString().trim();
                        final String emergencyContactNumber = emergencyNumberEdit.getText().toString().trim();
                        // The contact name is validated first; only when it passes does a blank
                        // number produce a toast instead of a submit.
                        if (FormValidator.validateName(context, false, emergencyContactName, "紧急联系人")) {
                            if (TextUtils.isEmpty(emergencyContactNumber)) {
                                showShortToast("请填联系方式");
                            } else {
                                submitUpdate("", 0, "", 0, 0, 0, "", emergencyContactName, emergencyContactNumber);
                                break;
                            }
                        }
                        break;
                }
                break;
            case R.id.textSex:
                DialogUtils.showItemDialog(context, "选择性别", sexOptions, new SexPickListener(this));
                break;
            case R.id.textNowAddress:
                Intent intent = new Intent(context, CityChooseActivity.class)
                        .putExtra("isShow", true)
                        .putExtra("CityType", 3);
                // The layout id doubles as the request code, and onActivityResult matches on the
                // same value.
                startActivityForResult(intent, R.layout.activity_personal_part_info_update);
                break;
            case R.id.textBirthday:
                // The picker opens on the displayed date; when the field is empty it keeps the
                // previous birthday value, which starts empty.
                String time = birthText.getText().toString().trim();
                if (!TextUtils.isEmpty(time))
                    birthday = time;
                timeSelector.setTime(birthday, "", "yyyy-MM-dd");
                timeSelector.setMode(TimeSelector.MODE.YMD);
                timeSelector.show();
                break;
        }
    }

    /**
     * Sends all nine profile fields in one request. The service takes birthday before sex, while
     * the callback takes city before province, so argument order differs between the two calls and
     * must be kept when editing either.
     */
    void submitUpdate(String personalName, int personalSex, String personalBirthday, int residenceProvinceId, int residenceCityId,
                      int residenceCountyId, String residenceAddress, String emergencyLinkman, String emergencyContactInfo) {
        InsuredService api = InsuredService.getInstance();
        api.updatePersonalInfo(personalName, personalBirthday, personalSex, residenceProvinceId, residenceCityId, residenceCountyId, residenceAddress,
                emergencyLinkman, emergencyContactInfo, new ProfileUpdateCallback(this, this, personalName, personalSex, personalBirthday,
                        residenceCityId, residenceProvinceId, residenceCountyId, residenceAddress, emergencyLinkman, emergencyContactInfo));
    }

    /**
     * Copies the cached profile into every section, visible or not, and seeds the area ids that
     * the address submit sends.
     */
    private void fillForm() {
        if (userInfo != null) {
            nameEdit.setText(userInfo.personalName);
            // Codes 1 and 2 map to the two sex labels and 0 blanks it; any other code leaves the
            // label's current text.
            switch (userInfo.personalSex) {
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
            String birth = userInfo.personalBirthday;
            // Formatting is attempted only for values of at least ten characters, the length of a
            // yyyy-MM-dd date.
            if (!TextUtils.isEmpty(birth) && birth.length() >= 10) {
                birthText.setText(DateFormatUtils.formatDate(birth));
            }
            cityId = userInfo.residenceCityId;
            provinceId = userInfo.residenceProvinceId;
            countyId = userInfo.residenceCountyId;
            EntityNewCity city = null;
            // The address label resolves the most specific stored area: the county when its id is
            // set, else the city, else AddressFormatter receives null.
            if (countyId != 0) {
                city = areaDao.queryCity(userInfo.residenceCountyId, "");
            } else {
                if (cityId != 0) {
                    city = areaDao.queryCity(userInfo.residenceCityId, "");
                }
            }

            addressText.setText(AddressFormatter.format(city));
            detailAddressEdit.setText(userInfo.residenceAddress);
            emergencyNameEdit.setText(userInfo.emergencyLinkman);
            emergencyNumberEdit.setText(userInfo.emergencyContactInfo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data == null) return;
            switch (requestCode) {
                case R.layout.activity_personal_part_info_update:
                    data.getStringExtra("cityName");
                    EntityNewCity city = (EntityNewCity) data.getSerializableExtra("city");
                    if (city == null) return;
                    // An area with an empty FirstName has only two levels, so its SecondId is the
                    // province, its ID the city, and the county is cleared. For example, SecondId
                    // 5 and ID 12 give province 5, city 12, county 0; otherwise FirstId, SecondId
                    // and ID become province, city and county.
                    if (TextUtils.isEmpty(city.FirstName)) {
                        provinceId = city.SecondId;
                        cityId = city.ID;
                        countyId = 0;
                    } else {
                        provinceId = city.FirstId;
                        cityId = city.SecondId;
                        countyId = city.ID;
                    }
                    this.addressText.setText(AddressFormatter.format(city));
                    break;
            }
        }
    }
}
