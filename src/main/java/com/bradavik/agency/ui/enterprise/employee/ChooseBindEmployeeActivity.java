/*
 * Links an applicant, passed in as EntityApplicationList, to an enterprise employee in one of two
 * ways. If the applicant has a name, searchInsured fills insuredList for the user to pick an
 * existing person, and bindInsured sends that choice. Otherwise the create section makes a new
 * employee from the name and phone through addEmployee. After a successful bind, showBindDialog
 * offers to continue or view the employee. The server replies arrive through the callback classes
 * created here, and each one is given this activity.
 */
package com.bradavik.agency.ui.enterprise.employee;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.MLog;
import com.dxl.utils.view.MListView;
import com.google.gson.GsonBuilder;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.EnterpriseInsuredAdapter;
import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.entity.EntityApplicationList;
import com.bradavik.agency.entity.EntityEnterpriseGroup;
import com.bradavik.agency.entity.EntityInsured;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.util.FormValidator;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 选择绑定的员工界面
 */
public class ChooseBindEmployeeActivity extends BaseActivity {

    @ViewInject(R.id.listViewInsured)
    MListView insuredListView;
    @ViewInject(R.id.textChooseAInsured)
    TextView chooseInsuredText;
    @ViewInject(R.id.textCreateAndBind)
    TextView createAndBindText;
    @ViewInject(R.id.linearTest)
    LinearLayout testLayout;
    @ViewInject(R.id.editName)
    EditText nameEdit;
    @ViewInject(R.id.editPhone)
    EditText phoneEdit;
    @ViewInject(R.id.relativeCreateAndBind)
    RelativeLayout createAndBindLayout;

    /**
     * The up arrow marks an open section and the down arrow a closed one; both toggles in onClick
     * swap between them.
     */
    private Drawable expandDrawable;
    private Drawable collapseDrawable;
    private EntityApplicationList applicationInfo;
    private int companyId;
    /**
     * Employee id sent by bindInsured; as a field it stays 0 until something assigns it.
     */
    int selectedId;

    EnterpriseInsuredAdapter insuredAdapter;
    private int textColor;
    private int hintColor;

