/*
 * Holds session state for the whole process: the login flag, the token, the current user, the
 * search history and a follow map. It also starts the image, HTTP, IM and WeChat SDKs in onCreate.
 * Saved login, token and user are restored before any SDK starts. Login changes go through
 * saveLogin, which keeps the fields and the stored preferences in step. User changes go through
 * upDateUser, which saves the user and then calls every registered UserChangeListener. The static
 * getters read the instance that onCreate sets, so they depend on onCreate having run.
 */
package com.dalmevex.mall.nursemallnew;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmevex.mall.nursemallnew.business.imple.BusinessManager;
import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.listener.UserChangeListener;
import com.dalmevex.mall.nursemallnew.model.User;
import com.dalmevex.mall.nursemallnew.utils.GsonnUtils;
import com.dalmevex.mall.nursemallnew.utils.SharePreferencesUtils;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.xutils.x;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 应用：登录状态、token、当前用户、搜索历史、关注表，以及各 SDK 的初始化
 */
public class NurseApp extends Application {
    /**
     * Preference keys for the stored login flag, token and search-history JSON. saveLogin and the
     * history methods write them, and onCreate reads the first two back.
     */
    private static final String KEY_LOGIN = "nurse_share_name_is_login";
    private static final String KEY_TOKEN = "nurse_share_name_token";
    private static final String KEY_HISTORY = "nurse_share_name_search_history";

    /**
     * Set in onCreate. getInstance returns it and getTOKEN dereferences it.
     */
    private static NurseApp instance;
    private static IWXAPI msgApi;

    /** 云信通知栏配置（免打扰设置会修改它） */
    public StatusBarNotificationConfig config;

    /**
     * In-memory copies of what saveLogin stores, loaded in onCreate so isLogin and getTOKEN do not
     * read preferences on every call.
     */
    private boolean login;
    private String token;
    private User user;
    /**
     * upDateUser notifies these in registration order. addUserChangeListener keeps the entries
     * unique by equals.
     */
    private final List<UserChangeListener> userChangeListeners = new ArrayList<>();
    /** 服务人员 commercial_id -> 关注记录 id */
    private final Map<Long, Long> collectIdMap = new HashMap<>();
    private Handler uiHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        uiHandler = new Handler(Looper.getMainLooper());
        // Session state is restored before any SDK starts, so code that runs during initialization
        // already sees the saved login and token.
        login = SharePreferencesUtils.getBooleanByName(KEY_LOGIN);
        token = SharePreferencesUtils.getStringByName(KEY_TOKEN);
        user = User.getLocalUser();

        x.Ext.init(this);
        Fresco.initialize(this);
        // Every OkGo request goes through this client and therefore through ServerInterceptor,
        // including the requests made by UserBussiness.post.
        OkGo.getInstance().init(this).setOkHttpClient(new OkHttpClient.Builder().addInterceptor(new ServerInterceptor()).build());

        // The config object is handed to the IM SDK by reference and also kept in this field.
        // NIMClient.init gets no login info here.
        config = new StatusBarNotificationConfig();
        SDKOptions options = new SDKOptions();
        options.statusBarNotificationConfig = config;
        NIMClient.init(this, null, options);

