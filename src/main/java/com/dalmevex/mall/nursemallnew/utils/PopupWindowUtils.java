/*
 * Shows two kinds of popup over an Activity: a right-hand category menu built from a tree of Kind
 * objects, and a bottom order form whose layout and fields depend on a numeric type code. Both
 * kinds share the one mPopupWindow field. A window is built only while that field is null, and
 * each dismiss listener restores the dimmed background and clears the field. Taps leave through
 * two listener interfaces: a menu tap passes the chosen Kind and then dismisses the menu, while a
 * confirm tap passes a filled CreatOrderRequestBean together with the window and leaves dismissal
 * to the receiver. The Context must be an Activity, because dimming casts it to one.
 */
package com.dalmevex.mall.nursemallnew.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.liuniu.model.CreatOrderRequestBean;
import com.dalmevex.mall.nursemallnew.liuniu.utils.ToastUtils;
import com.dalmevex.mall.nursemallnew.model.CommercialModel;
import com.dalmevex.mall.nursemallnew.model.Kind;
import com.dalmevex.mall.nursemallnew.view.NurseRadioGroup;

import java.util.ArrayList;
import java.util.List;

public class PopupWindowUtils {
    /**
     * Also the source of the Activity window that setBackgroundAlpha dims, and the inflater for
     * the order forms.
     */
    private Context mContext;
    /**
     * Shared by the menu and the order form; it is non-null from the moment a window is built
     * until its dismiss listener runs.
     */
    private PopupWindow mPopupWindow;
    /**
     * Type code groups that showCreateOrderPopupWindow tests with contains, in its own fixed
     * order, to pick an order form; for example 15 is in TYPE_TOW and selects the area form, and
     * 20 is in TYPE_EIGHT and selects the month-length form.
     */
    private final int[] TYPE_ONE = new int[]{9, 10, 11, 12, 13, 14};
    private final int[] TYPE_TOW = new int[]{15};
    private final int[] TYPE_THREE = new int[]{16, 17};
    private final int[] TYPE_FOUR = new int[]{18};
    private final int[] TYPE_FIVE = new int[]{21, 22, 23, 24, 25,26,27,28};
    private final int[] TYPE_SIX = new int[]{29, 30, 31, 32};
    private final int[] TYPE_SEVEN = new int[]{33, 34, 35, 36,37,38,39,40};
    private final int[] TYPE_EIGHT = new int[]{19,20,41,42,43,44,45,46,47,48,49,50,51,52,53,54};
    /**
     * Called directly by every confirm handler, so it must be set before a form's confirm button
     * can be tapped.
     */
    private OnCreateOrderSubmitClickListener mSubmitListener;
    /**
     * Called directly when a menu cell is tapped, so it must be set before the menu is shown.
     */
    private OnRightMenuItemClickListener mListener;

    public PopupWindowUtils(Context context) {
        mContext = context;
    }

    /**
     * Dims the activity, fills the side menu with one titled block per top-level Kind and shows it
     * on the right. Returns null when the layout has no list_view, with the window restored in that
     * case.
     */
    public PopupWindow showPopupwindowFromRight(final int resId, View.OnClickListener onClickListener, final View parent, List<Kind> dataList) {
        // Dims the Activity before anything is built; both the early return below and the dismiss
        // listener set the alpha back to 1.
        setBackgroundAlpha(0.5f);
        // Inflated without a root, so the layout's own root size is ignored; the window's width
        // and height set below decide the size.
        ViewGroup popupWindow_view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(resId, null, false);
        LinearLayout list_view = (LinearLayout) popupWindow_view.findViewById(R.id.list_view);
        if (list_view == null) {
            setBackgroundAlpha(1f);
            return null;
        }
        for (Kind kind : dataList) {
            // Each top-level Kind gets one block holding its name and a grid of its children;
            // getChild() must return a list, because initLinerView reads its size.
            View item_liner = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_side_item, null);
            list_view.addView(item_liner);
            TextView kindName = (TextView) item_liner.findViewById(R.id.kind_name);
            LinearLayout kind_list = (LinearLayout) item_liner.findViewById(R.id.kind_list);
            if (kindName != null && kind_list != null) {
                kindName.setText(kind.getType_name());
                initLinerView(kind_list, kind.getChild());
            }
        }

