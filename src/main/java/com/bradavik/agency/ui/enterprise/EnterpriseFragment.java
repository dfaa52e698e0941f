/*
 * Drives the enterprise home tab. initView reads the cached bind-info list and sets
 * hasBindEnterprise and the selected enterpriseBindInfo, which initData, onResume and the click
 * handlers all read, so initView has to run before initData. With no binding, the tab shows an
 * introduction page in a WebView. With a binding, it shows the selected enterprise's header, and
 * two requests fill in the service statuses, the counselor and a row of employee tiles. The title
 * opens a picker that switches enterprises, and the static needRefresh flag makes onResume rebuild
 * everything.
 */
package com.bradavik.agency.ui.enterprise;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dxl.utils.helper.CollectionUtils;
import com.dxl.utils.helper.IntentUtils;
import com.dxl.utils.helper.NetworkUtils;
import com.dxl.utils.view.RoundImageView;
import com.bradavik.agency.R;
import com.bradavik.agency.ui.enterprise.EnterpriseAdapter;
import com.bradavik.agency.api.BusinessRecordApi;
import com.bradavik.agency.api.WebApiHttpRespTxtHandler;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.CounselorDefaults;
import com.bradavik.agency.base.BaseFragment;
import com.bradavik.agency.base.LoginHelper;
import com.bradavik.agency.constants.AppConstants;
import com.bradavik.agency.constants.AvatarColors;
import com.bradavik.agency.constants.ConstantsState;
import com.bradavik.agency.dto.DtoEnterpriseEmployeeList;
import com.bradavik.agency.entity.EntityEmployee;
import com.bradavik.agency.entity.EntityEnterpriseBindInfo;
import com.bradavik.agency.entity.EntityEnterpriseCounselorInfo;
import com.bradavik.agency.entity.EntityEnterpriseServiceRecord;
import com.bradavik.agency.manager.EnterpriseBindInfoCache;
import com.bradavik.agency.manager.MessageCountManager;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.ui.employee.EnterpriseAgencyRecordListActivity;
import com.bradavik.agency.ui.employee.EnterpriseEmployeeContactDetailsActivity;
import com.bradavik.agency.ui.employee.EnterpriseEmployeeListActivity;
import com.bradavik.agency.util.AlertDialogHelper;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.util.JsonHelper;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;

import org.xutils.x;

import java.util.List;

/**
 * 企业首页
 */
public class EnterpriseFragment extends BaseFragment {

    /**
     * Assigned to subTag, and the same literal is passed as acTag when EnterpriseCreateActivity is
     * started.
     */
    public final static String TAG = "企业已绑定首页";

    /**
     * Read in onResume, which reruns initView and initData while it is true; initData clears it,
     * so one request causes one reload.
     */
    public static boolean needRefresh = false;
    /**
     * Written only by initView from the cache; it picks the branch in initData and onResume.
     */
    private boolean hasBindEnterprise = false;

    /**
     * Picker list inside relativeCompany; it only gets an adapter when two or more enterprises are
     * bound.
     */
    @ViewInject(R.id.listCompany)
    public ListView listCompany;

    /**
     * Shown only when no enterprise is bound and hidden otherwise.
     */
    @ViewInject(R.id.layoutUnBind)
    public ScrollView relativeUnBind;


    //企业简要信息
    @ViewInject(R.id.textCompanyName)
    public TextView textCompanyName;
    @ViewInject(R.id.textViewTitle)
    public TextView textViewTitle;
    @ViewInject(R.id.textName)
    public TextView textName;

    @ViewInject(R.id.textEmployeeAvatar)
    public TextView textEmployeeAvatar;

    /**
     * Picker overlay, toggled by the title, closed by tapping it, by choosing an item or by back.
     */
    @ViewInject(R.id.relativeCompany)
    public RelativeLayout relativeCompany;

    /**
     * Title menu overlay, toggled by titleBtnMenu, closed by tapping it, by back or by the
     * introduce button.
     */
    @ViewInject(R.id.relativeMenu)
    public RelativeLayout relativeMenu;

    @ViewInject(R.id.relativeCounselor)
    public RelativeLayout relativeCounselor;

    /**
     * These manage buttons and their divider are visible only while BaseApplication.enterpriseList
     * is non-empty (see refreshEnterpriseData).
     */
    @ViewInject(R.id.btnManagerEnterprise)
    Button btnManagerEnterprise;

    @ViewInject(R.id.btnManagerEnterpriseMenu)
    Button btnManagerEnterpriseMenu;

