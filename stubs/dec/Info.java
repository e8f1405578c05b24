/*
 * Stand-in for the host framework (package dec) that loads this validator: not the framework
 * itself, only the members that the validator calls.
 */
package dec;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The values that a validator hands on to the host after a declaration.
 */
public class Info {

    public String _luna, _an, _rec, _numeDeclar, _prenumeDeclar, _functieDeclar, _cif, _denumire, _adresa, _telefon,
            _fax, _mail, _sumaControl;

    public final Map<String, String> _values = new LinkedHashMap<>();

    public void setValue(String key, String value) {
        _values.put(key, value);
    }
}
