/*
 * Shows a bottom-anchored multi-select grid of DataEntity items in a Dialog and reports the
 * selection when its button is pressed. builder() inflates the view, attaches ItemGridAdapter and
 * GridItemClickListener, which share the selected list through static accessors, and creates the
 * Dialog. It must run before setCancelable, setCanceledOnTouchOutside, setTitle or show. clear()
 * must also run first, because the button handler appends to selectedKeys and selectedValues. On a
 * press, the listener gets one DataEntity holding the comma-joined keys and values, plus the
 * selected list itself.
 */
package app.ui.picker2;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.pelnono.library.entity.DataEntity;
import com.pelnono.xxrcw.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 福利待遇选择框
 * 
 */
public class SelectDialog {
    public interface OnSelectListener {
        void onSelected(DataEntity item, ArrayList<DataEntity> selectedList);
    }

	private Context context;
	private Dialog dialog;
	private GridView gridView;
	private TextView titleView;
	private Button cancelButton;
    private BaseAdapter gridAdapter;

	private List<DataEntity> dataList;
    /**
     * Grid taps change the list passed in, in place, so the caller's list holds the current
     * selection.
     */
    private ArrayList<DataEntity> selectedList;
    /**
     * This comma-joined text is built on each button press; clear() resets both fields to empty
     * strings, and without it a second press appends to the first press's text.
     */
    private String selectedKeys, selectedValues;
    private DisplayMetrics displayMetrics;
    private OnSelectListener listener;
    private DataEntity result;

	public SelectDialog(Context context, List<DataEntity> list, ArrayList<DataEntity> selected) {
		this.context = context;
		this.dataList = list;
        this.selectedList = selected;

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
	}

    public static List getDataList(SelectDialog selector) {
        return selector.dataList;
    }

    public static Context getContext(SelectDialog selector) {
        return selector.context;
    }

    public static ArrayList getSelectedList(SelectDialog selector) {
        return selector.selectedList;
    }

    public static BaseAdapter getGridAdapter(SelectDialog selector) {
        return selector.gridAdapter;
    }

	public SelectDialog builder() {
		View view = LayoutInflater.from(context).inflate(
                R.layout.gridview_dialog, null);

        gridView = (GridView) view.findViewById(R.id.dialog_gridview);
        titleView = (TextView) view.findViewById(R.id.dialog_title_tv);
        cancelButton = (Button) view.findViewById(R.id.dialog_cancel_bt);
        cancelButton.setOnClickListener(v -> {
            if (listener != null) {
                for (DataEntity item : selectedList) {
                    // An empty string starts the join, so selected keys a and b give "a", then
                    // "a,b".
                    selectedKeys = selectedKeys.equals("") ? item.getKey() :
                            String.format("%s,%s", selectedKeys, item.getKey());
                    selectedValues = selectedValues.equals("") ? item.getValString() :
                            String.format("%s,%s", selectedValues, item.getValString());
                }
                result = new DataEntity.WelfareBuilder()
                        .key(selectedKeys).valstring(selectedValues).build();
                listener.onSelected(result, selectedList);
            }
            // The dialog closes whether or not a listener is set.
            if (dialog != null)
                dialog.dismiss();
        });

        gridAdapter = new ItemGridAdapter(this);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new GridItemClickListener(this));

		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		return this;
	}

	public void clear() {
	    selectedKeys = "";
	    selectedValues = "";
	    result = null;
    }

	public SelectDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public SelectDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

    public void setTitle(String title) {
        titleView.setText(title);
    }

	public void show() {
		Dialog dlg = dialog;
		Window window = dlg.getWindow();
		window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		WindowManager.LayoutParams lp = window.getAttributes();

		lp.x = 0;
		lp.y = 0;

		// Five or more items cap the height at 40% of the screen: a 1920 px tall display gives
		// (int)(1920 * 0.4) = 768. Fewer items let the window wrap its content.
		if (gridAdapter.getCount() >= 5) {
			lp.height = (int) (displayMetrics.heightPixels * 0.4);
		} else {
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		}

		lp.width = WindowManager.LayoutParams.MATCH_PARENT;

		window.setAttributes(lp);
		dialog.show();
	}

	public void setListener(OnSelectListener listener) {
		// Only the first listener is kept, and later calls are ignored.
		if (this.listener == null)
            this.listener = listener;
	}
}
