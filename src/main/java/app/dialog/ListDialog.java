/*
 * Shows a bottom-anchored dialog that lists DataEntity items and reports the tapped item to an
 * ItemListener. The constructor caches the screen metrics. builder then inflates the layout and
 * creates the adapter, the list and the Dialog. setData, setTitle, setCancelable,
 * setCanceledOnTouchOutside and show all use objects that builder creates, so they must come after
 * it. A tap goes through ListItemClickListener, which reads the listener and dataList back through
 * the static getters.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnono.xxrcw.R;
import app.widget.DialogListAdapter;

import com.pelnono.library.entity.DataEntity;

import java.util.List;

public class ListDialog {
    public Context context;
    public TextView titleView;
    /**
     * Size of the default display, read once in the constructor; builder uses its width and show
     * uses its height.
     */
    public DisplayMetrics metrics;
    public List<DataEntity> dataList;
    public DialogListAdapter adapter;
    public Dialog dialog;
    public ItemListener listener;

    public interface ItemListener {
        void onItemSelected(DataEntity selectedEntity);
    }

    /**
     * Needs builder to have run, because it writes to adapter. ListItemClickListener indexes this
     * stored list by the tapped position.
     */
    public void setData(List<DataEntity> dataList) {
        this.dataList = dataList;
        adapter.setEntities(dataList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Takes effect only while no listener is stored, so a later call does not replace the first
     * one.
     */
    public void setListener(ItemListener listener) {
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    public ListDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
    }

    public static ItemListener getListener(ListDialog listDialog) {
        return listDialog.listener;
    }

    public static List<DataEntity> getDataList(ListDialog listDialog) {
        return listDialog.dataList;
    }

    public static Dialog getDialog(ListDialog listDialog) {
        return listDialog.dialog;
    }

    public ListDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_single_list_dialog, null);
        view.setMinimumWidth(metrics.widthPixels);

        titleView = (TextView) view.findViewById(R.id.tvTitle);
        titleView.setText("");
        ListView listView = (ListView) view.findViewById(R.id.dialog_single_lv);
        // The adapter starts with whatever dataList holds now; setData later swaps the entities
        // and refreshes the adapter.
        adapter = new DialogListAdapter(context, dataList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ListItemClickListener(this));

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);

        return this;
    }


    public ListDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ListDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ListDialog setTitle(String title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        return this;
    }

    public void show() {
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;

        // Five or more rows cap the window at 40% of screen height, so the list scrolls inside it;
        // for example, 1920 px gives 768 px. Fewer rows let the window wrap its content.
        if (adapter.getCount() >= 5) {
            lp.height = (int) (metrics.heightPixels * 0.4);
        } else {
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        dialogWindow.setAttributes(lp);
        dialog.show();
    }
}
