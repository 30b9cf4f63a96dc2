/*
 * Shows the notice entry of a list in one of two layouts chosen by flipperMode. In flipper mode
 * each notice becomes an inflated child of a ViewFlipper with title, content and month-day date,
 * and tapping the flipper opens the notice currently displayed. Otherwise a fixed two-row layout
 * shows either one notice, spread over both rows, or the titles and dates of the first two
 * notices. Opening a notice goes through openNews, which builds a news page address from the
 * notice id, while the main image opens the notification list screen; setContext and
 * setFlipperMode must be called before bindNotice.
 */
package com.pelnono.xxrcw.ui.modular.recycleveiw.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import base.modules.app.common.navigation.NavigationManager;
import app.network.util.DateUtils;
import app.network.util.AppUtils;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.ui.activity.NotificationActivity;
import com.pelnono.xxrcw.ui.activity.NotificationContentActivity;
import com.pelnono.xxrcw.ui.modular.recycleveiw.bean.NoticeBean;

import java.util.List;

public class NoticeViewHolder extends RecyclerView.ViewHolder {
    public Context context;
    public ImageView item_notification_main;
    public TextView item_notification_title_1, item_notification_date_1;
    public TextView item_notification_title_2, item_notification_date_2;
    public ViewFlipper item_notification_flipper;

    public LinearLayout item_notification_main_layout;
    /**
     * False by default, which selects the fixed two-row layout.
     */
    public boolean flipperMode = false;


    public NoticeViewHolder(View itemView) {
        super(itemView);
        item_notification_main = itemView.findViewById(R.id.item_notification_main);
        item_notification_main_layout = itemView.findViewById(R.id.item_notification_main_layout);
        item_notification_title_1 = itemView.findViewById(R.id.item_notification_title_1);
        item_notification_date_1 = itemView.findViewById(R.id.item_notification_date_1);
        item_notification_title_2 = itemView.findViewById(R.id.item_notification_title_2);
        item_notification_date_2 = itemView.findViewById(R.id.item_notification_date_2);

        item_notification_flipper = itemView.findViewById(R.id.item_notification_flipper);
    }

    /**
     * Nothing opens unless AppUtils.isActionAllowed returns true for the context; the id is
     * formatted into the page address, and NavigationManager is given the title and
     * NotificationContentActivity as the screen that shows it.
     */
    private void openNews(int id, String title) {
        if (AppUtils.isActionAllowed(getContext())) {
            String url = String.format("https://m.portal.example/index.php?type=news_ios&id=%s", id);
            NavigationManager.getInstance().openWebPage(getContext(),
                    url, title, NotificationContentActivity.class);
        }
    }

    private boolean getFlipperMode() {
        return this.flipperMode;
    }

    /**
     * Read only inside bindNotice, so a change takes effect on the next bind.
     */
    public void setFlipperMode(boolean flipperMode) {
        this.flipperMode = flipperMode;
    }

