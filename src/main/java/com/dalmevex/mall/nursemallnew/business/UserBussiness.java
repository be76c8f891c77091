/*
 * Wraps the employer-side HTTP endpoints. Each public method names a path, a result class and its
 * parameters as alternating keys and values, then hands them to post. post builds OkGo parameters,
 * sends them to HOST plus the path and parses the body into the class. A success code runs the
 * model's success action. Any other server code goes to onFail with the parsed model. Transport,
 * file and parse problems go to onFail with a model built by fail.
 */
package com.dalmevex.mall.nursemallnew.business;

import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.liuniu.model.CommentGradeBean;
import com.dalmevex.mall.nursemallnew.model.AddressModel;
import com.dalmevex.mall.nursemallnew.model.AlipayResultModel;
import com.dalmevex.mall.nursemallnew.model.CommentModel;
import com.dalmevex.mall.nursemallnew.model.OrderGetModel;
import com.dalmevex.mall.nursemallnew.model.PictureItem;
import com.dalmevex.mall.nursemallnew.model.RenewOrder;
import com.dalmevex.mall.nursemallnew.model.resultModels.*;
import com.dalmevex.mall.nursemallnew.utils.GsonnUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 旧接口（雇主端）：每个方法 POST 到 HOST + 路径，返回解析成对应的 ResultModel，
 * code 为 1 时在主线程走 doSuccess，否则走 listener.onFail。
 */
public class UserBussiness {
    /**
     * Every path below is appended to this base. The requests go through the OkGo client that
     * NurseApp configures, so its ServerInterceptor can still replace the scheme, host and port.
     */
    private static final String HOST = "https://api.homecare.example";

    // ---------------- 账号 ----------------

    public void login(String phone, String password, int type, String code, BaseListener listener) {
        // type and code are sent as given. A null code or password is left out of the request by
        // post.
        post("/Employer/Public/login", UserResultModel.class, listener, "phone", phone, "password", password, "type", type, "code", code);
    }

    public void register(String phone, String code, String password, BaseListener listener) {
        post("/Employer/Public/register", UserResultModel.class, listener, "phone", phone, "code", code, "password", password);
    }

    /** type：1注册 2登录 5原手机 6新手机 7实名认证 8找回密码 */
    public void getVerify(String phone, int type, String token, BaseListener listener) {
        // A null token is omitted by post, so the request then carries no token key.
        post("/Employer/Public/getVerify", ResultModel.class, listener, "phone", phone, "type", type, "token", token);
    }

    public void verification(String token, String code, byte type, String phone, BaseListener listener) {
        post("/Employer/Public/verification", ResultModel.class, listener, "token", token, "code", code, "type", type, "phone", phone);
    }

    public void forgetPassword(String phone, String code, String password, BaseListener listener) {
        post("/Employer/Public/forgetPassword", ResultModel.class, listener, "phone", phone, "code", code, "password", password);
    }

    public void thirdPartyLogin(String open_id, BaseListener listener) {
        post("/Employer/Public/thirdPartyLogin", UserResultModel.class, listener, "open_id", open_id);
    }

    public void weixin_login(String code, BaseListener listener) {
        // Parsed as a plain ResultModel, unlike login and thirdPartyLogin, which parse into
        // UserResultModel.
        post("/Employer/Public/weixinLogin", ResultModel.class, listener, "code", code);
    }

    // ---------------- 个人信息 ----------------

    /** 当前用户资料（NurseApp.setLogin 刷新用户） */
    public void employerInfo(String token, BaseListener listener) {
        post("/Employer/Employer/employerInfo", UserResultModel.class, listener, "token", token);
    }

    public void editPassword(String token, String oldPassword, String password, BaseListener listener) {
        post("/Employer/Employer/editPassword", ResultModel.class, listener, "token", token, "old_password", oldPassword, "password", password);
    }

    public void editEmployerPhone(String token, String phone, BaseListener listener) {
        post("/Employer/Employer/editEmployerPhone", ResultModel.class, listener, "token", token, "phone", phone);
    }

