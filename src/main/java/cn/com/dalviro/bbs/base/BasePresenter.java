/*
 * Holds the one view a presenter works for, from attachView until detachView. Requests should
 * start with checkViewAttached.
 */
package cn.com.dalviro.bbs.base;

/**
 * Presenter 基类，持有 attach 的 View
 */
public class BasePresenter<V extends BaseView> {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }

    public void checkViewAttached() {
        if (view == null) {
            // Raised when a request starts before attachView or after detachView.
            throw new IllegalStateException("view not attached, call attachView(view) first");
        }
    }

    public void onRequestStart() {
        // The default only checks that a view is attached.
        checkViewAttached();
    }
}
