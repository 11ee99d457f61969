package lib.common.util.helper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileReadUtil {
    /** The whole file as text in the charset named (UTF-8 when null); null when it can't be read. */
    public static String readToString(File file, String charsetName) {
        try {
            Charset charset = charsetName == null ? StandardCharsets.UTF_8 : Charset.forName(charsetName);
            return new String(Files.readAllBytes(file.toPath()), charset);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
