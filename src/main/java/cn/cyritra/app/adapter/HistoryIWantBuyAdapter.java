package cn.cyritra.app.adapter;

import android.content.Context;

import cn.cyritra.app.models.NewHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * Past buy orders, in the same rows as the send history. A null list shows no rows.
 */
public class HistoryIWantBuyAdapter extends HistoryIWantSendAdapter {

    public HistoryIWantBuyAdapter(Context context, List<NewHistory> list) {
        super(context, list == null ? new ArrayList<NewHistory>() : list);
    }
}
