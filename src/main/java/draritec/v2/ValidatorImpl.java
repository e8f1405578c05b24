/*
 * Validates a declaration document with a single root tag, giving the tag table, precedence table
 * and namespace to the base class when constructed. initializareDocument sets up the shared
 * Identificare object that the start and end tag callbacks and finalizareDocument read, so it must
 * be called before them. finalizareDocument copies the gathered values into an Info. With _writeDB
 * set, the end tag inserts the object through the DbAccessImpl from getDbAccess, which must run
 * before any write or endDeclaratie.
 */
package draritec.v2;

import dec.DECDbAccessRoot;
import dec.DECTag;
import dec.DECValidatorRoot;
import dec.Info;

import java.io.File;

public class ValidatorImpl extends DECValidatorRoot {

    /**
     * Tag id shared by the tag table and the single switch case in both tag callbacks.
     */
    static final int ID_DECLARATIE = 0;

    //parametri validator retip de intrare
    private static DECTag[] _taguri =
    {
        new DECTag( "declaratie101",ID_DECLARATIE, 1, 1, true ),
    };

    // precedenta de citire a taguri
    private static long[] _tabelPrecedenta =
    {
        start( ID_DECLARATIE ),
        endStart( ID_DECLARATIE, ID_DECLARATIE ),
    };

    // obiecte date
    DbAccessImpl _dbObj = null;
    /**
     * Built once by initializareDocument and reused for all later documents; until then it is null
     * and any callback reading it throws NullPointerException.
     */
    private Identificare _identificare = null;

    //namespace-ul declaratiei
    static final String DEC_NAMESPACE = "mfp:anaf:dgti:d101:declaratie:v4";

    public ValidatorImpl() {

        // Registers the static tag and precedence tables and the namespace with the base class;
        // both tables cover only ID_DECLARATIE.
        init(_taguri, _tabelPrecedenta, DEC_NAMESPACE);
    }

    public void initializareDocument() {

        // On the first document the object is built without a parent; afterwards the same instance
        // is kept and only its params are refreshed from the validator.
        if (_identificare == null) {
            _identificare = new Identificare(this, null);
        } else {
            _identificare.setParams();
        }
    }

