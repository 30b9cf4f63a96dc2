/*
 * Turns a tap on an attach-menu cell into an AttachEvent posted on EventBus's default bus. onClick
 * compares the cell item's text with seven fixed labels in order and posts the code of the first
 * match, from 1 to 7. Text that matches none of them posts nothing.
 */
package app.ui.adapter;

import android.view.View;

import app.emoji.model.EmojiItem;

import app.image2.event.AttachEvent;

import org.greenrobot.eventbus.EventBus;

public class AttachMenuClickListener implements View.OnClickListener {
        /**
         * Fixed when the cell is bound, so a tap reports the item that was shown at that bind.
         */
        private final EmojiItem menuItem;
        private final AppGridAdapter adapter;

        public AttachMenuClickListener(AppGridAdapter adapter, EmojiItem menuItem) {
            this.adapter = adapter;
            this.menuItem = menuItem;
        }

        @Override
        public void onClick(View v) {
           if (menuItem.getText().equals("图片")) {
               EventBus.getDefault().post(new AttachEvent(1));
           }else if (menuItem.getText().equals("拍摄")) {
               EventBus.getDefault().post(new AttachEvent(2));
           }else if (menuItem.getText().equals("位置")) {
               EventBus.getDefault().post(new AttachEvent(3));
           }else if (menuItem.getText().equals("文件")) {
               EventBus.getDefault().post(new AttachEvent(4));
           }else if (menuItem.getText().equals("视频")) {
               EventBus.getDefault().post(new AttachEvent(5));
           }else if (menuItem.getText().equals("语音")) {
               EventBus.getDefault().post(new AttachEvent(6));
           }else if (menuItem.getText().equals("名片")){
               EventBus.getDefault().post(new AttachEvent(7));
           }
        }
    }
