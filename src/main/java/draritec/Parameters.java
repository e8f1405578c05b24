/*
 * Abstract holder of public nomenclature code arrays, with a Long array beside one of them.
 */
package draritec;

public abstract class Parameters {
	public String[] nomenclat_cod_obl;
	public Long[] nomenclat_cod_obl_int; // conversion of nomenclat_cod_obl
	public String[] nomenclat_cod_bug;
	public String[] nomenclat_caen;
	public String[] nomenclat_N1;
}
