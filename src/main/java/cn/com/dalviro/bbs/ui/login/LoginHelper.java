/*
 * A presenter bound to a BindingLoginView. It holds a DataRepository passed to its constructor and
 * a PrefsStore set by field injection. login and logout only check that a view is attached, and
 * detachView calls compositeDisposable.add() after the superclass step.
 */
package cn.com.dalviro.bbs.ui.login;

import cn.com.dalviro.bbs.base.BasePresenter;
import cn.com.dalviro.bbs.base.data.DataRepository;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import io.reactivex.disposables.CompositeDisposable;

public class LoginHelper extends BasePresenter<BindingLoginView> {
    PrefsStore dataManager;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private final DataRepository repository;

    public LoginHelper(DataRepository repository) {
        this.repository = repository;
    }

    @Override
    public void attachView(BindingLoginView v) {
        super.attachView(v);
    }

    @Override
    public void detachView() {
        super.detachView();
        compositeDisposable.dispose();
    }

    void login(String userId, String password) {
        checkViewAttached();
    }

    void logout() {
        checkViewAttached();
    }
}
