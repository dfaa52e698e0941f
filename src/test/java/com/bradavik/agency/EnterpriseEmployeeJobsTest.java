/*
 * Exercises the administrator's staff screens under Robolectric: adding employees with
 * departments, employee details and info editing, department management, join applications and
 * visibility settings. Each test creates its own enterprise through inherited helpers and often
 * seeds employees, departments, applications or settings over the API. It then drives the app's
 * activities by taps and typing. Finally it reads the server back through employeeList,
 * employeeDetail or showItem to confirm what the app saved. When a child page finishes, reshow
 * pauses and resumes the parent's controller, and the test then waits for the changed text on the
 * parent.
 */
package com.bradavik.agency;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bradavik.agency.ui.enterprise.ManagerMainActivity;
import com.bradavik.agency.ui.enterprise.employee.AddNewEmployeeActivity;
import com.bradavik.agency.ui.enterprise.employee.AddSubDepartmentActivity;
import com.bradavik.agency.ui.enterprise.employee.ChooseBindEmployeeActivity;
import com.bradavik.agency.ui.enterprise.employee.DepartmentSettingActivity;
import com.bradavik.agency.ui.enterprise.employee.EmployeeDetailInfoActivity;
import com.bradavik.agency.ui.enterprise.employee.EnterpriseApplicationListActivity;
import com.bradavik.agency.ui.enterprise.employee.EnterpriseAuthoritySettingActivity;
import com.bradavik.agency.ui.enterprise.employee.EnterpriseDepartmentManagementActivity;
import com.bradavik.agency.ui.enterprise.employee.EnterpriseEmployeeDetailsActivity;
import com.bradavik.agency.ui.enterprise.employee.UpdateBankInfoActivity;
import com.bradavik.agency.ui.enterprise.employee.UpdateBaseInfoActivity;
import com.bradavik.agency.ui.enterprise.employee.UpdateContactInfoActivity;
import com.bradavik.agency.ui.enterprise.employee.UpdateRegisterInfoActivity;
import com.bradavik.agency.util.DialogUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The enterprise administrator's staff jobs: employees, departments, join applications, visibility. */
public class EnterpriseEmployeeJobsTest extends EnterpriseAdminTest {

    /** The employee tab of an enterprise with 王五 and 李四. */
    private ManagerMainActivity employeeTab() throws Exception {
        // Neither employee gets a register here, which is why editBaseAndRegisterInfo finds the
        // no-register row shown.
        createEnterprise();
        addEmployee("王五", "13700000001");
        addEmployee("李四", "13700000002");
        ManagerMainActivity manager = openManager();
        click(manager, R.id.manager_tab_employee);
        // Waiting for 王五 ensures the list has loaded before callers tap its rows.
        waitForText(manager, "王五");
        return manager;
    }

    /** The stand-in's row of the employee found by the keyword (null: none). */
    private JsonObject storedEmployee(String keyword) throws Exception {
        JsonObject answer = call("enterprise/employeeList", "token", adminToken, "keyword", keyword);
        // A missing itemList and an empty one both give null. employeeDetailsQuitRecoverAndDelete
        // relies on this after deleting 王五. When several rows match the keyword, only the first is
        // returned.
        return answer.has("itemList") && answer.getAsJsonArray("itemList").size() > 0
                ? answer.getAsJsonArray("itemList").get(0).getAsJsonObject() : null;
    }

    @Test
    public void employeeTabListsTheStaff() throws Exception {
        ManagerMainActivity manager = employeeTab();
        waitForText(manager, "李四");
    }

