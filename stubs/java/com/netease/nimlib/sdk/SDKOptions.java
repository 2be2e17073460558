// Stand-in for NIM's SDK options (the IM servers can't be reached here): the code passes none.
package com.netease.nimlib.sdk;

public class SDKOptions {
}
