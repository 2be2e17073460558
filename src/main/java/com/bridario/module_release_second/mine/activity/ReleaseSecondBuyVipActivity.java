/*
 * Shows the VIP plans in a horizontal list, tracks the chosen plan, the pay way and the agreement
 * tick, and turns a buy tap into a server order paid through WeChat or Alipay. onCreate binds
 * views, wires the list and loads plans from /v1/vip/getGoodsList. Item taps rewrite each plan's
 * isDefault flag so only the chosen plan carries 1. buyVip posts goodsId and payWay to
 * /v1/vip/createOrder and passes the returned order to the SDK for the chosen way; only the Alipay
 * outcome is checked in this class.
 */
package com.bridario.module_release_second.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.bridario.lib_common.base.BaseActivity;
import com.bridario.lib_common.bean.VIPAndDiamondInfo;
import com.bridario.lib_common.netRequestUtil.ApiConfig;
import com.bridario.lib_common.netRequestUtil.DataAnalysisUtil;
import com.bridario.lib_common.netRequestUtil.NetRequestUtil;
import com.bridario.lib_common.netRequestUtil.NetSuccessResultCallback;
import com.bridario.lib_common.util.ActivityUtil;
import com.bridario.lib_common.util.ViewClickUtil;
import com.bridario.module_release_second.R;
import com.bridario.module_release_second.mine.adapter.ReleaseSecondBuyVipAdapter;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 开通会员: the plans from the server, one chosen, a pay way, the agreement tick, then buy. Buying
 * asks the server for an order and hands it to the payment SDK; VIP follows only a paid order.
 */
@Route(path = "/releasesecond/ReleaseSecondBuyVipActivity")
public class ReleaseSecondBuyVipActivity extends BaseActivity {
    /**
     * Pay-way codes sent to the server as payWay; the chosen one also picks which SDK receives the
     * order.
     */
    private static final String PAY_WAY_WECHAT = "1";
    private static final String PAY_WAY_ALIPAY = "2";

    /**
     * Filled by ButterKnife in onCreate, so they are null before binding.
     */
    ImageView mImgReturn;
    RecyclerView mRvGoodsVip;
    ImageView mImgWechatIcon;
    TextView mTvWechatTitle;
    ImageView mImgWechatTag;
    QMUIRelativeLayout mRlWxPay;
    ImageView mImgZfbIcon;
    TextView mTvZfbTitle;
    ImageView mImgZfbTag;
    QMUIRelativeLayout mRlZfbPay;
    QMUIRoundRelativeLayout mRlBuyVip;
    TextView mTvAllowChoose;
    TextView mTvUserAgreement;
    TextView mTvPayAgreement;
    TextView mTvPayFree;

