/*
 * Stand-in for the host framework (package dec) that loads this validator: not the framework
 * itself, only the members that the validator calls.
 */
package dec;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Base of a version's validator: parses a declaration, keeps the tags in the order that the
 * precedence table allows, hands each element to validareStartTag and validareEndTag, and gives
 * the data objects the attribute checks.
 */
public abstract class DECValidatorRoot {

    protected int _extractValuesFlag;
    protected boolean _writeDB;

    private DECTag[] _tags;
    private long[] _precedence;
    private String _namespace;
    private Object _params;
    private List<String> _errors;
    private Attributes _attributes;
    private List<String> _attribList;
    private boolean _attribListSaved;

    /**
     * The rule that lets tag id come first, at the start of the document or of its parent.
     */
    protected static long start(int id) {
        return endStart(-1, id);
    }

    /**
     * The rule that lets tag startId start right after tag endId ends.
     */
    protected static long endStart(int endId, int startId) {
        return ((long) endId << 32) | (startId & 0xffffffffL);
    }

    protected void init(DECTag[] tags, long[] precedence, String namespace) {
        _tags = tags;
        _precedence = precedence;
        _namespace = namespace;
    }

    public Object getParams() {
        return _params;
    }

    protected String adjustString(String s) {
        return s == null ? "" : s;
    }

    public abstract void initializareDocument();

    public abstract void finalizareDocument(Info info);

    protected abstract DECDbAccessRoot getDbAccess();

    public abstract int validareStartTag(int id);

    public abstract int validareEndTag(int id);

    public abstract void endDeclaratie(int err);

    /**
     * Validates one declaration file and returns its errors. With a connection the declaration is
     * written through getDbAccess; with an Info the values read are handed on in it.
     */
    public List<String> validate(String xmlFile, Object params, Connection conn, Info info) {
        _params = params;
        _errors = new ArrayList<>();
        _writeDB = conn != null;
        if (_writeDB) {
            String message = getDbAccess().connectDB(conn);
            if (message != null)
                addError(message);
        }
        _extractValuesFlag = info != null ? 1 : 0;
        initializareDocument();
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.newSAXParser().parse(new File(xmlFile), new Handler());
        } catch (SAXParseException e) {
            addError("line " + e.getLineNumber() + ": " + e.getMessage());
        } catch (SAXException | IOException | ParserConfigurationException e) {
            addError(e.toString());
        }
        if (_extractValuesFlag == 2)
            finalizareDocument(info);
        if (_writeDB)
            endDeclaratie(_errors.size());
        return _errors;
    }

    private class Handler extends DefaultHandler {

        private Locator _locator;
        // The tag that ended just before, or -1 when nothing has ended since the last start.
        private int _ended = -1;

        @Override
        public void setDocumentLocator(Locator locator) {
            _locator = locator;
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
            if (!_namespace.equals(uri))
                throw new SAXParseException("namespace \"" + uri + "\" is not " + _namespace, _locator);
            int id = tagId(localName);
            if (id < 0)
                throw new SAXParseException("tag " + localName + " is not known", _locator);
            long rule = endStart(_ended, id);
            if (Arrays.stream(_precedence).noneMatch(r -> r == rule))
                throw new SAXParseException("tag " + localName + " is not allowed here", _locator);
            _ended = -1;
            _attributes = new AttributesImpl(atts);
            validareStartTag(id);
        }

        @Override
        public void endElement(String uri, String localName, String qName) {
            _ended = tagId(localName);
            validareEndTag(_ended);
        }
    }

    private int tagId(String name) {
        for (DECTag tag : _tags)
            if (tag._name.equals(name))
                return tag._id;
        return -1;
    }

    /**
     * Starts the attribute list of a tag: the names that the data object reads from now on, or
     * the list saved from an earlier element of the same tag.
     */
    @SuppressWarnings("unchecked")
    public void initializeAtribList(Object saved) {
        _attribListSaved = saved != null;
        _attribList = _attribListSaved ? (List<String>) saved : new ArrayList<>();
    }

    /**
     * Reports each attribute of the element that the data object does not read; returns the list
     * built during this tag, or null when a saved one was handed in.
     */
    public Object finalizeAttribCheck() {
        for (int i = 0; i < _attributes.getLength(); i++)
            if (!_attribList.contains(_attributes.getQName(i)))
                addError("attribute " + _attributes.getQName(i) + "=\"" + _attributes.getValue(i) + "\" is not known");
        return _attribListSaved ? null : _attribList;
    }

    public void addError(String message) {
        _errors.add(message);
    }

    /**
     * The value of the current element's attribute, or null; a required one that is missing is an
     * error.
     */
    public String checkString(String name, boolean required) {
        if (!_attribListSaved)
            _attribList.add(name);
        String value = _attributes.getValue(name);
        if (value == null && required)
            addError("attribute " + name + " is missing");
        return value;
    }

    /**
     * As checkString, and a value present must be an integer (a sign allowed) from min to max.
     */
    public String checkInt(String name, boolean required, long min, long max) {
        String value = checkString(name, required);
        if (value != null) {
            try {
                long n = Long.parseLong(value);
                if (n < min || n > max)
                    addError("attribute " + name + "=\"" + value + "\" is not from " + min + " to " + max);
            } catch (NumberFormatException e) {
                addError("attribute " + name + "=\"" + value + "\" is not an integer");
            }
        }
        return value;
    }

    /**
     * As checkString, and a value present must be found in codes, sorted for a binary search.
     */
    public String checkCode(String name, boolean required, String[] codes) {
        String value = checkString(name, required);
        if (value != null && Arrays.binarySearch(codes, value) < 0)
            addError("attribute " + name + "=\"" + value + "\" is not in the code list");
        return value;
    }
}
