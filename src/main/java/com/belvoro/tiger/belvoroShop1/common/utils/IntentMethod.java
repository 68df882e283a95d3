/*
 * Starts other screens with explicit intents built from a target class plus extras. Every method
 * funnels into start, which launches the intent and, when the context is an Activity, plays the
 * in_from_right/out_to_left slide; startAndFinish then calls finish on the caller. The class keeps
 * no state, so one instance can serve any screen. The only fixed extra keys are "entity" and
 * "from", and all other keys come from the caller.
 */
package com.belvoro.tiger.belvoroShop1.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belvoro.tiger.belvoroShop1.R;

import java.io.Serializable;

/**
 * Opens screens with their extras (String arguments after the class come in key, value pairs);
 * the "One" and "Finish" forms also close the calling Activity.
 */
public class IntentMethod {

    /**
     * A non-Activity context still launches the intent but gets no custom transition, because
     * overridePendingTransition exists only on Activity.
     */
    private void start(Context context, Intent intent) {
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    /**
     * finish runs after start, so the new screen is launched before the caller closes, and back
     * from the new screen does not return to the finished one.
     */
    private void startAndFinish(Activity activity, Intent intent) {
        start(activity, intent);
        activity.finish();
    }

    /**
     * 返回: closes the screen the context belongs to
     */
    public void rebackMethod(Context context) {
        // Any other kind of context, such as an application context, is ignored without error.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public void startMethodOne(Activity activity, Class<?> cls) {
        startAndFinish(activity, new Intent(activity, cls));
    }

    /**
     * The receiving screen reads the bean back under the fixed key "entity".
     */
    public void startMethodOne(Activity activity, Class<?> cls, Serializable entity) {
        startAndFinish(activity, new Intent(activity, cls).putExtra("entity", entity));
    }

    public void startMethodTwo(Context context, Class<?> cls) {
        start(context, new Intent(context, cls));
    }

    public void startMethodTwo(Context context, Class<?> cls, Serializable entity) {
        start(context, new Intent(context, cls).putExtra("entity", entity));
    }

    public void startMethodWithInt(Context context, Class<?> cls, String key, int value) {
        start(context, new Intent(context, cls).putExtra(key, value));
    }

    public void startMethodWithString(Context context, Class<?> cls, String key, String value) {
        start(context, new Intent(context, cls).putExtra(key, value));
    }

    public void startMethodWithStringInt(Context context, Class<?> cls, String key, String value,
                                         String key2, int value2) {
        start(context, new Intent(context, cls).putExtra(key, value).putExtra(key2, value2));
    }

    public void startMethodWith2String(Context context, Class<?> cls, String key, String value,
                                       String key2, String value2) {
        start(context, new Intent(context, cls).putExtra(key, value).putExtra(key2, value2));
    }

    public void startMethodWith2String1Int(Context context, Class<?> cls, String key, String value,
                                           String key2, String value2, String key3, int value3) {
        start(context, new Intent(context, cls).putExtra(key, value).putExtra(key2, value2)
                .putExtra(key3, value3));
    }

    public void startMethodTwoString(Context context, Class<?> cls, String key, String value,
                                     String key2, String value2) {
        // Identical to startMethodWith2String, so both names produce the same intent.
        startMethodWith2String(context, cls, key, value, key2, value2);
    }

    public void startMethodTwoStringFinish(Activity activity, Class<?> cls, String key, String value,
                                           String key2, String value2) {
        // Same extras as startMethodTwoString, but the calling Activity is finished afterwards.
        startAndFinish(activity, new Intent(activity, cls).putExtra(key, value).putExtra(key2, value2));
    }

    public void startMethodWithEntity(Context context, Class<?> cls, String key, Serializable entity) {
        start(context, new Intent(context, cls).putExtra(key, entity));
    }

    /**
     * Puts the entity (a Serializable bean or list) under "entity" and the number under "from".
     */
    public void startMethodWithEntityInt(Context context, Class<?> cls, Object entity, int from) {
        // The cast throws ClassCastException before anything starts if entity is not Serializable,
        // while a null entity passes the cast.
        start(context, new Intent(context, cls).putExtra("entity", (Serializable) entity)
                .putExtra("from", from));
    }
}
