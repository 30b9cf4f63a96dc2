package app.image2.emoticon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import app.image2.emoticon.listener.ChatInputCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板一页的adapter的基类：一页的格子数据、行数与格子高度。子类负责每格的显示，
 * 建好后须调用 setup 给出页面与点击回调。
 */
public abstract class EmoticonBaseAdapter<T> extends BaseAdapter {

    /**
     * 表情面板的一页：格子数据与行列数；delIndex 为命令格（如删除）的位置，没有时为 -1
     */
    public static class PageEntity<T> {
        public final List<T> data;
        public final int line;
        public final int row;
        public final int delIndex;

        public PageEntity(List<T> data, int line, int row, int delIndex) {
            this.data = data;
            this.line = line;
            this.row = row;
            this.delIndex = delIndex;
        }

        public int getLine() {
            return line;
        }

        public int getRow() {
            return row;
        }
    }

    public LayoutInflater inflater;
    public Context mContext;
    public ArrayList<T> mData = new ArrayList<>();
    public PageEntity<T> pageEntity;
    public PageEntity<T> lineCounter;
    public ChatInputCallback mCallback;
    public ChatInputCallback emoticonClickCallback;

    /**
     * 格子高度（像素）。与默认高度不同时子类按它设置格子内容的高度
     */
    public int itemHeight;
    public int defaultItemHeight;
    public int textHeight;
    /**
     * 行高的上下限，为0时由子类按 itemHeight 与比例算出
     */
    public int maxHeight;
    public int minHeight;
    public int itemHeightMax;
    public int itemHeightMin;
    public double maxHeightRatio = 2;
    public double itemHeightMaxRatio = 2;

    public void setup(Context context, PageEntity<T> page, ChatInputCallback callback) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.pageEntity = page;
        this.lineCounter = page;
        this.mData = new ArrayList<>(page.data);
        this.mCallback = callback;
        this.emoticonClickCallback = callback;
        int height = (int) (40 * context.getResources().getDisplayMetrics().density);
        this.itemHeight = height;
        this.defaultItemHeight = height;
        this.textHeight = height;
    }

    public boolean isFromSelf(int position) {
        return pageEntity != null && position == pageEntity.delIndex;
    }

    public boolean isDeleteButton(int position) {
        return isFromSelf(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
