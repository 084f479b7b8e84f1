/*
 * Callback base that forwards every IRestInterface failure to the presenter it was built with,
 * through a weak reference. Each method reads the reference, which is null once the presenter has
 * been collected, and dispatches by type: Presenter first, then BasePresenter, and anything else
 * is ignored. Subclasses add the success callbacks and reach the presenter through the presenter
 * field.
 */
package app.ui;

import androidx.annotation.Nullable;

import com.welmelio.guudjob.android.restV1.interfaces.IRestInterface;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;

import java.lang.ref.WeakReference;

import presentation.base.Presenter;

/**
 * Base of the request callbacks. It holds its presenter weakly, so a pending request does not keep
 * a finished screen alive, and hands the REST failures to that presenter (a presentation.base
 * Presenter or an older BasePresenter). A failure arriving after the presenter is gone is dropped.
 */
public class BasePresenterHolder implements IRestInterface {

    /**
     * Typed Object so it can hold either presenter kind.
     */
    protected final WeakReference<Object> presenter;

    public BasePresenterHolder(Object presenter) {
        this.presenter = new WeakReference<>(presenter);
    }

    public WeakReference<Object> getPresenter() {
        return presenter;
    }

    /**
     * Returns the same reference as getPresenter.
     */
    public WeakReference<Object> getPresenterReference() {
        return presenter;
    }

    public void handleError(Exception exception) {
        // Any exception ends as an unknown failure.
        onUnknownFailure(exception);
    }

    /** Called when the view of the presenter goes away; nothing to do by default. */
    public void onViewDetached() {
    }

    @Override
    public void onNetworkFailure() {
        Object p = presenter.get();
        // A collected presenter gives null, which matches neither instanceof check, so the failure
        // is dropped.
        if (p instanceof Presenter) ((Presenter) p).onNetworkFailure();
        else if (p instanceof BasePresenter) ((BasePresenter) p).onNetworkFailure();
    }

    @Override
    public void onAuthenticationFailure() {
        Object p = presenter.get();
        if (p instanceof Presenter) ((Presenter) p).onAuthenticationFailure();
        else if (p instanceof BasePresenter) ((BasePresenter) p).onAuthenticationFailure();
    }

    @Override
    public void onForbiddenFailure() {
        Object p = presenter.get();
        if (p instanceof Presenter) ((Presenter) p).onForbiddenFailure();
        else if (p instanceof BasePresenter) ((BasePresenter) p).onForbiddenFailure();
    }

    @Override
    public void onUserBanned() {
        Object p = presenter.get();
        if (p instanceof Presenter) ((Presenter) p).onUserBanned();
        else if (p instanceof BasePresenter) ((BasePresenter) p).onUserBanned();
    }

    /** A Presenter prompts for the address to confirm (EmailState). */
    @Override
    public void onNeedToConfirmMail(String userId, String email, String accessToken, String refreshToken) {
        Object p = presenter.get();
        // A Presenter receives only the email; the user id and tokens reach only a BasePresenter.
        if (p instanceof Presenter) ((Presenter) p).onInvalidEmail(email);
        else if (p instanceof BasePresenter) ((BasePresenter) p).onNeedToConfirmMail(userId, email, accessToken, refreshToken);
    }

    @Override
    public void onUserNoLongerExists() {
        Object p = presenter.get();
        if (p instanceof Presenter) ((Presenter) p).onUserNoLongerExists();
        else if (p instanceof BasePresenter) ((BasePresenter) p).onUserNoLongerExists();
    }

    @Override
    public void onUnknownFailure(@Nullable Exception ex) {
        Object p = presenter.get();
        // The exception itself is passed on to neither presenter kind.
        if (p instanceof Presenter) ((Presenter) p).onUnknownFailure();
        else if (p instanceof BasePresenter) ((BasePresenter) p).onUnknownFailure();
    }
}
