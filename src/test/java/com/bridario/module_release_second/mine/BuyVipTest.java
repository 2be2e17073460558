/*
 * Opens the VIP purchase screen for a user who has signed in, picks the third of three plans and
 * checks the order of gates on the buy button: the agreement tick first, then each pay way's
 * result. Both pay ways end with a toast saying the order is unpaid, and the server still reports
 * isVip 0 afterwards. The two agreement links then start web pages carrying the configured URLs.
 */
package com.bridario.module_release_second.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.netRequestUtil.ApiConfig;
import com.bridario.module_release_second.R;
import com.bridario.module_release_second.SignedInTestCase;
import com.bridario.module_release_second.mine.activity.ReleaseSecondBuyVipActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


/** Plans, a plan and pay way, the agreement tick, an order that the payment stand-ins leave unpaid. */
public class BuyVipTest extends SignedInTestCase {

    @Test
    public void bothPayWaysLeaveTheOrderUnpaidAndTheAgreementPagesOpen() throws Exception {
        login("13900001501");
        // The router has to be set up before the screen can start other screens.
        ARouter.init(RuntimeEnvironment.getApplication());
        ReleaseSecondBuyVipActivity buy = launch(ReleaseSecondBuyVipActivity.class);
        RecyclerView plans = buy.findViewById(R.id.rv_goods_vip);
        waitFor("the plans", () -> plans.getAdapter().getItemCount() == 3);
        // The second plan shows a tag.
        assertEquals(View.VISIBLE, row(plans, 1).findViewById(R.id.tv_vip_tag).getVisibility());
        row(plans, 2).performClick();

        // The agreement is not ticked yet, so buying is refused.
        tap(buy.findViewById(R.id.rl_buy_vip));
        assertEquals("请先阅读并同意会员服务协议", lastToast());
        tap(buy.findViewById(R.id.tv_allow_choose));
        tap(buy.findViewById(R.id.rl_buy_vip));
        // The first pay way answers that its app is not installed.
        waitFor("the WeChat pay answer", () -> "您还未安装微信客户端，订单未支付".equals(lastToast()));
        // Switches to the second pay way before buying again.
        tap(buy.findViewById(R.id.rl_zfb_pay));
        tap(buy.findViewById(R.id.rl_buy_vip));
        waitFor("the Alipay answer", () -> String.valueOf(lastToast()).startsWith("支付未完成"));
        assertFalse(buy.isFinishing());
        assertEquals(0, post(UserInfoManager.getUserToken(), "/v1/user/baseInfo", "").getIntValue("isVip"));
        while (nextStarted() != null) ;

        tap(buy.findViewById(R.id.tv_user_agreement));
        assertEquals(ApiConfig.UserAgreementUrl, nextStarted().getStringExtra("EXTRA_URL"));
        tap(buy.findViewById(R.id.tv_pay_agreement));
        assertEquals(ApiConfig.ServicePageUrl, nextStarted().getStringExtra("EXTRA_URL"));
    }
}
