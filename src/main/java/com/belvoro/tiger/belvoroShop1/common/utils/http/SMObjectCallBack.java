package com.belvoro.tiger.belvoroShop1.common.utils.http;

import java.lang.reflect.ParameterizedType;

public abstract class SMObjectCallBack<T> {

    //ParameterizedType  参数化类
    private Class<T> clazz;

    /**
     * Reads T from the subclass's generic superclass, so callbacks must be anonymous or named
     * subclasses with a concrete type argument; a raw subclass fails the ParameterizedType cast,
     * and a type variable or generic type argument fails the Class cast.
     */
    public SMObjectCallBack() {
        //getClass().getGenericSuperclass() 得到该类的直接父类参数的类型
        ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
        clazz = (Class<T>) type.getActualTypeArguments()[0];
    }

    /**
     * 请求进度（文件上传和下载）
     *
     * @param total
     * @param current
     * @param isUploading true:文件上传请求 false:文件下载请求
     */
    public void onLoading(long total, long current, boolean isUploading) {

    }

    /**
     * 请求成功
     *
     * @param result
     */
    public abstract void onSuccess(T result);

    /**
     * 请求失败
     *
     * @param errorCode
     * @param errMsg
     */
    public abstract void onError(int errorCode, String errMsg);

    /**
     * The type read in the constructor, for use as the target when parsing a response into T.
     */
    public Class<T> getClazz() {
        return clazz;
    }
}
