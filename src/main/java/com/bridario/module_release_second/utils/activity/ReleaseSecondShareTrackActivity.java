/*
 * Shows one user's position and movement track on an AMap map and shares a screenshot of the drawn
 * track to WeChat. Launch extras fill the header and either place a marker at the passed
 * coordinate or start a single device location fix. The user picks a start and stop time, by
 * default the last four hours. Loading the track reads points from the local SQLite store when the
 * viewed uid is the signed-in user and from the server otherwise, then draws a textured polyline,
 * fits the camera and animates a car marker along it. Sharing works only after a track is drawn: a
 * map screenshot is saved to storage and uploaded, and the returned URL is passed to WeChat.
 */
package com.bridario.module_release_second.utils.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.ArrayMap;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.base.BaseActivity;
import com.bridario.lib_common.bean.GeoBean;
import com.bridario.lib_common.bean.TrackBean;
import com.bridario.lib_common.callback.PostToUPaiYunCallback;
import com.bridario.lib_common.constant.AppCodeConstant;
import com.bridario.lib_common.netRequestUtil.DataAnalysisUtil;
import com.bridario.lib_common.netRequestUtil.NetRequestUtil;
import com.bridario.lib_common.netRequestUtil.NetSuccessResultCallback;
import com.bridario.lib_common.sqLite.SQLiteDBOperator;
import com.bridario.lib_common.util.CheckNetwork;
import com.bridario.lib_common.util.FileUtil;
import com.bridario.lib_common.util.ImageloaderUtil;
import com.bridario.lib_common.util.MyDialogTool;
import com.bridario.lib_common.util.PostToUPaiYunUtil;
import com.bridario.lib_common.util.WeChatUtil;
import com.bridario.lib_common.view.BottomDialogView;
import com.bridario.module_release_second.login.ReleaseSecondLoginWidgetUtil;
import com.bridario.module_release_second.R;
import com.bridario.module_release_second.R2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** 需要提供必要的参数才能进入轨迹分享的页面，
 *  uid 用户id，决定查看的用户轨迹是谁
 *  remarkName 备注名称 决定顶部展示的名称
 *  avatar 用户头像 顶部用户头像
 *  phonenum 用户电话，当用户没有设置备注的时候使用电话号码
 *  onlineTime 用户在线时间，为空时显示离线
 *  geo 用户的定位点位信息
 *  geodesc 定位点位信息
 */
public class ReleaseSecondShareTrackActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener {

    /**
     * ButterKnife fills these view fields in onCreate, so they are null until bind has run.
     */
    @BindView(R2.id.mapView)
    MapView mapView;
    @BindView(R2.id.img_return)
    ImageView mImgReturn;
    @BindView(R2.id.topbar)
    QMUITopBarLayout mTopbar;
    @BindView(R2.id.img_user_icon)
    QMUIRadiusImageView2 mImgUserIcon;
    @BindView(R2.id.tv_user_num)
    TextView mTvUserNum;
    @BindView(R2.id.tv_state)
    TextView mTvState;
    @BindView(R2.id.tv_online_time)
    TextView mTvOnlineTime;
    @BindView(R2.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R2.id.tv_stop_time)
    TextView mTvStopTime;
    @BindView(R2.id.iv_navigation)
    ImageView mIvNavigation;
    @BindView(R2.id.ll_info)
    LinearLayout mLlInfo;
    @BindView(R2.id.rl_info)
    RelativeLayout mRlInfo;

    /**
     * Local database, used only when the viewed user is the signed-in user.
     */
    private SQLiteDBOperator sqLiteDBOperator;

    /**
     * Obtained once from mapView in init; every marker, polyline and screenshot goes through it.
     */
    private AMap aMap;
    //声明AMapLocationClient类对象
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Holds whichever marker was added last: the passed-position or located pin at first, then the
     * car once a track is drawn.
     */
    private Marker marker;             //地图标记点

