// Stand-in for ChatKit (com.github.stfalcon:chatkit): no registry reachable from this build serves
// it. Only the members the app calls are here, written from its call sites.
package com.stfalcon.chatkit.dialogs;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IDialog;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Shows each dialog as a row: avatar, name, last message text, its date and the unread count (hidden
 * at 0). A tap on a row goes to the click listener, if one is set.
 */
public class DialogsListAdapter<DIALOG extends IDialog<?>>
        extends RecyclerView.Adapter<DialogsListAdapter.DialogViewHolder> {

    public interface OnDialogClickListener<DIALOG extends IDialog<?>> {
        void onDialogClick(DIALOG dialog);
    }

    private final List<DIALOG> items = new ArrayList<>();
    private final ImageLoader imageLoader;
    @Nullable
    private OnDialogClickListener<DIALOG> onDialogClickListener;
    @Nullable
    private DateFormatter.Formatter datesFormatter;

    public DialogsListAdapter(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Replaces the shown dialogs with these, in this order.
     */
    public void setItems(List<DIALOG> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setOnDialogClickListener(@Nullable OnDialogClickListener<DIALOG> listener) {
        this.onDialogClickListener = listener;
    }

    public void setDatesFormatter(@Nullable DateFormatter.Formatter formatter) {
        this.datesFormatter = formatter;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public DialogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row gets the same code-built holder in this stub, whereas ChatKit's adapter
        // inflates an item layout and can also be given a custom layout and holder class.
        return new DialogViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull DialogViewHolder holder, int position) {
        final DIALOG dialog = items.get(position);
        if (imageLoader != null) {
            imageLoader.loadImage(holder.avatar, dialog.getDialogPhoto());
        }
        holder.name.setText(dialog.getDialogName());

        IMessage lastMessage = dialog.getLastMessage();
        holder.lastMessage.setText(lastMessage != null ? lastMessage.getText() : null);
        Date date = lastMessage != null ? lastMessage.getCreatedAt() : null;
        if (date == null) {
            holder.date.setText(null);
        } else if (datesFormatter != null) {
            holder.date.setText(datesFormatter.format(date));
        } else {
            holder.date.setText(DateFormatter.formatDefault(date));
        }

        int unread = dialog.getUnreadCount();
        holder.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        holder.unread.setText(String.valueOf(unread));
        holder.name.setTypeface(null, unread > 0 ? Typeface.BOLD : Typeface.NORMAL);

        holder.itemView.setOnClickListener(v -> {
            if (onDialogClickListener != null) {
                onDialogClickListener.onDialogClick(dialog);
            }
        });
    }

    public static final class DialogViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView lastMessage;
        final TextView date;
        final TextView unread;

        /**
         * Text sizes, colors, paddings and the blue unread badge are fixed values here, whereas
         * ChatKit takes these from the style attributes set on the DialogsList in XML.
         */
        DialogViewHolder(ViewGroup parent) {
            super(new LinearLayout(parent.getContext()));
            LinearLayout row = (LinearLayout) itemView;
            row.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padding = dp(row, 12);
            row.setPadding(padding, padding, padding, padding);

            avatar = new ImageView(row.getContext());
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int size = dp(row, 48);
            LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(size, size);
            avatarParams.setMarginEnd(padding);
            row.addView(avatar, avatarParams);

            LinearLayout texts = new LinearLayout(row.getContext());
            texts.setOrientation(LinearLayout.VERTICAL);
            name = new TextView(row.getContext());
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            name.setTextColor(Color.BLACK);
            name.setSingleLine(true);
            name.setEllipsize(TextUtils.TruncateAt.END);
            texts.addView(name);
            lastMessage = new TextView(row.getContext());
            lastMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            lastMessage.setTextColor(Color.DKGRAY);
            lastMessage.setSingleLine(true);
            lastMessage.setEllipsize(TextUtils.TruncateAt.END);
            texts.addView(lastMessage);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

            LinearLayout side = new LinearLayout(row.getContext());
            side.setOrientation(LinearLayout.VERTICAL);
            side.setGravity(Gravity.END);
            date = new TextView(row.getContext());
            date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            date.setTextColor(Color.GRAY);
            side.addView(date);
            unread = new TextView(row.getContext());
            unread.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            unread.setTextColor(Color.WHITE);
            unread.setGravity(Gravity.CENTER);
            unread.setMinWidth(dp(row, 20));
            int badgePadding = dp(row, 4);
            unread.setPadding(badgePadding, 0, badgePadding, 0);
            GradientDrawable badge = new GradientDrawable();
            badge.setColor(Color.rgb(0x19, 0x76, 0xD2));
            badge.setCornerRadius(dp(row, 10));
            unread.setBackground(badge);
            side.addView(unread);
            LinearLayout.LayoutParams sideParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            sideParams.setMarginStart(padding);
            row.addView(side, sideParams);
        }

        private static int dp(View view, int value) {
            return Math.round(value * view.getResources().getDisplayMetrics().density);
        }
    }
}
