/*
 * Stand-in for the host framework (package dec) that loads this validator: not the framework
 * itself, only the members that the validator calls.
 */
package dec;

/**
 * A registered tag; the engine uses its name and id.
 */
public class DECTag {

    final String _name;
    final int _id;

    public DECTag(String name, int id, int min, int max, boolean flag) {
        _name = name;
        _id = id;
    }
}