    @Test
    public void addEmployeeInTwoDepartments() throws Exception {
        createEnterprise();
        addDepartment("财务部");
        addDepartment("人事部");
        ManagerMainActivity manager = openManager();
        click(manager, R.id.manager_tab_employee);
        click(manager, R.id.btnAddEmployee);
        AddNewEmployeeActivity form = next(manager, AddNewEmployeeActivity.class);
        type(form, R.id.editEmployeeName, "孙七");
        // Seven digits are too few, so the save is refused with the phone toast even though every
        // other field is filled. The valid 11-digit number is typed next.
        type(form, R.id.editEmployeePhone, "1370000");
        type(form, R.id.editEmployeeId, "110101199001011237");
        type(form, R.id.editPosition, "会计");
        click(form, R.id.btnSave);
        assertEquals("请输入正确的手机号码", lastToast());
        type(form, R.id.editEmployeePhone, "13700000003");

        click(form, R.id.relativeDepartment);
        DepartmentSettingActivity departments = next(form, DepartmentSettingActivity.class);
        AbsListView list = departments.findViewById(R.id.listViewDepartment);
        tapRow(list, "财务部");
        tapRow(list, "人事部");
        // The test expects the page's counter to read 3 after the two rows are tapped. Waiting on
        // it also confirms that both taps registered.
        waitForText(departments, "已选择(3)");
        click(departments, R.id.btnSure);
        // Confirming raises a yes/no dialog. Only after 是 does the form receive the departments
        // and the page finish, as the next two lines check.
        clickDialogButton("是");
        waitFor(() -> ((TextView) form.findViewById(R.id.textDepartment)).getText().toString().contains("人事部"));
        assertTrue(departments.isFinishing());

        click(form, R.id.btnSave);
        // The toast is awaited rather than asserted at once, because it appears only when the
        // save's answer arrives.
        waitFor(() -> "添加成功".equals(lastToast()));
        // The main screen is resumed so its list reloads and shows 孙七.
        reshow(managerController);
        waitForText(manager, "孙七");
        JsonObject row = storedEmployee("孙七");
        assertEquals("13700000003", row.get("mobile").getAsString());
        // groupName is compared as JSON text, so the check holds whether the server stores one
        // joined string or an array.
        assertTrue(row.get("groupName").toString().contains("财务部") && row.get("groupName").toString().contains("人事部"));
    }

    @Test
    public void employeeDetailsQuitRecoverAndDelete() throws Exception {
        ManagerMainActivity manager = employeeTab();
        tapRow(manager.findViewById(R.id.listViewEmployee), "王五");
        EnterpriseEmployeeDetailsActivity details = next(manager, EnterpriseEmployeeDetailsActivity.class);
        waitForText(details, "13700000001");
        waitForText(details, "立即办理");

        // Quit, recover and delete each sit in the menu behind btnImageRight, so the menu is
        // opened before every action.
        click(details, R.id.btnImageRight);
        click(details, R.id.btnSetQuit);
        clickDialogButton("确定");
        waitFor(() -> details.findViewById(R.id.relativeRecover).getVisibility() == View.VISIBLE);
        // relativeRecover turning visible is only the screen's sign of the quit. The stored
        // infoStatus is read as well, to confirm the server changed too.
        assertEquals(7, storedDetail("王五").get("infoStatus").getAsInt());

        click(details, R.id.btnImageRight);
        click(details, R.id.btnRecover);
        clickDialogButton("确定");
        waitFor(() -> details.findViewById(R.id.relativeRecover).getVisibility() == View.GONE);
        assertEquals(0, storedDetail("王五").get("infoStatus").getAsInt());

        click(details, R.id.btnImageRight);
        click(details, R.id.btnDelete);
        clickDialogButton("确定");
        waitFor(details::isFinishing);
        assertEquals("删除成功", lastToast());
        // After deletion, employeeList returns no row for 王五, so storedEmployee gives null.
        assertEquals(null, storedEmployee("王五"));
        reshow(managerController);
        // The resumed list must drop 王五. Waiting covers the reload's delay.
        waitFor(() -> !shownTexts(manager.findViewById(R.id.listViewEmployee)).contains("王五"));
    }

