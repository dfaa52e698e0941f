/*
 * Lists EntityGeneralOrderFileList items through MAdapter. The text views get the file name, size
 * and upload date, and FileDisplayHelper sets the type icon from the file path.
 */
package com.bradavik.agency.adapter;

import android.widget.AbsListView;

import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityGeneralOrderFileList;
import com.bradavik.agency.ui.message.FileDisplayHelper;
import android.widget.ImageView;

import java.util.Collection;

/** Rows of the files of a handling result: the name, the size and when it was uploaded. */
public class RelatedDocumentAdapter extends MAdapter<EntityGeneralOrderFileList> {

    public RelatedDocumentAdapter(AbsListView view, Collection<EntityGeneralOrderFileList> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    @Override
    public void convert(AdapterHolder holder, EntityGeneralOrderFileList item, boolean isScrolling, int position) {
        holder.setText(R.id.textFileName, text(item.fileName));
        holder.setText(R.id.textFileSize, text(item.fileSize));
        holder.setText(R.id.textTime, text(item.uploadDate));
        // The icon view is looked up by id and cast to ImageView, so the row layout must hold an
        // ImageView with the id imageFileType.
        FileDisplayHelper.showIcon(item.filePath, (ImageView) holder.getView(R.id.imageFileType), false);
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
