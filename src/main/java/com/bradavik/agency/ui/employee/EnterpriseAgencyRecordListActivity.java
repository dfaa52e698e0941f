/*
 * Shows the agency service records of one organisation and employee as three paged lists, one per
 * record kind numbered 1, 2 and 3, of which only the list of the current kind acTag is meant to be
 * on screen. Each kind keeps its own AutoListView, adapter, order list, page counter and last
 * response, while all three share the month text, the no-data panel and the payment digest panel.
 * initData reads the intent, wires the lists and requests page 1 of the starting kind; loadRecords
 * answers through refreshTab, which fills rows with fillRecordList or showEmptyState, and failures
 * roll the page back in endFailedLoad. Tab buttons load a kind only while its rows are empty, and
 * pull-to-refresh and load-more act on acTag's kind.
 */
package com.bradavik.agency.ui.employee;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.ServiceRecordAdapter;
import com.bradavik.agency.api.BusinessRecordApi;
import com.bradavik.agency.api.DtoRequestCallBack;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.dto.DtoEnterpriseBusinessRecord;
import com.bradavik.agency.entity.EntityAgencyOrder;
import com.bradavik.agency.ui.tools.WebsiteQueryGuideActivity;
import com.bradavik.agency.ui.tools.WebsiteQueryGuideITActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ViewInject;

/** <p/>企业代理服务记录列表
 */