    /** The stand-in's details of the employee (the app's EntityInsured). */
    private JsonObject storedDetail(String name) throws Exception {
        // Two requests are chained: storedEmployee finds the id by name, then employeeDetail loads
        // the item. A name with no match gives null, and .get("id") then throws
        // NullPointerException.
        return post("enterprise/employeeDetail", "token", adminToken, "employeeId",
                storedEmployee(name).get("id").getAsString()).getAsJsonObject("item");
    }

    /** The full information page of 王五, from his details. */
    private ActivityController<EmployeeDetailInfoActivity> employeeInfo() throws Exception {
        ManagerMainActivity manager = employeeTab();
        tapRow(manager.findViewById(R.id.listViewEmployee), "王五");
        EnterpriseEmployeeDetailsActivity details = next(manager, EnterpriseEmployeeDetailsActivity.class);
        waitForText(details, "13700000001");
        click(details, R.id.textShowMoreInfo);
        // The controller is kept so that reshow can resume the info page after each edit page
        // closes.
        ActivityController<EmployeeDetailInfoActivity> info = nextController(details, EmployeeDetailInfoActivity.class);
        // The identity card number is the one addEmployee sends for every employee. Its appearance
        // shows the info has loaded.
        waitForText(info.get(), "110101199001011237");
        return info;
    }

    @Test
    public void editBaseAndRegisterInfo() throws Exception {
        ActivityController<EmployeeDetailInfoActivity> info = employeeInfo();
        assertShown(info.get().findViewById(R.id.relativeNoRegisterInfo));

        click(info.get(), R.id.imageBtnEditBaseInfo);
        UpdateBaseInfoActivity base = next(info.get(), UpdateBaseInfoActivity.class);
        type(base, R.id.editEmployeeName, "王五一");
        type(base, R.id.editPosition, "主管");
        click(base, R.id.btnSave);
        waitFor(base::isFinishing);
        reshow(info);
        waitForText(info.get(), "王五一");
        waitForText(info.get(), "主管");

        click(info.get(), R.id.imageBtnEditRegisterInfo);
        UpdateRegisterInfoActivity register = next(info.get(), UpdateRegisterInfoActivity.class);
        click(register, R.id.btnSave);
        // Saving with no city is refused before the registered type is checked.
        assertEquals("请选择户口城市", lastToast());
        click(register, R.id.textCity);
        // chooseCity searches "广州" and returns the picked city to the register page. The info page
        // then shows the full name 广州市.
        chooseCity(register, "广州");
        click(register, R.id.textRegisteredType);
        pickDialogItem("本地农村");
        click(register, R.id.btnSave);
        waitFor(register::isFinishing);
        reshow(info);
        waitForText(info.get(), "广州市");
        // The type picked as 本地农村 is shown on the info page as 农村户口.
        waitForText(info.get(), "农村户口");
    }

    @Test
    public void editBankAndContactInfo() throws Exception {
        ActivityController<EmployeeDetailInfoActivity> info = employeeInfo();
        click(info.get(), R.id.relativeNoBankInfo);
        UpdateBankInfoActivity bank = next(info.get(), UpdateBankInfoActivity.class);
        type(bank, R.id.editBankAccountName, "王五");
        type(bank, R.id.editBankCardNum, "6222020200112233445");
        click(bank, R.id.btnSave);
        // Name and card number alone are not enough; the bank must be chosen before saving.
        assertEquals("请选择所属银行", lastToast());
        // The bank dialog is waited for by its title 请选择银行 before an item is picked from it.
        tapUntilDialog(bank, R.id.textBelongBank, "请选择银行");
        pickDialogItem("中国工商银行");
        click(bank, R.id.btnSave);
        waitFor(bank::isFinishing);
        reshow(info);
        waitForText(info.get(), "6222020200112233445");
        waitForText(info.get(), "中国工商银行");

        click(info.get(), R.id.relativeNoContactInfo);
        UpdateContactInfoActivity contact = next(info.get(), UpdateContactInfoActivity.class);
        // An address with no dot after the @ is refused with 请输入正确的电子邮箱, while the .com form on
        // the next try passes.
        type(contact, R.id.editEmail, "wangwu@example");
        click(contact, R.id.btnSave);
        assertEquals("请输入正确的电子邮箱", lastToast());
        type(contact, R.id.editEmail, "wangwu@example.com");
        type(contact, R.id.editQQ, "123456");
        type(contact, R.id.editAddress, "广州市天河路1号");
        click(contact, R.id.btnSave);
        waitFor(contact::isFinishing);
        reshow(info);
        waitForText(info.get(), "wangwu@example.com");
        waitForText(info.get(), "广州市天河路1号");
    }

