/*
 * Shows a full-screen, swipeable pager of banner images passed in the launching intent and moves
 * it forward on its own. initData reads the banner list, builds the pager and starts a Timer whose
 * task posts message 1 every five seconds to a main-thread Handler. handleMessage then steps the
 * pager, wrapping at the end, while message 4 reveals the page indicator and close button. Each
 * image is loaded with Picasso at a size fixed in initView, and a tap opens ShareWebViewActivity
 * for the banner on the current page. onDestroy stops the timer and drops queued ticks.
 */
package com.bradavik.agency.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dxl.utils.utils.GetAndroidScreenSize;
import com.dxl.utils.utils.ListUtils;
import com.dxl.utils.view.MViewPager;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.ViewPagerAdapter;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.entity.EntityRedPackageBanner;
import com.bradavik.agency.entity.custom_menu.EntityMenu;
import com.bradavik.agency.entity.custom_menu.EntityPushParams;
import com.bradavik.agency.util.MenuParamsBuilder;
import com.bradavik.agency.view.MyViewPagerIndicator;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ViewInject;

public class ActivityFromSkyActivity extends BaseActivity implements Handler.Callback {
    @ViewInject(R.id.viewPagerActivity)
    private MViewPager viewPager;
    
    @ViewInject(R.id.imageBtnClose)
    ImageView imageClose;
    
    /**
     * Target image size in pixels, set in initView and read by Picasso's resize in
     * loadBannerViews.
     */
    private int viewHeight, viewWidth;
    @ViewInject(R.id.myViewPagerIndicator)
    private MyViewPagerIndicator viewPagerIndicator;
    private ArrayList<View> viewList;
    private ViewPagerAdapter pagerAdapter;
    private BannerClickListener clickListener;
    Handler handler;
    private java.util.Timer bannerTimer;
    
    @ViewInject(R.id.relativeLoadingProgress)
    RelativeLayout loadingLayout;
    private List<EntityRedPackageBanner> bannerList;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_from_sky);
        
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        subTag = "ActivityFromSkyActivity";
        init();
    }
    
    @Override
    protected void initView() {
        // Seventy percent of the screen width with a 3:4 width-to-height ratio, in integer math: a
        // 1080-pixel-wide screen gives 1080*70/100 = 756 wide and 756*4/3 = 1008 tall.
        viewWidth = GetAndroidScreenSize.getScreenPixelsWidth(context) * 70 / 100;
        viewHeight = viewWidth * 4 / 3;
    }

    @Override
    protected void initData() {
        // The banners arrive as a serializable extra under "entity1". With none there is nothing
        // to show, so the activity closes without setting up the timer, handler or pager, which is
        // why onDestroy checks both for null.
        bannerList = (List<EntityRedPackageBanner>) getIntent().getSerializableExtra("entity1");
        if (ListUtils.isEmpty(bannerList)) {
            finish();
        } else {
            ImageOptions imageOptions = new ImageOptions.Builder().
                    setImageScaleType(ImageView.ScaleType.FIT_CENTER).build();
            
            viewList = new ArrayList<View>();
            pagerAdapter = new ViewPagerAdapter(viewList);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(0);
            clickListener = new BannerClickListener();
            // The Handler is created here on the main thread, so messages sent from the timer
            // thread are handled on it and may touch views.
            handler = new Handler(this);
            bannerTimer = new java.util.Timer();
            // The first tick comes with no delay, then one every 5000 ms. The TimerTask runs on
            // the Timer's own thread, so it only posts message 1 instead of moving the pager
            // itself.
            bannerTimer.schedule(new BannerSwitchTask(), 0, 5 * 1000);
            // The loading overlay is shown before the images load; a single banner hides it at
            // once in loadBannerViews, and a back press hides it too.
            loadingLayout.setVisibility(View.VISIBLE);
            loadBannerViews();
        }
    }

    /**
     * Builds one ImageView per banner in list order, so pager position i matches bannerList index
     * i, which advanceBanner and BannerClickListener rely on.
     */
    private void loadBannerViews() {
        for (int i = 0; i < bannerList.size(); i++) {
            EntityRedPackageBanner banner = bannerList.get(i);
            ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(
                    R.layout.item_h_top_image, null);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            
            // centerInside scales the image to fit within viewWidth x viewHeight while keeping its
            // aspect ratio. A failed load shows image_bg, and the outcome goes to
            // ImageLoadCallback along with this activity.
            Picasso.with(context).load(banner.homePageUrl).
                resize(viewWidth, viewHeight).
                centerInside().error(R.drawable.image_bg).into(imageView, new ImageLoadCallback(this));

            // One listener is shared by every page; it picks the banner from the pager's current
            // item, not from the tapped view.
            imageView.setOnClickListener(clickListener);
            viewList.add(imageView);
        }
        
        pagerAdapter.setList(viewList);
        pagerAdapter.notifyDataSetChanged();
        viewPagerIndicator.setViewPager(viewPager);
        
        // With a single banner there is nothing to page through, so the indicator stays hidden and
        // the close button appears right away.
        if (bannerList.size() <= 1) {
            loadingLayout.setVisibility(View.GONE);
            viewPagerIndicator.setVisibility(View.GONE);
            imageClose.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageBtnClose:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 1 comes from BannerSwitchTask. Message 4 shows the close button and, only when
        // there is more than one banner, the indicator. Returning false lets the Handler's own
        // handleMessage run as well.
        switch (msg.what) {
            case 1:
                advanceBanner();
                break;
            case 4:
                if (bannerList.size() > 1) {
                    viewPagerIndicator.setVisibility(View.VISIBLE);
                }
                imageClose.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        
        return false;
    }
    
    /**
     * Steps forward one page and wraps: with three banners, index 0 goes to 1, 1 goes to 2, and 2
     * goes back to 0.
     */
    private void advanceBanner() {
        int index = viewPager.getCurrentItem();
        if (bannerList != null && bannerList.size() > 0) {
            if (index == bannerList.size() - 1) {
                viewPager.setCurrentItem(0);
            } else {
                viewPager.setCurrentItem(index + 1);
            }
        }
    }
    
    @Override
    public void onBackPressed() {
        // While the loading overlay is up, the first back press only hides it; the next one leaves
        // the activity.
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            loadingLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops new ticks, and removing message 1 drops any tick already
        // queued on the handler.
        if (bannerTimer != null) {
            bannerTimer.cancel();
        }
        if (handler != null) {
            handler.removeMessages(1);
        }
        super.onDestroy();
    }

    private class BannerSwitchTask extends java.util.TimerTask {
        @Override
        public void run() {
            handler.sendEmptyMessage(1);
        }
    }
    
    private class BannerClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Needs both lists non-empty. The banner's ID, description URL and title become an
            // EntityMenu whose params come from MenuParamsBuilder, and it is sent to
            // ShareWebViewActivity under the same "entity1" key this activity reads.
            if (viewList != null && !viewList.isEmpty()) {
                if (bannerList != null && !bannerList.isEmpty()) {
                    EntityRedPackageBanner banner = bannerList.get(viewPager.getCurrentItem());
                    EntityMenu menuItem = new EntityMenu();
                    EntityPushParams params = new EntityPushParams(banner.ID, banner.descriptionUrl, banner.title);
                    menuItem.params = MenuParamsBuilder.getInstance().build(params);
                    menuItem.id = String.valueOf(banner.ID);
                    menuItem.name = banner.title;
                    startActivity(new Intent(context, ShareWebViewActivity.class).
                            putExtra("entity1", menuItem));
                }
            }
        }
    }
}
