package com.galvotor.util;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes rows of comma-separated values, each value quoted and its quotes doubled; a null value
 * is written as an empty field.
 */
public class CSVWriter {
    private final Writer mWriter;

    public CSVWriter(Writer writer) {
        mWriter = writer;
    }

    public void writeNext(String[] values) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                line.append(',');
            }
            if (values[i] != null) {
                // A value a"b is written as "a""b"; commas and newlines stay inside the quotes.
                line.append('"').append(values[i].replace("\"", "\"\"")).append('"');
            }
        }
        // Each row ends with a single \n, and an empty array writes a bare newline; nothing here
        // flushes.
        mWriter.write(line.append('\n').toString());
    }

    public void close() throws IOException {
        mWriter.close();
    }
}
