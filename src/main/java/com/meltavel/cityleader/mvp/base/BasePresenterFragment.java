/*
 * Base fragment that creates its presenter by reflection in onCreate from the two type arguments
 * the concrete fragment passes to this class. It appends Impl to the presenter type's name and
 * constructs that class with the fragment as the view. On any reflection failure presenter stays
 * null, and it is also null while super.onCreate runs.
 */
package com.meltavel.cityleader.mvp.base;

import android.os.Bundle;
import android.view.View;

import com.cyvolix.log.Logger;
import com.meltavel.cityleader.mvp.presenter.MVPPresenter;
import com.meltavel.cityleader.mvp.view.MVPView;
import com.meltavel.cityleader.ui.base.BaseFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class BasePresenterFragment<T extends MVPPresenter, U extends MVPView> extends BaseFragment {
    protected View rootView;
    private T presenter;
    private Class<T> fragmentPresenter;
    private Class<U> fragmentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPresenter();
    }

    public T getPresenter() {
        return this.presenter;
    }

    /**
     * Requires the runtime class to extend this base directly with concrete classes; otherwise
     * nothing is set.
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
                    Class<?> classPresenterImpl = Class.forName(fragmentPresenter.getName() + "Impl");
                    Logger.log("classPresenterImpl==>" + classPresenterImpl.getName());
                    // The fragment itself must implement the view type U, since it is the sole
                    // constructor argument.
                    presenter = (T) classPresenterImpl.getConstructor(fragmentView).newInstance(this);
                } catch (java.lang.InstantiationException e) {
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

}
