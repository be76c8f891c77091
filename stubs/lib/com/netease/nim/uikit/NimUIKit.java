// Stand-in for the NIM UI kit's NimUIKit (com.netease.nim.uikit, not served): opens no chat UI, keeps the account asked for.
package com.netease.nim.uikit;

import android.content.Context;

public final class NimUIKit {
    /** 最近一次 startP2PSession 请求的聊天对象账号（供运行/测试读取） */
    public static volatile String lastP2PAccount;

    public static void startP2PSession(Context context, String account) {
        lastP2PAccount = account;
    }
}
