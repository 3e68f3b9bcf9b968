/*
 * setUp runs before each test: it enables ButterKnifeClicks and stores a new StandInServer session
 * for user 1. The tests open OrderPayActivity for a charge sequence and wait until the amount to
 * pay is shown. From there they either go on to the pay-method screen, built from the intent the
 * pay button starts, or post coupon events on the default EventBus to the open pay screen. They
 * then check the shown amount, the started activity, toasts, and the order state and user balance
 * in the server's tables.
 */
package quataza.app.com.order.activity;

import android.content.Context;
import android.content.Intent;
import quataza.app.com.ButterKnifeClicks;
import android.os.Looper;
import android.widget.TextView;

import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;

import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.concurrent.Callable;

import quataza.app.com.R;
import quataza.app.com.event.EventParam;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying an unpaid order: OrderPayActivity, then the pay-method screen OrderFinalPayActivity. */
@RunWith(RobolectricTestRunner.class)
public class OrderPaymentTest {

    /**
     * Set anew by setUp before every test; the helpers below read and extend its tables.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        ButterKnifeClicks.enable();
        server = StandInServer.get();
        new DataManagementCenter(RuntimeEnvironment.getApplication()).addData(DataType.sp, "sessionId", server.newSession("1"));
    }

    /**
     * Bounded poll: at most 150 rounds of 20 ms, idling the main looper after each sleep.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 150 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Returns once tv_reality_pay_value has text, or after the roughly 3 s poll runs out, in which
     * case the activity is returned all the same.
     */
    private OrderPayActivity orderPay(String chargeSeq) throws Exception {
        final OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, new Intent().putExtra("chargeSeq", chargeSeq)).setup().get();
        waitFor(() -> ((TextView) pay.findViewById(R.id.tv_reality_pay_value)).length() > 0);
        return pay;
    }

    /** The pay-method screen, opened the way OrderPayActivity's pay button opens it. */
    private OrderFinalPayActivity finalPay(String chargeSeq) throws Exception {
        OrderPayActivity pay = orderPay(chargeSeq);
        pay.findViewById(R.id.cb_btn).performClick();
        // The intent the pay button started is replayed into a new OrderFinalPayActivity, so that
        // screen gets the same extras it would in the app.
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(OrderFinalPayActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(OrderFinalPayActivity.class, next).setup().get();
    }

    /** A new unpaid order of user 1 with the given total and operator reward, and no taxi subsidy. */
    private String newOrder(String chargeSeq, String total, String operatorDiscount) {
        // deepCopy leaves the template row untouched; the copy's chargeSeq, totalMoney and
        // operatorDiscountMoney are overwritten, and it is appended to the orders table where find
        // can reach it.
        JsonObject order = server.find("orders", "chargeSeq", "C202403120001").deepCopy();
        order.addProperty("chargeSeq", chargeSeq);
        order.addProperty("totalMoney", total);
        order.addProperty("operatorDiscountMoney", operatorDiscount);
        server.table("orders").add(order);
        return chargeSeq;
    }

    /**
     * Reads orderState as text, "40" for the unpaid orders used here and "50" once the balance
     * payment succeeds.
     */
    private String state(String chargeSeq) {
        return server.find("orders", "chargeSeq", chargeSeq).get("orderState").getAsString();
    }

    @Test
    public void balanceCoveringTheOrderPaysItAndLowersTheBalance() throws Exception {
        JsonObject user = server.find("users", "userId", "1");
        BigDecimal before = new BigDecimal(user.get("balance").getAsString());
        final OrderFinalPayActivity activity = finalPay("C202403140001");
        activity.findViewById(R.id.cb_btn).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaySucceedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("35.5", next.getStringExtra("totalMoney"));
        // assertEquals on BigDecimal uses equals, which also compares scale, so a balance of
        // 100.00 must be stored as "64.50" after paying, not "64.5".
        assertEquals(before.subtract(new BigDecimal("35.50")), new BigDecimal(user.get("balance").getAsString()));
        assertEquals("50", state("C202403140001"));
    }

    @Test
    public void tooLittleBalanceIsRefused() throws Exception {
        OrderFinalPayActivity activity = finalPay("C202403110001");
        activity.findViewById(R.id.cb_btn).performClick();
        // The toast is checked right after the click without a wait, so it must already have been
        // shown on the main thread.
        assertEquals("账户余额不足,请选择其他支付方式!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("40", state("C202403110001"));
    }

    @Test
    public void unpaidAlipayAndWechatPaymentsDoNotReachTheSuccessScreen() throws Exception {
        // Both methods run against the same order, each on a fresh pair of screens, so the order
        // must still be at 40 after the first pass.
        for (int method : new int[]{R.id.rl_alipay, R.id.rl_weixin}) {
            final OrderFinalPayActivity activity = finalPay("C202403120001");
            // Taken per pass, so the wait below needs a new pay-result report made during this
            // pass.
            int reports = server.hits("rest/app/v3/order/pay/result");
            activity.findViewById(method).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper has run
            activity.findViewById(R.id.cb_btn).performClick();
            // Requires both a new pay-result report and the unfinished-payment toast, since the
            // toast text alone could be left over from the first pass.
            waitFor(() -> server.hits("rest/app/v3/order/pay/result") > reports && ShadowToast.getTextOfLatestToast().equals("支付未完成"));
            assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertEquals("40", state("C202403120001"));
        }
    }

    @Test
    public void couponPickedInTheListLowersTheAmountToPay() throws Exception {
        OrderPayActivity pay = orderPay("C202403130001");
        TextView amount = pay.findViewById(R.id.tv_reality_pay_value);
        // 37.0 is the amount shown before any coupon, and the same value is handed on as
        // consumeMoney.
        assertEquals("37.0", amount.getText().toString());
        pay.findViewById(R.id.rl_coupons).performClick();
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals("37.0", next.getStringExtra("consumeMoney"));
        final CouponsListActivity coupons = Robolectric.buildActivity(CouponsListActivity.class, next).setup().get();
        final android.support.v7.widget.RecyclerView list = coupons.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // measure(0, 0) passes UNSPECIFIED specs; the 1080 × 2000 layout then creates the holder
        // for position 0 that the next lines read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        // substring(1) drops the first character of the shown amount; for example, one prefix
        // character followed by 5.00 leaves 5.00, and the expected pay becomes 37.0 − 5.0 = 32.0.
        String couponAmount = ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_amount)).getText().toString().substring(1);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(coupons.isFinishing());
        // The expected text is String.valueOf of a double, so it takes Double's formatting, such
        // as 32.0 rather than 32.00.
        assertEquals(String.valueOf(37.0 - Double.parseDouble(couponAmount)), amount.getText().toString());
    }

    @Test
    public void payResultBroadcastIsTakenFromTheAppOnly() throws Exception {
        OrderPayActivity pay = orderPay("C202403120001");
        int receivers = 0;
        // Every receiver registered with the application for MESSAGE_RECEIVED_ACTION must carry
        // the RECEIVER_NOT_EXPORTED flag, and exactly one such receiver must exist.
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.getIntentFilter().hasAction(OrderPayActivity.MESSAGE_RECEIVED_ACTION)) {
                assertEquals(Context.RECEIVER_NOT_EXPORTED, w.flags & Context.RECEIVER_NOT_EXPORTED);
                receivers++;
            }
        }
        assertEquals(1, receivers);
        int reports = server.hits("rest/app/v3/order/pay/result");
        // The broadcast is sent from inside the app with code 1; the receiver's reaction shows
        // only as one more report to the pay-result path.
        pay.sendBroadcast(new Intent(OrderPayActivity.MESSAGE_RECEIVED_ACTION).putExtra("code", "1"));
        waitFor(() -> server.hits("rest/app/v3/order/pay/result") > reports);
        assertEquals(reports + 1, server.hits("rest/app/v3/order/pay/result"));
    }

    @Test
    public void operatorRewardWithoutTaxiSubsidyIsTakenOff() throws Exception {
        // A 40.00 total minus the 2.00 operator discount gives the 38.0 shown, and that is also
        // the consumeMoney handed to the coupon list.
        OrderPayActivity pay = orderPay(newOrder("C202403160001", "40.00", "2.00"));
        TextView amount = pay.findViewById(R.id.tv_reality_pay_value);
        assertEquals("38.0", amount.getText().toString());
        pay.findViewById(R.id.rl_coupons).performClick();
        assertEquals("38.0", shadowOf(pay).getNextStartedActivity().getStringExtra("consumeMoney"));
        // The posted event carries 5.00, and 38.0 − 5.0 = 33.0 is expected on the screen opened
        // above.
        EventBus.getDefault().post(new EventParam("CP01", "UC004", "1", "5.00"));
        assertEquals("33.0", amount.getText().toString());
    }

    @Test
    public void couponAboveTheTotalLeavesNothingToPay() throws Exception {
        OrderPayActivity pay = orderPay(newOrder("C202403170001", "8.00", ""));
        // A 10.00 coupon against an 8.00 total would give −2.0, but the shown amount is expected
        // to stop at 0.0.
        EventBus.getDefault().post(new EventParam("CP11", "UC101", "5", "10.00"));
        assertEquals("0.0", ((TextView) pay.findViewById(R.id.tv_reality_pay_value)).getText().toString());
    }

    @Test
    public void couponRowBeforeTheOrderHasLoadedOpensNothing() throws Exception {
        // An unknown session makes the order request fail, so the screen never gets its order
        // data; the wait ends on the expired-login toast.
        new DataManagementCenter(RuntimeEnvironment.getApplication()).addData(DataType.sp, "sessionId", "expired");
        ActivityController<OrderPayActivity> pay = Robolectric.buildActivity(OrderPayActivity.class, new Intent().putExtra("chargeSeq", "C202403120001")).setup();
        waitFor(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        pay.get().findViewById(R.id.rl_coupons).performClick();
        // With no order loaded, tapping the coupon row must start no activity.
        assertNull(shadowOf(pay.get()).getNextStartedActivity());
        pay.destroy(); // off the EventBus, so the later tests' coupon events do not reach it
    }
}
