/*
 * Shows the information news list under three tabs (home, policy, news), with a banner image above
 * the home tab that opens InformationDetailActivity. Each tab keeps its own cached rows in
 * informationListList and its own page number in pageIndexList, both indexed by tabType, so
 * returning to a loaded tab reuses its rows instead of requesting them again. Network results
 * arrive through InformationListCallback and InformationTopCallback, which are given this
 * fragment. initData relies on the banner width computed in initView. Pulling down reloads page 1
 * of the current tab, and footer loading requests the page stored for it.
 */
package com.bradavik.agency.ui.information;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.GetAndroidScreenSize;
import com.dxl.utils.utils.ListUtils;
import com.dxl.utils.utils.MLog;
import com.dxl.utils.view.MListView;
import com.dxl.utils.view.PullToRefreshView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.InformationListAdapter;
import com.bradavik.agency.api.ApiClient;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.base.BaseFragment;
import com.bradavik.agency.data.CityDatabase;
import com.bradavik.agency.entity.EntityInformationList;
import com.bradavik.agency.entity.EntityNewCity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_information_tab)
public class InformationTabFragment extends BaseFragment implements PullToRefreshView.OnFooterLoadListener, PullToRefreshView.OnHeaderRefreshListener {

    public static final String TAG = "InformationTabFragment";
    @ViewInject(R.id.relativeHome)
    private RelativeLayout relativeHome;
    @ViewInject(R.id.relativePolicy)
    private RelativeLayout relativePolicy;
    @ViewInject(R.id.relativeNews)
    private RelativeLayout relativeNews;
    @ViewInject(R.id.btnHome)
    private TextView btnHome;
    @ViewInject(R.id.btnPolicy)
    private TextView btnPolicy;
    @ViewInject(R.id.btnNews)
    private TextView btnNews;
    @ViewInject(R.id.listViewQuickMsg)
    MListView listViewQuickMsg;
    @ViewInject(R.id.pullToRefreshLayout)
    PullToRefreshView pullToRefreshLayout;
    @ViewInject(R.id.viewDividerTop)
    View viewDividerTop;
    @ViewInject(R.id.imageTopPic)
    ImageView imageTopPic;

    InformationListAdapter informationListAdapter;
    /**
     * Working list handed to the adapter when a cached tab is shown; it is cleared on every tab
     * switch.
     */
    List<EntityInformationList> informationLists = new ArrayList<>();
    /**
     * One cached list per tab; only indexes 0 to 2 are created, matching the three tabs.
     */
    List<List<EntityInformationList>> informationListList = new ArrayList<>();
    /**
     * Sized 5, but only slots 0 to 2 are set to 1 in initInformationListData; the others stay 0.
     */
    int[] pageIndexList = new int[5]; // 用于保存各个tab当前页
    int pageIndexDefault = 1; // 当前tab的页码
    int tabType = 0; // 当前tabType, 从0开始

    /**
     * Stays 0 when the current city is not found in the city database.
     */
    private int cityId; // 城市Id, 对应资讯的城市Id
    private int textColor;
    private int textColorGray;
    private TextPaint tpHome, tpPolicy, tpNews, tpXBNews, tpActivity;

    int informationPicWidth; // 轮播图片宽度
    int informationPicHeight; // 轮播图片高度
    EntityInformationList entityInformationTopPic; // 轮播图对应资讯
    private CityDatabase operateCitiesDatabase;
    ImageOptions imageOptions;

    @Override
    protected void initView() {
        tpHome = btnHome.getPaint();
        tpPolicy = btnPolicy.getPaint();
        tpNews = btnNews.getPaint();
        textColor = ContextCompat.getColor(context, R.color.text_color);
        textColorGray = ContextCompat.getColor(context, R.color.text_hint_color_deep);
        // Banner width is the screen width minus the horizontal margin on both sides.
        informationPicWidth = GetAndroidScreenSize.getScreenPixelsWidth(context) - getResources().getDimensionPixelSize(R.dimen.ac_hor_margin) * 2;
        // Height keeps a 740:300 ratio; for example, a width of 1000 gives 1000 * 300 / 740 = 405
        // after integer division.
        informationPicHeight = informationPicWidth * 300 / 740;
        // Home is the tab selected at start, so its label begins in bold.
        tpHome.setFakeBoldText(true); // 默认选中首页tab
    }

    @Override
    protected void initData() {
        this.subTag = InformationTabFragment.TAG;
        viewDividerTop.requestFocus();
        operateCitiesDatabase = new CityDatabase(context);
        // Images are stretched with FIT_XY to the banner width and a fixed height of 528, with
        // corner radius 10.
        imageOptions = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setSize(informationPicWidth, 528).setRadius(10).build();
        // The city database is opened before initInformationListData, which looks up cityId. That
        // lookup must finish before loadInformationList sends cityId.
        initInformationListData();
        loadInformationTop();
        loadInformationList();
    }

