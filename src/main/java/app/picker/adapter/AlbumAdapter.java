/*
 * Supplies rows for a list of photo albums, each showing a cover thumbnail, the album name and a
 * formatted photo count. Rows use a view holder: a new row is inflated once, its three child views
 * are cached in an AlbumHolder stored as the view's tag, and recycled rows reuse them. The album
 * list is kept by reference as passed in.
 */
package app.picker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.picker.image.util.ImageTarget;
import app.picker.image.util.PickerImageLoader;
import app.picker.image.util.ThumbnailHelper;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.jmessage.pickerimage.model.AlbumInfo;

import java.util.List;

public class AlbumAdapter extends BaseAdapter {

    public Context mContext;
    public LayoutInflater inflater;
    public List<AlbumInfo> albums;

    public AlbumAdapter(Context context, List<AlbumInfo> albums) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
        this.albums = albums;
    }

    public int getCount() {
        return albums.size();
    }

    public Object getItem(int position) {
        return albums.get(position);
    }

    /**
     * The row position doubles as the item id.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        AlbumHolder holder;
        // A null view means there is no recycled row, so a new one is inflated and its children
        // are looked up once.
        if (view == null) {
            holder = new AlbumHolder();
            view = inflater.inflate(R.layout.layout_jchat_picker_photofolder_item, null);
            holder.coverView = (ImageView) view.findViewById(R.id.picker_photofolder_cover);
            holder.infoView = (TextView) view.findViewById(R.id.picker_photofolder_info);
            holder.countView = (TextView) view.findViewById(R.id.picker_photofolder_num);
            view.setTag(holder);
        } else {
            holder = (AlbumHolder) view.getTag();
        }
        AlbumInfo info = albums.get(position);
        ImageView imageView = holder.coverView;

        // The thumbnail URI is built from the album's image id and file path. The target also
        // carries the absolute path, and default_image is passed as the placeholder resource.
        PickerImageLoader.display(ThumbnailHelper.getThumbnailUri(info.getImageId(), info.getFilePath()), new ImageTarget(imageView, info.getAbsolutePath()), R.mipmap.default_image);

        holder.infoView.setText(info.getAlbumName());
        // The count is the size of the album's photo list, inserted into the
        // picker_image_folder_info format string.
        holder.countView.setText(String.format(mContext.getResources().getString(R.string.picker_image_folder_info), albums.get(position).getList().size()));
        return view;
    }

    /**
     * Caches one row's child views so getView skips findViewById on recycled rows.
     */
    public class AlbumHolder {
        public ImageView coverView;
        public TextView infoView;
        public TextView countView;
    }
}
