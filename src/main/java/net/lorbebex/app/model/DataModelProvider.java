package net.lorbebex.app.model;

/**
 * Implemented by activities that share one DataModel with their fragments.
 */
public interface DataModelProvider {
	DataModel getDataModel();
}
