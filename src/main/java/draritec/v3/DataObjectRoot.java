/*
 * Base for data objects that keep, per tag id, the attribute list gathered by the shared
 * ValidatorImpl. It hands a stored list back to the validator when a tag starts and stores the
 * finished list when the tag ends.
 */
package draritec.v3;

import draritec.Parameters;

public class DataObjectRoot {
    ValidatorImpl _validator;
    Parameters _params;
    DataObjectRoot _parent;
    
    //lista atributelor culese pentru fiecare tag
    Object[] _attribFullList;

    public DataObjectRoot(ValidatorImpl validator, DataObjectRoot parent, int numberOfTags) {
        _validator = validator;
        _parent = parent;

        _params = (Parameters) _validator.getParams();

        // A count of zero becomes one, so index 0 can always be used; a negative count still
        // throws NegativeArraySizeException.
        if (numberOfTags == 0) numberOfTags = 1;
        _attribFullList = new Object[numberOfTags];
        for (int i = 0; i < numberOfTags; i++) _attribFullList[i] = null;
    }

     public DataObjectRoot(ValidatorImpl validator, DataObjectRoot parent) {
        this(validator, parent, 1);
    }

    protected void startValidation(int tagId) {
        _validator.initializeAtribList(_attribFullList[tagId]);
    }

    protected void endValidation(int tagId) {
        Object attribList = _validator.finalizeAttribCheck();
        // A null result keeps whatever list was stored for this tag earlier.
        if (attribList != null)
            _attribFullList[tagId] = attribList;
    }

     public void setParent(DataObjectRoot parent) {
        _parent = parent;
    }

    public void setParams() {
        _params = (Parameters) _validator.getParams();
    }
}
