/*
 * Lets the user write a new review or change an existing one by choosing a grade, text, a name
 * option and pictures, then sends it through the user business layer. The caller passes the
 * CommentModel as Gson JSON plus a byte type. initView rebuilds the model and binds the picture
 * grid to the model's own picture list. In edit mode, initData copies the stored grade, text,
 * pictures and name flag into the form. Pictures come from the album or camera through a popup
 * opened from the grid, and doComfim writes the form back into the same model before posting or
 * editing it.
 */
package com.dalmevex.mall.nursemallnew.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.adapter.CommentImageGridAdapter;
import com.dalmevex.mall.nursemallnew.business.imple.BusinessManager;
import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.model.CommentModel;
import com.dalmevex.mall.nursemallnew.model.PictureItem;
import com.dalmevex.mall.nursemallnew.model.resultModels.ResultModel;
import com.dalmevex.mall.nursemallnew.utils.GsonnUtils;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;
import com.dalmevex.mall.nursemallnew.utils.TakePictureManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_edit_comment)
public class EditCommentActivity extends BaseActivity implements View.OnClickListener {


    @ViewInject(R.id.left_icon)
    private LinearLayout left_icon;//返回
    @ViewInject(R.id.radio_good)
    private RadioButton radio_good;//好评
    @ViewInject(R.id.radio_middle)
    private RadioButton radio_middle;//中评
    @ViewInject(R.id.radio_bad)
    private RadioButton radio_bad;//差评
    @ViewInject(R.id.comment_radio_group)
    private RadioGroup comment_radio_group;//评价等级
    @ViewInject(R.id.comment_text)
    private EditText comment_text;//评论内容
    /**
     * Checked means cryptonym 1 in the model; unchecked means 0.
     */
    @ViewInject(R.id.is_showname)
    private CheckBox is_showname;
    @ViewInject(R.id.img_comment)
    private GridView img_comment;//图片选择
    @ViewInject(R.id.comment_button)
    private TextView comment_button;//提交评论 or 修改评论

    private Uri uri_img;
    private ViewGroup setting_img;//图片选择


    public static final byte TYPE_POST_COMMENT = 1;//提交 评论
    public static final byte TYPE_EDIT_COMMENT = 2;//修改 评论
    /**
     * TYPE_EDIT_COMMENT sends an edit; any other value, including the default TYPE_POST_COMMENT,
     * posts a new comment.
     */
    private byte type;
    private CommentModel commentModel;
    /**
     * Replaced in initView by the model's own picture list, so pictures added here also become
     * part of the model.
     */
    private List<PictureItem> imgList = new ArrayList<>();
    private CommentImageGridAdapter commentImageGridAdapter;

