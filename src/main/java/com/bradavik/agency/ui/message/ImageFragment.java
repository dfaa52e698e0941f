/*
 * Shows one page of a zoomable photo viewer, together with the insured person's name, a remark and
 * an "n/total" counter. newInstance stores all inputs in the arguments bundle. onCreateView
 * inflates the layout, shows a loading dialog and wires a PhotoViewAttacher whose taps go to
 * PhotoTapListener. onActivityCreated reads the arguments back, fills the texts and starts loading
 * the image, passing this fragment to ImageLoadCallback.
 */
package com.bradavik.agency.ui.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dxl.utils.photoview.PhotoView;
import com.dxl.utils.photoview.PhotoViewAttacher;
import com.dxl.utils.utils.MLog;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.entity.EntityUserFiles;
import com.bradavik.agency.util.DialogUtils;

/**
 * @Description:员工信息时单张图片展示页面
 */
public class ImageFragment extends Fragment {
    PhotoView imageBigPic;
    PhotoViewAttacher mAttacher;
    private TextView textEmployeeName;//参保人
    private TextView textEmployee;//物料备注
    private TextView textCount;//多张图片展示时计数器，当前图片为第几张图片

    /**
     * Values go into the arguments bundle, which the framework keeps when it recreates the
     * fragment; userFiles must be non-null because its name and remark are read.
     */
    static public ImageFragment newInstance(EntityUserFiles userFiles, String url, int nowPosition, int totalCount) {
        ImageFragment fragment = new ImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("name", userFiles.name);
        bundle.putString("remark", userFiles.remark);
        bundle.putInt("nowPosition", nowPosition);
        bundle.putInt("totalCount", totalCount);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_file_img_fragment, container, false);
        // The loading dialog is shown before the image request starts in onActivityCreated.
        DialogUtils.showLoading(getContext());
        imageBigPic = (PhotoView) rootView.findViewById(R.id.imageBigPic);
        textEmployeeName = (TextView) rootView.findViewById(R.id.textEmployeeName);
        textEmployee = (TextView) rootView.findViewById(R.id.textEmployee);
        textCount = (TextView) rootView.findViewById(R.id.textCount);
        // The attacher adds pinch zoom and tap handling to the PhotoView.
        mAttacher = new PhotoViewAttacher(imageBigPic);
        mAttacher.setOnPhotoTapListener(new PhotoTapListener(this));
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments, each string falls back to null and each number to 0.
        String url = getArguments() != null ? getArguments().getString("url") : null;
        String name = getArguments() != null ? getArguments().getString("name") : null;
        String remark = getArguments() != null ? getArguments().getString("remark") : null;
        int nowPosition = getArguments() != null ? getArguments().getInt("nowPosition") : 0;
        int totalCount = getArguments() != null ? getArguments().getInt("totalCount") : 0;
        //参保人信息
        textEmployeeName.setText("参保人" + name);
        textEmployee.setText(remark);
        // nowPosition is 0-based, so position 2 of 5 is shown as "3/5".
        textCount.setText((nowPosition + 1) + "/" + totalCount);
        MLog.i("ImageFragment", "onActivityCreated totalCount = " + url);
        //加载图片
        BaseApplication.imageLoader.loadDrawable(imageBigPic, url, new ImageLoadCallback(this));
    }


}
