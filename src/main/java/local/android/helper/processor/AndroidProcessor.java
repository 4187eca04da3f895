/*
 * Generates, for each class marked with DataTable, a source file named after the class plus
 * "Mapper" whose mapRow method copies Cursor columns into a new instance through its setters.
 * process walks the round's root classes and uses checkDateExists to decide whether date parsers
 * are declared. It then emits one lookup block per DataField field, naming setters via
 * getPropertyName. Lines are gathered in a StringBuffer through addLine and written once by
 * generateSource.
 */
package local.android.helper.processor;

import java.io.PrintWriter;
import java.util.List;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Messager;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.annotation.processing.SupportedSourceVersion;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.TypeElement;
import javax.tools.Diagnostic;
import javax.tools.JavaFileObject;

import local.android.helper.data.annotation.DataField;
import local.android.helper.data.annotation.DataTable;

@SupportedAnnotationTypes({ "local.android.helper.data.annotation.DataField", "local.android.helper.data.annotation.DataTable" })
@SupportedSourceVersion(SourceVersion.RELEASE_5)
public class AndroidProcessor extends AbstractProcessor {
	
	private static final String TAB = "\t";
	private static final String NEW_LINE = "\r\n";
	
	/**
	 * tab文字を付けて生成コードに一行追加
	 */
	private void addLine(final StringBuffer buf,final String line,final int tabs) {
		for ( int i = 0; i < tabs; i++ ) buf.append ( TAB );
		buf.append ( line );
		buf.append ( NEW_LINE );
	}
	
	/**
	 * フィールド名からバリュー名を生成
	 */
	private String getPropertyName(final String fieldName) {
		
		// Only the first underscore-separated piece has its initial capitalised, and later pieces
		// are rejoined unchanged, e.g. "user_name" gives "User_name" and so setUser_name. A
		// leading underscore leaves the first piece empty, so "_id" gives "_id".
		final String[] bits = fieldName.split ( "_" );
		boolean flag = false;
		StringBuffer buf = new StringBuffer ( );
		for ( String b:bits ) {
			if ( !flag ) {
				if ( b.length ( ) > 0 ) {
					buf.append ( b.substring ( 0, 1 ).toUpperCase ( ) );
					buf.append ( b.substring ( 1 ) );
				}
				flag = true;
			}
			else {
				buf.append ( '_' );
				buf.append ( b );
			}
		}
		return buf.toString ( );
	}

	/**
	 * フィールド中に日付型があるかどうか
	 */
	private boolean checkDateExists(final List<? extends Element> children) {
		
		// True as soon as any DataField-annotated field is declared as java.util.Date; Date fields
		// without the annotation are ignored.
		boolean dateflag = false;
		for ( final Element child:children ) {
			if ( child.getKind ( ) != ElementKind.FIELD ) continue;
			final String typeName = child.asType().toString ( );
			final DataField df = child.getAnnotation ( DataField.class );
			if ( df != null ) {
				if ( typeName.equals ( "java.util.Date" ) ) {
					dateflag = true;
					break;
				}
			}
		}
		return dateflag;
	}
	
