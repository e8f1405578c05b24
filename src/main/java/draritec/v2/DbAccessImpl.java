/*
 * Sends one declaration to the database through two stored functions of D101_loader and returns
 * each outcome as a string. connectDB has to come first, since it runs the base connect and
 * prepares the two CallableStatements that every later call reuses. insertIdentificare binds 94
 * fields of an Identificare to the insert function by position and executes it, while
 * endDeclaratie passes one integer to the end function. Each executed statement goes to the
 * inherited establishResults, whose answer is returned; any exception is passed instead as its
 * message with type 4.
 */
package draritec.v2;

import dec.DECDbAccessRoot;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Types;

/**
 * Writes a declaration through the D101_loader functions, in the shape of the v0 access object.
 */
public class DbAccessImpl extends DECDbAccessRoot {

    /**
     * This field stays null until connectDB prepares it. An insert attempted before that throws on
     * the null reference, and the catch reports it as a type 4 result.
     */
    private CallableStatement cstmtIdentificare = null;
    /**
     * This field is also null until connectDB runs. It is prepared before cstmtIdentificare, so it
     * is already set if preparing the insert then fails.
     */
    private CallableStatement cstmtEndDeclaratie = null;

    public String connectDB(Connection conn) {
        String ret = null;
        try {
            // The base connect's answer is passed back once both calls are prepared; an exception
            // returns its message instead.
            ret = super.connectDB(conn);
            // Index 1 receives the function's VARCHAR result, index 2 is registered as an INTEGER
            // out argument, and index 3 carries the err value given to endDeclaratie.
            cstmtEndDeclaratie = _connection.prepareCall("{? = call D101_loader.end_declaratie(?, ?)}");
            // 96 markers in all: index 1 is the returned VARCHAR, index 2 an INTEGER out argument,
            // and 3 to 96 are the 94 string inputs bound in insertIdentificare.
            cstmtIdentificare = _connection.prepareCall("{? = call D101_loader.insert_declaratie101("
                    + "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
                    + "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
                    + "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
                    + "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}");
            return ret;
        } catch (Throwable e) {
            // Any Throwable, a failure in the base connect included, yields its message, which can
            // be null. Any statement prepared before the failure stays in its field.
            return e.getMessage();
        }
    }

