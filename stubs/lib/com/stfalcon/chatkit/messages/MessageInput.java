// Stand-in for ChatKit (com.github.stfalcon:chatkit): no registry reachable from this build serves
// it. Only the members the app calls are here, written from its call sites.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * A text box with a send button. The button is enabled only while the box holds non-blank text; a
 * press hands the text to the input listener, and the box is cleared when the listener returns
 * true.
 */
public class MessageInput extends LinearLayout {

    public interface InputListener {
        boolean onSubmit(CharSequence input);
    }

    private final EditText inputEditText;
    private final ImageButton sendButton;
    @Nullable
    private InputListener inputListener;

    public MessageInput(Context context) {
        this(context, null);
    }

    public MessageInput(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageInput(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        inputEditText = new EditText(context);
        inputEditText.setMaxLines(5);
        addView(inputEditText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        sendButton = new ImageButton(context);
        sendButton.setImageResource(android.R.drawable.ic_menu_send);
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(v -> submit());
        addView(sendButton, new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                sendButton.setEnabled(!TextUtils.isEmpty(s) && s.toString().trim().length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public EditText getInputEditText() {
        return inputEditText;
    }

    public void setInputListener(@Nullable InputListener listener) {
        this.inputListener = listener;
    }

    private void submit() {
        CharSequence text = inputEditText.getText();
        if (inputListener != null && inputListener.onSubmit(text)) {
            inputEditText.setText("");
        }
    }
}
