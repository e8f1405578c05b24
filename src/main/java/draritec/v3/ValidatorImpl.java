/*
 * Validates a document whose single root element is declaratie101, on top of DECValidatorRoot, and
 * copies the gathered values into an Info record. The constructor registers the tag table,
 * precedence table and namespace with the base class. initializareDocument must run before any tag
 * callback so the shared Identificare object exists; validareStartTag and validareEndTag then
 * drive its initialization, checking and aggregation. When _writeDB is set, closing the element
 * passes the data to the DbAccessImpl built by getDbAccess. finalizareDocument copies the fields
 * into the record afterwards.
 */
package draritec.v3;

import dec.DECDbAccessRoot;
import dec.DECTag;
import dec.DECValidatorRoot;
import dec.Info;

import java.io.File;

public class ValidatorImpl extends DECValidatorRoot {

    final static String DEC_NAMESPACE = "mfp:anaf:dgti:d101:declaratie:v5";

    /**
     * The tagId switched on in validareStartTag and validareEndTag and passed to the Identificare
     * calls.
     */
    static final int ID_DECLARATIE = 0;
    private static DECTag[] _taguri = {
            new DECTag("declaratie101", ID_DECLARATIE, 1, 1, true)
    };

    /**
     * Precedence rules for the single tag, built with the base class's start and endStart helpers
     * and handed to init together with _taguri.
     */
    private static long[] _tabelPrecedenta = {
            start(ID_DECLARATIE),
            endStart(ID_DECLARATIE, ID_DECLARATIE)
    };

    /**
     * Set only by getDbAccess; validareEndTag (when _writeDB is true) and endDeclaratie call it
     * directly, so both throw NullPointerException if getDbAccess has not run.
     */
    DbAccessImpl _dbObj = null;
    /**
     * Stays null until the first initializareDocument, then is reused for every later document.
     */
    private Identificare _identificare = null;

    public ValidatorImpl() {
        super();
        init(_taguri, _tabelPrecedenta, DEC_NAMESPACE);
    }

    public void initializareDocument() {
        // The first document builds the Identificare object; later documents keep it and only make
        // it re-read the validator's current parameters.
        if (_identificare == null)
            _identificare = new Identificare(this, null);
        else
            _identificare.setParams();
    }

