/*
 * Frame view that inflates the private-warning layout into itself and shows the privacy warning
 * message when its icon is tapped. ButterKnife binding in the constructor connects the icon click
 * to onIconClick.
 */
package com.welmelio.guudjob.userinterface.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.extensions.ViewExtKt;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.guudjob.multioptica.R;

public class PrivateWarningView extends FrameLayout {

    public PrivateWarningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_private_warning, this);
        // Binding must follow inflation, because the icon it looks up lives in the layout just
        // inflated.
        ButterKnife.bind(this);
    }

    private void showWarning(){
        ViewExtKt.showMessage(this, getResources().getString(R.string.privacy_warning_content));
    }

    @OnClick(R.id.private_warning_icon)
    void onIconClick(){
        showWarning();
    }
}
