/*
 * Builds modal AlertDialogs from inflated layouts and reports the user's button choice through
 * callback interfaces. Each method follows the same order: inflate the view and fill its texts,
 * create and show the dialog, then set the window size and content view, and finally attach click
 * listeners. Each listener dismisses the dialog before calling the callback. DialogCallBack
 * carries confirm and cancel; DialogTrackCallBack adds a third path that hands back the start and
 * end times shown in the track dialog. Callbacks are called directly, so any method that takes one
 * needs it non-null.
 */
package com.bridario.lib_common.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.bridario.lib_common.R;

/**
 * describe：dialogtool
 */
@SuppressLint({"InflateParams", "NewApi"})
public class MyDialogTool {
    // Implementations get one call per button press, made after the dialog has been dismissed.
    public interface DialogCallBack {
        void setOnConfrimListener();

        void setOnCancelListener();
    }
    public interface DialogTrackCallBack {
        void setOnConfrimListener();

        void setOnCancelListener();

        /**
         * Receives the same start and end strings that showNoTrack displayed, unchanged.
         */
        void setTrackTime(String st, String et);
    }
    /**
     *代码创建Dialog
     *@param context 上下文 this ; ancivity.class.this
     *@param title 布局tittle文字
     */

    public static void showCustomDialog(Context context, String title, final DialogCallBack callback) {
        // The builder only creates the dialog. Title and buttons come from the view set after
        // show, not from builder calls.
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_mydialog, null);
        TextView tvLeft = view.findViewById(R.id.view_dialog_left);
        TextView tvRight = view.findViewById(R.id.view_dialog_right);
        TextView tvTitle = view.findViewById(R.id.view_dialog_title);
        tvTitle.setText(title);

        final AlertDialog mDialog = builder.create();
        mDialog.show();// 先show出来,后边的布局属性可以覆盖实现的

        // Width is fixed at 300dp, converted to pixels for the screen density; height wraps the
        // content.
        mDialog.getWindow().setLayout(DensityUtil.dp2px(300), LinearLayout.LayoutParams.WRAP_CONTENT);
        mDialog.setContentView(view);
        // Not cancelable, so back and outside taps do nothing. The dialog closes only through its
        // two buttons, and each close reports to exactly one callback method.
        mDialog.setCancelable(false);

        tvLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the callback already sees
                // it closed.
                mDialog.dismiss();
                callback.setOnConfrimListener();
            }
        });

        tvRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                callback.setOnCancelListener();
            }
        });

    }

    // This works like the form above but takes caller-supplied labels: confirm goes on the left
    // and cancel on the right.
    public static void showCustomDialog(Context context, String title, String confirm, String cancel, final DialogCallBack callback) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_mydialog, null);
        TextView tvLeft = view.findViewById(R.id.view_dialog_left);
        TextView tvRight = view.findViewById(R.id.view_dialog_right);
        TextView tvTitle = view.findViewById(R.id.view_dialog_title);
        tvTitle.setText(title);
        tvRight.setText(cancel);
        tvLeft.setText(confirm);
        final AlertDialog mDialog = builder.create();
        mDialog.show();// 先show出来,后边的布局属性可以覆盖实现的

        // Unlike the other form, no window width is set here, so the dialog keeps the default
        // AlertDialog window width.
        mDialog.setContentView(view);
        mDialog.setCancelable(false);

        tvLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                callback.setOnConfrimListener();
            }
        });

        tvRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                callback.setOnCancelListener();
            }
        });

    }


    /**
     * 显示单一操作dialog
     *
     * @param context 上下文
     * @param title    标题
     */
    @SuppressLint("CutPasteId")
    public static void showSingleDialog(Context context, String title) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        View view = LayoutInflater.from(context).inflate(R.layout.view_mydialog, null);
        // Only the title is used. The button row and its divider are hidden, so this dialog has no
        // buttons at all.
        TextView tvLeft = view.findViewById(R.id.view_dialog_left);
        TextView tvTitle = view.findViewById(R.id.view_dialog_title);
        TextView line = view.findViewById(R.id.line_h);
        LinearLayout ll = view.findViewById(R.id.ll_btn);

        line.setVisibility(View.GONE);
        ll.setVisibility(View.GONE);
        tvTitle.setText(title);


        final AlertDialog mDialog = builder.create();
        mDialog.show();// 先show出来,后边的布局属性可以覆盖实现的

        mDialog.getWindow().setLayout(DensityUtil.dp2px(300), LinearLayout.LayoutParams.WRAP_CONTENT);
        mDialog.setContentView(view);
        // Cancelable, because with the buttons gone, back or an outside tap is the only way to
        // close it. There is no callback to notify.
        mDialog.setCancelable(true);

    }

    /**
     * 显示自定义布局弹窗
     *
     * @param layoutId 布局id
     * @param title    标题
     */
    @SuppressLint("CutPasteId")
    public static void showCustomLayoutDialog(Context context, int layoutId, String title, String content, String confirm,final DialogCallBack callback) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // layoutId must contain rl_sure, view_dialog_title, tv_content and tv_confrim. A missing
        // id makes findViewById return null, and the calls that follow throw.
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        QMUIRelativeLayout rlSure = view.findViewById(R.id.rl_sure);
        TextView tvTitle = view.findViewById(R.id.view_dialog_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvConfirm = view.findViewById(R.id.tv_confrim);
        tvContent.setText(content);
        tvTitle.setText(title);
        tvConfirm.setText(confirm);
        final AlertDialog mDialog = builder.create();
        mDialog.show();// 先show出来,后边的布局属性可以覆盖实现的

        mDialog.getWindow().setLayout(DensityUtil.dp2px(300), LinearLayout.LayoutParams.WRAP_CONTENT);
        mDialog.setContentView(view);
        // Cancelable. Closing by back or an outside tap calls no callback, so the caller hears
        // only about a confirm press.
        mDialog.setCancelable(true);
        rlSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                callback.setOnConfrimListener();

            }
        });

    }
    /**
     * 显示带取消按钮的自定义布局弹窗
     *
     * @param layoutId 布局id
     * @param title    标题
     */
    @SuppressLint("CutPasteId")
    public static void showCustomLayoutDialog(Context context, int layoutId, String title, String content, String confirm, String cancel, final DialogCallBack callback) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The same id rules as the one-button form apply, plus rl_cancel and tv_cancel.
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        QMUIRelativeLayout rlSure = view.findViewById(R.id.rl_sure);
        QMUIRelativeLayout rlCancel = view.findViewById(R.id.rl_cancel);
        TextView tvTitle = view.findViewById(R.id.view_dialog_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvConfirm = view.findViewById(R.id.tv_confrim);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvContent.setText(content);
        tvTitle.setText(title);
        tvConfirm.setText(confirm);
        tvCancel.setText(cancel);
        final AlertDialog mDialog = builder.create();
        mDialog.show();// 先show出来,后边的布局属性可以覆盖实现的

        mDialog.getWindow().setLayout(DensityUtil.dp2px(300), LinearLayout.LayoutParams.WRAP_CONTENT);
        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        rlSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                callback.setOnConfrimListener();

            }
        });
        // Clicks are taken on the rl containers rather than the text views, so the whole button
        // area responds.
        rlCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                callback.setOnCancelListener();

            }
        });

    }

    /**
     * 显示添加提示弹窗
     *
     * @param context  上下文
     * @param callback 确认或取消回调
     */
    public static void showAddLoveDialog(Context context, final DialogCallBack callback) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // No window width is set. Three controls close the dialog: tv_confirm reports confirm,
        // while tv_cancel and the iv_close icon both report cancel, so the caller cannot tell
        // those two apart.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_love_tips, null);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        ImageView imClose = view.findViewById(R.id.iv_close);
        final AlertDialog mDialog = builder.create();
        mDialog.show();// 先show出来,后边的布局属性可以覆盖实现的

        mDialog.setContentView(view);
        // Cancelable. Back or an outside tap closes the dialog without calling either callback.
        mDialog.setCancelable(true);
        tvConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                callback.setOnConfrimListener();

            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                callback.setOnCancelListener();

            }
        });
        imClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                callback.setOnCancelListener();

            }
        });

    }


    /**
     * 主页查看轨迹界面的一个提示窗口
     *
     * @param context 上下文
     * @param content 提示内容
     * @param st      轨迹开始时间，为空时隐藏时间段
     * @param et      轨迹结束时间
     */
    public static void showNoTrack(Context context, String content, String st, String et, final DialogTrackCallBack callback) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_show_track_tips, null);
        TextView tvContent = view.findViewById(R.id.tv_track_content);
        TextView tvPass = view.findViewById(R.id.tv_track_tips);
        TextView tvTime = view.findViewById(R.id.tv_track_time);

        LinearLayout close = view.findViewById(R.id.ll_dismiss);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        tvContent.setText(content);
        // Visibility depends on st alone: a null or empty st hides both the hint and the time.
        // INVISIBLE keeps their space, so the dialog height does not change.
        tvPass.setVisibility(st != null && !TextUtils.isEmpty(st) ? View.VISIBLE : View.INVISIBLE);//非必要隐藏
        tvTime.setVisibility(st != null && !TextUtils.isEmpty(st) ? View.VISIBLE : View.INVISIBLE);
        // The text is set even when hidden; if st is null, Java string concatenation writes
        // "null". Example: st "08:00" and et "10:00" give "08:00~10:00".
        tvTime.setText(st + "~" + et);
        // setFlags replaces every paint flag with the underline flag, so anti-aliasing has to be
        // switched back on after this call, not before.
        tvTime.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvTime.getPaint().setAntiAlias(true);//抗锯齿

        final AlertDialog mDialog = builder.create();
        mDialog.show();// 先show出来,后边的布局属性可以覆盖实现的

        // The width is 283dp, narrower than the 300dp used by the other fixed-width dialogs here.
        mDialog.getWindow().setLayout(DensityUtil.dp2px(283), LinearLayout.LayoutParams.WRAP_CONTENT);
        mDialog.setContentView(view);
        mDialog.setCancelable(true);

        tvConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                callback.setOnConfrimListener();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {//点击关闭弹窗

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                callback.setOnCancelListener();
            }
        });
        tvTime.setOnClickListener(new View.OnClickListener() {//点击时间段

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // Passes back the raw st and et, not the formatted label.
                callback.setTrackTime(st,et);
            }
        });

    }
}
