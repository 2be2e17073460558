/*
 * Voice notebook screen. It lists the user's voice memos from the server, and lets the user pick
 * one audio file to upload as a new memo tagged with the shown address. Users can also play or
 * delete a memo. getDataList fills mVoiceMemoInfoList and then builds a new adapter over it.
 * Adding or deleting a memo posts to the server and calls getDataList again on success to reload.
 * The address text comes from location events over EventBus, which is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.bridario.module_release_second.utils.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.bridario.lib_common.base.BaseActivity;
import com.bridario.lib_common.bean.VoiceMemoInfo;
import com.bridario.lib_common.callback.PostToUPaiYunCallback;
import com.bridario.lib_common.event.LocationInfoEvent;
import com.bridario.lib_common.netRequestUtil.DataAnalysisUtil;
import com.bridario.lib_common.netRequestUtil.NetRequestUtil;
import com.bridario.lib_common.netRequestUtil.NetSuccessResultCallback;
import com.bridario.lib_common.util.L;
import com.bridario.lib_common.util.GlideEngine;
import com.bridario.lib_common.util.PostToUPaiYunUtil;
import com.bridario.module_release_second.R;
import com.bridario.module_release_second.R2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 语音记事本
 */

public class ReleaseSecondVoiceBookActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R2.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R2.id.rv_voice)
    RecyclerView mRvVoice;
    @BindView(R2.id.iv_voice)
    ImageView mIvVoice;
    @BindView(R2.id.tv_return)
    TextView mTvReturn;
    @BindView(R2.id.tv_address)
    TextView mTvAddress;
    /**
     * The adapter's backing list. getDataList replaces its contents on each non-empty response,
     * and the child-click handlers index into it by row position.
     */
    private List<VoiceMemoInfo> mVoiceMemoInfoList;
    private ReleaseSecondVoiceAdapter mReleaseSecondVoiceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before any request so the list-loading callback always has a list to fill.
        mVoiceMemoInfoList = new ArrayList<>();
        //通讯初始化
        EventBus.getDefault().register(this);

        // The layout is set before ButterKnife.bind so the views exist. Binding comes before
        // getDataList, whose callback uses mRvVoice and mLlEmpty.
        setContentView(R.layout.activity_release_second_voice_book);

        ButterKnife.bind(this);
        getDataList();

    }

    private void getDataList() {
        Map<String, String> params = new ArrayMap<>();
        // Only page 1 is requested, and no later page is ever fetched here.
        params.put("page", 1 + "");
        NetRequestUtil.netSuccessRequest(this, params, "/v1/memo/getVoiceMemoList", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String result) {
                List<VoiceMemoInfo> data = DataAnalysisUtil.jsonToArrayList(result, VoiceMemoInfo.class);
                // An empty result only switches visibility, showing the empty view in place of the
                // list.
                if (data.size() == 0) {
                    mRvVoice.setVisibility(View.GONE);
                    mLlEmpty.setVisibility(View.VISIBLE);
                } else {
                    mRvVoice.setVisibility(View.VISIBLE);
                    mLlEmpty.setVisibility(View.GONE);
                    // Clearing before adding replaces rather than appends, so a reload after an
                    // add or delete shows the server's current list.
                    mVoiceMemoInfoList.clear();
                    mVoiceMemoInfoList.addAll(data);
                    // A new adapter and layout manager are built on every non-empty load, and the
                    // click listeners are attached to that new adapter.
                    initRvList();
                }
            }
        });
    }

    private void initRvList() {
        mReleaseSecondVoiceAdapter = new ReleaseSecondVoiceAdapter(this, R.layout.item_release_second_voice_book, mVoiceMemoInfoList);
        mRvVoice.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvVoice.setAdapter(mReleaseSecondVoiceAdapter);

        mReleaseSecondVoiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap stores its position in the adapter and rebinds every row.
                mReleaseSecondVoiceAdapter.setSelectItem(position);
                mReleaseSecondVoiceAdapter.notifyDataSetChanged();
            }
        });

        mReleaseSecondVoiceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.iv_delete) {
                    // Deletes by the memo's id from the server data, not by row position. The list
                    // reloads only after the server reports success.
                    deleteVoiceDesc(mVoiceMemoInfoList.get(position).getId());
                } else if (id == R.id.img_user_icon) {
                    // Plays the audio named by that row's voiceMemo value through
                    // PictureSelector's external audio player.
                    PictureSelector.create(ReleaseSecondVoiceBookActivity.this).externalPictureAudio(mVoiceMemoInfoList.get(position).getVoiceMemo());
                }
            }
        });
    }

    /**
     * Both ids are handled here, and the view binding also routes taps on the voice icon and the
     * return text to this method.
     */
    @OnClick({R2.id.iv_voice, R2.id.tv_return})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_voice) {
            // Opens the picker for audio only, with at most one pick. Request code 4 matches the
            // case 4 branch in onActivityResult.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofAudio())
                    .imageEngine(new GlideEngine())
                    .maxSelectNum(1)// 最大选择数量 int
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                    .forResult(4);
        } else if (id == R.id.tv_return) {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4:
                // Below Lollipop no picker result is read and the failure toast is shown at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // With nothing selected, nothing is uploaded and no toast appears.
                    if (selectList.size() != 0) {
                        String path;
                        // From Android Q the path comes from getAndroidQToPath, otherwise from
                        // getPath. Either way the same upload and callbacks follow.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            path = selectList.get(0).getAndroidQToPath();
                            // The upload result string becomes the memo's voiceDesc; an upload
                            // failure shows the failure toast.
                            PostToUPaiYunUtil.postVoiceToUPaiYun(this, path, new PostToUPaiYunCallback() {
                                @Override
                                public void onSuccess(String result) {
                                    postVoiceDesc(result);
                                }

                                @Override
                                public void onFail(String result) {
                                    Toast.makeText(getBaseContext(), "上传失败", Toast.LENGTH_LONG).show();
                                }
                            });
                        } else {
                            path = selectList.get(0).getPath();
                            PostToUPaiYunUtil.postVoiceToUPaiYun(this, path, new PostToUPaiYunCallback() {
                                @Override
                                public void onSuccess(String result) {
                                    postVoiceDesc(result);
                                }

                                @Override
                                public void onFail(String result) {
                                    Toast.makeText(getBaseContext(), "上传失败", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                } else {
                    // Same failure text as a failed upload, so the user cannot tell the two cases
                    // apart.
                    Toast.makeText(getBaseContext(), "上传失败", Toast.LENGTH_LONG).show();
                }

                break;

            default:
                break;
        }
    }


    /**
     * The memo's location description is whatever tv_address shows at the moment of the call: the
     * last location event's text, or the layout's initial text if none has arrived.
     */
    private void postVoiceDesc(String url) {
        Map<String, String> params = new ArrayMap<>();
        params.put("voiceDesc", url);
        params.put("memoSiteDesc", mTvAddress.getText().toString());
        NetRequestUtil.netSuccessRequest(this, params, "/v1/memo/addVoiceMemo", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String result) {
                getDataList();
            }
        });
    }

    private void deleteVoiceDesc(int id) {
        Map<String, String> params = new ArrayMap<>();
        // The id goes out as a decimal string, since all request params here are strings, e.g. id
        // 12 becomes "12".
        params.put("memoId", id + "");
        NetRequestUtil.netSuccessRequest(this, params, "/v1/memo/deleteVoiceMemo", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String result) {
                getDataList();
            }
        });
    }

    /**
     * Runs on the main thread so the text view can be set directly; a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LocationInfoEvent(LocationInfoEvent event) {
        if (event != null) {
            L.v("时间", "定位");
            mTvAddress.setText(event.getLocationInfo());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //通讯释放
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
