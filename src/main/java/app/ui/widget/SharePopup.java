/*
 * Shows a share sheet anchored at the bottom in a PopupWindow, dims the host Activity window while
 * it is open, and reports which share button was tapped through ShareListener. The constructor
 * inflates the given layout, wires four buttons to onClick and sets up the popup; show then
 * displays it and sets the window alpha to half. Both dismiss and the AlphaResetListener attached
 * to the popup restore alpha 1.0, so closing the popup by touching outside also undoes the
 * dimming.
 */
package app.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import app.network.util.DebugLog;

import com.pelnono.xxrcw.R;

public class SharePopup implements View.OnClickListener {
    /**
     * Must be an Activity, because setWindowAlpha casts it to reach the window.
     */
    public Context context;
    public View contentView;
    public int layoutId;

    public PopupWindow popupWindow;
    public ShareListener listener;

    public SharePopup(Context context, int layoutId){

        this.context = context;
        this.layoutId = layoutId;

        // 获取popWindow的布局
        contentView = LayoutInflater.from(context).inflate(layoutId,null);

        // 给popWindow的布局控件设置监听事件
        contentView.findViewById(R.id.wechat_ib).setOnClickListener(this);
        contentView.findViewById(R.id.wechatmoments_ib).setOnClickListener(this);
        contentView.findViewById(R.id.wechatfavorite_ib).setOnClickListener(this);
        contentView.findViewById(R.id.cancel_bt).setOnClickListener(this);

        //Popup的高度为屏幕的1/3
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int height = display.getHeight();

        // Height is one third of the display height in integer math, for example 1920 * 1 / 3 =
        // 640 pixels; width fills the parent.
        popupWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT, height * 1/3);
        popupWindow.setFocusable(true);
        // A non-null background lets the outside-touch setting close the popup when the user taps
        // elsewhere.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());// 相当于一个透明的
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // popupWindow消失屏幕变为不透明
        popupWindow.setOnDismissListener(new AlphaResetListener(this));
        popupWindow.setAnimationStyle(R.style.AlertDialogStyle);

    }

    public void show(){
        // 在底部显示
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM,0,0);
        setWindowAlpha(0.5f);// 屏幕透明度0-1.0 1为完全不透明
        DebugLog.logError("notification","显示popwindow！");
    }

    /**
     * Changes the alpha of the whole Activity window, not just the popup, by writing back its
     * layout attributes.
     */
    public void setWindowAlpha(float alpha){
        WindowManager.LayoutParams params = ((Activity)this.context).getWindow().getAttributes();
        params.alpha = alpha;
        ((Activity)this.context).getWindow().setAttributes(params);
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    public void dismiss(){
        setWindowAlpha(1.0f);
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View view) {
        // The three share buttons pass codes 1, 2 and 3 to the listener, which must be set through
        // setListener before any of them is tapped; cancel only dismisses.
        switch (view.getId()){
            case R.id.wechat_ib:
                listener.onShare(1);
                break;
            case R.id.wechatmoments_ib:
                listener.onShare(2);
                break;
            case R.id.wechatfavorite_ib:
                listener.onShare(3);
                break;
            case R.id.cancel_bt:
                dismiss();
                break;
        }

    }

    // 点击分享方式的回调接口
    public interface ShareListener {
        void onShare(int where);
    }
}