    /**
     * Set by the start-time picker to today's day-of-month minus the picked day-of-month.
     */
    private int mStartDaysAgo;       //开始时间的天数
    /**
     * Both times use the pattern yyyy-MM-dd HH:mm, which getTimeDifferenceHour parses; they also
     * fill the two time text views.
     */
    private String mStrStart;          //开始时间
    private String mStrStop;           //结束时间
    /**
     * Expected as "latitude,longitude"; read only in setUpMap, and only when geodesc is non-empty.
     */
    private String geo = "";
    /**
     * Set to 2 by track; the next load removes the previous polyline first, so only one track line
     * stays on the map.
     */
    private int state = 1;              //轨迹状态    1未绘制  2已绘制

    /**
     * Replaced by the parsed server response on every successful query.
     */
    private List<TrackBean> mTrackBeanArrayList;     //当前查询的时间段的轨迹点集合
    private Polyline polyline;
    private String geodesc = "";
    /**
     * Rounded hour count from getTimeDifferenceHour; a load is refused when it exceeds 24.
     */
    private String queryTime;

    /**
     * Created on the first drawn track and reused with new points for later tracks.
     */
    private MovingPointOverlay smoothMarker;

    //SDK高德地图个性化地图
    private CustomMapStyleOptions mapStyleOptions = new CustomMapStyleOptions();

    /**
     * Name of the last screenshot file, relative to the ShareImg folder.
     */
    private String filePath = "";
    /**
     * Set to "2" by track; while it is "1", sharing shows a toast instead of taking a screenshot.
     */
    private String trick = "1";            //轨迹的状态    1未生成轨迹   2已生成轨迹

