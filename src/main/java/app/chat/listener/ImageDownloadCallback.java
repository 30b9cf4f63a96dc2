/*
 * Reports the result of an original-image download, reaching the adapter and row through the
 * ImageDownloadClickListener that started it. On code 0 it toasts success, hides the row's loading
 * view and refreshes the message adapter so the row redraws. On any other code it toasts the
 * failure with the response message appended and leaves the loading view as it is.
 */
package app.chat.listener;

import android.view.View;

import app.image2.ToastUtils;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;

import java.io.File;

public class ImageDownloadCallback extends DownloadCompletionCallback {
    public final ImageDownloadClickListener clickListener;
    public ImageDownloadCallback(ImageDownloadClickListener mClickListener) {
        clickListener=mClickListener;
    }
    @Override
    public void onComplete(int responseCode, String responseMessage, File file) {
        if (responseCode == 0) {
            ToastUtils.showToast(ChatAdapter.getActivity(clickListener.chatAdapter), "下载成功");
            clickListener.viewHolder.loadingView.setVisibility(View.GONE);
            ChatAdapter.getMessageAdapter(clickListener.chatAdapter).notifyDataSetChanged();
           //聊天页面图片下载成功
        } else {
            ToastUtils.showToast(ChatAdapter.getActivity(clickListener.chatAdapter), "下载失败" + responseMessage);
            //聊天页面图片下载失败+responseMessage
        }
    }
}