public class EnterpriseAgencyRecordListActivity extends BaseActivity implements AutoListView.OnLoadListener,
        AutoListView.OnRefreshListener {
    /** 代理记录选项卡 */
    @ViewInject(R.id.textSIRecord) private TextView siRecordText;
    @ViewInject(R.id.textAFRecord) private TextView afRecordText;
    @ViewInject(R.id.textITRecord) private TextView itRecordText;

    /** 累计月份 */
    @ViewInject(R.id.textMonth) private TextView monthText;
    /** 社保记录列表 */
    @ViewInject(R.id.listViewSIRecord) AutoListView siListView;
    @ViewInject(R.id.listViewAFRecord) AutoListView afListView;
    @ViewInject(R.id.listViewITRecord) AutoListView itListView;

    @ViewInject(R.id.relativeNoData) private RelativeLayout noDataLayout;
    @ViewInject(R.id.relativePaymentDigest) private RelativeLayout paymentDigestLayout;

    /** 各类型服务记录列表适配器 */
    ServiceRecordAdapter siAdapter;
    ServiceRecordAdapter afAdapter;
    ServiceRecordAdapter itAdapter;

    /** 各类型服务记录信息 */
    DtoEnterpriseBusinessRecord siRecord;
    /**
     * Like siRecord, each field holds its kind's last response and is null until that kind's first
     * successful load; onClick reads totalMonth from it for the month text and shows 0 while it is
     * null.
     */
    DtoEnterpriseBusinessRecord afRecord;
    DtoEnterpriseBusinessRecord itRecord;

    /**
     * Both ids come from the intent with a default of 0 and go unchanged with every record
     * request; the org id is also passed to the detail screen.
     */
    private int ownerOrgId;
    private long ownerEmployeeId;
    
    /**
     * Resolved in initView; textColor paints the selected tab label and textHintColor the other
     * two.
     */
    private int textColor;
    private int textHintColor;

    /** 某一企业和员工下的代理服务记录 */
    public List<EntityAgencyOrder> siOrders = new ArrayList<EntityAgencyOrder>(); 
    /**
     * Each list is the instance handed to its adapter, so fillRecordList and showEmptyState change
     * it in place before adapter.refresh, and the row clicks index into it.
     */
    public List<EntityAgencyOrder> afOrders = new ArrayList<EntityAgencyOrder>(); 
    public List<EntityAgencyOrder> itOrders = new ArrayList<EntityAgencyOrder>(); 

    
    /** 三种记录对应的选项卡 : 1:SI; 2:AF; 3:IT */
    int acTag = 1;
    /** 三种记录的列表页数 */
    int siPage = 1;
    /**
     * Each counter holds the page last requested for its kind; onLoad raises it before the request
     * and endFailedLoad lowers it when that request fails, so a retry asks for the same page.
     */
    int afPage = 1;
    int itPage = 1;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_agency_record);
        subTag = "企业代理服务记录列表";
        init();
    }

    /**
     * The show*Tab methods paint the three tab labels with these two colours.
     */
    @Override protected void initView() {
    	textColor = ContextCompat.getColor(context, R.color.text_color);
    	textHintColor = ContextCompat.getColor(context, R.color.text_hint_color_deep);
    }

    @Override protected void initData() {
        Intent intent = getIntent();
        // Missing extras fall back to 0 for both ids and to tab 1.
        ownerOrgId = intent.getIntExtra("ownerOrgId", 0);
        ownerEmployeeId = intent.getLongExtra("ownerEmployeeId", 0);
        ownerEmployeeId = intent.getLongExtra("ownerEmployeeId", 0);
        acTag = intent.getIntExtra("acTag", 1);

        // A tab value outside 1..3 leaves the layout as inflated and makes loadRecords do
        // nothing.
        switch (acTag) {
            case 1: showSiTab(true); break;
            case 2: showAfTab(true); break;
            case 3: showItTab(true); break;
            default: break;
        }

        // All three lists share one row layout and report refresh and load-more to this activity,
        // which then acts on whichever kind acTag names.
        siAdapter = new ServiceRecordAdapter(siListView, siOrders, R.layout.list_item_enterprise_service_record);
        siListView.setAdapter(siAdapter);
        siListView.setOnRefreshListener(this);
        siListView.setOnLoadListener(this);

        afAdapter = new ServiceRecordAdapter(afListView, afOrders, R.layout.list_item_enterprise_service_record); 
        afListView.setAdapter(afAdapter);
        afListView.setOnRefreshListener(this);
        afListView.setOnLoadListener(this);

        itAdapter = new ServiceRecordAdapter(itListView, itOrders, R.layout.list_item_enterprise_service_record); 
        itListView.setAdapter(itAdapter);
        itListView.setOnRefreshListener(this);
        itListView.setOnLoadListener(this);

        // All page counters start at 1, so siPage requests page 1 here whichever kind acTag names;
        // the starting tab's list stays hidden until the answer shows it.
        loadRecords(acTag, siPage);
    }

    @Override protected void initListener() {
        // Each row click opens the detail screen with the org id, the kind and the clicked order's
        // detail; the order index is one less than position, so row 1 opens order 0.
        siListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			    Intent intent = new Intent(context, EnterpriseAgencyRecordDetailActivity.class);
			    intent.putExtra("orgId", ownerOrgId);
			    intent.putExtra("acTag", 1);
			    intent.putExtra("orderDetail", siOrders.get(position - 1).detail);
				startActivity(intent);
			}
		});
        afListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, EnterpriseAgencyRecordDetailActivity.class);
                intent.putExtra("orgId", ownerOrgId);
                intent.putExtra("acTag", 2);
                intent.putExtra("orderDetail", afOrders.get(position - 1).detail);
                startActivity(intent);
			}
		});
        itListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, EnterpriseAgencyRecordDetailActivity.class);
                intent.putExtra("orgId", ownerOrgId);
                intent.putExtra("acTag", 3);
                intent.putExtra("orderDetail", itOrders.get(position - 1).detail);
                startActivity(intent);
			}
		});
    }

	/**
	 * A tab button makes its kind current and shows its stored month total, 0 before any response.
	 * With no cached rows it requests the kind's current page and keeps the list hidden for the
	 * answer to reveal; with rows it shows the cached list and digest and hides the no-data panel
	 * without a new request.
	 */
	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.buttonReturn:
				finish();
				break;
		    case R.id.btnSIRecord:
		        acTag = 1;
		        if (siRecord != null) {
                    monthText.setText(String.valueOf(siRecord.totalMonth));
                } else {
                    monthText.setText(String.valueOf(0));
                }
		        if (siOrders.isEmpty()) {
		            loadRecords(acTag, siPage);
		            showSiTab(true); 
		        } else {
		            showSiTab(false);
		            paymentDigestLayout.setVisibility(View.VISIBLE);
			        if (noDataLayout.getVisibility() == View.VISIBLE) {
			            noDataLayout.setVisibility(View.GONE);
			        }
                }
		        break;
		    case R.id.btnAFRecord:
		        acTag = 2;
		        if (afRecord != null) {
                    monthText.setText(String.valueOf(afRecord.totalMonth));
                } else {
                    monthText.setText(String.valueOf(0));
                }
                if (afOrders.isEmpty()) {
                    loadRecords(acTag, afPage);
                    showAfTab(true);
                } else {
                    showAfTab(false);
                    paymentDigestLayout.setVisibility(View.VISIBLE);
                    if (noDataLayout.getVisibility() == View.VISIBLE) {
                        noDataLayout.setVisibility(View.GONE);
                    }
                }
                break;
		    case R.id.btnITRecord:
                acTag = 3;
                if (itRecord != null) {
                    monthText.setText(String.valueOf(itRecord.totalMonth));
                } else {
                    monthText.setText(String.valueOf(0));
                }
                if (itOrders.isEmpty()) {
                    loadRecords(acTag, itPage);
                    showItTab(true);
                } else {
                    showItTab(false);
                    paymentDigestLayout.setVisibility(View.VISIBLE);
                    if (noDataLayout.getVisibility() == View.VISIBLE) {
                        noDataLayout.setVisibility(View.GONE);
                    }
                }
                break;
		    // Opens the official query guide for the current kind: kinds 1 and 2 share
		    // WebsiteQueryGuideActivity with the kind as businessTypeFlag, and kind 3 opens the IT
		    // guide.
		    case R.id.btnOfficialSearch:
		        switch (acTag) {
                    case 1://社保查询
                        Intent intent = new Intent(context, WebsiteQueryGuideActivity.class);
                        intent.putExtra("businessTypeFlag", 1);
                        startActivity(intent);
                        break;
                    case 2:
                        Intent bs_intent = new Intent(context, WebsiteQueryGuideActivity.class);
                        bs_intent.putExtra("businessTypeFlag", 2);
                        startActivity(bs_intent);
                        break;
                    case 3://IT查询
                        Intent it_intent = new Intent(context, WebsiteQueryGuideITActivity.class);
                        it_intent.putExtra("businessTypeFlag", 3);
                        startActivity(it_intent);
                        break;
                    default:
                        break;
                }
                break;
			default:
				break;
		}
	}

    /**
     * Hides the other two lists and highlights this tab's label; its own list is made visible only
     * when createData is false, otherwise fillRecordList shows it once rows arrive.
     */
    private void showItTab(boolean createData) {
        siListView.setVisibility(View.GONE); 
        afListView.setVisibility(View.GONE);
        if (!createData) {
            itListView.setVisibility(View.VISIBLE);
        }
        siRecordText.setTextColor(textHintColor);
        afRecordText.setTextColor(textHintColor);
        itRecordText.setTextColor(textColor);
    }

    /**
     * Kind 2 counterpart of showItTab.
     */
    private void showAfTab(boolean createData) {
        siListView.setVisibility(View.GONE);
        if (!createData) {
            afListView.setVisibility(View.VISIBLE);
        }
        itListView.setVisibility(View.GONE);
        siRecordText.setTextColor(textHintColor);
        afRecordText.setTextColor(textColor);
        itRecordText.setTextColor(textHintColor);
    }

    /**
     * Kind 1 counterpart of showItTab.
     */
    private void showSiTab(boolean createData) {
        if (!createData) {
            siListView.setVisibility(View.VISIBLE);
        }
        afListView.setVisibility(View.GONE); 
        itListView.setVisibility(View.GONE);
        siRecordText.setTextColor(textColor);
        afRecordText.setTextColor(textHintColor);
        itRecordText.setTextColor(textHintColor);
    }

    /** 获取企业代理服务记录列表 tag 1:SI; 2:AF; 3:IT */
    private void loadRecords(int tag, int page) {
        // The callbacks capture the page argument, so each answer is handled with the page that
        // was asked for even if the counter has moved since.
        switch (tag) {
            case 1: // 加载社保服务记录
                BusinessRecordApi.getInstance().getSIRecords(page, ownerOrgId, ownerEmployeeId, new DtoRequestCallBack<DtoEnterpriseBusinessRecord>(this) {
                    @Override public void onSuccess(DtoEnterpriseBusinessRecord data) {
                        // The response is stored before refreshTab because refreshTab reads it
                        // from this field.
                        siRecord = data;
                        refreshTab(1);
                    }

                    // A failed request ends its refresh or load-more and leaves the stored record
                    // and the list as they were, with the page back on the last one loaded.
                    @Override public void onFailure(HttpException error, String msg) {
                        siPage = endFailedLoad(siListView, page);
                    }
                });
                break;
            case 2:
                BusinessRecordApi.getInstance().getAFRecords(page, ownerOrgId, ownerEmployeeId, new DtoRequestCallBack<DtoEnterpriseBusinessRecord>(this) {
                    @Override public void onSuccess(DtoEnterpriseBusinessRecord data) {
                        afRecord = data;
                        refreshTab(2);
                    }

                    @Override public void onFailure(HttpException error, String msg) {
                        afPage = endFailedLoad(afListView, page);
                    }
                });
                break;
            case 3:
                BusinessRecordApi.getInstance().getITRecords(page, ownerOrgId, ownerEmployeeId, new DtoRequestCallBack<DtoEnterpriseBusinessRecord>(this) {
                    @Override public void onSuccess(DtoEnterpriseBusinessRecord data) {
                        itRecord = data;
                        refreshTab(3);
                    }

                    @Override public void onFailure(HttpException error, String msg) {
                        itPage = endFailedLoad(itListView, page);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 根据加载后的数据刷新其所属标签页面. An answer that comes after its tab was left only fills
     * that tab's list; the month, panels and list shown stay the current tab's.
     */
    final void refreshTab(int tag) {
        // The month text and panel visibilities are saved before the fill so they can be put back
        // when tag differs from acTag. Example: page 1 of kind 1 is requested and the user
        // switches to kind 2 before the answer; the answer fills siOrders, then the saved month
        // and panels return and siListView is hidden again.
        int noDataVisibility = noDataLayout.getVisibility();
        int digestVisibility = paymentDigestLayout.getVisibility();
        CharSequence month = monthText.getText();
        switch (tag) {
            case 1://刷新社保累计月份（数据）
                // The field is non-null here because each onSuccess assigns it just before calling
                // refreshTab.
                monthText.setText(String.valueOf(siRecord.totalMonth));
                fillRecordList(siRecord, siListView, siOrders, siAdapter, siPage);
                break;
            case 2:
                monthText.setText(String.valueOf(afRecord.totalMonth));
                fillRecordList(afRecord, afListView, afOrders, afAdapter, afPage);
                break;
            case 3://刷新IT累计月份（数据）
                monthText.setText(String.valueOf(itRecord.totalMonth));
                fillRecordList(itRecord, itListView, itOrders, itAdapter, itPage);
                break;
            default:
                break;
        }
        if (tag != acTag) {
            monthText.setText(month);
            noDataLayout.setVisibility(noDataVisibility);
            paymentDigestLayout.setVisibility(digestVisibility);
            (tag == 1 ? siListView : tag == 2 ? afListView : itListView).setVisibility(View.GONE);
        }
    }

    /** Ends the refresh or load-more of a failed request; returns the page last loaded. */
    private int endFailedLoad(AutoListView listView, int page) {
        // Page 1 comes from a pull-to-refresh and stays 1; a later page comes from load-more, so
        // the counter drops by one. Example: page 3 fails, 2 is returned, and the next onLoad asks
        // for page 3 again.
        if (page == 1) {
            listView.onRefreshComplete();
            return 1;
        }
        listView.onLoadComplete();
        return page - 1;
    }

    private void fillRecordList(DtoEnterpriseBusinessRecord record, AutoListView listView, List<EntityAgencyOrder> orders, ServiceRecordAdapter adapter, int page) {
        // An empty order list goes to showEmptyState; otherwise page 1 replaces the cached rows
        // and later pages are appended to them.
        if (record.orderlist.size() == 0) {
            showEmptyState(listView, adapter, orders, page);
        } else {
            noDataLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            paymentDigestLayout.setVisibility(View.VISIBLE);

            if (page == 1) {
                orders.clear();
                listView.onRefreshComplete();
            } else {
                listView.onLoadComplete();
            }

            orders.addAll(record.orderlist);

            // Footer state 2 while fewer rows are held than totalCount, state 1 once they reach
            // it. Example: totalCount 25 with 20 rows after page 1 gives 2; page 2 adds 5 and
            // gives 1.
            if (orders.size() < record.totalCount) {
                listView.setFooterState(2);
            } else {
                listView.setFooterState(1);
            }

            adapter.refresh(orders);
        }
    }

    /**
     * Shows the no-data view for this type and resets the month count to 0. Page 1 drops cached
     * rows; an empty later page keeps the rows shown and marks the list as fully loaded.
     */
    public void showEmptyState(AutoListView listView, ServiceRecordAdapter adapter, List<EntityAgencyOrder> orders, int page) {
        // Example: page 3 of a kind comes back empty while 40 rows are held; the list, month and
        // panels stay and only the footer switches to 1.
        if (page != 1 && !orders.isEmpty()) {
            listView.onLoadComplete();
            listView.setFooterState(1);
            return;
        }
        // Reached for an empty page 1, or for an empty later page with no cached rows; both end in
        // the no-data panel with the list and digest hidden and footer state 0.
        monthText.setText(String.valueOf(0));
        if (page == 1) {
            orders.clear();
            orders.clear();
            listView.onRefreshComplete();
        }else {
            listView.onLoadComplete();
        }
        noDataLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        paymentDigestLayout.setVisibility(View.GONE);
        listView.setFooterState(0);
        adapter.refresh(orders);
    }

    /**
     * Load-more advances only the current kind's counter before requesting; a failed request
     * undoes the step in endFailedLoad.
     */
    @Override public void onLoad() {
        switch (acTag) {
            case 1:
                siPage++;
                loadRecords(acTag, siPage);
                break;
            case 2:
                afPage++;
                loadRecords(acTag, afPage);
                break;
            case 3:
                itPage++;
                loadRecords(acTag, itPage);
                break;
            default:
                break;
        }
    }

    /**
     * Refresh resets the current kind to page 1, which makes fillRecordList or showEmptyState
     * clear its cached rows on success.
     */
    @Override public void onRefresh() {
        switch (acTag) {
        case 1:
            siPage=1;
            loadRecords(acTag, siPage);
            break;
        case 2:
        	afPage=1;
            loadRecords(acTag, afPage);
            break;
        case 3:
        	itPage=1;
            loadRecords(acTag, itPage);
            break;
        default:
            break;
        }
    }

}