    /**
     * The model travels as JSON, so the screen works on a rebuilt copy, not on the caller's
     * object.
     */
    public static void start(Context context, CommentModel commentModel, byte type) {
        Intent starter = new Intent(context, EditCommentActivity.class);
        starter.putExtra("commentModel", GsonnUtils.getInstance().getGson().toJson(commentModel, CommentModel.class));
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.comment_button:
                doComfim();
                break;
        }
    }

    /**
     * At most one of the three checks matches. With no radio checked, the grade keeps its earlier
     * value, such as the original grade when editing.
     */
    private void doComfim() {
        if (comment_radio_group.getCheckedRadioButtonId() == radio_good.getId()) {
            commentModel.setComment_grade("好评");
        }
        if (comment_radio_group.getCheckedRadioButtonId() == radio_middle.getId()) {
            commentModel.setComment_grade("中评");
        }
        if (comment_radio_group.getCheckedRadioButtonId() == radio_bad.getId()) {
            commentModel.setComment_grade("差评");
        }
        if (is_showname.isChecked()) {
            commentModel.setCryptonym(1);
        } else {
            commentModel.setCryptonym(0);
        }
        // Blank or whitespace-only text is sent as an empty string; any other text is sent
        // untrimmed, with its leading and trailing spaces.
        if (StringUtils.isEmpty(comment_text.getText().toString().trim())) {
            commentModel.setContent("");
        } else {
            commentModel.setContent(comment_text.getText().toString());
        }

        // Stores the grid's current pictures, including those added during this session.
        commentModel.setPicture(imgList);
        if (type == TYPE_EDIT_COMMENT) {//修改评论
            // On success a toast is shown and the screen closes; failures go to BaseListener's
            // default handling, as for the new-comment call below.
            BusinessManager.getInstance().getUserBussiness().editComment(NurseApp.getTOKEN(), commentModel, new BaseListener() {
                @Override
                public void onSuccess(Object o) {
                    showToast("修改成功");
                    finish();
                }

                @Override
                public void onFail(ResultModel o) {
                    super.onFail(o);
                }
            });
        } else {//提交评论
            BusinessManager.getInstance().getUserBussiness().addComment(NurseApp.getTOKEN(), commentModel, new BaseListener() {
                @Override
                public void onSuccess(Object o) {
                    showToast("评价成功");
                    finish();
                }

                @Override
                public void onFail(ResultModel o) {
                    super.onFail(o);
                }
            });
        }
    }


    @Override
    protected void initView() {
        String data = getIntent().getStringExtra("commentModel");
        // Defaults to posting a new comment when the extra is missing.
        type = getIntent().getByteExtra("type", TYPE_POST_COMMENT);
        // Without JSON a blank model is used, so the form starts empty.
        if (StringUtils.isNoEmpty(data)) {
            commentModel = GsonnUtils.getInstance().getGson().fromJson(data, CommentModel.class);
        } else {
            commentModel = new CommentModel();
        }
        // The grid and the model now share one list, and the picture callbacks below append to it
        // directly.
        imgList=commentModel.getPicture();
        commentImageGridAdapter = new CommentImageGridAdapter(imgList);
        img_comment.setAdapter(commentImageGridAdapter);
        // Inflated once and reused each time the popup opens.
        setting_img = (ViewGroup) getLayoutInflater().inflate(R.layout.popwindow_heardimg_view, null, false);

        // Only a click on the position just past the last picture opens the picker; taps on
        // existing pictures do nothing here.
        img_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击最后一条 添加
                if (position == imgList.size()) {
                    ((TextView) setting_img.findViewById(R.id.title)).setText("图片选择");
                    showPopupwindowCenter(setting_img, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.check_choose_photo:
                                    // The popup closes before the album opens. The callback is set
                                    // right after the start call: a success appends the file path
                                    // and redraws the grid, and a failure leaves the list
                                    // unchanged.
                                    dismisPopupwindow();
                                    takePictureManager.startTakeWayByAlbum();
                                    takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
                                        @Override
                                        public void successful(boolean cropPhoto, File outFile, Uri input) {
                                            imgList.add(new PictureItem(outFile.getPath()));
                                            commentImageGridAdapter.notifyDataSetChanged();
                                        }

                                        @Override
                                        public void failed(int status, List<String> rejectedPermissions) {
                                        }
                                    });
                                    break;
                                case R.id.check_take_photo:
                                    dismisPopupwindow();
                                    // Same flow as the album branch, but using the camera.
                                    takePictureManager.startTakeWayByCarema();
                                    takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
                                        @Override
                                        public void successful(boolean cropPhoto, File outFile, Uri input) {
                                            imgList.add(new PictureItem(outFile.getPath()));
                                            commentImageGridAdapter.notifyDataSetChanged();
                                        }

                                        @Override
                                        public void failed(int status, List<String> rejectedPermissions) {
                                        }
                                    });
                                    break;
                            }
                        }
                    }, view);


                }
            }
        });
    }


    @Override
    protected void initData() {
        // Only edit mode fills the form from the model; post mode leaves the fields at their
        // layout defaults.
        if (commentModel != null && type == TYPE_EDIT_COMMENT) {//传进来的是  修改评论
            comment_button.setText("修改评价");
            initComment();
        } else {//传进来的 是提交评论
            // Makes sure a model exists for doComfim to fill.
            if (commentModel == null) {
                commentModel = new CommentModel();
            }
            comment_button.setText("提交评价");
        }
    }

    /**
     * 初始化原评论 的东西
     */
    private void initComment() {
        // A grade other than the three known strings changes no radio.
        if (commentModel.getComment_grade().equals("好评")) {
            comment_radio_group.check(R.id.radio_good);
        } else if (commentModel.getComment_grade().equals("中评")) {
            comment_radio_group.check(R.id.radio_middle);
        } else if (commentModel.getComment_grade().equals("差评")) {
            comment_radio_group.check(R.id.radio_bad);
        }

        if (StringUtils.isNoEmpty(commentModel.getContent())) {
            comment_text.setText(commentModel.getContent());
        }

        // The grid is refilled only when the model has pictures; an empty or missing list leaves
        // the grid as it is.
        if (commentModel.getPicture() != null && commentModel.getPicture().size() > 0) {
            // imgList may be the same list as the model's pictures, so copy before clearing
            List<PictureItem> pictures = new ArrayList<>(commentModel.getPicture());
            imgList.clear();
            imgList.addAll(pictures);
            commentImageGridAdapter.notifyDataSetChanged();
        }
        // Any cryptonym value other than 1 leaves the box unchecked.
        if (commentModel.getCryptonym() == 1) {
            is_showname.setChecked(true);
        } else {
            is_showname.setChecked(false);
        }
    }

    @Override
    public void initBarColor() {
        changeBarColor(R.color.colorTopHome);
        setIndark(true);
    }

    @Override
    protected void bindListener() {
        left_icon.setOnClickListener(this);
        comment_button.setOnClickListener(this);
    }

}
