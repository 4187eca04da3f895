/*
 * Adapter that shows notices in the built-in two-line row, with the title above the date, and
 * reuses recycled row views.
 */
package jp.co.landeto.majika.cardbattle.rss;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import jp.co.landeto.majika.cardbattle.dto.RssItemDto;

/**
 * お知らせ一覧のアダプタ
 * 未読(flg 0)は太字、既読は通常の文字で表示する。
 */
public class RssListAdapter extends ArrayAdapter<RssItemDto> {

	public RssListAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		RssItemDto item = getItem(position);
		TextView title = (TextView) view.findViewById(android.R.id.text1);
		title.setText(item.getTitle());
		// The typeface is set on every call because a recycled view keeps the face of the row it
		// showed before; flg 1 gives normal text.
		title.setTypeface(null, item.getFlg() == 0 ? Typeface.BOLD : Typeface.NORMAL);
		((TextView) view.findViewById(android.R.id.text2)).setText(item.getDate());
		return view;
	}
}
