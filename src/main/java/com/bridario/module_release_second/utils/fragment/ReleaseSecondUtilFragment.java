/*
 * Shows a tools screen with an auto-rotating image banner and four tappable entries that open the
 * VIP purchase, one-key help, voice book and track-sharing screens. View fields are bound in
 * onCreateView and released in onDestroyView through the stored Unbinder, so they are usable only
 * between those two callbacks. Every tap first asks the login helper whether it started the login
 * flow, and if it did, the tap goes no further. The voice book entry first fetches the user's base
 * info from the server and opens its screen only after that response parses into a UserInfo.
 */
package com.bridario.module_release_second.utils.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.base.BaseFragment;
import com.bridario.lib_common.bean.UserInfo;
import com.bridario.lib_common.netRequestUtil.DataAnalysisUtil;
import com.bridario.lib_common.netRequestUtil.NetRequestUtil;
import com.bridario.lib_common.netRequestUtil.NetSuccessResultCallback;
import com.bridario.lib_common.util.GlideImageLoader;
import com.bridario.module_release_second.R;
import com.bridario.module_release_second.login.ReleaseSecondLoginWidgetUtil;
import com.bridario.module_release_second.mine.activity.ReleaseSecondBuyVipActivity;
import com.bridario.module_release_second.utils.activity.ReleaseSecondOneKeySosActivity;
import com.bridario.module_release_second.utils.activity.ReleaseSecondShareTrackActivity;
import com.bridario.module_release_second.utils.activity.ReleaseSecondVoiceBookActivity;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class ReleaseSecondUtilFragment extends BaseFragment {
    @BindView(R.id.tv_vip)
    TextView mTvVip;
    @BindView(R.id.ll_help)
    LinearLayout mLlHelp;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.img_voice_book)
    ImageView mImgVoiceBook;
    @BindView(R.id.img_trick_sharep)
    ImageView mImgTrickSharep;
    /**
     * Holds the binding made in onCreateView; onDestroyView unbinds it, and a second unbind on the
     * same binding throws IllegalStateException.
     */
    private Unbinder unbinder;
    /**
     * Set only by the base-info response and null until then; a response that fails to parse sets
     * it back to null.
     */
    private UserInfo mUserInfo;

    public ReleaseSecondUtilFragment() {
        // Required empty public constructor
    }

    public static ReleaseSecondUtilFragment newInstance() {
        return new ReleaseSecondUtilFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_release_second_util, container, false);
        // Binding has to come before setBanner below, because setBanner dereferences mBanner.
        unbinder = ButterKnife.bind(this, v);

        List<Integer> imgs = new ArrayList<>();
        imgs.addAll(getBannerImages());
        setBanner(imgs);
        return v;
    }

    /**
     * Three drawable resource ids, shown in this order and passed to the Glide loader as image
     * sources.
     */
    private List<Integer> getBannerImages() {
        List<Integer> imgs = new ArrayList<>();
        imgs.add(R.drawable.img_release_second_utils_banner0);
        imgs.add(R.drawable.img_release_second_utils_banner1);
        imgs.add(R.drawable.img_release_second_utils_banner2);
        return imgs;
    }

    private void setBanner(List<Integer> imgs) {
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setImages(imgs);
        mBanner.isAutoPlay(true);
        // Delay between slides, in milliseconds, so each image stays for five seconds.
        mBanner.setDelayTime(5000);
        // Called last, after the loader, images and play mode are set.
        mBanner.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields and removes their click listeners, so the fragment
        // no longer holds the destroyed view hierarchy; any later use of mBanner or the other
        // fields would hit null.
        unbinder.unbind();
    }

    /**
     * One handler serves all four views, branching on the clicked view's id; each branch runs the
     * same login check before it does anything else.
     */
    @OnClick({R.id.tv_vip, R.id.ll_help, R.id.img_voice_book, R.id.img_trick_sharep})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_vip) {
            // A true result means the login flow was started instead, so the handler returns
            // without opening the target screen.
            if (ReleaseSecondLoginWidgetUtil.startLoginActivity(getActivity())){
                return;
            }
            getBaseActivity().toActivity(ReleaseSecondBuyVipActivity.class);
        } else if (id == R.id.ll_help) {
            if (ReleaseSecondLoginWidgetUtil.startLoginActivity(getActivity())){
                return;
            }
            getBaseActivity().toActivity(ReleaseSecondOneKeySosActivity.class);
        } else if (id == R.id.img_voice_book) {
            if (ReleaseSecondLoginWidgetUtil.startLoginActivity(getActivity())){
                return;
            }
            getUserBaseInfo();
        } else if (id == R.id.img_trick_sharep) {
            if (ReleaseSecondLoginWidgetUtil.startLoginActivity(getActivity())){
                return;
            }
            // Opens the track sharing screen for the current user
            Bundle bundle = new Bundle();
            // Only the uid comes from the logged-in user. The other extras are fixed strings, and
            // the remark name, avatar and both location fields are empty.
            bundle.putInt("uid", UserInfoManager.getUserId());
            bundle.putString("phonenum", "我自己");
            bundle.putString("remarkName", "");
            bundle.putString("avatar", "");
            bundle.putString("onlineTime", "1分钟前");
            bundle.putString("geo", "");
            bundle.putString("geodesc", "");
            getBaseActivity().toActivity(ReleaseSecondShareTrackActivity.class, bundle);
        }
    }

    /**
     * Requests the user's base info with null parameters. The callback handles only the success
     * case, so a failed request opens nothing.
     */
    private void getUserBaseInfo() {
        NetRequestUtil.netSuccessRequest(getActivity(), null, "/v1/user/baseInfo",
                new NetSuccessResultCallback() {
                    @Override
                    public void onSuccess(String data) {
                        mUserInfo = DataAnalysisUtil.jsonToBean(data, UserInfo.class);
                        // If the response does not parse, no screen opens and the user gets no
                        // feedback.
                        if (mUserInfo == null) {
                            return;
                        }
                        getBaseActivity().toActivity(ReleaseSecondVoiceBookActivity.class);
                    }
                });
    }
}
