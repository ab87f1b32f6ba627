/*
 * Loader that creates one presenter and keeps it, so it survives activity or fragment recreation.
 * On the first start it instantiates the presenter class by reflection and delivers it, and later
 * starts deliver the kept instance. A reset calls onDestroyed on the presenter and drops it.
 */
package com.dallelin.shepaiiot.base;

import android.content.Context;
import android.support.v4.content.Loader;
import android.util.Log;

public final class PresenterLoader<T extends BasePresenter> extends Loader<T> {
    private final Class<T> presenterClass;
    private final String tag;
    private T presenter;

    public PresenterLoader(Context context, Class<T> presenterClass, String tag) {
        super(context);

        this.presenterClass = presenterClass;
        this.tag = tag;
    }

    @Override
    public void deliverResult(T presenter) {
        super.deliverResult(presenter);
        Log.i("loader", "deliverResult-"+this.tag);
        // Note we do not set this.presenter here but at onForceLoad() instead.
    }

    public T getPresenter() {
        return presenter;
    }

    @Override
    protected void onForceLoad() {
        Log.i("loader", "onForceLoad-"+this.tag);
        try {
            // Needs an accessible no-argument constructor; if instantiation fails, the exception
            // is only printed and null is delivered.
            presenter = presenterClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        deliverResult(presenter);
    }

    @Override
    protected void onStartLoading() {
        Log.i("loader", "onStartLoading-"+this.tag);
        // A kept presenter is delivered again instead of building a new one.
        if (presenter != null) {
            deliverResult(presenter);
            return;
        }
        forceLoad();
    }

    @Override
    protected void onReset() {
        Log.i("loader", "onReset-"+this.tag);
        if (presenter != null) {
            // Loader destroyed => presenter will be destroyed as well
            presenter.onDestroyed();
            presenter = null;
        }
    }
}
