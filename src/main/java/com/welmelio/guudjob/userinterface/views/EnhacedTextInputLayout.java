/*
 * TextInputLayout that adds a fade-in clear icon and a helper text line that takes turns with the
 * error text. addView captures the input FrameLayout and applies any helper text once the EditText
 * arrives; onFinishInflate then adds the text watcher and the icon and sets the icon's first
 * state. Later text changes reach updateClearIcon through a watcher, and icon taps clear the text
 * through a click listener. setErrorEnabled and setHelperTextEnabled call each other so that at
 * most one of the two is shown, sharing the errorEnabled and helperTextEnabled flags.
 */
package com.welmelio.guudjob.userinterface.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import app.logging.KeyboardUtils;
import app.text.ResourceIds;

import com.google.android.material.textfield.TextInputLayout;
import com.guudjob.multioptica.R;

import java.lang.ref.WeakReference;

/**
 * Custom text input layout that extends {@link TextInputLayout}. Adds specific functionalities
 * to the class:
 * <ul>
 * <li>clear the edit text content by just pressing a clear icon</li>
 * <li>add the ability to toggle the helper text just like the error text mode</li>
 * </ul>
 */

public class EnhacedTextInputLayout extends TextInputLayout {

    /**
     * Shared by the 200 ms fade-in and fade-out of the helper text.
     */
    static final Interpolator animInterpolator = new androidx.interpolator.view.animation.FastOutSlowInInterpolator();

    private boolean clearIconEnabled;
    private boolean helperTextEnabled;
    private boolean errorEnabled;
    private ColorStateList helperTextColor;
    private CharSequence helperText;
    private TextView helperTextView;
    /**
     * Set by addView when a FrameLayout child is added; addClearIcon does nothing while it is
     * null.
     */
    private FrameLayout inputFrame;
    /**
     * Null until addClearIcon runs with a known inputFrame; the show and hide methods check for
     * that.
     */
    private ImageView clearIcon;

