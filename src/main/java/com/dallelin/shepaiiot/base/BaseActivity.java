/*
 * Base class for activity screens that keeps one presenter of type P across activity recreation by
 * holding it in a PresenterLoader registered with the support LoaderManager. onCreate builds two
 * reusable tip dialogs, then either takes the presenter from an existing loader or starts a new
 * one whose callbacks store it and call onPresenterCreatedOrRestored. The presenter is attached to
 * this activity as its view in onResume and detached in onStop. The public dialog and string
 * methods match the BaseView signatures, so a subclass that implements BaseView gets them from
 * here.
 */
package com.dallelin.shepaiiot.base;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.dallelin.shepaiiot.R;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.concurrent.TimeUnit;

/**
 * P is the presenter type and V the view type it is bound to; the activity itself is passed as V,
 * so a subclass must implement V.
 */
public abstract class BaseActivity<P extends BasePresenter<V>, V> extends AppCompatActivity {

    private static final String TAG = "base-activity";

    /**
     * Fixed id for the presenter loader; a subclass can override loaderId if it needs a different
     * one in the same LoaderManager.
     */
    private static final int LOADER_ID = 101;

    protected P presenter;

    private QMUITipDialog loadingDialog;
    private QMUITipDialog submitingDialog;

    /**
     * The cast is unchecked, so it only holds if the concrete activity really implements V.
     */
    protected V getPresenterView() {
        return (V) this;
    }

    protected int loaderId() {
        return LOADER_ID;
    }

    /**
     * PresenterLoader builds the presenter from this class with newInstance, so P needs an
     * accessible no-argument constructor.
     */
    protected abstract Class<P> getPresenterClass();

    protected abstract String tag();

    /**
     * Runs both for a newly created presenter and for one kept from an earlier instance of this
     * activity.
     */
    protected abstract void onPresenterCreatedOrRestored(P presenter);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.translucent(this);//沉浸式
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getString(R.string.loading_data))
                .create();
        submitingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getString(R.string.submiting_data))
                .create();
        // Loaders outlive configuration changes, so finding one with this id means the activity
        // was recreated and its presenter can be reused without creating a new one.
        Loader<P> loader = getSupportLoaderManager().getLoader(loaderId());
        if (loader == null) {
            initLoader();
        } else {
            // initLoader registers a PresenterLoader under this id, which is what makes this cast
            // hold.
            presenter = ((PresenterLoader<P>) loader).getPresenter();
            onPresenterCreatedOrRestored(presenter);
        }

    }

    private void initLoader() {
        // onLoadFinished stores the presenter that PresenterLoader delivers, and onLoaderReset
        // clears the field when the loader is destroyed.
        getSupportLoaderManager().initLoader(loaderId(), null, new LoaderManager.LoaderCallbacks<P>() {
            @Override
            public final Loader<P> onCreateLoader(int i, Bundle args) {
                Log.i(TAG, "onCreateLoader");
                return new PresenterLoader<>(
                        BaseActivity.this,
                        getPresenterClass(),
                        tag()
                );
            }

            @Override
            public final void onLoadFinished(Loader<P> p, P presenter) {
                Log.i(TAG, "onLoadFinished");
                BaseActivity.this.presenter = presenter;
                onPresenterCreatedOrRestored(presenter);
            }

            @Override
            public final void onLoaderReset(Loader<P> loader) {
                Log.i(TAG, "onLoaderReset");
                BaseActivity.this.presenter = null;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume-" + tag());
        // Attaching here and detaching in onStop limits the presenter's use of the view to the
        // visible period; presenter must already be set when this runs.
        presenter.onViewAttached(getPresenterView());
    }

    @Override
    protected void onStop() {
        //View将要与Presenter解除绑定
        presenter.onViewDetached();
        super.onStop();
        Log.i(TAG, "onStop-" + tag());
    }


    /**
     * true shows the loading-data dialog and false shows the submitting-data dialog; both are the
     * single instances built in onCreate, so repeated calls reuse them.
     */
    public void showLoading(boolean isLoading) {
        if (isLoading) {
            loadingDialog.show();
        } else {
            submitingDialog.show();
        }
    }

    /**
     * Each dialog is checked separately, so this works whichever one is showing, or if neither is.
     */
    public void dismissLoading() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (submitingDialog.isShowing()) {
            submitingDialog.dismiss();
        }
    }

    /**
     * A new dialog is built on each call and closed 1500 ms later by a one-shot RxJava timer on
     * the main thread; the map step is there only to run dismiss.
     */
    public void showSuccess() {
        try {
            final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                    .setTipWord(getString(R.string.common_operatin_success))
                    .create();
            tipDialog.show();
            Observable.timer(1500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .map(aLong -> {
                        tipDialog.dismiss();
                        return 0;
                    })
                    .subscribe();
        } catch (Exception e) {
            // Any exception while building or showing the dialog is only logged, so the caller
            // never sees it.
            Log.e(TAG, "showSuccess: " + e.getMessage());
        }
    }

    /**
     * Same timed dialog as showSuccess, with the fail icon and the caller's message.
     */
    public void showError(String errorMsg) {
        try {
            final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                    .setTipWord(errorMsg)
                    .create();
            tipDialog.show();
            Observable.timer(1500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .map(aLong -> {
                        tipDialog.dismiss();
                        return 0;
                    })
                    .subscribe();

        } catch (Exception e) {
            Log.e(TAG, "showError: " + e.getMessage());
        }
    }

    /**
     * Same timed dialog with the info icon; the text does not have to be an error.
     */
    public void showInfo(String errorMsg) {
        try {
            final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                    .setTipWord(errorMsg)
                    .create();
            tipDialog.show();
            Observable.timer(1500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .map(aLong -> {
                        tipDialog.dismiss();
                        return 0;
                    })
                    .subscribe();

        } catch (Exception e) {
            Log.e(TAG, "showSuccess: " + e.getMessage());
        }
    }

    /**
     * BaseObserver shows this text when a request ends in onError.
     */
    public String getFailureString() {
        return getString(R.string.common_operation_failure);
    }

    /**
     * BaseObserver shows this text when the server reports failure without a description.
     */
    public String getUnSuccessString() {
        return getString(R.string.common_operation_unSuccess);
    }

}
