/*
 * Lists every image record from GameService as an album and gates paid stills behind purchases. An
 * image is locked only when its id is in AppSetting.SKU_IMAGE_IDS and the purchase log has no
 * entry for its SKU. A locked row shows a placeholder, and tapping it starts a purchase of that
 * SKU. When the purchase finishes, the list is reloaded so each row's lock state is checked again.
 */
package jp.co.landeto.majika.cardbattle.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.kick9.k1000000016.c1101000002.R;

import java.util.Arrays;
import java.util.List;

import jp.co.landeto.majika.cardbattle.AppSetting;
import jp.co.landeto.majika.cardbattle.ShopBaseActivity;
import jp.co.landeto.majika.cardbattle.dto.ImageMstDto;
import jp.co.landeto.majika.cardbattle.entity.ShopItem;
import jp.co.landeto.majika.cardbattle.fragments.BuyImageDialogFragment;
import jp.co.landeto.majika.cardbattle.service.AppService;
import jp.co.landeto.majika.cardbattle.service.GameService;
import jp.co.landeto.majika.cardbattle.shop.impl.ShopManagerImpl;
import jp.co.landeto.majika.cardbattle.shop.impl.ShopObserverImpl;
import jp.co.landeto.majika.cardbattle.util.GameFunction;

/**
 * アルバム画面
 * 選択中キャラクターのスチル一覧。未購入の販売スチルはロック表示し、タップで購入を開始する。
 */
public class AlbumActivity extends ShopBaseActivity {

	/**
	 * Created in onCreate before refresh fills it; the click listener and refresh both read it, so
	 * it must exist before either runs.
	 */
	private AlbumAdapter mAdapter;

	/**
	 * Sets the inherited backable flag in the constructor, so it already holds when BaseActivity's
	 * lifecycle code runs.
	 */
	public AlbumActivity() {
		super();
		backable = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);

		findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});

		mAdapter = new AlbumAdapter(this);
		ListView lv = (ListView) findViewById(R.id.listMain);
		lv.setAdapter(mAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageMstDto img = mAdapter.getItem(position);
				// Taps on unlocked rows do nothing; only locked rows start a purchase.
				if (isLocked(img)) {
					buyImage(ShopManagerImpl.getShopManager().getImageSku(img.getId()));
				}
			}
		});
		refresh();
	}

	/**
	 * 一覧を再読み込み
	 */
	private void refresh() {
		// Clearing first keeps rows from doubling when refresh runs again after a purchase.
		mAdapter.clear();
		mAdapter.addAll(GameService.getInstance(getApplicationContext()).getImageMst());
	}

	/**
	 * 販売スチルで購入履歴がなければロック
	 */
	private boolean isLocked(ImageMstDto img) {
		// Image ids outside the sale list fall through to false, so they are never locked. With
		// ids {3, 6}, image 6 is checked against the purchase log, while image 4 is shown as is.
		for (int id : AppSetting.SKU_IMAGE_IDS) {
			if (id == img.getId()) {
				List<String> skus = Arrays.asList(ShopManagerImpl.getShopManager().getImageSku(id));
				// Any log entry for the single SKU unlocks the image; the number of entries is not
				// read.
				return AppService.getInstance(getApplicationContext()).getPurchaseLog(skus).isEmpty();
			}
		}
		return false;
	}

	/**
	 * スチルの購入を開始
	 */
	private void buyImage(String sku) {
		startPurchase(Arrays.asList(sku), new ShopObserverImpl(this) {
			public void OnQueryFinished(ShopItem[] items) {
				super.OnQueryFinished(items);
				BuyImageDialogFragment.newInstance(BuyImageDialogFragment.COMMAND_BUY_IMAGE_START, items)
						.show(getSupportFragmentManager(), BuyImageDialogFragment.TAG_BUY_IMAGE_START);
			}

			public void OnPurchaseFinished() {
				super.OnPurchaseFinished();
				BuyImageDialogFragment.newInstance(BuyImageDialogFragment.COMMAND_BUY_IMAGE_FINISH, null)
						.show(getSupportFragmentManager(), BuyImageDialogFragment.TAG_BUY_IMAGE_FINISH);
				// Reloading makes getView call isLocked again, so the bought still loses its
				// placeholder.
				refresh();
			}
		});
	}

	/**
	 * スチル一覧のアダプタ
	 */
	class AlbumAdapter extends ArrayAdapter<ImageMstDto> {

		public AlbumAdapter(Context context) {
			super(context, R.layout.list_item_image);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_image, parent, false);
			}
			ImageMstDto img = getItem(position);
			ImageView iv = (ImageView) view.findViewById(R.id.imageStill);
			// isLocked runs once for each row drawn, so every redraw of a sale image queries the
			// purchase log.
			iv.setImageResource(isLocked(img) ? R.drawable.still_locked
					: GameFunction.getResourceId(getContext(), img.getFilename()));
			((TextView) view.findViewById(R.id.textTitle)).setText(img.getImagename());
			return view;
		}
	}
}
