/*
 * Subclass bindings extend this class, pass target and source to the empty constructor and end
 * their unbind with a super call, as CallSuper requires.
 */
package com.welmelio.guudjob.userinterface.common.presenter;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

/**
 * ButterKnife binding of OldPresenterFragment, the base that subclass bindings extend.
 * OldPresenterFragment declares no bound views, so there is nothing to bind or clear here.
 */
public class OldPresenterFragment_ViewBinding implements Unbinder {

    public OldPresenterFragment_ViewBinding(OldPresenterFragment target, View source) {
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
