/*
 * Covers inviting friends to an order: ticking members, searching the friend list, and sending an
 * SMS to a phone contact who is not a member. Before each test a contacts provider is registered
 * and filled with two entries whose numbers are written with spaces, a country code and dashes.
 * The first test runs from creating an order on the dishes screen, through the invitation screen
 * started for a result, to the order's members as the server stores them and as the dishes screen
 * shows them once the result is handed back. The second test runs with the server stopped.
 */
package activity.hand.com.handapplication.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import activity.hand.com.handapplication.AppTest;
import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.newact.NewDCActivity;

import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewInvitationActivityTest extends AppTest {

    @Before
    public void phoneContacts() {
        // Registers the test's Contacts provider under the real contacts authority, so the
        // invitation screen's contact queries reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        contact("李四", "138 0000 0002");
        contact("赵六", "+86 139-0000-0006");
    }

    @Test
    public void tickedFriendsJoinTheOrderAndAContactWhoIsNoMemberGetsAnSms() {
        loggedIn("13800000001");
        NewDCActivity dc = Robolectric.buildActivity(NewDCActivity.class, new Intent(app, NewDCActivity.class)
                .putExtra("tag", "tuijian").putExtra("shopid", "101")).setup().get();
        // The menu has loaded once the recycler has children; only then is the add button tapped
        // and its two confirm dialogs answered.
        waitFor(() -> ((RecyclerView) dc.findViewById(R.id.right_menu)).getChildCount() > 0);
        dc.findViewById(R.id.dc_add).performClick();
        answer("是否创建新订单？");
        answer("您有参与的订单正在进行中，是否继续开单？");
        waitFor(() -> shadowOf(dc).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult invite = shadowOf(dc).getNextStartedActivityForResult();
        assertEquals(NewInvitationActivity.class.getName(), invite.intent.getComponent().getClassName());
        // The invitation screen is started for a result with request code 35, and its oid extra
        // names the new order.
        assertEquals(35, invite.requestCode);
        String oid = invite.intent.getStringExtra("oid");

        NewInvitationActivity invitation = Robolectric.buildActivity(NewInvitationActivity.class, invite.intent).setup().get();
        ListView friends = invitation.findViewById(R.id.invitation_list);
        ListView contacts = invitation.findViewById(R.id.mob_contact_list);
        // Both lists must load: the friend list with 2 members, and the contact list once its
        // adapter is set.
        waitFor(() -> friends.getChildCount() == 2 && contacts.getAdapter() != null);

        ((ViewGroup) ((ViewGroup) invitation.findViewById(R.id.tabLayout)).getChildAt(0)).getChildAt(1).performClick();
        // The tab click is handed on through the main looper, so the looper is idled before the
        // contact list is read; only one of the two contacts shows, as the other's number without
        // spaces is a member's.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, contacts.getChildCount());
        int zhao = rowShowing(contacts, R.id.mail_nick_name, "赵六");
        contacts.performItemClick(contacts.getChildAt(zhao), zhao, zhao);
        answer("发送短信通知好友");
        waitFor(() -> "短信已通知好友".equals(ShadowToast.getTextOfLatestToast()));
        // The SMS request carries the sender's phone and the contact's number reduced to plain
        // digits: "+86 139-0000-0006" becomes 13900000006.
        JSONObject sms = server.invitations().get(0);
        assertEquals(Arrays.asList("13800000001", "13900000006"), Arrays.asList(sms.getString("from"), sms.getString("phone")));

        // A friend is ticked before the search box filters the list to one row, and the tick
        // survives the filter, since the saved members are the owner and both ticked friends, in
        // that order.
        friends.getChildAt(rowShowing(friends, R.id.mail_nick_name, "李四")).findViewById(R.id.choose_check).performClick();
        ((EditText) ((ViewGroup) friends.getParent()).findViewById(R.id.add_edit)).setText("王");
        waitFor(() -> friends.getChildCount() == 1);
        friends.getChildAt(rowShowing(friends, R.id.mail_nick_name, "王五")).findViewById(R.id.choose_check).performClick();
        invitation.findViewById(R.id.wancheng).performClick();
        waitFor(invitation::isFinishing);
        List<Object> members = server.order(oid).getJSONArray("members");
        assertEquals(Arrays.asList(server.member("13800000001").getString("id"), server.member("13800000002").getString("id"),
                server.member("13800000003").getString("id")), members);

        // The result goes back to the dishes screen, whose grid then shows the three members plus
        // a trailing invite cell, 4 entries, while its picker holds 3 items.
        shadowOf(dc).receiveResult(invite.intent, shadowOf(invitation).getResultCode(), shadowOf(invitation).getResultIntent());
        GridView grid = dc.findViewById(R.id.friends_grid);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            shown.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.frien_nick)).getText().toString());
        }
        assertEquals(Arrays.asList("张三", "李四", "王五", "邀请好友"), shown);
        waitFor(() -> ((RecyclerView) dc.findViewById(R.id.dc_picker)).getAdapter().getItemCount() == 3);
    }

    @Test
    public void withTheNetworkDownTheContactsStillShowAndDoneAsksForAFriend() {
        loggedIn("13800000003");
        // With the server stopped the friend request fails with a toast, but the contacts, read
        // from the phone, still load.
        server.stop();
        NewInvitationActivity invitation = Robolectric.buildActivity(NewInvitationActivity.class, new Intent(app,
                NewInvitationActivity.class).putExtra("oid", "5d2e8b61-0f3a-4c7e-9a14-6b8c2d7e3f10").putExtra("shopid", "102"))
                .setup().get();
        ListView contacts = invitation.findViewById(R.id.mob_contact_list);
        waitFor(() -> contacts.getAdapter() != null);
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
        // Done with nobody ticked only toasts; the SMS attempt later fails with the same network
        // toast after its progress dialog closes.
        invitation.findViewById(R.id.wancheng).performClick();
        assertEquals("请先选择好友", ShadowToast.getTextOfLatestToast());

        ((ViewGroup) ((ViewGroup) invitation.findViewById(R.id.tabLayout)).getChildAt(0)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int zhao = rowShowing(contacts, R.id.mail_nick_name, "赵六");
        contacts.performItemClick(contacts.getChildAt(zhao), zhao, zhao);
        answer("发送短信通知好友");
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
    }
}
