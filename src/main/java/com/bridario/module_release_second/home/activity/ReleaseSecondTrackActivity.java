/*
 * Shows a tracked user's details and location on a map, and replays that user's movement between
 * two times as a line with a moving marker. onCreate binds the views and calls init. init fills
 * the header from the intent extras and sets a default window covering the last four hours. It
 * then calls setUpMap, which either centres on the position passed in or starts a one-shot
 * location fix that ends in onLocationChanged and drawMarker. onClick drives everything else: the
 * time pickers rewrite mStrStart and mStrStop, and the navigation button checks the window with
 * getTimeDifferenceHour before loading points from the local database (own uid) or from the server
 * (getNavigation). Both sources end in track(), which sets the state flag that the next query uses
 * to remove the old polyline.
 */
package com.bridario.module_release_second.home.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.MovingPointOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.base.BaseActivity;
import com.bridario.lib_common.bean.GeoBean;
import com.bridario.lib_common.bean.TrackBean;
import com.bridario.lib_common.event.DeleteEvent;
import com.bridario.lib_common.netRequestUtil.DataAnalysisUtil;
import com.bridario.lib_common.netRequestUtil.NetRequestUtil;
import com.bridario.lib_common.netRequestUtil.NetSuccessResultCallback;
import com.bridario.lib_common.sqLite.SQLiteDBOperator;
import com.bridario.lib_common.util.CheckNetwork;
import com.bridario.lib_common.util.ImageloaderUtil;
import com.bridario.lib_common.util.MyDialogTool;
import com.bridario.module_release_second.login.ReleaseSecondLoginWidgetUtil;
import com.bridario.module_release_second.R;
import com.bridario.module_release_second.R2;
import com.bridario.module_release_second.location.activity.ReleaseSecondAddressRemindSettingActivity;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered as a router path so other modules can open it by path string. The activity serves as
 * its own click listener for the bound views and as the listener for the location fix.
 */
@Route(path = "/release_second/ReleaseSecondTrackActivity")
public class ReleaseSecondTrackActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener {

    @BindView(R2.id.img_return)
    ImageView mImgReturn;
    @BindView(R2.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R2.id.tv_stop_time)
    TextView mTvStopTime;
    @BindView(R2.id.mapView)
    MapView mapView;
    @BindView(R2.id.iv_navigation)
    ImageView mIvNavigation;
    @BindView(R2.id.ll_trick)
    LinearLayout mLlTrick;
    @BindView(R2.id.ll_nikename)
    LinearLayout mLlNikename;
    @BindView(R2.id.ll_remmbersetting)
    LinearLayout mLlRemmbersetting;
    @BindView(R2.id.ll_delete)
    LinearLayout llDelete;
    @BindView(R2.id.tv_user_num)
    TextView mTvUserNum;
    @BindView(R2.id.tv_online_time)
    TextView mTvOnlineTime;
    @BindView(R2.id.tv_address)
    TextView mTvAddress;
    @BindView(R2.id.img_userIcon)
    QMUIRadiusImageView2 mImgUserIcon;
    @BindView(R2.id.tv_liner)
    TextView mTvLiner;
    @BindView(R2.id.rl_info)
    RelativeLayout mRlInfo;
    @BindView(R2.id.ll_info)
    LinearLayout mLlInfo;
    @BindView(R2.id.ll_iv)
    LinearLayout mLlIv;
    /**
     * Created on the first track() call and reused after that, so later queries move the same
     * marker along the new points.
     */
    private MovingPointOverlay smoothMarker;
    /**
     * An empty value makes init show the offline label instead of a last-online time.
     */
    private String onlineTime = "";
    /**
     * Expected as "latitude,longitude"; setUpMap splits it on the comma and parses both halves as
     * doubles.
     */
    private String geo ="";
    /**
     * 1 until track() has drawn a line, then 2; the navigation click reads 2 as "polyline holds a
     * drawn line that must be removed first".
     */
    private int state = 1;
    /**
     * Remark-name dialog; a new one is built on every nickname click, and the click handlers
     * dismiss whichever one is current.
     */
    private AlertDialog dialog;
    /**
     * Text address shown under the name; setUpMap only uses the passed geo when this is also
     * non-empty.
     */
    private String geodesc ="";
    /**
     * Reassigned each time the remark dialog opens; changeRemarkName reads it both for the request
     * and again on success.
     */
    private EditText mEtName;
    private QMUIRelativeLayout mRlOut;
    private QMUIRelativeLayout mRlSure;
    /**
     * Filled with the bytes of the style asset by setMapCustomStyleFile.
     */
    private CustomMapStyleOptions mapStyleOptions = new CustomMapStyleOptions();
    private SQLiteDBOperator sqLiteDBOperator;
    /**
     * Replaced wholesale by each successful server track response.
     */
    private List<TrackBean> mTrackBeanArrayList;
    /**
     * Only forwarded to the address-reminder settings screen under the same extra key it was read
     * from.
     */
    private int personIndex = 0;
    /**
     * Whole hours between mStrStart and mStrStop, as returned by getTimeDifferenceHour.
     */
    private String queryTime;
    private AMapLocationClientOption mLocationOption;//定位客户端声明option
    private AMapLocationClient mlocationClient;//定位客户端声明

