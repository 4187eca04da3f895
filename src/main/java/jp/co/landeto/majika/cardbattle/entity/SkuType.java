/*
 * Item kinds whose toString returns the SKU type text given to each constant, not its name.
 */
package jp.co.landeto.majika.cardbattle.entity;

/**
 * アイテム種別
 */
public enum SkuType {
	ALL(""), /** すべて */
	POWERUP("powerup"), /** パワーアップ */
	TICKET("ticket"), /** 復活チケット */
	IMAGE("image"), /** スチル */
	;

	private String skutype;
	
	SkuType(String skutype) {
		this.skutype = skutype;
	}
	
	@Override
	public String toString() {
		return skutype;
	}
}
