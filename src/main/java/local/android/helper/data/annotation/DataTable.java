/*
 * Marks a class so that a Mapper class is generated for it in packageName, importing each entry of
 * importLibs.
 */
package local.android.helper.data.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Sqliteテーブルを示すアノテーション
 *
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface DataTable {
	
	String packageName();
	
	String[] importLibs( );
	
	String tableName();
	
}