    public void editEmployerNickName(String token, String nickName, BaseListener listener) {
        post("/Employer/Employer/editEmployerNickName", ResultModel.class, listener, "token", token, "employer_nick_name", nickName);
    }

    public void editEmployerPicture(String token, String path, BaseListener listener) {
        // The picture is sent as a file, so the request is multipart. A null or missing path fails
        // with the file error before anything is sent.
        post("/Employer/Employer/editEmployerPicture", HeardImageResultModel.class, listener, "token", token, "picture", file(path));
    }

    public void getUserRealResult(String token, BaseListener listener) {
        post("/Employer/Employer/getUserRealResult", UserRealResultModel.class, listener, "token", token);
    }

    public void phoneReal(String token, String phone, String card, String realName, BaseListener listener) {
        post("/Employer/Employer/phoneReal", ResultModel.class, listener, "token", token, "phone", phone, "card", card, "real_name", realName);
    }

    public void authentication(String token, String frontPath, String sidePath, String realName, String phone, String card, BaseListener listener) {
        // Both identity images must exist. post stops at the first missing one, reports the file
        // error and sends nothing.
        post("/Employer/Employer/authentication", ResultModel.class, listener, "token", token, "real_name", realName, "phone", phone,
                "card", card, "identity_front", file(frontPath), "identity_side", file(sidePath));
    }

    public void sign(String token, BaseListener listener) {
        post("/Employer/Employer/sign", SignResultModel.class, listener, "token", token);
    }

    // ---------------- 地址 ----------------

    public void getAddressList(String token, BaseListener listener) {
        post("/Employer/Employer/getAddressList", AddressResultModel.class, listener, "token", token);
    }

    public void addAddress(String token, AddressModel m, BaseListener listener) {
        // Any getter that returns null is left out of the request. All other values go through
        // String.valueOf.
        post("/Employer/Employer/addAddress", ResultModel.class, listener, "token", token, "real_name", m.getReal_name(), "phone", m.getPhone(),
                "province", m.getProvince(), "province_id", m.getProvince_id(), "city", m.getCity(), "city_id", m.getCity_id(),
                "county", m.getCounty(), "county_id", m.getCounty_id(), "address", m.getAddress(), "is_default", m.getIs_default());
    }

    public void editAddress(String token, AddressModel m, BaseListener listener) {
        // Sends the same fields as addAddress plus id, which selects the address to change.
        post("/Employer/Employer/editAddress", ResultModel.class, listener, "token", token, "id", m.getId(), "real_name", m.getReal_name(), "phone", m.getPhone(),
                "province", m.getProvince(), "province_id", m.getProvince_id(), "city", m.getCity(), "city_id", m.getCity_id(),
                "county", m.getCounty(), "county_id", m.getCounty_id(), "address", m.getAddress(), "is_default", m.getIs_default());
    }

    public void setDefaultAddress(String token, long id, BaseListener listener) {
        post("/Employer/Employer/setDefaultAddress", ResultModel.class, listener, "token", token, "id", id);
    }

    public void delAddress(String token, long id, BaseListener listener) {
        post("/Employer/Employer/delAddress", ResultModel.class, listener, "token", token, "id", id);
    }

    // ---------------- 关注、优惠券 ----------------

    public void getCollectList(String token, BaseListener listener) {
        post("/Employer/Employer/getCollectList", CollectListResultModel.class, listener, "token", token);
    }

    public void addCollect(String token, long commercial_id, BaseListener listener) {
        post("/Employer/Employer/addCollect", CollectAddedResultModel.class, listener, "token", token, "commercial_id", commercial_id);
    }

    public void delCollect(String token, long id, BaseListener listener) {
        post("/Employer/Employer/delCollect", ResultModel.class, listener, "token", token, "id", id);
    }

    public void couponList(String token, byte type, int p, BaseListener listener) {
        post("/Employer/Employer/couponList", CouponResultModel.class, listener, "token", token, "type", type, "p", p);
    }

    // ---------------- 订单 ----------------

    public void addOrder(String token, OrderGetModel model, BaseListener listener) {
        // The empty key is never sent when the value is a Map. post adds each of the Map's entries
        // as its own parameter, after token.
        post("/Employer/Order/addOrder", IdResultModel.class, listener, "token", token, "", model.getParams());
    }

