/*
 * Shows the about screen and makes its two service contact rows act. The telephone row opens a
 * sheet dialog with the service number from resources, and the QQ row opens a chat with the
 * service QQ number or shows a toast. onCreate inflates the layout before init wires the
 * listeners.
 */
package com.pelnono.xxrcw.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import app.network.util.AppInfoUtils;

import com.pelnono.library.dialog.AlbumSelectionDialog;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseActivity;

/**
 * Function: 关于我们
 */
public class AboutActivity extends BaseActivity
{
    /**
     * Holds this activity as the Context for the dialog, the install checks and the toast. It is
     * set at construction, before onCreate runs.
     */
    public Context context = this;

    /**
     * 初始化
     */
    public final void init()
    {
        //客服电话点击
        findViewById(R.id.service_telephone).setOnClickListener((v) -> showCallDialog());
        //客服qq点击
        findViewById(R.id.service_qq).setOnClickListener((v) -> openQQChat());
    }

    /**
     * 展示打电话方式 对话框
     */
    public final void showCallDialog()
    {
        // Read once here; the title and both item lambdas capture it, so all three show and dial
        // the same number.
        String telephone = getResources().getString(R.string.serviceTel);
        String[] stringItems = {"直接呼叫", "呼叫前编辑"};
        final AlbumSelectionDialog dialog = new AlbumSelectionDialog(context);
        dialog.builder();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(String.format("打电话联系 %s", telephone));
        // This item places the call at once when the call permission is granted, and otherwise
        // opens the dialer. The second item only puts the number into the dialer so it can be
        // edited first.
        dialog.addSheetItem(stringItems[0], AlbumSelectionDialog.SheetItemColor.Blue, (int which) -> {
            //直接呼叫
            Intent intent = new Intent(Intent.ACTION_CALL);
            // A number such as 12345 becomes the Uri tel:12345, and the fallback below reuses this
            // same Uri.
            Uri data = Uri.parse(String.format("tel:%s", telephone));
            intent.setData(data);
            try
            {
                startActivity(intent);
            }
            catch (SecurityException e)
            {
                startActivity(new Intent(Intent.ACTION_DIAL, data));
            }
        });
        dialog.addSheetItem(stringItems[1], AlbumSelectionDialog.SheetItemColor.Blue, (int which) -> {
            //打开拨号盘，稍作编辑
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse(String.format("tel:%s", telephone));
            intent.setData(data);
            startActivity(intent);
        });
        dialog.show();
    }

    /**
     * 打开QQ聊天界面
     */
    public final void openQQChat()
    {
        String qq = getResources().getString(R.string.serviceQQ);
        if (AppInfoUtils.isAppInstalled(context, "com.tencent.mobileqq"))
        {
            String url = String.format("mqqwpa://im/chat?chat_type=wpa&uin=%s", qq);
            Intent qqIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(qqIntent);
        }
        else if (AppInfoUtils.isAppInstalled(context, "com.tencent.tim"))
        {
            String url = String.format("mqqwpa://im/chat?chat_type=wpa&uin=%s", qq);
            Intent qqIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(qqIntent);
        }
        else
        {
            // Reached only when neither package is installed.
            Toast.makeText(context, "未安装QQ应用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, or its findViewById calls return null.
        setContentView(R.layout.activity_about);
        setHeader(true, false, "关于我们", false, "", "", "");
        init();
    }
}
