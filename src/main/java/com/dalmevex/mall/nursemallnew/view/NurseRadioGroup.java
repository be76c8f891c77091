/*
 * Vertical LinearLayout holding rows of three equally weighted RadioButtons built by initDate. The
 * buttons are not in a RadioGroup, so check enforces a single choice by hand. It stores the
 * position and reports it together with the button's generated id.
 */
package com.dalmevex.mall.nursemallnew.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Single choice among option buttons laid out in rows; remembers the chosen position (-1 before
 * any choice).
 */
public class NurseRadioGroup extends LinearLayout {

    /**
     * Buttons per row.
     */
    private static final int COLUMNS = 3;
    private List<RadioButton> buttons = new ArrayList<>();
    private int choosePostion = -1;
    private OnCheckedChangeListener listener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(int position, int checkedId);
    }

    public NurseRadioGroup(Context context) {
        this(context, null);
    }

    public NurseRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Fills the group with one option per label and clears the choice.
     */
    public static void initDate(final NurseRadioGroup group, List<String> labels) {
        group.removeAllViews();
        group.buttons.clear();
        // The choice is reset to -1, so getChoosePostion reports nothing chosen after a refill.
        group.choosePostion = -1;
        LinearLayout row = null;
        for (int i = 0; i < labels.size(); i++) {
            // Starts a new row at every third label, e.g. labels 0, 3 and 6.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(group.getContext());
                group.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            RadioButton button = new RadioButton(group.getContext());
            // Generated ids keep the buttons distinct; the id is what the listener receives as
            // checkedId.
            button.setId(View.generateViewId());
            button.setText(labels.get(i));
            final int position = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    group.check(position);
                }
            });
            group.buttons.add(button);
            row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Keeps the last row's columns as wide as the others.
        for (int i = labels.size(); i % COLUMNS != 0; i++) {
            // For example, 4 labels leave a row of 1, so 2 zero-height spacers of weight 1 are
            // added. A label count that is a multiple of 3, or zero, adds no spacer.
            row.addView(new View(group.getContext()), new LayoutParams(0, 0, 1));
        }
    }

    private void check(int position) {
        // Sets every button explicitly, checking only the one at position and unchecking the rest,
        // since nothing else keeps them exclusive.
        for (int i = 0; i < buttons.size(); i++) {
            buttons.get(i).setChecked(i == position);
        }
        choosePostion = position;
        if (listener != null) {
            listener.onCheckedChanged(position, buttons.get(position).getId());
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public int getChoosePostion() {
        return choosePostion;
    }
}
