/*
 * Shows a row of guide images as swipeable full-width pages and lets the user skip straight to
 * registration. initData reads the launching intent, then gives a ViewFlow a GuideAdapter over
 * guideImageIds and a page-switch listener. For each page, the adapter decodes the image resource,
 * scales it to the screen's pixel width and sets it as an ImageView background. Tapping the skip
 * button stores MainActivity as LoginActivity's pending target, opens RegisterActivity and
 * finishes this screen.
 */
package com.bradavik.agency.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.dxl.utils.utils.GetAndroidScreenSize;
import com.dxl.utils.utils.ImageUtils;
import com.dxl.utils.view.ViewFlow;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.ui.base.LoginActivity;
import com.bradavik.agency.ui.base.RegisterActivity;

import java.lang.ref.SoftReference;

import org.xutils.view.annotation.ViewInject;

/**
 * 引导图
 *
 */
public class GuideActivity extends BaseActivity {
    // 引导图
    public static final int[] guideImageIds = new int[]{R.drawable.ic_guide_01, R.drawable.ic_guide_02, R.drawable.ic_guide_03};
    @ViewInject(R.id.btnJump)
    Button jumpButton;
    boolean needLogin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before init() so that any view lookup or injection it triggers finds
        // the views.
        setContentView(R.layout.activity_guide);
        subTag = "启动页面";
        init();
    }

    @Override
    protected void initData() {
        // The value is true when the caller did not pass the extra.
        needLogin = getIntent().getBooleanExtra("needLogin", true);
        // 加载引导图资源
        GuideAdapter adapter = new GuideAdapter(this, guideImageIds);
        ViewFlow bgViewFlow = (ViewFlow) findViewById(R.id.viewFlow);
        bgViewFlow.setAdapter(adapter);
        bgViewFlow.setOnViewSwitchListener(new GuideViewSwitchListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnJump:// 跳过
                // MainActivity is stored as LoginActivity's pending intent before the register
                // screen starts, and finish() then drops this screen from the back stack.
                LoginActivity.pendingIntent = new Intent(context, MainActivity.class);
                startActivity(new Intent(context, RegisterActivity.class).putExtra("acTag", "启动页面"));
                finish();
                break;
            default:
                break;
        }
    }

    public class GuideAdapter extends BaseAdapter {
        private Context context = null;
        private int[] imageIds = null;

        public GuideAdapter(Context context, int[] imageIds) {
            this.imageIds = imageIds;
            this.context = context;
        }

        @Override
        public int getCount() {
            // There is one page per resource id, so guideImageIds gives three pages.
            return imageIds.length;
        }

        @Override
        public Object getItem(int position) {
            return imageIds[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = null;
            // A recycled view is reused as it is, but its background is still replaced below, so a
            // reused page never keeps the previous page's image.
            if (convertView == null) {
                imageView = new ImageView(context);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(layoutParams);
                convertView = imageView;
            } else {
                imageView = (ImageView) convertView;
            }
            // The resource is decoded again on every call, then scaled to the screen's pixel
            // width. The SoftReference is read at once, while the bitmap is still strongly
            // reachable from this expression.
            SoftReference<Bitmap> softReference = new SoftReference<Bitmap>(ImageUtils.zoomDriverBitmap(
					BitmapFactory.decodeResource(BaseActivity.context.getResources(),imageIds[position]),
					GetAndroidScreenSize.getScreenPixelsWidth(BaseActivity.context)));
            // setBackground only exists from API 16. Older devices use the deprecated setter,
            // which is why deprecation warnings are suppressed on this method.
            if (Build.VERSION.SDK_INT >= 16) {
                imageView.setBackground(new BitmapDrawable(softReference.get()));
            } else {
                imageView.setBackgroundDrawable(new BitmapDrawable(softReference.get()));
            }
            return convertView;
        }
    }

}
