// Stand-in for ChatKit (com.github.stfalcon:chatkit): no registry reachable from this build serves
// it. Only the members the app calls are here, written from its call sites.
package com.stfalcon.chatkit.messages;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.IUser;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds the messages newest first. A message whose user id equals the sender id given to the
 * constructor is outgoing (drawn at the end side, no avatar); any other is incoming (avatar at the
 * start side). When the list is scrolled near its oldest message, the load-more listener is asked
 * for page 1, 2, 3, ... in turn; the next request waits until more messages have arrived.
 */
public class MessagesListAdapter<MESSAGE extends IMessage>
        extends RecyclerView.Adapter<MessagesListAdapter.MessageViewHolder> {

    public interface OnLoadMoreListener {
        void onLoadMore(int page, int totalItemsCount);
    }

    private static final int VIEW_TYPE_INCOMING = 0;
    private static final int VIEW_TYPE_OUTGOING = 1;
    /** How many rows before the oldest one the next page is asked for. */
    private static final int LOAD_MORE_THRESHOLD = 5;

    private final List<MESSAGE> items = new ArrayList<>();
    private final String senderId;
    private final ImageLoader imageLoader;
    @Nullable
    private OnLoadMoreListener loadMoreListener;
    @Nullable
    private RecyclerView recyclerView;

    private int requestedPage = 0;
    private int countAtRequest = 0;
    private boolean waitingForPage = false;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
            checkLoadMore(view);
        }
    };

    public MessagesListAdapter(String senderId, ImageLoader imageLoader) {
        this.senderId = senderId;
        this.imageLoader = imageLoader;
    }

    /**
     * Adds a message as the newest one; with scroll, the list moves to show it.
     */
    public void addToStart(MESSAGE message, boolean scroll) {
        // Inserts only the message row, unlike the library adapter, which also adds a date header
        // row when the message falls on a new day, so positions here count messages alone.
        items.add(0, message);
        notifyItemInserted(0);
        if (scroll && recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Adds older messages after those shown, in the given order (newest first), or in the opposite
     * order with reverse.
     */
    public void addToEnd(List<MESSAGE> messages, boolean reverse) {
        List<MESSAGE> older = new ArrayList<>(messages);
        if (reverse) {
            java.util.Collections.reverse(older);
        }
        int start = items.size();
        items.addAll(older);
        notifyItemRangeInserted(start, older.size());
    }

    public void setLoadMoreListener(@Nullable OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView view) {
        super.onAttachedToRecyclerView(view);
        recyclerView = view;
        view.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView view) {
        super.onDetachedFromRecyclerView(view);
        view.removeOnScrollListener(scrollListener);
        if (recyclerView == view) {
            recyclerView = null;
        }
    }

    private void checkLoadMore(RecyclerView view) {
        if (loadMoreListener == null || !(view.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int total = getItemCount();
        if (waitingForPage && total > countAtRequest) {
            waitingForPage = false;
        }
        int lastVisible = ((LinearLayoutManager) view.getLayoutManager()).findLastVisibleItemPosition();
        if (!waitingForPage && total > 0 && lastVisible + LOAD_MORE_THRESHOLD >= total - 1) {
            requestedPage++;
            waitingForPage = true;
            countAtRequest = total;
            loadMoreListener.onLoadMore(requestedPage, total);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        IUser user = items.get(position).getUser();
        boolean outgoing = user != null && senderId != null && senderId.equals(user.getId());
        return outgoing ? VIEW_TYPE_OUTGOING : VIEW_TYPE_INCOMING;
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MessageViewHolder(parent, viewType == VIEW_TYPE_OUTGOING);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        MESSAGE message = items.get(position);
        holder.text.setText(message.getText());
        Date date = message.getCreatedAt();
        holder.time.setText(date != null ? DateFormat.getTimeInstance(DateFormat.SHORT).format(date) : null);
        if (holder.avatar != null && imageLoader != null) {
            IUser user = message.getUser();
            imageLoader.loadImage(holder.avatar, user != null ? user.getAvatar() : null);
        }
    }

    public static final class MessageViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        final ImageView avatar;
        final TextView text;
        final TextView time;

        MessageViewHolder(ViewGroup parent, boolean outgoing) {
            super(new LinearLayout(parent.getContext()));
            LinearLayout row = (LinearLayout) itemView;
            row.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity((outgoing ? Gravity.END : Gravity.START) | Gravity.BOTTOM);
            int padding = dp(row, 8);
            row.setPadding(padding, padding / 2, padding, padding / 2);

            if (outgoing) {
                avatar = null;
            } else {
                avatar = new ImageView(row.getContext());
                avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                int size = dp(row, 36);
                LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(size, size);
                avatarParams.setMarginEnd(padding);
                row.addView(avatar, avatarParams);
            }

            LinearLayout bubble = new LinearLayout(row.getContext());
            bubble.setOrientation(LinearLayout.VERTICAL);
            bubble.setPadding(dp(row, 12), padding, dp(row, 12), padding);
            GradientDrawable background = new GradientDrawable();
            background.setColor(outgoing ? Color.rgb(0xBB, 0xDE, 0xFB) : Color.rgb(0xEC, 0xEF, 0xF1));
            background.setCornerRadius(dp(row, 12));
            bubble.setBackground(background);

            text = new TextView(row.getContext());
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            text.setTextColor(Color.BLACK);
            bubble.addView(text);
            time = new TextView(row.getContext());
            time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            time.setTextColor(Color.DKGRAY);
            time.setGravity(Gravity.END);
            bubble.addView(time, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.addView(bubble, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        private static int dp(View view, int value) {
            return Math.round(value * view.getResources().getDisplayMetrics().density);
        }
    }
}