    /**
     * Backs insuredAdapter, which is built over this same list.
     */
    List<EntityInsured> insuredList = new ArrayList<>();
    /**
     * Holds one placeholder group (id 0, empty name), serialized as the group JSON when creating
     * an employee here.
     */
    List<EntityEnterpriseGroup> groupList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_bind_employee);
        subTag = "选择绑定的员工页面";
        init();
    }

    @Override
    protected void initView() {
        expandDrawable = ContextCompat.getDrawable(context, R.drawable.ic_next_all_normal_up);
        collapseDrawable = ContextCompat.getDrawable(context, R.drawable.ic_next_all_normal_down);
        textColor = ContextCompat.getColor(context, R.color.text_color);
        hintColor = ContextCompat.getColor(context, R.color.text_hint_color_deep);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        companyId = BaseApplication.preferences.getEnterpriseId();
        // Null when the extra is missing; together with a zero enterprise id this closes the
        // screen.
        applicationInfo = (EntityApplicationList) intent.getSerializableExtra("entityApplication");
        if(companyId == 0 || applicationInfo == null){
            showShortToast("数据加载有误,请稍后重试!");
            finish();
        }else{
            groupList.clear();
            int id = 0;
            groupList.add(new EntityEnterpriseGroup(id, ""));

            insuredAdapter = new EnterpriseInsuredAdapter(insuredListView, insuredList, R.layout.list_item_enterprise_insured);
            insuredListView.setAdapter(insuredAdapter);

            // Without an applicant name there is nothing to search by, so the choose-existing
            // section is hidden and no search runs.
            if(TextUtils.isEmpty(applicationInfo.name)){
                chooseInsuredText.setVisibility(View.GONE);
                insuredListView.setVisibility(View.GONE);
            }else{
                nameEdit.setText(applicationInfo.name);
                loadInsuredList();
            }

            // A phone number from the application is shown greyed and locked, so the created
            // employee uses it; otherwise the field stays editable.
            if(!TextUtils.isEmpty(applicationInfo.mobile)){
                phoneEdit.setText(applicationInfo.mobile);
                phoneEdit.setTextColor(hintColor);
                phoneEdit.setEnabled(false);
            }else{
                phoneEdit.setTextColor(textColor);
                phoneEdit.setEnabled(true);
            }
        }
    }

    @Override
    protected void initListener() {
        insuredListView.setOnItemClickListener(new InsuredItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.textChooseAInsured:
                // The list and testLayout are shown or hidden together, and the arrow drawable
                // follows the new state.
                if(insuredListView.getVisibility() == View.GONE){
                    chooseInsuredText.setCompoundDrawablesWithIntrinsicBounds(null, null, expandDrawable, null);
                    insuredListView.setVisibility(View.VISIBLE);
                    testLayout.setVisibility(View.VISIBLE);
                }else{
                    chooseInsuredText.setCompoundDrawablesWithIntrinsicBounds(null, null, collapseDrawable, null);
                    insuredListView.setVisibility(View.GONE);
                    testLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.textCreateAndBind:
                if(createAndBindLayout.getVisibility() == View.GONE){
                    createAndBindText.setCompoundDrawablesWithIntrinsicBounds(null, null, expandDrawable, null);
                    createAndBindLayout.setVisibility(View.VISIBLE);
                }else{
                    createAndBindText.setCompoundDrawablesWithIntrinsicBounds(null, null, collapseDrawable, null);
                    createAndBindLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.btnCreateAndBind:
                String name = nameEdit.getText().toString().trim();
                String phone = phoneEdit.getText().toString().trim();
                // Only the name is validated; the phone is sent as entered and the ID number and
                // position are sent as empty strings.
                if(FormValidator.validateName(context, false, name, "员工")){
                    String groupString = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
                            .create().toJson(groupList);
                    AccountDataManager.getInstance().addEmployee(name, phone, "", "", groupString,
                            new CreateEmployeeCallback(this, context));
                }
                break;
            case R.id.buttonReturn:
                finish();
                break;
        }
    }

    /**
     * 绑定成员
     */
    final void bindInsured(){
        // Sends the applicant's member id, the chosen employee id and the enterprise id;
        // BindEmployeeCallback handles the reply.
        AccountDataManager.getInstance().bindEmployee(applicationInfo.usermemberID, selectedId, companyId, 1,
                new BindEmployeeCallback(this, context));
    }

    /**
     * 绑定成功后的对话框
     **/
    final void showBindDialog(){
        try {
            // Flags the application list screen to reload when it resumes, so the bound
            // application shows its new state.
            EnterpriseApplicationListActivity.reloadOnResume = true;
            LayoutInflater mInflater = LayoutInflater.from(context);
            // The dialog is kept in the shared DialogUtils.dialog field and cannot be cancelled,
            // so the user must press one of its two buttons.
            DialogUtils.dialog = new Dialog(context, R.style.full_screem_dialog3);
            View rootView = mInflater.inflate(R.layout.dialog_bind_employee, null);

            Button continueButton = (Button) rootView.findViewById(R.id.buttonContinueHandleApplication);
            Button checkButton = (Button) rootView.findViewById(R.id.buttonCheckEmployeeInfo);
            continueButton.setOnClickListener(new ContinueHandleClickListener(this));
            checkButton.setOnClickListener(new CheckEmployeeClickListener(this));

            DialogUtils.dialog.setTitle(null);
            DialogUtils.dialog.setCancelable(false);
            DialogUtils.dialog.setContentView(rootView);
            DialogUtils.dialog.show();
        } catch (Exception e) {
            MLog.e("DialogUtils", "showMessageDialog" + e.toString());
        }
    }

    private void loadInsuredList() {
        // Searches by the applicant's name; SearchInsuredCallback takes the results.
        AccountDataManager.getInstance().searchInsured(applicationInfo.name, 1, new SearchInsuredCallback(this, context));
    }

}
