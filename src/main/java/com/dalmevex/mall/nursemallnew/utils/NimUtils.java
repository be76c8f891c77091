/*
 * Static wrappers over the NetEase IM user service and UI kit. They read cached user profiles,
 * fetch profiles from the server with a callback, change the current user's avatar and open a
 * one-to-one chat. Each call looks up the service from NIMClient at the moment it runs.
 */
package com.dalmevex.mall.nursemallnew.utils;

import android.content.Context;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.dalmevex.mall.nursemallnew.NurseApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NimUtils {

    /**
     * 获取本地联系人
     */
    public static List<NimUserInfo> getAllUserInfo() {
        return NIMClient.getService(UserService.class).getAllUserInfo();
    }

    /**
     * 获取联系人
     */
    public static NimUserInfo getUserInfo(String account) {
        return NIMClient.getService(UserService.class).getUserInfo(account);
    }

    /**
     * 联系人及其资料
     */
    public static void fetchUserInfo(List<String> accounts, RequestCallback<List<NimUserInfo>> callback) {
        // Asynchronous: the list arrives later through the callback, not as a return value.
        NIMClient.getService(UserService.class).fetchUserInfo(accounts)
                .setCallback(callback);
    }

    /**
     * 更新用户信息
     */
    public static void updateUserInfo(String url, RequestCallbackWrapper<Void> callbackWrapper) {
        // Only the AVATAR field is put in the map, so this update leaves other profile fields
        // unchanged.
        Map<UserInfoFieldEnum, Object> field = new HashMap<UserInfoFieldEnum, Object>();
        field.put(UserInfoFieldEnum.AVATAR, url);

        NIMClient.getService(UserService.class).updateUserInfo(field)
                .setCallback(callbackWrapper);
    }


    /**
     * 启动聊天
     */
    public static void statChatting(Context context, String id) {
        // When nobody is logged in, nothing happens and the caller gets no signal.
        if (NurseApp.getInstance().isLogin()) {
            NimUIKit.startP2PSession(context, id);
        }
    }
}
