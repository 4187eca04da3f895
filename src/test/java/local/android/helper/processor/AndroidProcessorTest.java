/*
 * Writes a User source file into a temporary folder and compiles it with the system javac, naming
 * AndroidProcessor as the processor to run. It then loads the generated UserMapper from the output
 * folder and maps one MatrixCursor row with it. Generated sources and class files go to separate
 * folders, so the test can check that UserMapper.java was written. The mapped object's fields are
 * read by reflection, because User exists only in the compiled output.
 */
package local.android.helper.processor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.MatrixCursor;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import local.android.helper.data.DataMapper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs AndroidProcessor through javac on a @DataTable class and maps a cursor row with the result. */
@RunWith(RobolectricTestRunner.class)
public class AndroidProcessorTest {

	/**
	 * Every field is public, so the test can read it by reflection, and has a setter named set
	 * plus the field name with its first letter upper-cased. The absent field has no matching
	 * column in the cursor used below.
	 */
	private static final String SOURCE = "package mapperdemo;\n"
			+ "import java.util.Date;\n"
			+ "import local.android.helper.data.annotation.*;\n"
			+ "@DataTable(packageName = \"mapperdemo\", tableName = \"user\", importLibs = {\"android.database.Cursor\",\n"
			+ "  \"java.text.SimpleDateFormat\", \"java.util.Locale\", \"local.android.helper.data.DataMapper\"})\n"
			+ "public class User {\n"
			+ "  @DataField(\"id\") public Integer id;\n"
			+ "  @DataField(\"user_name\") public String user_name;\n"
			+ "  @DataField(\"birthday\") public Date birthday;\n"
			+ "  @DataField(\"created_at\") public Date created_at;\n"
			+ "  @DataField(\"level\") public Integer level;\n"
			+ "  @DataField(\"absent\") public Integer absent;\n"
			+ "  public void setId(Integer v) { id = v; }\n"
			+ "  public void setUser_name(String v) { user_name = v; }\n"
			+ "  public void setBirthday(Date v) { birthday = v; }\n"
			+ "  public void setCreated_at(Date v) { created_at = v; }\n"
			+ "  public void setLevel(Integer v) { level = v; }\n"
			+ "  public void setAbsent(Integer v) { absent = v; }\n"
			+ "}\n";

	/**
	 * JUnit creates these folders fresh for each test and deletes them afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void generatedMapperReadsRowByColumnNameAndSkipsNullAndAbsentColumns() throws Exception {
		final File src = tmp.newFolder("src"), gen = tmp.newFolder("gen"), out = tmp.newFolder("out");
		final File javaFile = new File(src, "mapperdemo/User.java");
		// Files.write does not create missing parent folders, so the package folder is made first.
		javaFile.getParentFile().mkdirs();
		Files.write(javaFile.toPath(), SOURCE.getBytes(StandardCharsets.UTF_8));

		// Surefire puts the test class path (target/classes, android-all, ...) in java.class.path.
		final JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
		// Compiler errors are collected here so that a failed build prints them in the assertion
		// message below.
		final DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<JavaFileObject>();
		// Null arguments take the default diagnostic listener and locale; sources are read as
		// UTF-8.
		final StandardJavaFileManager files = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8);
		// The test's own class path is passed with -cp so that the annotations and DataMapper
		// resolve. -d sends classes to out and -s sends generated sources to gen. call() returns
		// false if any error was reported.
		final boolean ok = javac.getTask(null, files, diagnostics,
				Arrays.asList("-processor", AndroidProcessor.class.getName(),
						"-cp", System.getProperty("java.class.path"),
						"-d", out.getPath(), "-s", gen.getPath()),
				null, files.getJavaFileObjects(javaFile)).call();
		// The file manager is closed before the output classes are loaded.
		files.close();
		assertTrue(diagnostics.getDiagnostics().toString(), ok);
		assertTrue(new File(gen, "mapperdemo/UserMapper.java").isFile());

		// Parent is Robolectric's sandbox loader, so the mapper sees the same Cursor and DataMapper classes.
		final URLClassLoader loader = new URLClassLoader(new URL[] { out.toURI().toURL() }, getClass().getClassLoader());
		try {
			// newInstance needs a public no-argument constructor on the generated mapper.
			@SuppressWarnings("unchecked")
			final DataMapper<Object> mapper = (DataMapper<Object>) loader.loadClass("mapperdemo.UserMapper").newInstance();

			// The cursor has no absent column, so the mapper must cope with a field whose column
			// is missing.
			final MatrixCursor cursor = new MatrixCursor(new String[] { "id", "user_name", "birthday", "created_at", "level" });
			// level is null, and the two dates use the patterns yyyy-MM-dd and yyyy-MM-dd
			// HH:mm:ss.
			cursor.addRow(new Object[] { 7, "taro", "2024-02-29", "2024-03-01 12:34:56", null });
			// A new cursor sits before its first row, so it must be moved before mapRow reads it.
			cursor.moveToFirst();
			final Object user = mapper.mapRow(cursor);
			cursor.close();

			final Class<?> type = user.getClass();
			assertEquals(7, type.getField("id").get(user));
			assertEquals("taro", type.getField("user_name").get(user));
			// Formatting the Date back with the input's pattern compares text, so the check does
			// not build an expected Date of its own.
			assertEquals("2024-02-29", new SimpleDateFormat("yyyy-MM-dd").format((Date) type.getField("birthday").get(user)));
			assertEquals("2024-03-01 12:34:56",
					new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) type.getField("created_at").get(user)));
			// A null cell leaves level null, and the missing column leaves absent null.
			assertNull(type.getField("level").get(user));
			assertNull(type.getField("absent").get(user));
		} finally {
			// Closing the loader releases the files it opened from the output folder before the
			// temporary folder is deleted.
			loader.close();
		}
	}
}
