/*
 * Loads notifications page by page into one growing list and moves through NotificationsState
 * objects, asking the fragment to observe after each change. refresh clears the list and restarts
 * at page 1, and loadMore requests the current page. Each page is fetched by a fresh
 * NotificationsLoader whose callback reaches the presenter through a static holder. A non-empty
 * page is appended and advances the counter; an empty one ends in the empty or the exhausted
 * state.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.content.Context;

import com.guudjob.multioptica.R;
import com.welmelio.guudjob.android.models.notification.UserNotification;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import app.acknowledgement.NotificationsLoader;
import app.ui.BasePresenterHolder;

class NotificationsPresenter extends BasePresenter {

    /**
     * Every page loaded since the last refresh, in load order. getNotifications returns this same
     * list, not a copy.
     */
    private final List<UserNotification> notifications = new ArrayList<>();

    /**
     * The next page number to request. refresh sets it to 1, and it rises by one after each
     * non-empty page, so after pages 1 and 2 it holds 3.
     */
    private int page;
    private NotificationsLoader loader;
    private NotificationsState state;

    NotificationsPresenter(Context context) {
        super(context);
        // Starts the first load at construction, which also gives state its first value, so
        // activateState and retryState never see null.
        refresh();
    }

    /**
     * Network and generic failures differ only in the popup text. Both leave ErrorState, where
     * retry requests the same page again and activation refreshes.
     */
    private void showNetworkError() {
        showPopup(context.getString(R.string.popup_text_network_error));
        setState(new NotificationsState.ErrorState());
    }

    private void showGenericError() {
        showPopup(context.getString(R.string.popup_text_generic_error));
        setState(new NotificationsState.ErrorState());
    }

    private void onNotificationsLoaded(List<UserNotification> loaded) {
        // An empty page with nothing loaded yet means there are no notifications at all; an empty
        // page after earlier ones means the end of the list.
        if (notifications.isEmpty() && loaded.isEmpty()) {
            setState(new NotificationsState.EmptyState());
        } else if (loaded.isEmpty()) {
            setState(new NotificationsState.ExhaustedState());
        } else {
            // Appending before page++ keeps the counter pointing at the first page not yet loaded.
            notifications.addAll(loaded);
            page++;
            setState(new NotificationsState.ErrorState());
            cancelLoad();
        }
    }

    private void cancelLoad() {
        if (loader != null) {
            loader.cancel();
        }
    }

    private void setState(NotificationsState state) {
        // The state is stored before the fragment is told. The null check covers a presenter that
        // has no fragment attached.
        this.state = state;
        UserNotificationsFragment fragment = getFragment();
        if (fragment != null) {
            fragment.observeNotifications();
        }
    }

    private UserNotificationsFragment getFragment() {
        return (UserNotificationsFragment) view;
    }

    private void showPopup(String message) {
        UserNotificationsFragment fragment = getFragment();
        if (fragment != null) {
            fragment.showPopup(message);
        }
    }

    private void loadPage() {
        // A load still running (a page asked for before a refresh) must not append its result.
        cancelLoad();
        loader = new NotificationsLoader();
        loader.load(page, new NotificationsLoadCallback(this));
    }

    void activateState() {
        state.onActivate(this);
    }

    void retryState() {
        state.onRetry(this);
    }

    void stopRefreshing() {
        UserNotificationsFragment fragment = getFragment();
        if (fragment != null) {
            fragment.setRefreshing(false);
        }
    }

    void loadMore() {
        // The page requested is the one after the last successful load, because page was already
        // raised when that load finished.
        setState(new NotificationsState.LoadMoreState());
        loadPage();
    }

    void refresh() {
        notifications.clear();
        page = 1;
        setState(new NotificationsState.RefreshState());
        loadPage();
    }

    List<UserNotification> getNotifications() {
        return notifications;
    }

    NotificationsState getState() {
        return state;
    }

    /**
     * Static, so it holds no implicit reference to the presenter. Each callback fetches the
     * presenter through getPresenter() and does nothing if that yields null.
     */
    private static class NotificationsLoadCallback extends BasePresenterHolder implements NotificationsLoader.LoadCallback {

        private NotificationsLoadCallback(NotificationsPresenter presenter) {
            super(presenter);
        }

        @Override
        public void notifyNetworkFailure() {
            NotificationsPresenter presenter = (NotificationsPresenter) getPresenter().get();
            if (presenter != null) {
                presenter.showNetworkError();
            }
        }

        @Override
        public void onGenericError() {
            NotificationsPresenter presenter = (NotificationsPresenter) getPresenter().get();
            if (presenter != null) {
                presenter.showGenericError();
            }
        }

        @Override
        public void onSuccess(List<UserNotification> loaded) {
            NotificationsPresenter presenter = (NotificationsPresenter) getPresenter().get();
            if (presenter != null) {
                presenter.onNotificationsLoaded(loaded);
            }
        }
    }
}
