/*
 * Callback that receives the model itself after each change it reports.
 */
package net.lorbebex.app.model;

public interface DataModelListener {
	void onDataModelUpdated(DataModel dataModel);
}
