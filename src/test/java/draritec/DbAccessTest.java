package draritec;

import static draritec.Declarations.attributes;
import static draritec.Declarations.validate;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * Needs the D101_loader schema in the PostgreSQL that D101_JDBC_URL names; run-tests.sh starts it.
 */
class DbAccessTest {

    /**
     * The row with the highest id is taken to be the one the latest validate wrote, so nothing
     * else may write to the table while these tests run.
     */
    private static ResultSet lastRow(Connection conn) throws SQLException {
        ResultSet rs = conn.createStatement().executeQuery(
                "select valori, cod_end from D101_loader.declaratie101 order by id desc limit 1");
        rs.next();
        return rs;
    }

    @ParameterizedTest
    @ValueSource(ints = {0, 1, 2, 3, 4})
    void declarationIsStoredWithItsValuesInOrder(int version) throws Exception {
        try (Connection conn = DriverManager.getConnection(System.getenv("D101_JDBC_URL"))) {
            // Replacing "cif=" with itself validates the example unchanged.
            assertEquals(0, validate(version, "cif=", "cif=", conn, null).size());
            ResultSet row = lastRow(conn);
            // valori holds the root's attribute values in the order of the file, the order in
            // which attributes returns them.
            assertArrayEquals(attributes(version).values().toArray(), (Object[]) row.getArray(1).getArray());
            assertEquals(0, row.getInt(2));

            // A declaration with errors is stored too, ended with its count of errors.
            assertEquals(2, validate(version, "caen=\"6201\"", "caen=\"0000\" zz=\"1\"", conn, null).size());
            assertEquals(2, lastRow(conn).getInt(2));

            // One that stops before its root ends stores no row, and leaves the last one as it was.
            assertEquals(1, validate(version, "\"/>", "\">", conn, null).size());
            assertEquals(2, lastRow(conn).getInt(2));
        }
    }
}
