/*
 * Forwards each data-model update to the summary fragment, which rebinds its views from the new
 * model.
 */
package net.lorbebex.app.fragments;

import net.lorbebex.app.model.DataModel;
import net.lorbebex.app.model.DataModelListener;

class SummaryModelListener implements DataModelListener
{
	final SummaryConfigFragment fragment;
	
	SummaryModelListener ( final SummaryConfigFragment frag )
	{
		fragment = frag; 
	}
	
	@Override
	public void onDataModelUpdated ( DataModel dataModel )
	{
		fragment.bindModel( dataModel );
	}
}
