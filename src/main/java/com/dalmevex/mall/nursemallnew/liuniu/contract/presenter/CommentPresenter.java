/*
 * Loads the list of comment grades, and posts a new or edited comment with its tags and pictures
 * for an order. comment builds the form from a CommentModel in a fixed order: text fields, the
 * joined grade ids, the member id, then each local picture compressed with Luban. Only after that
 * does it choose the add or edit endpoint from the model id. A non-cancelable progress dialog
 * stays up from the start of comment until the request succeeds, fails, or is stopped by a
 * compression error. On success the view is told which of the two comment kinds went through.
 */
package com.dalmevex.mall.nursemallnew.liuniu.contract.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.NonNull;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.liuniu.activity.comment.CommentActivity;
import com.dalmevex.mall.nursemallnew.liuniu.contract.CommentContract;
import com.dalmevex.mall.nursemallnew.liuniu.model.CommentGradeBean;
import com.dalmevex.mall.nursemallnew.liuniu.net.JsonCallback;
import com.dalmevex.mall.nursemallnew.liuniu.net.LazyResponse;
import com.dalmevex.mall.nursemallnew.model.CommentModel;
import com.dalmevex.mall.nursemallnew.model.PictureItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;

public class CommentPresenter implements CommentContract.Presenter {
    private Context mContext;
    /**
     * Cleared by detachView. Every callback, and the compression error path, checks it before
     * calling the view.
     */
    private CommentContract.View mView;

    public CommentPresenter(Context context) {
        mContext = context;
    }


    @Override
    public void attachView(@NonNull CommentContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void getCommentGradeList() {
        // Only success is handled here, so a failed request leaves the view without a grade list.
        HttpParams params = new HttpParams();
        params.put("token", NurseApp.getTOKEN());
        OkGo.<LazyResponse<List<CommentGradeBean>>>post("https://api.service.example/Employer/Comment/commentGradeList")
                .tag(mContext)
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<CommentGradeBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<CommentGradeBean>>> response) {
                        super.onSuccess(response);

                        if (mView != null) {
                            mView.showCommentGradeList(response.body().getData());
                        }
                    }
                });
    }

    /**
     * 发表评论
     */
    @Override
    public void comment(CommentModel commentModel) {
        // With indeterminate and cancelable both false, the user cannot dismiss the dialog with
        // back; only the code paths below close it.
        final ProgressDialog dialog = ProgressDialog.show(mContext,"", "加载中...", false,false);
        HttpParams params = new HttpParams();
        params.put("token", NurseApp.getTOKEN());
        params.put("order_id", commentModel.getOrder_id());
       params.put("content", commentModel.getContent());
        params.put("comment_grade", commentModel.getComment_grade());
        params.put("work_attitude", commentModel.getWork_attitude());
        params.put("work_start", commentModel.getWork_start());
        params.put("cryptonym", commentModel.getCryptonym());


        // Grade ids are joined with commas. For grades with ids 3, 5 and 8 the buffer reads
        // "3,5,8,", and the last comma is then deleted to give "3,5,8". A null or empty list sends
        // no comment_type field at all.
        List<CommentGradeBean> gradeBeans=commentModel.getComment_type();
        if(gradeBeans != null && gradeBeans.size()>0){
            StringBuffer comType=new StringBuffer();
            for(CommentGradeBean item:gradeBeans){
                comType.append(item.getId()).append(",");
            }
            if(comType.length()>0){
                comType.deleteCharAt(comType.length()-1);
            }
            params.put("comment_type", comType.toString());
        }

        params.put("comment_member_id", commentModel.getComment_member_id());


        List<File> fileList = new ArrayList<>();
        // Compression runs synchronously through get() before any request is made, so a long
        // picture list delays the upload on the calling thread.
        for (int i = 0; i < commentModel.getPicture().size(); i++) {
            PictureItem item = commentModel.getPicture().get(i);
            if(!item.getKey().startsWith("http://")){
                File file= null;
                try {
                    // If compression throws an IOException, nothing is sent: the dialog closes and
                    // the view is told the comment failed, so no comment goes out without its
                    // picture.
                    file = Luban.with(mContext).load(item.getKey()).get().get(0);
                } catch (IOException e) {
                    e.printStackTrace();
                    dialog.cancel();
                    if (mView != null) {
                        mView.commentError();
                    }
                    return;
                }
                // The field name uses the picture's position in the full list, so skipped entries
                // leave gaps. With a remote first picture and a local second one, only "picture1"
                // is sent.
                params.put("picture" + i, file);
            }

        }

        // An id of 0 means a new comment. Any other id edits that comment and is added to the form
        // as comment_id.
        if(commentModel.getId()==0){
            OkGo.<LazyResponse<Void>>post("https://api.service.example/Employer/Comment/addComment")
                    .tag(mContext)
                    .params(params)
                    .execute(new JsonCallback<LazyResponse<Void>>() {
                        @Override
                        public void onSuccess(Response<LazyResponse<Void>> response) {
                            super.onSuccess(response);
                            // The isShowing check keeps cancel from running on a dialog that is
                            // already closed.
                            if(dialog != null && dialog.isShowing()){
                                dialog.cancel();
                            }
                            if (mView != null) {
                                // The type constant tells the view whether the comment was posted
                                // or edited.
                                mView.commentSuccess(CommentActivity.TYPE_POST_COMMENT);
                            }
                        }

                        @Override
                        public void onError(Response<LazyResponse<Void>> response) {
                            super.onError(response);
                            if(dialog != null && dialog.isShowing()){
                                dialog.cancel();
                            }
                            if (mView != null) {
                                mView.commentError();
                            }
                        }
                    });
        }else{
            params.put("comment_id",commentModel.getId());
            OkGo.<LazyResponse<Void>>post("https://api.service.example/Employer/Comment/editComment")
                    .tag(mContext)
                    .params(params)
                    .execute(new JsonCallback<LazyResponse<Void>>() {
                        @Override
                        public void onSuccess(Response<LazyResponse<Void>> response) {
                            super.onSuccess(response);
                            if(dialog != null && dialog.isShowing()){
                                dialog.cancel();
                            }
                            if (mView != null) {
                                mView.commentSuccess(CommentActivity.TYPE_EDIT_COMMENT);
                            }
                        }
                        @Override
                        public void onError(Response<LazyResponse<Void>> response) {
                            super.onError(response);
                            if(dialog != null && dialog.isShowing()){
                                dialog.cancel();
                            }
                            if (mView != null) {
                                mView.commentError();
                            }
                        }
                    });
        }

    }



}