	@Override
	public boolean process(final Set<? extends TypeElement> annotations,RoundEnvironment roundEnv) {
		
		// An empty annotation set means nothing to handle this round, and it is reported as
		// claimed.
		if ( annotations.size ( ) == 0 ) return true;

		final Set<? extends Element> roots = roundEnv.getRootElements ( );
		for ( final Element root:roots ) {
		
			// Only top-level classes of the round are considered; interfaces, enums and annotation
			// types are skipped.
			if ( root.getKind ( ) != ElementKind.CLASS ) continue;

			final DataTable dt = root.getAnnotation ( DataTable.class );
			if ( dt == null ) continue;
			final List<? extends Element> children = root.getEnclosedElements ( );
			boolean dateflag = checkDateExists ( children );
			final String className = root.getSimpleName ( ).toString ( );
			final String packageName = dt.packageName ( );
			final StringBuffer buf = new StringBuffer ( );
			
			addLine ( buf, String.format ( "package %s;", packageName ), 0 );
			// These are the only imports emitted, so they must cover DataMapper and Cursor, plus
			// SimpleDateFormat and Locale when a Date field exists.
			final String[] libs = dt.importLibs ( );
			for ( final String s:libs ) {
				addLine ( buf, String.format ( "import %s;", s ), 0 );
			}
			addLine ( buf, String.format ( "public class %sMapper implements DataMapper<%s> {", className, className ), 0 );
			addLine ( buf, String.format ( "public %s mapRow(Cursor c){", className ), 1 );
			if ( dateflag ) {
				addLine ( buf, "SimpleDateFormat sdf_datetime = new SimpleDateFormat ( \"yyyy-MM-dd HH:mm:ss\", Locale.JAPAN );", 2 );
				addLine ( buf, "SimpleDateFormat sdf_date = new SimpleDateFormat ( \"yyyy-MM-dd\", Locale.JAPAN );", 2 );
			}
			addLine ( buf, String.format ( "%s obj = new %s();", className,className ), 2 );
			addLine ( buf, "int i;", 2 );

			for ( final Element child:children ) {
	
				if ( child.getKind ( ) != ElementKind.FIELD ) continue;
				final DataField df = child.getAnnotation ( DataField.class );
				// null判定なしだと即死しやがる…
				if ( df != null ) {
					// フィールドから値を取り出してつっこみ。
					String typeName = child.asType().toString ( );

					// The mapped name becomes the Cursor getter suffix, e.g. java.lang.Integer
					// yields c.getInt ( i ); any other type keeps its full type name.
					if ( typeName.equals ( "java.lang.Integer" ) ) typeName = "Int";
					else if ( typeName.equals ( "java.lang.String" ) ) typeName = "String";
					else if ( typeName.equals ( "byte[]" ) ) typeName = "Blob";
					else if ( typeName.equals ( "java.lang.Float" ) ) typeName = "Float";
					else if ( typeName.equals ( "java.util.Date" ) ) typeName = "Date";
					
					final String dfValue = df.value ( );
					final String fieldName = child.getSimpleName ( ).toString ( );
					addLine ( buf, String.format ( "//%s", fieldName ), 2 );
					// The column is looked up by the annotation's value, not the field name; a
					// missing column (-1) or SQL NULL leaves the field at its default.
					addLine ( buf, String.format ( "i = c.getColumnIndex ( \"%s\" );",dfValue ), 2 );
					addLine ( buf, "if ( i > -1 ) {", 2 );
					addLine ( buf, "if ( !c.isNull ( i ) ) {", 3 );
					if ( typeName.equals ( "Date" ) ) {
						addLine ( buf, "try {", 4 );
						// "yyyy-MM-dd" is exactly 10 characters, so longer text is parsed with the
						// date-time pattern and anything else with the date-only one; a parse
						// failure is printed and the field left unset.
						addLine ( buf, "if ( c.getString ( i ).length ( ) > 10 ) {", 5 );
						addLine ( buf, String.format ( "obj.set%s ( sdf_datetime.parse ( c.getString ( i ) ) );", this.getPropertyName ( fieldName ) ),6 );
						addLine ( buf, "}", 5 );
						addLine ( buf, "else {", 5 );
						addLine ( buf, String.format ( "obj.set%s ( sdf_date.parse ( c.getString ( i ) ) );", this.getPropertyName ( fieldName ) ),6 );
						addLine ( buf, "}", 5 );
						addLine ( buf, "}", 4 );
						addLine ( buf, "catch ( Exception ex ) {", 4 );
						addLine ( buf, "ex.printStackTrace ( );", 5 );
						addLine ( buf, "}", 4 );
					}
					else
						addLine ( buf, String.format ( "obj.set%s ( c.get%s ( i ) );", this.getPropertyName ( fieldName ), typeName ),4 );
					addLine ( buf, "}", 3 );
					addLine ( buf, "}", 2 );
				}
			}
			addLine ( buf, "return obj;", 2 );
			addLine ( buf, "}", 1 );
			addLine ( buf, "}", 0 );
			
			// The qualified name places the generated class in DataTable.packageName, which may
			// differ from the annotated class's own package.
			this.generateSource ( String.format ( "%s.%sMapper",packageName,className ), buf.toString ( ) );
		}
		
		// Returning false leaves the annotations unclaimed, so other processors may also handle
		// them.
		return false;
	}

	/**
	 * ソースファイルを作成
	 */
	private void generateSource(String fileName,String buf) {
		
		PrintWriter writer = null;
		try {
			
			// Failures to create or write the file, such as a name already created, are reported
			// as compile errors rather than thrown.
			final JavaFileObject file = processingEnv.getFiler().createSourceFile ( fileName );
			writer = new PrintWriter ( file.openWriter ( ), true );
			writer.println ( buf );
			writer.close ( );
		}
		catch ( final Exception ex ) {
			
			// メッセージはこの辺でWarningとかできるみたい
			final Messager messager = processingEnv.getMessager ( );
			messager.printMessage ( Diagnostic.Kind.ERROR, ex.toString ( ) );
		}
		finally {
			if ( writer != null ) writer.close ( );
		}
	}
}
