/*
 * Binds market list entries to reusable row views. getItemView reuses a row's cached ViewHolder
 * when the recycled view carries one; otherwise it inflates the row layout and caches its child
 * views in a new holder. Each bind writes the company, intro, contact and address text, toggles
 * the ID-card badge and the distance label, and shows zero, one or two sales-note blocks depending
 * on how many notes the entry has. Rows are recycled, so each branch sets visibility explicitly
 * rather than relying on the layout's defaults.
 */
package com.dranevel.ui.marketdetail.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dranevel.R;
import com.dranevel.base.BaseListAdapter;
import com.dranevel.entity.api.returned.SalesNote;
import com.dranevel.entity.market.MarketSelectList;
import com.dranevel.utils.PhoneUtils;
import com.dranevel.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.SystemService;

@EBean
public class MarketDetailsAdapter extends BaseListAdapter<MarketSelectList> {
	@SystemService
	LayoutInflater inflater;
	private Context context;
	private Map<String, List<SalesNote>> salesNotes = new HashMap<>();
    private Context appContext;

    /**
     * The context is stored in an instance field and every row is inflated from it, so each
     * instance uses the context it was constructed with.
     */
    public MarketDetailsAdapter(Context context) {
        appContext = context;
    }

    /**
     * Returns convertView itself whenever it carries a holder tag; the tag is what lets a recycled
     * row skip inflation and the child-view lookups.
     */
    @Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view without a tag is treated like no view at all and replaced by a fresh
		// inflation.
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			// Inflated with no parent, so the row root's layout parameters are not resolved
			// against the list.
			convertView = LayoutInflater.from(appContext).inflate(R.layout.market_detail_fragment_item_ui, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}

