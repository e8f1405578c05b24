/*
 * Stand-in for the host program that loads this validator: a short start that validates one
 * declaration file, optionally writing it to a database.
 */
package dec;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;

public class Main {

    public static void main(String[] args) throws Exception {
        if (args.length != 1 && args.length != 4) {
            System.err.println("usage: <declaratie.xml> [jdbc-url user password]");
            System.exit(2);
        }
        Info info = new Info();
        List<String> errors;
        if (args.length == 4) {
            try (Connection conn = DriverManager.getConnection(args[1], args[2], args[3])) {
                errors = new draritec.Validator().validate(args[0], conn, info);
            }
        } else {
            errors = new draritec.Validator().validate(args[0], null, info);
        }
        errors.forEach(System.out::println);
        System.out.println(errors.size() + " errors");
        for (Field field : Info.class.getFields())
            if (field.getType() == String.class)
                System.out.println(field.getName() + "=" + field.get(info));
        info._values.forEach((key, value) -> System.out.println(key + "=" + value));
        System.exit(errors.isEmpty() ? 0 : 1);
    }
}
