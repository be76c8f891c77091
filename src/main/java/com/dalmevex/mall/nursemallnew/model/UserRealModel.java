package com.dalmevex.mall.nursemallnew.model;

import com.dalmevex.mall.nursemallnew.model.resultModels.RealUserModel;

/**
 * 实名认证信息，与 RealUserModel 相同。
 */
public class UserRealModel extends RealUserModel {
}
