/*
 * Base activity that builds its presenter by reflection from its own type arguments and keeps one
 * reusable loading dialog. onCreate runs the toolbar base setup first and then setPresenter, so
 * getPresenter is null until super.onCreate has returned, and stays null if reflection fails.
 * Subclasses must extend this class directly with concrete presenter and view types.
 */
package com.meltavel.cityleader.mvp.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvolix.log.Logger;
import com.meltavel.cityleader.R;
import com.meltavel.cityleader.mvp.presenter.MVPPresenter;
import com.meltavel.cityleader.mvp.view.MVPView;
import com.meltavel.cityleader.ui.base.BaseToolbarActivity;
import com.meltavel.cityleader.util2.ViewHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class BasePresenterActivity<T extends MVPPresenter, U extends MVPView> extends BaseToolbarActivity {
    protected View rootView;
    private T presenter;
    private Class<T> fragmentPresenter;
    private Class<U> fragmentView;
    private Map<String, Dialog> dialogs = new HashMap<>();
    private String dialogString = "";
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPresenter();
    }

    public T getPresenter() {
        return this.presenter;
    }

    /**
     * Works only when the runtime class directly extends this base with two concrete class
     * arguments; a deeper subclass sees an intermediate superclass and gets no presenter.
     */
    protected void setPresenter() {
        if (getClass().getGenericSuperclass() instanceof ParameterizedType) {
            ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
            Type[] types = type.getActualTypeArguments();
            if (types != null && types.length == 2) {
                fragmentPresenter = (Class<T>) types[0];
                fragmentView = (Class<U>) types[1];
                Logger.log("fragmentPresenter==>" + fragmentPresenter.getName());
                Logger.log("fragmentView==>" + fragmentView.getName());
                try {
                    // The implementation is found by naming convention: presenter type
                    // com.x.LoginPresenter loads com.x.LoginPresenterImpl, which needs a public
                    // constructor taking exactly the view type.
                    Class<?> classPresenterImpl = Class.forName(fragmentPresenter.getName() + "Impl");
                    Logger.log("classPresenterImpl==>" + classPresenterImpl.getName());
                    // This activity is passed as that view, so it must implement U.
                    presenter = (T) classPresenterImpl.getConstructor(fragmentView).newInstance(this);
                } catch (InstantiationException e) {
                    Logger.log("InstantiationException==>" + e.getMessage());
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    Logger.log("InstantiationException==>" + e.getMessage());
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    Logger.log("InstantiationException==>" + e.getMessage());
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    Logger.log("InstantiationException==>" + e.getMessage());
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    Logger.log("InstantiationException==>" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取Loading对话框
     *
     * @param msg        提示文字
     * @param cancelable 是否可取消
     */
    public Dialog getLoadingDialog(String msg, boolean cancelable) {
        // Created once and reused; cancelable is applied only at creation, so a later call with a
        // different flag keeps the first setting.
        if (loadingDialog == null) {
            loadingDialog = ViewHelper.createLoadingDialog(this, msg);
            loadingDialog.setCancelable(cancelable);
        }
        // The text is updated on every call, e.g. a second call with "Saving" relabels the
        // existing dialog; a layout without this view keeps its old text.
        TextView msgTextView = (TextView) loadingDialog.findViewById(R.id.id_tv_loadingmsg);
        if (msgTextView != null)
            msgTextView.setText(msg);
        return loadingDialog;
    }
}
