/*
 * Stand-in for the host framework (package dec) that loads this validator: not the framework
 * itself, only the members that the validator calls.
 */
package dec;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Base of a declaration's plug-in: picks, by the declaration's period, the version's validator and
 * code lists from the date-version table, and runs that validator.
 */
public abstract class ValidatorRoot {

    private String _name;
    private String[] _dateVersionTable;
    // One validator per version, kept across declarations as the validators expect.
    private final Map<String, DECValidatorRoot> _validators = new HashMap<>();

    /**
     * Each table row holds "yyyy-mm J-version v c yyyy-mm-dd", in ascending order of period.
     */
    protected void initialize(String name, String[] dateVersionTable) {
        _name = name;
        _dateVersionTable = dateVersionTable;
    }

    public List<String> validate(String xmlFile, Connection conn, Info info) {
        String[] root = new String[2];
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(new File(xmlFile), new DefaultHandler() {
                @Override
                public void startElement(String uri, String localName, String qName, Attributes atts)
                        throws SAXException {
                    root[0] = atts.getValue("an");
                    root[1] = atts.getValue("luna");
                    throw new SAXException("root read");
                }
            });
        } catch (SAXParseException e) {
            return List.of("line " + e.getLineNumber() + ": " + e.getMessage());
        } catch (IOException | ParserConfigurationException e) {
            return List.of(e.toString());
        } catch (SAXException e) {
            // thrown above once the root's attributes are read
        }
        String[] row = null;
        try {
            int period = Integer.parseInt(root[0]) * 100 + Integer.parseInt(root[1]);
            for (String line : _dateVersionTable) {
                String[] columns = line.split(" ");
                if (Integer.parseInt(columns[0].replace("-", "")) <= period)
                    row = columns;
            }
        } catch (NumberFormatException e) {
            return List.of(_name + ": an=\"" + root[0] + "\" and luna=\"" + root[1] + "\" do not give a period");
        }
        if (row == null)
            return List.of(_name + ": no version for an=\"" + root[0] + "\" luna=\"" + root[1] + "\"");
        String base = getClass().getPackage().getName();
        try {
            DECValidatorRoot validator = _validators.get(row[2]);
            if (validator == null) {
                validator = (DECValidatorRoot) Class.forName(base + ".v" + row[2] + ".ValidatorImpl")
                        .getDeclaredConstructor().newInstance();
                _validators.put(row[2], validator);
            }
            Object params = Class.forName(base + ".parameters.Parameters_v" + row[3])
                    .getDeclaredConstructor().newInstance();
            return validator.validate(xmlFile, params, conn, info);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
