/*
 * Holds the attributes read from one declaratie101 tag as strings and checks them in two passes.
 * checkTag runs between startValidation and endValidation. It asks the validator for each
 * attribute in declaration order and keeps the string it returns: figures are bounded integers,
 * three codes are looked up in nomenclatures from _params, and the rest are read as text.
 * aggregation then works only on what checkTag stored, testing totalPlata_A against the sum of the
 * P figures, so it has to run after checkTag. initialization sets every field back to null.
 */
package draritec.v0;

/**
 * The attributes of the declaratie101 tag, each held as read (null when absent), with the checks
 * of their values.
 */
public class Identificare extends DataObjectRoot
{
	/**
	 * Each field holds the string returned by its validator call in checkTag. Of these, only luna,
	 * an and totalPlata_A go through checkInt, and only cod_obligatie, cod_bug and caen go through
	 * checkCode.
	 */
	public String luna_i, luna, an, d_rec, nr_situatie, cod_obligatie, luna_lichidare, scadenta,
			cod_bug, nr_evid, totalPlata_A, nume_declar, prenume_declar, functie_declar, cif,
			caen, denumire, adresa, telefon, fax, email;
	/**
	 * There are 64 P figures. Each is read by checkInt over the full long range and each is a term
	 * of the sum in aggregation. A sub-numbered field such as P111 is added on its own, beside
	 * P11.
	 */
	public String P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, P111, P112, P113, P12, P121, P122, P13,
			P14, P15, P16, P17, P171, P18, P181, P19, P20, P21, P22, P23, P24, P25, P26, P27,
			P28, P29, P30, P31, P32, P33, P34, P35, P36, P37, P38, P39, P40, P41, P42, P421,
			P422, P43, P431, P432, P4321, P433, P44, P45, P46, P47, P48, P49, P50, P51;

	/**
	 * Both arguments go to the base constructor unchanged, and no attribute is read until checkTag
	 * runs.
	 */
	public Identificare(ValidatorImpl validator, DataObjectRoot parent)
	{
		super(validator, parent);
	}

	public void initialization()
	{
		// One chained assignment sets each of the 85 fields to null. An object used for another
		// tag therefore carries no figure from the previous one into aggregation, where a leftover
		// P value would change the sum.
		luna_i = luna = an = d_rec = nr_situatie = cod_obligatie = luna_lichidare = scadenta = cod_bug =
				nr_evid = totalPlata_A = nume_declar = prenume_declar = functie_declar = cif = caen = denumire =
				adresa = telefon = fax = email = P1 = P2 = P3 = P4 = P5 = P6 = P7 = P8 = P9 = P10 = P11 = P111 =
				P112 = P113 = P12 = P121 = P122 = P13 = P14 = P15 = P16 = P17 = P171 = P18 = P181 = P19 = P20 =
				P21 = P22 = P23 = P24 = P25 = P26 = P27 = P28 = P29 = P30 = P31 = P32 = P33 = P34 = P35 = P36 =
				P37 = P38 = P39 = P40 = P41 = P42 = P421 = P422 = P43 = P431 = P432 = P4321 = P433 = P44 = P45 =
				P46 = P47 = P48 = P49 = P50 = P51 = null;
	}