    public EnhacedTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        helperTextEnabled = false;
        errorEnabled = false;
        clearIconEnabled = false;
        // Indices are positions in ResourceIds.styleableGranite: 0 enables the clear icon, 1 is
        // the helper text, 2 is its color.
        TypedArray a = getContext().obtainStyledAttributes(attrs, ResourceIds.styleableGranite, 0, 0);
        try {
            helperTextColor = a.getColorStateList(2);
            helperText = a.getText(1);
            clearIconEnabled = a.getBoolean(0, false);
        } finally {
            a.recycle();
        }
    }

    private void clearEditText() {

        EditText editText = getEditText();
        if (editText != null) {
            editText.setText("");
        }
    }

    private void hideClearIcon() {
        // Acts only on a visible icon, so repeated hides while typing do not replay the fade-out.
        if (clearIcon != null && clearIcon.getVisibility() == View.VISIBLE) {
            clearIcon.setAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
            clearIcon.setVisibility(View.INVISIBLE);
        }
    }

    private void addTextWatcher() {

        EditText editText = getEditText();
        if (editText != null) {
            editText.addTextChangedListener(new ClearTextWatcher(this));
        }
    }

    private void addClearIcon() {

        if (inputFrame != null) {

            // End and vertical-centre gravity puts the icon at the trailing edge of the input,
            // level with the text.
            FrameLayout.LayoutParams clearLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            clearLayout.gravity = Gravity.END | Gravity.CENTER_VERTICAL;

            clearIcon = new ImageView(getContext());
            clearIcon.setImageResource(R.drawable.ic_cancel_black_24dp);
            // Before Lollipop there is no image tint list, so a SRC_ATOP colour filter paints the
            // icon instead.
            int color = KeyboardUtils.getColor(R.color.gdj_material_grey_300);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                clearIcon.setImageTintList(ColorStateList.valueOf(color));
            } else {
                clearIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
            // Inserted just before the frame's last child, so that child keeps drawing on top:
            // with two children the icon goes in at index 1.
            inputFrame.addView(clearIcon, inputFrame.getChildCount() - 1, clearLayout);
            // Starts invisible; showClearIcon only reacts to INVISIBLE, so GONE here would keep it
            // from ever showing.
            clearIcon.setVisibility(View.INVISIBLE);
            clearIcon.setOnClickListener(new ClearClickListener(this));
        }
    }

    private void showClearIcon() {
        if (clearIcon != null && clearIcon.getVisibility() == View.INVISIBLE) {
            clearIcon.setAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
            clearIcon.setVisibility(View.VISIBLE);
        }
    }

    private void updateClearIcon() {
        EditText editText = getEditText();
        if (editText != null) {

            Editable text = editText.getText();
            // The icon shows only when the feature is on and the field has at least one character;
            // null or empty text hides it.
            if (clearIconEnabled && text != null && !text.toString().isEmpty()) {
                showClearIcon();
            } else {
                hideClearIcon();
            }
        }
    }

    @Override
    public void addView(View child, final int index, final ViewGroup.LayoutParams params) {
        super.addView(child, index, params);

        // Helper text read from attributes is applied only once the EditText child exists, so the
        // helper view's padding can be copied from it.
        if (child instanceof EditText && !TextUtils.isEmpty(helperText)) {
                setHelperText(helperText);
        }

        if (child instanceof FrameLayout) {
            inputFrame = (FrameLayout) child;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The order matters: the watcher and icon need the EditText and inputFrame that inflation
        // has just added, and updateClearIcon sets the icon right for any text already present.
        addTextWatcher();
        addClearIcon();
        updateClearIcon();
    }

    /*
    Overrides setErrorEnabled so that the helper text can be
    automatically disabled each time the the error text is toggled
     */
    @Override
    public void setErrorEnabled(boolean enabled) {
        // Returning on an unchanged value also stops the call loop with setHelperTextEnabled,
        // which calls back into this method.
        if (errorEnabled == enabled) {
            return;
        }
        // The flag is updated before the calls below, so a nested setHelperTextEnabled(true) sees
        // error as already off.
        errorEnabled = enabled;
        if (enabled && helperTextEnabled) {
            this.setHelperTextEnabled(false);
        }
        super.setErrorEnabled(enabled);

        // Turning the error off brings back stored helper text, so the helper line returns after
        // an error clears.
        if (!enabled && !TextUtils.isEmpty(helperText)) {
            setHelperText(helperText);
        }
    }

    //Displays the helper text and changes the text if its already visible
    @Override
    public void setHelperText(CharSequence text) {
        // The text is stored even when nothing is shown, so a later setErrorEnabled(false) or
        // EditText arrival can show it.
        helperText = text;

        if (!helperTextEnabled) {
            // Empty text on a disabled helper just records it without creating the helper view.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            setHelperTextEnabled(true);
        }
        if (!TextUtils.isEmpty(helperText)) {
            helperTextView.setText(helperText);
            helperTextView.setVisibility(VISIBLE);
            // Alpha is reset to 0 and animated to 1 over 200 ms on every call, so changing visible
            // text fades in again.
            ViewCompat.setAlpha(helperTextView, 0f);
            ViewCompat.animate(helperTextView).alpha(1f).setDuration(200).setInterpolator(animInterpolator).setListener(null).start();
        } else if (helperTextView.getVisibility() == VISIBLE) {
            ViewCompat.animate(helperTextView)
                    .alpha(0f)
                    .setDuration(200)
                    .setInterpolator(animInterpolator)
                    .setListener(new ViewPropertyAnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(View view) {
                            ((TextView) view).setText(null);
                            view.setVisibility(INVISIBLE);
                        }
                    })
                    .start();
        }
        sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
    }


    /**
     * Whether to show or not the helper text view
     *
     * @param enabled true to show it, false to hide it
     */
    @Override
    public void setHelperTextEnabled(boolean enabled) {
        // The second check below is still needed: setErrorEnabled(false) can re-enter this method
        // through setHelperText and set helperTextEnabled to true already, and the outer call then
        // skips its own work.
        if (helperTextEnabled == enabled) {
            return;
        }
        if (enabled && errorEnabled) {
            this.setErrorEnabled(false);
        }
        if (helperTextEnabled != enabled) {
            if (enabled) {
                if (helperTextView == null) {
                    helperTextView = new TextView(getContext());
                    // The colour from attributes is applied after the text appearance, so it
                    // overrides the style's colour.
                    helperTextView.setTextAppearance(getContext(), R.style.HelperTextAppearance);
                    if (helperTextColor != null) {
                        helperTextView.setTextColor(helperTextColor);
                    }
                    helperTextView.setVisibility(INVISIBLE);
                    // Goes through the overridden addView; a TextView is neither an EditText nor a
                    // FrameLayout, so it changes no state there.
                    this.addView(helperTextView);

                    if (helperTextView != null && getEditText() != null) {
                        // Start, end and bottom padding are copied from the EditText so the helper
                        // text lines up with the input text.
                        ViewCompat.setPaddingRelative(helperTextView, ViewCompat.getPaddingStart(getEditText()), 0,
                                ViewCompat.getPaddingEnd(getEditText()), getEditText().getPaddingBottom());
                    }
                }
            } else {
                // Disabling removes and drops the view; enabling again builds a new one with fresh
                // style and padding.
                this.removeView(helperTextView);
                helperTextView = null;
            }
            helperTextEnabled = enabled;
        }
    }

    private static class ClearTextWatcher implements TextWatcher {

        /**
         * Weak, so this watcher, held by the EditText, does not keep the layout reachable; if the
         * layout is gone, text changes are ignored.
         */
        private final WeakReference<EnhacedTextInputLayout> layoutRef;

        private ClearTextWatcher(EnhacedTextInputLayout layout) {
            this.layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            EnhacedTextInputLayout layout = layoutRef.get();
            if (layout != null) {
                layout.updateClearIcon();
            }
        }
    }

    private static class ClearClickListener implements View.OnClickListener {

        /**
         * Weak like the watcher's; a tap after the layout is collected does nothing.
         */
        private final WeakReference<EnhacedTextInputLayout> layoutRef;

        private ClearClickListener(EnhacedTextInputLayout layout) {
            this.layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void onClick(View view) {
            EnhacedTextInputLayout layout = layoutRef.get();
            if (layout != null) {
                layout.clearEditText();
            }
        }
    }
}
