/*
 * Builds runtime proxies for annotated API interfaces, so calling a method sends a request instead
 * of running code. Each call reads the method's ApiCode and ApiMode, collects Param-named
 * arguments into a string map, picks a DecryptCallback from the generic return type and hands all
 * of it to the inherited postToServer. containsTypeVariable rejects parameter types with
 * unresolved generics. Results reach the caller only through the IViewCallBack.
 */
package com.meltavel.cityleader.mvp.api;

import com.alibaba.fastjson.JSON;
import com.cyvolix.okHttpUtils.viewCallback.IViewCallBack;
import com.cyvolix.okHttpUtils.callback.DecryptCallback;
import com.cyvolix.log.Logger;
import com.meltavel.cityleader.api.BaseApi;

import java.lang.annotation.Annotation;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.HashMap;
import java.util.Map;

public class ServiceProxyFactory extends BaseApi {

    /**
     * 获取Api接口，用于实现Api方法
     *
     * @param service  api接口类
     * @param callback 回调接口
     * @param <T>      相应的类型
     */
    public <T> T create(final Class<T> service, final IViewCallBack callback) {
        // Checked once per create, not per call; a class, or an interface with superinterfaces,
        // fails here with IllegalArgumentException.
        validateServiceInterface(service);
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service}, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args)
                    throws Throwable {

                Object result = null;
                if (method.getDeclaringClass() == Object.class) {
                    // Object methods such as toString, hashCode and equals run on this handler
                    // instance, not the proxy, and send nothing.
                    return method.invoke(this, args);
                }
                Type[] parameterTypes = method.getGenericParameterTypes();
                Annotation[] annotationsMethod = method.getAnnotations();
                Annotation[][] annotationsParam = method.getParameterAnnotations();
                Type returnType = method.getGenericReturnType();
                // These defaults apply when an annotation is missing: mode 2 and code 0.
                int mode = ApiMode.DEFAULT_MODE;
                int code = 0;
                for (Annotation annotation : annotationsMethod) {
                    if (annotation instanceof ApiMode) {
                        mode = ((ApiMode) annotation).mode();
                    }
                    if (annotation instanceof ApiCode) {
                        code = ((ApiCode) annotation).code();
                    }
                }
                Map<String, String> map = new HashMap<>();
                // Zero-argument methods such as getToken get a null args array, but numParams is
                // then 0, so the loop never reads it and an empty map is posted.
                int numParams = annotationsParam.length;
                for (int p = 0; p < numParams; p++) {
                    Type type = parameterTypes[p];
                    // Throwable is checked and not declared by the interface methods, so Proxy
                    // delivers it to the caller wrapped in UndeclaredThrowableException.
                    if (containsTypeVariable(type)) {
                        throw new Throwable(
                                "Parameter type must not include a type variable or wildcard: %s" + type);
                    }
                    Annotation[] annotations = annotationsParam[p];
                    if (annotations == null) {
                        throw new Throwable("No Parameter annotation found.");
                    }
                    for (Annotation annotation : annotations) {
                        // Only Param annotations contribute; an unannotated parameter is left out
                        // of the map, and a repeated name keeps the later argument's value.
                        if (annotation instanceof Param) {
                            String name = ((Param) annotation).name();
                            // Values are sent as toString text, e.g. getMessages(1, 20, "news")
                            // gives {curPage=1, pageSize=20, type=news}; a null argument throws
                            // NullPointerException here.
                            String value = args[p].toString();
                            Logger.log("name>>>" + name);
                            Logger.log("value>>>" + value);
                            Logger.log("args>>>" + JSON.toJSONString(args));
                            Logger.log("method.getTypeParameters()>>>" + JSON.toJSONString(method.getTypeParameters()));
                            map.put(name, value);
                        }
                    }
                }
                Logger.log("postToServer>>>" + map.toString());
                // The generic return type chooses how the handler converts the response. A void
                // method has void.class or Void.class compared here.
                DecryptCallback requestCallback = (returnType == Void.class || returnType == void.class) ? new DecryptCallback().init(callback, code) : new DecryptCallback(returnType).init(callback, code);
                // For that example, code 190100 and mode 2 go with the map, and
                // List<RongMessageInfo> is a ParameterizedType, so the typed DecryptCallback is
                // used.
                postToServer(map, requestCallback, mode);
                // result is never assigned, so every proxied call returns null whatever its
                // declared type.
                return result;
            }
        });
    }

    /**
     * Requires a plain interface: Proxy needs an interface, and the no-superinterface rule keeps
     * every API method declared on the service itself.
     */
    static <T> void validateServiceInterface(Class<T> service) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }

        // Prevent API interfaces from extending other interfaces.
        if (service.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }
    }

    /**
     * Reports whether a type holds generics unresolvable at runtime: List<String> gives false,
     * while T, T[], List<T> and List<? extends X> give true by recursing into array components and
     * type arguments.
     */
    static boolean containsTypeVariable(Type type) {
        if (type instanceof Class<?>) {
            return false;
        }
        if (type instanceof ParameterizedType) {
            for (Type typeArgument : ((ParameterizedType) type).getActualTypeArguments()) {
                if (containsTypeVariable(typeArgument)) {
                    return true;
                }
            }
            return false;
        }
        if (type instanceof GenericArrayType) {
            return containsTypeVariable(((GenericArrayType) type).getGenericComponentType());
        }
        if (type instanceof TypeVariable<?>) {
            return true;
        }
        if (type instanceof WildcardType) {
            return true;
        }
        // Any other Type implementation, or null, is rejected with an exception rather than
        // guessed at.
        String className = type == null ? "null" : type.getClass().getName();
        throw new IllegalArgumentException("Expected a Class, ParameterizedType, or "
                + "GenericArrayType, but <" + type + "> is of type " + className);
    }
}
