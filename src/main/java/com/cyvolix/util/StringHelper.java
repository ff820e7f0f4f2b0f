/*
 * Converts arbitrary values to text and joins them. toStringOr is the hub: it reads streams and
 * readers to the end through copy and copyLarge, and it joins arrays and collections with ", "
 * through join. join renders each element with toStringOf and filters with hasText, so nested
 * collections are flattened recursively. Null values become the default or the empty string.
 */
package com.cyvolix.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public class StringHelper {
	public static <T> String join(String separator, Collection<T> values) {
		String joinStr;

		if (values == null || values.isEmpty())
			joinStr = "";
		else {
			Iterator<T> iterator = values.iterator();
			// The first element is always written, even if blank. Later blank or null elements are
			// dropped along with their separator, so ["", "a", " ", "b"] joined by "," gives
			// ",a,b".
			StringBuilder joinString = new StringBuilder(toStringOf(iterator.next()));

			while (iterator.hasNext()) {
				T value = iterator.next();

				if (hasText(value)) {
					joinString.append(separator).append(toStringOf(value));
				}
			}

			joinStr = joinString.toString();
		}

		return joinStr;
	}

	public static <T> String join(String separator, T... values) {
		return join(separator, Arrays.asList(values));
	}

	/**
	 * 从输入流读取字符串
	 * 
	 */
	public static String readToString(InputStream input) {
		StringWriter sw = new StringWriter();
		// The stream is decoded as UTF-8 and read to its end.
		copy(new InputStreamReader(input, Charset.forName("utf-8")), sw);
		return sw.toString();
	}

	public static String readToString(Reader reader) {
		StringWriter sw = new StringWriter();
		copy(reader, sw);
		return sw.toString();
	}

	public static int copy(Reader input, Writer output) {
		long count = StringHelper.copyLarge(input, output);
		// -1 signals more characters than an int can count, though the text is still fully copied.
		if (count > Integer.MAX_VALUE) {
			return -1;
		}
		return (int) count;
	}

	public static long copyLarge(Reader input, Writer output) throws RuntimeException {
		try {
			// Copies in 4096-char chunks until read returns -1, and rethrows any IOException
			// unchecked.
			char[] buffer = new char[1024 * 4];
			long count = 0;
			int n = 0;
			while (-1 != (n = input.read(buffer))) {
				output.write(buffer, 0, n);
				count += n;
			}
			return count;
		} catch (IOException ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * 将指定对象转成一个字符串
	 */
	public static String toStringOf(Object value) {
		return toStringOr(value, "");
	}

	/**
	 * 将指定对象转成一个字符串
	 */
	public static String toStringOr(Object value, String defVal) {
		String str = defVal;

		if (value != null) {
			if (value instanceof InputStream) {
				// Reading consumes the given stream or reader.
				str = readToString((InputStream) value);
			} else if (value instanceof Reader) {
				str = readToString((Reader) value);
			} else if (value instanceof Object[]) {
				str = join(", ", (Object[]) value);
			} else if (value instanceof Collection) {
				str = join(", ", (Collection<?>) value);
			} else {
				str = value.toString();
			}
		}

		return str;
	}

	/**
	 * 对象是否包含字符串
	 * @param value
	 * @return
	 */
	public static boolean hasText(Object value) {
		String val = toStringOf(value);

		// Null and whitespace-only values count as having no text.
		return val.trim().length() != 0;
	}
}
