/*
 * Fills one chat row per message. bindContent picks a handler by content type, and each handler
 * writes the text or picture into the ChatItemViews.ItemViewHolder. For outgoing messages it also
 * shows the sending state and attaches upload, completion and resend listeners. Picture messages
 * still in the created state go into sendQueue, and only the queue head is passed to
 * JMessageClient.sendMessage, with its id kept in sendingMessageId. The static accessors let the
 * listener classes share the conversation, the queue, the sending id and the message list with
 * this adapter.
 */
package app.chat.listener;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.ui.adapter.ChatItemViews;
import app.ui.adapter.FileProgressCallback;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.FileContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.LocationContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.ui.activity.BrowserViewPagerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 聊天消息内容的绑定：按消息类型把文字、图片、文件、位置、自定义消息显示到 ChatItemViews 的一行上，
 * 并按发送状态显示发送中、上传进度与重发按钮。新建的图片消息在第一次显示时排队发送（一次一条，SendMessageCallback 发送下一条）。
 */
public class ChatAdapter {
    public final ChatItemViews messageAdapter;
    public final Activity activity;
    public final Conversation conversation;
    /**
     * The chat's message list, read here for location screenshots and the image browser and handed
     * out to listeners.
     */
    public final List<Message> messages;
    /**
     * 排队发送的图片消息，队首是正在发送的一条
     */
    public final Queue<Message> sendQueue = new LinkedList<>();
    /**
     * Id of the queued picture most recently passed to sendMessage; it starts at -1 before any is
     * sent.
     */
    public int sendingMessageId = -1;
    public final int pictureSize;

    public ChatAdapter(ChatItemViews messageAdapter, Activity activity, Conversation conversation, List<Message> messages) {
        this.messageAdapter = messageAdapter;
        this.activity = activity;
        this.conversation = conversation;
        this.messages = messages;
        // Target thumbnail edge of 160 dp in pixels, for example 480 at density 3; decodeScaled
        // samples down toward it.
        this.pictureSize = (int) (160 * activity.getResources().getDisplayMetrics().density);
    }

    // ------------------------------------------------------------------ static access for the listeners

    public static Conversation getConversation(ChatAdapter chatAdapter) {
        return chatAdapter.conversation;
    }

    public static ChatItemViews getMessageAdapter(ChatAdapter chatAdapter) {
        return chatAdapter.messageAdapter;
    }

    public static Activity getActivity(ChatAdapter chatAdapter) {
        return chatAdapter.activity;
    }

    public static Queue<Message> getSendQueue(ChatAdapter chatAdapter) {
        return chatAdapter.sendQueue;
    }

    public static int getSendingMessageId(ChatAdapter chatAdapter) {
        return chatAdapter.sendingMessageId;
    }

    public static void setSendingMessageId(ChatAdapter chatAdapter, int id) {
        chatAdapter.sendingMessageId = id;
    }

    public static List<Message> getMessages(ChatAdapter chatAdapter) {
        return chatAdapter.messages;
    }

    /**
     * 位置消息的地图截图：发送方在内容的 "path" 附加值里给出截图文件；没有截图时为 null
     */
    public static Bitmap loadLocationBitmap(ChatAdapter chatAdapter, double longitude, double latitude) {
        // Scans a copy, so additions to the shared list during the scan don't break the loop.
        for (Message msg : new ArrayList<>(chatAdapter.messages)) {
            MessageContent content = msg.getContent();
            if (content instanceof LocationContent
                    && ((LocationContent) content).getLongitude() == longitude
                    && ((LocationContent) content).getLatitude() == latitude) {
                String path = content.getStringExtra("path");
                if (!TextUtils.isEmpty(path) && new File(path).isFile()) {
                    return BitmapFactory.decodeFile(path);
                }
            }
        }
        return null;
    }

    /**
     * 点击对方头像时查询对方的信息
     */
    public static class UserInfoLoader implements View.OnClickListener {
        public final ChatAdapter chatAdapter;
        public final String userName;

        public UserInfoLoader(ChatAdapter chatAdapter, String userName) {
            this.chatAdapter = chatAdapter;
            this.userName = userName;
        }

        @Override
        public void onClick(View v) {
            // The result is handled by UserInfoCallback, which receives this loader.
            JMessageClient.getUserInfo(userName, new UserInfoCallback(this));
        }
    }

    // ------------------------------------------------------------------ binding

