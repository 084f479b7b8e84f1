/*
 * Each state tells the fragment how to show progress, list and empty view through applyToFragment,
 * and tells the presenter what activation and retry do. The base class shows the list without the
 * refresh spinner or the no-results view, stops refreshing on activation and ignores retry.
 * Subclasses override only the steps that differ.
 */
package com.welmelio.guudjob.userinterface.usernotification;

abstract class NotificationsState {

    void onActivate(NotificationsPresenter presenter) {
        presenter.stopRefreshing();
    }

    void onRetry(NotificationsPresenter presenter) {}

    protected void updateProgress(UserNotificationsFragment fragment) {
        fragment.setRefreshing(false);
    }

    protected void updateListView(UserNotificationsFragment fragment) {
        fragment.setListVisible(true);
        fragment.scheduleUpdate(false);
    }

    protected void updateEmptyView(UserNotificationsFragment fragment) {
        fragment.setNoResultsVisible(false);
    }

    /**
     * Runs the three steps in a fixed order, so a subclass changes one part of the display by
     * overriding one step.
     */
    void applyToFragment(UserNotificationsFragment fragment) {
        updateProgress(fragment);
        updateListView(fragment);
        updateEmptyView(fragment);
    }

    static class ErrorState extends NotificationsState {

        /**
         * Retry after an error requests the same page number that failed, since page only rises
         * after a successful non-empty load, rather than restarting from page 1.
         */
        @Override
        void onRetry(NotificationsPresenter presenter) {
            presenter.loadMore();
        }

        @Override
        void onActivate(NotificationsPresenter presenter) {
            presenter.refresh();
        }
    }

    static class EmptyState extends NotificationsState {

        @Override
        void onActivate(NotificationsPresenter presenter) {
            presenter.refresh();
        }

        @Override
        protected void updateEmptyView(UserNotificationsFragment fragment) {
            fragment.setNoResultsVisible(true);
        }

        @Override
        protected void updateListView(UserNotificationsFragment fragment) {
            fragment.setListVisible(false);
        }
    }

    static class RefreshState extends NotificationsState {

        /**
         * While refreshing, the list is hidden and the spinner is shown; the base step keeps the
         * empty view hidden.
         */
        @Override
        protected void updateListView(UserNotificationsFragment fragment) {
            fragment.setListVisible(false);
        }

        @Override
        protected void updateProgress(UserNotificationsFragment fragment) {
            fragment.setRefreshing(true);
        }
    }

    static class LoadMoreState extends NotificationsState {

        @Override
        protected void updateListView(UserNotificationsFragment fragment) {
            // Same as the base list step, except that scheduleUpdate gets true.
            fragment.setListVisible(true);
            fragment.scheduleUpdate(true);
        }
    }

    static class ExhaustedState extends NotificationsState {

        /**
         * With no more pages to load, activation starts over from page 1 instead of only stopping
         * the spinner.
         */
        @Override
        void onActivate(NotificationsPresenter presenter) {
            presenter.refresh();
        }
    }
}