        msgApi = WXAPIFactory.createWXAPI(this, null);
    }

    /**
     * 设置了系统属性 nurse.server（如 http://127.0.0.1:8077）时，所有请求都发到该服务器，路径和参数不变
     */
    static class ServerInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // The property is read on every request, so setting or clearing it affects the next
            // call. When it is unset or is not a valid http or https URL, parse returns null and
            // the request is sent unchanged.
            HttpUrl server = HttpUrl.parse(System.getProperty("nurse.server", ""));
            if (server != null) {
                // Only the scheme, host and port are replaced. An https request on the default
                // port therefore goes to the property's scheme, host and port, with the same path,
                // query, headers and body.
                HttpUrl url = request.url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }
    }

    public static NurseApp getInstance() {
        return instance;
    }

    public static String getTOKEN() {
        return instance.token;
    }

    public static IWXAPI getMsgApi() {
        return msgApi;
    }

    public boolean isWXAppInstalledAndSupported() {
        // Both checks must pass: the WeChat app is installed, and its supported API level is at
        // least the level the SDK requires for payment.
        return msgApi.isWXAppInstalled() && msgApi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }

    public boolean isLogin() {
        return login;
    }

    /** 登录状态和 token，保存到本地；登录时从服务器刷新用户 */
    public void setLogin(boolean login, String token) {
        // State is saved before the refresh request, so the new token is already stored. This
        // listener changes the user only in onSuccess, and only when the result is a User.
        saveLogin(login, token);
        if (login) {
            // 刷新用户
            BusinessManager.getInstance().getUserBussiness().employerInfo(token, new BaseListener() {
                @Override
                public void onSuccess(Object obj) {
                    if (obj instanceof User) upDateUser((User) obj);
                }
            });
        }
    }

    private void saveLogin(boolean login, String token) {
        this.login = login;
        this.token = token;
        SharePreferencesUtils.writeIn(KEY_LOGIN, login);
        // A null token is stored as an empty string, so the preference never holds null.
        SharePreferencesUtils.writeIn(KEY_TOKEN, token == null ? "" : token);
    }

    /** 登录成功：先存 token 和用户（登录结果已带用户，不再刷新），之后的请求才能带上 token */
    public void doLogin(User user) {
        saveLogin(true, user.getToken());
        upDateUser(user);
    }

    /** 退出登录：清掉登录状态、token 和关注表，用户资料保留 */
    public void doOut() {
        // Unlike setLogin(false, ...), this also empties the follow map.
        saveLogin(false, "");
        collectIdMap.clear();
    }

    /**
     * Never returns null. It retries the saved user first, then falls back to a new empty User,
     * which is kept in the field but not saved.
     */
    public User getUser_2() {
        if (user == null) {
            user = User.getLocalUser();
        }
        if (user == null) {
            user = new User();
        }
        return user;
    }

    /** 置空时连本地保存的用户一起清掉 */
    public void setUser(User user) {
        this.user = user;
        if (user == null) {
            SharePreferencesUtils.writeIn("nurse_share_name_user_save", "");
        } else {
            User.saveOrUpLoaclUser(user);
        }
    }

    /** 更新当前用户：保存并通知监听者 */
    public void upDateUser(User user) {
        setUser(user);
        // The loop runs over a copy, so a listener that registers another listener inside onUpdate
        // causes no ConcurrentModificationException. The new listener is first called on the next
        // update.
        for (UserChangeListener listener : new ArrayList<>(userChangeListeners)) {
            listener.onUpdate(user);
        }
    }

    public void addUserChangeListener(UserChangeListener listener) {
        // contains uses equals, so registering the same listener twice keeps one entry, and it is
        // notified once per update.
        if (!userChangeListeners.contains(listener)) {
            userChangeListeners.add(listener);
        }
    }

    public Map<Long, Long> getCollectIdMap() {
        // Returns the live map. Callers add and remove entries on it directly, and doOut clears
        // whatever they stored.
        return collectIdMap;
    }

    /** 搜索历史，最近的在前 */
    public List<String> getSearchHidtory() {
        String json = SharePreferencesUtils.getStringByName(KEY_HISTORY);
        // When StringUtils.isEmpty judges the stored JSON empty, a new empty list is returned
        // without parsing.
        if (StringUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        return GsonnUtils.getInstance().getGson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }

    public void saveSearchHidtory(String key) {
        List<String> list = getSearchHidtory();
        // Removing the key first keeps each keyword once and moves a repeated one to the front.
        // With a, b, c stored, saving b stores b, a, c.
        list.remove(key);
        list.add(0, key);
        SharePreferencesUtils.writeIn(KEY_HISTORY, GsonnUtils.getInstance().getGson().toJson(list));
    }

    public void clearHidtory() {
        SharePreferencesUtils.writeIn(KEY_HISTORY, "");
    }

    public Handler getUiHandler() {
        return uiHandler;
    }

    /** 与 BaseActivity.showToast 相同：空文字不显示 */
    public void showToast(String text) {
        // Null or empty text shows nothing. Otherwise the custom toast layout is inflated with the
        // application context and shown centered for the short duration.
        if (text != null && !text.equals("")) {
            View toastRoot = LayoutInflater.from(this).inflate(R.layout.view_common_toast, null);
            ((TextView) toastRoot.findViewById(R.id.id_tv_comtoast)).setText(text);
            Toast toast = new Toast(this);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(toastRoot);
            toast.show();
        }
    }
}
