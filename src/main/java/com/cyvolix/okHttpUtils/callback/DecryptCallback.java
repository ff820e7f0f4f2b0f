/*
 * Passes the stages of an HTTP request on to an IViewCallBack: onBefore becomes onProcess, success
 * becomes onSuccess, failures become onError and onAfter becomes onComplete. Every result is
 * wrapped in a ResponseResult tagged with requestCode. parseNetworkResponse closes the response
 * and returns null without reading the body. The raw text, list position and params only show up
 * in a success result if they are set beforehand through setStrResponse, setListPosition and the
 * public params field.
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
import okhttp3.Request;
import okhttp3.Response;

public class DecryptCallback<T> extends BaseCallback<T> {

    public int requestCode;
    public Class<T> clazz;
    public Type classOfT;
    public Map<String, Object> params;
    private String strResponse = null;
    Gson gson = new Gson();
    private int listPosition;
    private IViewCallBack viewCallBack;
    //write the first code to prevent the crashing...
    IViewCallBack mViewCallBack = new IViewCallBack() {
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

    /**
     * Reads T from the generic superclass of the runtime class. A Class argument goes to clazz and
     * any other argument, such as List<Foo>, goes to classOfT; without type arguments, classOfT
     * becomes the superclass itself.
     */
    public DecryptCallback() {

        Type superClass = getClass().getGenericSuperclass();
        if (superClass instanceof ParameterizedType) {
            Type[] parameters = ((ParameterizedType) superClass).getActualTypeArguments();
            if (parameters[0] instanceof Class) {
                clazz = (Class) parameters[0];
            } else classOfT = parameters[0];
        } else classOfT = superClass;

    }

    public DecryptCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    /**
     * A null viewCallBack is replaced by the no-op mViewCallBack, so the forwarding methods always
     * have a target. When the class is constructed directly, argument 0 of the superclass is the
     * variable T, which resolves to its bound, Object.
     */
    public DecryptCallback(IViewCallBack viewCallBack, int requestCode) {
        //Deal the callback exception.
        if (viewCallBack == null) {
            this.viewCallBack = mViewCallBack;
        } else {
            this.viewCallBack = viewCallBack;
        }
        this.requestCode = requestCode;
        clazz = getClass(getClass().getGenericSuperclass(), 0);
    }

    public DecryptCallback(Type classOfT) {
        this.classOfT = classOfT;
    }

    /**
     * 获取继承父类的参数化类型
     */
    private static Class getClass(Type type, int i) {
        // Turns a Type into a Class. A parameterized type yields its i-th argument, a type
        // variable yields its first bound, and anything else is cast directly to Class.
        if (type instanceof ParameterizedType) { // 处理泛型类型
            return getGenericClass((ParameterizedType) type, i);
        } else if (type instanceof TypeVariable) {
            return getClass(((TypeVariable) type).getBounds()[0], 0); // 处理泛型擦拭对象
        } else {// class本身也是type，强制转型
            return (Class) type;
        }
    }

    private static Class getGenericClass(ParameterizedType parameterizedType, int i) {
        Object genericClass = parameterizedType.getActualTypeArguments()[i];
        if (genericClass instanceof ParameterizedType) { // 处理多级泛型
            // For List<Foo> this gives the raw List and drops Foo.
            genericClass = ((ParameterizedType) genericClass).getRawType();
        } else if (genericClass instanceof GenericArrayType) { // 处理数组泛型
            genericClass = ((GenericArrayType) genericClass).getGenericComponentType();
        } else if (genericClass instanceof TypeVariable) { // 处理泛型擦拭对象
            genericClass = getClass(((TypeVariable) genericClass).getBounds()[0], 0);
        }

        return (Class) genericClass;
    }

    /**
     * Stores viewCallBack as given, without the no-op fallback the constructor applies, and
     * returns this so calls can be chained.
     */
    public DecryptCallback init(IViewCallBack viewCallBack, int requestCode) {
        this.viewCallBack = viewCallBack;
        this.requestCode = requestCode;
        return this;
    }

    public void setStrResponse(String strResponse) {
        this.strResponse = strResponse;
    }

    public DecryptCallback<T> setListPosition(int listPosition) {
        this.listPosition = listPosition;
        return this;
    }

    @Override
    public T parseNetworkResponse(Response response) {
        // The body is not read, so it is closed here to release the connection.
        response.close();
        return null;
    }


    @Override
    public void onError(Call call, Exception e, int errorCode, String errorMsg) {
        viewCallBack.onError(ResponseResult.init(requestCode, errorCode, errorMsg));
    }

    public void onPicFail(Call call, Exception e, int errorCode, String errorMsg, Object msg) {
        viewCallBack.onError(ResponseResult.init(requestCode, errorCode, errorMsg, msg));
    }

    @Override
    public void onResponse(T response) {
        // Uses the four-argument success form, so the previously set strResponse and params are
        // included; resultCode stays 0.
        viewCallBack.onSuccess(ResponseResult.init(requestCode, response, strResponse, params).setListPosition(listPosition));
    }

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
        //Show loading dialog
        viewCallBack.onProcess(requestCode);
    }

    @Override
    public void onAfter() {
        super.onAfter();
        //Close loading dialog
        viewCallBack.onComplete();
    }

}
