/*
 * Keeps one attribute-list slot per tag for a data object, along with its ValidatorImpl, an
 * optional parent and params taken from that validator. A tag's saved list goes to the validator
 * in startValidation and the validator's result is stored back in endValidation, so both are
 * called with the same tag id.
 */
package draritec.v2;

import draritec.Parameters;

public class DataObjectRoot {

    ValidatorImpl _validator;
    Parameters _params;
    DataObjectRoot _parent;
    Object[] _attribFullList;

    public DataObjectRoot(ValidatorImpl validator, DataObjectRoot parent, int numArrayObj) {

        _validator = validator;
        _parent = parent;
        _params = (Parameters) _validator.getParams();

        // A count of zero is raised to one so slot 0 always exists; a negative count throws
        // NegativeArraySizeException.
        if (numArrayObj == 0) {
            numArrayObj = 1;
        }

        _attribFullList = new Object[numArrayObj];
        for (int i = 0; i < numArrayObj; i++) {
            _attribFullList[i] = null;
        }
    }

    public DataObjectRoot(ValidatorImpl validator, DataObjectRoot parent) {

        this(validator, parent, 1);
    }

    protected void startValidation(int idTag) {

        _validator.initializeAtribList(_attribFullList[idTag]);
    }

    protected void endValidation(int idTag) {

        Object attribList = _validator.finalizeAttribCheck();

        // When the validator returns null, the list already stored for the tag is kept.
        if (attribList != null) {
            _attribFullList[idTag] = attribList;
        }
    }

    public void setParent(DataObjectRoot parent) {
        _parent = parent;
    }

    public void setParams() {

        _params = (Parameters) _validator.getParams();
    }
}
