/*
 * Builds a bottom popup list of DataEntity rows, whose look subclasses fill in through bindItem,
 * and reports a tapped row to an OnItemSelectedListener. Each constructor inflates the popup
 * layout, attaches an inner adapter over the caller's list, and sizes a PopupWindow to full width
 * and a third of the display height. show() dims the host window to half opacity, and
 * dismissPopup() or the dismiss listeners set it back to full. Static accessors let the package's
 * listener classes read the private state.
 */
package app.ui.picker2;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.network.util.DebugLog;

import com.pelnono.library.entity.DataEntity;
import com.pelnono.xxrcw.R;

import java.util.List;

public abstract class BasePopupSelector {
    public interface OnItemSelectedListener {
        void onItemSelected(DataEntity item);
    }

    private PopupWindow popupWindow;
    private Button dismissButton;
    private Context context;
    public ListView listView;
    private View contentView;
    private OnItemSelectedListener itemListener;
    private List<DataEntity> dataList;
    /**
     * These are the layout of the popup, the layout of one row, and the id of the ListView inside
     * the popup; the first constructor fills them with the default resources.
     */
    private int layoutRes, itemLayoutRes, listViewId;

    /**
     * 构造函数
     *
     * @param context
     */
    public BasePopupSelector(Context context,  List<DataEntity> list) {
        // This default-layout variant also wires row taps through ListItemClickListener and a
        // dismiss button, so the default layout must contain both ids.
        this.context = context;
        layoutRes = R.layout.listview_selector_view;
        itemLayoutRes = R.layout.item_listviewselectorview;
        listViewId = R.id.listviewselectorview_listview;
        dataList = list;

        contentView = LayoutInflater.from(context).inflate(this.layoutRes, null);

        listView = (ListView) contentView.findViewById(listViewId);
        ListAdapter adapter = new ListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ListItemClickListener(this, list));

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The popup height is a third of the display height in pixels, using integer division: a
        // 1920 px screen gives 1920 * 1 / 3 = 640.
        int height = wm.getDefaultDisplay().getHeight();
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, height * 1 / 3);

        popupWindow.setFocusable(true);
        // A non-null background together with setOutsideTouchable lets a touch outside the popup
        // close it, and closing then runs the dismiss listener.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // This restores full window opacity however the popup closes.
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        dismissButton = (Button) contentView.findViewById(R.id.resume_editor_workexp_item_edit_btn);
        dismissButton.setOnClickListener(new CancelClickListener(this));

        popupWindow.setAnimationStyle(R.style.AlertDialogStyle);
    }

    /**
     * These package-level static accessors expose the private fields to the listener classes that
     * hold a reference to the selector.
     */
    public static OnItemSelectedListener getItemListener(BasePopupSelector selector) {
        return selector.itemListener;
    }

    public static PopupWindow getPopupWindow(BasePopupSelector selector) {
        return selector.popupWindow;
    }

    public static List getDataList(BasePopupSelector selector) {
        return selector.dataList;
    }

    public static int getItemLayoutRes(BasePopupSelector selector) {
        return selector.itemLayoutRes;
    }

    public static Context getContext(BasePopupSelector selector) {
        return selector.context;
    }

    public void show() {
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        // This dims the host window behind the popup; each close path sets it back to 1.
        setWindowAlpha(0.5f);
        DebugLog.logError("notification", "显示popwindow！");
    }

    public void setWindowAlpha(float alpha) {
        // The context must be an Activity, because the cast fails for any other Context.
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        params.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(params);
    }

    public void dismissPopup() {
        setWindowAlpha(1f);
        popupWindow.dismiss();
    }

    public void setItemListener(OnItemSelectedListener listener) {
        itemListener = listener;
    }

    /**
     * This caller-layout variant takes the row layout and list id from the arguments, and wires
     * only the dismiss listener, with no item click listener or dismiss button.
     */
    public BasePopupSelector(Context context, int layoutRes, int itemLayoutRes, int listViewId,
                             List<DataEntity> list) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.itemLayoutRes = itemLayoutRes;
        this.listViewId = listViewId;
        dataList = list;

        contentView = LayoutInflater.from(context).inflate(this.layoutRes, null);

        listView = (ListView) contentView.findViewById(listViewId);
        ListAdapter adapter = new ListAdapter();
        listView.setAdapter(adapter);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, height * 1 / 3);

        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOnDismissListener(new PlainPopupDismissListener(this));

        popupWindow.setAnimationStyle(R.style.AlertDialogStyle);
    }

    /**
     * This runs for every row each time getView runs, recycled rows included, so it must set every
     * view state it touches.
     */
    public abstract void bindItem(int position, DataEntity item, SparseViewHolder holder);

    class ListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public DataEntity getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DataEntity item = getItem(position);
            SparseViewHolder holder;
            // Only a new row is inflated and given a holder; a recycled row reuses the holder
            // stored in its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(itemLayoutRes, null);
                holder = new SparseViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (SparseViewHolder) convertView.getTag();
            }

            bindItem(position, item, holder);
            return convertView;
        }
    }

    public static class SparseViewHolder {
        private SparseArray<View> views = new SparseArray<>();
        View itemView;

        public SparseViewHolder(View view) {
            itemView = view;
        }

        /**
         * Each child view is looked up once per id and cached in the sparse array, so later calls
         * for that id skip findViewById. The cast is unchecked, so the class argument only fixes
         * the return type.
         */
        public <T extends View> T findView(int id, Class<T> clazz) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return (T) view;
        }
    }
}