    /**
     * Every input is bound as a string by position, so each index must match the argument order of
     * insert_declaratie101. Adding a field means adding a marker in connectDB and moving every
     * later index along.
     */
    public String insertIdentificare(Identificare idn) {
        String type = "identificare";
        try {
            // The statement is reused for each declaration, so the out parameters are registered
            // again on every call. All 94 inputs are also set again, which leaves nothing from an
            // earlier declaration bound.
            cstmtIdentificare.registerOutParameter(1, Types.VARCHAR);
            cstmtIdentificare.registerOutParameter(2, Types.INTEGER);
            // Indexes 3 to 20 take the 18 identification attributes and 21 to 91 the 71 P figures.
            // 92 and 93 take d_reg and Stat_rezid, and 94 to 96 take the three data fields.
            cstmtIdentificare.setString(3, idn.luna);
            cstmtIdentificare.setString(4, idn.an);
            cstmtIdentificare.setString(5, idn.d_rec);
            cstmtIdentificare.setString(6, idn.cod_obligatie);
            cstmtIdentificare.setString(7, idn.scadenta);
            cstmtIdentificare.setString(8, idn.cod_bug);
            cstmtIdentificare.setString(9, idn.nr_evid);
            // totalPlata_A goes as the stored string; no numeric conversion happens on this side.
            cstmtIdentificare.setString(10, idn.totalPlata_A);
            cstmtIdentificare.setString(11, idn.nume_declar);
            cstmtIdentificare.setString(12, idn.prenume_declar);
            cstmtIdentificare.setString(13, idn.functie_declar);
            cstmtIdentificare.setString(14, idn.cif);
            cstmtIdentificare.setString(15, idn.caen);
            cstmtIdentificare.setString(16, idn.denumire);
            cstmtIdentificare.setString(17, idn.adresa);
            cstmtIdentificare.setString(18, idn.telefon);
            cstmtIdentificare.setString(19, idn.fax);
            cstmtIdentificare.setString(20, idn.email);
            // Each P figure sits at 20 plus its position in the list: P1 is at 21, P44 at 74 with
            // P441 and P442 after it, and P53, the 71st, at 91.
            cstmtIdentificare.setString(21, idn.P1);
            cstmtIdentificare.setString(22, idn.P2);
            cstmtIdentificare.setString(23, idn.P3);
            cstmtIdentificare.setString(24, idn.P4);
            cstmtIdentificare.setString(25, idn.P5);
            cstmtIdentificare.setString(26, idn.P6);
            cstmtIdentificare.setString(27, idn.P7);
            cstmtIdentificare.setString(28, idn.P8);
            cstmtIdentificare.setString(29, idn.P9);
            cstmtIdentificare.setString(30, idn.P10);
            cstmtIdentificare.setString(31, idn.P11);
            cstmtIdentificare.setString(32, idn.P111);
            cstmtIdentificare.setString(33, idn.P112);
            cstmtIdentificare.setString(34, idn.P113);
            cstmtIdentificare.setString(35, idn.P12);
            cstmtIdentificare.setString(36, idn.P121);
            cstmtIdentificare.setString(37, idn.P122);
            cstmtIdentificare.setString(38, idn.P13);
            cstmtIdentificare.setString(39, idn.P14);
            cstmtIdentificare.setString(40, idn.P15);
            cstmtIdentificare.setString(41, idn.P16);
            cstmtIdentificare.setString(42, idn.P17);
            cstmtIdentificare.setString(43, idn.P171);
            cstmtIdentificare.setString(44, idn.P18);
            cstmtIdentificare.setString(45, idn.P181);
            cstmtIdentificare.setString(46, idn.P19);
            cstmtIdentificare.setString(47, idn.P20);
            cstmtIdentificare.setString(48, idn.P201);
            cstmtIdentificare.setString(49, idn.P202);
            cstmtIdentificare.setString(50, idn.P203);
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
            cstmtIdentificare.setString(73, idn.P43);
            cstmtIdentificare.setString(74, idn.P44);
            cstmtIdentificare.setString(75, idn.P441);
            cstmtIdentificare.setString(76, idn.P442);
            cstmtIdentificare.setString(77, idn.P45);
            cstmtIdentificare.setString(78, idn.P451);
            cstmtIdentificare.setString(79, idn.P452);
            cstmtIdentificare.setString(80, idn.P4521);
            cstmtIdentificare.setString(81, idn.P453);
            cstmtIdentificare.setString(82, idn.P46);
            cstmtIdentificare.setString(83, idn.P47);
            cstmtIdentificare.setString(84, idn.P471);
            cstmtIdentificare.setString(85, idn.P472);
            cstmtIdentificare.setString(86, idn.P48);
            cstmtIdentificare.setString(87, idn.P49);
            cstmtIdentificare.setString(88, idn.P50);
            cstmtIdentificare.setString(89, idn.P51);
            cstmtIdentificare.setString(90, idn.P52);
            cstmtIdentificare.setString(91, idn.P53);
            // d_reg and Stat_rezid come between the last P figure and the data fields, so
            // inserting anything here shifts indexes 94 to 96.
            cstmtIdentificare.setString(92, idn.d_reg);
            cstmtIdentificare.setString(93, idn.Stat_rezid);
            cstmtIdentificare.setString(94, idn.data_l);
            cstmtIdentificare.setString(95, idn.data_i);
            // Index 96 is the last marker prepared in connectDB.
            cstmtIdentificare.setString(96, idn.data_s);
            // establishResults receives the executed statement, whose registered out parameters
            // now hold the function's answer.
            cstmtIdentificare.execute();
            return establishResults(cstmtIdentificare, type);
        } catch (Throwable ex) {
            // A failure in either binding or executing ends here, and the caller gets a string
            // result rather than an exception.
            return establishResults(ex.getMessage(), 4, type);
        }
    }

    /**
     * Types above 1, a failed call among them (type 4), are logged; the message is returned in
     * every case.
     */
    public String endDeclaratie(int err) {
        // The label names this step in the result built by establishResults.
        String type = "finalizari declaratie";
        try {
            cstmtEndDeclaratie.registerOutParameter(1, Types.VARCHAR);
            cstmtEndDeclaratie.registerOutParameter(2, Types.INTEGER);
            // err is the only input and goes through unchanged as index 3.
            cstmtEndDeclaratie.setInt(3, err);
            cstmtEndDeclaratie.execute();
            return establishResults(cstmtEndDeclaratie, type);
        } catch (Throwable ex) {
            // Any exception ends here, a null statement before connectDB included.
            return establishResults(ex.getMessage(), 4, type);
        }
    }
}
