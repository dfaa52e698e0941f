/*
 * Shows the details of one handling result and lists its attached files. onCreate picks a layout
 * from the tokenType extra, falling back to the personal layout and PERSONAL_TOKEN. initData then
 * reads resultId, sets up the file adapter and requests the detail through ApiService with a
 * HandleResultDetailCallback that receives this activity. Taps on the file list go to
 * ResultFileItemClickListener.
 */
package com.bradavik.agency.ui.generalorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.adapter.RelatedDocumentAdapter;
import com.bradavik.agency.api.ApiService;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.entity.EntityGeneralOrderFileList;
import com.bradavik.agency.util.DialogUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class HandleResultDetailActivity extends BaseActivity {
	@ViewInject(R.id.textTime)
	TextView timeText;
	@ViewInject(R.id.textResultListExist)
	TextView resultExistText;
	@ViewInject(R.id.textResultDes)
	TextView resultDesText;
	@ViewInject(R.id.listViewResultFileList)
	ListView resultFileListView;
	@ViewInject(R.id.relativeFile)
	RelativeLayout fileLayout;
	private String resultId;
	
	/**
	 * Handed to the adapter in initData as it is at that moment; this class never assigns it.
	 */
	List<EntityGeneralOrderFileList> fileList;
	RelatedDocumentAdapter adapter;
	ConstantTokenType tokenType;
	private Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = getIntent();
		tokenType=(ConstantTokenType) intent.getSerializableExtra("tokenType");
		if(tokenType!=null&&tokenType==ConstantTokenType.ENTERPRISE_TOKEN){
			setContentView(R.layout.activity_handle_result_detail_enterprise);
		}else if(tokenType!=null&&tokenType==ConstantTokenType.EMPLOYEE_TOKEN){
			setContentView(R.layout.activity_handle_result_detail_employee);
		}else{
			// Forcing the token here means the detail request always sends a concrete token type.
			tokenType=ConstantTokenType.PERSONAL_TOKEN;
			setContentView(R.layout.activity_handle_result_detail);
		}
		subTag="处理结果详情页面";
		init();
	}

	@Override
	protected void initData() {
		resultId = intent.getStringExtra("resultId");
		
		// A missing resultId closes the screen before any adapter or request is created.
		if(TextUtils.isEmpty(resultId)){
			DialogUtils.showToast(context, "数据加载有误,请稍后重试");
			finish();
			return;
		}
		
		adapter=new RelatedDocumentAdapter(resultFileListView,fileList, R.layout.list_item_related_documents);
		resultFileListView.setAdapter(adapter);
		loadResultFiles();
	}

	@Override
	protected void initListener() {
		resultFileListView.setOnItemClickListener(new ResultFileItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonReturn:
			finish();
			break;
		default:
			break;
		}
	}

	private void loadResultFiles(){
		ApiService.getInstance().getHandleResultDetail(tokenType,resultId,new HandleResultDetailCallback(this, this));
	}
	

}
