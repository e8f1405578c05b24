package draritec;

import dec.Info;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The example declarations of examples/, one per version, run as the host runs them.
 */
class Declarations {

    // One plug-in for every test, as the host keeps it across declarations.
    private static final Validator VALIDATOR = new Validator();

    static Path example(int version) {
        return Path.of("examples", "d101_v" + version + ".xml");
    }

    /**
     * The root's attributes of an example, in the order that the file writes them.
     */
    static Map<String, String> attributes(int version) throws IOException {
        Map<String, String> attributes = new LinkedHashMap<>();
        // Finds only attributes on lines of their own, indented by exactly four spaces; a value
        // runs to the last quote of its line and keeps any XML escapes as written.
        Matcher m = Pattern.compile("(?m)^    (\\w+)=\"(.*)\"").matcher(Files.readString(example(version)));
        while (m.find())
            attributes.put(m.group(1), m.group(2));
        return attributes;
    }

    /**
     * Validates the example of a version with the first occurrence of from replaced by to.
     */
    static List<String> validate(int version, String from, String to, Connection conn, Info info) throws IOException {
        String text = Files.readString(example(version));
        // An absent from would validate the unchanged example and let a test pass without testing
        // anything.
        if (!text.contains(from))
            throw new IllegalArgumentException(from + " is not in " + example(version));
        Path file = Files.createTempFile("d101", ".xml");
        // Both texts are taken literally, so a $ or backslash in them is not read as regex syntax.
        Files.writeString(file, text.replaceFirst(Pattern.quote(from), Matcher.quoteReplacement(to)));
        try {
            return VALIDATOR.validate(file.toString(), conn, info);
        } finally {
            // The temporary file is removed even when validate throws.
            Files.delete(file);
        }
    }
}
