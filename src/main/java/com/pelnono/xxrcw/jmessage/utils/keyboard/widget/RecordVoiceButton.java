/*
 * Records an AMR voice clip while the button is held, and turns it into a file message in the
 * bound conversation when released inside the button. bindVoice must be called first to supply the
 * conversation and list adapter. startRecording creates the recorder and the file; stopRecording
 * stops and releases the recorder, then either deletes the file or builds the message. A non-null
 * recorder field marks a recording in progress.
 */
package com.pelnono.xxrcw.jmessage.utils.keyboard.widget;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import app.ui.adapter.ChatItemViews;

import cn.jpush.im.android.api.content.FileContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.pelnono.xxrcw.ui.view.ChatView;

import java.io.File;

/**
 * 按住说话：按下开始录音，松开发送（录音作为文件消息发出，附加值 "voice"），手指上滑出按钮后松开则取消。
 * bindVoice 给出当前会话与列表，并在语音与文字输入之间切换
 */
public class RecordVoiceButton extends Button {
    /**
     * Clips shorter than this many milliseconds are discarded.
     */
    public static final long MIN_RECORD_MS = 1000;

    public Conversation conversation;
    public ChatItemViews chatAdapter;
    public ChatView chatView;
    public View inputView;
    public MediaRecorder recorder;
    public File recordFile;
    public long recordStart;

    public RecordVoiceButton(Context context) {
        this(context, null);
    }

    public RecordVoiceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("按住 说话");
    }

    /**
     * 语音按钮与之互换显示的文字输入框
     */
    public void setInputView(View inputView) {
        this.inputView = inputView;
    }

    public void bindVoice(Conversation conversation, ChatItemViews chatAdapter, ChatView chatView) {
        this.conversation = conversation;
        this.chatAdapter = chatAdapter;
        this.chatView = chatView;
        // Each call flips visibility: a hidden button becomes shown with the input view hidden,
        // and the reverse.
        boolean showVoice = getVisibility() != VISIBLE;
        setVisibility(showVoice ? VISIBLE : GONE);
        if (inputView != null) {
            inputView.setVisibility(showVoice ? GONE : VISIBLE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                return true;
            case MotionEvent.ACTION_UP:
                // Releasing outside the button's bounds, for example after sliding the finger up
                // past its top edge, cancels the clip.
                boolean inside = event.getX() >= 0 && event.getY() >= 0 && event.getX() <= getWidth() && event.getY() <= getHeight();
                stopRecording(inside);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture, such as a parent view taking over the touch, always
                // discards the clip.
                stopRecording(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public final void startRecording() {
        // Without the permission no recorder is created, so the matching stopRecording returns at
        // once.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getContext(), "请在应用管理中打开“录音”访问权限！", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            // Prefers the external cache directory and falls back to the internal cache when there
            // is none; the timestamp keeps file names distinct.
            File dir = getContext().getExternalCacheDir() != null ? getContext().getExternalCacheDir() : getContext().getCacheDir();
            recordFile = new File(dir, "voice_" + System.currentTimeMillis() + ".amr");
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: source, format, encoder, output file, prepare, then
            // start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(recordFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            // The start time is taken only after start succeeds, so the measured duration covers
            // actual recording.
            recordStart = System.currentTimeMillis();
            setText("松开 发送");
        } catch (Exception e) {
            // Releasing here leaves recorder null, so the later stopRecording on finger release
            // does nothing.
            releaseRecorder();
            Toast.makeText(getContext(), "无法录音", Toast.LENGTH_SHORT).show();
        }
    }

    public final void stopRecording(boolean send) {
        if (recorder == null) {
            return;
        }
        long duration = System.currentTimeMillis() - recordStart;
        try {
            // stop throws when no valid audio was captured, as on a very quick tap, and the clip
            // is then discarded.
            recorder.stop();
        } catch (RuntimeException e) {
            send = false;
        }
        releaseRecorder();
        setText("按住 说话");
        // Example: a clip released inside after 800 ms shows the too-short message and deletes the
        // file. A missing conversation or adapter discards the clip with no message.
        if (!send || duration < MIN_RECORD_MS || conversation == null || chatAdapter == null) {
            if (send && duration < MIN_RECORD_MS) {
                Toast.makeText(getContext(), "说话时间太短", Toast.LENGTH_SHORT).show();
            }
            recordFile.delete();
            return;
        }
        try {
            FileContent content = new FileContent(recordFile);
            content.setStringExtra("voice", "amr");
            // The duration is stored in whole seconds, truncated, so 2500 ms becomes 2.
            content.setNumberExtra("duration", duration / 1000);
            Message msg = conversation.createSendMessage(content);
            // The new message goes to the list adapter, and the chat view refreshes its list only
            // if one was bound.
            chatAdapter.insertMessage(msg);
            if (chatView != null) {
                chatView.refreshList();
            }
        } catch (Exception e) {
            Toast.makeText(getContext(), "录音文件不存在", Toast.LENGTH_SHORT).show();
        }
    }

    public final void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
