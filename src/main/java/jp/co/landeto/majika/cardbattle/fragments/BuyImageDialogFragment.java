/*
 * Shows a dialog for buying a single still image, or the confirmation once the purchase is done.
 * newInstance stores a command and an item array in the fragment arguments, and onCreate reads
 * them back. onCreateView then inflates one of two layouts based on the command. The purchase
 * layout shows the first item's still, title and price, and its buy button passes that item to the
 * hosting activity through ShopProcess. The finish layout only offers an OK button that closes the
 * dialog. The host activity must implement both ShopProcess and AdSupport, or the casts fail with
 * ClassCastException.
 */
package jp.co.landeto.majika.cardbattle.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.kick9.k1000000016.c1101000002.R;

import jp.co.landeto.majika.cardbattle.DialogBaseFragment;
import jp.co.landeto.majika.cardbattle.dto.ImageMstDto;
import jp.co.landeto.majika.cardbattle.entity.ShopItem;
import jp.co.landeto.majika.cardbattle.service.GameService;
import jp.co.landeto.majika.cardbattle.shop.ShopManager;
import jp.co.landeto.majika.cardbattle.shop.ShopProcess;
import jp.co.landeto.majika.cardbattle.shop.impl.ShopManagerImpl;
import jp.co.landeto.majika.cardbattle.util.AdSupport;
import jp.co.landeto.majika.cardbattle.util.GameFunction;

/**
 * スチル購入ダイアログ
 */
public class BuyImageDialogFragment extends DialogBaseFragment {

    // タグ 開始
	public static final String TAG_BUY_IMAGE_START = "buyimagestart";
    // コマンド開始
	public static final String COMMAND_BUY_IMAGE_START = "buyimagestart";

    // タグ 終了
	public static final String TAG_BUY_IMAGE_FINISH = "buyimagefinish";
    // コマンド終了
	public static final String COMMAND_BUY_IMAGE_FINISH = "buyimagefinish";

    /**
     * Key shared by newInstance and onCreate; both must use the same string for the command to
     * round-trip.
     */
    private static final String ARG_COMMAND = "commnad";
    private static final String ARG_ITEMS = "items";

    /**
     * Set only in onCreate from the arguments; if the fragment was built without newInstance this
     * stays null and command.equals in onCreateView throws NullPointerException.
     */
    private String command;
	private ShopItem[] items;

    /**
     * 購入ダイアログのインスタンス生成
     *
     * @return A new instance of fragment BuyImageDialogFragment.
     */
    public static BuyImageDialogFragment newInstance(String command, ShopItem[] items) {
    	BuyImageDialogFragment fragment = new BuyImageDialogFragment();
    	Bundle args = new Bundle();
        args.putString(ARG_COMMAND, command);
        // Arrays are stored as Serializable, so every ShopItem element must be serializable when
        // the bundle is saved.
        args.putSerializable(ARG_ITEMS, items);
        // Arguments are kept by the framework when the fragment is re-created, which is why the
        // values go here instead of into fields.
        fragment.setArguments(args);
        return fragment;
    }

    public BuyImageDialogFragment() {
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

		// A command that matches neither constant leaves v null, and that null is passed on to
		// setupEventListener and AdSupport and then returned.
		if (command.equals(COMMAND_BUY_IMAGE_START)) {
		    v = inflater.inflate(R.layout.fragment_buy_image_dialog, container, false);

	        ImageButton btn = null;
	        ImageView imgTitle = null;
	    	ShopManager manager = null;
	    	String sku = null;
	    	GameService gs = null;
	    	ImageMstDto img = null;
	    	ImageView iv = null;
	    	TextView textTitle = null;
	    	TextView textPrice = null;

	    	try {
		        btn = (ImageButton) v.findViewById(R.id.btnBuy);
		        btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The dialog is dismissed before the callback, so it is already closing
						// when the activity begins the purchase; only items[0] is ever offered.
						dismiss();
						
						ShopProcess callback = (ShopProcess) getActivity();
						callback.selectShopItem(items[0]);
					}
				});

		        imgTitle = (ImageView) v.findViewById(R.id.imgDialogTitle);
		        imgTitle.setImageResource(R.drawable.shop_still_header);

	        	// The still is found in a chain: the first item's SKU gives an image id through
	        	// the shop manager, that id gives an image master row from GameService, and the
	        	// row's filename gives the drawable resource id.
	        	manager = ShopManagerImpl.getShopManager();
	        
			    sku = items[0].getSku();
			    int imageId = manager.getImageId(sku);
		
		    	gs = GameService.getInstance(getActivity().getApplicationContext());
		    	img = gs.getImageMst(imageId);
		    	iv = (ImageView) v.findViewById(R.id.imageStill);
		    	iv.setImageResource(GameFunction.getResourceId(getActivity(), img.getFilename()));
		
		    	textTitle = (TextView) v.findViewById(R.id.textTitle);
		    	textTitle.setText(GameFunction.trimAppInfo(items[0].getTitle()));
		    	textPrice = (TextView) v.findViewById(R.id.textPrice);
		    	// The fmt_price string resource supplies the format and the item's price fills it.
		    	textPrice.setText(String.format(
		    			getString(R.string.fmt_price), items[0].getPrice()));
		    	
			} catch (Exception e) {
				// null のままの要素を番号で列挙して例外メッセージに含める
				Object[] check = new Object[] {v, btn, imgTitle, manager, sku, gs, img, iv, textTitle, textPrice};
				// Each null entry adds its 1-based position, zero-padded to three digits. For
				// example, if getImageMst returned null, then img, iv, textTitle and textPrice
				// (positions 7 to 10) are all still null, which gives "LIST:N007N008N009N010".
				String message = "LIST:";
				for (int i = 0; i < check.length; i++) {
					if (check[i] == null) {
						message += String.format("N%03d", i + 1);
					}
				}
				// The original exception is kept as the cause, so the stack trace still shows
				// where the failure happened.
				throw new RuntimeException(message, e);
			}
		} else if (command.equals(COMMAND_BUY_IMAGE_FINISH)) {
		    v = inflater.inflate(R.layout.fragment_buy_image_finish_dialog, container, false);

            ImageButton btn = (ImageButton) v.findViewById(R.id.btnOK);
            btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
            		dismiss();
                }
            });
		}

		// Both branches, and an unmatched command, end here; event wiring and the AdSupport calls
		// run on whichever view was inflated.
		super.setupEventListener(v);
        ((AdSupport) getActivity()).setupIcon(v);
        ((AdSupport) getActivity()).fitBanner(v);
		return v;
	}

}
