/*
 * Handles a tap on one grid cell's select area. A chosen photo is deselected; an unchosen one is
 * selected only while fewer than maxSelect are chosen, and otherwise a toast shows the limit and
 * nothing changes. After any change the cell is repainted and the photo is reported to the
 * adapter's callback.
 */
package app.picker.adapter;

import android.view.View;
import android.widget.Toast;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.jmessage.pickerimage.model.PhotoInfo;

public class SelectClickListener implements View.OnClickListener {

    public final PhotoGridAdapter adapter;
    /**
     * Fixed when the cell is bound.
     */
    public final int position;

    public SelectClickListener(PhotoGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        PhotoInfo photoInfo = (PhotoInfo) PhotoGridAdapter.getList(adapter).get(position);
        if (photoInfo.isChoose()) {
            photoInfo.setChoose(false);
            PhotoGridAdapter.decrementSelected(adapter);
        } else {
            // The comparison is strict, so with a limit of 9 and 9 already chosen the tap only
            // shows the toast.
            if (PhotoGridAdapter.getSelectedCount(adapter) < PhotoGridAdapter.getMaxSelect(adapter)) {
                photoInfo.setChoose(true);
                PhotoGridAdapter.incrementSelected(adapter);
            } else {
                Toast.makeText(PhotoGridAdapter.getContext(adapter), String.format(PhotoGridAdapter.getContext(adapter).getResources().getString(R.string.picker_image_exceed_max_image_select), PhotoGridAdapter.getMaxSelect(adapter)), Toast.LENGTH_SHORT).show();
                // Returning here skips the repaint and the callback, since nothing changed.
                return;
            }

        }
        adapter.updateSelectIcon(position);
        PhotoGridAdapter.getCallback(adapter).onPhotoSelectClick(photoInfo);
    }
}
