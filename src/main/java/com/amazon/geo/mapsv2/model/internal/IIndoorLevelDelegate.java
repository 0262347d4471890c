/*
 * Handle on one indoor level that exposes its full and short names, with activate to make it the
 * active level.
 */
package com.amazon.geo.mapsv2.model.internal;

import com.amazon.geo.mapsv2.internal.IObjectDelegate;

/**
 * This class defines an indoor level, which can be made the active one.
 * 
 * @hide
 */
public interface IIndoorLevelDelegate extends IObjectDelegate
{
	public String getName();

	public String getShortName();

	public void activate();
}