    @Test
    public void departmentsAddRenameDelete() throws Exception {
        ManagerMainActivity manager = employeeTab();
        click(manager, R.id.imageMore);
        click(manager, R.id.btnDepartmentManagement);
        ActivityController<EnterpriseDepartmentManagementActivity> top = nextController(manager, EnterpriseDepartmentManagementActivity.class);
        // Each department is saved with btnRight, and the top page is resumed so its list reloads.
        // The next add only starts after the name appears.
        for (String name : new String[]{"财务部", "人事部"}) {
            click(top.get(), R.id.relativeAddSonDepartment);
            AddSubDepartmentActivity add = next(top.get(), AddSubDepartmentActivity.class);
            type(add, R.id.editDepartmentName, name);
            click(add, R.id.btnRight);
            waitFor(add::isFinishing);
            reshow(top);
            waitForText(top.get(), name);
        }

        tapRow(top.get().findViewById(R.id.listViewDepartment), "人事部");
        // Tapping a department opens another EnterpriseDepartmentManagementActivity, scoped to
        // that department.
        EnterpriseDepartmentManagementActivity hr = next(top.get(), EnterpriseDepartmentManagementActivity.class);
        click(hr, R.id.imageBtnEdit);
        // Renaming starts the page for a result. nextForResult and returnResult must pair on the
        // same static request so that the new name reaches hr.
        AddSubDepartmentActivity rename = nextForResult(hr, AddSubDepartmentActivity.class);
        type(rename, R.id.editDepartmentName, "行政人事部");
        click(rename, R.id.btnRight);
        returnResult(hr, rename);
        waitForText(hr, "行政人事部");

        // The delete button shows only once hr has loaded, so the tap waits for it.
        waitFor(() -> hr.findViewById(R.id.imageBtnDelete).isShown());
        click(hr, R.id.imageBtnDelete);
        // Deleting closes hr. The top page, once resumed, must drop 行政人事部 while keeping 财务部.
        waitFor(hr::isFinishing);
        reshow(top);
        waitFor(() -> !shownTexts(top.get().findViewById(R.id.listViewDepartment)).contains("行政人事部"));
        waitForText(top.get(), "财务部");
    }

