package jp.co.landeto.majika.cardbattle;

/**
 * アプリケーション設定
 */
public class AppSetting {

	/** 販売するチケットパックの枚数 (sku: ticket_001 ...) */
	public static final int[] SKU_TICKET_NUMBERS = { 1, 5, 10 };

	/** 販売するスチルのimage_mst.id (sku: image_003 ...) */
	public static final int[] SKU_IMAGE_IDS = { 3, 6 };

	/** お知らせRSSのURL (stubs/feed をこのマシンで配信する) */
	public static final String RSS_URL = "http://localhost:8000/rss.xml";
}
