/*
 * Adapts BaseCallback events to an IViewCallBack, wrapping each outcome in a ResponseResult tagged
 * with requestCode: onBefore becomes onProcess, onResponse becomes onSuccess, onError becomes
 * onError, and onAfter becomes onComplete. Constructors derive the target type from the generic
 * superclass, storing it in clazz when it is a plain class and in classOfT otherwise. The two
 * constructors that take a view callback replace null with the no-op mViewCallBack.
 */
package com.cyvolix.okHttpUtils.callback;

import com.cyvolix.okHttpUtils.viewCallback.IViewCallBack;
import com.cyvolix.okHttpUtils.viewCallback.ResponseResult;
import com.google.gson.Gson;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Request;

/**
 * 转换成视图异步刷新数据
 */
public class ViewResultCallback<T> extends BaseCallback<T> {
    /**
     * Receives every view event; set by a constructor or init.
     */
    private IViewCallBack viewCallBack;
    public int requestCode;
    public Map<String, Object> params;
    Gson gson = new Gson();
    /**
     * Raw text forwarded with the success result; null until setStrResponse is called.
     */
    private String strResponse = null;
    public Type classOfT;
    public Class<T> clazz;
    private int listPosition;

    /**
     * @param code              reqeustCode
     */
    public ViewResultCallback init(IViewCallBack viewCallBack, int code) {
        // Stores a null view callback as is, unlike the constructors; returns this so calls can be
        // chained.
        this.viewCallBack = viewCallBack;
        this.requestCode = code;
        return this;
    }

    public ViewResultCallback() {
        // For an anonymous subclass of ViewResultCallback with User as its argument, the argument
        // User is a Class and goes to clazz, while List of User goes to classOfT. A direct
        // instance sees BaseCallback of T, so classOfT becomes the type variable T.
        Type superClass=getClass().getGenericSuperclass();
        if(superClass instanceof ParameterizedType) {
            Type finalNeedType = ((ParameterizedType) superClass).getActualTypeArguments()[0];//泛型必须是T 是类型<T>
            if (finalNeedType instanceof Class) {
                this.clazz = (Class<T>) finalNeedType;
            } else {
                this.classOfT = finalNeedType;
            }
        }else {
            this.classOfT=superClass;
        }
    }

    public ViewResultCallback(IViewCallBack viewCallBack) {
        if (viewCallBack == null) {
            // Field initializers run before this body, so mViewCallBack is already set here.
            this.viewCallBack = mViewCallBack;
        } else {
            this.viewCallBack = viewCallBack;
        }
        // A direct instance resolves T through its first bound, so clazz becomes Object.class; a
        // subclass fixing T to User gets User.class.
        this.clazz = getClass(getClass().getGenericSuperclass(), 0);

    }


    public ViewResultCallback(IViewCallBack viewCallBack, int requestCode) {
        if (viewCallBack == null) {
            this.viewCallBack = mViewCallBack;
        } else {
            this.viewCallBack = viewCallBack;
        }

        this.requestCode = requestCode;
        this.clazz = getClass(getClass().getGenericSuperclass(), 0);// 取泛型参数T的类型
    }

    public ViewResultCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    public ViewResultCallback(Type classOfT) {
        this.classOfT = classOfT;
    }

    /**
     * Parameterized types yield argument i, type variables their first bound, and anything else is
     * cast straight to Class.
     */
    private static Class getClass(Type type, int i) {
        if (type instanceof ParameterizedType) {//判断类型是不是泛型的类型,像List<T>;
            return getGenericClass((ParameterizedType) type, i);
        } else if (type instanceof TypeVariable) {
            return getClass(((TypeVariable) type).getBounds()[0], 0);
        } else {
            return (Class) type;
        }
    }

    private static Class getGenericClass(ParameterizedType parameterizedType, int i) {
        // Example: List of User yields List.class, the raw type; a generic array yields its
        // component type cast to Class.
        Object genericClass = parameterizedType.getActualTypeArguments()[i];//获得上的泛型<T>
        if (genericClass instanceof ParameterizedType) {//如果泛型T是一种泛型类型“”，List <T>类型
            return (Class) ((ParameterizedType) genericClass).getRawType(); //返回原始类型
        } else if (genericClass instanceof GenericArrayType) {
            return (Class) ((GenericArrayType) genericClass).getGenericComponentType();//返回泛型T真实类型
        } else if (genericClass instanceof TypeVariable) {
            return getClass(((TypeVariable) genericClass).getBounds()[0], 0);
        } else {
            return (Class) genericClass;//返回泛型T真实类型
        }
    }

    public void setStrResponse(String strResponse) {
        this.strResponse = strResponse;
    }

    public ViewResultCallback<T> setListPosition(int listPosition) {
        this.listPosition = listPosition;
        return this;
    }

    @Override
    public T parseNetworkResponse(Response response) {
        // Returns null, so onResponse delivers null unless a subclass overrides this.
        return null;
    }

    @Override
    public void onError(Call call, Exception e, int errorCode, String error) {
        // call and e are dropped; the view sees only requestCode, errorCode and error, which
        // OkHttpHelper sets to 0 and an empty string.
        viewCallBack.onError(ResponseResult.init(requestCode, errorCode, error));
    }

    public void onPicFail(Call call, Exception e, int errorCode, String error, Object object) {
        viewCallBack.onError(ResponseResult.init(requestCode, errorCode, error, object));
    }

    @Override
    public void onResponse(T response) {
        // Bundles requestCode, the parsed value, the raw string, params and the list position into
        // one result.
        viewCallBack.onSuccess(ResponseResult.init(requestCode, response, strResponse, params).setListPosition(listPosition));
    }

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
        viewCallBack.onProcess(requestCode);
    }

    @Override
    public void onAfter() {
        super.onAfter();
        // Through OkHttpHelper this runs on the main thread right after onResponse or onError.
        viewCallBack.onComplete();
    }

    /**
     * No-op fallback, so the event methods above work when a null view callback is given to a
     * constructor.
     */
    IViewCallBack mViewCallBack =new IViewCallBack() {
        @Override
        public void onProcess(int requestCode) {

        }

        @Override
        public void onSuccess(ResponseResult result) {

        }

        @Override
        public void onError(ResponseResult result) {

        }

        @Override
        public void onComplete() {

        }
    };
}
