/*
 * Shows official web and app links for social insurance, housing fund and tax lookups in a city
 * the user picks. Tapping the area field opens SelectCityActivity for a result. onActivityResult
 * stores the chosen province and city and, when online, runs AsyncTaskGetSearchUrl, which fetches
 * that city's Entity_OfficialUrl on a background thread and passes it to updateData on the main
 * thread. The three tab buttons set acTag and call updateData, which takes the matching link, app
 * link and description from the cached officialUrl and shows or hides the three result panels.
 * webUrl, appUrl and msg hold the current tab's values for the copy, open-web and download
 * buttons.
 */
package com.bradavik.agency.ui.query;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.entity.Entity_City;
import com.bradavik.agency.entity.Entity_OfficialUrl;
import com.bradavik.agency.entity.Entity_Province;
import com.bradavik.agency.entity.Entity_Ret;
import com.bradavik.agency.network.Network_InsuranceQuery;
import com.bradavik.agency.ui.other.SelectCityActivity;
import com.bradavik.agency.utils.HardwareStateCheck;
import com.umeng.analytics.MobclickAgent;

/**
 * Starts with the insurance tab selected and no city chosen, and does not touch the result panels'
 * visibility until the first successful fetch.
 */
public class InsuranceQueryINPSSearchActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "社保查询-官方社保查询页面";
    private Button button_tab_five,button_tab_fund,button_tab_tax,btnCopy,btnDownloadApp,btnGoToWeb;
    private ImageView button_return;
    private Entity_OfficialUrl officialUrl;
    private Network_InsuranceQuery network_InsuranceQuery;
    private TextView textViewProvince,text_prompt_content;
    private EditText editText_web_url;
    /**
     * Text colours for unselected and selected tabs; initData loads them before its first
     * setButtonBackground call, which reads them.
     */
    private int textColorNormal, textColorInverse;
    private Entity_Province entity_Province;
    private Entity_City entity_City;
    /**
     * Current tab, one of "insurance", "fund" or "tax"; updateData reads it to choose which fields
     * of officialUrl to show.
     */
    private String acTag;
    private Entity_Ret entity_Ret;
    /**
     * Values for the current tab, copied from officialUrl by updateData; they stay null until
     * updateData runs with a loaded officialUrl.
     */
    String msg = null,webUrl = null,appUrl = null;
    private RelativeLayout relativeLayoutWebUrl,relativeLayoutDownloadApp,relativeLayoutPrompt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_inps_bing);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        relativeLayoutWebUrl = (RelativeLayout) findViewById(R.id.rela_web_url);
        relativeLayoutDownloadApp = (RelativeLayout) findViewById(R.id.rela_app_download);
        relativeLayoutPrompt = (RelativeLayout) findViewById(R.id.rela_prompt);
        textViewProvince = (TextView) findViewById(R.id.editText_remit_area);
        text_prompt_content = (TextView) findViewById(R.id.text_prompt_content);
        editText_web_url = (EditText) findViewById(R.id.editText_web_url);
        btnGoToWeb = (Button) findViewById(R.id.btn_go_to_web);
        btnCopy = (Button) findViewById(R.id.btn_copy);
        btnDownloadApp = (Button) findViewById(R.id.btn_download_app);
        button_tab_five = (Button) findViewById(R.id.button_tab_five);
        button_tab_fund = (Button) findViewById(R.id.button_tab_fund);
        button_tab_tax = (Button) findViewById(R.id.button_tab_tax);
        button_return = (ImageView) findViewById(R.id.button_return);
    }

    @Override
    protected void initData() {
        // Matches the tab highlighted below, so the default tab and acTag agree before any city is
        // chosen.
        acTag = "insurance";
        textColorNormal = getResources().getColor(R.color.text_color);
        textColorInverse = getResources().getColor(R.color.blue_text);
        network_InsuranceQuery = Network_InsuranceQuery.getInstance();
        setButtonBackground(button_tab_five);
        // Logs the same event as tapping the insurance tab, since that tab is the one shown first.
        MobclickAgent.onEvent(context, "Search_Official_id_1");
    }

    @Override
    protected void initListener() {
        btnGoToWeb.setOnClickListener(this);
        btnDownloadApp.setOnClickListener(this);
        btnCopy.setOnClickListener(this);
        button_return.setOnClickListener(this);
        button_tab_five.setOnClickListener(this);
        button_tab_fund.setOnClickListener(this);
        button_tab_tax.setOnClickListener(this);
        textViewProvince.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.button_return:
            finish();
            break;
        case R.id.button_tab_five:
            setButtonBackground(button_tab_five);
            MobclickAgent.onEvent(context, "Search_Official_id_1");
            acTag = "insurance";
            // While no city has been fetched, updateData does nothing, so a tab switch only
            // changes the highlight and acTag; the next fetch then renders this tab.
            updateData();
            break;
        case R.id.button_tab_fund:
            setButtonBackground(button_tab_fund);
            MobclickAgent.onEvent(context, "Search_Official_id_2");
            acTag = "fund";
            updateData();
            break;
        case R.id.button_tab_tax:
            setButtonBackground(button_tab_tax);
            MobclickAgent.onEvent(context, "Search_Official_id_3");
            acTag = "tax";
            updateData();
            break;
        case R.id.editText_remit_area:
            // Request code 3 is the one onActivityResult checks for.
            startActivityForResult(new Intent(context, SelectCityActivity.class),3);
            break;
        case R.id.btn_copy:
            MobclickAgent.onEvent(context, "Search_Official_id_5");
            // Copies only a non-empty link, which is the one updateData chose for the current tab.
            if (!TextUtils.isEmpty(webUrl)) {
                android.text.ClipboardManager copy = (android.text.ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                copy.setText(webUrl);
                showShortToast("复制成功");
            } else {
                showLongToast("您的系统不支持一键复制,请手动选择复制内容");
            }
            break;
        case R.id.btn_go_to_web:
            MobclickAgent.onEvent(context, "Search_Official_id_4");
            // Opens the link through whatever app handles ACTION_VIEW only when it starts with
            // "http"; otherwise shows the tab's description text instead.
            if (!TextUtils.isEmpty(webUrl) && webUrl.startsWith("http")) {
                startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(webUrl)));
            } else {
                showLongToast(msg);
            }
            break;
        case R.id.btn_download_app:
            MobclickAgent.onEvent(context, "Search_Official_id_6");
            // Opens appUrl only for links starting with "http"; any other value leaves the tap
            // with nothing but the logged event.
            if (appUrl != null && appUrl.startsWith("http")) {
                startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(appUrl)));
            }
            break;
        default:
            break;
        }
    }

    /**
     * Maps acTag to the officialUrl fields, then sets each panel's visibility from its own value:
     * a link panel shows only when its value starts with "http", the prompt only when non-empty.
     * For example, with acTag "fund", an http fundsearchurl and an empty funddescription, the web
     * panel shows that URL and the prompt panel hides. Does nothing while officialUrl is null.
     */
    private void updateData() {
        if (officialUrl != null) {
            if (acTag.equals("insurance")) {
                webUrl = officialUrl.socialsearchurl;
                appUrl = officialUrl.socialappandroid;
                msg = officialUrl.socialdescription;
            } else if (acTag.equals("fund")) {
                webUrl = officialUrl.fundsearchurl;
                appUrl = officialUrl.socialappandroid;
                msg = officialUrl.funddescription;
            } else if (acTag.equals("tax")) {
                webUrl = officialUrl.personsearchurl;
                appUrl = officialUrl.socialappandroid;
                msg = officialUrl.persondescription;
            }

            if (!TextUtils.isEmpty(webUrl) && webUrl.startsWith("http")) {
                editText_web_url.setText(webUrl);
                relativeLayoutWebUrl.setVisibility(View.VISIBLE);
            }else {
                relativeLayoutWebUrl.setVisibility(View.GONE);  
            }
            if (!TextUtils.isEmpty(appUrl) && appUrl.startsWith("http")) {
                relativeLayoutDownloadApp.setVisibility(View.VISIBLE);  
            }else {
                relativeLayoutDownloadApp.setVisibility(View.GONE);  
            }
            if (!TextUtils.isEmpty(msg)) {
                text_prompt_content.setText(msg);  
                relativeLayoutPrompt.setVisibility(View.VISIBLE);  
            }else {
                relativeLayoutPrompt.setVisibility(View.GONE);  
            }

            
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the city picker's request code; a null data leaves the previous city and
        // links in place.
        if (requestCode == 3 && data != null) {
            Bundle bundle = data.getExtras();
            // The province and city picked in ui.other.SelectCityActivity.
            entity_Province = new Entity_Province();
            // Missing ids default to 0.
            entity_Province.provinceid = data.getIntExtra("SELECT_CITY_FIRST_CITY_ID", 0);
            entity_Province.provincename = data.getStringExtra("SELECT_CITY_FIRST_CITY_NAME");
            entity_City = new Entity_City();
            entity_City.cityid = data.getIntExtra("SELECT_CITY_SECOND_CITY_ID", 0);
            entity_City.cityname = data.getStringExtra("SELECT_CITY_SECOND_CITY_NAME");
            // Ties the city to its province so the pair stays consistent.
            entity_City.provinceid = entity_Province.provinceid;
            textViewProvince.setText(new StringBuilder().append(entity_Province.provincename).append(" ").append(entity_City.cityname).toString());
            // The fetch starts only when online; otherwise the field shows the new city while
            // officialUrl still holds the previous city's links.
            if (HardwareStateCheck.isConectInternet(context)) {
                new AsyncTaskGetSearchUrl().execute();
            } else {
                showLongToast("您的网络出错了，请检查网络连接");
            }
            
        }
    }
    /**
     * Resets all three tabs to a transparent background and the normal colour, then highlights
     * only checkBtn, so exactly one tab looks selected after each call.
     */
    private void setButtonBackground(Button checkBtn) {
        button_tab_five.setBackgroundResource(R.color.transparency);
        button_tab_fund.setBackgroundResource(R.color.transparency);
        button_tab_tax.setBackgroundResource(R.color.transparency);
        button_tab_five.setTextColor(textColorNormal);
        button_tab_fund.setTextColor(textColorNormal);
        button_tab_tax.setTextColor(textColorNormal);

        checkBtn.setBackgroundResource(R.drawable.tab_bar);
        checkBtn.setTextColor(textColorInverse);
    }
    /**
     * Reads entity_City, set in onActivityResult before execute, and writes entity_Ret, which
     * onPostExecute reads on the main thread after doInBackground finishes.
     */
    class AsyncTaskGetSearchUrl extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            showProgressDialog(InsuranceQueryINPSSearchActivity.this, null, "正在努力加载，请稍候...", false, true, null);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Network call off the main thread; a null result is reported below as a busy server.
            entity_Ret = network_InsuranceQuery.searchurl(entity_City.cityid);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (entity_Ret == null) {
                closeProgressDialog();
                showLongToast("服务器繁忙，请稍候重试");
            } else {

                // On "OK", caches info in officialUrl so later tab switches render without
                // refetching; on any other ret, shows the server's message and hides all three
                // panels.
                if (entity_Ret.ret.equals("OK")) {
                    officialUrl = entity_Ret.info;
                    updateData();
                    closeProgressDialog();
                } else {
                    closeProgressDialog();
                    showLongToast(entity_Ret.message);
                    relativeLayoutWebUrl.setVisibility(View.GONE);
                    relativeLayoutDownloadApp.setVisibility(View.GONE);
                    relativeLayoutPrompt.setVisibility(View.GONE);
                }
                super.onPostExecute(result);
            }
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are paired by TAG with onPause for per-page analytics.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
}