    /**
     * Backing list shared with the adapter, so it is refilled in place and never replaced.
     */
    private final List<VIPAndDiamondInfo> mGoodsList = new ArrayList<>();
    private ReleaseSecondBuyVipAdapter mAdapter;
    /**
     * Index into mGoodsList of the plan to buy; set by item taps and reset by each plan load.
     */
    private int mSelectPosition = 0;
    /**
     * WeChat is preselected, and the first showPayWay call in onCreate draws that choice.
     */
    private String mPayWay = PAY_WAY_WECHAT;
    /**
     * The agreement starts unticked, so buyVip refuses until tv_allow_choose is tapped.
     */
    private boolean isAllowChoose = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_second_buy_vip);
        // Binding must follow setContentView, and the setup below uses the bound fields.
        ButterKnife.bind(this);
        mAdapter = new ReleaseSecondBuyVipAdapter(this, R.layout.item_release_second_buy_vip, mGoodsList);
        // A tap sets isDefault to 1 on the tapped plan only and redraws all items; tapping
        // position 2 of 3 plans leaves flags 0,0,1.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            mSelectPosition = position;
            for (int i = 0; i < mGoodsList.size(); i++) {
                mGoodsList.get(i).setIsDefault(i == position ? 1 : 0);
            }
            mAdapter.notifyDataSetChanged();
        });
        mRvGoodsVip.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvGoodsVip.setAdapter(mAdapter);
        // The pay way and the tick are drawn before the plans arrive.
        showPayWay();
        showAllowChoose();
        getGoodsList();
    }

    private void getGoodsList() {
        NetRequestUtil.netSuccessRequest(this, null, "/v1/vip/getGoodsList", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String json) {
                mGoodsList.clear();
                mGoodsList.addAll(DataAnalysisUtil.jsonToArrayList(json, VIPAndDiamondInfo.class));
                mSelectPosition = 0;
                // The selection follows the plan the server flags with isDefault 1; with flags
                // 0,1,1 the last match wins and index 2 is selected, and with no flag the first
                // plan stays selected.
                for (int i = 0; i < mGoodsList.size(); i++) {
                    if (mGoodsList.get(i).getIsDefault() == 1) {
                        mSelectPosition = i;
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    public void onClick(View view) {
        // This one-second gate is shared with every other singleClick caller and comes on top of
        // the binding's own click debouncing.
        if (!ViewClickUtil.singleClick())
            return;
        // Every bound click target lands here, so the branches tell them apart by view id.
        int id = view.getId();
        if (id == R.id.img_return) {
            finish();
        } else if (id == R.id.rl_wx_pay) {
            mPayWay = PAY_WAY_WECHAT;
            showPayWay();
        } else if (id == R.id.rl_zfb_pay) {
            mPayWay = PAY_WAY_ALIPAY;
            showPayWay();
        } else if (id == R.id.tv_allow_choose) {
            isAllowChoose = !isAllowChoose;
            showAllowChoose();
        } else if (id == R.id.tv_user_agreement) {
            ActivityUtil.startWebViewActivity("用户协议", ApiConfig.UserAgreementUrl);
        } else if (id == R.id.tv_pay_agreement) {
            ActivityUtil.startWebViewActivity("会员服务协议", ApiConfig.ServicePageUrl);
        } else if (id == R.id.tv_pay_free) {
            // Only the success path shows anything here.
            NetRequestUtil.netSuccessRequest(this, null, "/v1/user/applyTryVip", new NetSuccessResultCallback() {
                @Override
                public void onSuccess(String json) {
                    ToastUtils.showLong("试用成功");
                }
            });
        } else if (id == R.id.rl_buy_vip) {
            buyVip();
        }
    }

    private void buyVip() {
        // Comes first so mSelectPosition is never used on an empty list while plans are still
        // loading or none came back.
        if (mGoodsList.isEmpty()) {
            ToastUtils.showShort("暂无可购买的会员套餐");
            return;
        }
        if (!isAllowChoose) {
            ToastUtils.showShort("请先阅读并同意会员服务协议");
            return;
        }
        // Both values are sent as strings: the plan id and "1" or "2".
        Map<String, String> map = new androidx.collection.ArrayMap<>();
        map.put("goodsId", String.valueOf(mGoodsList.get(mSelectPosition).getId()));
        map.put("payWay", mPayWay);
        NetRequestUtil.netSuccessRequest(this, map, "/v1/vip/createOrder", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String json) {
                // The order's fields depend on the pay way: WeChat needs its signed pay fields,
                // Alipay a single payInfo string.
                JSONObject order = JSONObject.parseObject(json);
                // mPayWay is read when the order arrives, not when buy was tapped, so switching
                // pay way in between changes which SDK gets the order.
                if (PAY_WAY_WECHAT.equals(mPayWay)) {
                    payByWechat(order);
                } else {
                    payByAlipay(order.getString("payInfo"));
                }
            }
        });
    }

    private void payByWechat(JSONObject order) {
        // Only checks that WeChat is installed; the request's app id comes from the order.
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showLong("您还未安装微信客户端，订单未支付");
            return;
        }
        PayReq req = new PayReq();
        req.appId = order.getString("appId");
        req.partnerId = order.getString("partnerId");
        req.prepayId = order.getString("prepayId");
        // The package value is a fixed string; the other fields are copied from the order
        // unchanged.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = order.getString("nonceStr");
        req.timeStamp = order.getString("timeStamp");
        req.sign = order.getString("sign");
        api.sendReq(req);
    }

    private void payByAlipay(final String payInfo) {
        new Thread(() -> {
            // payV2 blocks until the payment flow finishes, so it runs on a new thread and the
            // result is handed back with runOnUiThread; true asks the SDK to show its loading
            // indicator.
            Map<String, String> result = new PayTask(ReleaseSecondBuyVipActivity.this).payV2(payInfo, true);
            runOnUiThread(() -> {
                // Only resultStatus "9000" is treated as paid and closes the screen; any other
                // status shows the memo and stays.
                if ("9000".equals(result.get("resultStatus"))) {
                    ToastUtils.showLong("支付成功");
                    finish();
                } else {
                    ToastUtils.showLong("支付未完成：" + result.get("memo"));
                }
            });
        }).start();
    }

    private void showPayWay() {
        boolean wechat = PAY_WAY_WECHAT.equals(mPayWay);
        // The chosen way gets the choose drawable and the other the cancel drawable, so one looks
        // ticked at a time.
        mImgWechatTag.setImageDrawable(ContextCompat.getDrawable(this, wechat ? R.drawable.img_release_second_allow_choose : R.drawable.img_release_second_allow_cancel));
        mImgZfbTag.setImageDrawable(ContextCompat.getDrawable(this, wechat ? R.drawable.img_release_second_allow_cancel : R.drawable.img_release_second_allow_choose));
    }

    private void showAllowChoose() {
        // The tick drawable sits left of the text, with 4 pixels of padding.
        mTvAllowChoose.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, isAllowChoose ? R.drawable.img_release_second_allow_choose : R.drawable.img_release_second_allow_cancel), null, null, null);
        mTvAllowChoose.setCompoundDrawablePadding(4);
    }
}