    public void orderInfo(String token, long id, BaseListener listener) {
        post("/Employer/Order/orderInfo", OrderResultModel.class, listener, "token", token, "id", id);
    }

    /** type：0全部 6待付款 1待服务 3待评价 5退款 */
    public void getorderList(String token, int type, int p, BaseListener listener) {
        post("/Employer/Order/getorderList", OrderListResultModel.class, listener, "token", token, "type", type, "p", p);
    }

    public void cancelOrder(String token, long id, BaseListener listener) {
        post("/Employer/Order/cancelOrder", ResultModel.class, listener, "token", token, "id", id);
    }

    public void delOrder(String token, long id, BaseListener listener) {
        post("/Employer/Order/delOrder", ResultModel.class, listener, "token", token, "id", id);
    }

    public void finishOrder(String token, long id, BaseListener listener) {
        post("/Employer/Order/finishOrder", ResultModel.class, listener, "token", token, "id", id);
    }

    public void work(String token, int work_code, BaseListener listener) {
        post("/Employer/Order/work", ResultModel.class, listener, "token", token, "work_code", work_code);
    }

    public void remindWork(String token, long id, BaseListener listener) {
        post("/Employer/Order/remindWork", ResultModel.class, listener, "token", token, "id", id);
    }

    public void renewOrder(long id, BaseListener listener) {
        // Takes no token argument. token() supplies the saved token when the user is logged in,
        // and the key is omitted otherwise.
        post("/Employer/Order/renewOrder", RenewOrder.class, listener, "token", token(), "id", id);
    }

    /** 微信支付 */
    public void payment(String token, String orderId, byte payType, BaseListener listener) {
        // The two payment overloads differ only in parameter types. A call with a token, an order
        // id and a byte reaches the payment path. A call with an order id and an int type, such as
        // payment(id, 1, listener), reaches the alipay path and uses the saved token.
        post("/Employer/Order/payment", PayReqResultModel.class, listener, "token", token, "order_id", orderId, "pay_type", payType);
    }

    /** 支付宝支付，返回订单信息串 */
    public void payment(String orderId, int type, BaseListener listener) {
        post("/Employer/Order/alipay", AlipayResultModel.class, listener, "token", token(), "order_id", orderId, "type", type);
    }

    public void paymentRefund(String token, long id, String refund, BaseListener listener) {
        post("/Employer/Order/paymentRefund", ResultModel.class, listener, "token", token, "id", id, "refund", refund);
    }

    public void refreshOrderTip(BaseListener listener) {
        // OrderTipModel is passed as the result class, so it must extend ResultModel to satisfy
        // post's type bound.
        post("/Employer/Order/refreshOrderTip", OrderTipModel.class, listener, "token", token());
    }

    // ---------------- 首页、服务人员 ----------------

    public void goodsInfo(long commercial_id, BaseListener listener) {
        post("/Employer/Index/goodsInfo", CommercialResultModel.class, listener, "token", token(), "commercial_id", commercial_id);
    }

    public void getBannerList(BaseListener listener) {
        post("/Employer/Index/getBannerList", BannerResultModel.class, listener, "token", token());
    }

    public void getProfessionList(String parent_id, BaseListener listener) {
        // parent_id is a String and is sent as given. A null parent_id is omitted.
        post("/Employer/Index/getProfessionList", KindResultModel.class, listener, "token", token(), "parent_id", parent_id);
    }

    public void ProfessionList(BaseListener listener) {
        post("/Employer/Search/professionList", KindResultModel.class, listener, "token", token());
    }

    public void activityList(BaseListener listener) {
        post("/Employer/Index/activityList", ActivityListResultModel.class, listener, "token", token());
    }

    public void recommendProfession(BaseListener listener) {
        post("/Employer/Index/recommendProfession", AdItemsResultModel.class, listener, "token", token());
    }

    public void hotComment(BaseListener listener) {
        post("/Employer/Index/hotComment", CommentListResultModel.class, listener, "token", token());
    }

