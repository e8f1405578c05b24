/*
 * Wraps the database calls for a D101 declaration on top of the inherited connection handling.
 * connectDB must run first: it opens the connection through the parent class and prepares two
 * stored-procedure calls on the inherited _connection. insertIdentificare and endDeclaratie then
 * reuse those calls for every declaration. insertIdentificare binds each identification field in a
 * fixed positional order and runs the insert, and endDeclaratie passes a final status code to the
 * database. Both return a failure as a message instead of throwing it.
 */
package draritec.v0;

import dec.DECDbAccessRoot;
import dec.LogTrace;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Types;

public class DbAccessImpl extends DECDbAccessRoot
{
	/**
	 * These are prepared once in connectDB and stay null until then. A call made before that fails
	 * with a NullPointerException, which the methods' catch blocks turn into a returned message.
	 */
	private CallableStatement cstmtIdentificare    = null;
	private CallableStatement cstmtEndDeclaratie   = null;
	private CallableStatement cstmtSb      		   = null;
	private CallableStatement cstmtValidariFinale  = null;
	
	private String data_inregistrare = null;
	private String numar_inregistrare = null;
	private String judet = null;
	private long id;
	
	public String getData_inregistrare()
	{
		return data_inregistrare;
	}

	public String getNumar_inregistrare()
	{
		return numar_inregistrare;
	}
	
	public long getId()
	{
		return id;
	}

	public String getJudet()
	{
		return judet;
	}
	
	/**
	 * Returns the parent's connectDB result when both prepares succeed. Any Throwable, including
	 * one from the parent, is reported only by its message, and a statement not yet prepared stays
	 * null.
	 */
	public String connectDB(Connection conn)
	{
		String ret = null;
		try{
			ret = super.connectDB(conn);
			// There are three markers: 1 is the function's VARCHAR result, 2 is an INTEGER out
			// argument, and 3 is the error code that endDeclaratie passes in.
			cstmtEndDeclaratie    		= _connection.prepareCall("{? = call D101_loader.end_declaratie(?, ?)}");
			// There are 87 markers in all: the function result, one INTEGER out argument and 85
			// inputs. The indexes set in insertIdentificare must match this list one for one, so a
			// new field needs a marker here and a matching setString there.
			cstmtIdentificare  = _connection.prepareCall("{? = call D101_loader.insert_declaratie101(?, ?, ?, ?, ?, ?, ?, ?,"
					                                             + "?, ?, ?, ?, ?, ?, ?, ?,"
					                                             + "?, ?, ?, ?, ?,"
					                                             + "?, ?, ?, ?, ?, ?, ?, ?,"
					                                             + "?, ?, ?, ?, ?, ?, ?, ?,"
					                                             + "?, ?, ?, ?, ?,"
					                                             + "?, ?, ?, ?, ?, ?, ?, ?,"
					                                             + "?, ?, ?, ?, ?, ?, ?, ?,"
					                                             + "?, ?, ?, ?, ?,"
					                                             + "?, ?, ?, ?, ?, ?, ?, ?,"
					                                             + "?, ?, ?, ?, ?, ?, ?, ?,"
														                       + "?, ?, ?, ?, ?, ?, ?)}");
			
			return ret;
		} catch(Throwable e){
			return e.getMessage();
		}		
	}
	
