/*
 * A base fragment that inflates a subclass's layout and offers shared UI helpers: a centred toast,
 * activity launching, a dialog, and several popup windows that dim the activity while shown. In
 * onCreate it inflates the layout, then calls the subclass hooks initView, initDate and bindLisner
 * in that order, and onCreateView returns the view it already built. The popup helpers share one
 * popupWindow field, so dismissPopupwindow and isShowPopupWindow act only on the latest popup.
 * Permission and activity results are passed on to the TakePictureManager made in onCreate.
 */
package com.dalmevex.mall.nursemallnew.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmevex.mall.nursemallnew.NurseApp;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.model.Kind;
import com.dalmevex.mall.nursemallnew.model.SignModel;
import com.dalmevex.mall.nursemallnew.utils.TakePictureManager;

import java.util.List;

/**
 * Subclasses supply the layout id through getLayout and fill the three hooks; all of them run
 * inside onCreate, before the view is attached to any container.
 */
public abstract class NurseFragment extends Fragment {
    protected Context mContext;
    View mListView;
    private PopupWindow popupWindow;
    private PopupWindow gifPopupWindow;
    /**
     * Static, so one flag is shared by every instance of every subclass in the process.
     */
    public static boolean isNewBoxMsg = false;
    /**
     * Root view inflated once in onCreate; onCreateView hands back this same object.
     */
    private View view;
    /**
     * Created in onCreate, so it is null before then; both result callbacks at the end dereference
     * it.
     */
    public TakePictureManager takePictureManager;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // setBackgroundAlpha casts this to Activity, and startActivity(Class) uses it as the
        // intent's context, so both need onCreate to have run.
        mContext=getActivity();
        takePictureManager = new TakePictureManager(this);
        // Must come before initView, which receives the inflated view.
        setLayout();

