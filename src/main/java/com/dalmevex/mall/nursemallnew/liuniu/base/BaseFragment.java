/*
 * Base fragment that builds its view in a fixed order. onCreateView stores the host activity and
 * the class name, asks the subclass for the layout, then runs findViewById, setListener and
 * processLogic before returning the view. Subclasses must supply getLayout and processLogic, while
 * the other two hooks do nothing unless overridden. The navigation helpers and isZh use the stored
 * context.
 */
package com.dalmevex.mall.nursemallnew.liuniu.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalmevex.mall.nursemallnew.liuniu.utils.PreferencesUtils;

import java.util.Locale;

public abstract class BaseFragment extends Fragment {

    protected Context context;

    protected String TAG;

    protected View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // context is only assigned here, so gotoActivity and isZh depend on onCreateView having
        // already run.
        context = getActivity();
        TAG = getClass().getSimpleName();
        view = getLayout(inflater);
        // Views are looked up first, so listeners and processLogic can use the fields a subclass
        // sets here.
        findViewById(view);
        setListener();
        processLogic();
        return view;
    }
    protected void findViewById(View view) {

    }

    protected void setListener() {

    }

    protected abstract void processLogic();

    public abstract View getLayout(LayoutInflater inflater);


    public void gotoActivity(Class<?> clz) {
        gotoActivity(clz, false, null);
    }

    public void gotoActivity(Class<?> clz, boolean isCloseCurrentActivity) {
        gotoActivity(clz, isCloseCurrentActivity, null);
    }

    /**
     * 跳转到另一个Activtiy
     *
     * @param clz                    目标Activtiy
     * @param isCloseCurrentActivity 是否关闭当前Activity
     * @param extras                 需要传递额外的参数
     */
    public void gotoActivity(Class<?> clz, boolean isCloseCurrentActivity,
                             Bundle extras) {
        Intent intent = new Intent(context, clz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        // Finishing casts context to Activity, which holds because context comes from getActivity.
        if (isCloseCurrentActivity) {
            ((Activity) context).finish();
        }
    }

    /**
     * 是否是中文切换
     */
    public boolean isZh() {
        boolean zh = true;
        // -1 means no language was saved, so the device locale decides. A saved value counts as
        // Chinese only when it is 0. For example, a saved 1 gives false, and an unset preference
        // on a "zh" locale gives true.
        if (PreferencesUtils.getInt(context, "language",-1) == -1) {
            Locale locale = getResources().getConfiguration().locale;
            if (!locale.getLanguage().endsWith("zh")) {
                zh = false;
            }
        }else {
            if (PreferencesUtils.getInt(context, "language",-1) != 0) {
                zh  = false;
            }
        }
        return zh;
    }

}