    @ViewInject(R.id.viewManagerEnterpriseMenuDivider)
    View viewManagerEnterpriseMenuDivider;


    @ViewInject(R.id.textEmployeeTips)
    public TextView textEmployeeTips;

    //保险服务状态
    @ViewInject(R.id.textSIStatus)
    public TextView textSIStatus;
    @ViewInject(R.id.textAFStatus)
    public TextView textAFStatus;
    @ViewInject(R.id.textITStatus)
    public TextView textITStatus;

    @ViewInject(R.id.textCounselor)
    public TextView textCounselor;

    /**
     * Shown only when the device is offline and no enterprise is bound.
     */
    @ViewInject(R.id.relativeNoData)
    RelativeLayout relativeNoData;

    /**
     * Message badge whose visibility initMsgData sets.
     */
    @ViewInject(R.id.imageMessagePrompt)
    private ImageView imageMessagePrompt;

    @ViewInject(R.id.webView)
    public WebView webView;

    /**
     * Shown for bound users when offline; tapping it reruns initData.
     */
    @ViewInject(R.id.btnNetworkFail)
    public Button btnNetworkFail;


    /**
     * Introduction page that initData loads into webView in the unbound branch.
     */
    public static final String urlString = "http://www.agency.example/mobile/agent/org_service.jsp";

    //开通的企业员工
    @ViewInject(R.id.linearLayoutEmployeeCommon)
    public LinearLayout linearLayoutEmployeeCommon;

    @ViewInject(R.id.titleBtnMenu)
    public ImageView titleBtnMenu;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the container attaches
        // it.
        view = inflater.inflate(R.layout.activity_main_enterprise_bind,
                container, false);
        // Views are bound before init() so the injected fields are set when later setup touches
        // them.
        x.view().inject(this, view);

        subTag = TAG;

        this.init();

