/*
 * Creates or edits a service-fee order. initData reads the serialized EntityServiceFeeParams and a
 * pageMode, then requests the selectable duration options, and bindFeeParams fills the form from
 * them. The user picks a start year-month in a TimeSelector capped ten years ahead, and a duration
 * from a bottom sheet whose rows are built by formatDurationRange. beginYear, beginMonth and
 * selectedIndex hold these choices. submit copies them into feeParams and, depending on pageMode,
 * creates the order, updates it, or returns feeParams to the caller as the activity result.
 */
package com.bradavik.agency.ui.business.service_fee;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dxl.utils.utils.DateUtils;
import com.dxl.utils.utils.ListUtils;
import com.dxl.utils.utils.MLog;
import com.dxl.utils.utils.NumberUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.api.AgencyRecordService2;
import com.bradavik.agency.entity.EntityParameterForCreateServiceFeeOrder;
import com.bradavik.agency.entity.EntityServiceFeeParams;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.view.TimeSelector;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class ServiceFeeOrderCreateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_fee_order_create);
        subTag = "服务费订单创建页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing params extra shows a toast and ends the screen, so loadFeeParams is never
        // reached with null params.
        feeParams = (EntityServiceFeeParams) intent.getSerializableExtra("entityServiceFeeParams");
        // 137 is also the default when the caller passes no mode, so an intent without this extra
        // gets the return-to-caller behaviour.
        pageMode = intent.getIntExtra("pageMode",137);
        if(feeParams == null) {
            DialogUtils.showToast(context,"数据加载有误,请稍后重试");
            finish();
        }
        else
            loadFeeParams();
    }

    @Override
    protected void initListener() {

    }

    private void initTimeSelector(){
        maxDate = new Date();//取当前日期
        // The upper bound of the start-month picker is ten years from today. It is formatted as
        // yyyy-MM each time the picker opens.
        maxDate.setYear(maxDate.getYear() + 10);//最大日期+10年
        timeSelector = new TimeSelector(this,new StartTimeSelectListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.textStartTimeChoose://起始时间改变
                String startTime = startTimeText.getText().toString().trim();
                // Empty text leaves selectedStartTime as it was, so the picker keeps the last
                // non-empty start month as its lower bound.
                if(!TextUtils.isEmpty(startTime))
                    selectedStartTime = startTime;

                String maxDateStr = DateUtils.format(maxDate,"yyyy-MM");
                // The picker is created lazily, and only when duration options exist. With no
                // options loaded, the click does nothing.
                if(timeSelector == null){
                    if(!ListUtils.isEmpty(paramList))
                        initTimeSelector();
                    else
                        break;
                }
                // The selectable range runs from the currently shown start month up to maxDate, in
                // year-month mode.
                timeSelector.setDateRange(selectedStartTime,maxDateStr,"yyyy-MM");
                timeSelector.setMode(TimeSelector.MODE.YM);
                timeSelector.show();
                break;
            case R.id.textServiceDeadlineChoose://期限选择
                showDeadlineDialog();
                break;
            case R.id.btnConfirm:
                submit();
                break;
        }
    }

    private void loadFeeParams() {
        AgencyRecordService2.getInstance().loadFeeParams(feeParams.insuredCityId, feeParams.businessType, feeParams.bizCode,
                new FeeParamsCallback(this, this));
    }

    final void bindFeeParams(){
        insuredNameText.setText(feeParams.employeeName);
        cityText.setText(feeParams.insuredCityName);
        // Only these three codes set a label; any other bizCode leaves the business-type text as
        // laid out. The equals calls need bizCode to be non-null.
        if (feeParams.bizCode.equals("BZ0001"))
            businessTypeText.setText("社保代理服务");
        else if(feeParams.bizCode.equals("BZ0002"))
            businessTypeText.setText("公积金代理服务");
        else if (feeParams.bizCode.equals("BZ0003"))
            businessTypeText.setText("个税代理服务");
        String newFeeBeginYear = feeParams.beginYear;
        String newFeeBeginMonth = feeParams.beginMonth;
        // The first option supplies the default duration and fee, so paramList must hold at least
        // one entry when this runs. selectedIndex is reset to 0 to match.
        EntityParameterForCreateServiceFeeOrder serviceFee = paramList.get(0);
        selectedIndex = 0;
        //有起始年月数据，且晚于设定的最小年月：使用它们作为默认起始年月
        if(!TextUtils.isEmpty(newFeeBeginYear) && !TextUtils.isEmpty(newFeeBeginMonth)
                && !isNotEarlier(minYearMonth,newFeeBeginYear,newFeeBeginMonth)){
            beginYear = newFeeBeginYear;
            beginMonth = newFeeBeginMonth;
            startTimeText.setText(newFeeBeginYear+"-"+newFeeBeginMonth);
            deadlineText.setText(formatDurationRange(serviceFee.duration,Integer.parseInt(newFeeBeginYear.trim()),
                    Integer.parseInt(newFeeBeginMonth.trim())));
        }
        else {
            // This is the fallback when the params give no start, or a start that is not after
            // minYearMonth. The current year and month are used unpadded, so a single-digit month
            // shows as one digit.
            beginYear = String.valueOf(currentYear);
            beginMonth = String.valueOf(currentMonth);
            startTimeText.setText(currentYear+"-"+currentMonth);
            deadlineText.setText(formatDurationRange(serviceFee.duration,currentYear,currentMonth));
        }
        moneyText.setText(NumberUtils.formatFloatNumber(serviceFee.serviceFee)+"元");
        // A fresh picker is built each time the options are bound, replacing any earlier one.
        if(!ListUtils.isEmpty(paramList))
            initTimeSelector();
    }

    /**
     * 判断minYearMonth是否晚于或等于year、month组成的年月
     * @param minYearMonth
     * @param year
     * @param month
     * @return 是/否
     */
    boolean isNotEarlier(String minYearMonth,String year,String month){
        // Months up to 9 get a leading zero so the string comparison follows calendar order: "3"
        // becomes "-03", which sorts before "-10", while "-3" would sort after it. The method
        // returns true when minYearMonth equals or follows the given month, so the caller uses the
        // params' start only when it is strictly later.
        String yearMonth;
        if(Integer.parseInt(month.trim())<=9)
            yearMonth = year + "-0"+ month;
        else
            yearMonth = year + "-"+ month;
        // minYearMonth must also be zero-padded "yyyy-MM" for this comparison to hold.
        return minYearMonth.compareTo(yearMonth)>=0;
    }

    //将期限值转化为字符串 如：12个月(2018.2~2019.1)
    String formatDurationRange(int duration,int startYear,int startMonth){
        // The day is fixed at 1 so adding months never overflows a short month, and subtracting
        // one day then lands on the last day of the final month. Example: 3 months from month 11
        // of year Y starts on the 1st of Y.11. Adding 3 months gives the 1st of Y+1.2, and one day
        // less falls in Y+1.1, giving 3个月(Y.11~Y+1.1). Calendar months are zero-based, hence
        // startMonth-1 here and +1 on output.
        Calendar c = Calendar.getInstance();
        c.set(startYear, startMonth-1, 1);
        c.add(Calendar.MONTH, duration);
        c.add(Calendar.DAY_OF_YEAR, -1);
        StringBuilder sb = new StringBuilder();
        sb.append(duration).append("个月").append("(").append(startYear).append(".")
                .append(startMonth).append("~").append(c.get(Calendar.YEAR)).append(".")
                .append(c.get(Calendar.MONTH)+1).append(")");
        return sb.toString();
    }

    private void showDeadlineDialog(){
        if(ListUtils.isEmpty(paramList))
            return;
        int itemCount = paramList.size();
        // Row i describes paramList entry i, computed from the current beginYear and beginMonth,
        // so a row position equals an option index. durationItems must already have room for every
        // entry, plus one more in mode 137.
        for(int i=0;i<itemCount;i++){
            EntityParameterForCreateServiceFeeOrder param = paramList.get(i);
            String content = formatDurationRange(param.duration,Integer.parseInt(beginYear.trim()),
                    Integer.parseInt(beginMonth.trim()));
            durationItems[i] = content;
        }
        // In mode 137 an extra last row lets the user defer the choice. Its position equals
        // paramList.size(), outside the option range.
        if(pageMode == 137)
            durationItems[itemCount] = "咨询人事顾问后再设置";
        showItemDialogFromBottom(context,durationItems,new DurationItemClickListener(this));
    }

    private void submit() {
        if(ListUtils.isEmpty(paramList))
            return;
        int duration;
        double money;
        // A selectedIndex at or past the end of paramList, such as the deferred row's position,
        // submits duration 0 and money 0.
        if(paramList.size()>selectedIndex){
            duration = paramList.get(selectedIndex).duration;
            money = paramList.get(selectedIndex).serviceFee;
        }
        else{
            duration = 0;
            money = 0.0;
        }
        boolean isAutoExtension = extensionCheckBox.isChecked();
        // feeParams is changed in place before the branch, so this one object carries the chosen
        // start, duration, auto-extension flag and fee to the service or back to the caller.
        // defaultMonths mirrors duration. A pageMode other than 135, 136 or 137 only updates these
        // fields.
        feeParams.beginYear = beginYear;
        feeParams.beginMonth = beginMonth;
        feeParams.duration = duration;
        feeParams.defaultMonths = duration;
        feeParams.isAutoCreate = isAutoExtension;
        feeParams.money = money;
        switch (pageMode){
            case 136://创建页
                createOrder();
                break;
            case 135://编辑页
                updateOrder();
                break;
            case 137:
                // The caller receives the edited params together with needRefresh true, and the
                // screen closes.
                setResult(RESULT_OK,new Intent().putExtra("needRefresh",true).putExtra("entityServiceFeeParams",feeParams));
                finish();
                break;
        }
    }

    /**
     * 创建订单
     */
    private void createOrder(){
        AgencyRecordService2.getInstance().saveServiceFee(feeParams,new CreateOrderCallback(this, this));
    }

    /**
     * 修改订单
     */
    private void updateOrder(){
        AgencyRecordService2.getInstance().updateServiceFeeOrder(feeParams,new UpdateOrderCallback(this, this));
    }

    /**
     * 从底部显示item对话框
     * @param context 显示对话框的Activity的context
     * @param content item内容
     */
    public void showItemDialogFromBottom(Context context, String[] content, AdapterView.OnItemClickListener listener){

        // Any exception while building the sheet is only logged, in which case the dialog may not
        // appear.
        try {
            itemDialog = new Dialog(context, R.style.full_screem_dialog3);
            // 得到加载view
            LayoutInflater inflater = LayoutInflater.from(context);
            View v = inflater.inflate(R.layout.dialog_item_layout_no_margin, null);
            // 获取布局中的listview 并为它设置adapter
            ListView listView = (ListView) v.findViewById(R.id.listView_dialog_content);
            DurationDialogAdapter adapter = new DurationDialogAdapter(this,inflater,content);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(listener);
            // 获取取消按钮
            Button cancelBtn = (Button) v.findViewById(R.id.button_dialog_p);
            // 为取消按钮添加事件
            cancelBtn.setOnClickListener(new DialogCancelClickListener(this));
            itemDialog.setTitle(null);
            itemDialog.setContentView(v);
            //点击对话框外，不能取消
            itemDialog.setCanceledOnTouchOutside(false);
            // 设置布局填充整个屏幕宽度
            Window window = itemDialog.getWindow();
            WindowManager.LayoutParams wmParams = window.getAttributes();
            wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wmParams.gravity = Gravity.BOTTOM;
            window.setAttributes(wmParams);
            itemDialog.onWindowAttributesChanged(wmParams);
            itemDialog.show();

        } catch (Exception e) {
            MLog.e("服务费订单创建页面", "showItemDialogFromBottom" + e.toString());
        }
    }

    @ViewInject(R.id.textInsuredName)
    TextView insuredNameText;
    @ViewInject(R.id.textCity)
    TextView cityText;
    @ViewInject(R.id.textBusinessType)
    TextView businessTypeText;
    @ViewInject(R.id.textStartTimeChoose)
    TextView startTimeText;
    @ViewInject(R.id.textServiceDeadline)
    TextView deadlineText;
    @ViewInject(R.id.textMoney)
    TextView moneyText;
    @ViewInject(R.id.cbIsExtension)
    CheckBox extensionCheckBox;
    @ViewInject(R.id.textServiceFeeMoneyTag)
    TextView feeTagText;
    @ViewInject(R.id.viewDividerFee)
    View dividerView;

    EntityServiceFeeParams feeParams;//业务参数
    List<EntityParameterForCreateServiceFeeOrder> paramList;//可选的期限选项
    String minYearMonth;//设定的创建服务费订单的最小年月
    int currentYear;//当前年份
    int currentMonth;//当前月份
    private String selectedStartTime;//选定的起始时间
    String beginYear;//起始年份
    String beginMonth;//起始月份
    private Date maxDate;//可选的最大日期
    private TimeSelector timeSelector;
    /**
     * The dialog is held in a package-visible field, so code outside showItemDialogFromBottom can
     * reach the open dialog.
     */
    Dialog itemDialog;//期限选择对话框
    String[] durationItems;//弹出框显示的数据集合
    int selectedIndex = 0;//当前选中的期限项的索引
    /**
     * 136 creates an order, 135 edits one and 137 returns the params to the caller (the callers
     * open it with 136 to buy a period and with 135 to modify one).
     */
    int pageMode;//页面显示模式
}
