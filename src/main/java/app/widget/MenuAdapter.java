/*
 * Shows a list of MenuModel names and highlights the row at selectedPosition through its selected
 * state, text color and, when one is set, a selected background. Row child views are looked up
 * once per row view through ViewHolderUtils and reused. setSelectedPosition and setData refresh
 * the list at once; the background and divider setters take effect on the next getView.
 */
package app.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnono.xxrcw.R;
import app.resources.IdIds;

import com.pelnono.library.entity.MenuModel;

import java.util.List;

public class MenuAdapter extends BaseAdapter {

    public Context mContext;//上下文
    public List<MenuModel> menuItems;// 数据源
    public int normalBackground;// 非选中状态背景
    public int selectedBackground;// 选中状态背景
    /**
     * -1 matches no position, because positions start at 0.
     */
    public int selectedPosition = -1;// 保存要选中的position
    public boolean showDivider = true;//是否显示分割线


    /**
     * @param menuItems 数据源
     */
    public MenuAdapter(Context context, List<MenuModel> menuItems) {
        this.mContext = context;
        this.menuItems = menuItems;
    }

    /**
     *
     * @param resId 非选中状态背景
     */
    public void setNormalBackground(int resId) {
        // Takes a drawable or color resource id; 0 means unset.
        this.normalBackground = resId;
    }

    /**
     *选中再改变颜色
     * @param resId 选中状态背景
     */
    public void setSelectedBackground(int resId) {
        // While this stays 0, getView never sets any row background, so normalBackground is not
        // used either.
        this.selectedBackground = resId;
    }

    /**
     * Refreshes rows immediately so the old highlight clears and the new one shows.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * 显示分割线
     */
    public void setShowDivider(boolean flag){
        // Does not refresh rows; visible rows change on their next getView.
        this.showDivider=flag;
    }

    public int getCount() {
        return menuItems == null ? 0 : menuItems.size();
    }

    public Object getItem(int position) {
        return menuItems == null ? null : menuItems.get(position);
    }

    public long getItemId(int position) {
        // The id is simply the position.
        return position;
    }

    //主要显示部分
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused, so every property set below is set in both states to overwrite what the
        // previous item left.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_menu_item, parent, false);
        }
        // 利用ViewHolderUtils动态获取控件
        LinearLayout mLinearLayout = ViewHolderUtils.getCachedView(convertView, IdIds.menu_item_ly);//菜单条目
        TextView mTextView = ViewHolderUtils.getCachedView(convertView, IdIds.menu_item_textview);//条目文字
        // Hidden dividers use INVISIBLE rather than GONE, so they still take their space and row
        // heights stay the same.
        TextView mDivider=ViewHolderUtils.getCachedView(convertView,IdIds.menu_item_divider);//条目间的分割线

        mTextView.setText(menuItems.get(position).name);//获取数据并显示

        //设置是否选中
        convertView.setSelected(selectedPosition == position);
        mTextView.setSelected(selectedPosition == position);
        // Both colors have alpha 0xff (opaque): teal-blue for the selected row, dark gray for the
        // others.
        mTextView.setTextColor(selectedPosition == position ? 0xff00B4C9 : 0xff333333);

        // 未设置非选中背景时使用白色
        if (normalBackground == 0) {
            // Sets the field itself, so after the first getView it stays white unless
            // setNormalBackground changes it.
            normalBackground = R.color.white;
        }


        // 设置背景颜色
        if (selectedBackground != 0) {
            // For example, with selectedPosition 2 only row 2 gets selectedBackground; every other
            // row is reset to normalBackground.
            mLinearLayout.setBackgroundResource(selectedPosition == position ? selectedBackground
                    : normalBackground);
        }
        //设置分隔线是否显示
        mDivider.setVisibility(showDivider?View.VISIBLE:View.INVISIBLE);



        return convertView;
    }

    /**
     * 设置数据源
     *
     * @param menuItems 数据源
     */
    public void setData(List<MenuModel> menuItems) {
        // Replaces the list and refreshes; a null list shows zero rows.
        this.menuItems = menuItems;
        notifyDataSetChanged();
    }

}
