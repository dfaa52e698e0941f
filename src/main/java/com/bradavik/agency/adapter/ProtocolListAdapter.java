package com.bradavik.agency.adapter;

import android.widget.AbsListView;

import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.entity.EntityProtocol;

import java.util.Collection;
import java.util.List;

/**
 * Rows of the protocols of a product: a mark whether the caller agreed to it (the agreed list is
 * parallel to the rows) and its name, in the colour of the caller's identity.
 */
public class ProtocolListAdapter extends MAdapter<EntityProtocol> {
    private ConstantTokenType tokenType = ConstantTokenType.PERSONAL_TOKEN;
    private List<Boolean> agreedList;

    public ProtocolListAdapter(AbsListView view, Collection<EntityProtocol> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    public void setTokenType(ConstantTokenType tokenType) {
        this.tokenType = tokenType;
    }

    public void setAgreedList(List<Boolean> agreedList) {
        this.agreedList = agreedList;
    }

    @Override
    public void convert(AdapterHolder holder, EntityProtocol item, boolean isScrolling, int position) {
        boolean agreed = agreedList != null && position < agreedList.size() && agreedList.get(position);
        holder.setViewBackground(R.id.imageAgree, agreed ? (tokenType == ConstantTokenType.PERSONAL_TOKEN
                ? R.drawable.protocol_agreed_green : R.drawable.protocol_agreed_blue) : R.drawable.protocol_not_agreed);
        holder.setText(R.id.textProtocolName, "《" + (item.name == null ? "" : item.name) + "》");
        holder.setTextColor(R.id.textProtocolName, holder.getConvertView().getResources().getColor(
                tokenType == ConstantTokenType.PERSONAL_TOKEN ? R.color.green : R.color.text_blue));
    }
}