		MarketSelectList item = getItem(position);
		// When getItem returns null the holder's views are left untouched, so a reused row keeps
		// its previous contents.
		if (item != null) {
			String corpName = item.getCorpName();
			item.getProducts();
			String sale = item.getSale();
			PhoneUtils.parsePhone(item.getSms());
			String name = "联系人： " + item.getName();
			String address = "所在地： " + item.getAddress();
			holder.corpView.setText(corpName);
			holder.introView.setText(sale);
			holder.personView.setText(name);
			holder.addressView.setText(address);
            // The badge appears only for the exact string idCard; a null or any other verification
            // type hides it.
            if (item.getVerifyType() != null && item.getVerifyType().equals("idCard")) {
                holder.cardView.setVisibility(View.VISIBLE);
            } else {
                holder.cardView.setVisibility(View.GONE);
            }
			// Distance is shown with a kilometre suffix, so a distance of 3.2 becomes 3.2公里; with
			// no distance the label is removed from layout entirely.
			if (item.getDistance() != null) {
				String distance = item.getDistance() + "公里";
				holder.distanceView.setText(distance);
				holder.distanceView.setVisibility(View.VISIBLE);
			} else {
				holder.distanceView.setVisibility(View.GONE);
			}
			// Null or empty note lists hide both note blocks and the divider. Exactly one note
			// shows only the first block, and two or more show both blocks and the divider, so
			// with three notes the third is never displayed.
			if (item.getSalesNote() != null && item.getSalesNote().size() > 0) {
				// Together with the outer check, this branch is taken only for a list of exactly
				// one note.
				if (item.getSalesNote().size() > 0 && item.getSalesNote().size() < 2) {
					holder.noteLayout.setVisibility(View.VISIBLE);
					holder.noteLayout2.setVisibility(View.GONE);
					holder.lineView.setVisibility(View.GONE);
					SalesNote note1 = item.getSalesNote().get(0);
					if (note1 != null) {
						holder.noteView.setText(note1.getNote());
						holder.timeView.setText(note1.getDatetime());
						// The photo indicator follows whether the first photo string is non-empty,
						// while the image view below is handed a URI either way.
						if (!StringUtils.isNotEmpty(note1.getFirstPhoto())) {
							holder.showPicView.setVisibility(View.GONE);
						} else {
							holder.showPicView.setVisibility(View.VISIBLE);
						}
						// The image URL is the note's first photo with an OSS image-processing
						// query appended that asks for a variant resized to width 113.
						holder.picView.setImageURI(Uri.parse(StringUtils.valueOf(note1.getFirstPhoto() + "?x-oss-process=image/resize,w_113")));
					} else {
						// A null first note hides its block but keeps the other visibility
						// settings made just above.
						holder.noteLayout.setVisibility(View.GONE);
					}
				} else if (item.getSalesNote().size() >= 2) {
					holder.noteLayout.setVisibility(View.VISIBLE);
					holder.noteLayout2.setVisibility(View.VISIBLE);
					holder.lineView.setVisibility(View.VISIBLE);
					SalesNote note1 = item.getSalesNote().get(0);
					if (note1 != null) {
						holder.noteView.setText(note1.getNote());
						holder.timeView.setText(note1.getDatetime());
						if (!StringUtils.isNotEmpty(note1.getFirstPhoto())) {
							holder.showPicView.setVisibility(View.GONE);
						} else {
							holder.showPicView.setVisibility(View.VISIBLE);
						}
						holder.picView.setImageURI(Uri.parse(StringUtils.valueOf(note1.getFirstPhoto() + "?x-oss-process=image/resize,w_113")));
					} else {
						holder.noteLayout.setVisibility(View.GONE);
					}
					// The second note is handled independently, so a null second entry hides only
					// the second block while the divider stays visible.
					SalesNote note2 = item.getSalesNote().get(1);
					if (note2 != null) {
						holder.noteView2.setText(note2.getNote());
						holder.timeView2.setText(note2.getDatetime());
						if (!StringUtils.isNotEmpty(note2.getFirstPhoto())) {
							holder.showPicView2.setVisibility(View.GONE);
						} else {
							holder.showPicView2.setVisibility(View.VISIBLE);
						}
						holder.picView2.setImageURI(Uri.parse(StringUtils.valueOf(note2.getFirstPhoto() + "?x-oss-process=image/resize,w_113")));
					} else {
						holder.noteLayout2.setVisibility(View.GONE);
					}
				}
			} else {
				holder.noteLayout.setVisibility(View.GONE);
				holder.noteLayout2.setVisibility(View.GONE);
				holder.lineView.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * Holds the row's child views, looked up once when the row is inflated and stored as the view
	 * tag, so rebinding a recycled row needs no further lookups.
	 */
	class ViewHolder {
		// 内容层
		LinearLayout itemLayout;
		TextView corpView;
		TextView introView;
		TextView personView;
		TextView addressView;
		TextView distanceView;
		View lineView;
		// 第一个记录
		RelativeLayout noteLayout;
		TextView noteView;
		TextView timeView;
		SimpleDraweeView picView;
		// 第二个记录
		RelativeLayout noteLayout2;
		TextView noteView2;
		TextView timeView2;
		SimpleDraweeView picView2;
        TextView cardView;
        TextView showPicView;
        TextView showPicView2;

		public ViewHolder(View view) {
			itemLayout = (LinearLayout) view.findViewById(R.id.market_detail_item_ll);
			corpView = (TextView) view.findViewById(R.id.market_detail_item_tvcorp);
			introView = (TextView) view.findViewById(R.id.market_detail_item_tvintro);
			personView = (TextView) view.findViewById(R.id.market_detail_item_tvperson);
			addressView = (TextView) view.findViewById(R.id.market_detail_item_tvaddress);
			distanceView = (TextView) view.findViewById(R.id.market_detail_item_tvdistance);
			lineView = view.findViewById(R.id.market_detail_item_line);
			noteLayout = (RelativeLayout) view.findViewById(R.id.market_detail_item_rl);
			noteView = (TextView) view.findViewById(R.id.market_detail_item_tvnote);
			timeView = (TextView) view.findViewById(R.id.market_detail_item_tvtime);
			picView = (SimpleDraweeView) view.findViewById(R.id.market_detail_item_sdv);
			noteLayout2 = (RelativeLayout) view.findViewById(R.id.market_detail_item_rl2);
			noteView2 = (TextView) view.findViewById(R.id.market_detail_item_tvnote2);
			timeView2 = (TextView) view.findViewById(R.id.market_detail_item_tvtime2);
			picView2 = (SimpleDraweeView) view.findViewById(R.id.market_detail_item_sdv2);
            cardView = (TextView) view.findViewById(R.id.tv_spot_iscard);
            showPicView = (TextView) view.findViewById(R.id.tv_show_pic);
            showPicView2 = (TextView) view.findViewById(R.id.tv_show_pic2);
		}
	}


}
