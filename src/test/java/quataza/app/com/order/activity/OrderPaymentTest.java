package quataza.app.com.order.activity;

import android.content.Intent;
import quataza.app.com.ButterKnifeClicks;
import android.os.Looper;
import android.widget.TextView;

import business.com.datarepository.repository.DataManagementCenter;
import business.com.datarepository.repository.DataType;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.concurrent.Callable;

import quataza.app.com.R;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying an unpaid order: OrderPayActivity, then the pay-method screen OrderFinalPayActivity. */
@RunWith(RobolectricTestRunner.class)
public class OrderPaymentTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        ButterKnifeClicks.enable();
        server = StandInServer.get();
        new DataManagementCenter(RuntimeEnvironment.getApplication()).addData(DataType.sp, "sessionId", server.newSession("1"));
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 150 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private OrderPayActivity orderPay(String chargeSeq) throws Exception {
        final OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, new Intent().putExtra("chargeSeq", chargeSeq)).setup().get();
        waitFor(() -> ((TextView) pay.findViewById(R.id.tv_reality_pay_value)).length() > 0);
        return pay;
    }

    /** The pay-method screen, opened the way OrderPayActivity's pay button opens it. */
    private OrderFinalPayActivity finalPay(String chargeSeq) throws Exception {
        OrderPayActivity pay = orderPay(chargeSeq);
        pay.findViewById(R.id.cb_btn).performClick();
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(OrderFinalPayActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(OrderFinalPayActivity.class, next).setup().get();
    }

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
        assertEquals(before.subtract(new BigDecimal("35.50")), new BigDecimal(user.get("balance").getAsString()));
        assertEquals("50", state("C202403140001"));
    }

    @Test
    public void tooLittleBalanceIsRefused() throws Exception {
        OrderFinalPayActivity activity = finalPay("C202403110001");
        activity.findViewById(R.id.cb_btn).performClick();
        assertEquals("账户余额不足,请选择其他支付方式!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("40", state("C202403110001"));
    }

    @Test
    public void unpaidAlipayAndWechatPaymentsDoNotReachTheSuccessScreen() throws Exception {
        for (int method : new int[]{R.id.rl_alipay, R.id.rl_weixin}) {
            final OrderFinalPayActivity activity = finalPay("C202403120001");
            int reports = server.hits("rest/app/v3/order/pay/result");
            activity.findViewById(method).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper has run
            activity.findViewById(R.id.cb_btn).performClick();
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
        assertEquals("37.0", amount.getText().toString());
        pay.findViewById(R.id.rl_coupons).performClick();
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals("37.0", next.getStringExtra("consumeMoney"));
        final CouponsListActivity coupons = Robolectric.buildActivity(CouponsListActivity.class, next).setup().get();
        final android.support.v7.widget.RecyclerView list = coupons.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        String couponAmount = ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_amount)).getText().toString().substring(1);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(coupons.isFinishing());
        assertEquals(String.valueOf(37.0 - Double.parseDouble(couponAmount)), amount.getText().toString());
    }
}
