package com.dalmevex.mall.nursemallnew.liuniu.model;

/**
 * 评价标签；is_choosed 只在客户端记录是否选中。两个 id 相同的标签相等。
 */
public class CommentGradeBean {
    private String id;
    private String grade_name;
    private boolean is_choosed;

    public String getId() {
        return id;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public boolean isIs_choosed() {
        return is_choosed;
    }

    public void setIs_choosed(boolean is_choosed) {
        this.is_choosed = is_choosed;
    }

    @Override
    public boolean equals(Object o) {
        return o == this || (o instanceof CommentGradeBean && id != null && id.equals(((CommentGradeBean) o).id));
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