    public void dealState(BaseListener listener) {
        post("/Employer/Index/dealState", DealListResultModel.class, listener, "token", token());
    }

    public void recommendCommercial(BaseListener listener) {
        post("/Employer/Index/recommendCommercial", CommericalListResultModel.class, listener, "token", token());
    }

    public void commercialAd(BaseListener listener) {
        post("/Employer/Index/commercialAd", CommerciaAdResultModel.class, listener, "token", token());
    }

    // ---------------- 评价 ----------------

    public void addComment(String token, CommentModel model, BaseListener listener) {
        // Parameters come from comment with edit set to false, so no comment_id is sent.
        post("/Employer/Comment/addComment", ResultModel.class, listener, comment(token, model, false));
    }

    public void editComment(String token, CommentModel model, BaseListener listener) {
        // With edit set to true, comment adds comment_id from the model's id.
        post("/Employer/Comment/editComment", ResultModel.class, listener, comment(token, model, true));
    }

    /** 我的评价，comment_grade：""全部 好评 中评 差评 */
    public void commentList(String token, int p, String comment_grade, BaseListener listener) {
        post("/Employer/Comment/commentList", CommentListResultModel.class, listener, "token", token, "p", p, "comment_grade", comment_grade);
    }

    /** 服务人员的评价，type：0全部 1好评 2中评 3差评 4有图 */
    public void commentList(long commercial_id, byte type, int p, BaseListener listener) {
        // The long first argument selects this overload over the token-based one. type is a byte,
        // so an int variable needs a cast.
        post("/Employer/Comment/commercialCommentList", CommentComistResultModel.class, listener, "token", token(),
                "commercial_id", commercial_id, "type", type, "p", p);
    }

    public void delCommentImage(String token, long comment_id, String picture, BaseListener listener) {
        post("/Employer/Comment/delCommentImage", ResultModel.class, listener, "token", token, "comment_id", comment_id, "picture", picture);
    }

    // ---------------- 购物车 ----------------

    public void addCart(String token, long commercial_id, String service_info, BaseListener listener) {
        post("/Employer/Cart/addCart", ResultModel.class, listener, "token", token, "commercial_id", commercial_id, "service_info", service_info);
    }

    public void deleteCart(long id, BaseListener listener) {
        post("/Employer/Cart/deleteCart", ResultModel.class, listener, "token", token(), "id", id);
    }

    // ---------------- 请求 ----------------

    /** 没有 token 参数的接口：已登录时也带上 token */
    private static String token() {
        // Returns null when logged out. post drops null values, so such requests carry no token
        // key at all.
        return NurseApp.getInstance().isLogin() ? NurseApp.getTOKEN() : null;
    }

    private static File file(String path) {
        // A null path becomes a File with an empty path, which is not a file. post then reports
        // the file error instead of throwing.
        return new File(path == null ? "" : path);
    }

    /** 评价参数，与 CommentPresenter 相同；已上传（http://）的图片不再上传 */
    private static Object[] comment(String token, CommentModel m, boolean edit) {
        List<Object> kv = new ArrayList<>();
        // keys and values are parallel arrays: entry i of one pairs with entry i of the other. Any
        // null value is later dropped by post.
        String[] keys = {"token", "order_id", "content", "comment_grade", "work_attitude", "work_start", "cryptonym", "comment_member_id"};
        Object[] values = {token, m.getOrder_id(), m.getContent(), m.getComment_grade(), m.getWork_attitude(), m.getWork_start(),
                m.getCryptonym(), m.getComment_member_id()};
        for (int i = 0; i < keys.length; i++) {
            kv.add(keys[i]);
            kv.add(values[i]);
        }
        if (edit) {
            kv.add("comment_id");
            kv.add(m.getId());
        }
        if (m.getComment_type() != null && m.getComment_type().size() > 0) {
            StringBuilder type = new StringBuilder();
            for (CommentGradeBean item : m.getComment_type()) {
                // Ids are joined with commas and no trailing comma, so items with ids 3 and 7 give
                // 3,7.
                type.append(type.length() > 0 ? "," : "").append(item.getId());
            }
            kv.add("comment_type");
            kv.add(type.toString());
        }
        if (m.getPicture() != null) {
            for (int i = 0; i < m.getPicture().size(); i++) {
                PictureItem item = m.getPicture().get(i);
                if (item.getKey() != null && !item.getKey().startsWith("http://")) {
                    kv.add("picture" + i);
                    kv.add(file(item.getKey()));
                }
            }
        }
        return kv.toArray();
    }

