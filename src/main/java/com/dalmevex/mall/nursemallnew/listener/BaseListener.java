/*
 * Base for request callbacks: subclasses supply onSuccess, while onFail turns a failed ResultModel
 * into a toast. Each known error code maps to a fixed message.
 */
package com.dalmevex.mall.nursemallnew.listener;

import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.model.resultModels.ResultModel;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;

public abstract class BaseListener {
    /**
     * Gates every toast in onFail. It starts true and this class never sets it otherwise.
     */
    private boolean isShowErrorMsg = true;

    /**
     * 成功回调
     * @param obj
     */
    public abstract void onSuccess(Object obj);

    /**
     * 失败回调
     * @param obj
     */
    public void onFail(ResultModel obj){
        if(isShowErrorMsg){
            if(obj.getCode() == ResultModel.CODE_NET_ERROR) {
                NurseApp.getInstance().showToast("网络异常");
            } else if(obj.getCode() == ResultModel.CODE_FILE_ERROR) {
                NurseApp.getInstance().showToast("文件不存在");
            } else if(obj.getCode() == ResultModel.CODE_SERVER_ERROR) {
                NurseApp.getInstance().showToast("服务器异常");
            } else if(obj.getCode() == ResultModel.CODE_UNKNOWN_ERROR){
                NurseApp.getInstance().showToast("未知异常");
            } else {
                // Any other code shows the server's own message, or the server-error text when
                // that message is empty.
                NurseApp.getInstance().showToast(StringUtils.isEmpty(obj.getMsg())?"服务器异常":obj.getMsg());
            }
        }
    }
}
