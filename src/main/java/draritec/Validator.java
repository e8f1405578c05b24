/*
 * Validator for the d101 declaration that hands its name and a table of period and version rows to
 * the ValidatorRoot base.
 */
package draritec;

import dec.ValidatorRoot;

@SuppressWarnings("ucd")
public class Validator extends ValidatorRoot {
	static public final String DECLARATION_name = "d101";

	//  yyyy-mm J% version v c yyyy-mm-dd //
	static private final String[] _dateVersionTable = new String[]{	"2011-01 J2.0.0 0 0 2012-11-28",
																	"2014-01 J3.3.2 1 0 2015-04-28",
																	"2015-01 J4.0.1 2 1 2015-11-02",
																	"2016-01 J5.2.4 3 1 2017-07-31",
																	"2017-01 J6.2.3 4 1 2018-03-20" };

	/**
	 * Each new instance passes the same static name and table, so all instances start from
	 * identical settings.
	 */
	public Validator() {
		initialize(DECLARATION_name, _dateVersionTable);
	}
}