    /**
     * Each value goes through adjustString first; values with their own Info member are assigned
     * directly and the others are stored by string key through setValue.
     */
    public void finalizareDocument(Info info) {

        info._luna = adjustString(_identificare.luna);
        info._an = adjustString(_identificare.an);
        info._rec = adjustString(_identificare.d_rec);
        // d_reg and Stat_rezid are published under keys identical to their field names.
        info.setValue("d_reg", adjustString(_identificare.d_reg));
        info.setValue("Stat_rezid", adjustString(_identificare.Stat_rezid));

        info.setValue("cod_obligatie", adjustString(_identificare.cod_obligatie));
        // cod_obligatie is written twice, under cod_obligatie and cod_obl, so both keys hold the
        // same value.
        info.setValue("cod_obl", adjustString(_identificare.cod_obligatie));
        info.setValue("caen", adjustString(_identificare.caen));
        info._numeDeclar = adjustString(_identificare.nume_declar);
        info._prenumeDeclar = adjustString(_identificare.prenume_declar);
        info._functieDeclar = adjustString(_identificare.functie_declar);
        info._cif = adjustString(_identificare.cif);
        info._denumire = adjustString(_identificare.denumire);
        info._adresa = adjustString(_identificare.adresa);
        info._telefon = adjustString(_identificare.telefon);
        info._fax = adjustString(_identificare.fax);
        info._mail = adjustString(_identificare.email);

        // Every P field maps to the key with the same spelling; no value is derived here.
        info.setValue("P1", adjustString(_identificare.P1));
        info.setValue("P2", adjustString(_identificare.P2));
        info.setValue("P3", adjustString(_identificare.P3));
        info.setValue("P4", adjustString(_identificare.P4));
        info.setValue("P5", adjustString(_identificare.P5));
        info.setValue("P6", adjustString(_identificare.P6));
        info.setValue("P7", adjustString(_identificare.P7));
        info.setValue("P8", adjustString(_identificare.P8));
        info.setValue("P9", adjustString(_identificare.P9));
        info.setValue("P10", adjustString(_identificare.P10));
        info.setValue("P11", adjustString(_identificare.P11));
        info.setValue("P111", adjustString(_identificare.P111));
        info.setValue("P112", adjustString(_identificare.P112));
        info.setValue("P113", adjustString(_identificare.P113));
        info.setValue("P12", adjustString(_identificare.P12));
        info.setValue("P121", adjustString(_identificare.P121));
        info.setValue("P122", adjustString(_identificare.P122));
        info.setValue("P13", adjustString(_identificare.P13));
        info.setValue("P14", adjustString(_identificare.P14));
        info.setValue("P15", adjustString(_identificare.P15));
        info.setValue("P16", adjustString(_identificare.P16));
        info.setValue("P17", adjustString(_identificare.P17));
        info.setValue("P171", adjustString(_identificare.P171));
        info.setValue("P18", adjustString(_identificare.P18));
        info.setValue("P181", adjustString(_identificare.P181));
        info.setValue("P19", adjustString(_identificare.P19));
        info.setValue("P20", adjustString(_identificare.P20));
        info.setValue("P201", adjustString(_identificare.P201));
        info.setValue("P202", adjustString(_identificare.P202));
        info.setValue("P203", adjustString(_identificare.P203));
        info.setValue("P21", adjustString(_identificare.P21));
        info.setValue("P22", adjustString(_identificare.P22));
        info.setValue("P23", adjustString(_identificare.P23));
        info.setValue("P24", adjustString(_identificare.P24));
        info.setValue("P25", adjustString(_identificare.P25));
        info.setValue("P26", adjustString(_identificare.P26));
        info.setValue("P27", adjustString(_identificare.P27));
        info.setValue("P28", adjustString(_identificare.P28));
        info.setValue("P29", adjustString(_identificare.P29));
        info.setValue("P30", adjustString(_identificare.P30));
        info.setValue("P31", adjustString(_identificare.P31));
        info.setValue("P32", adjustString(_identificare.P32));
        info.setValue("P33", adjustString(_identificare.P33));
        info.setValue("P34", adjustString(_identificare.P34));
        info.setValue("P35", adjustString(_identificare.P35));
        info.setValue("P36", adjustString(_identificare.P36));
        info.setValue("P37", adjustString(_identificare.P37));
        info.setValue("P38", adjustString(_identificare.P38));
        info.setValue("P39", adjustString(_identificare.P39));
        info.setValue("P40", adjustString(_identificare.P40));
        info.setValue("P41", adjustString(_identificare.P41));
        info.setValue("P42", adjustString(_identificare.P42));
        info.setValue("P43", adjustString(_identificare.P43));
        info.setValue("P44", adjustString(_identificare.P44));
        info.setValue("P441", adjustString(_identificare.P441));
        info.setValue("P442", adjustString(_identificare.P442));
        info.setValue("P45", adjustString(_identificare.P45));
        info.setValue("P451", adjustString(_identificare.P451));
        info.setValue("P452", adjustString(_identificare.P452));
        info.setValue("P4521", adjustString(_identificare.P4521));
        info.setValue("P453", adjustString(_identificare.P453));
        info.setValue("P46", adjustString(_identificare.P46));
        info.setValue("P47", adjustString(_identificare.P47));
        info.setValue("P471", adjustString(_identificare.P471));
        info.setValue("P472", adjustString(_identificare.P472));
        info.setValue("P48", adjustString(_identificare.P48));
        info.setValue("P49", adjustString(_identificare.P49));
        info.setValue("P50", adjustString(_identificare.P50));
        info.setValue("P51", adjustString(_identificare.P51));
        info.setValue("P52", adjustString(_identificare.P52));
        info.setValue("P53", adjustString(_identificare.P53));

        // Here the key names differ from the fields, e.g. data_s is stored as dataSfarsit.
        info.setValue("dataLichidare", adjustString(_identificare.data_l));
        info.setValue("dataInceput", adjustString(_identificare.data_i));
        info.setValue("dataSfarsit", adjustString(_identificare.data_s));
        info.setValue("scadenta", adjustString(_identificare.scadenta));
        info.setValue("cod_bug", adjustString(_identificare.cod_bug));
        info.setValue("nr_evid", adjustString(_identificare.nr_evid));
        // totalPlata_A is the only value placed in the _sumaControl member.
        info._sumaControl = adjustString(_identificare.totalPlata_A);
    }

    /**
     * A new DbAccessImpl replaces _dbObj on every call, so later writes and endDeclaratie go to
     * the instance from the most recent call.
     */
    protected DECDbAccessRoot getDbAccess() {

        _dbObj = new DbAccessImpl();
        return _dbObj;
    }

    /**
     * Only ID_DECLARATIE triggers work; other ids pass through the switch untouched and 0 is
     * returned.
     */
    public int validareStartTag(int id) {

        switch (id) {
            case ID_DECLARATIE:
                // Both calls change the shared object, and what they set is still there for the
                // end tag callback and finalizareDocument.
                _identificare.initialization();
                _identificare.checkTag(ID_DECLARATIE);

                // The inherited flag advances from 1 to 2 on the root tag; other values, including
                // an existing 2, stay as they are.
                if (_extractValuesFlag == 1) {
                    _extractValuesFlag = 2;
                }
                break;
        }
        return 0;
    }

    /**
     * Mirrors the start callback: only ID_DECLARATIE is acted on and 0 is returned on every path.
     */
    public int validareEndTag(int id) {

        switch (id) {
            case ID_DECLARATIE:
                // aggregation comes before the insert, so the insert gets the object as
                // aggregation left it.
                _identificare.aggregation(ID_DECLARATIE);

                // Nothing is written while _writeDB is false; when true, _dbObj must have been set
                // by getDbAccess or this throws NullPointerException.
                if (_writeDB) {
                    _dbObj.insertIdentificare(_identificare);
                }
                break;
        }
        return 0;
    }

    /**
     * Leaves path unchanged if it ends in a slash or backslash, else adds the platform separator;
     * e.g. "tmp" becomes "tmp/" where the separator is a slash. A null path throws
     * NullPointerException.
     */
    private static String padPath(String path) {

        if (!(path.endsWith("/") || path.endsWith("\\"))) {
            path = path + File.separator;
        } return path;
    }

    public void endDeclaratie(int err) {
        // Calls _dbObj with no null check, so getDbAccess must already have run; err is forwarded
        // as given.
        _dbObj.endDeclaratie(err);
    }
}
