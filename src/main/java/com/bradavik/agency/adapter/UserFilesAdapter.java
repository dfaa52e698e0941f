package com.bradavik.agency.adapter;

import android.text.TextUtils;
import android.widget.AbsListView;

import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityUserFiles;
import com.bradavik.agency.util.DateFormatUtils;

import java.util.List;

/**
 * The rows of a file library: title (the file name when untitled), upload day and comment (the
 * remark, else the counselor's comment).
 */
public class UserFilesAdapter extends MAdapter<EntityUserFiles> {

    public UserFilesAdapter(AbsListView listView, List<EntityUserFiles> files, int itemLayoutId) {
        super(listView, files, itemLayoutId);
    }

    @Override
    public void convert(AdapterHolder holder, EntityUserFiles file, boolean isScrolling, int position) {
        holder.setText(R.id.textFileTitle, TextUtils.isEmpty(file.title) ? file.name : file.title);
        holder.setText(R.id.textFileDate, DateFormatUtils.formatDate(file.uploadDate));
        holder.setText(R.id.textFileComment, TextUtils.isEmpty(file.remark) ? file.socialConsultantComment : file.remark);
    }
}
