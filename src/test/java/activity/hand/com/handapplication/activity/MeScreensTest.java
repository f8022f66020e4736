/*
 * Drives the member's own screens (profile, wallet and withdrawal, withdrawal accounts,
 * commissions, labels and system messages) through Robolectric against the test server. Each test
 * checks both what a screen shows and what the server stores afterwards. Screens are built with
 * setup() and then given their replies through answered(). A screen started for a result is built
 * from the recorded intent, and its result is handed back with receiveResult, since nothing starts
 * or answers it on its own. The helpers open, row, rows, withdraw and pullUp wrap those steps, and
 * each test logs a seeded member in first.
 */
package activity.hand.com.handapplication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import activity.hand.com.handapplication.AppTest;
import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.bean.ViewIndustryType;
import activity.hand.com.handapplication.http.utils.SPUtils;
import activity.hand.com.handapplication.ui.flow.FlowTagLayout;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

public class MeScreensTest extends AppTest {
    /**
     * The seeded member whose balance starts at 200.00, with two withdrawal accounts and a pay
     * password that the withdraw calls below enter correctly.
     */
    private static final String ZHANG = "13800000001";

    /**
     * Builds and runs the activity through setup(), then calls answered() so the requests it sends
     * on start have their replies before the caller asserts.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T a = Robolectric.buildActivity(type, intent).setup().get();
        answered();
        return a;
    }

    /**
     * Asks the adapter for a new row view at position instead of reading the list's children, so
     * the row exists even if the list was never laid out; since each call builds a new view, a
     * later check needs a new call to see the redrawn state.
     */
    private static View row(Activity a, int listId, int position) {
        ListView list = a.findViewById(listId);
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Zero when the screen has not set an adapter yet, so a list that has not loaded reads the
     * same as an empty one.
     */
    private static int rows(Activity a, int listId) {
        ListView list = a.findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** Withdraws the amount from the open withdrawal screen, confirming with the pay password. */
    private static ZhiFuActivity withdraw(ChongzhiActivity chongzhi, String amount, String payPassword) {
        type(chongzhi, R.id.tixian_edit, amount);
        chongzhi.findViewById(R.id.chong_ok).performClick();
        // The confirm tap starts the pay-password screen for a result; the test pins its request
        // code to 68 and later delivers the result against this same recorded intent.
        ShadowActivity.IntentForResult forResult = shadowOf(chongzhi).getNextStartedActivityForResult();
        assertEquals(68, forResult.requestCode);
        ZhiFuActivity zhifu = Robolectric.buildActivity(ZhiFuActivity.class, forResult.intent).setup().get();
        answered();
        type(zhifu, R.id.zhifu_pwd, payPassword);
        zhifu.findViewById(R.id.zhifu_ok).performClick();
        // A wrong password leaves the pay screen open, and then no result reaches the withdrawal
        // screen; the pay screen is returned either way so the caller can check which happened.
        if (zhifu.isFinishing()) {
            shadowOf(chongzhi).receiveResult(forResult.intent, shadowOf(zhifu).getResultCode(),
                    shadowOf(zhifu).getResultIntent());
        }
        return zhifu;
    }

    /** Pulls the commission list up at its end, as the member does to load more, and waits for the answer. */
    private static void pullUp(MyTiChengActivity ticheng) {
        ListView list = ticheng.findViewById(R.id.diancai_list);
        if (list.getAdapter() != null) {
            // Selecting the last row puts the list at its end, where the pull-up gesture loads the
            // next page; with no adapter yet there is nothing to select.
            list.setSelection(list.getAdapter().getCount() - 1);
        }
        // The list is measured and laid out at 480 by 800 pixels so that it has a size and child
        // rows when the gesture checks whether it sits at its end.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View pull = ticheng.findViewById(R.id.order_view);
        long t = SystemClock.uptimeMillis();
        // One upward drag on the order view: down at y 700, move to 400, up at 100, a 600-pixel
        // pull within 20 ms.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 700, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 100, 0));
        answered();
    }

    @Test
    public void profileNameIsChangedOnServerAndReturns656() {
        loggedIn(ZHANG);
        Intent intent = new Intent(app, AccountSettingActivity.class).putExtra("memberPojo", SPUtils.getMemberInfo(app));
        AccountSettingActivity setting = open(AccountSettingActivity.class, intent);
        // The name field starts filled from the memberPojo extra, which is read from the saved
        // member info.
        assertEquals("张三", text(setting, R.id.account_name));

        type(setting, R.id.account_name, "张小三");
        setting.findViewById(R.id.account_save).performClick();
        // The screen finishes once the save is answered; waitFor polls for that before the result
        // code and both stores are checked.
        waitFor(setting::isFinishing);
        assertEquals(656, shadowOf(setting).getResultCode());
        // The new name must reach both the server and the locally saved member info, so later
        // screens that read SPUtils see it too.
        assertEquals("张小三", server.member(ZHANG).getString("name"));
        assertEquals("张小三", SPUtils.getMemberInfo(app).getName());
    }

    @Test
    public void withdrawalLowersBalanceAndShowsInRecordAndDetails() {
        loggedIn(ZHANG);
        MyWalletActivity wallet = open(MyWalletActivity.class, new Intent(app, MyWalletActivity.class));
        // The wallet shows the seeded balance with two decimals.
        assertEquals("200.00", text(wallet, R.id.balance));

        wallet.findViewById(R.id.qianbao_tixian).performClick();
        ChongzhiActivity chongzhi = open(wallet, ChongzhiActivity.class);
        assertEquals("zhangsan@alipay.example", text(chongzhi, R.id.tixian_number));
        // Withdrawing 30 from 200.00 must leave 170.00 on the server, which is checked once the
        // withdrawal screen has finished.
        withdraw(chongzhi, "30", "654321");
        waitFor(chongzhi::isFinishing);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        assertEquals(new BigDecimal("170.00"), server.balance(ZHANG));

        chongzhi.findViewById(R.id.top_text).performClick();
        TiXianJiLuActivity record = open(chongzhi, TiXianJiLuActivity.class);
        // The record lists 2 rows: the new withdrawal first, still pending, and the one row the
        // member already had.
        assertEquals(2, rows(record, R.id.mingxi_list));
        assertEquals("30元", text(row(record, R.id.mingxi_list, 0), R.id.jilu_jine));
        assertEquals("处理中", text(row(record, R.id.mingxi_list, 0), R.id.jilu_state));

        wallet.findViewById(R.id.top_text).performClick();
        // The wallet's top text opens the money details, whose first entry is the withdrawal of
        // 30.
        MingXiActivity details = open(wallet, MingXiActivity.class);
        assertEquals("提现", text(row(details, R.id.mingxi_list, 0), R.id.mingxi_type));
        assertEquals("30元", text(row(details, R.id.mingxi_list, 0), R.id.mingxi_jine));
    }

    @Test
    public void walletWithoutPayPasswordLeadsToSettingOneThenWithdraws() {
        String phone = "13800000002";
        loggedIn(phone);
        MyWalletActivity wallet = open(MyWalletActivity.class, new Intent(app, MyWalletActivity.class));
        // This member starts with no money and no pay password, and the balance shows as a bare 0
        // rather than 0.00.
        assertEquals("0", text(wallet, R.id.balance));

        wallet.findViewById(R.id.qianbao_tixian).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请先设置支付密码", shadowOf(ask).getMessage().toString());
        // The withdraw tap only asks for a pay password; no screen is started until the dialog is
        // answered.
        assertNull(shadowOf(wallet).getNextStartedActivity());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's work runs on the main looper, so the looper is idled before the
        // started screen is read; the setting screen is started for a result with request code
        // 666.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult forResult = shadowOf(wallet).getNextStartedActivityForResult();
        assertEquals(666, forResult.requestCode);
        SettingZhifuPwdActivity set = open(SettingZhifuPwdActivity.class, forResult.intent);
        type(set, R.id.et_zhifu, "135790");
        set.findViewById(R.id.zhifu_tijiao).performClick();
        waitFor(set::isFinishing);

        // The result comes back cancelled and without data, yet the next tap opens the withdrawal
        // screen, so the wallet does not depend on an OK result from the setting screen.
        shadowOf(wallet).receiveResult(forResult.intent, Activity.RESULT_CANCELED, null);
        answered();
        wallet.findViewById(R.id.qianbao_tixian).performClick();
        open(wallet, ChongzhiActivity.class);
    }

    @Test
    public void withdrawalWithoutAccountUnderTenOverBalanceOrWithWrongPasswordChangesNothing() {
        loggedIn("13800000003");
        ChongzhiActivity none = open(ChongzhiActivity.class, new Intent(app, ChongzhiActivity.class));
        // This member has no withdrawal account, so the account label asks for one, and a confirm
        // tap stops at a toast without starting the pay screen.
        assertEquals("请添加账户", text(none, R.id.tixian_type));
        type(none, R.id.tixian_edit, "20");
        none.findViewById(R.id.chong_ok).performClick();
        assertEquals("请选择提现账户", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(none).getNextStartedActivityForResult());

        loggedIn(ZHANG);
        ChongzhiActivity chongzhi = open(ChongzhiActivity.class, new Intent(app, ChongzhiActivity.class));

        // Amounts under 10 are refused: 9.5 fails the minimum, while "." counts as no amount at
        // all and gets the enter-an-amount toast.
        type(chongzhi, R.id.tixian_edit, "9.5");
        chongzhi.findViewById(R.id.chong_ok).performClick();
        assertEquals("提现金额不能少于10元", ShadowToast.getTextOfLatestToast());
        type(chongzhi, R.id.tixian_edit, ".");
        chongzhi.findViewById(R.id.chong_ok).performClick();
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(chongzhi).getNextStartedActivityForResult());

        // The next withdrawal request gets a 502 with an HTML body; the screen must show the
        // network-failure toast and take down its progress dialog.
        server.answerNext("/api/MemberInfo/Reflect", 502, "<html>Bad Gateway</html>");
        withdraw(chongzhi, "20", "654321");
        waitFor(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ZhiFuActivity zhifu = withdraw(chongzhi, "20", "111111");
        // With the wrong pay password the pay screen stays open and nothing reaches the withdrawal
        // screen.
        assertEquals("您输入的密码不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(zhifu.isFinishing());

        // 300 is over the 200.00 balance: the server refuses, the screen stays, the balance is
        // unchanged, and the record still has only the member's 1 older row, so none of the failed
        // attempts left an entry.
        withdraw(chongzhi, "300", "654321");
        answered();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertFalse(chongzhi.isFinishing());
        assertEquals(new BigDecimal("200.00"), server.balance(ZHANG));
        chongzhi.findViewById(R.id.top_text).performClick();
        assertEquals(1, rows(open(chongzhi, TiXianJiLuActivity.class), R.id.mingxi_list));
    }

    @Test
    public void accountsAreListedAddedMadeDefaultAndPickedForTheWithdrawal() {
        loggedIn(ZHANG);
        ChongzhiActivity chongzhi = open(ChongzhiActivity.class, new Intent(app, ChongzhiActivity.class));
        chongzhi.findViewById(R.id.rela_zhanghao).performClick();
        // Tapping the account row starts the account list for a result with request code 99, which
        // is also the result code the list sets when a row is picked.
        ShadowActivity.IntentForResult forResult = shadowOf(chongzhi).getNextStartedActivityForResult();
        assertEquals(99, forResult.requestCode);
        // The controller is kept so the list can be paused and resumed later to make it load
        // again.
        ActivityController<RechargeAndWithdrawalsActivity> shown =
                Robolectric.buildActivity(RechargeAndWithdrawalsActivity.class, forResult.intent).setup();
        RechargeAndWithdrawalsActivity accounts = shown.get();
        answered();
        assertEquals(2, rows(accounts, R.id.recharge_list));
        assertEquals("wxid_zhangsan", text(row(accounts, R.id.recharge_list, 1), R.id.number));

        accounts.findViewById(R.id.top_text).performClick();
        AddAccountActivity add = open(accounts, AddAccountActivity.class);
        type(add, R.id.add_name, "张三");
        type(add, R.id.add_number, "zs2@alipay.example");
        add.findViewById(R.id.add_ok).performClick();
        waitFor(add::isFinishing);
        // The account list reloads on resume, so pausing and resuming it after the add screen
        // finishes brings the third account in at position 2.
        shown.pause().resume();
        answered();
        assertEquals(3, rows(accounts, R.id.recharge_list));
        View added = row(accounts, R.id.recharge_list, 2);
        assertEquals("zs2@alipay.example", text(added, R.id.number));
        assertEquals(View.VISIBLE, added.findViewById(R.id.text2).getVisibility());

        // Tapping the new row's text2 view makes it the default: after the answer row 2 shows
        // text1, row 0 shows text2, and a newly opened withdrawal screen preselects the new
        // account.
        added.findViewById(R.id.text2).performClick();
        answered();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> row(accounts, R.id.recharge_list, 2).findViewById(R.id.text1).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, row(accounts, R.id.recharge_list, 0).findViewById(R.id.text2).getVisibility());
        assertEquals("zs2@alipay.example",
                text(open(ChongzhiActivity.class, new Intent(app, ChongzhiActivity.class)), R.id.tixian_number));

        ListView list = accounts.findViewById(R.id.recharge_list);
        // Picking row 1 sets result code 99 with the picked account, which is handed back to the
        // withdrawal screen by hand.
        list.performItemClick(row(accounts, R.id.recharge_list, 1), 1, 1);
        assertEquals(99, shadowOf(accounts).getResultCode());
        shadowOf(chongzhi).receiveResult(forResult.intent, 99, shadowOf(accounts).getResultIntent());
        assertEquals("wxid_zhangsan", text(chongzhi, R.id.tixian_number));
        // 10 is the smallest amount allowed; withdrawing it through the picked account leaves
        // 190.00 of 200.00.
        withdraw(chongzhi, "10", "654321");
        waitFor(chongzhi::isFinishing);
        assertEquals(new BigDecimal("190.00"), server.balance(ZHANG));
    }

    @Test
    public void commissionsShowTotalPageByPageAndJuniorsByLevel() {
        loggedIn(ZHANG);
        MyTiChengActivity ticheng = open(MyTiChengActivity.class, new Intent(app, MyTiChengActivity.class));
        ListView list = ticheng.findViewById(R.id.diancai_list);
        // Position 0 is a header row carrying the total and the number of juniors, so counts are
        // written as 1 plus the commission rows.
        View head = row(ticheng, R.id.diancai_list, 0);
        assertEquals("51.30", text(head, R.id.tv_ticheng));
        assertEquals("2", text(head, R.id.xian_count));
        // The first page brings 10 rows; the pull fetches the next page, which holds the remaining
        // 2, for 1 + 12.
        assertEquals(1 + 10, list.getAdapter().getCount());

        pullUp(ticheng);
        assertEquals(1 + 12, list.getAdapter().getCount());

        head.findViewById(R.id.rela_count).performClick();
        // The juniors count on the header opens the per-level screen: 1 junior on level 1, 1 on
        // level 2 and none on level 3; the level-2 list then shows that one member.
        MyTCListViewActivity levels = open(ticheng, MyTCListViewActivity.class);
        assertEquals("1人", text(levels, R.id.name_count1));
        assertEquals("1人", text(levels, R.id.name_count2));
        assertEquals("0人", text(levels, R.id.name_count3));

        levels.findViewById(R.id.rela_2).performClick();
        MyTCListDetailsActivity members = open(levels, MyTCListDetailsActivity.class);
        assertEquals(1, rows(members, R.id.tcList_list));
        assertEquals("王五", text(row(members, R.id.tcList_list, 0), R.id.mail_nick_name));
    }

    /** A failed first page comes on the next pull; a failed next page is asked for again, not skipped. */
    @Test
    public void failedCommissionPagesComeOnTheNextPull() {
        loggedIn(ZHANG);
        // The request at open is answered 502, so the first pull is what brings the 10 rows,
        // counted as 1 + 10.
        server.answerNext("/api/Order/Deductlist", 502, "<html>Bad Gateway</html>");
        MyTiChengActivity ticheng = open(MyTiChengActivity.class, new Intent(app, MyTiChengActivity.class));
        ListView list = ticheng.findViewById(R.id.diancai_list);
        pullUp(ticheng);
        assertEquals(1 + 10, list.getAdapter().getCount());
        // Only the next Deductlist call fails, so of the two pulls the first adds nothing and the
        // second brings the last 2 rows.
        server.answerNext("/api/Order/Deductlist", 502, "<html>Bad Gateway</html>");
        pullUp(ticheng);
        pullUp(ticheng);
        assertEquals(1 + 12, list.getAdapter().getCount());
    }

    @Test
    public void commissionsWithoutJuniorsOpenNoLevels() {
        loggedIn("13800000003");
        MyTiChengActivity ticheng = open(MyTiChengActivity.class, new Intent(app, MyTiChengActivity.class));
        View head = row(ticheng, R.id.diancai_list, 0);
        // This member has no juniors: the total reads 0.00, and the count tap toasts instead of
        // starting the level screen.
        assertEquals("0.00", text(head, R.id.tv_ticheng));
        head.findViewById(R.id.rela_count).performClick();
        assertEquals("下线用户为0", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(ticheng).getNextStartedActivity());
    }

    @Test
    public void labelsShowMineTickedAndSaveTheChoice() {
        loggedIn(ZHANG);
        ArrayList<ViewIndustryType> mine = new ArrayList<>();
        // The member's current labels, given by id only; ids "2" and "3" tick the second and third
        // of the six tags shown.
        for (String id : new String[]{"2", "3"}) {
            ViewIndustryType t = new ViewIndustryType();
            t.setIndustryTypeid(id);
            mine.add(t);
        }
        RedLabelActivity label = open(RedLabelActivity.class, new Intent(app, RedLabelActivity.class).putExtra("mylab", mine));
        FlowTagLayout flow = label.findViewById(R.id.flowlayout);
        assertEquals(6, flow.getChildCount());
        assertEquals("川菜", ((TextView) flow.getChildAt(0)).getText().toString());
        assertEquals(Arrays.asList(false, true, true), Arrays.asList(flow.getChildAt(0).isSelected(),
                flow.getChildAt(1).isSelected(), flow.getChildAt(2).isSelected()));

        // Tapping tag 0 ticks it and tapping tag 2 unticks it, so the saved choice becomes ids "1"
        // and "2".
        flow.getChildAt(0).performClick();
        flow.getChildAt(2).performClick();
        label.findViewById(R.id.lable_btn_ok).performClick();
        waitFor(label::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(label).getResultCode());
        assertEquals(Arrays.asList("1", "2"), server.labels(ZHANG));
    }

    @Test
    public void systemMessagesAreListedAndAllDeleted() {
        loggedIn(ZHANG);
        MyMessageActivity messages = open(MyMessageActivity.class, new Intent(app, MyMessageActivity.class));
        assertEquals(2, rows(messages, R.id.my_message_list));
        assertEquals("提现到账", text(row(messages, R.id.my_message_list, 0), R.id.message_item_title));

        messages.findViewById(R.id.message_delete).performClick();
        // The delete-all tap needs two rounds of replies before the list shows empty and the
        // no-data toast appears.
        answered();
        answered();
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(messages, R.id.my_message_list));
        // A newly opened screen also shows none, so the deletion reached the server and did not
        // only clear the local list.
        assertEquals(0, rows(open(MyMessageActivity.class, new Intent(app, MyMessageActivity.class)),
                R.id.my_message_list));
    }
}