    /**
     * kv 为键值交替：null 值不发送，File 作为文件上传（有文件时为 multipart），Map 的每一项都作为参数。
     * 失败时交给 onFail 的也是 cls 的实例：网络 99999996，服务器 99999997，文件 99999998，解析等 99999999。
     */
    @SuppressWarnings("unchecked")
    private static <M extends ResultModel> void post(String path, final Class<M> cls, final BaseListener listener, Object... kv) {
        HttpParams params = new HttpParams();
        // Walks kv two entries at a time, reading index i as the key and i+1 as its value.
        for (int i = 0; i < kv.length; i += 2) {
            String key = (String) kv[i];
            Object value = kv[i + 1];
            if (value instanceof File) {
                // A missing file ends the call here. fail is scheduled and no request is made,
                // even if earlier parameters were already collected.
                if (!((File) value).isFile()) {
                    fail(cls, ResultModel.CODE_FILE_ERROR, "文件不存在", listener);
                    return;
                }
                params.put(key, (File) value);
            } else if (value instanceof Map) {
                // Map entries are added under their own keys, and the pair's own key is ignored.
                for (Map.Entry<String, String> e : ((Map<String, String>) value).entrySet()) {
                    params.put(e.getKey(), e.getValue());
                }
            } else if (value != null) {
                // Other non-null values become text through String.valueOf, so a long 12 is sent
                // as 12.
                params.put(key, String.valueOf(value));
            }
        }
        OkGo.<M>post(HOST + path).params(params).execute(new AbsCallback<M>() {
            @Override
            public M convertResponse(okhttp3.Response response) throws Throwable {
                // The body is parsed straight into cls. A malformed body makes this throw, and
                // OkGo then reports the failure through onError.
                return GsonnUtils.getInstance().getGson().fromJson(response.body().charStream(), cls);
            }

            @Override
            public void onSuccess(Response<M> response) {
                M model = response.body();
                // A body that parses to null, such as an empty one, is reported as the unknown
                // error.
                if (model == null) {
                    fail(cls, ResultModel.CODE_UNKNOWN_ERROR, "未知异常", listener);
                } else if (model.getCode() == ResultModel.CODE_SUCCESS) {
                    // success returns a Runnable, which is run immediately inside this callback.
                    model.success(listener).run();
                } else {
                    // For a non-success code, the parsed model itself goes to onFail with the
                    // server's code and message.
                    listener.onFail(model);
                }
            }

            @Override
            public void onError(Response<M> response) {
                // No raw response means no HTTP reply arrived. A status outside 200 to 299, such
                // as 500, is the server error. A successful status that still failed, such as a
                // body that would not parse, is the unknown error.
                if (response.getRawResponse() == null) {
                    fail(cls, ResultModel.CODE_NET_ERROR, "网络异常", listener);
                } else if (!response.getRawResponse().isSuccessful()) {
                    fail(cls, ResultModel.CODE_SERVER_ERROR, "服务器异常", listener);
                } else {
                    fail(cls, ResultModel.CODE_UNKNOWN_ERROR, "未知异常", listener);
                }
            }
        });
    }

    private static void fail(Class<? extends ResultModel> cls, int code, String msg, final BaseListener listener) {
        ResultModel model;
        try {
            // cls needs an accessible no-argument constructor. If newInstance throws, a plain
            // ResultModel carries the code instead, so the listener may not receive the subclass
            // it expects.
            model = cls.newInstance();
        } catch (Exception e) {
            model = new ResultModel();
        }
        model.setCode(code);
        model.setMsg(msg);
        final ResultModel result = model;
        // Delivery goes through OkGo's handler, so onFail runs after post returns. This also holds
        // for the file error, which is found before any request is made.
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                listener.onFail(result);
            }
        });
    }
}