        initView(view);
        initDate();
        bindLisner();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container and inflater are ignored; the layout was inflated earlier with no parent.
        return view;
    }
    private void setLayout(){
        // With a null parent, the root's layout_ attributes are not resolved against any
        // container.
        view = LayoutInflater.from(mContext).inflate(getLayout(), null);
    }
    protected abstract void bindLisner();

    protected abstract void initDate();

    protected abstract void initView(View view);

    protected abstract int getLayout();


    public void showToast(String text){
        // A null or empty string shows nothing.
        if(text!=null&&!text.equals("")){
            // Inflated from the application instance, so the toast does not rely on mContext.
            View view_toast= LayoutInflater.from(NurseApp.getInstance()).inflate(R.layout.view_common_toast,null);
            TextView textView= (TextView) view_toast.findViewById(R.id.id_tv_comtoast);
            textView.setText(text);
            Toast toast=new Toast(NurseApp.getInstance());
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(view_toast);
            toast.show();
        }
    }

    protected void startActivity(Class<?> aClass) {
        startActivity(aClass,null);
    }

    protected void startActivity(Class<?> aClass, Bundle bundle) {
        Intent intent = new Intent();
        // An explicit intent aimed at the given activity class.
        intent.setClass(mContext,aClass);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    protected void startActivity(String action) {
        startActivity(action, null);
    }

    protected void startActivity(String action, Bundle bundle) {
        Intent intent = new Intent();
        // An implicit intent with only an action, so the system picks the target; if no activity
        // matches, startActivity throws ActivityNotFoundException.
        intent.setAction(action);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * Inflates lyId, binds the listener to every view inside it, and shows it below viewToShow,
     * shifted by x and y pixels. Unlike the centre and right variants it does not dim the screen,
     * though its dismiss listener still sets alpha back to 1.
     */
    protected PopupWindow showPopupwindow(int lyId,View.OnClickListener onClickListener,View viewToShow,int x,int y){
        ViewGroup popupWindow_view= (ViewGroup) getActivity().getLayoutInflater().inflate(lyId, null, false);
        bindListener(popupWindow_view,onClickListener);
        // The popupWindow field is shared by every show method here. Each call replaces it with a
        // new window built on the view just inflated.
            popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // 设置点击窗口外边窗口消失
            popupWindow.setOutsideTouchable(true);
            // 设置窗口的背景图片
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.alpha(0)));
            // 设置窗口获得焦点
            popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(viewToShow, x,y);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        return popupWindow;
    }
    /**
     * Shows popupWindow_view as the content of an untitled dialog with a transparent background
     * and binds the listener to its descendants. The caller owns the returned dialog;
     * dismisspopupwindow does not touch it.
     */
    public AlertDialog showDialog(ViewGroup popupWindow_view, View.OnClickListener onClickListener, Context context){
        AlertDialog.Builder builder=  new AlertDialog.Builder(context,R.style.MyCommonDialog);
        AlertDialog dialog= builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        EditText editText=new EditText(context);
        // A placeholder EditText is set before show and then replaced by the real content below.
        dialog.setView(editText);
        dialog.show();
        // Called after show, so it replaces the EditText placeholder in the dialog window that
        // show has built.
        dialog.setContentView(popupWindow_view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        bindListener(popupWindow_view,onClickListener);
        // Clearing this flag lets the soft keyboard open for edit fields inside the custom
        // content.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        return dialog;
    }
    /**
     * Acts only on the popup stored last; an earlier one still on screen is left as it is.
     */
    protected void dismisPopupwindow(){
        if(popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }
    public void setBackgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window: 0.5f dims it while a popup is up, and 1f
        // restores it.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * 判断popuwindow是否正在显示
     */
    public boolean isShowPopupWindow(){
       // False before any popup has been shown.
       return popupWindow==null?false:popupWindow.isShowing();
    }
    /**
     * Same set-up as the layout-id overload, but the caller inflates and fills the view.
     */
    protected PopupWindow showPopupwindowCenter(ViewGroup popupWindow_view, View.OnClickListener onClickListener,View viewToShow){
        // Dims first; only the dismiss listener below brings alpha back to 1.
        setBackgroundAlpha(0.5f);
        bindListener(popupWindow_view,onClickListener);
            // Like the other show methods, this one always replaces the shared window with a new
            // one built on the given view.
            popupWindow =new PopupWindow();
            popupWindow.setContentView(popupWindow_view);
            // 点击窗口外部不关闭
            popupWindow.setOutsideTouchable(false);
            // 设置窗口大小
            popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            // 设置窗口可以获取焦点
            popupWindow.setFocusable(true);
            // 设置窗口进出动画
            popupWindow.setAnimationStyle(R.style.centerEnterAnimation);
            ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                }
            });

        // viewToShow only supplies the window to attach to; the popup is centred with no offset.
        popupWindow.showAtLocation(viewToShow, Gravity.CENTER, 0,0);
        return popupWindow;
    }
    /**
     * Inflates lyId and writes signModel's peas and sign days into the dd_number and sign_days
     * views if the layout has them, then shows it centred like the other overload. signModel must
     * not be null.
     */
    protected PopupWindow showPopupwindowCenter(int lyId, SignModel signModel, View.OnClickListener onClickListener, View viewToShow){
        setBackgroundAlpha(0.5f);
        ViewGroup popupWindow_view= (ViewGroup) LayoutInflater.from(getContext()).inflate(lyId,null,false);
        TextView dd_number=(TextView) popupWindow_view.findViewById(R.id.dd_number);
        TextView sign_days = (TextView) popupWindow_view.findViewById(R.id.sign_days);
        // Concatenating with an empty string turns the value into text, e.g. a peas value of 12 is
        // shown as "12".
        if(dd_number!=null) dd_number.setText(""+signModel.getPeas());
        if(sign_days!=null) sign_days.setText(""+signModel.getSignDay());
        bindListener(popupWindow_view,onClickListener);
            popupWindow =new PopupWindow();
            popupWindow.setContentView(popupWindow_view);
            // 点击窗口外部不关闭
            popupWindow.setOutsideTouchable(false);
            // 设置窗口大小
            popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            // 设置窗口可以获取焦点
            popupWindow.setFocusable(true);
            // 设置窗口进出动画
            popupWindow.setAnimationStyle(R.style.centerEnterAnimation);
            ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                }
            });
        popupWindow.showAtLocation(viewToShow, Gravity.CENTER, 0,0);
        return popupWindow;
    }
    /**
     * Lays the kinds out in rows of three: a row is opened at the start and again at each index
     * that is a nonzero multiple of 3.
     */
    private void initLinerView(LinearLayout view,List<Kind> items){
        LinearLayout lieaner=(LinearLayout)LayoutInflater.from(view.getContext()).inflate(R.layout.item_search_kind_linear,null);
        view.addView(lieaner);
        for (int i=0;i<items.size();i++){
            // 每行三个条目
            if(i!=0&&i%3==0){
                lieaner=(LinearLayout)LayoutInflater.from(view.getContext()).inflate(R.layout.item_search_kind_linear,null);
                view.addView(lieaner);
            }
            View text=LayoutInflater.from(view.getContext()).inflate(R.layout.item_search_kind_item,null);
            TextView textView=(TextView) text.findViewById(R.id.text);
            if(textView!=null)
            textView.setText(items.get(i).getType_name());
            lieaner.addView(text);
        }
    }
    /**
     * Builds a side panel: one section per top-level Kind, with its name and its children in rows
     * of three, shown against the right edge at full height.
     */
    protected PopupWindow showPopupwindowFromRight(int lyId, View.OnClickListener onClickListener, View viewToShow, List<Kind> datalist){
        setBackgroundAlpha(0.5f);
        ViewGroup popupWindow_view= (ViewGroup) LayoutInflater.from(viewToShow.getContext()).inflate(lyId,null,false);
        LinearLayout list_view=(LinearLayout)popupWindow_view.findViewById(R.id.list_view);
       // Returns null when the layout has no list_view, with the screen restored.
       if (list_view==null){
           setBackgroundAlpha(1f);
           return null;
       }
       // datalist must not be null; an empty list leaves list_view with no sections.
       for (Kind kind:datalist) {
           View item_liner=LayoutInflater.from(viewToShow.getContext()).inflate(R.layout.view_side_item,null);
           list_view.addView(item_liner);
           TextView kindName=(TextView) item_liner.findViewById(R.id.kind_name);
           LinearLayout kind_list=(LinearLayout)item_liner.findViewById(R.id.kind_list);
           // The section stays added even when its name or list view is missing; it is only left
           // unfilled.
           if(kindName==null||kind_list==null)continue;
           kindName.setText(kind.getType_name());
           // kind.getChild() must not be null, since initLinerView calls size on it.
           initLinerView(kind_list,kind.getChild());
       }
        // Only direct children of the root get the listener here, not nested views, unlike
        // bindListener.
        for (int i=0;i<popupWindow_view.getChildCount();i++){
            View vv=popupWindow_view.getChildAt(i);
            vv.setOnClickListener(onClickListener);
        }
            popupWindow =new PopupWindow();
            popupWindow.setContentView(popupWindow_view);
            // 点击窗口外部不关闭
            popupWindow.setOutsideTouchable(false);
            // 设置窗口大小
            popupWindow.setWidth(getResources().getDimensionPixelSize(R.dimen.x600));
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置窗口可以获取焦点
            popupWindow.setFocusable(true);
            // 设置窗口进出动画
            popupWindow.setAnimationStyle(R.style.rightEnterAnimation);
            ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                }
            });
        popupWindow.showAtLocation(viewToShow, Gravity.RIGHT, 0,0);
        return popupWindow;
    }
    /**
     * Walks the tree depth first and sets the same listener on every descendant, containers as
     * well as leaves, but never on the root view passed in.
     */
    private void bindListener(ViewGroup view,View.OnClickListener onClickListener){
        for (int i=0;i<view.getChildCount();i++){
            View vv=view.getChildAt(i);
            vv.setOnClickListener(onClickListener);
            if(vv instanceof ViewGroup)
                bindListener((ViewGroup) vv,onClickListener);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passed on so the picture manager can act on the permissions it asked for.
        takePictureManager.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on so the picture manager gets the result of the camera or picker activity it
        // started.
        takePictureManager.attachToActivityForResult(requestCode,resultCode,data);
    }
}