    public void bindContent(Message msg, ChatItemViews.ItemViewHolder holder, int position) {
        ContentType type = msg.getContentType();
        switch (type) {
            case text:
                handleTextMsg(msg, holder);
                break;
            case image:
                handleImgMsg(msg, holder);
                break;
            case file:
                handleFileMsg(msg, holder);
                break;
            case location:
                handleLocationMsg(msg, holder);
                break;
            case custom:
                handleCustomMsg(msg, holder);
                break;
            case voice:
                // Voice messages show only a placeholder, and any other type shows its enum name.
                holder.msgContent.setText("[语音]");
                break;
            default:
                holder.msgContent.setText(type.name());
                break;
        }
    }

    public final void handleTextMsg(Message msg, ChatItemViews.ItemViewHolder holder) {
        holder.msgContent.setText(((TextContent) msg.getContent()).getText());
        // Only outgoing messages get status UI; received messages and other statuses show just the
        // text.
        if (msg.getDirect() == MessageDirect.send) {
            MessageStatus status = msg.getStatus();
            if (status == MessageStatus.send_going) {
                ChatItemViews.startSending(holder.loadingView);
                msg.setOnSendCompleteCallback(new GroupSendCallback(this, holder));
                // GroupSendCallback shows the resend button on failure: it resends this message
                holder.resendButton.setOnClickListener(new ResendButtonListener(this, holder, msg));
            } else if (status == MessageStatus.send_fail) {
                // A message that has already failed shows its resend button at once.
                holder.resendButton.setVisibility(View.VISIBLE);
                holder.resendButton.setOnClickListener(new ResendButtonListener(this, holder, msg));
            }
        }
    }

    public final void handleImgMsg(final Message msg, ChatItemViews.ItemViewHolder holder) {
        final ImageContent content = (ImageContent) msg.getContent();
        holder.msgContent.setVisibility(View.GONE);
        holder.locationView.setVisibility(View.VISIBLE);
        String path = content.getLocalThumbnailPath();
        // The local thumbnail is decoded at a reduced size; a missing or unreadable file gives
        // null.
        Bitmap bitmap = decodeScaled(path);
        if (bitmap != null) {
            holder.picture.setImageBitmap(bitmap);
            holder.picture.setOnClickListener(v -> openBrowser(msg));
        } else {
            holder.picture.setImageResource(R.mipmap.jmui_picture_not_found);
            if (msg.getDirect() == MessageDirect.receive) {
                // Received pictures without a thumbnail fetch one and become tappable to download;
                // sent pictures just keep the placeholder.
                content.downloadThumbnailImage(msg, new EmptyDownloadCallback(this));
                holder.picture.setOnClickListener(new ImageDownloadClickListener(this, content, msg, holder));
            }
        }
        if (msg.getDirect() != MessageDirect.send) {
            return;
        }
        MessageStatus status = msg.getStatus();
        if (status == MessageStatus.created || status == MessageStatus.send_going) {
            // Pictures still being sent are dimmed to 75% opacity, with a spinner and a 0%
            // progress label.
            holder.picture.setAlpha(0.75f);
            ChatItemViews.startSending(holder.loadingView);
            holder.progressText.setVisibility(View.VISIBLE);
            holder.progressText.setText("0%");
            msg.setOnContentUploadProgressCallback(new UploadProgressCallback(this, holder));
            msg.setOnSendCompleteCallback(new SendMessageCallback(this, holder, msg));
            // SendMessageCallback shows the resend button on failure: it resends this picture
            holder.resendButton.setOnClickListener(new ResendClickListener(this, holder, msg));
            // Only newly created pictures are queued, and contains keeps a rebind of the same row
            // from queuing it twice; send_going pictures are not queued again.
            if (status == MessageStatus.created && !sendQueue.contains(msg)) {
                sendQueue.offer(msg);
                // Sent at once only when the queue was empty before this message; otherwise it
                // waits behind the picture at the head.
                if (sendQueue.size() == 1) {
                    sendingMessageId = msg.getId();
                    JMessageClient.sendMessage(msg, ChatItemViews.receiptOptions());
                }
            }
        } else if (status == MessageStatus.send_fail) {
            holder.resendButton.setVisibility(View.VISIBLE);
            holder.resendButton.setOnClickListener(new ResendClickListener(this, holder, msg));
        }
    }

