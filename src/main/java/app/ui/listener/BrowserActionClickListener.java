/*
 * Handles taps on the picture browser's back, send and load buttons by reading and changing state
 * held in the BrowserViewPagerActivity through its static accessors. Back returns one selection
 * flag per path as the activity result and closes the screen. Send shows a progress dialog,
 * records the pager's current item and passes it to either the original or the thumbnail send
 * routine. Load hands straight off to the activity.
 */
package app.ui.listener;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.ui.activity.BrowserViewPagerActivity;

public class BrowserActionClickListener implements View.OnClickListener {
    public final BrowserViewPagerActivity activity;

    public BrowserActionClickListener(BrowserViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xxrc_header_back:
                // 返回按钮
                int[] pathArray = new int[BrowserViewPagerActivity.getPathList(activity).size()];
                for (int i = 0; i < pathArray.length; i++) {
                    pathArray[i] = 0;
                }
                // Each key of the selection map is a path index and must be below the path count.
                // With five paths and keys 0 and 3, the result is [1, 0, 0, 1, 0].
                for (int i = 0; i < BrowserViewPagerActivity.getSelectedMap(activity).size(); i++) {
                    int position = BrowserViewPagerActivity.getSelectedMap(activity).keyAt(i);
                    pathArray[position] = 1;
                }

                Intent intent = new Intent();
                intent.putExtra("pathArray", pathArray);
                // The caller receives result code 8 together with the "pathArray" extra, and only
                // then does the activity finish.
                activity.setResult(8, intent);
                activity.finish();
                break;
            case R.id.pick_picture_send_btn:
                // The dialog is stored on the activity so that later code can reach it. Outside
                // touches are turned off so that tapping around the dialog does not dismiss it
                // while sending.
                BrowserViewPagerActivity.setProgressDialog(activity, new ProgressDialog(BrowserViewPagerActivity.getActivityContext(activity)));
                BrowserViewPagerActivity.getProgressDialog(activity).setMessage(BrowserViewPagerActivity.getActivityContext(activity).getString(R.string.sending_hint));
                BrowserViewPagerActivity.getProgressDialog(activity).setCanceledOnTouchOutside(false);
                BrowserViewPagerActivity.getProgressDialog(activity).show();

                // The current page is saved as the position before sending, and both send routines
                // receive that saved value. The origin checkbox decides which routine runs.
                BrowserViewPagerActivity.setPosition(activity, BrowserViewPagerActivity.getViewPager(activity).getCurrentItem());
                if (BrowserViewPagerActivity.getOriginCheckBox(activity).isChecked()) {
                    Log.i(BrowserViewPagerActivity.getLogTag(), "发送原图");
                    BrowserViewPagerActivity.sendOriginalPicture(activity, BrowserViewPagerActivity.getPosition(activity));
                } else {
                    Log.i(BrowserViewPagerActivity.getLogTag(), "发送缩略图");
                    BrowserViewPagerActivity.sendThumbnailPicture(activity, BrowserViewPagerActivity.getPosition(activity));
                }

                break;
            case R.id.load_image_btn:
                BrowserViewPagerActivity.loadImage(activity);
                break;
            default:
                break;
        }
    }
}