    /**
     * Passed as an extra and compared with the signed-in user's id to choose between local and
     * server track data.
     */
    private int uid;
    private String phonenum;
    private String remarkName = "";
    private String avatar = "";
    private String onlineTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_second_track_share);
        ButterKnife.bind(this);

        // MapView needs the Activity's lifecycle calls forwarded, starting with onCreate, before
        // init reads the map from it.
        mapView.onCreate(savedInstanceState);

        init();
    }

    /**
     * Reads the launch extras, fills the header, sets the default four-hour window and sets up the
     * map.
     */
    private void init() {
        //设置标题栏
        initTopbar("轨迹分享");
        // The right-hand Share button opens the bottom sheet that holds the WeChat option.
        mTopbar.addRightTextButton("分享", R.id.topbar_right_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomView();
            }
        });

        mTrackBeanArrayList = new ArrayList<>();
        sqLiteDBOperator = new SQLiteDBOperator(this);

        // Without any extras the fields keep their initial values: uid 0, phonenum null and the
        // other strings empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            uid = bundle.getInt("uid");
            phonenum = bundle.getString("phonenum");
            remarkName = bundle.getString("remarkName", "");
            avatar = bundle.getString("avatar", "");

            geodesc = bundle.getString("geodesc", "");
            onlineTime = bundle.getString("onlineTime", "");
            // The string fields fall back to the empty string when their extra is missing; only
            // phonenum stays null then.
            if (bundle.getString("geo") != null) {
                // geo is overwritten only when the extra exists; otherwise it keeps its empty
                // default.
                geo = bundle.getString("geo");
            }
        }

        //设置相关内容
        if (remarkName.equals("")) {
            // With no remark name the phone number is shown instead.
            mTvUserNum.setText(phonenum);
        } else {
            mTvUserNum.setText(remarkName);
        }
        if (!avatar.equals("")) {
            ImageloaderUtil.load(mImgUserIcon, avatar);
        }
        // An empty onlineTime means offline: the label reads offline and the state dot is grey.
        // Otherwise the time is shown with a green dot.
        if (onlineTime.equals("")) {
            mTvOnlineTime.setText("离线");
            mTvState.setBackgroundResource(R.drawable.shape_grey_state);
        } else {
            mTvOnlineTime.setText(onlineTime);
            mTvState.setBackgroundResource(R.drawable.shape_green_state);
        }

        //确定是当前时间的前四个小时和当前时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar end = Calendar.getInstance();
        Calendar start = Calendar.getInstance();
        // Calendar is lenient, so an hour below zero rolls into the previous day: at 10:30 the
        // start becomes 06:30, and at 02:15 it becomes 22:15 of the day before.
        start.set(Calendar.HOUR_OF_DAY, start.get(Calendar.HOUR_OF_DAY) - 4);
        mStrStart = formatter.format(start.getTime());
        mStrStop = formatter.format(end.getTime());
        // The text views hold the same strings as mStrStart and mStrStop; getNavigation reads the
        // server query times back from them.
        mTvStartTime.setText(mStrStart);
        mTvStopTime.setText(mStrStop);

        // aMap is null on first creation, so setUpMap runs once per Activity instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }

    }

    /**
     * Receives the map screenshot; a null bitmap means nothing is saved or shared.
     */
    private void screenshot(Bitmap bitmap) {
        if (bitmap != null) {
            //实现截图并保存本地
            saveBitmapFile(bitmap);
        }
    }

    //保存图片到手机sd卡上
    public void saveBitmapFile(Bitmap bitmap) {
        // On Android 10 and later the folder is ShareImg under the app-specific external files
        // directory; before that it is ShareImg under the shared external storage root.
        File file;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File externalDir = this.getExternalFilesDir(null);
            file = new File(externalDir + File.separator + "/ShareImg/");
        } else {
            file = new File(Environment.getExternalStorageDirectory(), "/ShareImg/");
        }
        //判断是否有 ShareImg 这个文件夹
        if (!file.exists()) {
            // mkdir creates only the ShareImg level, not any missing parents.
            file.mkdir();     //没有就创建
        }
        //把图片放那文件夹里，文件名以 screenshot.png 结尾
        filePath = FileUtil.getTenFileName() + "screenshot.png";
        // The file is placed in the ShareImg folder chosen above, while filePath holds just its
        // name.
        File imageFilePath = new File(file, filePath);
        try {
            FileOutputStream fos = new FileOutputStream(imageFilePath);
            // Writes the bitmap at quality 100 into the stream. flush and close each catch their
            // own IOException, so a flush failure still reaches close.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            try {
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The upload path matches the written file in both branches: the absolute path on Android
        // 10 and later, and the storage root plus ShareImg plus filePath before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String localPath = imageFilePath.getAbsolutePath();
            postImgToUPaiYun(localPath);
        } else {
            String localPath=Environment.getExternalStorageDirectory() + "/ShareImg/" + filePath;
            postImgToUPaiYun(localPath);
        }

    }

    //上传到又拍云，成功后分享到微信
    private void postImgToUPaiYun(String localPath){
        // On success the returned remote URL, not the local file, is passed to WeChat to share as
        // an image; onFail leaves the screen as it is.
        PostToUPaiYunUtil.postImgToUPaiYun(this, localPath, new PostToUPaiYunCallback() {
            @Override
            public void onSuccess(String newImgUrl) {
                WeChatUtil.shareImageToFriends(ReleaseSecondShareTrackActivity.this,newImgUrl);
            }

            @Override
            public void onFail(String errorMessage) {

            }
        });
    }

    /**
     * Hides the location button, location dot and zoom controls, turns off rotate and tilt
     * gestures, then places the first marker.
     */
    private void setUpMap() {
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示，非必需设置。
        aMap.setMyLocationEnabled(false);// 设置为false表示不显示定位小蓝点，true表示显示定位小蓝点
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setTiltGesturesEnabled(false);

        //  有传入的定位信息时直接标记，否则开始定位
        if (geodesc != null && !geodesc.equals("")) {
            String[] geoS = geo.split(",");
            LatLng latLng = new LatLng(Double.parseDouble(geoS[0]), Double.parseDouble(geoS[1]));
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(latLng);
            markerOption.draggable(true);//设置Marker可拖动
            markerOption.icon(BitmapDescriptorFactory
                    .fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_map_annotation)));
            markerOption.setFlat(false);
            markerOption.anchor(0.5f, 0.5f);
            marker = aMap.addMarker(markerOption);
        } else {
            // Without a passed position the device is located once, and onLocationChanged then
            // places the marker.
            location();
        }
    }

    //---------------------------------定位相关-----------------------------------

    //设置个性化地图的样式文件
    private void setMapCustomStyleFile(Context context) {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open("style.data");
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

    //开始定位
    private void location() {
        // The client is created on the first call only; a later call does nothing because the
        // client already exists.
        if (mlocationClient == null) {
            //初始化定位
            mlocationClient = new AMapLocationClient(this);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位回调监听
            mlocationClient.setLocationListener(this);
            //设置定位高精度
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置是否只定位一次,默认为false
            mLocationOption.setOnceLocation(true);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // Location starts only with an open network connection; otherwise a long toast is
            // shown and no marker is placed.
            if (CheckNetwork.isOpenNetwork(this)) {
                mlocationClient.startLocation();
            } else {
                ToastUtils.showLong("网络连接失败，请稍后重试");
            }
        }
    }

    //定位回调
    @Override
    public void onLocationChanged(AMapLocation mapLocation) {
        // Error code 0 is a successful fix; a null result or any other code leaves the map
        // unchanged.
        if (mapLocation != null) {
            if (mapLocation.getErrorCode() == 0) {
                LatLonPoint mPoint = new LatLonPoint(mapLocation.getLatitude(), mapLocation.getLongitude());
                String latestAddress = mapLocation.getAddress();

                LatLng me = new LatLng(mapLocation.getLatitude(), mapLocation.getLongitude());
                // The zoom depends on the UI variant: 18 for the second UI, 15 otherwise.
                if (AppCodeConstant.isBelongSecondUI()) {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(me, 18));
                }else {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(me, 15));
                }
                //添加定位图标
                drawMarker(me);
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");//设置日期格式
                String strTime = df.format(new Date(mapLocation.getTime()));

            }
        }
    }

    /**
     * Adds a location-pin marker centred on the point and keeps it in marker; each call adds a new
     * marker without removing earlier ones.
     */
    public void drawMarker(LatLng latLng) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latLng);
        markerOption.draggable(true);//设置Marker可拖动
        markerOption.icon(BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_map_location)));
        markerOption.setFlat(false);
        markerOption.anchor(0.5f, 0.5f);
        marker = aMap.addMarker(markerOption);
    }

    //----------------------------业务相关--------------------------------

    @Override
    protected void onResume() {
        super.onResume();
        // MapView must receive each lifecycle call to pause and resume rendering and to release
        // its resources.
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
        mapView.onDestroy();

    }

    /**
     * ButterKnife routes clicks on these four views here, and the method also serves as the
     * View.OnClickListener. ids are compared with R.id, since R2 values are meant for the
     * annotations.
     */
    @OnClick({R2.id.img_return,R2.id.tv_start_time, R2.id.tv_stop_time,
            R2.id.iv_navigation})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_return) {
            finish();
        } else if (id == R.id.tv_start_time) {      //开始时间
            Calendar startDate = Calendar.getInstance();
            // Calendar months are zero-based, so both pickers range from the first of January of
            // the first year to the last of December of the second.
            startDate.set(2019, 0, 1);
            Calendar endDate = Calendar.getInstance();
            endDate.set(2031, 11, 31);
            //指定时间：当前时间的前四个小时
            Calendar indicatedTime = Calendar.getInstance();
            // The start picker opens at four hours before now, matching the default set in init.
            indicatedTime.set(Calendar.HOUR_OF_DAY, indicatedTime.get(Calendar.HOUR_OF_DAY) - 4);

            //时间选择器 ，自定义布局
            TimePickerView pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    mStrStart = formatter.format(date);

                    SimpleDateFormat sdf = new SimpleDateFormat("dd");
                    // Today's day-of-month minus that of the chosen date, e.g. 15 and 12 give 3.
                    mStartDaysAgo = Integer.valueOf(sdf.format(Calendar.getInstance().getTime())) -
                            Integer.valueOf(sdf.format(date));
                    mTvStartTime.setText(mStrStart);
                }
            })
                    .setType(new boolean[]{true, true, true, true, true, false})// 默认全部显示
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
                    .setLineSpacingMultiplier(1.8f)      //设置两横线之间的间隔倍数
                    .setDividerColor(getResources().getColor(R.color.pickerview_divider_color)) //设置分割线的颜色
                    .setRangDate(startDate, endDate)//起始终止年月日设定
                    .setDate(indicatedTime)
                    .build();
            pvCustomTime.show();
        } else if (id == R.id.tv_stop_time) {     //结束时间
            // The stop picker opens at the current time.
            Calendar selectedDate = Calendar.getInstance();//系统当前时间
            Calendar startDate = Calendar.getInstance();
            startDate.set(2019, 0, 1);
            Calendar endDate = Calendar.getInstance();
            endDate.set(2031, 11, 31);

            //时间选择器 ，自定义布局
            TimePickerView pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    mStrStop = formatter.format(date);
                    mTvStopTime.setText(mStrStop);
                }
            })
                    .setType(new boolean[]{true, true, true, true, true, false})// 默认全部显示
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
                    .setLineSpacingMultiplier(1.8f)      //设置两横线之间的间隔倍数
                    .setDividerColor(getResources().getColor(R.color.pickerview_divider_color)) //设置分割线的颜色
                    .setRangDate(startDate, endDate)//起始终止年月日设定
                    .setDate(selectedDate)
                    .build();
            pvCustomTime.show();
        } else if (id == R.id.iv_navigation) {   //加载轨迹
            // When this returns true, the load stops here.
            if(ReleaseSecondLoginWidgetUtil.startLoginActivity(this)){
                return;
            }
            // Removes the previously drawn line so only the new track remains; polyline is set
            // whenever state is 2.
            if (state == 2) {
                polyline.remove();
            }
            //判断是否可以显示轨迹
            queryTime = getTimeDifferenceHour(mStrStart, mStrStop);

            if (Integer.valueOf(queryTime) > 24) {
                ToastUtils.showLong("查询失败，起止时间不能超过24小时");
                return;
            }

            // The signed-in user's own track comes from the local database; any other uid is
            // queried from the server.
            if (UserInfoManager.getUserId() == uid) {
                List<GeoBean> list = sqLiteDBOperator.findAllStudentData(mStrStart, mStrStop);
                //有坐标集合，显示轨迹点
                if (list.size() > 3) {
                    List<LatLng> points = new ArrayList<LatLng>();
                    for (int i = 0; i < list.size(); i++) {
                        points.add(new LatLng(Double.parseDouble(list.get(i).getLatitude()),
                                Double.parseDouble(list.get(i).getLongitude())));
                    }
                    track(points);
                } else {
                    // The dialog only informs: both callbacks are empty, so closing it changes
                    // nothing.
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
    }

    /**
     * Posts uid and the two displayed times to the track endpoint; the callback here runs only on
     * a successful response.
     */
    private void getNavigation() {
        //查询轨迹
        Map<String, String> map = new ArrayMap<>();
        map.put("uid", uid + "");
        map.put("startTime", mTvStartTime.getText().toString());
        map.put("endTime", mTvStopTime.getText().toString());
        NetRequestUtil.netSuccessRequest(this, map, "/v1/watch/getTrack", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String jsonStr) {
                // Each TrackBean's geo is split like the launch extra, latitude first, and at
                // least two points are needed to draw a line.
                mTrackBeanArrayList = DataAnalysisUtil.jsonToArrayList(jsonStr, TrackBean.class);

                if (mTrackBeanArrayList.size() > 1) {
                    List<LatLng> points = new ArrayList<LatLng>();
                    for (int i = 0; i < mTrackBeanArrayList.size(); i++) {
                        String[] geoS = mTrackBeanArrayList.get(i).getGeo().split(",");
                        points.add(new LatLng(Double.parseDouble(geoS[0]), Double.parseDouble(geoS[1])));
                    }
                    track(points);
                } else {
                    MyDialogTool.showCustomLayoutDialog(ReleaseSecondShareTrackActivity.this, R.layout.view_delete_love_friend_dialog, "温馨提示", "查询期间暂无轨迹信息", "我知道了", new MyDialogTool.DialogCallBack() {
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
     * Draws the points as one textured polyline, fits the camera to them and moves the car marker
     * along them. The list must not be empty, since its first point is read below.
     */
    private void track(List<LatLng> points) {
        trick = "2";        //已生成轨迹，可以分享截图
        List<Integer> colorList = new ArrayList<>();
        List<BitmapDescriptor> bitmapDescriptors = new ArrayList<>();
        int[] colors = new int[]{Color.argb(255, 0, 255, 0), Color.argb(255, 255, 255, 0), Color.argb(255, 255, 0, 0)};

        List<BitmapDescriptor> textures = new ArrayList<>();

        // 指定网格轨迹线段纹理
        textures.add(BitmapDescriptorFactory.fromResource(R.drawable.custtexture));

        List<Integer> texIndexList = new ArrayList<Integer>();
        texIndexList.add(0);
        texIndexList.add(1);
        texIndexList.add(2);
        Random random = new Random();
        // For each point, a random colour index from 0 to 2 picks one of the three colours, and
        // the single texture is added alongside it.
        for (int i = 0; i < points.size(); i++) {

            int index = random.nextInt(3);
            colorList.add(colors[index]);
            bitmapDescriptors.add(textures.get(0));
        }
        // The line uses the custtexture drawable with gradient enabled and width 25; the reference
        // is kept so the next load can remove it.
        polyline = aMap.addPolyline(new PolylineOptions().setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.custtexture))
                .addAll(points).useGradient(true).width(25));

        // The bounds cover every point, and the camera animates to them with 100 pixels of
        // padding.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (int i = 0; i < points.size(); i++) {
            builder.include(points.get(i));
        }
        LatLngBounds bounds = builder.build();
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
        //添加沿轨迹移动的小车
        state = 2;
        // The car marker and its overlay are built on the first track only and reused after that;
        // marker now refers to the car.
        if (smoothMarker == null) {
            marker = aMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.img_release_second_icon_car))
                    .anchor(0.5f, 0.5f));
            smoothMarker = new MovingPointOverlay(aMap, marker);
        }

        LatLng drivePoint = points.get(0);
        // Finds the point nearest to the first point and writes the first point into that slot;
        // the car then travels from that index to the end of the list.
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(points, drivePoint);
        points.set(pair.first, drivePoint);
        // subList is a view of points, so the replaced entry is part of the car's path.
        List<LatLng> subList = points.subList(pair.first, points.size());
        smoothMarker.setPoints(subList);
        // The whole move along subList takes 5 seconds, and startSmoothMove begins the animation.
        smoothMarker.setTotalDuration(5);
        smoothMarker.startSmoothMove();
    }

    /**
     * 计算两个时间之间相差的小时数（四舍五入），解析失败时返回空字符串
     */
    public static String getTimeDifferenceHour(String startTime, String endTime) {
        // 用于格式化日期,作用是使日期的格式化结果按照该格式,也可以用来将字符串转化为相应格式的date
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String dateTime = "";
        try {
            Date startDate = format.parse(startTime);
            Date endDate = format.parse(endTime);
            // The millisecond difference is turned into a float through its string form and then
            // divided by 3,600,000 ms per hour, so an end before the start gives a negative count.
            float f = Float.parseFloat(Long.toString(endDate.getTime() - startDate.getTime()));
            float h = f / (1000 * 60 * 60);
            //由时间戳之差得到两个日期的时间差(以小时计)
            dateTime = Math.round(h) + "";

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateTime;
    }

    //弹出底部弹窗
    private void showBottomView() {
        // Inflates the share sheet; only the WeChat entry gets a click listener.
        View convertView = LayoutInflater.from(this).inflate(R.layout.item_release_second_trick_share_bottom_view, null);
        BottomDialogView bottomDialogView = new BottomDialogView(this, convertView, true, true);
        TextView tvWechat = convertView.findViewById(R.id.tv_wechat);
        tvWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the storage permission group; the screenshot is taken only when it is
                // granted and a track has been drawn.
                PermissionUtils.permission("STORAGE")
                        .callback(new PermissionUtils.SimpleCallback() {
                            @Override
                            public void onGranted() {
                                //请求读写sd卡成功
                                if (trick.equals("1")) {
                                    ToastUtils.showLong("还未生产轨迹，请先查询轨迹");
                                } else {
                                    // The screenshot arrives asynchronously through the
                                    // single-bitmap callback, which saves it and then uploads it.
                                    aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
                                        @Override
                                        public void onMapScreenShot(Bitmap bitmap) {
                                            screenshot(bitmap);
                                        }

                                        @Override
                                        public void onMapScreenShot(Bitmap bitmap, int i) {
                                        }

                                    });
                                }
                            }

                            @Override
                            public void onDenied() {

                            }
                        })
                        .request();
                // The sheet is dismissed right after the request is made, without waiting for the
                // permission result.
                bottomDialogView.dismiss();
            }
        });
        bottomDialogView.show();
    }

}
