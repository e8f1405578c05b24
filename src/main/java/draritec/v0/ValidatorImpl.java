/*
 * Validates a D101 declaration XML document and can also write it to the database. The static tag
 * and precedence tables, passed to the inherited init, declare a single element. Start and end
 * events for that element drive one reused Identificare object. Its fields are inserted through
 * the DbAccessImpl from getDbAccess when writing is on, and are copied into Info when the document
 * ends. initializareDocument must run before any tag callback or finalizareDocument, and
 * getDbAccess must run before a database write or endDeclaratie.
 */
package draritec.v0;

import dec.DECDbAccessRoot;
import dec.DECTag;
import dec.DECValidatorRoot;
import dec.Info;

import java.io.File;

/**
 * 
 * Class ValidatorImpl - validator XML D101:
 * 
 * 
 */
public class ValidatorImpl extends DECValidatorRoot {

	static final String DEC_NAMESPACE = "mfp:anaf:dgti:d101:declaratie:v2";

	static final int ID_DECLARATIE = 0;

	/**
	 * One entry, for the root element declaratie101 with id ID_DECLARATIE; DECTag interprets the
	 * other constructor arguments.
	 */
	private static DECTag _taguri[] = {		          
		 new DECTag("declaratie101", ID_DECLARATIE, 1, 1, true)
	};

	/**
	 * Built with the inherited start and endStart helpers for the same single id. Like _taguri, it
	 * is fixed per class and shared by every instance.
	 */
	private static long[] _tabelPrecedenta = {
		start(ID_DECLARATIE),
		endStart(ID_DECLARATIE, ID_DECLARATIE)
	};
	
	/**
	 * Set only by getDbAccess. validareEndTag and endDeclaratie use it and fail with a
	 * NullPointerException while it is still null.
	 */
	DbAccessImpl _dbObj = null;
	private Identificare _identificare = null;
    
	public ValidatorImpl() {
		init(_taguri, _tabelPrecedenta, DEC_NAMESPACE);
	}

	/**
	 * The first document creates the Identificare. Later documents reuse it and only refresh its
	 * parameters from this validator, so parameters changed between documents take effect.
	 */
	public void initializareDocument() {	
		
		if (_identificare == null)
			_identificare = new Identificare(this, null);
		else 
			_identificare.setParams();
	}
	
	/**
	 * Needs initializareDocument to have created _identificare. Each value goes through
	 * adjustString; some land in dedicated Info fields and the rest in setValue entries keyed by
	 * name. cod_obligatie is stored under both cod_obligatie and cod_obl.
	 */
	public void finalizareDocument(Info info){
		info.setValue("luna_i", adjustString(_identificare.luna_i));
		info._luna = adjustString(_identificare.luna);
		info._an = adjustString(_identificare.an);
		info._rec = adjustString(_identificare.d_rec);
		info.setValue("nr_situatie", adjustString(_identificare.nr_situatie));
		info.setValue("cod_obligatie", adjustString(_identificare.cod_obligatie));
		info.setValue("luna_lichidare", adjustString(_identificare.luna_lichidare));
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
		info.setValue("P421", adjustString(_identificare.P421));
		info.setValue("P422", adjustString(_identificare.P422));
		info.setValue("P43", adjustString(_identificare.P43));
		info.setValue("P431", adjustString(_identificare.P431));
		info.setValue("P432", adjustString(_identificare.P432));
		info.setValue("P4321", adjustString(_identificare.P4321));	
		info.setValue("P433", adjustString(_identificare.P433));	
		info.setValue("P44", adjustString(_identificare.P44));
		info.setValue("P45", adjustString(_identificare.P45));
		info.setValue("P46", adjustString(_identificare.P46));
		info.setValue("P47", adjustString(_identificare.P47));
		info.setValue("P48", adjustString(_identificare.P48));
		info.setValue("P49", adjustString(_identificare.P49));
		info.setValue("P50", adjustString(_identificare.P50));
		info.setValue("P51", adjustString(_identificare.P51));
		info.setValue("scadenta", adjustString(_identificare.scadenta));
		info.setValue("cod_bug", adjustString(_identificare.cod_bug));
		info.setValue("nr_evid", adjustString(_identificare.nr_evid));
		// totalPlata_A, which is also bound at position 13 of the insert, becomes the control sum.
		info._sumaControl = adjustString(_identificare.totalPlata_A);
	}
	
	/**
	 * Each call makes a new DbAccessImpl and replaces _dbObj, so writes and endDeclaratie go to
	 * the most recently returned object.
	 */
	protected DECDbAccessRoot getDbAccess() {
		_dbObj = new DbAccessImpl();
		return _dbObj;
	}

	/**
	 * Always returns 0; elements other than ID_DECLARATIE are ignored.
	 */
	public int validareStartTag(int element) 
	{
		switch (element)
		{
			case ID_DECLARATIE:
				_identificare.initialization();
				_identificare.checkTag(ID_DECLARATIE);
				// Moves the flag from 1 to 2 when the root element starts; any other value is left
				// unchanged.
				if (_extractValuesFlag == 1) {// validari
					_extractValuesFlag = 2;// am comutat
				}
				break;

			default:	
				break;
		}
		return 0;
	}

	/**
	 * Always returns 0. aggregation runs first, then the insert when _writeDB is set, and the
	 * insert's returned message is dropped.
	 */
	public int validareEndTag(int element) 
	{
		switch (element)
		{
			case ID_DECLARATIE:
				_identificare.aggregation(ID_DECLARATIE);
				if (_writeDB)
					_dbObj.insertIdentificare(_identificare);
				break;

			default:	
				break;
		}
		return 0;
	}

	/**
	 * Appends File.separator unless the path already ends in a forward or back slash. For example,
	 * out becomes out/ where the separator is /, while a path ending in a backslash is returned as
	 * it is.
	 */
	private static String padPath(String s) {
		if (!s.endsWith("/") && !s.endsWith("\\"))
			return s + File.separator;
		return s;
	}
	
	/**
	 * Forwards the status code and drops the returned message; DbAccessImpl logs the error itself
	 * when its level is above 1.
	 */
	public void endDeclaratie(int val)
	{
		_dbObj.endDeclaratie(val);
	}

}
