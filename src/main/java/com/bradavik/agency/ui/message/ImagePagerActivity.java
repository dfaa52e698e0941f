/*
 * A full-screen pager of photos from an employee's files. onCreate reads the start position, the
 * list of EntityUserFiles and a parallel list of image URLs from the intent. It then builds a
 * FragmentStatePagerAdapter that creates one ImageFragment per index and opens the pager at the
 * start position. Entries in the two lists are paired by index.
 */
package com.bradavik.agency.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityUserFiles;
import com.bradavik.agency.view.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:员工信息里面的照片查看viewpager
 */
public class ImagePagerActivity extends FragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_viewpager);
        Intent intent = getIntent();
        int curPosition = intent.getIntExtra("position", 0);
        // This is an unchecked cast of the serialized extra; the list may be null, which gives an
        // empty pager.
        List<EntityUserFiles> list = (List<EntityUserFiles>) intent.getSerializableExtra("entityUserFilesList");
        ArrayList<String> urlList = intent.getStringArrayListExtra("imageBigPathList");
        HackyViewPager mViewPager = (HackyViewPager) findViewById(R.id.pager);
        ImageViewPagerAdapter adapter = new ImageViewPagerAdapter(getSupportFragmentManager(), list, urlList);
        mViewPager.setAdapter(adapter);
        // Opens at the "position" extra, which defaults to the first page.
        mViewPager.setCurrentItem(curPosition);
    }

    /**
     * A state pager adapter drops fragments that are off screen and calls getItem again when a
     * page comes back.
     */
    public class ImageViewPagerAdapter extends FragmentStatePagerAdapter {
        List<EntityUserFiles> mDatas;
        private List<String> urlList;
        private EntityUserFiles userFiles;
        private String url;

        ImageViewPagerAdapter(FragmentManager fm, List<EntityUserFiles> list, List<String> urlList) {
            super(fm);
            mDatas = list;
            this.urlList = urlList;
        }

        @Override
        public int getCount() {
            // The page count comes from the file list only, so urlList must be non-null and at
            // least as long, or getItem throws.
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public Fragment getItem(int position) {
            // These fields are overwritten on each call, so they hold only the most recently
            // created page's values.
            userFiles = mDatas.get(position);
            url = urlList.get(position);
            // The total passed here is the same count the pager uses, so the counter's denominator
            // matches the number of pages.
            return ImageFragment.newInstance(userFiles, url, position, getCount());
        }
    }


}