        // A window is created only when none exists. If a window from an earlier call has not been
        // dismissed yet, the content built above is not attached and the existing window is shown
        // again.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow();
            mPopupWindow.setContentView(popupWindow_view);
            mPopupWindow.setOutsideTouchable(false);
            // The width comes from the x600 dimension resource and the height fills the parent,
            // giving a full-height panel on the right edge.
            mPopupWindow.setWidth(mContext.getResources().getDimensionPixelSize(R.dimen.x600));
            mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setAnimationStyle(R.style.rightEnterAnimation);
            // A transparent background drawable keeps the layout's own background visible behind
            // the content.
            ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
            mPopupWindow.setBackgroundDrawable(dw);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                    // Clearing the field lets the next call build a new window with the new
                    // content. It also lets the create-order popup build its own window
                    // afterwards, and that popup clears it the same way.
                    mPopupWindow = null;
                }
            });
        }
        // With Gravity.RIGHT and zero offsets the panel sits at the right edge of the parent's
        // window, entering with the rightEnterAnimation style.
        mPopupWindow.showAtLocation(parent, Gravity.RIGHT, 0, 0);
        return mPopupWindow;
    }

    /**
     * Changes the alpha of the whole Activity window: 0.5f dims it behind a popup and 1f restores
     * it. A Context that is not an Activity fails on the cast.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * Lays the child Kinds out three per row: the first row is added before the loop and a new row
     * starts at i = 3, 6, 9 and so on. For example, seven items give the rows [0,1,2], [3,4,5] and
     * [6]. An empty list still adds one empty row.
     */
    private void initLinerView(LinearLayout view, List<Kind> items) {
        LinearLayout lieaner = (LinearLayout) LayoutInflater.from(view.getContext()).inflate(R.layout.item_search_kind_linear, null);
        view.addView(lieaner);
        for (int i = 0; i < items.size(); i++) {
            final Kind kind = items.get(i);
            // three items per row
            if (i != 0 && i % 3 == 0) {
                lieaner = (LinearLayout) LayoutInflater.from(view.getContext()).inflate(R.layout.item_search_kind_linear, null);
                view.addView(lieaner);
            }
            View text = LayoutInflater.from(view.getContext()).inflate(R.layout.item_search_kind_item, null);
            TextView textView = (TextView) text.findViewById(R.id.text);
            // The cell's Kind is stored as the TextView's tag, so the click handler reads back the
            // item of that cell and not the loop variable.
            textView.setTag(kind);
            if (textView != null) {
                textView.setText(items.get(i).getType_name());
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener runs before the dismiss, and dismissing triggers the
                        // dismiss listener that restores the alpha and clears mPopupWindow.
                        mListener.onItemClick((Kind) textView.getTag());
                        mPopupWindow.dismiss();
                    }
                });
            }
            lieaner.addView(text);
        }

    }

    /**
     * Must be called before the menu is shown, since cell clicks call the listener without a null
     * check.
     */
    public void setOnRightMenuItemClickListener(OnRightMenuItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Receives the child Kind whose cell was tapped; the menu is dismissed right after the call
     * returns.
     */
    public static interface OnRightMenuItemClickListener {
        public void onItemClick(Kind kind);
    }

    /**
     * 创建订单
     *
     * @param parent 依附View
     * @param type   类型
     */
    public PopupWindow showCreateOrderPopupWindow(View parent, final CommercialModel commercialModel, int type) {
        // Dims first; the dismiss listener set below is what restores the alpha.
        setBackgroundAlpha(0.5f);
        // The form is built only when no window exists, so a repeated call while a form is open
        // shows that form again, with its current entries kept.
        if (mPopupWindow == null) {
            View view = null;
            // The type codes in the tested arrays do not overlap, so at most one branch matches.
            // For example, type 12 is in TYPE_ONE and gets the form with two counters.
            if (contains(TYPE_ONE, type)) {
                view = getDayAndTimeView(commercialModel);
            } else if (contains(TYPE_TOW, type)) {
                view = getSquareView(commercialModel);
            } else if (contains(TYPE_THREE, type)) {
                view = getFrequencyView(commercialModel);
            } else if (contains(TYPE_FOUR, type)) {
                view = getMatronDay(commercialModel);
            } else if (contains(TYPE_FIVE, type)) {
                view = getMaintainCountView(commercialModel);
            } else if (contains(TYPE_SEVEN, type)) {
                view = getStudentView(commercialModel);
            } else if (contains(TYPE_EIGHT, type)) {
                view = getLongTime(commercialModel);
            }
            mPopupWindow = new PopupWindow();
            mPopupWindow.setContentView(view);
            mPopupWindow.setOutsideTouchable(false);
            // Full width, as tall as its content, and anchored to the bottom center below, so the
            // form rises from the bottom using bootmEnterAnimation.
            mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setAnimationStyle(R.style.bootmEnterAnimation);
            ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
            mPopupWindow.setBackgroundDrawable(dw);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                    // Clearing the field makes the next call build a new form from the new model
                    // and type code, not reuse this one.
                    mPopupWindow = null;
                }
            });
        }
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        return mPopupWindow;
    }

    /**
     * Builds a form with twelve month-length options and the student block hidden. Confirming
     * sends type 7 with long_time set to the chosen position plus one; for example, picking "三个月"
     * at position 2 sends 3.
     */
    private View getLongTime(final CommercialModel commercialModel) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.order_choose_student_layout, null, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.close_icon);
        TextView price = (TextView) view.findViewById(R.id.price);
        SimpleDraweeView img_head = (SimpleDraweeView) view.findViewById(R.id.img_head);
        final NurseRadioGroup radio_group = (NurseRadioGroup) view.findViewById(R.id.radio_group);
        final TextView confim_button = (TextView) view.findViewById(R.id.confim_button);
        LinearLayout student_liner = (LinearLayout) view.findViewById(R.id.student_liner);
        student_liner.setVisibility(View.GONE);
        List<String> dataList = new ArrayList<>();
        dataList.add("一个月");
        dataList.add("二个月");
        dataList.add("三个月");
        dataList.add("四个月");
        dataList.add("五个月");
        dataList.add("六个月");
        dataList.add("七个月");
        dataList.add("八个月");
        dataList.add("九个月");
        dataList.add("十个月");
        dataList.add("十一个月");
        dataList.add("十二个月");
        NurseRadioGroup.initDate(radio_group, dataList);
        radio_group.setOnCheckedChangeListener(new NurseRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int position, int checkedId) {
                // The selected position is kept as the confirm button's tag; a null tag means
                // nothing was picked yet.
                confim_button.setTag(position);
            }
        });
        // An empty getPicture() falls back to getCommercial_picture(), a rule that every form in
        // this class repeats.
        if (StringUtils.isEmpty(commercialModel.getPicture())) {
            img_head.setImageURI(commercialModel.getCommercial_picture());
        } else {
            img_head.setImageURI(commercialModel.getPicture());
        }
        price.setText("￥" + commercialModel.getSalary());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing runs the shared dismiss listener, which undims the Activity and
                // clears mPopupWindow.
                mPopupWindow.dismiss();
            }
        });

        confim_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreatOrderRequestBean bean = new CreatOrderRequestBean();
                // With no choice made, the form shows a toast and stays open, and nothing is sent.
                if (confim_button.getTag() == null) {
                    ToastUtils.showShortToast("请选择服务时长");
                } else {
                    int index = (int) confim_button.getTag();
                    bean.setType(7);
                    bean.setCommercial_id(commercialModel.getCommercial_id());
                    bean.setLong_time(index + 1);
                    // The form stays open after this call; the receiver gets the window so it can
                    // dismiss it when it chooses.
                    mSubmitListener.onSubmitClick(bean, mPopupWindow);
                }
            }
        });

        return view;

    }

    /**
     * Builds a form with twelve month options plus a student counter. The counter's limit is 1
     * when getAdd_student() is 0 and 4 otherwise, and the hint text shows that same limit.
     */
    private View getStudentView(final CommercialModel commercialModel) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.order_choose_student_layout, null, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.close_icon);
        TextView price = (TextView) view.findViewById(R.id.price);
        SimpleDraweeView img_head = (SimpleDraweeView) view.findViewById(R.id.img_head);
        final NurseRadioGroup radio_group = (NurseRadioGroup) view.findViewById(R.id.radio_group);
        final TextView confim_button = (TextView) view.findViewById(R.id.confim_button);
        Button delete_student_btn = (Button) view.findViewById(R.id.delete_student_btn);
        final TextView student_number = (TextView) view.findViewById(R.id.student_number);
        TextView student_number_hint = (TextView) view.findViewById(R.id.student_number_hint);
        Button add_student_btn = (Button) view.findViewById(R.id.add_student_btn);
        if (commercialModel.getAdd_student() == 0) {
            student_number_hint.setText("(最多可设1人)");
        } else {
            student_number_hint.setText("(最多可设4人)");
        }
        // Passes the same 1-or-4 limit that the hint shows; with a limit of 1 the counter cannot
        // go above its starting value of 1.
        setButtonEnable(add_student_btn, delete_student_btn, student_number, commercialModel.getAdd_student() == 0 ? 1 : 4);
        List<String> dataList = new ArrayList<>();
        dataList.add("一个月");
        dataList.add("二个月");
        dataList.add("三个月");
        dataList.add("四个月");
        dataList.add("五个月");
        dataList.add("六个月");
        dataList.add("七个月");
        dataList.add("八个月");
        dataList.add("九个月");
        dataList.add("十个月");
        dataList.add("十一个月");
        dataList.add("十二个月");
        NurseRadioGroup.initDate(radio_group, dataList);
        radio_group.setOnCheckedChangeListener(new NurseRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int position, int checkedId) {
                confim_button.setTag(position);
            }
        });
        if (StringUtils.isEmpty(commercialModel.getPicture())) {
            img_head.setImageURI(commercialModel.getCommercial_picture());
        } else {
            img_head.setImageURI(commercialModel.getPicture());
        }
        price.setText("￥" + commercialModel.getSalary());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        confim_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreatOrderRequestBean bean = new CreatOrderRequestBean();
                if (confim_button.getTag() == null) {
                    ToastUtils.showShortToast("请选择服务时长");
                } else {
                    int index = (int) confim_button.getTag();
                    bean.setType(6);
                    bean.setCommercial_id(commercialModel.getCommercial_id());
                    bean.setClass_log(index + 1);
                    // The student count is read from the counter's text, which setButtonEnable
                    // keeps between 1 and the limit whenever its buttons are wired.
                    bean.setStudent_count(Integer.parseInt(student_number.getText().toString().trim()));
                    mSubmitListener.onSubmitClick(bean, mPopupWindow);
                }
            }
        });

        return view;
    }

    /**
     * Reuses the frequency layout with retitled labels for a count of devices from 1 to 12.
     * Confirming sends type 5 with maintain_count set to the position plus one.
     */
    private View getMaintainCountView(final CommercialModel commercialModel) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.order_choose_frequency_layout, null, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.close_icon);
        TextView price = (TextView) view.findViewById(R.id.price);
        SimpleDraweeView img_head = (SimpleDraweeView) view.findViewById(R.id.img_head);
        final NurseRadioGroup radio_group = (NurseRadioGroup) view.findViewById(R.id.radio_group);
        final TextView confim_button = (TextView) view.findViewById(R.id.confim_button);
        TextView server_long_info = (TextView) view.findViewById(R.id.server_long_info);
        server_long_info.setText("请选择设备数量");
        TextView server_long_text = (TextView) view.findViewById(R.id.server_long_text);
        server_long_text.setText("需要维修、拆装、疏通的设备数量");
        List<String> dataList = new ArrayList<>();
        dataList.add("1件");
        dataList.add("2件");
        dataList.add("3件");
        dataList.add("4件");
        dataList.add("5件");
        dataList.add("6件");
        dataList.add("7件");
        dataList.add("8件");
        dataList.add("9件");
        dataList.add("10件");
        dataList.add("11件");
        dataList.add("12件");
        NurseRadioGroup.initDate(radio_group, dataList);
        radio_group.setOnCheckedChangeListener(new NurseRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int position, int checkedId) {
                confim_button.setTag(position);
            }
        });
        if (StringUtils.isEmpty(commercialModel.getPicture())) {
            img_head.setImageURI(commercialModel.getCommercial_picture());
        } else {
            img_head.setImageURI(commercialModel.getPicture());
        }
        price.setText("￥" + commercialModel.getSalary());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        confim_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreatOrderRequestBean bean = new CreatOrderRequestBean();
                if (confim_button.getTag() == null) {
                    ToastUtils.showShortToast("请选择设备数量");
                } else {
                    int index = (int) confim_button.getTag();
                    bean.setType(5);
                    bean.setCommercial_id(commercialModel.getCommercial_id());
                    bean.setMaintain_count(index + 1);
                    mSubmitListener.onSubmitClick(bean, mPopupWindow);
                }
            }
        });

        return view;
    }

    /**
     * Reuses the frequency layout with five day options, 26 through 30. Confirming sends type 4
     * with the day count taken straight from the position.
     */
    private View getMatronDay(final CommercialModel commercialModel) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.order_choose_frequency_layout, null, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.close_icon);
        TextView price = (TextView) view.findViewById(R.id.price);
        SimpleDraweeView img_head = (SimpleDraweeView) view.findViewById(R.id.img_head);
        final NurseRadioGroup radio_group = (NurseRadioGroup) view.findViewById(R.id.radio_group);
        final TextView confim_button = (TextView) view.findViewById(R.id.confim_button);
        TextView server_long_info = (TextView) view.findViewById(R.id.server_long_info);
        server_long_info.setText("请选择服务时长");
        TextView server_long_text = (TextView) view.findViewById(R.id.server_long_text);
        server_long_text.setText("服务时长");
        List<String> dataList = new ArrayList<>();
        dataList.add("26天");
        dataList.add("27天");
        dataList.add("28天");
        dataList.add("29天");
        dataList.add("30天");
        NurseRadioGroup.initDate(radio_group, dataList);
        radio_group.setOnCheckedChangeListener(new NurseRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int position, int checkedId) {
                confim_button.setTag(position);
            }
        });
        if (StringUtils.isEmpty(commercialModel.getPicture())) {
            img_head.setImageURI(commercialModel.getCommercial_picture());
        } else {
            img_head.setImageURI(commercialModel.getPicture());
        }
        price.setText("￥" + commercialModel.getSalary());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        confim_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreatOrderRequestBean bean = new CreatOrderRequestBean();
                if (confim_button.getTag() == null) {
                    ToastUtils.showShortToast("请选择服务时长");
                } else {
                    int index = (int) confim_button.getTag();
                    bean.setType(4);
                    bean.setCommercial_id(commercialModel.getCommercial_id());
                    // Position 0 is "26天", so adding 26 gives the day count; for example, position
                    // 4 sends 30.
                    bean.setMatron_day(index + 26);
                    mSubmitListener.onSubmitClick(bean, mPopupWindow);
                }
            }
        });

        return view;
    }


    /**
     * 服务次数
     */
    private View getFrequencyView(final CommercialModel commercialModel) {
        // Keeps the layout's own titles and offers 1 to 12 visits. Confirming sends type 3 with
        // frequency set to the position plus one.
        View view = LayoutInflater.from(mContext).inflate(R.layout.order_choose_frequency_layout, null, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.close_icon);
        TextView price = (TextView) view.findViewById(R.id.price);
        SimpleDraweeView img_head = (SimpleDraweeView) view.findViewById(R.id.img_head);
        final NurseRadioGroup radio_group = (NurseRadioGroup) view.findViewById(R.id.radio_group);
        final TextView confim_button = (TextView) view.findViewById(R.id.confim_button);
        List<String> dataList = new ArrayList<>();
        dataList.add("1次");
        dataList.add("2次");
        dataList.add("3次");
        dataList.add("4次");
        dataList.add("5次");
        dataList.add("6次");
        dataList.add("7次");
        dataList.add("8次");
        dataList.add("9次");
        dataList.add("10次");
        dataList.add("11次");
        dataList.add("12次");
        NurseRadioGroup.initDate(radio_group, dataList);
        radio_group.setOnCheckedChangeListener(new NurseRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int position, int checkedId) {
                confim_button.setTag(position);
            }
        });
        if (StringUtils.isEmpty(commercialModel.getPicture())) {
            img_head.setImageURI(commercialModel.getCommercial_picture());
        } else {
            img_head.setImageURI(commercialModel.getPicture());
        }
        price.setText("￥" + commercialModel.getSalary());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        confim_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreatOrderRequestBean bean = new CreatOrderRequestBean();
                if (confim_button.getTag() == null) {
                    ToastUtils.showShortToast("请选择服务次数");
                } else {
                    int index = (int) confim_button.getTag();
                    bean.setType(3);
                    bean.setCommercial_id(commercialModel.getCommercial_id());
                    bean.setFrequency(index + 1);
                    mSubmitListener.onSubmitClick(bean, mPopupWindow);
                }
            }
        });
        return view;
    }


    /**
     * Builds a free-text area form. Confirming sends type 2 with the area parsed from the edit
     * text; there is no selection state to check.
     */
    private View getSquareView(final CommercialModel commercialModel) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.order_choose_square_layout, null, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.close_icon);
        TextView price = (TextView) view.findViewById(R.id.price);
        SimpleDraweeView img_head = (SimpleDraweeView) view.findViewById(R.id.img_head);
        final EditText editText = (EditText) view.findViewById(R.id.square_edit);
        if (StringUtils.isEmpty(commercialModel.getPicture())) {
            img_head.setImageURI(commercialModel.getCommercial_picture());
        } else {
            img_head.setImageURI(commercialModel.getPicture());
        }
        price.setText("￥" + commercialModel.getSalary());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        TextView confim_button = (TextView) view.findViewById(R.id.confim_button);
        confim_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreatOrderRequestBean bean = new CreatOrderRequestBean();
                bean.setType(2);
                bean.setCommercial_id(commercialModel.getCommercial_id());
                // Empty text, non-digits or more than nine digits only ask for the area again.
                if (!editText.getText().toString().trim().matches("\\d{1,9}")) {
                    ToastUtils.showShortToast("请输入面积");
                    return;
                }
                // The regex check above allows at most nine digits, so the largest value,
                // 999999999, always fits in an int and the parse cannot overflow.
                bean.setSquare(Integer.parseInt(editText.getText().toString().trim()));
                mSubmitListener.onSubmitClick(bean, mPopupWindow);
            }
        });
        return view;
    }

    /**
     * 服务时长和天数
     */
    private View getDayAndTimeView(final CommercialModel commercialModel) {
        // Builds a form with two stepper counters, one for duration capped at 24 and one for days
        // capped at 25. Confirming sends type 1 with both values read from the counters' text.
        View view = LayoutInflater.from(mContext).inflate(R.layout.order_choose_day_time, null, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.close_icon);
        TextView price = (TextView) view.findViewById(R.id.price);
        SimpleDraweeView img_head = (SimpleDraweeView) view.findViewById(R.id.img_head);
        Button delete_btn = (Button) view.findViewById(R.id.delete_btn);
        final TextView number = (TextView) view.findViewById(R.id.number);
        Button add_btn = (Button) view.findViewById(R.id.add_btn);

        Button delete_day_btn = (Button) view.findViewById(R.id.delete_day_btn);
        final TextView day_number = (TextView) view.findViewById(R.id.day_number);
        Button add_day_btn = (Button) view.findViewById(R.id.add_day_btn);

        final TextView kind_info = (TextView) view.findViewById(R.id.kind_info);
        TextView confim_button = (TextView) view.findViewById(R.id.confim_button);
        if (StringUtils.isEmpty(commercialModel.getPicture())) {
            img_head.setImageURI(commercialModel.getCommercial_picture());
        } else {
            img_head.setImageURI(commercialModel.getPicture());
        }
        price.setText("￥" + commercialModel.getSalary());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        // Each counter starts from the text in the layout; an empty text is set to "1" so that the
        // parse on confirm still succeeds.
        setButtonEnable(add_btn, delete_btn, number, 24);
        setButtonEnable(add_day_btn, delete_day_btn, day_number, 25);
        kind_info.setText("请在付款前和家政员进行详细的沟通，确保服务准时到位。\n\n");

        confim_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreatOrderRequestBean bean = new CreatOrderRequestBean();
                // Both counters are parsed when the button is tapped, so the values sent are the
                // ones shown at that moment.
                bean.setService_long(Integer.parseInt(number.getText().toString().trim()));
                bean.setType(1);
                bean.setCommercial_id(commercialModel.getCommercial_id());
                bean.setWork_days(Integer.parseInt(day_number.getText().toString().trim()));
                mSubmitListener.onSubmitClick(bean, mPopupWindow);
            }
        });
        return view;
    }

    /**
     * Turns a TextView and two buttons into a counter bounded by 1 and max. The add button is
     * enabled only below max, and the delete button only above 1. An empty text is only set to
     * "1": the buttons are not enabled or disabled and no click listeners are attached in that
     * case. Text that is not a number makes the parse throw.
     */
    private void setButtonEnable(final Button add, final Button delete, final TextView textView, final int max) {
        if (StringUtils.isEmpty(textView.getText().toString().trim())) {
            textView.setText("1");
        } else {
            int number = Integer.parseInt(textView.getText().toString().trim());
            // Sets the starting state from the current value; for example, with max 4 and a value
            // of 4, add is disabled and delete is enabled.
            if (number < max) {
                add.setEnabled(true);
            } else {
                add.setEnabled(false);
            }
            if (number > 1) {
                delete.setEnabled(true);
            } else {
                delete.setEnabled(false);
            }
            if (number > 1) {
                delete.setEnabled(true);
            }
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-reads the value from the text on each click instead of keeping a counter,
                    // so the TextView is the only state. For example, with max 4, a click at 3
                    // shows 4 and disables add.
                    int number = Integer.parseInt(textView.getText().toString().trim());
                    if (number < max) {
                        number++;
                    }
                    textView.setText("" + number);
                    if (number >= max) {
                        add.setEnabled(false);
                    }
                    if (number > 1) {
                        delete.setEnabled(true);
                    }
                }
            });

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Decrements but never below 1, then enables add again; for example, a click
                    // at 2 shows 1 and disables delete.
                    int number = Integer.parseInt(textView.getText().toString().trim());
                    if (number > 1) {
                        number--;
                    }
                    textView.setText("" + number);
                    if (number < max) {
                        add.setEnabled(true);
                    }
                    if (number <= 1) {
                        delete.setEnabled(false);
                    }
                }
            });
        }

    }

    /**
     * Linear scan that returns true at the first element equal to target; an empty array gives
     * false.
     */
    private boolean contains(int[] arr, int target) {
        boolean result = false;
        for (int i : arr) {
            if (target == i) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Must be called before any order form's confirm button can be tapped, since the handlers call
     * this listener without a null check.
     */
    public void setOnCreateOrderSubmitClickListener(OnCreateOrderSubmitClickListener listener) {
        mSubmitListener = listener;
    }

    /**
     * Receives the filled request and the still-open window; no confirm handler dismisses the form
     * itself, so closing it is left to the implementer.
     */
    public interface OnCreateOrderSubmitClickListener {
        public void onSubmitClick(CreatOrderRequestBean build, PopupWindow popupWindow);
    }
}