    public void bindNotice(NoticeBean notice) {

        List<NoticeBean.NoticeItem> noticeList = notice.getNoticeList();

        // A null list leaves the whole row untouched, including the main image's click listener.
        if (noticeList != null) {

            if (getFlipperMode()) {
                item_notification_flipper.setVisibility(View.VISIBLE);
                item_notification_main_layout.setVisibility(View.GONE);
                // Children from an earlier bind are removed first, so rebinding a recycled holder
                // does not append duplicates and child index i keeps matching notice i.
                item_notification_flipper.removeAllViews();
                if (noticeList.size() > 0) {
                    for (NoticeBean.NoticeItem _noticeItem : noticeList) {
                        // Inflated without a parent; the flipper supplies its layout params when
                        // it is added below.
                        View v = LayoutInflater.from(context).
                                inflate(R.layout.item_recycleview_notification_2, null);
                        TextView title = v.findViewById(R.id.item_notification_flipper_title);
                        TextView content = v.findViewById(R.id.item_notification_flipper_content);
                        TextView time = v.findViewById(R.id.item_notification_flipper_time);

                        // Only month and day of the notice time are shown.
                        String month_day = DateUtils.formatTimestampString(_noticeItem.getDatetime(),
                                "MM-dd");

                        title.setText(_noticeItem.getTitle());
                        content.setText(_noticeItem.getContent());
                        time.setText(month_day);
                        time.setBackgroundColor(Color.WHITE);
                        item_notification_flipper.addView(v);
                    }
                }

                // The listener captures this bind's list, and each bind sets a new one, so taps
                // map to the latest notices.
                item_notification_flipper.setOnClickListener(view -> {
                    int child = item_notification_flipper.getDisplayedChild();
                    // With an empty list the flipper has no children, and this check returns
                    // before get is called.
                    if (child >= noticeList.size()) {
                        return;
                    }
                    NoticeBean.NoticeItem _noticeItem = noticeList.get(child);
                    if (_noticeItem != null) {
                        openNews(_noticeItem.getId(), _noticeItem.getTitle());
                    }
                });

            } else {

                item_notification_flipper.setVisibility(View.GONE);
                item_notification_main_layout.setVisibility(View.VISIBLE);
                // One notice fills both rows: title and year on the first, content and month-day
                // on the second; with an empty list neither this nor the next branch runs, so the
                // rows keep the text and listeners of an earlier bind.
                if (noticeList.size() == 1) {
                    // The pattern keeps its leading space, so the year text starts with a space.
                    String date_year =
                            DateUtils.formatTimestampString(noticeList.get(0).getDatetime(), " yyyy");
                    String date_time =
                            DateUtils.formatTimestampString(noticeList.get(0).getDatetime(), "MM-dd");

                    item_notification_title_1.setText(noticeList.get(0).getTitle());
                    item_notification_date_1.setText(date_year);

                    item_notification_title_2.setText(noticeList.get(0).getContent());
                    item_notification_date_2.setText(date_time);

                    // Both rows open the same single notice.
                    item_notification_title_1.setOnClickListener(view -> {
                        NoticeBean.NoticeItem _noticeItem = noticeList.get(0);
                        if (_noticeItem != null) {
                            openNews(_noticeItem.getId(), _noticeItem.getTitle());
                        }
                    });
                    item_notification_title_2.setOnClickListener(view -> {
                        NoticeBean.NoticeItem _noticeItem = noticeList.get(0);
                        if (_noticeItem != null) {
                            openNews(_noticeItem.getId(), _noticeItem.getTitle());
                        }
                    });

                }
                // Only the first two notices appear; a list of five shows items 0 and 1 and
                // ignores the rest.
                if (noticeList.size() > 1) {
                    String date_time_1 =
                            DateUtils.formatTimestampString(noticeList.get(0).getDatetime(), "MM-dd");
                    String date_time_2 =
                            DateUtils.formatTimestampString(noticeList.get(1).getDatetime(), "MM-dd");
                    item_notification_title_1.setText(noticeList.get(0).getTitle());
                    item_notification_date_1.setText(date_time_1);
                    item_notification_title_1.setOnClickListener(view -> {
                        NoticeBean.NoticeItem _noticeItem = noticeList.get(0);
                        if (_noticeItem != null) {
                            openNews(_noticeItem.getId(), _noticeItem.getTitle());
                        }
                    });

                    item_notification_title_2.setText(noticeList.get(1).getTitle());
                    item_notification_date_2.setText(date_time_2);

                    item_notification_title_2.setOnClickListener(view -> {
                        NoticeBean.NoticeItem _noticeItem = noticeList.get(1);
                        if (_noticeItem != null) {
                            openNews(_noticeItem.getId(), _noticeItem.getTitle());
                        }
                    });
                }
            }

            // Set on every non-null bind in either mode, and also gated by
            // AppUtils.isActionAllowed before NotificationActivity is started.
            item_notification_main.setOnClickListener(view -> {
                if (AppUtils.isActionAllowed(getContext())) {
                    getContext().startActivity(
                            new Intent(getContext(), NotificationActivity.class));
                }
            });
        }
    }


    public Context getContext() {
        return context;
    }

    /**
     * Must be set before bindNotice, since inflation, openNews and the main click all read it.
     */
    public void setContext(Context context) {
        this.context = context;
    }

}
