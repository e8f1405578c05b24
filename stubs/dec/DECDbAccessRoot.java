/*
 * Stand-in for the host framework (package dec) that loads this validator: not the framework
 * itself, only the members that the validator calls.
 */
package dec;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * Base of a validator's database access: keeps the host's connection and reads the answers of the
 * loader functions.
 */
public class DECDbAccessRoot {

    protected Connection _connection;

    public String connectDB(Connection conn) {
        _connection = conn;
        return null;
    }

    /**
     * Reads the message (out parameter 1) and its type (out parameter 2) of an executed call.
     */
    protected String establishResults(CallableStatement cs, String type) throws SQLException {
        return establishResults(cs.getString(1), cs.getInt(2), type);
    }

    /**
     * Types 0 and 1 pass silently; a higher type is logged. The message is returned in every case.
     */
    protected String establishResults(String message, int type, String what) {
        if (type > 1)
            LogTrace.log("eroare " + what + ": " + message, 2);
        return message;
    }
}
