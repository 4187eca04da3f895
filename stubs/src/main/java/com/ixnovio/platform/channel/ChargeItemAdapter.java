// Stand-in for the payment SDK's ChargeItemAdapter: one plain text row per ChargeModel.
package com.ixnovio.platform.channel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class ChargeItemAdapter extends BaseAdapter {

    private final Context context;
    private final List<ChargeModel> models;

    public ChargeItemAdapter(Context context, List<ChargeModel> models, boolean isLandscape, boolean isConsoleGame) {
        this.context = context;
        this.models = models;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public ChargeModel getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        ChargeModel m = getItem(position);
        switch (m.getItem()) {
            case PLATFORM_INFO:
                view.setText(m.getItem() + ": " + m.getUserName() + " (" + m.getUserId() + ")");
                break;
            case CHARGE_INFO:
                view.setText(m.getItem() + ": " + m.getGameName() + " / " + m.getProductName() + " x" + m.getProductCount() + " = " + m.getAmount());
                break;
            default:
                view.setText(m.getItem() + ": " + m.getAmount() + " (" + m.getOrderid() + ")");
                break;
        }
        return view;
    }
}
