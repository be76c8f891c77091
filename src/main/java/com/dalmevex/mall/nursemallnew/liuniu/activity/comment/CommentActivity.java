/*
 * Lets the user write a new review or edit an existing one, with two star scores, a good, middle
 * or bad grade, tag chips, free text, up to four photos and an anonymity box. start passes the
 * CommentModel as JSON in the intent. initView rebuilds the model, wires the photo grid and both
 * rating bars, and asks the presenter for tag choices, which arrive in showCommentGradeList.
 * initData and initComment copy the model into the widgets. doComfim copies the widgets back and
 * hands the model to the presenter, whose result comes through commentSuccess or commentError.
 */
package com.dalmevex.mall.nursemallnew.liuniu.activity.comment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hedgehog.ratingbar.RatingBar;
import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.activity.BaseActivity;
import com.dalmevex.mall.nursemallnew.adapter.CommentImageGridAdapter;
import com.dalmevex.mall.nursemallnew.business.imple.BusinessManager;
import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.liuniu.adapter.EvaluateAdapter;
import com.dalmevex.mall.nursemallnew.liuniu.contract.CommentContract;
import com.dalmevex.mall.nursemallnew.liuniu.contract.presenter.CommentPresenter;
import com.dalmevex.mall.nursemallnew.liuniu.model.CommentGradeBean;
import com.dalmevex.mall.nursemallnew.liuniu.utils.ToastUtils;
import com.dalmevex.mall.nursemallnew.model.CommentModel;
import com.dalmevex.mall.nursemallnew.model.PictureItem;
import com.dalmevex.mall.nursemallnew.model.resultModels.ResultModel;
import com.dalmevex.mall.nursemallnew.utils.ButtonUtils;
import com.dalmevex.mall.nursemallnew.utils.GsonnUtils;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;
import com.dalmevex.mall.nursemallnew.utils.TakePictureManager;
import com.dalmevex.mall.nursemallnew.view.FlowTagView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_comment)
public class CommentActivity extends BaseActivity implements CommentContract.View, View
    .OnClickListener {
  @ViewInject(R.id.left_icon)
  private LinearLayout left_icon;
  @ViewInject(R.id.comment_button)
  private TextView comment_button;

  @ViewInject(R.id.heard_img)
  private SimpleDraweeView heard_img;

  @ViewInject(R.id.name_info)
  private TextView name_info;

  @ViewInject(R.id.kind_name)
  private TextView kind_name;

  @ViewInject(R.id.hour_refund)
  private LinearLayout hour_refund;

  @ViewInject(R.id.inpay_money)
  private TextView inpay_money;

  @ViewInject(R.id.day_refund)
  private LinearLayout day_refund;

  @ViewInject(R.id.authentication)
  private LinearLayout authentication;

  @ViewInject(R.id.ratingbar)
  private RatingBar mRatingBar;

  @ViewInject(R.id.add_img_item)
  private RelativeLayout add_img_item;

  @ViewInject(R.id.comment_radio_group)
  private RadioGroup comment_radio_group;

  @ViewInject(R.id.radio_good)
  private RadioButton radio_good;

  @ViewInject(R.id.radio_middle)
  private RadioButton radio_middle;

  @ViewInject(R.id.radio_bad)
  private RadioButton radio_bad;

  @ViewInject(R.id.is_showname)
  private CheckBox is_showname;

  @ViewInject(R.id.comment_text)
  private EditText comment_text;

  @ViewInject(R.id.ratingbar)
  private RatingBar mRatingBar1;

  @ViewInject(R.id.container)
  private FlowTagView mContainer;

  @ViewInject(R.id.img_comment)
  private GridView img_comment;

  private CommentImageGridAdapter commentImageGridAdapter;
  /**
   * Handed to the photo grid adapter in initView. It is only ever changed in place (add, clear,
   * addAll) and never reassigned, and doComfim sends it as the model's picture list.
   */
  private List<PictureItem> imgList = new ArrayList<>();
  /**
   * Chosen tags. showCommentGradeList replaces it with the model's own comment_type list, so it
   * can become null if the model has none.
   */
  private List<CommentGradeBean> chooseList = new ArrayList<>();

  /**
   * Current star values, updated by the rating listeners and truncated to int when submitted.
   */
  private float starNum = 3;
  private float starNum2 = 3;
  private EvaluateAdapter mEvaluateAdapter;

  private ViewGroup setting_img;
  private Uri uri_img;
  private CommentContract.Presenter mPresenter;

  private CommentModel commentModel;

  //发表评价 消息类型 1发表 2修改
  public static final byte TYPE_POST_COMMENT = 0x01;
  public static final byte TYPE_EDIT_COMMENT = 0x02;

  /**
   * Holds one of the two constants above, read from the intent extra; it defaults to posting when
   * the extra is absent.
   */
  private byte type;


  /**
   * @param context
   * @param commentModel  评价而信息数据
   * @param type 操作类型
   */
  public static void start(Context context, CommentModel commentModel, byte type) {
    Intent starter = new Intent(context, CommentActivity.class);
    // The model travels as a JSON string, so the started screen works on its own copy rebuilt with
    // Gson.
    starter.putExtra("commentModel", GsonnUtils.getInstance().getGson().toJson(commentModel, CommentModel.class));
    starter.putExtra("type", type);
    context.startActivity(starter);
  }

  @Override
  protected void initView() {
    mPresenter = new CommentPresenter(this);
    mPresenter.attachView(this);
    // Tag choices are requested at once; the presenter answers through showCommentGradeList, which
    // matches them against the model's saved tags.
    mPresenter.getCommentGradeList();

    String model = getIntent().getStringExtra("commentModel");
    // Missing or empty JSON yields a blank model, so later code can read commentModel without a
    // null check.
    type = getIntent().getByteExtra("type", TYPE_POST_COMMENT);
    if (StringUtils.isNoEmpty(model)) {
      commentModel = GsonnUtils.getInstance().getGson().fromJson(model, CommentModel.class);
    } else {
      commentModel = new CommentModel();
    }

    commentImageGridAdapter = new CommentImageGridAdapter(imgList);
    commentImageGridAdapter.setOnDelBtnOnClickListener(new CommentImageGridAdapter
        .OnDelBtnOnClickListener() {
      @Override
      public void onClick(final PictureItem pictureItem) {
        final ViewGroup confirmView = (ViewGroup) LayoutInflater.from(CommentActivity.this).inflate
            (R.layout.popwindow_confirm_view, null);
        TextView message = confirmView.findViewById(R.id.message);
        message.setText("此附件为网络图片,删除之后无法找回,是否确认删除");
        // The dialog is kept in a field so the click handler can dismiss it; confim_button
        // deletes, and close only dismisses.
        confirmDialog = showDialog(confirmView, new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            switch (view.getId()) {
              case R.id.confim_button:
                confirmDialog.dismiss();
                mDialog = ProgressDialog.show(CommentActivity.this, "", "加载中...", false, false);
                // Deletion goes to the server first, using the comment id and the picture key. The
                // item leaves the grid only after success; a failure just closes the progress
                // dialog.
                BusinessManager.getInstance().getUserBussiness().delCommentImage(NurseApp
                    .getTOKEN(), commentModel.getId(), pictureItem.getKey(), new BaseListener() {
                  @Override
                  public void onSuccess(Object obj) {
                    if (mDialog != null && mDialog.isShowing()) {
                      mDialog.cancel();
                    }
                    commentImageGridAdapter.getData().remove(pictureItem);
                    commentImageGridAdapter.notifyDataSetChanged();
                  }

                  @Override
                  public void onFail(ResultModel obj) {
                    super.onFail(obj);
                    if (mDialog != null && mDialog.isShowing()) {
                      mDialog.cancel();
                    }
                  }
                });
                break;
              case R.id.close:
                confirmDialog.dismiss();
                break;
            }
          }
        }, CommentActivity.this);
      }
    });
    img_comment.setAdapter(commentImageGridAdapter);
    // findViewById rebinds both bars, so mRatingBar1 ends up on ratingbar1 even though its
    // injection names ratingbar.
    mRatingBar = findViewById(R.id.ratingbar);
    mRatingBar1 = findViewById(R.id.ratingbar1);

    //工作态度
    mRatingBar.setStarEmptyDrawable(getResources().getDrawable(R.mipmap.star_empty));
    mRatingBar.setStarFillDrawable(getResources().getDrawable(R.mipmap.star_full));
    mRatingBar.setStarCount(5);
    mRatingBar.setStar(starNum);
    // Five stars with half stars turned off. starNum keeps whatever float the listener reports,
    // and doComfim truncates it.
    mRatingBar.halfStar(false);
    mRatingBar.setmClickable(true);
    mRatingBar.setStarImageWidth(120.0f);
    mRatingBar.setStarImageHeight(60.0f);
    mRatingBar.setImagePadding(35.0f);

    mRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
      @Override
      public void onRatingChange(float RatingCount) {
        starNum = RatingCount;
      }
    });

    //工作质量
    mRatingBar1.setStarEmptyDrawable(getResources().getDrawable(R.mipmap.star_empty));
    mRatingBar1.setStarFillDrawable(getResources().getDrawable(R.mipmap.star_full));
    mRatingBar1.setStarCount(5);
    mRatingBar1.setStar(starNum2);
    mRatingBar1.halfStar(false);
    mRatingBar1.setmClickable(true);
    mRatingBar1.setStarImageWidth(120.0f);
    mRatingBar1.setStarImageHeight(60.0f);
    mRatingBar1.setImagePadding(35.0f);
    mRatingBar1.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
      @Override
      public void onRatingChange(float RatingCount) {
        starNum2 = RatingCount;
      }
    });
    //初始化弹窗使用的布局
    setting_img = (ViewGroup) getLayoutInflater().inflate(R.layout.popwindow_heardimg_view, null,
        false);
    // 添加评论图片
    add_img_item.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The limit is checked when the add tile is tapped, against photos already in the grid,
        // including ones loaded from an edited review; with four present the picker never opens.
        if (imgList != null && imgList.size() >= 4) {
          ToastUtils.showShortToast("评价图片最多上传4张");
        } else {
          TextView text = setting_img.findViewById(R.id.title);
          text.setText("图片选择");
          showPopupwindowCenter(setting_img, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              switch (view.getId()) {
                case R.id.check_choose_photo:
                  dismisPopupwindow();
                  //从相册获取
                  takePictureManager.startTakeWayByAlbum();
                  // The callback is set right after starting the album picker; each success
                  // appends one local file path and refreshes the grid.
                  takePictureManager.setTakePictureCallBackListener(new TakePictureManager
                      .takePictureCallBackListener() {
                    @Override
                    public void successful(boolean isTailor, File outFile, Uri filePath) {
                      imgList.add(new PictureItem(outFile.getPath()));
                      commentImageGridAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void failed(int errorCode, List<String> deniedPermissions) {

                    }
                  });
                  break;
                case R.id.check_take_photo:
                  dismisPopupwindow();
                  takePictureManager.startTakeWayByCarema();
                  // Same handling as the album path; a camera shot is appended as a local file
                  // path.
                  takePictureManager.setTakePictureCallBackListener(new TakePictureManager
                      .takePictureCallBackListener() {
                    @Override
                    public void successful(boolean isTailor, File outFile, Uri filePath) {
                      imgList.add(new PictureItem(outFile.getPath()));
                      commentImageGridAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void failed(int errorCode, List<String> deniedPermissions) {

                    }
                  });
                  break;
              }
            }
          }, add_img_item);
        }

      }
    });
  }

  private AlertDialog confirmDialog;
  private ProgressDialog mDialog;

  /**
   * Edit mode needs both a model and the edit type; every other case, including a missing type
   * extra, is treated as a new review.
   */
  @Override
  protected void initData() {
    //初始化评价信息,填充数据
    if (commentModel != null && type == TYPE_EDIT_COMMENT) {
      comment_button.setText("修改评价");
    } else {
      if (commentModel == null) {
        commentModel = new CommentModel();
      }
      comment_button.setText("提交评价");
    }
    initComment();
  }


  /**
   * Relies on initView having built commentModel, the grid adapter and both rating bars. Text,
   * grade and pictures are filled only when the model has them, while the tag, name and money
   * fields are always set.
   */
  private void initComment() {
    //填充数据
    if (StringUtils.isNoEmpty(commentModel.getComment_grade())) {
      // Grades map to the three radio buttons by exact text; any other value leaves the group
      // unchanged.
      if (commentModel.getComment_grade().equals("好评")) {
        comment_radio_group.check(R.id.radio_good);
      } else if (commentModel.getComment_grade().equals("中评")) {
        comment_radio_group.check(R.id.radio_middle);
      } else if (commentModel.getComment_grade().equals("差评")) {
        comment_radio_group.check(R.id.radio_bad);
      }
    }
    if (StringUtils.isNoEmpty(commentModel.getContent())) {
      comment_text.setText(commentModel.getContent());
    }
    if (commentModel.getPicture() != null && commentModel.getPicture().size() > 0) {
      // Cleared and refilled in place so the adapter keeps the same list object; an empty picture
      // list leaves imgList untouched.
      imgList.clear();
      imgList.addAll(commentModel.getPicture());
      commentImageGridAdapter.notifyDataSetChanged();
    }
    // Only a value of 1 checks the box; doComfim writes back 1 or 0 from the box.
    if (commentModel.getCryptonym() == 1) {
      is_showname.setChecked(true);
    } else {
      is_showname.setChecked(false);
    }
    //标签显示
    if (StringUtils.isNoEmpty(commentModel.getProfession())) {
      kind_name.setText(commentModel.getProfession());
    } else {
      kind_name.setText("");
    }

    if (StringUtils.isNoEmpty(commentModel.getCommercial_picture())) {
      heard_img.setImageURI(commentModel.getCommercial_picture());
    }
    name_info.setText(commentModel.getCommercial_real_name() + "  " + commentModel.getFeature());
    inpay_money.setText(commentModel.getPayment_money());

    //设置星
    // The shown stars are also what is sent when the user leaves them untouched.
    starNum = commentModel.getWork_attitude();
    // Replaces the field default of 3 for both scores.
    starNum2 = commentModel.getWork_start();
    mRatingBar.setStar(starNum);
    mRatingBar1.setStar(starNum2);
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

  @Override
  public void onEmpty() {

  }

  @Override
  public void onNetError() {

  }

  @Override
  public void showCommentGradeList(List<CommentGradeBean> commentGradeBeans) {
    mEvaluateAdapter = new EvaluateAdapter(this);
    mContainer.setAdapter(mEvaluateAdapter);
    // chooseList now refers to the model's own list, so tags toggled below are added to it or
    // removed from it directly.
    chooseList = commentModel.getComment_type();
    // Marks each offered tag whose id matches a tag already saved on the model, so an edited
    // review shows its earlier choices selected.
    for (final CommentGradeBean commentGradeBean : commentGradeBeans) {
      if (chooseList != null && chooseList.size() > 0) {
        for (CommentGradeBean bean : chooseList) {
          if (commentGradeBean.getId().equals(bean.getId())) {
            commentGradeBean.setIs_choosed(true);
          }
        }
      }
    }
    //初始化数据
    mEvaluateAdapter.setItems(commentGradeBeans);
    mContainer.setItemClickListener(new FlowTagView.TagItemClickListener() {
      @Override
      public void itemClick(int position) {
        CommentGradeBean bean = (CommentGradeBean) mEvaluateAdapter.getItem(position);
        bean.setIs_choosed(!bean.isIs_choosed());
        if (chooseList == null) {
          chooseList = new ArrayList<CommentGradeBean>();
        }
        String content = comment_text.getText().toString();

        // Choosing a tag appends its name to the typed text, e.g. "Neat" plus tag "Kind" gives
        // "NeatKind". Unchoosing removes every occurrence of the name, including any the user
        // typed.
        if (bean.isIs_choosed()) {
          chooseList.add(bean);
          content=content+bean.getGrade_name();
        } else {
          chooseList.remove(bean);
          //清除标签

          if (content.contains(bean.getGrade_name())){
            content=content.replace(bean.getGrade_name(),"");
          }

        }
        // The text box is rewritten from the new string after every toggle.
        comment_text.setText(content);
        mEvaluateAdapter.notifyDataSetChanged();


      }
    });
  }

  /**
   * Submit gate. It is cleared when a submission starts and set back by commentSuccess or
   * commentError, so a second submit cannot start while one is running.
   */
  boolean comment = true;

  @Override
  public void commentSuccess(int type) {
    // type is the value passed back by the presenter. Both known values show a toast and close the
    // screen; any other value changes nothing.
    if (type == TYPE_POST_COMMENT) {
      comment = true;
      ToastUtils.showShortToast("评价成功");
      finish();
    } else if (type == TYPE_EDIT_COMMENT) {
      comment = true;
      ToastUtils.showShortToast("修改成功");
      finish();
    }
  }


  @Override
  public void commentError() {
    comment = true;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.comment_button:
        if (comment) {
          // doComfim runs only when ButtonUtils.isFastDoubleClick returns true, and only then is
          // the flag cleared, so a tap ignored as a repeat leaves the button working.
          if (ButtonUtils.isFastDoubleClick(R.id.comment_button)) {
            comment = false;
            doComfim();
          }
        }


        break;
      case R.id.left_icon:
        finish();
        break;
    }
  }

  /**
   * Copies widget state into commentModel and submits it; it is reached only through the gated
   * click in onClick.
   */
  private void doComfim() {

    // Each grade is checked separately; with no button checked, the model keeps the grade it was
    // loaded with.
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

    // Whitespace-only text is sent as an empty string; other text is sent untrimmed.
    if (StringUtils.isEmpty(comment_text.getText().toString().trim())) {
      commentModel.setContent("");
    } else {
      commentModel.setContent(comment_text.getText().toString());
    }
    // The list carries both pictures loaded from the model and newly picked local paths.
    commentModel.setPicture(imgList);

    // Scores are truncated, so a 3.0f rating is sent as 3.
    commentModel.setWork_attitude((int) starNum);
    commentModel.setWork_start((int) starNum2);

    // May be null when the model had no tags and none was toggled.
    commentModel.setComment_type(chooseList);
    mPresenter.comment(commentModel);
  }
}
