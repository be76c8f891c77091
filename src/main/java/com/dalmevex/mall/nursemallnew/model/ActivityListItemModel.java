/*
 * Read-only Gson model of one activity entry with picture, title, content and an optional url. The
 * numeric id comes from BaseModel.
 */
package com.dalmevex.mall.nursemallnew.model;

/**
 * 首页活动图片；活动页（HuodongBaseActivity）显示 title、content，有 url 时打开网页。
 */
public class ActivityListItemModel extends BaseModel {
    private String picture;
    private String title;
    private String content;
    private String url;

    public String getPicture() {
        return picture;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
