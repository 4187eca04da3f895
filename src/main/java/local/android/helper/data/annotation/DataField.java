/*
 * Marks a field to be filled from the Sqlite column named by value; it is read only at compile
 * time by annotation processing.
 */
package local.android.helper.data.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Sqliteテーブルのデータフィールドを示すアノテーション
 * @see local.android.helper.data.annotation.DataTable
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.FIELD)
public @interface DataField {
	
	String value( );
}
