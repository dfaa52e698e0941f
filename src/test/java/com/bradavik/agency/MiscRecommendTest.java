/*
 * Tests the older recommend-a-friend flow and the smart-switch picture page. Friends are added
 * through the manual-add screen via recommend(); each recommendation then appears in
 * RecommendFragment as a red packet worth 5.0, and the opened total pays for a phone top-up.
 * Another test deletes one recommended friend through the list's multi-select mode. shadowIdle
 * drains the main looper so the views changed by a long press exist before rows are searched
 * again.
 */
package com.bradavik.agency;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.bradavik.agency.ui.recommend.RecAlreadyRecommendActivity;
import com.bradavik.agency.ui.recommend.RecContactsListActivity;
import com.bradavik.agency.ui.recommend.RecManualAddFriendActivity;
import com.bradavik.agency.ui.recommend.RecTopupRecordActivity;
import com.bradavik.agency.ui.recommend.RecTopupTelChargeActivity;
import com.bradavik.agency.ui.recommend.RecommendFragment;
import com.bradavik.agency.ui.smartswitch.SmartSwitchFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The older recommend-a-friend screens and the smart-switch page. */
public class MiscRecommendTest extends ScreenTest {

    /** From the contacts page: 手动添加, the friend's name and number, 推荐. */
    private static void recommend(RecContactsListActivity contacts, String name, String mobile) throws Exception {
        // Each call opens a new add screen from the contacts page and waits for it to finish, so
        // two calls never overlap.
        click(contacts, R.id.btnAddRecommend);
        RecManualAddFriendActivity add = next(contacts, RecManualAddFriendActivity.class);
        type(add, R.id.editText_recommend_name, name);
        type(add, R.id.editText_recommend_telephone, mobile);
        click(add, R.id.button_recommend);
        waitFor(add::isFinishing);
    }

    @Test
    public void recommendFriendsOpenPacketsAndTopUp() throws Exception {
        loginNew();
        FragmentActivity host = host(new RecommendFragment());
        click(host, R.id.btnRecommendFriend);
        RecContactsListActivity contacts = next(host, RecContactsListActivity.class);
        click(contacts, R.id.btnAddRecommend);
        RecManualAddFriendActivity add = next(contacts, RecManualAddFriendActivity.class);
        type(add, R.id.editText_recommend_name, "李雷");
        // A seven-digit number fails the phone check and leaves the add screen open.
        type(add, R.id.editText_recommend_telephone, "1380000");
        click(add, R.id.button_recommend);
        assertEquals("请输入正确的手机号码", lastToast());
        // The rejected screen is finished by hand before recommend() opens new ones from contacts.
        add.finish();
        // Two new numbers, so neither has been recommended before.
        String first = newPhone();
        String second = newPhone();
        recommend(contacts, "李雷", first);
        recommend(contacts, "韩梅梅", second);

        // A new fragment host is created so the packet list is loaded after both recommendations.
        FragmentActivity again = host(new RecommendFragment());
        AdapterView<?> packets = again.findViewById(R.id.listView_redpackage);
        clickRow(packets, first);
        // Each packet opens for 5.0, and the dialog is dismissed before the next row is clicked.
        dialogShowing("恭喜您拆中了一个5.0元的话费红包").dismiss();
        clickRow(packets, second);
        dialogShowing("恭喜您拆中了一个5.0元的话费红包").dismiss();
        // Two packets of 5.0 give the 10.0 total shown.
        waitForText(again, "10.0");

        click(again, R.id.button_top_up);
        RecTopupTelChargeActivity topUp = next(again, RecTopupTelChargeActivity.class);
        type(topUp, R.id.editText_topup_telephone, first);
        click(topUp, R.id.textView_payment_money);
        // The 10元 option matches the 10.0 opened above.
        chooseInDialog("10元");
        click(topUp, R.id.button_topup);
        // The toast can be null until the request returns, so it is checked for null before
        // startsWith.
        waitFor(() -> lastToast() != null && lastToast().startsWith("申请成功"));
        click(topUp, R.id.button_topup_history);
        RecTopupRecordActivity records = next(topUp, RecTopupRecordActivity.class);
        waitForText(records, first);
    }

    @Test
    public void alreadyRecommendedFriendDeleted() throws Exception {
        loginNew();
        RecContactsListActivity contacts = Robolectric.buildActivity(RecContactsListActivity.class).setup().get();
        String first = newPhone();
        String second = newPhone();
        recommend(contacts, "李雷", first);
        recommend(contacts, "韩梅梅", second);
        RecAlreadyRecommendActivity friends = Robolectric.buildActivity(RecAlreadyRecommendActivity.class).setup().get();
        waitForText(friends, "韩梅梅");
        ListView list = friends.findViewById(R.id.listView_contacts);
        // The first friend's row is found by its visible text rather than by position.
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shownTexts(list.getChildAt(i)).contains("李雷")) {
                row = list.getChildAt(i);
            }
        }
        int position = list.getPositionForView(row);
        // The long-press listener is called directly with the row's position and id, as the list
        // itself would on a long press, which switches the list into selection mode.
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
        // Runs the tasks due on the main looper so the rows redrawn for selection mode exist
        // before their checkboxes are searched.
        shadowIdle();
        // Rows are scanned again because the long press may have redrawn them; only the matching
        // row's checkbox is ticked.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shownTexts(list.getChildAt(i)).contains("李雷")) {
                ((CheckBox) list.getChildAt(i).findViewById(R.id.checkbox)).setChecked(true);
            }
        }
        // The count label confirms that exactly one friend is selected.
        waitForText(friends, "已选择1人");
        click(friends, R.id.buttonDelete);
        pressInDialog("删除");
        // Only the ticked friend disappears; the other stays on the list.
        waitFor(() -> !shownTexts(friends.getWindow().getDecorView()).contains("李雷"));
        assertTrue(shownTexts(friends.getWindow().getDecorView()).contains("韩梅梅"));
    }

    @Test
    public void smartSwitchPictures() throws Exception {
        loginNew();
        FragmentActivity host = host(new SmartSwitchFragment());
        // Tapping a thumbnail shows the large picture view.
        click(host, R.id.image2);
        assertShown(host.findViewById(R.id.imageBigPictureShow));
        // Tapping the large picture hides it again.
        click(host, R.id.imageBigPictureShow);
        assertFalse(host.findViewById(R.id.imageBigPictureShow).isShown());
    }

    /**
     * Runs every task already due on the main looper.
     */
    private static void shadowIdle() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