    @Override
    protected void initListener() {
        imageTopPic.setOnClickListener(this);
        relativeHome.setOnClickListener(this);
        relativePolicy.setOnClickListener(this);
        relativeNews.setOnClickListener(this);
        // 快讯项目Item点击响应
        listViewQuickMsg.setOnItemClickListener(new InformationItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeHome:
                tabType = 0;
                setTextColorAndBackground(true, false, false, false, false);
                break;
            case R.id.relativePolicy:
                tabType = 1;
                setTextColorAndBackground(false, true, false, false, false);
                break;
            case R.id.relativeNews:
                tabType = 2;
                setTextColorAndBackground(false, false, true, false, false);
                break;
            case R.id.imageTopPic:
                // The banner opens the detail screen only once the top item has been set. The
                // extra keys match the ones read in InformationDetailActivity.initData.
                if (entityInformationTopPic != null) {
                    startActivity(new Intent(context, InformationDetailActivity.class)
                            .putExtra("url", entityInformationTopPic.url)
                            .putExtra("title", "资讯详情")
                            .putExtra("shareTitle", entityInformationTopPic.title)
                            .putExtra("shareDesc", entityInformationTopPic.summary)
                            .putExtra("shareLogo", entityInformationTopPic.icon));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Resets to the home tab, creates three empty tab caches, starts each tab at page 1, and binds
     * the empty home list to the list view before any data arrives.
     */
    private void initInformationListData() {
        tabType = 0;
        informationListAdapter = new InformationListAdapter(context);
        informationListList.add(new ArrayList<EntityInformationList>());
        informationListList.add(new ArrayList<EntityInformationList>());
        informationListList.add(new ArrayList<EntityInformationList>());
        pageIndexList[0] = 1;
        pageIndexList[1] = 1;
        pageIndexList[2] = 1;
        EntityNewCity city = operateCitiesDatabase.queryCity(0, BaseApplication.city);
        if (city != null) {
            cityId = city.ID;
        }
        informationListAdapter.setData(informationListList.get(0), 0);
        listViewQuickMsg.setAdapter(informationListAdapter);
        pullToRefreshLayout.setOnHeaderRefreshListener(this);
        pullToRefreshLayout.setOnFooterLoadListener(this);
    }

    /**
     * 加载资讯列表
     */
    private void loadInformationList() {
        // The page is read from the current tab's slot, so tabType must be set before this is
        // called.
        pageIndexDefault = pageIndexList[tabType];
        ApiClient.getInstance().getInformationList(cityId, tabType, pageIndexDefault, new InformationListCallback(this, context));
    }

    /**
     * 加载首页轮播图信息
     */
    private void loadInformationTop() {
        ApiClient.getInstance().getInformationTop(1, new InformationTopCallback(this, context));
    }

    /**
     * 设置tab文字颜色根据选择
     */
    private void setTextColorAndBackground(Boolean selectHome, Boolean isSelectPolicy, Boolean selectNews,
                                           Boolean isSelectXBNews, Boolean selectActivity) {
        // The banner is shown only on the home tab.
        if (tabType == 0) {
            imageTopPic.setVisibility(View.VISIBLE);
        } else {
            imageTopPic.setVisibility(View.GONE);
        }
        // The selected label is drawn at 24 sp in bold with the normal color; the other labels are
        // drawn at 18 sp in gray.
        if (isSelectPolicy) {
            btnPolicy.setTextColor(textColor);
            btnPolicy.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            tpPolicy.setFakeBoldText(true);
        } else {
            btnPolicy.setTextColor(textColorGray);
            btnPolicy.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tpPolicy.setFakeBoldText(false);
        }
        if (selectNews) {
            btnNews.setTextColor(textColor);
            btnNews.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            tpNews.setFakeBoldText(true);
        } else {
            btnNews.setTextColor(textColorGray);
            btnNews.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tpNews.setFakeBoldText(false);
        }
        if (selectHome) {
            btnHome.setTextColor(textColor);
            btnHome.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            tpHome.setFakeBoldText(true);
        } else {
            btnHome.setTextColor(textColorGray);
            btnHome.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tpHome.setFakeBoldText(false);
        }
        // Styling is applied first, then the list switches to the new tab's content.
        refreshListByTab();
    }

    /**
     * 选择Tab后执行刷新动作
     */
    private void refreshListByTab() {
        informationListAdapter.notifyDataSetChanged();
        try {
            pageIndexDefault = pageIndexList[tabType];
            informationLists.clear();
            // A tab that is still at page 1 with an empty cache has never loaded, so it is
            // fetched. Any other tab has its cached rows copied into informationLists and shown
            // without a request, so returning to an already loaded policy tab shows its rows at
            // once.
            if (pageIndexDefault == 1 && ListUtils.isEmpty(informationListList.get(tabType))) {
                loadInformationList();
            } else {
                informationLists.addAll(informationListList.get(tabType));
                informationListAdapter.setData(informationLists, tabType);
                informationListAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            MLog.e(TAG, "setTextColorAndBackground" + e.toString());
            MobclickAgent.reportError(context, "TAG=" + TAG + " setTextColorAndBackground " + e);
        }
    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        // Loads the page stored for the current tab; this method does not advance the page itself.
        pageIndexDefault = pageIndexList[tabType];
        loadInformationList();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The refresh indicator is closed at once, not when the response arrives, and the tab
        // restarts from page 1.
        pullToRefreshLayout.onHeaderRefreshComplete();
        pageIndexList[tabType] = 1; // 刷新重置为1
        loadInformationList();
    }
}