	public void checkTag(int idTag)
	{
		// startValidation opens and endValidation closes the run for idTag, and every attribute
		// check sits between the two calls.
		startValidation(idTag);
		luna_i = _validator.checkString("luna_i", false);
		// The bounds are 1..12 for luna and 1000..9999 for an, so the year takes four digits; a
		// luna of 13 or an an of 999 falls outside them.
		luna = _validator.checkInt("luna", true, 1, 12);
		an = _validator.checkInt("an", true, 1000, 9999);
		d_rec = _validator.checkString("d_rec", false);
		nr_situatie = _validator.checkString("nr_situatie", false);
		// Codes are matched against lists held in _params: nomenclat_cod_obl here,
		// nomenclat_cod_bug for cod_bug and nomenclat_caen for caen.
		cod_obligatie = _validator.checkCode("cod_obligatie", false, _params.nomenclat_cod_obl);
		luna_lichidare = _validator.checkString("luna_lichidare", false);
		scadenta = _validator.checkString("scadenta", false);
		cod_bug = _validator.checkCode("cod_bug", false, _params.nomenclat_cod_bug);
		nr_evid = _validator.checkString("nr_evid", false);
		// totalPlata_A and every P figure take Long.MIN_VALUE..Long.MAX_VALUE as bounds, so any
		// integer that fits a long, negative ones included, is within range. The same string is
		// later given to Long.parseLong in aggregation.
		totalPlata_A = _validator.checkInt("totalPlata_A", true, Long.MIN_VALUE, Long.MAX_VALUE);
		nume_declar = _validator.checkString("nume_declar", false);
		prenume_declar = _validator.checkString("prenume_declar", false);
		functie_declar = _validator.checkString("functie_declar", false);
		// cif and denumire pass true as the second argument, as luna, an and totalPlata_A do;
		// every other attribute passes false.
		cif = _validator.checkString("cif", true);
		caen = _validator.checkCode("caen", false, _params.nomenclat_caen);
		denumire = _validator.checkString("denumire", true);
		adresa = _validator.checkString("adresa", false);
		telefon = _validator.checkString("telefon", false);
		fax = _validator.checkString("fax", false);
		email = _validator.checkString("email", false);
		// The P checks follow the field list, with sub-numbered fields right after their parent
		// (P11, P111, P112, P113, then P12).
		P1 = _validator.checkInt("P1", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P2 = _validator.checkInt("P2", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P3 = _validator.checkInt("P3", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P4 = _validator.checkInt("P4", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P5 = _validator.checkInt("P5", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P6 = _validator.checkInt("P6", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P7 = _validator.checkInt("P7", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P8 = _validator.checkInt("P8", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P9 = _validator.checkInt("P9", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P10 = _validator.checkInt("P10", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P11 = _validator.checkInt("P11", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P111 = _validator.checkInt("P111", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P112 = _validator.checkInt("P112", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P113 = _validator.checkInt("P113", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P12 = _validator.checkInt("P12", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P121 = _validator.checkInt("P121", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P122 = _validator.checkInt("P122", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P13 = _validator.checkInt("P13", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P14 = _validator.checkInt("P14", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P15 = _validator.checkInt("P15", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P16 = _validator.checkInt("P16", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P17 = _validator.checkInt("P17", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P171 = _validator.checkInt("P171", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P18 = _validator.checkInt("P18", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P181 = _validator.checkInt("P181", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P19 = _validator.checkInt("P19", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P20 = _validator.checkInt("P20", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P21 = _validator.checkInt("P21", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P22 = _validator.checkInt("P22", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P23 = _validator.checkInt("P23", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P24 = _validator.checkInt("P24", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P25 = _validator.checkInt("P25", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P26 = _validator.checkInt("P26", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P27 = _validator.checkInt("P27", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P28 = _validator.checkInt("P28", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P29 = _validator.checkInt("P29", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P30 = _validator.checkInt("P30", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P31 = _validator.checkInt("P31", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P32 = _validator.checkInt("P32", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P33 = _validator.checkInt("P33", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P34 = _validator.checkInt("P34", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P35 = _validator.checkInt("P35", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P36 = _validator.checkInt("P36", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P37 = _validator.checkInt("P37", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P38 = _validator.checkInt("P38", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P39 = _validator.checkInt("P39", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P40 = _validator.checkInt("P40", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P41 = _validator.checkInt("P41", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P42 = _validator.checkInt("P42", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P421 = _validator.checkInt("P421", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P422 = _validator.checkInt("P422", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P43 = _validator.checkInt("P43", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P431 = _validator.checkInt("P431", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P432 = _validator.checkInt("P432", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P4321 = _validator.checkInt("P4321", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P433 = _validator.checkInt("P433", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P44 = _validator.checkInt("P44", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P45 = _validator.checkInt("P45", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P46 = _validator.checkInt("P46", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P47 = _validator.checkInt("P47", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P48 = _validator.checkInt("P48", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P49 = _validator.checkInt("P49", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P50 = _validator.checkInt("P50", false, Long.MIN_VALUE, Long.MAX_VALUE);
		P51 = _validator.checkInt("P51", false, Long.MIN_VALUE, Long.MAX_VALUE);
		endValidation(idTag);
	}

	/**
	 * totalPlata_A is the control sum: it must equal the sum of the P fields present.
	 */
	public void aggregation(int idTag)
	{
		// The array takes the current value of the same 64 P fields as the declaration. A figure
		// left out of this list would be left out of the control sum.
		String[] figures = {
				P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, P111, P112, P113, P12, P121, P122, P13, P14, P15,
				P16, P17, P171, P18, P181, P19, P20, P21, P22, P23, P24, P25, P26, P27, P28, P29, P30, P31, P32,
				P33, P34, P35, P36, P37, P38, P39, P40, P41, P42, P421, P422, P43, P431, P432, P4321, P433, P44,
				P45, P46, P47, P48, P49, P50, P51
		};
		// The sum starts at zero, so when every P figure is null it stays 0. A totalPlata_A of "0"
		// then passes and any other value is reported.
		long suma = 0;
		// The try covers both the summing loop and the comparison. A single unparsable P figure
		// therefore abandons the whole check, and this method adds no error for totalPlata_A
		// either.
		try {
			// Null figures are skipped and add nothing; for example, P1="100", P2="-30" and the
			// rest null give suma 70. The addition follows long arithmetic and wraps past
			// Long.MAX_VALUE without an exception.
			for (String p : figures)
				if (p != null)
					suma += Long.parseLong(p);
			// A null totalPlata_A skips the comparison, so no error is added here. With suma 70,
			// "70" passes and "75" adds the message totalPlata_A="75" is not the sum of the P
			// fields, 70. A totalPlata_A that does not parse also ends in the catch below.
			if (totalPlata_A != null && Long.parseLong(totalPlata_A) != suma)
				_validator.addError("totalPlata_A=\"" + totalPlata_A + "\" is not the sum of the P fields, " + suma);
		} catch (NumberFormatException e) {
			// a figure that is not an integer was reported by checkTag, and no sum can be made
		}
	}
}
