package app.checklist;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes the file at source into a new zip archive at zipFile, as one entry under its own name.
 */
public class ZipArchiver {

    private final String source;
    private final String zipFile;

    public ZipArchiver(String source, String zipFile) {
        this.source = source;
        this.zipFile = zipFile;
    }

    public void zip() throws IOException {
        File file = new File(source);
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
        try {
            out.putNextEntry(new ZipEntry(file.getName()));
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                in.close();
            }
            out.closeEntry();
        } finally {
            out.close();
        }
    }
}