        return view;
    }

    @Override
    @android.annotation.SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    protected void initView() {

        // The first cached entry becomes the default selection; the rest are only reachable
        // through the picker.
        entityEnterpriseBindInfos = EnterpriseBindInfoCache.getInstance().getBindInfoList();

        // Per CollectionUtils.isEmpty, an empty list leaves enterpriseBindInfo untouched and marks
        // the user as unbound.
        if (CollectionUtils.isEmpty(entityEnterpriseBindInfos)) {
            hasBindEnterprise = false;
        } else {
            hasBindEnterprise = true;

            enterpriseBindInfo = entityEnterpriseBindInfos.get(0);
        }


        if (!hasBindEnterprise) {

            this.relativeUnBind.setVisibility(View.VISIBLE);

            WebSettings webSettings = webView.getSettings();
            // 增加以下三个属性
            webSettings.setJavaScriptEnabled(true);
            // Wide viewport together with overview mode scales the page to the screen width.
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            // 自适应屏幕
            webSettings
                    .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

            // Online the normal cache rules apply; offline LOAD_CACHE_ELSE_NETWORK lets a
            // previously cached copy of the page show.
            if (NetworkUtils.isNetworkAvailable(context)) {
                // 默认使用缓存
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }

            // DOM storage and the database are enabled, and the database and app cache share one
            // path under AppConstants.WEB_CACHE_PATH.
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);

            String dbPath = AppConstants.WEB_CACHE_PATH;
            webSettings.setDatabasePath(dbPath);
            webSettings.setAppCachePath(dbPath);
            webSettings.setAppCacheEnabled(true);

            webView.setWebViewClient(new WebViewClient() {
                // Returning true after loading the URL in the same view keeps link navigation
                // inside the WebView instead of handing it to another app.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }

                // initData shows the loading dialog before the introduction page loads.
                @Override
                public void onPageFinished(WebView view, String url) {
                    DialogUtils.dismissLoading();
                }
            });

            // With nothing to switch between, the title is disabled, loses its arrow and shows the
            // introduction title.
            textViewTitle.setEnabled(false);
            textViewTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            this.textViewTitle.setText(this.getString(R.string.title_enterprise_introduce));

            // The title menu button is hidden when unbound and shown again in the bound branch.
            titleBtnMenu.setVisibility(View.GONE);
        } else {
            relativeUnBind.setVisibility(View.GONE);
            titleBtnMenu.setVisibility(View.VISIBLE);
        }

    }


    /**
     * The badge is hidden when there is no count object or when both allcount and socialmsgcount
     * are zero; for example, allcount 0 with socialmsgcount 2 shows it.
     */
    protected void initMsgData() {

        if (MessageCountManager.getInstance().getMessageCount() == null ||
                (MessageCountManager.getInstance().getMessageCount().allcount == 0 && MessageCountManager.getInstance().getMessageCount().socialmsgcount == 0)) {

            this.imageMessagePrompt.setVisibility(View.GONE);
        } else {
            this.imageMessagePrompt.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initData() {

        // Cleared first, so a later onResume only reloads again if something sets the flag anew.
        needRefresh = false;

        // Runs whatever the network state, since refreshAvatar falls back to the placeholder when
        // offline.
        refreshAvatar();

        if (NetworkUtils.isNetworkAvailable(this.context)) {

            if (this.hasBindEnterprise) {

                this.btnNetworkFail.setVisibility(View.GONE);

                // The header is filled synchronously from the cached binding, then the two
                // asynchronous requests fill the statuses and the employee row.
                this.setCompanyListAndEmployeeInfo();

                this.loadEnterpriseInfo();

                this.loadEnterpriseEmployeeList();
            } else {
                // This dialog is dismissed by the WebViewClient's onPageFinished.
                AlertDialogHelper.showLoadingDialog(context);

                this.relativeNoData.setVisibility(View.GONE);
                this.webView.loadUrl(urlString);

                // Syncs the manage buttons with BaseApplication.enterpriseList.
                this.refreshEnterpriseData();
            }

        } else {

            // Offline, bound users get the retry button and unbound users get the no-data panel.
            if (this.hasBindEnterprise) {
                this.btnNetworkFail.setVisibility(View.VISIBLE);
            } else {
                this.relativeNoData.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    protected void initListener() {

        // The picker always closes; a reload happens only when the tapped entry's orgFullName
        // differs from the current one, so entries with equal full names count as the same
        // enterprise.
        this.listCompany.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                relativeCompany.setVisibility(View.GONE);

                if (!enterpriseBindInfo.orgFullName.equals(
                        entityEnterpriseBindInfos.get(position).orgFullName)) {
                    // The new selection has to be stored before the three calls, because each one
                    // reads enterpriseBindInfo.
                    enterpriseBindInfo =
                            entityEnterpriseBindInfos.get(position);

                    setCompanyListAndEmployeeInfo();

                    loadEnterpriseInfo();

                    loadEnterpriseEmployeeList();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        switch (resId) {
            // setCompanyListAndEmployeeInfo disables the title when fewer than two enterprises are
            // bound, so this toggle only takes effect when there is a choice.
            case R.id.textViewTitle:

                if (this.relativeCompany.getVisibility() == View.GONE) {
                    this.relativeCompany.setVisibility(View.VISIBLE);
                } else {
                    this.relativeCompany.setVisibility(View.GONE);
                }
                break;
            // Tapping the overlay area itself closes the picker.
            case R.id.relativeCompany:
                this.relativeCompany.setVisibility(View.GONE);
                break;

            case R.id.relativeMenu:
                this.relativeMenu.setVisibility(View.GONE);
                break;

            case R.id.titleBtnMenu:

                if (this.relativeMenu.getVisibility() == View.GONE) {
                    this.relativeMenu.setVisibility(View.VISIBLE);
                } else {
                    this.relativeMenu.setVisibility(View.GONE);
                }
                break;
            // Retry reruns the whole initData flow, including the network check.
            case R.id.btnNetworkFail:// 立即刷新
                initData();
                break;

            // The employee list receives the selected binding's org id and employee name.
            case R.id.btnMyEmployee:
                startActivity(new Intent(context,
                        EnterpriseEmployeeListActivity.class)
                        .putExtra("ownerOrgId", enterpriseBindInfo.ownerOrgId)
                        .putExtra("employeeName", enterpriseBindInfo.employeeName));
                break;
            // Both the business button and the details row open the record list for the selected
            // org and employee.
            case R.id.btnMyBusiness:
            case R.id.relativeBusinessDetails:
                startActivity(new Intent(context,
                        EnterpriseAgencyRecordListActivity.class)
                        .putExtra("ownerOrgId", enterpriseBindInfo.ownerOrgId)
                        .putExtra("ownerEmployeeId", enterpriseBindInfo.ownerEmployeeId));

                break;

            // counselorInfo stays null until loadEnterpriseInfo has succeeded at least once.
            case R.id.relativeCounselor:
                startActivity(new Intent(context, EnterprisePersonnelCounselor.class)
                                .putExtra("entity1", this.counselorInfo)
                                .putExtra("employeeName", this.enterpriseBindInfo.employeeName)
                );
                break;

            // The menu is closed first so it is not still open on return.
            case R.id.btnEnterpriseIntroduce:
                this.relativeMenu.setVisibility(View.GONE);
                startActivity(new Intent(context, EnterpriseUnBindActivity.class));
                break;

            // The activity starts only when checkLogin returns true, with request code
            // CREATE_ENTERPRISE (101).
            case R.id.btnCreateEnterpriseMenu:
            case R.id.btnCreateEnterprise:
                if (LoginHelper.getInstance().checkLogin((Activity) null)) {
                    startActivityForResult(new Intent(context, EnterpriseCreateActivity.class)
                            .putExtra("acTag", "企业已绑定首页"), CREATE_ENTERPRISE);
                }
                break;

            case R.id.btnManagerEnterpriseMenu:
            case R.id.btnManagerEnterprise:
                if (LoginHelper.getInstance().checkLogin((Activity) null)) {
                    startActivity(new Intent(context, EnterpriseListActivity.class));
                }
                break;
            // Opens the system network settings; the next case dials
            // CounselorDefaults.SERVICE_PHONE.
            case R.id.btnSettingNetwork:
                startActivity(IntentUtils.getNetworkSettingIntent());
                break;
            case R.id.btnCounselor:
                startActivity(new Intent(IntentUtils.getDialIntent(CounselorDefaults.SERVICE_PHONE)));
                break;

            // Same effect as the network-fail button.
            case R.id.btnRefresh:
                initData();

                break;
            default:
                break;
        }
    }


    /**
     * The selected binding, set by initView to the first entry and by the picker; it stays null
     * when unbound, so the handlers that read it rely on a binding existing.
     */
    EntityEnterpriseBindInfo enterpriseBindInfo;
    //所有开通的企业信息
    List<EntityEnterpriseBindInfo> entityEnterpriseBindInfos;

    /**
     * Requests the service record for the selected org and employee. On success it stores the
     * record and its counselor, then updates the counselor name and the three status badges. A
     * failure is ignored, so the previous values stay on screen.
     */
    private void loadEnterpriseInfo() {
        BusinessRecordApi.getInstance().loadServiceRecord(
                this.enterpriseBindInfo.ownerOrgId,
                this.enterpriseBindInfo.ownerEmployeeId,
                new WebApiHttpRespTxtHandler(context) {

                    @Override
                    public void successString(String data) {
                        serviceRecord = JsonHelper.getInstance().parseObject(data, EntityEnterpriseServiceRecord.class);

                        // Kept in a field so the counselor click can pass it on.
                        counselorInfo = serviceRecord.counselorInfo;

                        updateCounselorInfo();

                        updateServiceRecord();
                    }

                    @Override
                    public void failure(String msg) {
                    }
                });
    }


    /**
     * The last service record loaded, read by updateServiceRecord.
     */
    EntityEnterpriseServiceRecord serviceRecord;

    /**
     * 更新状态
     */
    final void updateServiceRecord() {

        // Each of the three service statuses goes through the same mapping to text and colour.
        this.setTextAndBackground(this.serviceRecord.siStatus, this.textSIStatus);
        this.setTextAndBackground(this.serviceRecord.afStatus, this.textAFStatus);
        this.setTextAndBackground(this.serviceRecord.itStatus, this.textITStatus);


    }

    EntityEnterpriseCounselorInfo counselorInfo;

    /**
     * A status of 0 reads "无记录"; any other value is looked up as the enum constant "ID" +
     * statusId, so 2 resolves to ID2's status text, and a value with no matching constant makes
     * valueOf throw IllegalArgumentException.
     */
    private void setTextAndBackground(int statusId, TextView textView) {
        String status = statusId == 0 ? "无记录" : ConstantsState.EnterpriseBusinessRecordStatus.valueOf(
                "ID" + statusId).status;

        textView.setText(status);

        // IDs matching ID1 or ID2 get the green hollow badge and green text.
        if (statusId == ConstantsState.EnterpriseBusinessRecordStatus.ID1.statusId
                || statusId == ConstantsState.EnterpriseBusinessRecordStatus.ID2.statusId) {

            textView.setBackgroundResource(R.drawable.ic_status_green_hollow);
            textView.setTextColor(this.getResources().getColor(R.color.green));

        } else if (statusId == ConstantsState.EnterpriseBusinessRecordStatus.ID3.statusId) {

            // ID3 gets the red hollow badge with pink text.
            textView.setBackgroundResource(R.drawable.ic_status_red_hollow);
            textView.setTextColor(this.getResources().getColor(R.color.pink));

        } else {
            // Every other value, including 0, gets the same red badge and pink text as ID3.
            textView.setBackgroundResource(R.drawable.ic_status_red_hollow);
            textView.setTextColor(this.getResources().getColor(R.color.pink));
        }

    }

    /**
     * 更新顾问信息
     */
    final void updateCounselorInfo() {

        // Shows the counselor name from the record that loadEnterpriseInfo parsed.
        this.textCounselor.setText(this.counselorInfo.trueName);

    }


    /**
     * Requests employees of the selected org with arguments 1 and 5; addTextView sizes each tile
     * for five per row. A failure is ignored and leaves the previous row.
     */
    private void loadEnterpriseEmployeeList() {

        BusinessRecordApi.getInstance().loadEmployeeList(
                this.enterpriseBindInfo.ownerOrgId,
                1, 5,
                new WebApiHttpRespTxtHandler(context) {

                    @Override
                    public void successString(String data) {
                        DtoEnterpriseEmployeeList employeeList =
                                JsonHelper.getInstance().parseObject(data, DtoEnterpriseEmployeeList.class);

                        addTextView(employeeList);
                    }

                    @Override
                    public void failure(String msg) {
                    }
                });
    }

    /**
     * 添加文本控件
     */
    @SuppressWarnings("deprecation")
    final void addTextView(DtoEnterpriseEmployeeList result) {
        // Old tiles are cleared so that switching enterprises does not append to the previous row.
        linearLayoutEmployeeCommon.removeAllViews();

        Resources res = this.getResources();
        // The row width is the screen width minus the horizontal margin on both sides.
        int rowWidth = (int) AvatarColors.screenWidth - res.getDimensionPixelSize(R.dimen.ac_hor_margin) * 2;

        int size = result.itemList.size();

        final int middleMargin = res.getDimensionPixelSize(R.dimen.ac_hor_middle_margin);
        // Five tiles leave four gaps, and each gap holds two margins (the right margin of one tile
        // and the left margin of the next), hence 8. For example, rowWidth 1000 and middleMargin
        // 10 give (1000 - 80) / 5 = 184 px per tile.
        final int length = (rowWidth - middleMargin * 8) / 5;

        LinearLayout.LayoutParams layoutParams;
        TextView textView;

        String txt;

        for (int i = 0; i < size; i++) {
            textView = new TextView(this.context);

            final EntityEmployee entity = result.itemList.get(i);

            txt = entity.name;

            // An empty name shows "无"; names longer than three characters keep two and add "...",
            // so "ABCD" becomes "AB..." while "ABC" stays whole.
            if (TextUtils.isEmpty(txt)) {
                txt = "无";
            } else {
                if (txt.length()>3) {
                    txt = txt.substring(0, 2) + "...";
                }
            }
            textView.setText(txt);

            textView.setTextColor(res.getColor(R.color.white));

            textView.setGravity(Gravity.CENTER);

            // Screens wider than 500 get 13sp text and the rest get 12sp.
            if (AvatarColors.screenWidth > 500) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }

            layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            //根据头像位置不同添加不同样式
            if (i != 0) {
                // The first tile has no left margin and the last has no right margin, so the outer
                // edges line up with the row.
                layoutParams.leftMargin = middleMargin;
            }
            if (i != size - 1) {
                layoutParams.rightMargin = middleMargin;
            }

            // Width and height are both length, which makes each tile square.
            layoutParams.height = length;
            layoutParams.width = length;

            // Backgrounds cycle by index modulo the array length; for example, with 3 resources
            // the fourth tile reuses the first.
            textView.setBackgroundResource(AvatarColors.BACKGROUND_RESOURCES[i % AvatarColors.BACKGROUND_RESOURCES.length]);

            textView.setLayoutParams(layoutParams);

            // The inner padding is a quarter of the gap margin.
            int padding = middleMargin / 4;

            textView.setPadding(padding, padding, padding, padding);

            // Each listener captures its own final entity and opens that employee's contact
            // details.
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startActivity(new Intent(context,
                            EnterpriseEmployeeContactDetailsActivity.class)
                            .putExtra("employeeId", entity.id)
                            .putExtra("entity1", entity));
                }
            });

            linearLayoutEmployeeCommon.addView(textView);

        }

    }

    /**
     * The picker arrow and adapter appear only with two or more bindings, and the adapter is
     * rebuilt on each call. The header then shows the selected binding's short name, an avatar
     * letter (the first character of the employee name) and the full name.
     */
    private void setCompanyListAndEmployeeInfo() {

        if (entityEnterpriseBindInfos.size() < 2) {
            textViewTitle.setEnabled(false);
            textViewTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            textViewTitle.setEnabled(true);
            textViewTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, this.getResources().getDrawable(
                    R.drawable.arrow_down_write), null);

            EnterpriseAdapter adapter = new EnterpriseAdapter(listCompany,
                    entityEnterpriseBindInfos, R.layout.list_item_company);

            listCompany.setAdapter(adapter);
        }

        this.textViewTitle.setText(enterpriseBindInfo.orgShortName);

        textEmployeeAvatar.setText(enterpriseBindInfo.employeeName.substring(0, 1));

        // The first group name is appended after two spaces when the array is non-null and
        // non-empty; otherwise the name stands alone.
        this.textName.setText(enterpriseBindInfo.employeeName + (
                enterpriseBindInfo.groupName == null || enterpriseBindInfo.groupName.length == 0 ? "" :
                        "  " + enterpriseBindInfo.groupName[0]));

        this.textCompanyName.setText(enterpriseBindInfo.orgFullName);
    }


    /**
     * The manage buttons are shown only while the shared enterprise list has entries.
     */
    private void refreshEnterpriseData() {

        if (!CollectionUtils.isEmpty(BaseApplication.enterpriseList)) {
            btnManagerEnterprise.setVisibility(View.VISIBLE);
            this.btnManagerEnterpriseMenu.setVisibility(View.VISIBLE);
            this.viewManagerEnterpriseMenuDivider.setVisibility(View.VISIBLE);
        } else {
            btnManagerEnterprise.setVisibility(View.GONE);
            this.btnManagerEnterpriseMenu.setVisibility(View.GONE);
            this.viewManagerEnterpriseMenuDivider.setVisibility(View.GONE);
        }
    }


    /**
     * Back closes the picker first, then the menu, and only when both are hidden does it fall
     * through to MainActivity's default key handling.
     */
    public void onBackPressed(int keyCode, KeyEvent event) {
        if (this.relativeCompany.getVisibility() == View.VISIBLE) {
            this.relativeCompany.setVisibility(View.GONE);

        } else if (this.relativeMenu.getVisibility() == View.VISIBLE) {
            this.relativeMenu.setVisibility(View.GONE);

        } else {
            MainActivity.mainActivity.defaultOnKeyUp(keyCode, event);
        }
    }

    @ViewInject(R.id.titleSideMenu)
    private RoundImageView titleSideMenu;

    /**
     * Static flag checked by onResume; refreshAvatar clears it.
     */
    public static boolean needRefreshAvatar = false;
    private void refreshAvatar() {
        needRefreshAvatar = false;
        // The remote avatar loads only with a network, user info and a non-empty headPortrait02;
        // it is resized square to title_avatar_width, and any other case shows the placeholder.
        if (NetworkUtils.isNetworkAvailable(context)
                && UserInfoManager.getInstance().getUserInfo() != null
                && !TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().headPortrait02)) {
            //设置个人头像
            Picasso.with(context)
                    .load(BaseApplication.getAdPrefixed(UserInfoManager.getInstance().getUserInfo().headPortrait02))
                    .placeholder(R.drawable.ic_title_user_avatar)
                    .resizeDimen(R.dimen.title_avatar_width, R.dimen.title_avatar_width)
                    .into(titleSideMenu);
        } else {
            titleSideMenu.setImageResource(R.drawable.ic_title_user_avatar);
        }
    }

    /**
     * Request code used when starting EnterpriseCreateActivity from this tab.
     */
    public static int CREATE_ENTERPRISE = 101;

    @Override
    public void onResume() {
        super.onResume();


        // initView must come before initData here, because initData reads the hasBindEnterprise
        // and selection that initView recomputes.
        if (needRefresh) {
            this.initView();

            this.initData();
        } else {
            // Without a reload, bound users only get the retry button synced to the current
            // network state.
            if (this.hasBindEnterprise) {
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    this.btnNetworkFail.setVisibility(View.VISIBLE);
                } else {
                    this.btnNetworkFail.setVisibility(View.GONE);
                }
            }
        }

        // The avatar reloads here only when another screen has set needRefreshAvatar.
        if (needRefreshAvatar) {
            refreshAvatar();
        }

        // The message badge is refreshed on every resume.
        this.initMsgData();
    }

}
