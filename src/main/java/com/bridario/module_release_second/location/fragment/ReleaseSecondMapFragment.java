/*
 * Shows a map with a horizontal strip of people: the user's own entry first, then watched people
 * fetched from the server, and last an empty placeholder that opens the add screen. When the
 * fragment is unhidden, or resumed after a strip tap has set state to 1, getUserBaseInfo fetches
 * the profile, rewrites the shared self entry mPerson and chains into getList. getList rebuilds
 * mPersonListInfo and hands it to initRvList, which makes a fresh adapter. Tapping an avatar
 * records selectedPosition and fills the info panel, whose track button later reads that index
 * from the same list. Location events update the self entry's address and add a map marker, and
 * EventBus registration follows the view's lifetime.
 */
package com.bridario.module_release_second.location.fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.base.BaseFragment;
import com.bridario.lib_common.bean.PersonListInfo;
import com.bridario.lib_common.bean.UserInfo;
import com.bridario.lib_common.event.DeleteEvent;
import com.bridario.lib_common.event.LocationInfoEvent;
import com.bridario.lib_common.event.LogoutEvent;
import com.bridario.lib_common.fragment.MapFragment;
import com.bridario.lib_common.netRequestUtil.DataAnalysisUtil;
import com.bridario.lib_common.netRequestUtil.NetRequestUtil;
import com.bridario.lib_common.netRequestUtil.NetSuccessResultCallback;
import com.bridario.lib_common.util.ActivityUtil;
import com.bridario.lib_common.util.ImageloaderUtil;
import com.bridario.lib_common.util.L;
import com.bridario.lib_common.view.BottomDialogView;
import com.bridario.module_release_second.R;
import com.bridario.module_release_second.R2;
import com.bridario.module_release_second.home.activity.ReleaseSecondAddLoveTaActivity;
import com.bridario.module_release_second.home.activity.ReleaseSecondTrackActivity;
import com.bridario.module_release_second.location.adapter.ReleaseSecondMapAdapter;
import com.bridario.module_release_second.login.ReleaseSecondLoginWidgetUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReleaseSecondMapFragment extends BaseFragment {

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which nulls the
     * bound view fields.
     */
    private Unbinder mUnbinder;
    /**
     * Replaced by a new instance on every initRvList call, so only the latest adapter is attached
     * to mRvMap.
     */
    private ReleaseSecondMapAdapter mMapAdapter;
    @BindView(R2.id.rv_map)
    RecyclerView mRvMap;
    @BindView(R2.id.iv_map_type)
    QMUIButton mIvMapType;
    @BindView(R2.id.rl_map)
    RelativeLayout mRlMap;
    @BindView(R2.id.tv_time)
    TextView mTvTime;
    @BindView(R2.id.tv_time_trick)
    TextView mTvTimeTrick;
    @BindView(R2.id.iv_trick)
    ImageView mIvTrick;
    @BindView(R2.id.rl_add)
    RelativeLayout mRlAdd;

    @BindView(R2.id.tv_address)
    TextView mTvAddress;
    @BindView(R2.id.rl_trick_info)
    RelativeLayout mRlTrickInfo;

    /**
     * Copied from the profile in getUserBaseInfo before getList runs, so the adapter built
     * afterwards receives it. Stays 0 until a profile fetch succeeds.
     */
    private int isVip=0;
    /**
     * Index into mPersonListInfo of the last tapped avatar, read by the track button. It stays 0,
     * the self entry, until a tap changes it.
     */
    private int selectedPosition;
    private ImageView imageView;
    public static ReleaseSecondMapFragment newInstance() {
        return new ReleaseSecondMapFragment();
    }

    /**
     * One list object shared by every adapter instance and mutated in place by the fetches and by
     * logout. Index 0 is always mPerson after each rebuild.
     */
    private List<PersonListInfo> mPersonListInfo;
    private UserInfo mUserInfo;
    /**
     * The same self entry object is reused across rebuilds, so the address set by location events
     * survives profile refetches.
     */
    private PersonListInfo mPerson;
    /**
     * 0 until a strip child click sets it to 1. After that, every resume refetches. For example, a
     * user taps the add placeholder, visits the add screen and comes back, and onResume reloads
     * the list.
     */
    private int state=0;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration here pairs with unregistration in onDestroyView, so subscribers run only
        // while bound views exist.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_release_second_map, container, false);
        // Binding must come before addMapFragment, because initRvList sets the adapter on mRvMap.
        mUnbinder = ButterKnife.bind(this, view);
        addMapFragment();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because registration lasts only while a view exists; onDestroyView has already
        // unregistered, and a fragment destroyed before any view was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private MapFragment mMapFragment;

    /**
     * Builds the initial two-entry list from locally stored user data, shows it, and looks up the
     * child map fragment used for markers and map type.
     */
    private void addMapFragment() {
        // The current user comes first, followed by an empty "add" placeholder
        mPersonListInfo=new ArrayList<>();
        mPerson=new PersonListInfo();
        mPerson.setAvatar(UserInfoManager.getUserAvatar());
        mPerson.setGeo("");
        mPerson.setGeoDesc(UserInfoManager.getAddressInfo());
        mPerson.setOnlineTime("1分钟前");
        mPerson.setPhone("");
        // A non-null remark name makes the adapter show the info layout for this entry. The blank
        // entry added next has a null remark name and shows the add layout.
        mPerson.setRemarkName("我自己");
        mPerson.setUid(UserInfoManager.getUserId());
        mPersonListInfo.add(mPerson);
        mPersonListInfo.add(new PersonListInfo());

        initRvList(mPersonListInfo);

        // Found by id in the layout inflated in onCreateView. Its aMap is used directly by the
        // marker and map-type code.
        mMapFragment = (MapFragment) getChildFragmentManager().findFragmentById(R.id.first_map_fragment);
        imageView= new ImageView(getBaseActivity());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (!ReleaseSecondLoginWidgetUtil.isLogin()) {
                return;
            }
            getUserBaseInfo();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (!ReleaseSecondLoginWidgetUtil.isLogin()) {
            return;
        }
        if(state==1){
            getUserBaseInfo();
        }
    }

    /**
     * Requests the profile with no parameters. On success it copies avatar, id and name into
     * mPerson, trims the list to the self entry, and then calls getList to append the rest.
     */
    private void getUserBaseInfo() {
        NetRequestUtil.netSuccessRequest(getActivity(), null, "/v1/user/baseInfo", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String result) {
                UserInfo userInfo = DataAnalysisUtil.jsonToBean(result, UserInfo.class);
                // A failed parse leaves the list, mPerson and the last user info unchanged.
                if (userInfo == null) {
                    return;
                }
                mUserInfo = userInfo;
                isVip=mUserInfo.getIsVip();
                // Stores the server id so the uid comparisons in the click handlers recognise the
                // self entry.
                UserInfoManager.setUserId(mUserInfo.getId());
                mPerson.setAvatar(mUserInfo.getAvatar());
                mPerson.setUid(mUserInfo.getId());
                mPerson.setRemarkName(mUserInfo.getName());
                // The list briefly holds only the self entry until getList finishes, or
                // permanently if no token is stored.
                mPersonListInfo.clear();
                mPersonListInfo.add(mPerson);

                getList();
            }
        });
    }

    /**
     * Without a token it redisplays the current list and skips the request. After getUserBaseInfo,
     * that list holds only the self entry, with no placeholder.
     */
    private void getList() {
        if(TextUtils.isEmpty(UserInfoManager.getUserToken())){
            initRvList(mPersonListInfo);
            return;
        }
        ArrayMap<String, String> map = new ArrayMap<>();

        NetRequestUtil.netSuccessRequest(getBaseActivity(), map, "/v1/watch/getList", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String result) {
                // For example, a server list of two people gives [self, A, B, placeholder], four
                // items, with the placeholder's remark name null.
                List<PersonListInfo> list = DataAnalysisUtil.jsonToArrayList(result, PersonListInfo.class);
                PersonListInfo personListInfo=new PersonListInfo();
                // Rebuilt from the self entry here too, as an overlapping refetch may have
                // appended its own list since this one's clear.
                mPersonListInfo.clear();
                mPersonListInfo.add(mPerson);
                if (list.size()>0) {
                    mPersonListInfo.addAll(list);
                }
                mPersonListInfo.add(personListInfo);
                initRvList(mPersonListInfo);

            }
        });
    }

    /**
     * Each call builds a new adapter and layout manager over the given list instead of notifying
     * the existing adapter, and attaches the listeners again.
     */
    private void initRvList(List<PersonListInfo> mPersonListInfo) {
        mMapAdapter = new ReleaseSecondMapAdapter(isVip,getBaseActivity(), R.layout.item_release_second_map, mPersonListInfo);
        mRvMap.setLayoutManager(new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.HORIZONTAL, false));
        mRvMap.setAdapter(mMapAdapter);
        mMapAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        mMapAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // The add placeholder sets state so the next resume refetches. A true result from
                // startLoginActivity ends the handler before the add screen opens.
                if (id == R.id.img_user_add) {
                    state=1;
                    if (ReleaseSecondLoginWidgetUtil.startLoginActivity(getActivity()))
                        return;
                    getBaseActivity().toActivity(ReleaseSecondAddLoveTaActivity.class);
                } else if (id == R.id.img_user_icon) {
                    // Remembered for the track button. The info panel then shows this person's
                    // name (phone if the remark is empty), address and location time.
                    selectedPosition=position;
                    state=1;
                    mRlTrickInfo.setVisibility(View.VISIBLE);
                    if(UserInfoManager.getUserId()==mPersonListInfo.get(position).getUid()){
                        if(mPersonListInfo.get(position).getRemarkName().equals("")) {
                            mTvTime.setText(mPersonListInfo.get(position).getPhone());
                        }else {
                            mTvTime.setText(mPersonListInfo.get(position).getRemarkName());
                        }
                        mTvAddress.setText(mPersonListInfo.get(position).getGeoDesc());
                        mTvTimeTrick.setText("定位时间："+mPersonListInfo.get(position).getOnlineTime());
                    }else{
                        if(mPersonListInfo.get(position).getRemarkName().equals("")){
                            mTvTime.setText(mPersonListInfo.get(position).getPhone());
                        }else{
                            mTvTime.setText(mPersonListInfo.get(position).getRemarkName());
                        }

                        mTvAddress.setText(mPersonListInfo.get(position).getGeoDesc());
                        mTvTimeTrick.setText("定位时间："+mPersonListInfo.get(position).getOnlineTime());
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // After super returns, unregistering stops events that would touch views about to be
        // nulled.
        super.onDestroyView();
        // Registered in onCreateView, so a view created again registers again.
        EventBus.getDefault().unregister(this);
        // Nulls every bound view field, so view access after this point fails until the view is
        // created again.
        mUnbinder.unbind();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LocationInfoEvent(LocationInfoEvent event) {
        if (event == null)
            return;
        L.v("时间","定位");
        mPerson.setGeoDesc(event.getLocationInfo());
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(event.getmLatLng());
        markerOption.draggable(true);
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_map_location)));

        markerOption.setFlat(false);
        // Anchoring at 0.5, 0.5 centres the icon on the position.
        markerOption.anchor(0.5f, 0.5f);

        mMapFragment.aMap.addMarker(markerOption);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LogoutEvent(LogoutEvent event) {
        mPersonListInfo.clear();
        mPerson.setAvatar("");
        mPersonListInfo.add(mPerson);
        mPersonListInfo.add(new PersonListInfo());
        initRvList(mPersonListInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteFriend(DeleteEvent event) {
        getUserBaseInfo();
        // Hidden because selectedPosition may point to a different person once the list is refetched.
        mRlTrickInfo.setVisibility(View.GONE);
    }

    @OnClick({R2.id.iv_map_type, R2.id.iv_trick, R2.id.rl_add})
    public void onClick(View view) {
        int id = view.getId();
        // Each branch first passes through the login check. A true result returns before anything
        // opens.
        if (id == R.id.iv_map_type) {
            if (ReleaseSecondLoginWidgetUtil.startLoginActivity(getActivity())) {
                return;
            }
            showBottomView();
        } else if (id == R.id.iv_trick) {
            if (ReleaseSecondLoginWidgetUtil.startLoginActivity(getActivity())) {
                return;
            }
            // The self entry opens the track screen with no VIP check and without the position
            // extra.
            if(UserInfoManager.getUserId()==mPersonListInfo.get(selectedPosition).getUid()){
                Bundle bundle = new Bundle();
                bundle.putInt("uid",mPersonListInfo.get(selectedPosition).getUid());
                bundle.putString("phonenum",mPersonListInfo.get(selectedPosition).getPhone());
                bundle.putString("remarkName",mPersonListInfo.get(selectedPosition).getRemarkName());
                bundle.putString("avatar",mPersonListInfo.get(selectedPosition).getAvatar());
                bundle.putString("onlineTime",mPersonListInfo.get(selectedPosition).getOnlineTime());
                bundle.putString("geodesc",mPersonListInfo.get(selectedPosition).getGeoDesc());
                bundle.putString("geo",mPersonListInfo.get(selectedPosition).getGeo());
                getBaseActivity().toActivity(ReleaseSecondTrackActivity.class,bundle);
                return;
            }

            // For anyone else, a profile isVip of 0 shows a message instead. mUserInfo is set only
            // by a successful profile fetch.
            if(mUserInfo.getIsVip()==0){
                ActivityUtil.showChatRightMsgView(getBaseActivity(), "", 1);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("uid",mPersonListInfo.get(selectedPosition).getUid());
            bundle.putString("phonenum",mPersonListInfo.get(selectedPosition).getPhone());
            bundle.putString("remarkName",mPersonListInfo.get(selectedPosition).getRemarkName());
            bundle.putString("avatar",mPersonListInfo.get(selectedPosition).getAvatar());
            bundle.putString("onlineTime",mPersonListInfo.get(selectedPosition).getOnlineTime());
            bundle.putString("geo",mPersonListInfo.get(selectedPosition).getGeo());
            bundle.putString("geodesc",mPersonListInfo.get(selectedPosition).getGeoDesc());
            // The position is shifted by one because the self entry sits at index 0. For example,
            // the first watched person, at strip index 1, passes 0, its index in the server list.
            bundle.putInt("posstion",(selectedPosition-1));
            getBaseActivity().toActivity(ReleaseSecondTrackActivity.class,bundle);
        } else if (id == R.id.rl_add) {
            if (ReleaseSecondLoginWidgetUtil.startLoginActivity(getActivity()))
                return;
            getBaseActivity().toActivity(ReleaseSecondAddLoveTaActivity.class);
        }
    }

    /**
     * Opens a bottom dialog with two map-type choices and a close button. Each choice sets the map
     * type on aMap and then dismisses the dialog.
     */
    private void showBottomView() {
        View view = LayoutInflater.from(getBaseActivity()).inflate(R.layout.item_release_second_map_type_bottom_view, null);
        BottomDialogView bottomDialogView = new BottomDialogView(getBaseActivity(), view, true, true);
        ImageView ivFirst = view.findViewById(R.id.iv_map_first);
        ivFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMapFragment.aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                bottomDialogView.dismiss();
            }
        });

        ImageView ivSecond = view.findViewById(R.id.iv_map_second);
        ivSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMapFragment.aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                bottomDialogView.dismiss();
            }
        });
        TextView tvClose = view.findViewById(R.id.tv_close);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialogView.dismiss();
            }
        });

        bottomDialogView.show();
    }
    /**
     * The marker icon is taken from the ImageView when fromView is called, right after the load
     * call starts filling it with the image at the given URL.
     */
    public void drawMarker(LatLng latLng,String imageUrl) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latLng);
        markerOption.draggable(true);
        ImageView imageView = new ImageView(getBaseActivity());
        ImageloaderUtil.load(imageView,imageUrl);
        markerOption.icon(BitmapDescriptorFactory.fromView(imageView));
        markerOption.setFlat(false);
        markerOption.anchor(0.5f, 0.5f);

        mMapFragment.aMap.addMarker(markerOption);
    }
}