    public void finalizareDocument(Info record) {
        // transfera informatiile culese in obiectul record

        record._luna = adjustString(_identificare.luna);
        record._an = adjustString(_identificare.an);
        record._rec = adjustString(_identificare.d_rec);
        record.setValue("d_reg", adjustString(_identificare.d_reg));
        record.setValue("Stat_rezid", adjustString(_identificare.Stat_rezid));
        record.setValue("cod_obligatie", adjustString(_identificare.cod_obligatie));
        // The same obligation code is also stored under a second key, cod_obl, so readers of
        // either key get it.
        record.setValue("cod_obl", adjustString(_identificare.cod_obligatie));
        record.setValue("caen", adjustString(_identificare.caen));
        record._numeDeclar = adjustString(_identificare.nume_declar);
        record._prenumeDeclar = adjustString(_identificare.prenume_declar);
        record._functieDeclar = adjustString(_identificare.functie_declar);
        record._cif = adjustString(_identificare.cif);
        record._denumire = adjustString(_identificare.denumire);
        record._adresa = adjustString(_identificare.adresa);
        record._telefon = adjustString(_identificare.telefon);
        record._fax = adjustString(_identificare.fax);
        record._mail = adjustString(_identificare.email);

        // Numbered P fields go in by name through setValue, each key spelled exactly like its
        // source field.
        record.setValue("P1", adjustString(_identificare.P1));
        record.setValue("P2", adjustString(_identificare.P2));
        record.setValue("P3", adjustString(_identificare.P3));
        record.setValue("P4", adjustString(_identificare.P4));
        record.setValue("P5", adjustString(_identificare.P5));
        record.setValue("P6", adjustString(_identificare.P6));
        record.setValue("P7", adjustString(_identificare.P7));
        record.setValue("P8", adjustString(_identificare.P8));
        record.setValue("P081", adjustString(_identificare.P081));
        record.setValue("P082", adjustString(_identificare.P082));
        record.setValue("P083", adjustString(_identificare.P083));
        record.setValue("P9", adjustString(_identificare.P9));
        record.setValue("P10", adjustString(_identificare.P10));
        record.setValue("P11", adjustString(_identificare.P11));
        record.setValue("P111", adjustString(_identificare.P111));
        record.setValue("P112", adjustString(_identificare.P112));
        record.setValue("P113", adjustString(_identificare.P113));
        record.setValue("P12", adjustString(_identificare.P12));
        record.setValue("P13", adjustString(_identificare.P13));
        record.setValue("P14", adjustString(_identificare.P14));
        record.setValue("P141", adjustString(_identificare.P141));
        record.setValue("P15", adjustString(_identificare.P15));
        record.setValue("P151", adjustString(_identificare.P151));
        record.setValue("P16", adjustString(_identificare.P16));
        record.setValue("P17", adjustString(_identificare.P17));
        record.setValue("P171", adjustString(_identificare.P171));
        record.setValue("P172", adjustString(_identificare.P172));
        record.setValue("P173", adjustString(_identificare.P173));
        record.setValue("P18", adjustString(_identificare.P18));
        record.setValue("P19", adjustString(_identificare.P19));
        record.setValue("P20", adjustString(_identificare.P20));
        record.setValue("P21", adjustString(_identificare.P21));
        record.setValue("P22", adjustString(_identificare.P22));
        record.setValue("P23", adjustString(_identificare.P23));
        record.setValue("P24", adjustString(_identificare.P24));
        record.setValue("P25", adjustString(_identificare.P25));
        record.setValue("P26", adjustString(_identificare.P26));
        record.setValue("P27", adjustString(_identificare.P27));
        record.setValue("P28", adjustString(_identificare.P28));
        record.setValue("P29", adjustString(_identificare.P29));
        record.setValue("P30", adjustString(_identificare.P30));
        record.setValue("P31", adjustString(_identificare.P31));
        record.setValue("P32", adjustString(_identificare.P32));
        record.setValue("P33", adjustString(_identificare.P33));
        record.setValue("P34", adjustString(_identificare.P34));
        record.setValue("P35", adjustString(_identificare.P35));
        record.setValue("P36", adjustString(_identificare.P36));
        record.setValue("P37", adjustString(_identificare.P37));
        record.setValue("P38", adjustString(_identificare.P38));
        record.setValue("P39", adjustString(_identificare.P39));
        record.setValue("P40", adjustString(_identificare.P40));
        record.setValue("P41", adjustString(_identificare.P41));
        record.setValue("P42", adjustString(_identificare.P42));
        record.setValue("P421", adjustString(_identificare.P421));
        record.setValue("P422", adjustString(_identificare.P422));
        record.setValue("P4221", adjustString(_identificare.P4221));
        record.setValue("P423", adjustString(_identificare.P423));
        record.setValue("P43", adjustString(_identificare.P43));
        record.setValue("P44", adjustString(_identificare.P44));
        record.setValue("P441", adjustString(_identificare.P441));
        record.setValue("P442", adjustString(_identificare.P442));
        record.setValue("P45", adjustString(_identificare.P45));
        record.setValue("P46", adjustString(_identificare.P46));
        record.setValue("P47", adjustString(_identificare.P47));
        record.setValue("P48", adjustString(_identificare.P48));
        record.setValue("P49", adjustString(_identificare.P49));

        // Here the keys differ from the source fields: data_l, data_i and data_s go under
        // dataLichidare, dataInceput and dataSfarsit.
        record.setValue("dataLichidare", adjustString(_identificare.data_l));
        record.setValue("dataInceput", adjustString(_identificare.data_i));
        record.setValue("dataSfarsit", adjustString(_identificare.data_s));
        record.setValue("scadenta", adjustString(_identificare.scadenta));

        record.setValue("cod_bug", adjustString(_identificare.cod_bug));
        record.setValue("nr_evid", adjustString(_identificare.nr_evid));
        record.setValue("d_anulare", adjustString(_identificare.d_anulare));
        record.setValue("temei", adjustString(_identificare.temei));
        record.setValue("d_prof", adjustString(_identificare.d_prof));
        record.setValue("data_b", adjustString(_identificare.data_b));

        record._sumaControl = adjustString(_identificare.totalPlata_A);
    }

    protected DECDbAccessRoot getDbAccess() {
        // Each call builds a fresh DbAccessImpl and replaces _dbObj, so the object returned is the
        // one later database calls use.
        _dbObj = new DbAccessImpl();
        return _dbObj;
    }

    public int validareStartTag(int tagId) {
        switch (tagId) {
        // Needs the Identificare object from initializareDocument; without it the first call here
        // throws NullPointerException.
        case ID_DECLARATIE:
            // startdeclaratie101
            _identificare.initialization();
            _identificare.checkTag(ID_DECLARATIE);

            // A flag of 1 moves to 2 once the root starts; any other value is left unchanged.
            if (_extractValuesFlag == 1)
                _extractValuesFlag = 2;
            break;
        }
        // Returns 0 for every tag id, including ids not handled by the switch.
        return 0;
    }

    public int validareEndTag(int tagId) {
        switch (tagId) {
        case ID_DECLARATIE:
            // Aggregation runs first, so the database receives the object only after it has been
            // aggregated.
            _identificare.aggregation(ID_DECLARATIE);
            // Writing happens once per closing declaratie101, and only when _writeDB is true.
            if (_writeDB == true) _dbObj.insertIdentificare(_identificare);
            break;
        }
        return 0;
    }

    /**
     * Adds File.separator unless the path already ends in a slash or backslash; for example "out"
     * becomes "out/" where the separator is "/", while "out\\" is returned unchanged. A null path
     * throws NullPointerException.
     */
    private static String padPath(String path) {
        if (!path.endsWith("/") && !path.endsWith("\\")) return path + File.separator;
        else return path;
    }

    public void endDeclaratie(int rcode) {
        // Passes the return code straight on to the DbAccessImpl created by getDbAccess.
        _dbObj.endDeclaratie(rcode);
    }
  
}
