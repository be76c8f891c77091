/*
 * Feedback form: the user picks a problem type from radio buttons, types content and a phone
 * number, optionally attaches an album or camera photo, and submits through a presenter. The
 * presenter is created and attached in initView, and its submitSuccess or submitError calls come
 * back here. typeStr and picturePath carry the radio choice and image path from the pickers to
 * submit.
 */
package com.dalmevex.mall.nursemallnew.liuniu.activity;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.activity.BaseActivity;
import com.dalmevex.mall.nursemallnew.liuniu.utils.ToastUtils;
import com.dalmevex.mall.nursemallnew.utils.ButtonUtils;
import com.dalmevex.mall.nursemallnew.utils.TakePictureManager;

import java.io.File;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_help)
public class HelpInfoActivity extends BaseActivity implements View.OnClickListener,HelpInfoContract.View {

    @ViewInject(R.id.content)
    EditText content;
    @ViewInject(R.id.phone)
    EditText phone;
    @ViewInject(R.id.out)
    TextView out;
    @ViewInject(R.id.left_icon)
    LinearLayout left_icon;
    @ViewInject(R.id.iv_picture)
    ImageView iv_picture;
    @ViewInject(R.id.radio_group)
    RadioGroup radio_group;

    /**
     * Empty until a photo is picked. The presenter attaches a file only when this is non-empty.
     */
    private String picturePath="";
    HelpInfoContract.Presenter presenter;
    /**
     * Null until a radio button is checked. submit refuses to send while it is empty.
     */
    private String typeStr;

    @Override
    protected void initView() {
        // The presenter keeps this activity both as its Context for tagging the request and as its
        // view for results.
        presenter=new HelpInfoPresenter(this);
        presenter.attachView(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {
        left_icon.setOnClickListener(this);

        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Stores the checked button's label text, not its id, as the feedback type sent to
                // the server.
                int id=radio_group.getCheckedRadioButtonId();
                RadioButton rb=radio_group.findViewById(id);
                if(rb!=null){
                    typeStr=rb.getText()+"";
                }

            }
        });
    }

    @Event(value = {R.id.iv_picture,R.id.out})
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_picture:
                // Inflates the photo popup, sets its title and shows it centred. Its album and
                // camera choices are the ids handled in onClick.
                ViewGroup setting_img = (ViewGroup) getLayoutInflater().inflate(R.layout.popwindow_heardimg_view, null, false);
                ((TextView) setting_img.findViewById(R.id.title)).setText("添加图片");
                showPopupwindowCenter(setting_img, HelpInfoActivity.this, v);
                break;
            case R.id.out:
                if(ButtonUtils.isFastDoubleClick(R.id.out)){
                    submit();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check_choose_photo:  //相册
                // The callback is set after the album picker starts. On success the file path is
                // kept for submit and the image is shown in the picture view.
                takePictureManager.startTakeWayByAlbum();
                takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
                    @Override
                    public void successful(boolean isTailor, File outFile, Uri filePath) {
                        picturePath = outFile.getAbsolutePath();
                        iv_picture.setImageBitmap(BitmapFactory.decodeFile(picturePath));
                        LogUtil.d(outFile.getAbsolutePath());
                    }

                    // Failures, including denied permissions, are ignored, so any earlier picture
                    // stays in place.
                    @Override
                    public void failed(int errorCode, List<String> deniedPermissions) {

                    }
                });
                // The popup closes right after the picker starts, before any result arrives.
                dismisPopupwindow();
                break;
            case R.id.check_take_photo:
                takePictureManager.startTakeWayByCarema();
                takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
                    @Override
                    public void successful(boolean isTailor, File outFile, Uri filePath) {
                        picturePath = outFile.getAbsolutePath();
                        LogUtil.d(outFile.getAbsolutePath());
                        iv_picture.setImageBitmap(BitmapFactory.decodeFile(picturePath));
                    }

                    @Override
                    public void failed(int errorCode, List<String> deniedPermissions) {

                    }
                });
                // Same flow as the album case, but through the camera.
                dismisPopupwindow();
                break;
            case R.id.left_icon:
                finish();
                break;
            default:
                break;
        }
    }

    private void submit(){
        String contentStr=content.getText().toString();
        String phoneStr=phone.getText().toString();

        // Only the type is checked, so empty content or phone are still sent.
        if(TextUtils.isEmpty(typeStr)){
            ToastUtils.showShortToast("请选择反馈问题类型");
        }else{
            presenter.submit(typeStr,contentStr,phoneStr,picturePath);
        }
    }


    /**
     * The base view's empty and network-error hooks do nothing on this screen.
     */
    @Override
    public void onEmpty() {

    }

    @Override
    public void onNetError() {

    }

    @Override
    public void submitSuccess() {
        ToastUtils.showShortToast("上传成功");
        out.setFocusable(true);
        out.setClickable(true);
        finish();
    }

    @Override
    public void submitError() {
        // On failure the form stays open with its input intact, and the submit view is made
        // clickable again for another try.
        out.setFocusable(true);
        out.setClickable(true);
    }


}
