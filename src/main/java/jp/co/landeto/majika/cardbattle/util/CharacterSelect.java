/*
 * Interface for anything that reports a character id as an int.
 */
package jp.co.landeto.majika.cardbattle.util;

public interface CharacterSelect {

	public int getCharacterId();
	
}
