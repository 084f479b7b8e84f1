/*
 * Subclasses supply createPresenter, and the fragment owns the registration, releasing it in
 * onDestroy. Attaching before observeNotifications lets a subclass read the presenter's state
 * while it already points at this fragment.
 */
package com.welmelio.guudjob.userinterface.common.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Fragment of the older presenters. Like presentation.base.PresenterFragment it keeps its presenter
 * in PresenterManager under the key saved as "presenterKey", attaches it while resumed and replays
 * the presenter's state through observeNotifications on each resume.
 */
public abstract class OldPresenterFragment extends Fragment {

    private static final String PRESENTER_KEY = "presenterKey";

    protected BasePresenter presenter;
    private String presenterKey;

    protected abstract BasePresenter createPresenter();

    /** Called on each resume after the presenter attaches; subclasses re-read the presenter state. */
    protected void observeNotifications() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            try {
                // After process death the manager's map is empty, so getPresenter throws and a
                // fresh presenter is created below.
                presenterKey = savedInstanceState.getString(PRESENTER_KEY, "");
                presenter = (BasePresenter) PresenterManager.getInstance().getPresenter(presenterKey);
                return;
            } catch (PresenterManager.UnregisteredPresenterException ignored) {
                // a fresh presenter replaces one that did not survive
            }
        }
        presenter = createPresenter();
        // The key returned here is what onSaveInstanceState writes and onDestroy releases.
        presenterKey = PresenterManager.getInstance().registerPresenter(presenter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // UserProgressPresenter starts its one load from this attach, and replays cached progress
        // through it.
        presenter.attachView(this);
        observeNotifications();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.detachView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(PRESENTER_KEY, presenterKey);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FragmentActivity activity = getActivity();
        // During a configuration change the registration is kept, so the recreated fragment finds
        // the presenter by its saved key; with no activity, nothing is released.
        if (activity != null && !activity.isChangingConfigurations()) {
            PresenterManager.getInstance().unregisterPresenter(presenterKey);
        }
    }
}
