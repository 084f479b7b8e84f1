/*
 * Shows the user's notifications in a swipe-to-refresh list backed by a NotificationsPresenter.
 * The presenter's state is applied to this fragment, which exposes package-private methods to
 * toggle the list, the empty view and the spinner, and to schedule list rebuilds from the
 * presenter's notifications. Swipe, scroll-to-bottom and row-action handling is attached in
 * onResume and removed in onPause. Each of these goes through a static helper that holds only a
 * weak reference. Row actions open the matching screen, and a successful performance survey result
 * finishes the host activity.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import consent.ConsentManager;
import analytics.Analytics;
import com.guudjob.multioptica.R;
import com.welmelio.guudjob.android.models.notification.UserNotification;
import com.welmelio.guudjob.userinterface.agileFeedback.AgileFeedbackToDoListActivity;
import com.welmelio.guudjob.userinterface.chat.detail.ChatDetailActivity;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment;
import com.welmelio.guudjob.userinterface.company.router.CompanyRouterActivity;
import com.welmelio.guudjob.userinterface.home.activity.HomeActivity;
import com.welmelio.guudjob.userinterface.ideas.IdeaActivity;
import com.welmelio.guudjob.userinterface.onboarding.TrainingActivity;
import com.welmelio.guudjob.userinterface.rating.detail.acknowledgement.AcknowledgementDetailActivity;
import com.welmelio.guudjob.userinterface.rating.detail.internal.InternalRatingDetailActivity;
import com.welmelio.guudjob.userinterface.rating.detail.openrating.OpenRatingDetailActivity;
import com.welmelio.guudjob.userinterface.rating.detail.regular.RegularRatingDetailActivity;
import com.welmelio.guudjob.userinterface.rating.performance.PerformanceSurveyActivity;
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity;
import com.welmelio.guudjob.userinterface.user.edit.EditUserActivity;
import decoration.SpacingItemDecoration;
import listeners.NotificationListener;
import app.logging.ActivityLinkOpener;
import app.logging.KeyboardUtils;
import app.logging.RecyclerScrollHelper;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class UserNotificationsFragment extends OldPresenterFragment {

    @BindView(R.id.notifications_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.notification_swipe_to_refresh)
    SwipeRefreshLayout swipeRefreshView;
    @BindView(R.id.notifications_no_results)
    View noResultsView;
    /**
     * adapter and scrollListener exist only between onCreateView and onDestroyView, which nulls
     * both.
     */
    private NotificationsAdapter adapter;
    private EndlessScrollListener scrollListener;
    private final Analytics tracker = Analytics.getInstance();

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_notifications, container, false);
        // Binding happens before setupViews, which uses the bound recycler and refresh views.
        unbinder = ButterKnife.bind(this, view);

        setupViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views. adapter and scrollListener are dropped too, so a
        // recreated view gets new ones built for its own RecyclerView.
        unbinder.unbind();
        unbinder = null;
        adapter = null;
        scrollListener = null;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 37 is the request code used when starting the performance survey
        if (requestCode == 37 && resultCode == Activity.RESULT_OK) {
            // A successful survey closes the whole host activity, not just this fragment. Any
            // other result, including request 31 from onSurvey, goes to the superclass.
            getActivity().finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Listeners are removed while paused, so swipes, scrolls and row actions reach the
        // presenter and handlers only while the fragment is resumed.
        setRefreshListener(null);
        removeScrollListener();
        setActionHandler(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fresh refresh and action helpers are made on every resume. The scroll listener is the
        // cached one, so the removal in onPause finds the same object that was added here.
        setRefreshListener(new RefreshListener(getPresenter()));
        addScrollListener();
        setActionHandler(new NotificationActionHandler(this));
    }

    @Override
    protected BasePresenter createPresenter() {
        // The presenter gets the host activity. getPresenter casts the base presenter field back
        // to NotificationsPresenter, so this must stay the created type.
        return new NotificationsPresenter(getActivity());
    }

    @Override
    protected void observeNotifications() {
        super.observeNotifications();
        // applyToFragment receives this fragment, whose package-private view methods below can be
        // called by classes in this package.
        getPresenter().getState().applyToFragment(this);
    }

    private void setupViews() {
        setupRefresh();
        setupRecycler();
    }

    private void setupRecycler() {
        adapter = new NotificationsAdapter();
        // The item decoration is added only once per view, since setupRecycler runs only from
        // onCreateView.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacingItemDecoration(0));
    }

    private void setupRefresh() {
        swipeRefreshView.setColorSchemeResources(R.color.primary);
    }

    //region View access

    void setNoResultsVisible(boolean visible) {
        // Hidden views use GONE, so they take no layout space.
        int visibility = visible ? View.VISIBLE : View.GONE;
        noResultsView.setVisibility(visibility);
    }

    void setListVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        recyclerView.setVisibility(visibility);
    }

    void setRefreshing(boolean refreshing) {
        swipeRefreshView.setRefreshing(refreshing);
    }

    void scheduleUpdate(boolean refreshing) {
        // The rebuild is posted to the RecyclerView's message queue instead of running now, so it
        // runs on the main thread after the current work. The task holds the fragment only weakly.
        UpdateTask task = new UpdateTask(this, refreshing);
        recyclerView.post(task);
    }

    private void updateList(boolean refreshing) {
        // adapter is null after onDestroyView, so a task that runs after the view is gone does
        // nothing.
        if (adapter != null) {
            NotificationsPresenter presenter = getPresenter();
            List<UserNotification> notifications = presenter.getNotifications();
            // When refreshing is true, the list is built with createItemsWithFooter; otherwise it
            // uses createItems. Both read the presenter's current notifications.
            List<NotificationItem> items = refreshing
                    ? NotificationItemFactory.createItemsWithFooter(notifications)
                    : NotificationItemFactory.createItems(notifications);
            adapter.setItems(items);
        }
    }

    void showPopup(String message) {
        RecyclerScrollHelper.showSnackbar(recyclerView, message);
    }

    private void addScrollListener() {
        recyclerView.addOnScrollListener(getScrollListener());
    }

    private void removeScrollListener() {
        recyclerView.removeOnScrollListener(getScrollListener());
    }

    //endregion

    //region Action

    private void setRefreshListener(RefreshListener listener) {
        // Passing null from onPause detaches the swipe callback.
        swipeRefreshView.setOnRefreshListener(listener);
    }

    private void setActionHandler(NotificationActionHandler actionHandler) {
        // Skipped when adapter is null, which is the case after onDestroyView.
        if (adapter != null) {
            adapter.setActions(actionHandler);
        }
    }

    private void openEditUser() {
        tracker.trackEditUser();
        EditUserActivity.Companion.startFromFragment(this);
    }

    private void openEmailApp() {
        // ACTION_MAIN with CATEGORY_APP_EMAIL opens an email app's main screen. The chooser, given
        // a null title, lets the user pick among the apps that match.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_APP_EMAIL);
        startActivity(Intent.createChooser(intent, null));
    }

    private void openOpenRating(String ratingId) {
        OpenRatingDetailActivity.Companion.startFromFragment(this, ratingId);
    }

    private void openRegularRating(String ratingId) {
        openRatingDetail(RegularRatingDetailActivity.class, ratingId);
    }

    private void openInternalRating(String ratingId) {
        openRatingDetail(InternalRatingDetailActivity.class, ratingId);
    }

    private void openRatingDetail(Class<?> screen, String ratingId) {
        FragmentActivity activity = getActivity();
        // Does nothing when the fragment has no activity. The rating id travels as the
        // "destinationParam" extra.
        if (activity != null) {
            Intent intent = new Intent(activity, screen)
                    .putExtra("destinationParam", ratingId);
            startActivity(intent);
        }
    }

    private void openChat(String chatId) {
        ChatDetailActivity.Companion.startWithChatId(this, chatId);
    }

    private void openLink(String link) {
        FragmentActivity activity = getActivity();
        // Uses the same no-activity guard as openRatingDetail before handing the activity and link
        // to ActivityLinkOpener.
        if (activity != null) {
            ActivityLinkOpener.open(activity, link);
        }
    }

    private void openAcknowledgement(String id) {
        AcknowledgementDetailActivity.Companion.start(this, id);
    }

    private void openUserDetail() {
        // The detail screen is opened with the user id that ConsentManager returns for this
        // Context.
        String userId = ConsentManager.getInstance().getUserId(getContext());
        UserDetailActivity.Launcher.start(this, userId, false, null);
    }

    private void openCompany(String companyId) {
        CompanyRouterActivity.Companion.start(this, companyId, false);
    }

    //endregion

    //region Accessors

    private NotificationsPresenter getPresenter() {
        // The cast holds because createPresenter always returns a NotificationsPresenter.
        return (NotificationsPresenter) presenter;
    }

    private EndlessScrollListener getScrollListener() {
        // Created lazily and cached, so the same instance is added in onResume and removed in
        // onPause. After onDestroyView clears it, the next call builds a new one.
        if (scrollListener == null) {
            scrollListener = new EndlessScrollListener(getPresenter());
        }
        return scrollListener;
    }

    /**
     * Takes no arguments; the activity adds the result under the tag "notificationsFragment".
     */
    public static Fragment newInstance() {
        return new UserNotificationsFragment();
    }

    //endregion

    //region Helpers

    private static class EndlessScrollListener extends RecyclerView.OnScrollListener {

        /**
         * A weak reference, so a listener left on the RecyclerView does not keep the presenter
         * reachable.
         */
        private final WeakReference<NotificationsPresenter> presenterRef;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            NotificationsPresenter presenter = presenterRef.get();
            // The cast relies on setupRecycler installing a LinearLayoutManager.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // The check runs on every scroll event, so retryState can be called repeatedly while
            // the list stays at the bottom.
            if (presenter != null && KeyboardUtils.isAtBottom(layoutManager)) {
                presenter.retryState();
            }
        }

        private EndlessScrollListener(NotificationsPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }
    }

    private static class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        private final WeakReference<NotificationsPresenter> presenterRef;

        @Override
        public void onRefresh() {
            NotificationsPresenter presenter = presenterRef.get();
            if (presenter != null) {
                // A pull-to-refresh asks the presenter to activate its state; if the presenter has
                // been collected, the swipe does nothing.
                presenter.activateState();
            }
        }

        private RefreshListener(NotificationsPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }
    }

    private static class UpdateTask implements Runnable {
        private final WeakReference<UserNotificationsFragment> fragmentRef;
        /**
         * Chooses whether updateList builds its items with createItemsWithFooter.
         */
        private final boolean shouldRefresh;

        @Override
        public void run() {
            UserNotificationsFragment fragment = fragmentRef.get();
            // If the fragment has been collected, the update is dropped.
            if (fragment != null) {
                fragment.updateList(shouldRefresh);
            }
        }

        private UpdateTask(UserNotificationsFragment fragment, boolean shouldRefresh) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.shouldRefresh = shouldRefresh;
        }
    }

    /**
     * Turns each row action into navigation. Some callbacks build intents directly; others
     * delegate to the fragment's private open methods.
     */
    private static class NotificationActionHandler implements NotificationListener {

        /**
         * Every callback reads this reference first and does nothing when the fragment is gone.
         */
        private final WeakReference<UserNotificationsFragment> fragmentRef;

        @Override
        public void onIdea(String id) {
            Fragment fragment = fragmentRef.get();
            if (fragment != null) {
                // The idea id is sent as the "idea_id_extra" extra; onTraining below does the same
                // with "trainingId".
                Intent intent = new Intent(fragment.getContext(), IdeaActivity.class);
                intent.putExtra("idea_id_extra", id);
                fragment.startActivity(intent);
            }
        }

        @Override
        public void onTraining(String id) {
            Fragment fragment = fragmentRef.get();
            if (fragment != null) {
                Intent intent = new Intent(fragment.getContext(), TrainingActivity.class);
                intent.putExtra("trainingId", id);
                fragment.startActivity(intent);
            }
        }

        @Override
        public void onAcknowledgement(String id) {
            UserNotificationsFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.openAcknowledgement(id);
            }
        }

        @Override
        public void onEditUser() {
            UserNotificationsFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.openEditUser();
            }
        }

        @Override
        public void onSendEmail() {
            UserNotificationsFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.openEmailApp();
            }
        }

        @Override
        public void onRoom(String id) {
            Fragment fragment = fragmentRef.get();
            if (fragment != null) {
                // The room id is nested in a Bundle under "EXTRA_COMMUNICATION_BUNDLE". NEW_TASK
                // combined with CLEAR_TASK clears the existing task, so HomeActivity starts as its
                // only activity.
                Bundle arguments = new Bundle();
                arguments.putString("ARG_DEFAULT_ROOM_ID", id);
                Intent intent = new Intent(fragment.getContext(), HomeActivity.class);
                intent.putExtra("EXTRA_COMMUNICATION_BUNDLE", arguments);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                fragment.startActivity(intent);
            }
        }

        @Override
        public void onViewUrl(String url) {
            Fragment fragment = fragmentRef.get();
            if (fragment != null) {
                // The URL is parsed as given and handed to any app that can view it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                fragment.startActivity(intent);
            }
        }

        @Override
        public void onLink(String link) {
            UserNotificationsFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.openLink(link);
            }
        }

        @Override
        public void onChatOpen(String chatId) {
            UserNotificationsFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.openChat(chatId);
            }
        }

        @Override
        public void onOpenRating(String ratingId) {
            UserNotificationsFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.openOpenRating(ratingId);
            }
        }

        @Override
        public void onRegularRating(String ratingId) {
            UserNotificationsFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.openRegularRating(ratingId);
            }
        }

        @Override
        public void onInternalRating(String ratingId) {
            UserNotificationsFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.openInternalRating(ratingId);
            }
        }

        @Override
        public void onPerformanceSurvey(String surveyId, String slideId, String periodId, String blockId, int blockNumber, boolean isMandatory) {
            UserNotificationsFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // Request code 37 is the one onActivityResult checks, so a RESULT_OK from this
                // survey finishes the host activity.
                PerformanceSurveyActivity.Launcher.startWithAnswers(
                        fragment,
                        slideId,
                        surveyId,
                        periodId,
                        blockNumber,
                        "push",
                        37,
                        blockId,
                        null,
                        null,
                        isMandatory,
                        Collections.emptyList()
                );
            }
        }

        @Override
        public void onAgileFeedback(String id, String type) {
            UserNotificationsFragment fragment = fragmentRef.get();
            if (fragment != null) {
                AgileFeedbackToDoListActivity.Companion.start(fragment, id, type);
            }
        }

        @Override
        public void onSurvey(String id) {
            UserNotificationsFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // Started with request code 31, which onActivityResult does not handle, so its
                // result goes to the superclass.
                PerformanceSurveyActivity.Launcher.startPerformance(fragment, id, 31);
            }
        }

        @Override
        public void onUserDetail() {
            UserNotificationsFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.openUserDetail();
            }
        }

        @Override
        public void onCompany(String companyId) {
            UserNotificationsFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.openCompany(companyId);
            }
        }

        /**
         * Held weakly, so whatever keeps this handler does not keep the fragment reachable.
         */
        private NotificationActionHandler(UserNotificationsFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

    }

    //endregion

}