    public final void handleFileMsg(Message msg, ChatItemViews.ItemViewHolder holder) {
        final FileContent content = (FileContent) msg.getContent();
        // A "voice" extra makes a voice label with the "duration" seconds, for example 12 shown as
        // 12 followed by a double quote; otherwise the "video" extra picks a video or file label
        // with the name and size.
        boolean video = content.getStringExtra("video") != null;
        if (content.getStringExtra("voice") != null) {
            Number seconds = content.getNumberExtra("duration");
            holder.msgContent.setText("[语音] " + (seconds == null ? "" : seconds.intValue() + "\""));
        } else {
            holder.msgContent.setText((video ? "[视频] " : "[文件] ") + content.getFileName() + "  " + formatSize(content.getFileSize()));
        }
        // Tapping shows the local path as a toast if the file exists there, or a missing-storage
        // message if not.
        holder.msgContent.setOnClickListener(v -> Toast.makeText(activity,
                new File(content.getLocalPath()).isFile() ? content.getLocalPath() : activity.getString(R.string.jmui_sdcard_not_exist_toast),
                Toast.LENGTH_SHORT).show());
        if (msg.getDirect() != MessageDirect.send) {
            return;
        }
        MessageStatus status = msg.getStatus();
        if (status == MessageStatus.created || status == MessageStatus.send_going) {
            holder.progressText.setVisibility(View.VISIBLE);
            holder.progressText.setText("0%");
            // File uploads only show progress here; unlike pictures, this adapter does not queue
            // or send them.
            msg.setOnContentUploadProgressCallback(new FileProgressCallback(messageAdapter, holder));
        } else if (status == MessageStatus.send_fail) {
            holder.resendButton.setVisibility(View.VISIBLE);
            // On failure, the resend listener depends on whether the file is a video.
            holder.resendButton.setOnClickListener(video ? new MediaOpenClickListener(this, msg, holder)
                    : new MediaUnavailableClickListener(this, msg, holder));
        }
    }

    public final void handleLocationMsg(Message msg, ChatItemViews.ItemViewHolder holder) {
        LocationContent content = (LocationContent) msg.getContent();
        holder.msgContent.setText("[位置] " + content.getAddress());
        // Each bind starts a new thread to load the map image off the UI thread.
        new Thread(new LocationLoadRunnable(this, content, holder)).start();
        showSendState(msg, holder);
    }

    public final void handleCustomMsg(Message msg, ChatItemViews.ItemViewHolder holder) {
        String text = ((CustomContent) msg.getContent()).getStringValue("text");
        // An empty or missing "text" value falls back to a placeholder.
        holder.msgContent.setText(TextUtils.isEmpty(text) ? "[自定义消息]" : text);
        showSendState(msg, holder);
    }

    /**
     * 位置与自定义消息由 ChatItemViews 的发送队列发送，这里只显示状态
     */
    public final void showSendState(Message msg, ChatItemViews.ItemViewHolder holder) {
        if (msg.getDirect() != MessageDirect.send) {
            return;
        }
        if (msg.getStatus() == MessageStatus.created || msg.getStatus() == MessageStatus.send_going) {
            // These rows use sendingIcon, while text and picture rows use loadingView.
            ChatItemViews.startSending(holder.sendingIcon);
        } else if (msg.getStatus() == MessageStatus.send_fail) {
            holder.resendButton.setVisibility(View.VISIBLE);
            holder.resendButton.setOnClickListener(new ResendButtonListener(this, holder, msg));
        }
    }

    /**
     * 打开大图浏览：会话中的全部图片消息，从点击的一张开始
     */
    public final void openBrowser(Message msg) {
        // Collects every image message id in list order, so the browser can page through them
        // starting from the tapped one.
        ArrayList<Integer> ids = new ArrayList<>();
        for (Message m : messages) {
            if (m.getContentType() == ContentType.image) {
                ids.add(m.getId());
            }
        }
        Intent intent = new Intent(activity, BrowserViewPagerActivity.class);
        intent.putExtra("fromChatActivity", true);
        intent.putExtra("targetId", conversation.getTargetId());
        intent.putExtra("targetAppKey", conversation.getTargetAppKey());
        intent.putExtra("msgId", msg.getId());
        intent.putIntegerArrayListExtra("msgIDs", ids);
        activity.startActivity(intent);
    }

    public final Bitmap decodeScaled(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions. On a decode error outWidth is -1, so the loop
        // ends with a sample of 1 and the second decode returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the power-of-two sample while half the sampled size still reaches pictureSize; a
        // 4000x3000 photo with pictureSize 480 stops at 8 and decodes to about 500x375.
        while (options.outWidth / (sample * 2) >= pictureSize || options.outHeight / (sample * 2) >= pictureSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static String formatSize(long size) {
        // Binary units with one decimal: 1023 gives 1023B, 1536 gives 1.5K and 3145728 gives 3.0M.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format("%.1fK", size / 1024f);
        }
        return String.format("%.1fM", size / 1024f / 1024f);
    }
}
