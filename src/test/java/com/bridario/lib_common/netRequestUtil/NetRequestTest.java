/*
 * Sends the same request twice: first while the server runs and no user is logged in, then after
 * server.stop, when nothing answers. Each pass opens its own tip dialog, waits until the request
 * closes it, and compares the latest toast with the expected message. The callback appends to one
 * StringBuilder, which must still be empty after both passes.
 */
package com.bridario.lib_common.netRequestUtil;

import static org.junit.Assert.assertEquals;

import com.bridario.AppTestCase;
import com.bridario.lib_common.activity.AboutUsActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.junit.Test;

/** NetRequestUtil's refused calls: the message is shown, the tip dialog closes, onSuccess never runs. */
public class NetRequestTest extends AppTestCase {

    @Test
    public void aRefusedOrUnreachableCallShowsWhyAndClosesTheTipDialog() {
        AboutUsActivity host = launch(AboutUsActivity.class);
        StringBuilder succeeded = new StringBuilder();
        String[] expected = {"请先登录", "网络异常，请检查网络"};
        for (String message : expected) {
            QMUITipDialog tip = new QMUITipDialog.Builder(host).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
            tip.show();
            // Params are null and succeeded::append is the callback, so any success would leave
            // text behind.
            NetRequestUtil.netSuccessRequest(host, tip, null, "/v1/user/baseInfo", succeeded::append);
            waitFor("the tip dialog to close", () -> !tip.isShowing());
            assertEquals(message, lastToast());
            server.stop();
        }
        assertEquals("", succeeded.toString());
    }
}
