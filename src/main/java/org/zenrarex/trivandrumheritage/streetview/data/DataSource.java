/*
 * Abstract base for any source that returns a list of radar markers.
 */
package org.zenrarex.trivandrumheritage.streetview.data;

import java.util.List;

import org.zenrarex.trivandrumheritage.streetview.ui.MarkerRadar;

abstract public class DataSource {
	public abstract List<MarkerRadar> getMarkers();
}