    private String phonenum;
    private String remarkName = "";
    private String avatar = "";
    /**
     * Compared with the logged-in user id to decide between the local database and the server; a
     * missing extra leaves it 0.
     */
    private int uid;
    /**
     * Both bounds use the "yyyy-MM-dd HH:mm" pattern, which is what getTimeDifferenceHour and the
     * local database query receive.
     */
    private String mStrStart;
    private String mStrStop;
    /**
     * Today's day-of-month minus the picked day-of-month. For example, today the 15th and picked
     * the 13th gives 2; it ignores month, so picking the 28th of last month on the 2nd gives -26.
     */
    private int mStartDaysAgo;
    private AMap aMap;
    /**
     * Points at the most recently added marker; setUpMap, drawMarker and track() each overwrite
     * it.
     */
    private Marker marker;
    private Polyline polyline;

    /**
     * Views must be bound before init writes to them, and mapView.onCreate must run before init
     * calls getMap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_second_track);
        ButterKnife.bind(this);
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        init();
    }

    /**
     * Falls back to the field defaults when there are no extras, so the header then shows the
     * "offline" and "locating" texts.
     */
    private void init() {
        mTrackBeanArrayList = new ArrayList<>();
        sqLiteDBOperator = new SQLiteDBOperator(this);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // getInt gives 0 for a missing key, so uid is 0 when the caller did not pass it.
            uid = bundle.getInt("uid");
            phonenum = bundle.getString("phonenum");
            remarkName = bundle.getString("remarkName", "");
            avatar = bundle.getString("avatar", "");
            geodesc = bundle.getString("geodesc", "");
            onlineTime = bundle.getString("onlineTime", "");
            if (bundle.getString("geo") != null) {
                geo = bundle.getString("geo");
            }
            // getInt returns 0 for a missing key, so 0 is treated as "not passed" and personIndex
            // keeps its default of 0.
            if (bundle.getInt("posstion") != 0) {
                personIndex = bundle.getInt("posstion");
            }
        }
        // Prefers the remark name over the phone number; the default "" from getString is what
        // selects the phone number.
        if (remarkName.equals("")) {
            mTvUserNum.setText(phonenum);
        } else {
            mTvUserNum.setText(remarkName);
        }
        if (geodesc.equals("")) {
            mTvAddress.setText("定位中...");
        } else {
            mTvAddress.setText(geodesc);
        }
        if (!avatar.equals("")) {
            ImageloaderUtil.load(mImgUserIcon, avatar);
        }
        if (onlineTime.equals("")) {
            mTvOnlineTime.setText("离线");
        } else {
            mTvOnlineTime.setText("最近在线时间：" + onlineTime);
        }