    @Test
    public void joinApplicationsRefuseAndBind() throws Exception {
        createEnterprise();
        int wangwu = addEmployee("王五", "13700000001");
        for (String name : new String[]{"王五", "周八", "吴九"}) {
            // Each applicant is a freshly registered person applying by the enterprise's full
            // name. 周八 is refused, 王五 is bound to the existing employee, and 吴九 has no employee
            // record yet.
            post("employee/addEnterprise", "token", signIn(registerUser("abc123")), "vocationalType", "1", "companyName", enterprise, "name", name);
        }
        ManagerMainActivity manager = openManager();
        click(manager, R.id.manager_tab_employee);
        // The unread mark appears on the employee tab because the applications exist before login.
        waitFor(() -> manager.findViewById(R.id.imageNotReadApplication).isShown());
        click(manager, R.id.imageMore);
        click(manager, R.id.btnEmployeeApplication);
        ActivityController<EnterpriseApplicationListActivity> applications = nextController(manager, EnterpriseApplicationListActivity.class);
        AbsListView list = applications.get().findViewById(R.id.listViewApplication);
        waitForText(applications.get(), "周八");
        // Refuse and agree are buttons inside a row, so rowView builds the row through the adapter
        // and the button is clicked directly instead of tapping the row.
        rowView(list, "周八").findViewById(R.id.btnRefuse).performClick();
        waitForText(applications.get(), "已拒绝");

        rowView(list, "王五").findViewById(R.id.btnAgree).performClick();
        ChooseBindEmployeeActivity bind = next(applications.get(), ChooseBindEmployeeActivity.class);
        // The existing employee to bind is chosen by the mobile that addEmployee gave 王五.
        tapRow(bind.findViewById(R.id.listViewInsured), "13700000001");
        // DialogUtils.dialog is a static field the app sets. The test waits until it is showing,
        // then taps its continue button.
        waitFor(() -> DialogUtils.dialog != null && DialogUtils.dialog.isShowing());
        DialogUtils.dialog.findViewById(R.id.buttonContinueHandleApplication).performClick();
        waitFor(bind::isFinishing);
        reshow(applications);
        rowView(list, "已同意");
        // A non-zero userMemberId means the employee record is now linked to a signed-in user.
        assertTrue(post("enterprise/employeeDetail", "token", adminToken, "employeeId", String.valueOf(wangwu))
                .getAsJsonObject("item").get("userMemberId").getAsLong() != 0);

        // 吴九 is no employee yet: created from the application and bound.
        rowView(list, "吴九").findViewById(R.id.btnAgree).performClick();
        ChooseBindEmployeeActivity create = next(applications.get(), ChooseBindEmployeeActivity.class);
        // textCreateAndBind is tapped before btnCreateAndBind, so the employee is made from the
        // application instead of picked from the list.
        click(create, R.id.textCreateAndBind);
        click(create, R.id.btnCreateAndBind);
        waitFor(() -> DialogUtils.dialog != null && DialogUtils.dialog.isShowing());
        DialogUtils.dialog.findViewById(R.id.buttonContinueHandleApplication).performClick();
        assertTrue(storedDetail("吴九").get("userMemberId").getAsLong() != 0);
    }

    @Test
    public void employeeVisibilitySettings() throws Exception {
        createEnterprise();
        // seePersonnelRecord is saved before the screen opens, so the toggle's first state has to
        // come from the server.
        post("enterprise/saveShowItem", "token", adminToken, "seePersonnelRecord", "true");
        ManagerMainActivity manager = openManager();
        click(manager, R.id.manager_tab_setting);
        waitFor(() -> manager.findViewById(R.id.relativeEnterpriseApplication).isShown());
        click(manager, R.id.relativeEnterpriseApplication);
        EnterpriseAuthoritySettingActivity settings = next(manager, EnterpriseAuthoritySettingActivity.class);
        // What was saved shows once it has loaded: employees may see their personnel records.
        waitFor(() -> ((ToggleButton) settings.findViewById(R.id.togglePersonnelRecords)).isChecked());
        // This tap turns personnel records off, which the final assertFalse checks.
        click(settings, R.id.togglePersonnelRecords);
        ToggleButton contacts = settings.findViewById(R.id.toggleEmployeeContactList);
        contacts.performClick();
        // Switching the contact list on reveals the per-field boxes in relativeContactDetail.
        assertShown(settings.findViewById(R.id.relativeContactDetail));
        // Phone and department are ticked while QQ is left unticked, and the saved flags must
        // match that choice.
        click(settings, R.id.cbPhone);
        click(settings, R.id.cbDepartment);
        click(settings, R.id.toggleEnterpriseNotice);
        // btnRight saves and closes the page. The server is read only after it finishes.
        click(settings, R.id.btnRight);
        waitFor(settings::isFinishing);
        JsonObject saved = post("enterprise/showItem", "token", adminToken);
        assertTrue(saved.get("seeAddressBook").getAsBoolean() && saved.get("seeABook_mobile").getAsBoolean()
                && saved.get("seeABook_department").getAsBoolean() && saved.get("seeAnnouncement").getAsBoolean());
        assertFalse(saved.get("seePersonnelRecord").getAsBoolean() || saved.get("seeABook_qq").getAsBoolean());
    }
}
