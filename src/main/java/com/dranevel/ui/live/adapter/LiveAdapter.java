/*
 * Fills one row of the live-room list for each SalesNoteLive held by BaseListAdapter, reusing a
 * recycled row view when one is given. Every field is set on each call, including a cleared cover
 * and an empty status, so a reused row never keeps the previous room's content.
 */
package com.dranevel.ui.live.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dranevel.R;
import com.dranevel.base.BaseListAdapter;
import com.dranevel.entity.api.returned.SalesNoteLive;
import com.dranevel.utils.DateUtils;
import com.dranevel.utils.StringUtils;

import org.androidannotations.annotations.EBean;

/**
 * Rows of the live-room list: cover, text, company, live time and status of each room.
 */
@EBean
public class LiveAdapter extends BaseListAdapter<SalesNoteLive> {

    protected Context context;

    public LiveAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view comes in; with attachToRoot false the
        // parent only supplies layout parameters.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_list_item, parent, false);
        }
        SalesNoteLive live = getItem(position);
        SimpleDraweeView pic = (SimpleDraweeView) convertView.findViewById(R.id.iv_live_pic);
        if (!StringUtils.isEmpty(live.getPic())) {
            // A resize query for a width of 320 pixels is appended to the cover URL, so the list
            // asks for a small cover.
            pic.setImageURI(Uri.parse(live.getPic() + "?x-oss-process=image/resize,w_320"));
        } else {
            pic.setImageURI((Uri) null);
        }
        ((TextView) convertView.findViewById(R.id.tv_live_title)).setText(StringUtils.valueOf(live.getContent()));
        ((TextView) convertView.findViewById(R.id.tv_corp_name)).setText(StringUtils.valueOf(live.getCorpName()));
        ((TextView) convertView.findViewById(R.id.tv_live_time)).setText(
                StringUtils.valueOf(DateUtils.formatDate(StringUtils.valueOf(live.getLiveTime()), "MM-dd HH:mm")));
        ((TextView) convertView.findViewById(R.id.tv_live_status)).setText(statusText(live.getStatus()));
        return convertView;
    }

    /**
     * Maps the room's status code to its label: "not" gives not yet started, "live" gives live
     * now, and "close" gives replay. Any other value, null included, gives an empty label, because
     * the constant is on the left of equals.
     */
    private static String statusText(String status) {
        if ("not".equals(status)) {
            return "尚未开始";
        } else if ("live".equals(status)) {
            return "正在直播";
        } else if ("close".equals(status)) {
            return "直播回顾";
        }
        return "";
    }
}
