/*
 * Turns share-dialog clicks on the information screen into share requests against the
 * DataRepository. The WeChat and Moments handlers each build a ShareData whose first field is the
 * platform name and pass it to share. share runs the repository call on the io scheduler and
 * delivers its callbacks on the Android main thread. Every subscription goes into one
 * CompositeDisposable, which detachView clears so no callback reaches a detached view. A view must
 * be attached before share is called, because its callbacks call getView().
 */
package cn.com.dalviro.bbs.ui.information;

import cn.com.dalviro.bbs.base.BasePresenter;
import cn.com.dalviro.bbs.base.data.DataRepository;
import cn.com.dalviro.bbs.model.ShareData;
import cn.com.dalviro.bbs.ui.views.dialogs.ShareDialog;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class InformationDataPresenter extends BasePresenter<InformationView> implements ShareDialog.ShareListener {
    /**
     * Holds every pending share subscription. detachView calls clear rather than dispose, so the
     * container can still be used after a later attachView.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private final DataRepository repository;
    /**
     * Fallback payload that share sends when its argument is null.
     */
    ShareData shareData;

    @Override
    public void attachView(InformationView view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Clearing after super.detachView disposes pending share calls, so their callbacks stop
        // before they can touch the detached view.
        disposables.clear();
    }

    InformationDataPresenter(DataRepository repository) {
        this.repository = repository;
    }


    @Override
    public void onWechatClick() {
        // Only the platform name differs from the payload built in onMomentsClick.
        share(new ShareData(Wechat.NAME, "", "这个是副标题", "http://www.baidu.com", "", ""));
    }

    @Override
    public void onMomentsClick() {
        share(new ShareData(WechatMoments.NAME, "","这个是副标题", "http://www.baidu.com", "", ""));
    }

    @Override
    public void onQqClick() {

    }


    void share(ShareData data) {
        // The attach check runs before any subscription is made, so a detached presenter starts no
        // repository work.
        checkViewAttached();
        // A null argument falls back to the shareData field. The repository call is subscribed on
        // Schedulers.io() and observed on the main thread.
        disposables.add(repository.share(data==null?shareData:data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Each emitted item is cast to String. Any other emitted type throws
                        // ClassCastException here.
                        handleShareResult((String) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e.toString());
                        Timber.e(e.getMessage() + "");
                        // A missing WeChat client has its own message branch. Every other failure
                        // shows the throwable's own message, which can be null.
                        if (e instanceof WechatClientNotExistException) {
                            getView().showMessage( "");
                        } else {
                            getView().showMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Completion also shows a message, so a share that emits once and then
                        // completes produces two messages.
                        getView().showMessage("");
                    }

                    public void handleShareResult(String result) {
                        getView().showMessage("");
                    }

                }));
    }
}
