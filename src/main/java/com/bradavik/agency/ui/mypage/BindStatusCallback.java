package com.bradavik.agency.ui.mypage;

import android.content.Context;

import com.bradavik.agency.api.ApiManager;
import com.bradavik.agency.dto.DtoWXIsBind;

/**
 * Whether the person has bound the official account: the row says so, and while unbound the
 * invitation to bind is shown (once a day).
 */
class BindStatusCallback extends ApiManager.ApiManagerCallBack<DtoWXIsBind> {

    private final MyPageFragment fragment;

    BindStatusCallback(MyPageFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void processResult(DtoWXIsBind result) {
        if (!result.isSuccess() || !fragment.isAdded()) {
            return;
        }
        fragment.isBindOfficialAccount = result.isBind;
        fragment.textBindOfficialAccount.setText(result.isBind ? "已绑定" : "未绑定");
        if (!result.isBind) {
            fragment.showBind();
        }
    }
}
