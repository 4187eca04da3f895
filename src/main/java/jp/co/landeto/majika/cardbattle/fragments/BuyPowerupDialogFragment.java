/*
 * Shows a dialog listing power-up items for purchase, or the confirmation once a purchase is done.
 * newInstance packs the command and item array into the arguments, and onCreate restores them. In
 * the start case, onCreateView fills a BuyPowerupAdapter with every item and binds it to the list.
 * Each row's buy button closes the dialog and passes its own item to the host activity through
 * ShopProcess. The finish case only has an OK button that dismisses. The host must implement
 * ShopProcess and AdSupport.
 */
package jp.co.landeto.majika.cardbattle.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.kick9.k1000000016.c1101000002.R;

import jp.co.landeto.majika.cardbattle.DialogBaseFragment;
import jp.co.landeto.majika.cardbattle.entity.ShopItem;
import jp.co.landeto.majika.cardbattle.shop.ShopProcess;
import jp.co.landeto.majika.cardbattle.util.AdSupport;
import jp.co.landeto.majika.cardbattle.util.GameFunction;

/**
 * パワーアップ購入ダイアログ
 */
public class BuyPowerupDialogFragment extends DialogBaseFragment {

    // タグ 開始
	public static final String TAG_BUY_POWERUP_START = "buypowerupstart";
    // コマンド開始
	public static final String COMMAND_BUY_POWERUP_START = "start";

    // タグ 終了
	public static final String TAG_BUY_POWERUP_FINISH = "buypowerupfinish";
    // コマンド終了
	public static final String COMMAND_BUY_POWERUP_FINISH = "finish";

    /**
     * Same key is written by newInstance and read by onCreate.
     */
    private static final String ARG_COMMAND = "commnad";
    private static final String ARG_ITEMS = "items";

    /**
     * Null unless arguments were supplied; onCreateView dereferences it without a check, so
     * creation must go through newInstance.
     */
    private String command;
	private ShopItem[] items;

    /**
     * 購入ダイアログのインスタンス生成
     *
     * @return A new instance of fragment BuyPowerupDialogFragment.
     */
    public static BuyPowerupDialogFragment newInstance(String command, ShopItem[] items) {
    	BuyPowerupDialogFragment fragment = new BuyPowerupDialogFragment();
    	Bundle args = new Bundle();
        args.putString(ARG_COMMAND, command);
        // Items travel as a Serializable array, so each ShopItem must be serializable when the
        // fragment state is saved.
        args.putSerializable(ARG_ITEMS, items);
        fragment.setArguments(args);
        return fragment;
    }

    public BuyPowerupDialogFragment() {
        // Required empty public constructor
    	//画面サイズに合わせたウィンドウサイズ自動調整を行わない
    	applydialogscale = false;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            command = getArguments().getString(ARG_COMMAND);
            items = (ShopItem[]) getArguments().getSerializable(ARG_ITEMS);
        }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = null;

		// Any command other than the two constants leaves v null, and that null is passed on to
		// the base setup and returned.
		if (command.equals(COMMAND_BUY_POWERUP_START)) {
			// A resource id of 0 is passed because getView inflates its own row layout and never
			// relies on ArrayAdapter's default text view.
			BuyPowerupAdapter adapter = new BuyPowerupAdapter(getActivity(), 0);
			// items must be non-null for the start command; an empty array gives an empty list.
			for (ShopItem item : items) {
				adapter.add(item);
			}
		    v = inflater.inflate(R.layout.fragment_buy_powerup_dialog, container, false);

	        ImageView imgTitle = (ImageView) v.findViewById(R.id.imgDialogTitle);
	        imgTitle.setImageResource(R.drawable.shop_mado_header);

	        ListView lv = (ListView) v.findViewById(R.id.listMain);
	        lv.setAdapter(adapter);
		} else if (command.equals(COMMAND_BUY_POWERUP_FINISH)) {
		    v = inflater.inflate(R.layout.fragment_buy_powerup_finish_dialog, container, false);

            ImageButton btn = (ImageButton) v.findViewById(R.id.btnOK);
            btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
            		dismiss();
                }
            });
		}

		super.setupEventListener(v);
        ((AdSupport) getActivity()).setupIcon(v);
        ((AdSupport) getActivity()).fitBanner(v);
		return v;
	}

	/**
	 * 購入アイテムリスト
	 */
	class BuyPowerupAdapter extends ArrayAdapter<ShopItem> {
	    /**
	     * Kept as an Activity because getView needs getLayoutInflater; the context passed to the
	     * constructor must therefore be an Activity.
	     */
	    Activity context;
		int resid;

		public BuyPowerupAdapter(Context context, int textViewResourceId) {
			super(context, textViewResourceId);
			this.context = (Activity) context;
			resid = textViewResourceId;
		}

		@Override
	    public View getView(int position, View convertView, ViewGroup parent) {
			final ShopItem item = getItem(position);
			View view = convertView;

			// Recycled rows from the ListView are reused, and a new row is inflated only when none
			// is offered.
			if (view == null) {
				view = context.getLayoutInflater().inflate(R.layout.list_item_powerup, null);
			}
			
			// A null item leaves the row untouched, showing either blank content or whatever a
			// recycled row held before.
			if (item != null) {

		    	TextView tv = (TextView) view.findViewById(R.id.textTitle);
		    	tv.setText(GameFunction.trimAppInfo(item.getTitle()));
				
		    	tv = (TextView) view.findViewById(R.id.textPrice);
		    	tv.setText(String.format(context.getString(R.string.fmt_price), item.getPrice()));

				ImageButton button = (ImageButton) view.findViewById(R.id.btnBuy);
		    	// The item is attached to the button and read back in onClick, so a recycled row
		    	// always acts on the item it was last bound to, not the one it was first created
		    	// for.
		    	button.setTag(item);
		    	button.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ShopItem item = (ShopItem) v.getTag();
						if (item != null) {
							// Dismisses first, then calls the outer fragment's activity with the
							// clicked item.
							dismiss();
							ShopProcess callback = (ShopProcess) getActivity();
							callback.selectShopItem(item);
						}
					}
				});
			}
			
        	return view;
	        
	    }
	}

}