	/**
	 * Positions 1 and 2 are outputs that the inherited establishResults reads after execute, and
	 * positions 3 to 87 follow the marker list in order. For example, idn.cif goes to position 17,
	 * the 15th input after the two outputs.
	 */
	public String insertIdentificare (Identificare idn) {
		String type = "identificare";
		try {
			// Out parameters must be registered before execute so the driver can return them.
			cstmtIdentificare.registerOutParameter(1, Types.VARCHAR);
			cstmtIdentificare.registerOutParameter(2, Types.INTEGER);
			// Every input position is set on each call, so no value from the previous declaration
			// carries over on the shared statement.
			cstmtIdentificare.setString(3, idn.luna_i);
			cstmtIdentificare.setString(4, idn.luna);
			cstmtIdentificare.setString(5, idn.an);
			cstmtIdentificare.setString(6, idn.d_rec);
			cstmtIdentificare.setString(7, idn.nr_situatie);
			cstmtIdentificare.setString(8, idn.cod_obligatie);
			cstmtIdentificare.setString(9, idn.luna_lichidare);		
			cstmtIdentificare.setString(10, idn.scadenta);
			cstmtIdentificare.setString(11, idn.cod_bug);
			cstmtIdentificare.setString(12, idn.nr_evid);			

			cstmtIdentificare.setString(13, idn.totalPlata_A);

			cstmtIdentificare.setString(14, idn.nume_declar);
			cstmtIdentificare.setString(15, idn.prenume_declar);
			cstmtIdentificare.setString(16, idn.functie_declar);
			cstmtIdentificare.setString(17, idn.cif);
			cstmtIdentificare.setString(18, idn.caen);
			cstmtIdentificare.setString(19, idn.denumire);
			cstmtIdentificare.setString(20, idn.adresa);
			cstmtIdentificare.setString(21, idn.telefon);
			cstmtIdentificare.setString(22, idn.fax);
			cstmtIdentificare.setString(23, idn.email);

			cstmtIdentificare.setString(24, idn.P1);
			cstmtIdentificare.setString(25, idn.P2);
			cstmtIdentificare.setString(26, idn.P3);
			cstmtIdentificare.setString(27, idn.P4);
			cstmtIdentificare.setString(28, idn.P5);
			cstmtIdentificare.setString(29, idn.P6);
			cstmtIdentificare.setString(30, idn.P7);
			cstmtIdentificare.setString(31, idn.P8);
			
			cstmtIdentificare.setString(32, idn.P9);
			cstmtIdentificare.setString(33, idn.P10);
			cstmtIdentificare.setString(34, idn.P11);
			cstmtIdentificare.setString(35, idn.P111);
			cstmtIdentificare.setString(36, idn.P112);
			cstmtIdentificare.setString(37, idn.P113);
			cstmtIdentificare.setString(38, idn.P12);

			cstmtIdentificare.setString(39, idn.P121);
			cstmtIdentificare.setString(40, idn.P122);
			cstmtIdentificare.setString(41, idn.P13);
			cstmtIdentificare.setString(42, idn.P14);
			cstmtIdentificare.setString(43, idn.P15);
			cstmtIdentificare.setString(44, idn.P16);
			cstmtIdentificare.setString(45, idn.P17);
			cstmtIdentificare.setString(46, idn.P171);
			
			cstmtIdentificare.setString(47, idn.P18);
			cstmtIdentificare.setString(48, idn.P181);
			cstmtIdentificare.setString(49, idn.P19);
			cstmtIdentificare.setString(50, idn.P20);
			cstmtIdentificare.setString(51, idn.P21);
			cstmtIdentificare.setString(52, idn.P22);
			cstmtIdentificare.setString(53, idn.P23);
			cstmtIdentificare.setString(54, idn.P24);

			cstmtIdentificare.setString(55, idn.P25);
			cstmtIdentificare.setString(56, idn.P26);
			cstmtIdentificare.setString(57, idn.P27);
			cstmtIdentificare.setString(58, idn.P28);
			cstmtIdentificare.setString(59, idn.P29);
			cstmtIdentificare.setString(60, idn.P30);
			cstmtIdentificare.setString(61, idn.P31);
			cstmtIdentificare.setString(62, idn.P32);
			
			cstmtIdentificare.setString(63, idn.P33);
			cstmtIdentificare.setString(64, idn.P34);
			cstmtIdentificare.setString(65, idn.P35);
			cstmtIdentificare.setString(66, idn.P36);		
			cstmtIdentificare.setString(67, idn.P37);
			cstmtIdentificare.setString(68, idn.P38);
			cstmtIdentificare.setString(69, idn.P39);	
			
			cstmtIdentificare.setString(70, idn.P40);
			cstmtIdentificare.setString(71, idn.P41);
			cstmtIdentificare.setString(72, idn.P42);
			cstmtIdentificare.setString(73, idn.P421);
			cstmtIdentificare.setString(74, idn.P422);
			cstmtIdentificare.setString(75, idn.P43);
			cstmtIdentificare.setString(76, idn.P431);
			
			cstmtIdentificare.setString(77, idn.P432);
			cstmtIdentificare.setString(78, idn.P4321);	
			cstmtIdentificare.setString(79, idn.P433);
			cstmtIdentificare.setString(80, idn.P44);
			cstmtIdentificare.setString(81, idn.P45);
			cstmtIdentificare.setString(82, idn.P46);
			cstmtIdentificare.setString(83, idn.P47);

			cstmtIdentificare.setString(84, idn.P48);
			cstmtIdentificare.setString(85, idn.P49);
			cstmtIdentificare.setString(86, idn.P50);
			cstmtIdentificare.setString(87, idn.P51);

			cstmtIdentificare.execute();		
			return establishResults(cstmtIdentificare, type);
		} catch (Throwable ex) {
			// Any failure, including a statement that was never prepared, is reported at level 4
			// under the same type label.
			return establishResults(ex.getMessage(), 4, type);
		}
	}

	/**
	 * Sends err as the final status of the current declaration and returns the function's text
	 * result, or an exception message.
	 */
	public String endDeclaratie(int err)
	{
		String type = "finalizari declaratie";
		String retval = null;
		int typeErr = 0;
		try {
			cstmtEndDeclaratie.registerOutParameter(1, Types.VARCHAR);
			cstmtEndDeclaratie.registerOutParameter(2, Types.INTEGER);
			cstmtEndDeclaratie.setInt(3, err);
			cstmtEndDeclaratie.execute();
			// A separate catch tells a failed read of the outputs apart from a failed execute,
			// though both end at level 4.
			try {
				retval = cstmtEndDeclaratie.getString(1);
				typeErr = cstmtEndDeclaratie.getInt(2);
			} catch (Throwable ex) {
				retval = ex.getMessage();
				typeErr = 4;
			}
		} catch (Throwable ex) {
			retval = ex.getMessage();
			typeErr = 4;
		}
		// Levels 0 and 1 from the procedure are not logged, while level 4, which any exception
		// sets, always is. For example, an unprepared statement gives typeErr 4 and a log line
		// whose text may read null.
		if (typeErr > 1)
			LogTrace.log("eroare endDeclaratie: " + retval, 2);

		return retval;
	}
	
	public String validariFinale()
	{
		String type = "validariFinale";
		return null;
	}

}
