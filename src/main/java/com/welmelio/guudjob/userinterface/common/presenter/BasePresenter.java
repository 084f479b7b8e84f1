/*
 * Subclasses start loads and route the results to the attached fragment; UserProgressPresenter's
 * Callback, for one, passes a FailureType to onFailure. Both attach methods store one object and
 * detachView clears it, so reactions can't count on a fragment being present; the built-in
 * reactions use only context.
 */
package com.welmelio.guudjob.userinterface.common.presenter;

import android.content.Context;
import android.widget.Toast;

import com.guudjob.multioptica.R;

import app.logging.ActivityLinkOpener;
import failure.FailureType;

/**
 * Base of the older presenters. It holds the attached OldPresenterFragment (as view and as
 * fragment) and reacts to REST failures: a toast for errors, the sign-in screen for authentication
 * failures and bans. Subclasses override a reaction to change it.
 */
public abstract class BasePresenter {

    protected final Context context;
    /**
     * view and fragment always hold the same object; both are null while detached.
     */
    protected OldPresenterFragment view;
    protected OldPresenterFragment fragment;

    public BasePresenter(Context context) {
        this.context = context;
    }

    public void attachView(OldPresenterFragment view) {
        // Routed through attachFragment, so a subclass that overrides that one method sees both
        // attach paths.
        attachFragment(view);
    }

    public void attachFragment(OldPresenterFragment fragment) {
        this.view = fragment;
        this.fragment = fragment;
    }

    public void detachView() {
        this.view = null;
        this.fragment = null;
    }

    public void onLoading() {
    }

    public void onUnknownFailure() {
        toast(R.string.popup_text_generic_error);
    }

    public void onNetworkFailure() {
        toast(R.string.popup_text_network_error);
    }

    public void onForbiddenFailure() {
        toast(R.string.error_permission_denied_to_view_resource);
    }

    public void onUserNoLongerExists() {
        toast(R.string.popup_text_user_no_longer_exists_error);
    }

    public void onAuthenticationFailure() {
        ActivityLinkOpener.openLoginScreen(context);
    }

    public void onUserBanned() {
        ActivityLinkOpener.openLoginScreen(context);
    }

    /**
     * The user id, e-mail and tokens are ignored here; only an override can use them.
     */
    public void onNeedToConfirmMail(String userId, String email, String accessToken, String refreshToken) {
        ActivityLinkOpener.openLoginScreen(context);
    }

    /** A failure given by its type goes to the reaction above that handles it. */
    public void onFailure(FailureType type) {
        // A null type makes this switch throw NullPointerException; any type not listed falls
        // through to onUnknownFailure.
        switch (type) {
            case NETWORK: onNetworkFailure(); break;
            case FORBIDDEN: onForbiddenFailure(); break;
            case AUTHENTICATION: onAuthenticationFailure(); break;
            case BANNED: onUserBanned(); break;
            case USER_NO_LONGER_EXISTS: onUserNoLongerExists(); break;
            default: onUnknownFailure();
        }
    }

    private void toast(int messageResId) {
        Toast.makeText(context, messageResId, Toast.LENGTH_LONG).show();
    }
}
