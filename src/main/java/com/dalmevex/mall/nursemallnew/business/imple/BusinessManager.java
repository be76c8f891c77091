package com.dalmevex.mall.nursemallnew.business.imple;

import com.dalmevex.mall.nursemallnew.business.UserBussiness;

/**
 * 业务层入口
 */
public class BusinessManager {
    private static final BusinessManager instance = new BusinessManager();
    private final UserBussiness userBussiness = new UserBussiness();

    public static BusinessManager getInstance() {
        return instance;
    }

    public UserBussiness getUserBussiness() {
        return userBussiness;
    }
}
