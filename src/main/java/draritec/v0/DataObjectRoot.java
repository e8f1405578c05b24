/*
 * Base for data objects checked by a ValidatorImpl: it keeps the validator, its parameters, an
 * optional parent and one attribute slot per index. startValidation hands slot idx to the
 * validator, and endValidation writes the validator's result back there, so the two calls run in
 * pairs on the same idx.
 */
package draritec.v0;

import draritec.Parameters;

public class DataObjectRoot
{
	  ValidatorImpl      _validator;
	  Parameters         _params;
	  DataObjectRoot     _parent;
	  Object []          _attribFullList;
	  
	protected void startValidation(int idx)
	{
		_validator.initializeAtribList(_attribFullList[idx]);
	}

	protected void endValidation(int idx)
	{
		Object ob = _validator.finalizeAttribCheck();
		// A null result keeps the slot's earlier value.
		if (ob != null)
			_attribFullList[idx] = ob;
	}
	  
	public void setParent(DataObjectRoot dor)
	{
		_parent = dor;
	}

	public void setParams()
	{
		_params =  (Parameters) _validator.getParams();
	}

	public DataObjectRoot(ValidatorImpl validator, DataObjectRoot parent, int nAtribute)
	{
		_validator = validator;
		_parent = parent;
		_params =  (Parameters) _validator.getParams();
		// A count of 0 still gives one slot, so index 0 is always valid; a negative count throws
		// when the array is created.
		if (nAtribute == 0)
			nAtribute = 1;
		_attribFullList = new Object[nAtribute];
		for (int i = 0; i < nAtribute; i++)
			_attribFullList[i] = null;
	}

	public DataObjectRoot(ValidatorImpl validator, DataObjectRoot parent)
	{
		this(validator, parent, 1);
	}

}
