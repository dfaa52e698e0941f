package com.bradavik.agency;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.bradavik.agency.entity.Entity_WaitToDo;
import com.bradavik.agency.network.Network_Payment;
import com.bradavik.agency.ui.setting.SettingSetUserNameActivity;
import com.bradavik.agency.ui.sysmsg.SystemMessageFragment;
import com.bradavik.agency.ui.sysmsg.SystenMsgShowActivity;
import com.bradavik.agency.ui.todo.ToDoUpdateRemitInfo;
import com.bradavik.agency.ui.todo.ToDoUploadFileActivity;
import com.bradavik.agency.ui.todo.WaitToDoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The older to-do and system-message screens. */
public class MiscOlderMessagesTest extends ScreenTest {

    @Test
    public void remittanceReportedFromTheToDosAndItsMessage() throws Exception {
        loginNew();
        ToDoUpdateRemitInfo direct = Robolectric.buildActivity(ToDoUpdateRemitInfo.class).setup().get();
        // An empty form is refused with a toast before anything is submitted.
        click(direct, R.id.button_submit);
        assertEquals("您输入的信息不完善,请检查", lastToast());
        // Card and amount alone are accepted on the directly built screen; remitter name and
        // remittance type stay empty.
        type(direct, R.id.editText_bank_card_name, "6222000011112222");
        type(direct, R.id.editText_remit_money, "1000");
        click(direct, R.id.button_submit);
        waitFor(direct::isFinishing);
        assertEquals("信息提交成功,请耐心等待审核", lastToast());
        Network_Payment.getInstance().remittanceorder();

        FragmentActivity todos = host(new WaitToDoFragment());
        waitForText(todos, "设置用户名");
        clickRow(todos.findViewById(R.id.listView_todo_list), "线下汇款");
        ToDoUpdateRemitInfo remit = next(todos, ToDoUpdateRemitInfo.class);
        // The screen opens with a dialog showing, and typing waits until that dialog is no longer
        // showing.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        type(remit, R.id.editText_bank_card_name, "6222000011112222");
        type(remit, R.id.editText_remit_money, "1000");
        type(remit, R.id.editText_remitter_name, "张小明");
        // textView_remit_type opens a chooser dialog, from which 现金汇款 is picked.
        click(remit, R.id.textView_remit_type);
        chooseInDialog("现金汇款");
        click(remit, R.id.button_submit);
        waitFor(remit::isFinishing);
        assertEquals("信息提交成功,请耐心等待审核", lastToast());

        FragmentActivity messages = host(new SystemMessageFragment());
        clickRow(messages.findViewById(R.id.listView_sys_msg), "汇款信息已提交");
        SystenMsgShowActivity message = next(messages, SystenMsgShowActivity.class);
        // The message should show the typed 1000 as an amount with two decimals.
        waitForText(message, "1000.00");

        // The to-do host from earlier is still live, so its list can be clicked again to reach the
        // user-name screen.
        clickRow(todos.findViewById(R.id.listView_todo_list), "设置用户名");
        next(todos, SettingSetUserNameActivity.class);
    }

    @Test
    public void fileUploadedForAToDo() throws Exception {
        loginNew();
        Entity_WaitToDo toDo = new Entity_WaitToDo();
        // The entity is built by hand; its comment is the text the upload screen is expected to
        // display.
        toDo.activitytype = "file";
        toDo.subject = "上传资料";
        toDo.comment = "请上传参保人的户口本首页照片。";
        ToDoUploadFileActivity upload = Robolectric.buildActivity(ToDoUploadFileActivity.class,
                new Intent().putExtra("entity", toDo)).setup().get();
        waitForText(upload, "请上传参保人的户口本首页照片。");
        click(upload, R.id.buttonUpload);
        // Uploading before any file is chosen is refused with a toast.
        assertEquals("请先选择要上传的文件", lastToast());
        click(upload, R.id.buttonScan);
        File file = phoneFile("household.jpg");
        // buttonScan starts a chooser for a result; the test answers that same request with the
        // file's URI, as a picker would.
        Intent chooser = shadowOf(upload).getNextStartedActivityForResult().intent;
        shadowOf(upload).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        type(upload, R.id.editTextUploadFileDescribed, "户口本");
        click(upload, R.id.buttonUpload);
        // The upload finishes asynchronously, so the test waits for the success toast.
        waitFor(() -> "上传成功".equals(lastToast()));
    }
}
