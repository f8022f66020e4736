/*
 * Covers the contacts tab, dining groups, member search and the phone-contact screens against the
 * backend held in server. Before each test, Contacts is registered for the com.android.contacts
 * authority and the three contact permissions are granted. This lets the screens that read the
 * phone book find the rows each test adds with contact(...). The helpers find rows by their
 * R.id.mail_nick_name text, which is how every test reads, taps and checks names. ZHANG is the IM
 * user the remark is read under, and WANG is the id of the contact shown as 王五.
 */
package activity.hand.com.handapplication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import activity.hand.com.handapplication.AppTest;
import activity.hand.com.handapplication.MainActivity;
import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.utils.ListDataSave;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.ui.StandInChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContactsTest extends AppTest {
    static final String ZHANG = "6f1c2a9e-3b7d-4c58-9e21-0a5d7f3b1c01";
    static final String WANG = "c3b9f2a4-7e1d-4a6b-8f53-2e7a9d4c5b03";

    @Before
    public void phoneContacts() {
        // Queries on the com.android.contacts authority reach this provider.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_CONTACTS,
                android.Manifest.permission.GET_ACCOUNTS);
    }

    /** The home screen on its contacts tab. */
    private static MainActivity contactsTab() {
        // Idles so work posted by the tab switch has run before callers look up views.
        MainActivity main = tab("通讯录");
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The names shown in the list's rows, in order (rows without a name left out). */
    private static List<String> names(ListView list) {
        // Only rows attached as children are read, so rows scrolled out of view are missed; idling
        // first lets a pending list update lay out. Rows without the name view, such as the
        // header, are skipped.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.mail_nick_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /**
     * Returns the first attached row whose name matches exactly, or fails with an AssertionError;
     * it does not idle, so callers rely on an earlier names() call or wait.
     */
    private static View row(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.mail_nick_name);
            if (text != null && name.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static void tap(ListView list, String name) {
        View row = row(list, name);
        // getPositionForView gives the adapter position, which counts header rows, so the item
        // listener receives the same position and id a real tap would.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /**
     * Acts on whichever AlertDialog was shown last: its message must match before the positive
     * button is pressed.
     */
    private static void confirm(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void contactsTabListsFriendsByLetterJumpsOpensChatAndKeepsRemark() {
        loggedIn("13800000001");
        MainActivity main = contactsTab();
        ListView list = main.findViewById(R.id.mail_list);
        // 13800000001 has two friends on the backend; the order checked is the list's own order.
        waitFor(() -> names(list).size() == 2);
        assertEquals(List.of("李四", "王五"), names(list));

        View bar = main.findViewById(R.id.sidebar);
        // Cutting the bar's height into 27 equal slots, this is the middle of slot 22 counting
        // from 0; a 540 px bar gives y = 450.
        float y = bar.getHeight() * (22.5f / 27); // W
        long now = SystemClock.uptimeMillis();
        // A down and an up at one point and time; x = 5 only needs to fall inside the bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getSelectedItemPosition()); // the header row, 李四, then 王五

        tap(list, "王五");
        // A friend's chat is keyed p2p: followed by the friend's id.
        assertEquals("p2p:" + WANG, next(main, StandInChatActivity.class)
                .getStringExtra(StandInChatActivity.EXTRA_CONVERSATION_ID));

        // The row's remark button opens an alert with an edit field. The new remark must show in
        // the list and be stored through the IM contact service. It must also survive rebuilding
        // the home screen, where the chat then opens with the remark as its name.
        row(list, "王五").findViewById(R.id.mail_remark).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.ndialog_edit)).setText("老王");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()) && names(list).contains("老王"));
        assertEquals("老王", YWAPI.getIMKitInstance(ZHANG, "YOUR_APP_KEY").getContactService()
                .getContactRemark(WANG, "YOUR_APP_KEY"));
        MainActivity reopened = contactsTab();
        ListView again = reopened.findViewById(R.id.mail_list);
        waitFor(() -> names(again).contains("老王"));
        tap(again, "老王");
        assertEquals("老王", next(reopened, StandInChatActivity.class).getStringExtra("name"));
    }

    @Test
    public void diningGroupsAreTheTribesOfTheMembersOrdersAndOpenTheirChat() {
        String oid = "5d2e8b61-0f3a-4c7e-9a14-6b8c2d7e3f10";
        loggedIn("13800000001");
        MainActivity main = contactsTab();
        ListView list = main.findViewById(R.id.mail_list);
        TextView header = main.findViewById(R.id.friend_group);
        // The header counts the dining groups, here 1; clicking position 0, the header row, opens
        // the group list.
        waitFor(() -> "我的饭组(1)".equals(header.getText().toString()));
        list.performItemClick(list.getChildAt(0), 0, 0);

        MyGroupListActivity groups = Robolectric.buildActivity(MyGroupListActivity.class,
                next(main, MyGroupListActivity.class)).setup().get();
        ListView fanzu = groups.findViewById(R.id.fanzu_list);
        waitFor(() -> names(fanzu).equals(List.of("白浪河火锅")));
        tap(fanzu, "白浪河火锅");
        // A group chat is keyed tribe: followed by the groupid the backend stored on that order.
        assertEquals("tribe:" + server.order(oid).getString("groupid"), next(groups, StandInChatActivity.class)
                .getStringExtra(StandInChatActivity.EXTRA_CONVERSATION_ID));

        // The member quits the order on the backend first, so the pull-down gesture below must
        // reload the list without the group.
        asMemberOk("13800000001", "Order2/Quit?orderId=" + oid, null);
        View pull = groups.findViewById(R.id.group_view);
        long now = SystemClock.uptimeMillis();
        // All four events share one timestamp; the {action, y} pairs drag down from y 10 to 400 at
        // x = 50.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200},
                {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            pull.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], 50, step[1], 0));
        }
        waitFor(() -> names(fanzu).isEmpty());
    }

    @Test
    public void searchFindsMemberByPhoneAndAddsThemAsFriend() {
        loggedIn("13800000002");
        MainActivity main = contactsTab();
        ListView friends = main.findViewById(R.id.mail_list);
        // 13800000002 starts with one friend; after the add, this list, still attached from the
        // tab, must update to two names.
        waitFor(() -> names(friends).equals(List.of("张三")));
        AddFriendsActivity add = Robolectric.buildActivity(AddFriendsActivity.class).setup().get();
        add.findViewById(R.id.phone_s).performClick();
        SearchFriendActivity search = Robolectric.buildActivity(SearchFriendActivity.class,
                next(add, SearchFriendActivity.class)).setup().get();
        EditText phone = search.findViewById(R.id.add_edit);
        ListView found = search.findViewById(R.id.search_list);

        search.findViewById(R.id.btn_sousuo).performClick();
        // An empty field is refused locally, without a request.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13900000009");
        search.findViewById(R.id.btn_sousuo).performClick();
        // An unknown number gives the no-data toast and leaves the result list with no items.
        waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, found.getCount());

        // The number is padded with spaces and must still find 王五, so the input has to be trimmed
        // before the query.
        phone.setText(" 13800000003 ");
        search.findViewById(R.id.btn_sousuo).performClick();
        waitFor(() -> names(found).equals(List.of("王五")));
        tap(found, "王五");
        confirm("确定添加为好友么？");
        waitFor(search::isFinishing);
        // Confirming the add finishes the search screen and leaves the success toast.
        assertEquals("添加好友成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> names(friends).equals(List.of("王五", "张三")));
    }

    @Test
    public void addingTheFoundMemberWhenTheNetworkFailsSaysSoAndHidesTheLoading() {
        loggedIn("13800000002");
        SearchFriendActivity search = Robolectric.buildActivity(SearchFriendActivity.class).setup().get();
        ListView found = search.findViewById(R.id.search_list);
        type(search, R.id.add_edit, "13800000003");
        search.findViewById(R.id.btn_sousuo).performClick();
        waitFor(() -> names(found).equals(List.of("王五")));
        // Stopping the backend after the search fails only the add request: the failure toast must
        // show and the loading dialog must be dismissed.
        server.stop();
        tap(found, "王五");
        confirm("确定添加为好友么？");
        waitFor(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void phoneContactScreensReadTheContactsOnceThePermissionIsGranted() {
        String read = Manifest.permission.READ_CONTACTS;
        contact("赵六", "13900000009");
        loggedIn("13800000002");
        // READ_CONTACTS is denied and a rationale is flagged, so the screen first shows an alert
        // whose visible positive button asks for the permission.
        shadowOf(app).denyPermissions(read);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(read, true);
        MobileContactActivity mobile = Robolectric.buildActivity(MobileContactActivity.class).setup().get();
        Button ok = ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, ok.getVisibility());
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(read, shadowOf(mobile).getLastRequestedPermission().requestedPermissions[0]);
        type(mobile, R.id.add_edit, "赵");
        mobile.findViewById(R.id.btn_sousuo).performClick();
        // Without the permission the search finds nothing, and neither screen sets an adapter on
        // its list.
        assertEquals("未搜索到该联系人", ShadowToast.getTextOfLatestToast());
        MobileContactDemoActivity demo = Robolectric.buildActivity(MobileContactDemoActivity.class).setup().get();
        type(demo, R.id.add_edit, "赵");
        settle();
        ListView list = mobile.findViewById(R.id.mob_contact_list);
        ListView rows = demo.findViewById(R.id.mob_contact_list);
        assertNull(list.getAdapter());
        assertNull(rows.getAdapter());

        shadowOf(app).grantPermissions(read);
        // The grant is made in the shadow, then the result is delivered by direct calls with
        // request code 88 for MobileContactActivity and 1 for the demo screen. After that, both
        // lists must show the contact.
        mobile.onRequestPermissionsResult(88, new String[]{read}, new int[]{PackageManager.PERMISSION_GRANTED});
        demo.onRequestPermissionsResult(1, new String[]{read}, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> names(list).equals(List.of("赵六")) && names(rows).equals(List.of("赵六")));
    }

    @Test
    public void phoneContactsAddMembersInviteOthersAndLeaveFriendsOut() {
        // 张三 is already a friend and is left out of the rows. 王五 is stored as +86 138-0000-0003
        // and must still match member 13800000003. 赵六 is not a member, so two rows show.
        contact("张三", "13800000001");
        contact("王五", "+86 138-0000-0003");
        contact("赵六", "13900000009");
        loggedIn("13800000002");
        ListView friends = contactsTab().findViewById(R.id.mail_list);
        waitFor(() -> names(friends).equals(List.of("张三")));
        AddFriendsActivity add = Robolectric.buildActivity(AddFriendsActivity.class).setup().get();
        add.findViewById(R.id.phone_contact).performClick();
        MobileContactDemoActivity demo = Robolectric.buildActivity(MobileContactDemoActivity.class,
                next(add, MobileContactDemoActivity.class)).setup().get();
        ListView rows = demo.findViewById(R.id.mob_contact_list);
        EditText filter = demo.findViewById(R.id.add_edit);
        waitFor(() -> names(rows).size() == 2);
        // Typing filters the rows by name without pressing search.
        filter.setText("王");
        waitFor(() -> names(rows).equals(List.of("王五")));
        tap(rows, "王五");
        confirm("确定添加为好友么？");
        waitFor(() -> "添加好友成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> names(friends).equals(List.of("王五", "张三")));
        filter.setText("赵");
        waitFor(() -> names(rows).equals(List.of("赵六")));
        tap(rows, "赵六");
        // A non-member gets the SMS invitation alert rather than the add alert; confirming records
        // one invitation for its number and finishes the screen.
        confirm("发送短信通知好友");
        waitFor(demo::isFinishing);
        assertEquals("13900000009", server.invitations().get(0).getString("phone"));

        // A fresh MobileContactActivity leaves out the newly added 王五 and marks 赵六 with the invite
        // label.
        MobileContactActivity mobile = Robolectric.buildActivity(MobileContactActivity.class).setup().get();
        ListView list = mobile.findViewById(R.id.mob_contact_list);
        waitFor(() -> names(list).equals(List.of("赵六")));
        assertEquals("邀请", ((TextView) row(list, "赵六").findViewById(R.id.isfriends)).getText().toString());
    }

    @Test
    public void contactsListWithNoMemberAmongThemAndMobileContactsAddsMember() {
        // With no member among the phone contacts, both screens still list the one contact.
        contact("赵六", "13900000009");
        loggedIn("13800000002");
        ListView invite = Robolectric.buildActivity(MobileContactActivity.class).setup().get()
                .findViewById(R.id.mob_contact_list);
        ListView inviteToo = Robolectric.buildActivity(MobileContactDemoActivity.class).setup().get()
                .findViewById(R.id.mob_contact_list);
        waitFor(() -> names(invite).equals(List.of("赵六")) && names(inviteToo).equals(List.of("赵六")));

        // A member's contact added later shows with the add label beside 赵六. Once added, a fresh
        // screen lists only 赵六.
        contact("王五", "13800000003");
        ListView friends = contactsTab().findViewById(R.id.mail_list);
        waitFor(() -> names(friends).equals(List.of("张三")));
        MobileContactActivity mobile = Robolectric.buildActivity(MobileContactActivity.class).setup().get();
        ListView list = mobile.findViewById(R.id.mob_contact_list);
        waitFor(() -> names(list).size() == 2);
        assertEquals("添加", ((TextView) row(list, "王五").findViewById(R.id.isfriends)).getText().toString());
        tap(list, "王五");
        confirm("确定添加为好友么？");
        waitFor(() -> "添加好友成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> names(friends).equals(List.of("王五", "张三")));
        ListView again = Robolectric.buildActivity(MobileContactActivity.class).setup().get()
                .findViewById(R.id.mob_contact_list);
        waitFor(() -> names(again).equals(List.of("赵六")));
    }

    @Test
    public void listsStoredUnderTwoTagsKeepEachOther() {
        // Two tags in one store: writing under b must not overwrite or clear the list under a.
        ListDataSave save = new ListDataSave(app, "lists");
        save.setDataList("a", Arrays.asList("1"));
        save.setDataList("b", Arrays.asList("2"));
        assertEquals(Arrays.asList("1"), save.getStringList("a"));
    }
}