        // The start is the current time with four hours subtracted from the hour field. At 10:30
        // the window is 06:30–10:30. At 02:00 the hour becomes -2, and the lenient Calendar rolls
        // back to 22:00 on the previous day.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");//设置日期格式
        Calendar todayCalendar = Calendar.getInstance();//获得当前日期
        // 获得当前的日期
        Calendar fourHoursBefore = Calendar.getInstance(); // 得到日历
        fourHoursBefore.set(Calendar.HOUR_OF_DAY, fourHoursBefore.get(Calendar.HOUR_OF_DAY) - 4);//前四小时日期
        mStrStart = df.format(fourHoursBefore.getTime());
        mStrStop = df.format(todayCalendar.getTime());
        mTvStartTime.setText(mStrStart);
        mTvStopTime.setText(mStrStop);

        // The null check keeps setUpMap from running more than once for the same map.
        if (aMap == null) {
            // 获取地图对像
            aMap = mapView.getMap();
            setUpMap();
        }

    }

    /**
     * Fixes the map to a flat, non-rotating normal view with no built-in controls, then picks the
     * first position to show.
     */
    private void setUpMap() {
        // 设置高德地图显示的模式，为普通显示模式
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        //不显示地图自带定位按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(false);
        //不显示地图自带缩放按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);
        //不能旋转
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        //不能倾斜
        aMap.getUiSettings().setTiltGesturesEnabled(false);

        // Both the address text and the coordinate string must be present to use the passed
        // position; if either is missing, a fresh location fix is requested instead.
        if (geodesc == null || geodesc.equals("")) {
            location();
        } else if (geo == null || geo.equals("")) {
            location();
        } else {
            // For example "30.5,114.3" becomes LatLng(30.5, 114.3), and the camera jumps there at
            // zoom 15 with the annotation icon centred on the point.
            String[] str = geo.split(",");
            LatLng latLng = new LatLng(Double.parseDouble(str[0]), Double.parseDouble(str[1]));
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(latLng);
            markerOption.draggable(true);//设置Marker可拖动
            markerOption.icon(BitmapDescriptorFactory
                    .fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_map_annotation)));
            markerOption.setFlat(false);//不贴地显示
            markerOption.anchor(0.5f, 0.5f);
            marker = aMap.addMarker(markerOption);
        }
    }


    /**
     * Reads the whole style asset into one array sized by available() with a single read call. The
     * stream is closed in finally whether or not the read threw.
     */
    private void setMapCustomStyleFile(Context context) {
        String styleName = "style.data";
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(styleName);
            byte[] b = new byte[inputStream.available()];
            inputStream.read(b);

            if (mapStyleOptions != null) {
                mapStyleOptions.setStyleData(b);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * The client is built and started only when none exists yet, so later calls do nothing; the
     * start itself is skipped with a toast when there is no network.
     */
    private void location() {
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // One-shot mode: the client delivers a single result to onLocationChanged.
            mLocationOption.setOnceLocation(true);
            mlocationClient.setLocationOption(mLocationOption);

            //开始定位
            if (CheckNetwork.isOpenNetwork(this)) {
                mlocationClient.startLocation();
            } else {
                ToastUtils.showLong("网络连接失败，请稍后重试");
            }
        }
    }

    /**
     * Only error code 0 counts as a fix; on success the camera moves to the point at zoom 17 and a
     * location marker is drawn there. Failed or null results change nothing on screen.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                LatLonPoint latLonPoint = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
                amapLocation.getAddress();
                LatLng currentLoc = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLoc, 17));
                drawMarker(currentLoc);
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");//定位时间
                Date date = new Date(amapLocation.getTime());
                df.format(date);
            }
        }
    }

    /**
     * Adds a new marker on each call and only replaces the field reference, so an earlier marker
     * stays on the map.
     */
    public void drawMarker(LatLng currentLoc) {//绘制Marker
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(currentLoc);
        markerOption.draggable(true);//设置Marker可拖动
        markerOption.icon(BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_map_location)));
        markerOption.setFlat(false);//不贴地显示
        markerOption.anchor(0.5f, 0.5f);
        marker = aMap.addMarker(markerOption);
    }

    /**
     * MapView has to be told about resume and pause to manage its rendering.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map and the location client, if any, when the activity is destroyed.
        mapView.onDestroy();
        if (mlocationClient != null) mlocationClient.onDestroy();
    }


    /**
     * One handler for all bound clickable views, dispatched by view id.
     */
    @OnClick({R2.id.img_return, R2.id.tv_start_time, R2.id.tv_stop_time, R2.id.iv_navigation, R2.id.ll_trick, R2.id.ll_nikename, R2.id.ll_remmbersetting, R2.id.ll_delete})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_return) {
            finish();
        } else if (v.getId() == R.id.tv_start_time) {
            // Picker limited to a fixed year range, preselecting four hours before now to match
            // the default start set in init.
            Calendar selectedDate = Calendar.getInstance();
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            //正确设置方式 原因：注意事项有说明
            startDate.set(2019, 0, 1);
            endDate.set(2031, 11, 31);
            // 默认选中前四小时
            selectedDate.set(Calendar.HOUR_OF_DAY, selectedDate.get(Calendar.HOUR_OF_DAY) - 4);
            //时间选择器
            TimePickerBuilder pvTime = new TimePickerBuilder(ReleaseSecondTrackActivity.this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    mStrStart = format.format(date);
                    DateFormat formatDay = new SimpleDateFormat("dd");
                    // Computed from the day-of-month of now and of the pick, as in the example on
                    // the field.
                    mStartDaysAgo = Integer.valueOf(formatDay.format(Calendar.getInstance().getTime()));
                    DateFormat formatPickedDay = new SimpleDateFormat("dd");
                    int pickedDay = Integer.valueOf(formatPickedDay.format(date));
                    mStartDaysAgo = mStartDaysAgo - pickedDay;
                    mTvStartTime.setText(mStrStart);
                }
            });
            pvTime.setType(new boolean[]{true, true, true, true, true, false})// 默认全部显示
                    .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .setTitleText("开始时间")//标题文字
                    .setTitleSize(17)//标题文字大小
                    .setTitleColor(getResources().getColor(R.color.colorAccent))//标题文字颜色
                    .setCancelText("取消")//取消按钮文字
                    .setCancelColor(getResources().getColor(R.color.pickerview_cancel_text_color))//取消按钮文字颜色
                    .setSubmitText("确定")//确认按钮文字
                    .setSubmitColor(getResources().getColor(R.color.colorAccent))//确定按钮文字颜色
                    .setContentTextSize(15)//滚轮文字大小
                    .setTextColorCenter(getResources().getColor(R.color.pickerview_center_text_color))//设置选中项文字颜色
                    .setLineSpacingMultiplier(1.8f)//设置两横线之间的间隔倍数
                    .setDividerColor(getResources().getColor(R.color.pickerview_divider_color))//设置分割线的颜色
                    .setRangDate(startDate, endDate)//起始终止年月日设定
                    .setDate(selectedDate)
                    .build().show();
        } else if (v.getId() == R.id.tv_stop_time) {
            // Same picker setup as the start picker, except that it preselects the current time.
            Calendar selectedDate = Calendar.getInstance();
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            startDate.set(2019, 0, 1);
            endDate.set(2031, 11, 31);
            TimePickerBuilder pvTime = new TimePickerBuilder(ReleaseSecondTrackActivity.this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    mStrStop = format.format(date);
                    mTvStopTime.setText(mStrStop);
                }
            });
            pvTime.setType(new boolean[]{true, true, true, true, true, false})// 默认全部显示
                    .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .setTitleText("结束时间")//标题文字
                    .setTitleSize(17)//标题文字大小
                    .setTitleColor(getResources().getColor(R.color.colorAccent))//标题文字颜色
                    .setCancelText("取消")//取消按钮文字
                    .setCancelColor(getResources().getColor(R.color.pickerview_cancel_text_color))//取消按钮文字颜色
                    .setSubmitText("确定")//确认按钮文字
                    .setSubmitColor(getResources().getColor(R.color.colorAccent))//确定按钮文字颜色
                    .setContentTextSize(15)//滚轮文字大小
                    .setTextColorCenter(getResources().getColor(R.color.pickerview_center_text_color))//设置选中项文字颜色
                    .setLineSpacingMultiplier(1.8f)//设置两横线之间的间隔倍数
                    .setDividerColor(getResources().getColor(R.color.pickerview_divider_color))//设置分割线的颜色
                    .setRangDate(startDate, endDate)//起始终止年月日设定
                    .setDate(selectedDate)
                    .build().show();
        } else if (v.getId() == R.id.iv_navigation) {
            // When the login helper returns true, the click ends here with no query.
            if (ReleaseSecondLoginWidgetUtil.startLoginActivity(ReleaseSecondTrackActivity.this)) {
                return;
            }
            // state is 2 only after track() has assigned polyline, so the previous line is removed
            // before a new one is drawn.
            if (state == 2) {
                polyline.remove();
            }
            // 06:30 to 10:30 gives "4" and is accepted. 24h29m rounds to 24 and passes, while
            // 24h30m rounds to 25 and shows the over-24-hours toast.
            queryTime = getTimeDifferenceHour(mStrStart, mStrStop);
            if (Integer.valueOf(queryTime) > 24) {
                ToastUtils.showLong("查询失败，起止时间不能超过24小时");
            } else {
                // The user's own track comes from the local database between the two strings;
                // anyone else's comes from the server.
                if (UserInfoManager.getUserId() == uid) {
                    // 自己的轨迹从本地数据库读取
                    List<GeoBean> geolist = sqLiteDBOperator.findAllStudentData(mStrStart, mStrStop);
                    // Locally more than 3 rows are needed to draw; the server path needs only more
                    // than 1.
                    if (geolist.size() > 3) {
                        List<LatLng> latLngs = new ArrayList<>();
                        for (int i = 0; i < geolist.size(); i++) {
                            // Each stored row keeps latitude and longitude as separate strings,
                            // parsed here into a LatLng.
                            LatLng newLatLng = new LatLng(Double.parseDouble(geolist.get(i).getLatitude()), Double.parseDouble(geolist.get(i).getLongitude()));
                            latLngs.add(newLatLng);
                        }
                        track(latLngs);
                    } else {
                        MyDialogTool.showCustomLayoutDialog(this, R.layout.view_delete_love_friend_dialog, "温馨提示", "查询期间暂无轨迹信息", "我知道了", new MyDialogTool.DialogCallBack() {
                            @Override
                            public void setOnConfrimListener() {

                            }

                            @Override
                            public void setOnCancelListener() {

                            }
                        });
                    }
                } else {
                    getNavigation();
                }
            }
        } else if (v.getId() == R.id.ll_trick) {
            // Reveals the info panel; nothing here hides it again.
            mLlInfo.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.ll_nikename) {
            // The dialog layout is inflated fresh each time, so previously typed text does not
            // carry over.
            View dialogView = LayoutInflater.from(this).inflate(R.layout.view_release_second_setting_remarkname_dialog, null);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setView(dialogView);
            dialog = dialogBuilder.create();
            mEtName = dialogView.findViewById(R.id.et_user_name);
            mRlOut = dialogView.findViewById(R.id.rl_cancel);
            mRlSure = dialogView.findViewById(R.id.rl_sure);
            mRlOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            mRlSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blank input only shows a toast and keeps the dialog open; otherwise the
                    // request is sent and the dialog closes without waiting for it.
                    if (TextUtils.isEmpty(mEtName.getText().toString())) {
                        ToastUtils.showLong("请输入备注名");
                    } else {
                        changeRemarkName();
                        dialog.dismiss();
                    }
                }

            });
            dialog.show();
        } else if (v.getId() == R.id.ll_remmbersetting) {
            // Address reminders can only be set for other users; personIndex is passed on to the
            // settings screen.
            if (UserInfoManager.getUserId() == uid) {
                // Shown when the tracked uid is the logged-in user.
                ToastUtils.showLong("自己无法给自己添加地址围栏的");
            } else {

                Bundle bundle = new Bundle();
                bundle.putInt("posstion", personIndex);
                toActivity(ReleaseSecondAddressRemindSettingActivity.class, bundle);
            }
        } else if (v.getId() == R.id.ll_delete) {
            // Confirmation dialog; only the confirm button triggers delete.
            String content = "取消后将无法共享位置信息历史相关数据也将彻底删除";
            MyDialogTool.showCustomLayoutDialog(this, R.layout.view_delete_love_friend_dialog, "取消互相关心", content, "确认解除", new MyDialogTool.DialogCallBack() {
                @Override
                public void setOnConfrimListener() {
                    delete(uid);
                }

                @Override
                public void setOnCancelListener() {

                }
            });
        }
    }

    /**
     * Sends the uid to the server delete endpoint. On success it posts a DeleteEvent on the
     * default EventBus so subscribers elsewhere can react, then closes this screen. Only the
     * success callback is handled here.
     */
    private void delete(int uid) {
        Map<String, String> paramMap = new ArrayMap<>();
        paramMap.put("uid", uid + "");
        NetRequestUtil.netSuccessRequest(this, paramMap, "/v1/watch/delete", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String data) {
                EventBus.getDefault().post(new DeleteEvent());
                finish();
            }
        });
    }

    /**
     * The header text changes only after the server reports success, using the same EditText
     * content that was sent.
     */
    private void changeRemarkName() {
        Map<String, String> paramMap = new ArrayMap<>();
        paramMap.put("uid", uid + "");
        paramMap.put("remarkName", mEtName.getText().toString() + "");
        NetRequestUtil.netSuccessRequest(this, paramMap, "/v1/watch/changeRemarkName", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String data) {
                mTvUserNum.setText(mEtName.getText().toString());
            }
        });
    }

    /**
     * Sends the start and end texts shown on screen, which match mStrStart and mStrStop, and
     * parses the response into TrackBean items. Each item's geo is split as "latitude,longitude",
     * and the points go to track() when there are at least two.
     */
    private void getNavigation() {
        Map<String, String> paramMap = new ArrayMap<>();
        paramMap.put("uid", uid + "");
        paramMap.put("startTime", mTvStartTime.getText().toString());
        paramMap.put("endTime", mTvStopTime.getText().toString());
        NetRequestUtil.netSuccessRequest(ReleaseSecondTrackActivity.this, paramMap, "/v1/watch/getTrack", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String data) {
                mTrackBeanArrayList = DataAnalysisUtil.jsonToArrayList(data, TrackBean.class);
                // A single point cannot form a line, so fewer than two results show the "no track"
                // dialog.
                if (mTrackBeanArrayList.size() > 1) {
                    List<LatLng> latLngs = new ArrayList<>();
                    for (int i = 0; i < mTrackBeanArrayList.size(); i++) {
                        String[] str = mTrackBeanArrayList.get(i).getGeo().split(",");
                        LatLng newLatLng = new LatLng(Double.parseDouble(str[0]), Double.parseDouble(str[1]));
                        latLngs.add(newLatLng);
                    }
                    track(latLngs);
                } else {
                    MyDialogTool.showCustomLayoutDialog(ReleaseSecondTrackActivity.this, R.layout.view_delete_love_friend_dialog, "温馨提示", "查询期间暂无轨迹信息", "我知道了", new MyDialogTool.DialogCallBack() {
                        @Override
                        public void setOnConfrimListener() {

                        }

                        @Override
                        public void setOnCancelListener() {

                        }
                    });
                }
            }
        });
    }

    /**
     * Draws the points as a textured polyline 25 px wide with gradient enabled and zooms to fit
     * them with 100 px padding. It then marks state 2 and animates a car marker along the points.
     * The caller must supply at least one point, since points.get(0) is read.
     */
    private void track(List<LatLng> points) {//轨迹
        List<Integer> colorList = new ArrayList<Integer>();
        List<BitmapDescriptor> bitmapDescriptors = new ArrayList<BitmapDescriptor>();
        int[] colors = new int[]{
                Color.argb(255, 0, 255, 0),//green
                Color.argb(255, 255, 255, 0),//yellow
                Color.argb(255, 255, 0, 0)//red
        };
        List<BitmapDescriptor> texture = new ArrayList<BitmapDescriptor>();
        texture.add(BitmapDescriptorFactory
                .fromResource(R.drawable.custtexture));

        List<Integer> texIndexList = new ArrayList<>();
        texIndexList.add(0);//对应上面的第0个纹理
        texIndexList.add(1);
        texIndexList.add(2);
        Random rand = new Random();
        for (int i = 0; i < points.size(); i++) {
            colorList.add(colors[rand.nextInt(3)]);
            bitmapDescriptors.add(texture.get(0));
        }
        polyline = aMap.addPolyline(new PolylineOptions().setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.custtexture))
                .addAll(points)
                .useGradient(true)
                .width(25));
        // The bounds grow to include every point, so the whole track is visible after the camera
        // animation.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (int i = 0; i < points.size(); i++) {
            builder.include(points.get(i));
        }
        LatLngBounds bounds = builder.build();
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
        state = 2;
        if (smoothMarker == null) {
            // The car marker and its overlay are created only once; later calls reuse them.
            marker = aMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.img_release_second_icon_car))
                    .anchor(0.5f, 0.5f));
            smoothMarker = new MovingPointOverlay(aMap, marker);
        }
        // Uses the first point as the query for calShortestDistancePoint. The returned index marks
        // where the start lies in the list, and that entry is set to the start point. The sub-list
        // from there to the end becomes the path, so the movement begins exactly at the start
        // point.
        LatLng drivePoint = points.get(0);
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(points, drivePoint);
        points.set(pair.first, drivePoint);
        // subList is a view backed by points, so the overlay receives the same list instances that
        // were just modified.
        List<LatLng> subList = points.subList(pair.first, points.size());
        smoothMarker.setPoints(subList);

        // The whole path is covered in 5 seconds, however many points it has.
        smoothMarker.setTotalDuration(5);//移动时间
        //开始移动
        smoothMarker.startSmoothMove();
    }

    /**
     * Parses both strings with the "yyyy-MM-dd HH:mm" pattern, divides the millisecond difference
     * by 3,600,000 as a float and rounds to whole hours. An end before the start gives a negative
     * number. If either string fails to parse, the result stays the empty string.
     */
    public static String getTimeDifferenceHour(String startTime, String endTime) {
        String hour = "";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date firstTime = formatter.parse(startTime);
            Date secondTime = formatter.parse(endTime);

            long l = secondTime.getTime() - firstTime.getTime();
            // For example 4h30m is 16,200,000 ms, which gives 4.5 and rounds to "5"; 4h29m gives
            // about 4.48 and rounds to "4".
            hour = "" + (Math.round(Float.parseFloat(Long.toString(l)) / 3600000));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return hour;
    }
}
