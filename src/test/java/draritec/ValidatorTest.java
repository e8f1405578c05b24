/*
 * Runs the example declarations through Declarations.validate, each with one text replacement, and
 * checks the error list that comes back. The tests cover routing by period and namespace, errors
 * the engine raises while parsing, values handed on through Info, and one error for each broken
 * attribute rule.
 */
package draritec;

import static draritec.Declarations.attributes;
import static draritec.Declarations.validate;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dec.Info;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

class ValidatorTest {

    /**
     * Fails unless there is exactly one error and it contains expected. errors::toString puts the
     * whole list into the failure message, and only when an assertion fails.
     */
    private static void assertOneError(List<String> errors, String expected) {
        assertEquals(1, errors.size(), errors::toString);
        assertTrue(errors.get(0).contains(expected), errors::toString);
    }

    @Test
    void versionTableRoutesByPeriod() throws Exception {
        // an 2011 runs v0, the only version that reads luna_i, in v0's namespace.
        Info info = new Info();
        // Passing an Info asks for the values that were read, so the changed luna_i must come back
        // in _values.
        assertEquals(List.of(), validate(0, "luna_i=\"3\"", "luna_i=\"7\"", null, info));
        assertEquals("7", info._values.get("luna_i"));
        // an 2015 runs v2 with Parameters_v1: Stat_rezid is found in nomenclat_N1, which
        // Parameters_v0 leaves null.
        assertEquals(List.of(), validate(2, "Stat_rezid=\"AT\"", "Stat_rezid=\"SE\"", null, new Info()));
        // With a null Info only the checks run, and RO is not in the list that v2 reads.
        assertOneError(validate(2, "Stat_rezid=\"AT\"", "Stat_rezid=\"RO\"", null, null), "Stat_rezid=\"RO\"");
        // The same v2 declaration dated 2014 runs v1, whose namespace differs.
        assertOneError(validate(2, "an=\"2015\"", "an=\"2014\"", null, null), "namespace");
    }

    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "declaratie:v2\"  | declaratie:v9\"                      | namespace",
        "\"/>             | \"><foo/></declaratie101>            | tag foo is not known",
        "\"/>             | \">                                  | line ",
        "\"/>             | \" zz=\"1\"/>                         | attribute zz=\"1\" is not known",
        "an=\"2011\"      | an=\"2010\"                           | no version for an=\"2010\"",
        "an=\"2011\"      | ''                                     | do not give a period",
    })
    void engineErrors(String from, String to, String expected) throws Exception {
        // Every engine case edits the version 0 example. Replacing the closing "\"/>" by "\">"
        // leaves the root open, which the parser reports with a line number.
        assertOneError(validate(0, from, to, null, new Info()), expected);
    }

    @ParameterizedTest
    @ValueSource(ints = {0, 1, 2, 3, 4})
    void everyVersionKeepsTheRulesAndHandsOnItsValues(int version) throws Exception {
        Info info = new Info();
        // Replacing "cif=" by itself leaves the example unchanged, so it must validate with no
        // errors.
        assertEquals(List.of(), validate(version, "cif=", "cif=", null, info));
        List<String> received = new ArrayList<>(info._values.values());
        for (Field field : Info.class.getFields())
            if (field.getType() == String.class)
                received.add((String) field.get(info));
        // Each attribute value must be found among the received values and is removed once found,
        // so two attributes with the same value need two received copies.
        for (Map.Entry<String, String> attribute : attributes(version).entrySet())
            assertTrue(received.remove(attribute.getValue()), attribute::toString);
    }

    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "01234 | caen=\"6201\"               | caen=\"0000\"         | caen=\"0000\" is not in the code list",
        "01234 | cod_obligatie=\"102\"       | cod_obligatie=\"101\" | cod_obligatie=\"101\" is not in the code list",
        "01234 | cod_bug=\"20470101XX\"      | cod_bug=\"20470101\"  | cod_bug=\"20470101\" is not in the code list",
        "234   | Stat_rezid=\"AT\"           | Stat_rezid=\"at\"     | Stat_rezid=\"at\" is not in the code list",
        "01234 | cif=\"1234567\"             | ''                    | cif is missing",
        "01234 | denumire=\"SC Exemplu SRL\" | ''                    | denumire is missing",
        "01234 | luna=\"3\"                  | luna=\"13\"           | luna=\"13\" is not from 1 to 12",
        "4     | an=\"2017\"                 | an=\"10000\"          | an=\"10000\" is not from 1000 to 9999",
        "01234 | P1=\"10\"                   | P1=\"+11\"            | totalPlata_A=\"",
        "01234 | P2=\"20\"                   | P2=\"2O\"             | P2=\"2O\" is not an integer",
        "01234 | totalPlata_A=\"             | totalPlata_A=\"x      | is not an integer",
    })
    void rulesGiveOneErrorEach(String versions, String from, String to, String expected) throws Exception {
        // The versions column is a string of digits, and version - '0' turns '3' into 3. Only
        // versions whose example contains from are listed, because validate throws when from is
        // absent.
        for (char version : versions.toCharArray())
            assertOneError(validate(version - '0', from, to, null, new Info()), expected);
    }
}
